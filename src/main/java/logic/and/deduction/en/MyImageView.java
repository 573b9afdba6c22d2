/*
 * Image view whose picture is the drawable found by name at construction: group main_screen and
 * case nomer, both 0-based, give "n<group+1>q<case+1>".
 */
package logic.and.deduction.en;

import android.content.Context;
import android.widget.ImageView;

/**
 * Shows the picture of one case: the drawable named like the case texts, e.g. "n1q5" for group 0
 * and case index 4.
 */
public class MyImageView extends ImageView {

	public MyImageView(Context context, int main_screen, int nomer) {
		super(context);
		setImageResource(context.getResources().getIdentifier("n" + (main_screen + 1) + "q" + (nomer + 1),
				"drawable", context.getPackageName()));
	}
}
