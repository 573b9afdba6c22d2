/*
 * Shows the case list for one group chosen by the caller, marks each case solved or unsolved from
 * saved preferences, and opens the detail screen for a tapped case. onStart reads the group index
 * and case count from the launching intent, loads the solved flags once, builds the rows, then
 * orders them either in catalogue order (setStandart) or with solved cases last (tableSort),
 * depending on the shared Singleton flag. Results from the detail screen and from the options
 * screen both return through onActivityResult, which reorders the rows when asked and reports to
 * this activity's caller once every case is solved.
 */
package logic.and.deduction.en;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

public class DipToMainActivity extends Activity {

ListView lv1;
/**
 * Solved flag per case, indexed like the chosen row of caseNames; loaded once from preferences and
 * afterwards replaced by the array the detail screen returns.
 */
private boolean[] solved;
/**
 * Case titles grouped by row; position_click picks the row, and a title's index within that row is
 * the case index used in the preference key and passed to the detail screen. Rows have different
 * lengths, so the case count from the intent must not exceed the chosen row's length.
 */
private String[][] caseNames = new String[][]{
		{" Bon Appetit "," Trouble in the hotel","Once in the restaurant"," Nephew does not disappoint ", " In the name of money","Stealing from the till "," Traffic accident ", " The incident in the yard ", " Get away with it, failed ", "Impossible to escape from Varnike  ", " The operation ended successfully", " Catastrophe won't be","Eureka!", " Victim of fraud ", " Movie Star in danger", " Broken Arm","High- hunter "," blow to the head ", " Agitated zoo","boat under the number 8170 "," Clock and Time", " blackmailer exposed "," Family estimates "," The best among equals ","The Rape of ancient glass ", "Walk in the afternoon ","Sunny day","End -eyed Eddie "," Robbery cashier "," On the left the cottage "," Varnika and spineless husband "," Lzhedegustator "," In the compartment of the car "," Cat in the Rain "," Broken Glass "," Return the rabbit "," Moon Night", "Snake in the house", "collection will remain at the Museum"},
		{"\u0425\u0438\u0442\u0440\u043e\u0443\u043c\u043d\u0430\u044f \u043f\u043e\u0441\u044b\u043b\u043a\u0430",
		"\u0417\u0443\u0431 \u0437\u0430 \u0437\u0443\u0431",
		"\u0423\u0433\u043e\u0440\u044c \u0432 \"\u0441\u0443\u043d\u0434\u0443\u043a\u0435\"",
		"\u0422\u0430\u0439\u043d\u0430 \u041c\u0430\u0442\u0435\u043c\u0430\u0442\u0438\u043b\u044c\u0434\u044b",
		"\u0412\u0435\u0440\u043d\u043e\u0435 \u0441\u0440\u0435\u0434\u0441\u0442\u0432\u043e",
		"\u041d\u0435\u0443\u0434\u0430\u0447\u043d\u044b\u0439 \u043f\u043e\u0434\u0430\u0440\u043e\u043a",
		"\u041d\u0435\u0443\u0434\u0430\u0447\u043d\u0430\u044f \u043f\u043e\u043c\u043e\u043b\u0432\u043a\u0430",
		"\u042e\u0432\u0435\u043b\u0438\u0440\u043d\u043e\u0435 \u0434\u0435\u043b\u043e",
		"\u0423\u043c\u043d\u044b\u0435 \u043f\u0430\u043b\u044c\u0446\u044b",
		"\u0422\u0430\u0438\u043d\u0441\u0442\u0432\u0435\u043d\u043d\u0430\u044f \u0437\u0430\u043f\u0438\u0441\u043a\u0430",
		"\u041f\u0435\u0440\u0447\u0430\u0442\u043a\u0430 \u0438 \u0440\u0435\u0432\u043e\u043b\u044c\u0432\u0435\u0440",
		"\u041a\u0440\u0438\u043c\u0438\u043d\u0430\u043b\u044c\u043d\u044b\u0439 \u0443\u0436\u0438\u043d",
		"\u041a\u0440\u0438\u043c\u0438\u043d\u0430\u043b\u044c\u043d\u043e\u0435 \u0442\u0440\u0438\u043e",
		"\u0421\u043c\u0435\u0440\u0442\u044c \u0432 \u043e\u0441\u043e\u0431\u043d\u044f\u043a\u0435",
		"\u0421\u043b\u0443\u0447\u0430\u0439 \u0432 \u0433\u043e\u0440\u0430\u0445",
		"\u0414\u0432\u043e\u0435 \u0432 \u043c\u0430\u0441\u043a\u0430\u0445",
		"\u0423\u0434\u0430\u0440 \u0432 \u0441\u043f\u0438\u043d\u0443",
		"\u0413\u0440\u043e\u043c\u043e\u043a\u0438\u043f\u044f\u0449\u0438\u0439 \u0441\u0442\u0438\u0445",
		"\u0422\u0430\u0438\u043d\u0441\u0442\u0432\u0435\u043d\u043d\u0430\u044f \u043a\u043d\u0438\u0433\u0430",
		"\u0421\u043e\u043d \u0432 \u0440\u0443\u043a\u0443",
		"\u041e\u043f\u043e\u0437\u043d\u0430\u043d\u0438\u0435",
		"\u0426\u0435\u043d\u043d\u044b\u0439 \u0441\u0432\u0438\u0434\u0435\u0442\u0435\u043b\u044c",
		"\u041e\u0442\u0432\u0435\u0440\u0433\u043d\u0443\u0442\u044b\u0439 \u0436\u0435\u043d\u0438\u0445",
		"\u041a\u0440\u0430\u0441\u043d\u044b\u0435 \u0442\u0430\u0431\u043b\u0435\u0442\u043a\u0438"},
		{"\u0416\u0435\u0440\u0442\u0432\u0430 \u043d\u0430\u043b\u0435\u0442\u0430",
		"\u0421\u0431\u0435\u0436\u0430\u0432\u0448\u0438\u0439 \u0438\u0437 \u0421\u0418\u0417\u041e",
		"\u041a\u0442\u043e \u0438\u0437\u0431\u0438\u043b \u043f\u044c\u044f\u043d\u043e\u0433\u043e?",
		"\u041f\u043e\u0431\u0435\u0433\u0443\u0448\u043d\u0438\u043a \u0438\u0437 \u041f\u0435\u0440\u043c\u0438",
		"\u0416\u0443\u043b\u0438\u043a\u0438 \u0438\u0437 \u0433\u043e\u0440\u043e\u0434\u0430 \u043c\u0435\u0447\u0442\u044b",
		"\u0410\u043d\u0438\u0441\u043a\u0438\u043d \u043f\u0440\u043e\u0442\u0438\u0432 \u043c\u0430\u043d\u044c\u044f\u043a\u0430",
		"\u041f\u0440\u043e\u043a\u043e\u043b \u0432\u043e\u0440\u0438\u0448\u043a\u0438",
		"\u041f\u0438\u0441\u044c\u043c\u043e \u043e\u0442\u0447\u0430\u044f\u043d\u0438\u044f",
		"\u0421\u043c\u0435\u0440\u0442\u044c \u043b\u043e\u0432\u0435\u043b\u0430\u0441\u0430",
		"\u0429\u0435\u043a\u043e\u0442\u043b\u0438\u0432\u043e\u0435 \u0434\u0435\u043b\u043e",
		"\u041d\u043e\u0432\u044b\u0439 \u0443\u0447\u0438\u0442\u0435\u043b\u044c",
		"\u041b\u044e\u0431\u043e\u0432\u044c \u0437\u043b\u0430"},
		{" Grey \" Chevrolet \" ", "Forgotten glove "," Diamond "," Murder mystery "," Unsuccessful fraud "," Smuggler "," Detective Puzzle "," Tied to a chair ", "Open safe "," Two Weeks "," Explosion "," rope ", "Night cry "," writer ", "Rip-off or re-enactment ? "," Shred "," Emeralds "," corpse dancer "," Hacking or fraud ? "," Robbery "," Gangster and child", " Stolen coin","Murder in the garage "," Rainy Night","Fire in the store "," Death of a Writer", " Adventure Sailing "," Shot in the home "," work of art "," In a meadow near the road "," Murder in apartment number 12"," window "," Psevdonapadenie ","In the carpentry shop "," Dagger ", " corpse in the car "},
		{" Murder in the office "," Suicide room "," Locked room "," Killer unmasked "," Murdered wife "," Involuntary witness ", "Death in the air"," Arctic explorer "," Imaginary Hero","Murder on the stock", " Empty Bottle "," collector coins "," Freddy - forger ", " Black hat ", " Haunted House ", " Dog Hero "," Orange Bird", " Balloon Seller ", " cleaner clothes"},
		{" Collection of Mr. Philby "," Bicycle thieves "," Store robbery "," Shots on the pier "," Robbery on toy factory ", " Daring Robbery "," The murdered woman "," Robbery in Texas ", " Robert and Blind ", " Kidnapped "," Prime Suspect ","The Rape of the chemist ","Shooting at the gas station "," Butler strikes "," Stealing pictures "," Missing bikes "},
		{"\u0417\u0430\u0434\u0430\u0447\u0430 \u042d\u0442\u0435\u043b\u043d\u0438 \u0414\u0436\u043e\u043d\u0441\u0430",
		"\u041f\u0440\u0435\u0441\u0442\u0443\u043f\u043b\u0435\u043d\u0438\u0435 \u043d\u0435 \u0441\u043e\u0432\u0435\u0440\u0448\u0438\u043b\u043e\u0441\u044c",
		"\u0412\u0441\u0435 \u0442\u0430\u0439\u043d\u043e\u0435 \u0441\u0442\u0430\u043d\u043e\u0432\u0438\u0442\u0441\u044f \u044f\u0432\u043d\u044b\u043c",
		"\u0413\u0435\u0440\u043e\u0439 \u0410\u0440\u043a\u0442\u0438\u043a\u0438",
		"\u0427\u0442\u043e \u043d\u0430\u0448\u0430 \u0436\u0438\u0437\u043d\u044c - \u0438\u0433\u0440\u0430!",
		"\u0421\u043c\u0435\u0440\u0442\u044c \u043d\u0430 \u0436\u0435\u043b\u0435\u0437\u043d\u043e\u0434\u043e\u0440\u043e\u0436\u043d\u043e\u0439 \u043d\u0430\u0441\u044b\u043f\u0438",
		"\u0411\u0435\u0437\u0443\u0442\u0435\u0448\u043d\u0430\u044f \u0432\u0434\u043e\u0432\u0430",
		"\u041f\u043e\u0433\u0438\u0431\u0448\u0430\u044f \u044d\u043a\u0441\u043f\u0435\u0434\u0438\u0446\u0438\u044f",
		"\u041d\u0435 \u0441\u043b\u0435\u0434\u0443\u0435\u0442 \u043e\u0431\u043c\u0430\u043d\u044b\u0432\u0430\u0442\u044c \u0438\u043d\u0441\u043f\u0435\u043a\u0442\u043e\u0440\u0430...",
		"\u041f\u043e\u043c\u043e\u043b\u0432\u043a\u0430, \u0443\u0431\u0438\u0439\u0441\u0442\u0432\u043e, \u0441\u0432\u0430\u0434\u044c\u0431\u0430",
		"\u041a\u0442\u043e \u0431\u044b\u043b \u0437\u0430 \u0440\u0443\u043b\u0435\u043c?",
		"\u041f\u043e\u0442\u0435\u0440\u044f\u043d\u043d\u0430\u044f \u043c\u0430\u0440\u043a\u0430",
		"\u0414\u0440\u0430\u0433\u043e\u0446\u0435\u043d\u043d\u043e\u0441\u0442\u0438 \u0432\u0434\u043e\u0432\u044b",
		"\u00ab\u0413\u043e\u0440\u0435 \u043e\u0442 \u0443\u043c\u0430\u00bb",
		"8 \u0432\u043e\u043f\u0440\u043e\u0441\u043e\u0432",
		"\u041a\u0430\u043a\u0430\u044f \u043a\u0440\u0430\u0441\u0430\u0432\u0438\u0446\u0430 \u0431\u044b\u043b\u0430",
		"30 \u0436\u0435\u043c\u0447\u0443\u0436\u0438\u043d", "\u0412\u0430\u0437\u0430",
		"\"\u0412\u044b\u0434\u0443\u043c\u0430\u043d\u043d\u0430\u044f \u0438\u0441\u0442\u043e\u0440\u0438\u044f\"",
		"\u0423\u0431\u0438\u0442\u0430\u044f \u0436\u0435\u043d\u0449\u0438\u043d\u0430",
		"\u043c\u0438\u0441\u0442\u0435\u0440 \u0427\u0430\u0440\u043b\u044c\u0437 \u041f\u0435\u0442\u0435\u0440\u0441\u043e\u043d"},
};
/**
 * Display rows, built once and afterwards rewritten or reordered in place by setStandart and
 * tableSort.
 */
private ArrayList<OneString> one_string;
private int position_click;
private int num_of_quests;
private static final String POSITION_KEY = "Position_Key";
private static final String NUM_OF_QUEST_KEY = "Num_Of_Quest_Key";
/**
 * Result intent for this activity's caller, filled in onActivityResult once all cases are solved.
 */
Intent intent = new Intent();
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        setContentView(R.layout.dip_to_main);
   }
	
	/**
	 * Runs each time the screen becomes visible, including after returning from a launched
	 * activity; the null checks keep the solved flags and rows from being rebuilt, while the
	 * adapter and click listener are set again each time.
	 */
	protected void onStart(){
		super.onStart();
		// The launching intent must carry extras, since getExtras returns null otherwise and the
		// next line would throw.
		Bundle bundle = getIntent().getExtras();
		position_click=bundle.getInt(POSITION_KEY);
		num_of_quests=bundle.getInt(NUM_OF_QUEST_KEY);
		setTitle(bundle.getString("Name"));
		// Preference keys combine group and case index, e.g. group 2, case 5 reads
		// saved_position_2_boolean_5; a missing key counts as unsolved. getPreferences is private
		// to this activity class.
		if(solved==null) {
    		solved = new boolean[num_of_quests];
    		SharedPreferences sPref;
    		sPref = getPreferences(MODE_PRIVATE);   
    		for(int i=0; i<solved.length;i++){
    			solved[i]=sPref.getBoolean("saved_position_"+position_click+"_boolean_"+i, false);	
    		}
    	}
    	lv1 = (ListView) findViewById(R.id.listV_main2);
        // getCaseRows reads solved, which the block above has set by now.
        if(one_string==null)
        	one_string = getCaseRows(); 
        // Restores catalogue order and refreshes the labels first, so tableSort then only moves
        // solved rows behind the unsolved ones.
        setStandart();
        if(!Singleton.getInstance().isStandart) tableSort();
        lv1.setAdapter(new DipItemListBaseAdapter(this, one_string));
        lv1.setBackgroundColor(Color.rgb(176, 165, 152));
        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				intent.setClass(DipToMainActivity.this, AboutActivity.class);
				Bundle extras = new Bundle();
				int i;
				// The clicked position refers to the displayed, possibly reordered list, so the
				// case index is found by matching the title against the catalogue row; if no title
				// matches, no case index is put.
				for(i=0;i<one_string.size();i++)
					if(caseNames[position_click][i].equals(one_string.get(position).getName())) {
						extras.putInt("Zagadka_nomer", i);
						break;
					}
				// Titles in the displayed order, sent alongside Titles below, which keeps
				// catalogue order.
				ArrayList<String> sortedTitles = new ArrayList<String>(one_string.size());
				for(i=0;i<one_string.size();i++)
					sortedTitles.add(one_string.get(i).getName());
				extras.putStringArray("sortedTitles", sortedTitles.toArray(new String[one_string.size()]));
				extras.putInt("NomerSherloka", position_click);
				// solved can be null here after a result without the expected array, because
				// onActivityResult assigns it before using it; this reloads it from preferences.
				if(solved==null) {
		    		solved = new boolean[num_of_quests];
		    		SharedPreferences sPref;
		    		sPref = getPreferences(MODE_PRIVATE);   
		    		for(i=0; i<solved.length;i++){
		    			solved[i]=sPref.getBoolean("saved_position_"+position_click+"_boolean_"+i, false);	
		    		}
		    	}
				extras.putInt("Kolichestvo_voprosov",solved.length);
				extras.putBooleanArray("BoolArr",solved);
				String[] titles = new String[solved.length];
				// Copies the first solved.length titles of the row in catalogue order; throws if
				// the row is shorter.
				System.arraycopy(caseNames[position_click], 0, titles, 0, solved.length);
				Log.d("loading",titles.toString());
				extras.putStringArray("Titles", titles);
				intent.putExtras(extras);
				// Request code 1; onActivityResult does not check the code, so this screen and the
				// options screen share one handling path.
				startActivityForResult(intent, 1);
			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A child that returns no data changes nothing here.
		if(data!=null){
			boolean isChanged = data.getBooleanExtra("isChanged", false);
			// isChanged asks for a re-render: catalogue order when the Singleton flag is set,
			// otherwise solved rows moved last. Both use the solved flags held before this
			// result's array is read below.
			if(isChanged){
				if(Singleton.getInstance().isStandart) setStandart();
				else tableSort();
				lv1.invalidateViews();
			}
			try{
				// A missing array yields null and the loop then throws, which the empty catch
				// swallows; solved stays null and is reloaded from preferences on next use.
				solved = data.getBooleanArrayExtra("BoolArr2");
				// Any unsolved case leaves the caller's result unchanged; an empty array counts as
				// all solved.
				for(boolean t:solved)
					if(t==false) return;
				// The caller receives this result only when this activity finishes.
				intent.putExtra("Boolean", true);
				setResult(Activity.RESULT_OK, intent);
			}
			catch(Exception e){}
		}
	}
	
	/**
	 * Row label for a solved flag; tableSort detects solved rows by comparing this exact text, so
	 * both must stay in step.
	 */
	private String isOpen(boolean solved){
		return solved? " solved case":" unsolved case";
	}
	
	/**
	 * Builds one row per solved flag in catalogue order; solved must be loaded first and must not
	 * be longer than the chosen row.
	 */
	private ArrayList<OneString> getCaseRows(){
 		ArrayList<OneString>results= new ArrayList<OneString>();
 		for(int n=0;n<solved.length;n++){
 			OneString one_string=new OneString();
 			one_string.setName(caseNames[position_click][n]);
 			one_string.setIsOpen(isOpen(solved[n]));
 			results.add(one_string);
 		}
 	return results;
 	}
	
	@Override
    protected void onDestroy() {
        super.onDestroy();
    }
	
	@Override
    protected void onStop() {
        super.onStop();
    }
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu){
		System.out.println("onOptionMenuClick");
		Intent intent=new Intent();
		intent.setClass(this,OptionMenuActivity.class);
		startActivityForResult(intent, 2);
		return super.onPrepareOptionsMenu(menu);
	}
	
	/**
	 * Rewrites every row in catalogue order with current labels, undoing any tableSort order.
	 * one_string must already hold at least solved.length rows, since set does not grow the list.
	 * If solved is still null it is sized to the whole row rather than to the case count from the
	 * intent.
	 */
	private void setStandart(){
		if(solved==null) {
   		solved = new boolean[caseNames[position_click].length];
   		SharedPreferences sPref;
   		sPref = getPreferences(MODE_PRIVATE);   
   		for(int i=0; i<solved.length;i++){
   			solved[i]=sPref.getBoolean("saved_position_"+position_click+"_boolean_"+i, false);	
   		}
   	}
	for(int n=0;n<solved.length;n++){
			OneString one_string=new OneString();
			one_string.setName(caseNames[position_click][n]);
			one_string.setIsOpen(isOpen(solved[n]));
			this.one_string.set(n, one_string);
		}
	}
	
	// Moves solved cases to the end of the list, keeping the order of the rest
	private void tableSort(){
		int length=one_string.size();
		for(int i=0;i<length;i++){
			OneString item1=one_string.get(i);
			// Compares label text, so a row counts as solved only by the label it last got from
			// getCaseRows or setStandart.
			if(item1.getIsOpen().equals(isOpen(true))){
				// The next item shifts into i, so i-- checks that index again. length-- stops the
				// loop before the moved items. Example: [S,U,S,U] becomes [U,U,S,S].
				one_string.remove(i);
				one_string.add(item1);
				i--;
				length--;
			}
		}
	}
}
