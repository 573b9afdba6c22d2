/*
 * Drives the app through Robolectric the way a user would: start from the launcher intent, tap
 * list rows, press buttons, then step back. Solved cases are seeded straight into the
 * "DipToMainActivity" shared preferences under keys "saved_position_<group>_boolean_<case>". The
 * helpers start each activity that the previous one queued and replay the pause, stop, result and
 * restart order by hand. Flags in Singleton are set before the screen that reads them is created.
 */
package logic.and.deduction.en;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The jobs of the app, each driven from the launcher activity as a person uses it. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
	/**
	 * Names of inspector Werner's cases 0 and 1 exactly as the rows show them, including the
	 * spaces and quotes.
	 */
	private static final String WERNER_CASE_0 = " Grey \" Chevrolet \" ";
	private static final String WERNER_CASE_1 = "Forgotten glove ";

	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// As if the tips were turned off earlier in this process; the tips test turns them on.
		Singleton.getInstance().isRecomendShow = false;
	}

	/**
	 * Four groups, all under investigation. Werner (preference group 3) turns " solved" only once
	 * all 17 of its cases are marked.
	 */
	@Test
	public void mainScreenListsGroupsWithTheirState() {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(ListViewImagesActivity.class.getName(), launch.getComponent().getClassName());
		Activity main = startApp().get();
		String[] names = {"inspector Varnike", "inspector Werner", "Dr. Meredith", "Dr. Quick"};
		assertEquals(names.length, count(main, R.id.listV_main));
		for (int i = 0; i < names.length; i++) {
			assertEquals(names[i], text(main, R.id.listV_main, i, R.id.name));
			assertEquals(" is being investigated", text(main, R.id.listV_main, i, R.id.price));
		}
		// Cases 0 to 15 marked is 16 of 17, so the group is still under investigation.
		solve(3, 0, 16);
		assertEquals(" is being investigated", text(startApp().get(), R.id.listV_main, 1, R.id.price));
		solve(3, 16, 17);
		main = startApp().get();
		assertEquals(" solved", text(main, R.id.listV_main, 1, R.id.price));
		assertEquals(" is being investigated", text(main, R.id.listV_main, 0, R.id.price));
	}

	@Test
	public void tipsShowOnStartUntilDontShow() {
		// Turning the flag on makes the launcher open OptionMenuActivity in tips mode, with the
		// extra "isRecomendation".
		Singleton.getInstance().isRecomendShow = true;
		Activity tips = open(startApp(), OptionMenuActivity.class).get();
		assertTrue(tips.getIntent().getBooleanExtra("isRecomendation", false));
		assertTrue(text(tips, R.id.checkedTextView2).startsWith("Features:"));
		// In tips mode the two order buttons are hidden and only the don't-show button is offered.
		assertEquals(View.GONE, tips.findViewById(R.id.standartButton).getVisibility());
		assertEquals(View.GONE, tips.findViewById(R.id.notStandartButton).getVisibility());
		assertEquals(View.VISIBLE, tips.findViewById(R.id.buttonDotShow).getVisibility());
		tips.findViewById(R.id.buttonOK).performClick();
		assertTrue(tips.isFinishing());

		tips = open(startApp(), OptionMenuActivity.class).get();
		tips.findViewById(R.id.buttonDotShow).performClick();
		assertTrue(tips.isFinishing());
		// A null here means the launcher started no activity, so the don't-show choice was stored.
		assertNull(shadowOf(startApp().get()).getNextStartedActivity());
		// A new process starts with the flag on again; the stored choice keeps the tips away.
		Singleton.getInstance().isRecomendShow = true;
		assertNull(shadowOf(startApp().get()).getNextStartedActivity());
	}

	@Test
	public void groupShowsItsCases() {
		// Only case 2 is marked, so rows 0 and 2 show the unsolved and solved texts and colours.
		solve(3, 2, 3);
		Activity list = tap(startApp(), R.id.listV_main, 1, DipToMainActivity.class).get();
		assertEquals("inspector Werner", list.getTitle().toString());
		// Row 1 opens Werner's 17 cases, numbered 0 to 16.
		assertEquals(17, count(list, R.id.listV_main2));
		assertEquals(WERNER_CASE_0, text(list, R.id.listV_main2, 0, R.id.name2));
		assertEquals(" Emeralds ", text(list, R.id.listV_main2, 16, R.id.name2));
		TextView open = row(list, R.id.listV_main2, 0).findViewById(R.id.is_open);
		assertEquals(" unsolved case", open.getText().toString());
		assertEquals(Color.rgb(68, 152, 82), open.getCurrentTextColor());
		TextView solved = row(list, R.id.listV_main2, 2).findViewById(R.id.is_open);
		assertEquals(" solved case", solved.getText().toString());
		assertEquals(Color.rgb(117, 122, 122), solved.getCurrentTextColor());
	}

	@Test
	public void caseShowsQuestionTitleAndImageButton() {
		Activity about = openCase(0, 4).get();
		// The question text counts cases from 1, so case index 4 shows "case 5", and the title
		// appends " №5".
		assertEquals("Inspector Varnike, case 5: the question.\n", text(about, R.id.about_content));
		assertEquals(" In the name of money №5", about.getTitle().toString());
		assertEquals(View.VISIBLE, about.findViewById(R.id.image_button).getVisibility());
		// The answer_button_sel art marks an unsolved case; close_button_sel marks a solved one.
		assertEquals(R.drawable.answer_button_sel, artOf(about.findViewById(R.id.answer_button)));

		about = openCase(1, 0).get();
		assertEquals("Inspector Werner, case 1: the question.\n", text(about, R.id.about_content));
		assertEquals(View.INVISIBLE, about.findViewById(R.id.image_button).getVisibility());
	}

	@Test
	public void backAndNextFollowTheDisplayedOrderAndWrap() {
		// Case 0 is solved, and isStandart is cleared after the main screen is built. Werner
		// therefore stays on row 1 while his case list puts case 0 last.
		solve(3, 0, 1);
		ActivityController<ListViewImagesActivity> main = startApp();
		Singleton.getInstance().isStandart = false;
		Activity about = tap(tap(main, R.id.listV_main, 1, DipToMainActivity.class),
				R.id.listV_main2, 0, AboutActivity.class).get();
		// The number in the title is the row's displayed position plus 1, not the case index: case
		// 1 sits first, so it is №1.
		assertEquals(WERNER_CASE_1 + " №1", about.getTitle().toString());

		// Back from the first row wraps to the last row, which is case 0 at №17. Its question
		// still says "case 1", because questions are numbered by case.
		about.findViewById(R.id.back).performClick();
		assertEquals(WERNER_CASE_0 + " №17", about.getTitle().toString());
		assertEquals("Inspector Werner, case 1: the question.\n", text(about, R.id.about_content));
		assertEquals(R.drawable.close_button_sel, artOf(about.findViewById(R.id.answer_button)));

		about.findViewById(R.id.next).performClick();
		assertEquals(WERNER_CASE_1 + " №1", about.getTitle().toString());
		// Next from №17 wraps to №1, then moves to №2, which is case index 2 ("case 3").
		about.findViewById(R.id.next).performClick();
		assertEquals(" Diamond  №2", about.getTitle().toString());
		assertEquals("Inspector Werner, case 3: the question.\n", text(about, R.id.about_content));
		assertEquals(R.drawable.answer_button_sel, artOf(about.findViewById(R.id.answer_button)));
	}

	@Test
	public void imageButtonShowsTheCasePicture() {
		// Varnike's case 4 has a picture, so its image button is visible.
		ActivityController<AboutActivity> about = openCase(0, 4);
		about.get().findViewById(R.id.image_button).performClick();
		Activity image = open(about, ImageActivity.class).get();
		View shown = ((ViewGroup) image.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(shown instanceof MyImageView);
		// Group 0 and case 4 give the drawable n1q5, following MyImageView's naming.
		assertEquals(R.drawable.n1q5, shadowOf(((ImageView) shown).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void answerMarksTheCaseSolvedUpToTheMainScreen() {
		// Every Werner case except 2 is marked, so answering case 2 completes the group.
		solve(3, 0, 2);
		solve(3, 3, 17);
		ActivityController<ListViewImagesActivity> main = startApp();
		ActivityController<DipToMainActivity> list = tap(main, R.id.listV_main, 1, DipToMainActivity.class);
		ActivityController<AboutActivity> about = tap(list, R.id.listV_main2, 2, AboutActivity.class);
		View answerButton = about.get().findViewById(R.id.answer_button);
		answerButton.performClick();
		ActivityController<AnswerActivity> answer = open(about, AnswerActivity.class);
		assertEquals("Inspector Werner, case 3: the answer.\n", text(answer.get(), R.id.answer_field));
		// Opening the answer also stores the case as solved at once.
		assertTrue(flags().getBoolean("saved_position_3_boolean_2", false));
		back(answer, about);
		assertEquals(R.drawable.close_button_sel, artOf(answerButton));

		back(about, list);
		assertEquals(" solved case", text(list.get(), R.id.listV_main2, 2, R.id.is_open));
		// The list hands the change up to the main screen through the "Boolean" result extra.
		assertTrue(shadowOf(list.get()).getResultIntent().getBooleanExtra("Boolean", false));
		back(list, main);
		assertEquals(" solved", text(main.get(), R.id.listV_main, 1, R.id.price));

		// After a restart the case is still solved; a second press marks it unsolved.
		about = openCase(1, 2);
		answerButton = about.get().findViewById(R.id.answer_button);
		assertEquals(R.drawable.close_button_sel, artOf(answerButton));
		answerButton.performClick();
		// Pressing the button on a solved case opens nothing; it only clears the flag and restores
		// the unsolved art.
		assertNull(shadowOf(about.get()).getNextStartedActivity());
		assertFalse(flags().getBoolean("saved_position_3_boolean_2", true));
		assertEquals(R.drawable.answer_button_sel, artOf(answerButton));
	}

	@Test
	public void sortMovesSolvedRowsLastAndStandardRestoresOrder() {
		// Marks Varnike's cases 0 to 27 and Werner's case 0, so in sorted order Varnike sinks to
		// last and Werner's case 0 goes to the end of his list.
		solve(0, 0, 28);
		solve(3, 0, 1);
		ActivityController<ListViewImagesActivity> main = startApp();
		ActivityController<OptionMenuActivity> options = menu(main);
		// Opened through the menu key rather than at start, the options screen hides OK and shows
		// the order radio buttons with the standard order checked.
		assertEquals(View.GONE, options.get().findViewById(R.id.buttonOK).getVisibility());
		assertTrue(((android.widget.RadioButton) options.get().findViewById(R.id.standartButton)).isChecked());
		options.get().findViewById(R.id.notStandartButton).performClick();
		// "isChanged" tells the screen below to rebuild its list in the new order.
		assertTrue(shadowOf(options.get()).getResultIntent().getBooleanExtra("isChanged", false));
		back(options, main);
		String[] sorted = {"inspector Werner", "Dr. Meredith", "Dr. Quick", "inspector Varnike"};
		for (int i = 0; i < sorted.length; i++)
			assertEquals(sorted[i], text(main.get(), R.id.listV_main, i, R.id.name));

		// The first row now opens inspector Werner, whose solved case moved to the end.
		ActivityController<DipToMainActivity> list = tap(main, R.id.listV_main, 0, DipToMainActivity.class);
		assertEquals("inspector Werner", list.get().getTitle().toString());
		assertEquals(WERNER_CASE_1, text(list.get(), R.id.listV_main2, 0, R.id.name2));
		assertEquals(" Emeralds ", text(list.get(), R.id.listV_main2, 15, R.id.name2));
		assertEquals(WERNER_CASE_0, text(list.get(), R.id.listV_main2, 16, R.id.name2));

		options = menu(list);
		options.get().findViewById(R.id.standartButton).performClick();
		assertTrue(shadowOf(options.get()).getResultIntent().getBooleanExtra("isChanged", false));
		back(options, list);
		assertEquals(WERNER_CASE_0, text(list.get(), R.id.listV_main2, 0, R.id.name2));
		back(list, main);
		assertEquals("inspector Varnike", text(main.get(), R.id.listV_main, 0, R.id.name));

		// Choosing an order and then going back to the one it opened with changes nothing.
		options = menu(main);
		options.get().findViewById(R.id.notStandartButton).performClick();
		options.get().findViewById(R.id.standartButton).performClick();
		// isChanged is false because the final choice matches the order the screen opened with.
		assertFalse(shadowOf(options.get()).getResultIntent().getBooleanExtra("isChanged", true));
	}

	/**
	 * setup() runs create, start, resume and makes the view visible, just as a launch from the
	 * home screen would.
	 */
	private ActivityController<ListViewImagesActivity> startApp() {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return Robolectric.buildActivity(ListViewImagesActivity.class, launch).setup();
	}

	/** Opens case {@code position} of the main screen's row {@code row}. */
	private ActivityController<AboutActivity> openCase(int row, int position) {
		return tap(tap(startApp(), R.id.listV_main, row, DipToMainActivity.class),
				R.id.listV_main2, position, AboutActivity.class);
	}

	/**
	 * Clicks the row through the ListView's own listener, then builds the activity that the click
	 * queued.
	 */
	private <T extends Activity> ActivityController<T> tap(ActivityController<?> from, int list, int position, Class<T> type) {
		ListView listView = from.get().findViewById(list);
		shadowOf(listView).performItemClick(position);
		return open(from, type);
	}

	/**
	 * Sends a full down and up MENU key press to the window, which is the path that makes the app
	 * open its options activity.
	 */
	private ActivityController<OptionMenuActivity> menu(ActivityController<?> from) {
		View decor = from.get().getWindow().getDecorView();
		decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		return open(from, OptionMenuActivity.class);
	}

	/** Starts what {@code from} started; the see-through options overlay leaves it only paused. */
	private <T extends Activity> ActivityController<T> open(ActivityController<?> from, Class<T> type) {
		// getNextStartedActivity takes the intent off the queue, so each call sees the next start,
		// or null once the queue is empty.
		Intent started = shadowOf(from.get()).getNextStartedActivity();
		assertEquals(type.getName(), started.getComponent().getClassName());
		from.pause();
		// OptionMenuActivity is see-through, so the activity under it is paused but never stopped.
		if (type != OptionMenuActivity.class) from.stop();
		return Robolectric.buildActivity(type, started).setup();
	}

	/** Leaves {@code child} and returns to {@code parent} in a targetSdk-17 app's order: the result, then onRestart/onStart. */
	private void back(ActivityController<?> child, ActivityController<?> parent) {
		// Buttons such as OK may have finished the child already; pressing back a second time is
		// skipped.
		if (!child.get().isFinishing()) child.get().onBackPressed();
		// Hands the child's result code and data to the parent's onActivityResult before the
		// parent restarts.
		shadowOf(parent.get()).receiveResult(child.getIntent(),
				shadowOf(child.get()).getResultCode(), shadowOf(child.get()).getResultIntent());
		// Only a parent that was stopped goes through restart and start; a parent left under the
		// overlay was only paused.
		if (child.get().getClass() != OptionMenuActivity.class) parent.restart().start();
		parent.resume();
		child.pause().stop().destroy();
	}

	private void solve(int group, int from, int to) {
		// commit() writes synchronously, so the next activity created reads these flags.
		SharedPreferences.Editor editor = flags().edit();
		for (int i = from; i < to; i++) editor.putBoolean("saved_position_" + group + "_boolean_" + i, true);
		editor.commit();
	}

	private SharedPreferences flags() {
		return app.getSharedPreferences("DipToMainActivity", Context.MODE_PRIVATE);
	}

	private static int count(Activity activity, int list) {
		return ((ListView) activity.findViewById(list)).getAdapter().getCount();
	}

	private static View row(Activity activity, int list, int position) {
		ListView listView = activity.findViewById(list);
		// With no convertView, every call inflates and binds a fresh row from the adapter's
		// current data, separate from the rows on screen.
		return listView.getAdapter().getView(position, null, listView);
	}

	private static String text(Activity activity, int list, int position, int id) {
		return ((TextView) row(activity, list, position).findViewById(id)).getText().toString();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static int artOf(View button) {
		// Resource id of the drawable that the view's background was created from, as recorded by
		// Robolectric.
		return shadowOf(button.getBackground()).getCreatedFromResId();
	}
}
