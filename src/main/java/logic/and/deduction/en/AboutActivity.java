/*
 * Shows one puzzle text at a time from a group picked by the caller, reading question and answer
 * text from raw resources named after the group and the puzzle number. The launching intent
 * supplies the group position, the chosen puzzle index, the puzzle count and two title arrays.
 * onCreate maps each sorted title back to its original index, and the back and next buttons then
 * step through that sorted order, wrapping at both ends. The answer button toggles a per-puzzle
 * solved flag kept in shared preferences, returns the updated array as the activity result, and
 * opens the answer text when a puzzle becomes solved.
 */
package logic.and.deduction.en;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AboutActivity extends Activity {

	/**
	 * Result intent shared by every setResult call, so each toggle overwrites the BoolArr2 extra
	 * on this one object.
	 */
	Intent intent = new Intent();

	private Resources res = null; 
	/**
	 * Image drawables indexed as imgs[clickedPosition][original puzzle index]; an entry of 0 hides
	 * the image button, and the zero-filled rows of 17, 12 and 11 keep it hidden for those groups.
	 */
	final int[][] imgs = new int[][] {
			{R.drawable.n1q1,R.drawable.n1q2,R.drawable.n1q3,R.drawable.n1q4,R.drawable.n1q5,R.drawable.n1q6,R.drawable.n1q7,R.drawable.n1q8,R.drawable.n1q9,R.drawable.n1q10,R.drawable.n1q11,R.drawable.n1q12,R.drawable.n1q13,R.drawable.n1q14,R.drawable.n1q15,R.drawable.n1q16,R.drawable.n1q17,R.drawable.n1q18,R.drawable.n1q19,R.drawable.n1q20,R.drawable.n1q21,R.drawable.n1q22,R.drawable.n1q23,R.drawable.n1q24,R.drawable.n1q25,R.drawable.n1q26,R.drawable.n1q27,R.drawable.n1q28},
			new int[]{},
			new int[]{},
			new int[17],
			new int[12],
			new int[11],
			new int[]{}};

	/**
	 * indexes[i] holds the position in Titles of the i-th sorted title; sortedIndex walks this
	 * array.
	 */
	int [] indexes;
	ImageButton answerbutt;

	int clickedPosition;
	int localClickedPosition;
	int localCaseIndex;
	/**
	 * Current position in sorted order; it starts at 0 by field default until the matching loop
	 * below sets it.
	 */
	int sortedIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		setContentView(R.layout.position_one_click);

		final ImageButton backbutt = (ImageButton) findViewById(R.id.back);
		final ImageButton nextbutt = (ImageButton) findViewById(R.id.next);
		answerbutt = (ImageButton) findViewById(R.id.answer_button);
		final ImageButton imgbutt = (ImageButton) findViewById(R.id.image_button);

		//считываем переданное из главной активити 
		Bundle bundle = getIntent().getExtras();
		final int caseIndex = bundle.getInt("Zagadka_nomer");
		clickedPosition = bundle.getInt("NomerSherloka");
		// The back and next handlers wrap with this count, so it has to match sortedTitles.length
		// to keep sortedIndex inside indexes.
		final int questNumb = bundle.getInt("Kolichestvo_voprosov");
		final boolean [] solved =bundle.getBooleanArray("BoolArr");

		final String [] Titles = bundle.getStringArray("Titles");
		final String [] sortedTitles = bundle.getStringArray("sortedTitles");

		final TextView tv = (TextView) findViewById(R.id.about_content);
		final TextView answer_field = (TextView) findViewById(R.id.answer_text_field);

		indexes = new int[sortedTitles.length];
		System.out.println("TEST TEST :"+sortedIndex);

		// For each sorted title, the inner loop finds the first equal entry in Titles. Example:
		// Titles {B,A,C} and sortedTitles {A,B,C} give indexes {1,0,2}, and caseIndex 0 (B) gives
		// sortedIndex 1. A title with no match leaves its entry at 0.
		for (int i=0;i<sortedTitles.length;i++){
			for (int j=0; j<sortedTitles.length; j++)
			{
				if (sortedTitles[i].equals(Titles[j]))
				{  
					indexes [i] = j;
					break;
				}
			}

			// If no sorted title matches the chosen one, sortedIndex keeps its default of
			// 0. With duplicate titles the last match wins, while indexes takes the first.
			if(sortedTitles[i].equals(Titles[caseIndex])){
				sortedIndex = i;
			}
			localClickedPosition=clickedPosition;
			localCaseIndex=caseIndex;
		}
		if(imgs[clickedPosition][indexes[sortedIndex]]==0)	
		{
			imgbutt.setVisibility(View.INVISIBLE);
		}
		else
		{
			imgbutt.setVisibility(View.VISIBLE);
		}
		res = this.getResources();
		tv.setMovementMethod(new ScrollingMovementMethod());
		// The title shows the sorted title with its 1-based position in sorted order.
		setTitle(sortedTitles[sortedIndex]+" №"+(sortedIndex+1));
		tv.setText(getQText(indexes[sortedIndex]));
		setAnswerButton();

		backbutt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Resets the scroll so the new text starts at the top.
				tv.scrollTo(0, 0);
				imgbutt.setVisibility(View.VISIBLE);

				// Going back from the first position wraps to the last; with questNumb 5, position
				// 0 becomes 4.
				if(sortedIndex==0){
					sortedIndex=questNumb-1;
					tv.setText(getQText(indexes[sortedIndex]));
				}
				else{
					sortedIndex--;
					tv.setText(getQText(indexes[sortedIndex]));
				}

				if(imgs[clickedPosition][indexes[sortedIndex]]==0)	
				{
					imgbutt.setVisibility(View.INVISIBLE);
				}
				else
				{
					imgbutt.setVisibility(View.VISIBLE);
				}
				// Titles[indexes[k]] is the same string as sortedTitles[k], so this matches the
				// title set in onCreate.
				setTitle(Titles[indexes[sortedIndex]]+" №"+(sortedIndex+1));
				setAnswerButton();
			}
		});


		imgbutt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(AboutActivity.this, ImageActivity.class);
				Bundle b = new Bundle();
				// Passes the original puzzle index and the group, the pair the image screen
				// receives.
				b.putInt("Zagadka_nomer", indexes[sortedIndex]);
				b.putInt("NomerSherloka", clickedPosition);
				intent.putExtras(b);
				startActivity(intent); 
			}
		});

		nextbutt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tv.scrollTo(0, 0);
				answer_field.setText("");

				// Going forward from the last position wraps to 0.
				if(sortedIndex==questNumb-1){
					sortedIndex=0;
					tv.setText(getQText(indexes[sortedIndex]));
				}
				else{
					sortedIndex++;
					tv.setText(getQText(indexes[sortedIndex]));
				}

				if(imgs[clickedPosition][indexes[sortedIndex]]==0)	
				{
					imgbutt.setVisibility(View.INVISIBLE);
				}
				else
				{
					imgbutt.setVisibility(View.VISIBLE);
				}
				setTitle(Titles[indexes[sortedIndex]]+" №"+(sortedIndex+1));
				setAnswerButton();
			}
		});

		answerbutt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				SharedPreferences sPref;
				sPref = getSharedPreferences("DipToMainActivity", MODE_PRIVATE);
				// The key joins the group and the original puzzle index; group 0 and puzzle 3 give
				// saved_position_0_boolean_3. setAnswerButton reads the same key.
				boolean isSolved = sPref.getBoolean("saved_position_"+clickedPosition+"_boolean_"+indexes[sortedIndex], false);

				if (!isSolved){

					// The caller's array is changed in place and sent back as BoolArr2, so its
					// length must exceed every value in indexes.
					solved[indexes[sortedIndex]] = true;

					//запоминаем в настройках приложения
					SharedPreferences.Editor ed = sPref.edit();
					ed.putBoolean("saved_position_"+clickedPosition+"_boolean_"+indexes[sortedIndex], solved[indexes[sortedIndex]]);
					// commit writes synchronously, so setAnswerButton at the end of this handler
					// already sees the new flag.
					ed.commit();

					intent.putExtra("BoolArr2", solved);
					// The result is set before the answer screen opens, so the caller gets the
					// updated array whenever this activity finishes.
					setResult(RESULT_OK, intent);

					Intent intent1 = new Intent(); 
					intent1.setClass(AboutActivity.this, AnswerActivity.class); 
					Bundle b = new Bundle(); 
					b.putString("ANSWER", getAText(indexes[sortedIndex]));	 	 
					intent1.putExtras(b);

					startActivity(intent1);
				}
				else{

					// A second press marks the puzzle unsolved again and opens nothing.
					solved[indexes[sortedIndex]]  = false;

					//обновляем, что пользователь открыл/закрыл окно для этой позиции, потом обновляем список.
					intent.putExtra("BoolArr2", solved);
					setResult(RESULT_OK, intent);

					//обновляем в настройках приложения.
					SharedPreferences.Editor ed = sPref.edit();
					ed.putBoolean("saved_position_"+clickedPosition+"_boolean_"+indexes[sortedIndex], false);
					ed.commit();
				}
				setAnswerButton();
			}
		});

	}

	@Override
	protected void onDestroy() { 
		super.onDestroy();	
	}

	@Override
	protected void onStop(){
		super.onStop();
	}

	/** Method to read in a text file from the "raw"
	    folder, given its resource id, and 
	    returns the text as a string. 
	    Input example: R.raw.fred */
	public static String readRawTextFile(Context ctx, int resId)    {
	    InputStream inputStream = ctx.getResources().openRawResource(resId);

	    InputStreamReader inputreader = new InputStreamReader(inputStream);
	    BufferedReader buffreader = new BufferedReader(inputreader);
	    String line;
	    StringBuilder text = new StringBuilder();

	    try {
	        // A '\n' goes after every line, so any non-empty result ends with a newline. On a read
	        // error the text gathered so far is logged and returned.
	        while (( line = buffreader.readLine()) != null) {
	            text.append(line);
	            text.append('\n');
	        }
	    } catch (IOException e) {       
	         Log.e("AboutActivity", "read data: ошибка!" + e.getMessage(), e);
	    } finally {
	        try {
	            buffreader.close();
	        } catch (IOException e) {
	        }
	    }
	    return text.toString();
	}


	public String getQText(int caseIndex)
	{  
		System.out.println("Zagadka  n"+(localClickedPosition+1) +"a"+  (caseIndex+1));
		// The resource name is n<group+1>q<puzzle+1>; group 0 and puzzle 2 look up n1q3.
		// getIdentifier returns 0 when no such resource exists.
		return readRawTextFile(getBaseContext(),res.getIdentifier("n"+(localClickedPosition+1) +"q"+  (caseIndex+1),           
				"raw","logic.and.deduction.en"));
	}


	public String getAText(int caseIndex)
	{ 
		// Same lookup as getQText, with a instead of q in the resource name.
		return readRawTextFile(getBaseContext(),res.getIdentifier("n"+(localClickedPosition+1) +"a"+  (caseIndex+1),           
				"raw", "logic.and.deduction.en"));
	}


	public void setAnswerButton()
	{  

		//проверяем, открыл ли пользователь окно для текущей позиции.
		SharedPreferences sPref;
		sPref = getSharedPreferences("DipToMainActivity", MODE_PRIVATE);
		boolean isSolved = sPref.getBoolean("saved_position_"+clickedPosition+"_boolean_"+indexes[sortedIndex], false);

		Drawable drawable;
		// A stored solved flag shows the close image; otherwise the answer image is shown.
		if(isSolved){
			drawable = getResources().getDrawable(R.drawable.close_button_sel);
		} 
		else 
		{
			drawable = getResources().getDrawable(R.drawable.answer_button_sel);
		}

		
		// setBackground exists only from API 16, so earlier versions use setBackgroundDrawable.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
		answerbutt.setBackgroundDrawable(drawable);
		 }
		else{
		    //api 16
		    answerbutt.setBackground(drawable);
		}
		
	}

}
