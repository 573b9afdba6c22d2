/*
 * Fills the answer_text layout's answer_field with the intent's "ANSWER" string extra; the
 * starting intent must carry extras, since getExtras() is read without a check.
 */
package logic.and.deduction.en;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Shows the answer text that AboutActivity passes as "ANSWER".
 */
public class AnswerActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.answer_text);
		TextView answer_field = (TextView) findViewById(R.id.answer_field);
		answer_field.setText(getIntent().getExtras().getString("ANSWER"));
	}
}
