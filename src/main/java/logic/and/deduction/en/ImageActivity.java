/*
 * Shows a full-screen MyImageView, chosen by two integers from the launching intent's extras, with
 * no title bar.
 */
package logic.and.deduction.en;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

public class ImageActivity extends Activity {
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        int nomer=bundle.getInt("Zagadka_nomer");
        int main_screen=bundle.getInt("NomerSherloka");
        // Android requires requestWindowFeature before any setContentView call; the later
        // setContentView replaces the main layout.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.main);
        setContentView(new MyImageView(this,main_screen,nomer));
    
   }
}
