/*
 * Shows either a recommendation panel or the list's sort choice in a full-screen window over a
 * mostly opaque black background, cut to ten elevenths of the screen height. With the
 * "isRecomendation" extra it hides the radio buttons and shows hint text with two closing buttons;
 * otherwise it hides those buttons and shows the standard and sorted choices. Radio clicks write
 * Singleton.isStandart at once and set a result whose "isChanged" tells the list whether the mode
 * now differs from the one in effect on opening.
 */
package logic.and.deduction.en;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.ads.AdView;

public class OptionMenuActivity  extends Activity
{ 
	AdView ad;
	
	@Override
     protected void onCreate(Bundle savedInstanceState)
     {
         super.onCreate(savedInstanceState);
         requestWindowFeature(Window.FEATURE_NO_TITLE);
         getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
         WindowManager.LayoutParams.FLAG_FULLSCREEN);
         setContentView(R.layout.option_menu);       
         
         boolean isRecomendation = false;
         
         // When the screen is started without extras, as from the list's menu, getExtras returns
         // null; the exception is swallowed and the flag stays false.
         try{isRecomendation = getIntent().getExtras().getBoolean("isRecomendation");}
         catch(Exception e){}
         
         View ly = findViewById(R.id.optionlayout);  
 		 ly.setBackgroundColor(Color.argb(210, 0, 0, 0));
         
         
         int width = getResources().getDisplayMetrics().widthPixels;
         int height = getResources().getDisplayMetrics().heightPixels;
         
         // For example, a height of 1920 gives 1920*10/11 = 1745 pixels in integer math.
         getWindow().setLayout(width, height*10/11);
       
         
         
		boolean wasStandart = Singleton.getInstance().isStandart;

		// wasStandart holds the mode that was active when the screen opened.
		RadioButton standartButton = (RadioButton)findViewById(R.id.standartButton);
		RadioButton notStandartButton = (RadioButton)findViewById(R.id.notStandartButton);
        TextView textView = (TextView)findViewById(R.id.checkedTextView2);
        Button buttonDotShow = (Button)findViewById(R.id.buttonDotShow);
        Button buttonOK = (Button)findViewById(R.id.buttonOK);
        
        System.out.println("isRecomendation ."+isRecomendation);
        
        if(isRecomendation)
        {
        	standartButton.setVisibility(View.GONE);
    		notStandartButton.setVisibility(View.GONE);
        	
          	textView.setText(Html.fromHtml("Features:<br />" +
          			"- Very often the solution lies in the PICTURE, buttons -\"image\", if such is available.<br />" +
           			"- Do not rush to press the \"Answer\", until solve the task!<br />" +
          			"- Sort tasks by using the \"Options\".<br />"
          			)); 	  
          	
          		textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        else
        {
        	buttonDotShow.setVisibility(View.GONE);
        	buttonOK.setVisibility(View.GONE);
        	textView.setText(Html.fromHtml(
        			"<br /> Sorting:"
          			)); 	  
          	
          		textView.setMovementMethod(LinkMovementMethod.getInstance());        
        }
        
        
        buttonDotShow.setOnClickListener(new View.OnClickListener(){ 
            public void onClick(View v) 
            { 
            	// Clearing the shared flag stops the prompt for the rest of the process, and the
            	// "isRecomendShow" key written below is the one the list's onCreate checks after a
            	// restart.
            	Singleton.getInstance().isRecomendShow = false;
            	
        		SharedPreferences sPref = getSharedPreferences("ListViewImagesActivity", MODE_PRIVATE);
        		SharedPreferences.Editor ed = sPref.edit();
        		ed.putBoolean("isRecomendShow", true);
        		ed.commit(); 
        		
            	// This button shows only in recommendation mode, which the list starts without
            	// asking for a result.
            	finish();
            }
        });
        
         buttonOK.setOnClickListener(new View.OnClickListener()
        { 
            public void onClick(View v) 
            { 
        		finish();
            }
        });        
                

         
        // The checked button shows the mode currently in effect.
        if(Singleton.getInstance().isStandart) standartButton.setChecked(true);
        else notStandartButton.setChecked(true);

        
        standartButton.setOnClickListener(new View.OnClickListener() 
        {
            @Override
            public void onClick(View v) 
            {
 				standartButton.setChecked(true);
				notStandartButton.setChecked(false);
				Singleton.getInstance().isStandart = true;
				
				Intent intent = new Intent();
				// Each click replaces the result, so the last click before closing decides. If the
				// screen opened in sorted mode (wasStandart false), clicking standard reports
				// true. Clicking standard and then sorted reports false, since the mode ends where
				// it began.
				if(!wasStandart)intent.putExtra("isChanged", true);
				else intent.putExtra("isChanged", false);
		        setResult(RESULT_OK, intent);
            }
        });
        
        notStandartButton.setOnClickListener(new View.OnClickListener() 
        {
          	@Override
            public void onClick(View v) 
          	{
           		standartButton.setChecked(false);
				notStandartButton.setChecked(true);
				Singleton.getInstance().isStandart = false;
				
				Intent intent = new Intent();
				// Mirrors the standard button: the result is true only when the screen opened in
				// standard mode.
				if(wasStandart)intent.putExtra("isChanged", true);
				else intent.putExtra("isChanged", false);
		        setResult(RESULT_OK, intent);
            }
        });
            
     }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
/* Close the options screen when the menu key is pressed */ 
	
		finish();
	
		return true;
	}

}
