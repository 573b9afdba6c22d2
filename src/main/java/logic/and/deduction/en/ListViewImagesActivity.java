/*
 * Lists the detective groups that have quests, marks each one solved or under investigation from
 * saved per-quest flags, and opens the clicked group's quests. onStart builds the list once, then
 * rebuilds it in group order through setStandart on each start; when Singleton.isStandart is
 * false, tableSort moves solved rows to the end. The options screen is opened from the menu and
 * reports a mode change back through onActivityResult, which reorders and redraws the list.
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

public class ListViewImagesActivity extends Activity 
{
	private static final String[] Names={
		"inspector Varnike", "Inspector Borg and Sgt Glum", "major Aniskin", "inspector Werner", 
		"Dr. Meredith", "Dr. Quick", "Other detective riddles",
		};

	/**
	 * Quest count per group, index-aligned with Names; a zero hides the group, so rows exist only
	 * for indexes 0, 3, 4 and 5.
	 */
	private int []quest={28, 0, 0, 17, 12, 11, 0};
	
	ArrayList<ItemDetails> image_details;	
	ListView lv1;
	
	 SharedPreferences sPref;
	
	private static final String POSITION_KEY = "Position_Key";
	private static final String NUM_OF_QUEST_KEY = "Num_Of_Quest_Key";
	boolean [] bln;
	
    @Override 
    public void onCreate(Bundle savedInstanceState)
    {
    	super.onCreate(savedInstanceState);
    	Singleton.getInstance().isStandart = true;

    	setContentView(R.layout.main);

    	sPref = getPreferences(MODE_PRIVATE);
    	// The recommendation screen opens while the shared flag is still true and the
    	// "isRecomendShow" preference read here is unset; it is started without asking for a
    	// result.
    	if(Singleton.getInstance().isRecomendShow && !sPref.getBoolean("isRecomendShow", false))
    		startActivity(new Intent(this, OptionMenuActivity.class).putExtra("isRecomendation", true));
    }    
    
    protected void onStart()
    {
    	super.onStart();
        lv1 = (ListView)findViewById(R.id.listV_main);
        // The list is created only once; later starts keep this list, and setStandart overwrites
        // its slots.
        if(image_details == null)
        image_details = getGroupRows();

    	setStandart();
        
        if(!Singleton.getInstance().isStandart) 
        tableSort();
            
        lv1.setAdapter(new ItemListBaseAdapter(this, image_details));
        
        lv1.setBackgroundColor(Color.rgb(241, 233, 209));

        lv1.setOnItemClickListener(new AdapterView.OnItemClickListener() 
                 {
                   public void onItemClick(AdapterView<?> parent, View v, int position, long id)
                   {
                	   Intent intent = new Intent();
                	   intent.setClass(ListViewImagesActivity.this,DipToMainActivity.class);

                       Bundle b = new Bundle();
                    	  
                	   // If no group matches, pos stays 0, so group 0 with its 28 quests is sent.
                	   int pos=0;
                       int i=0;
                       
                     
                       Log.d("position2", "pos ="+position);
                    // map the visible list position to the index of the non-empty quest group
                	for(int k=0; k<quest.length;k++)
                	{
                		// Only non-zero groups get a row. The clicked row's group is its imageNumber,
                		// which stays with the row when tableSort moves it.
                		if(quest[k]!=0)
                		{
                			i++;
                			Log.d("position", "i = "+i);
                			if(image_details.get(position).getImageNumber()==k){
                				Log.d("position_clicked", "pos is: "+k);
                 			   pos = k;

                				break;	
                			}
                		}
                	}
                	Log.d("position_clicked", "pos is: "+pos);
                	
                	   b.putInt(POSITION_KEY, pos);
                	   // For the "inspector Werner" row (imageNumber 3) this sends index 3 and
                	   // quest count 17.
                	   b.putInt(NUM_OF_QUEST_KEY, quest[pos]);
                	   Log.d("position_clicked", "pos name is: "+image_details.get(position).getName());

                	   b.putString("Name", image_details.get(position).getName());

                	   intent.putExtras(b);
                      
                      // Request code 1 is shared with the options screen, and onActivityResult
                      // does not check it.
                      startActivityForResult(intent, 1);
                   }
                   
                 });

    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
    	// Data is null when the started screen finishes without setting a result, and then the
    	// list is left as it is.
    	if(data!=null)
    	{
	    	boolean isChanged = data.getBooleanExtra("isChanged", false);
	    	if(isChanged){
	    		if(Singleton.getInstance().isStandart)setStandart();
	    		else tableSort();
	    		lv1.invalidateViews();
	    	}
    	}
    }
    
    /**
     * Builds one row per group with a non-zero count, in group order. A group is " solved" only
     * when every key "saved_position_<n>_boolean_<i>", with i from 0 to quest[n]-1, is true in the
     * "DipToMainActivity" preferences; any false or missing key marks it " is being investigated".
     * For example, group 0 checks keys _0 to _27.
     */
    private ArrayList<ItemDetails> getGroupRows()
    {
        ArrayList<ItemDetails> results = new ArrayList<ItemDetails>();

        for(int n=0; n <Names.length; n++)
        {
        	if(quest[n]!=0)
        	{
        		ItemDetails item_details = new ItemDetails();
         	     	item_details.setStatus(" solved");
        	     	SharedPreferences sPref;
         	
               		sPref = getSharedPreferences("DipToMainActivity", MODE_PRIVATE);
               		
               		 for(int i=0;i<quest[n];i++)
               		 if (!sPref.getBoolean("saved_position_"+n+"_boolean_"+i, false))
               		 {
               			 item_details.setStatus(" is being investigated");
               		 }
               		 
	      	     	item_details.setName(Names[n]);
	      			item_details.setItemDescription("");
	      			item_details.setImageNumber(n);
	      			results.add(item_details);
        	}
        }
        return results;
    }
    
    /**
     * Rebuilds each row with freshly read statuses and writes it into slots 0 upward, which
     * restores group order. image_details must already hold one entry per non-zero group, because
     * set on a shorter list throws IndexOutOfBoundsException.
     */
    private void setStandart()
    {   	
        int j=0;
    	for(int n=0; n <Names.length; n++)
        {
	    	if(quest[n]!=0)
	    	{	    		
	    		ItemDetails item_details = new ItemDetails();
		     	item_details.setStatus(" solved");
	     	
	     		SharedPreferences sPref = getSharedPreferences("DipToMainActivity", MODE_PRIVATE);
           		
           		 for(int i=0;i<quest[n];i++)
           		 if (!sPref.getBoolean("saved_position_"+n+"_boolean_"+i, false))
           		 {
           			 item_details.setStatus(" is being investigated");
           		 }
           		 
      	     	item_details.setName(Names[n]);
      			item_details.setItemDescription("");
      			item_details.setImageNumber(n);
      			image_details.set(j,item_details);
      			j++;
	    	}
        }
    }
    
    public boolean onCreateOptionsMenu(Menu menu)
	{
		return true;
	}
	/**
	 * Every time the menu is prepared, the options screen is opened for a result instead of a menu
	 * being shown.
	 */
	public boolean onPrepareOptionsMenu(Menu menu)
	{
    	Intent intent = new Intent();
    	intent.setClass(this,OptionMenuActivity.class);
        startActivityForResult(intent, 1);

        return super.onPrepareOptionsMenu(menu);
	}

    /* TABLE SORT: moves solved items to the end of the list */
    public void tableSort()
    {
    	ItemDetails item1 = null;
		
		int length=image_details.size();      
        for (int i = 0; i < length ; i++) 
        {   
        	item1 = image_details.get(i);
        	
        	// The status must match exactly, including the leading space set by getGroupRows and
        	// setStandart.
        	if (item1.getStatus().equals(" solved"))
        	{
        		// The moved item goes to the end. i-- re-checks the item that slid into slot i,
        		// and length-- keeps moved items from being visited again. For [A solved, B open,
        		// C solved] the result is [B, A, C].
        		image_details.remove(i);
        		image_details.add(item1);
        		i--;
        		length--;
        	}        	
        }       
    }
}
