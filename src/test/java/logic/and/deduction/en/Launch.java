/*
 * Prints what the launcher activity shows, for reading by hand rather than for asserting. It
 * resolves the MAIN/LAUNCHER class from the packaged manifest, runs it through setup, then takes
 * the first ListView in the window. The text of each adapter row is printed, followed by every
 * activity the screen queued during startup with its extras. find and texts walk the view tree
 * depth-first.
 */
package logic.and.deduction.en;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: finds the MAIN/LAUNCHER activity in the packaged manifest, takes it through its
 * lifecycle and prints what the screen shows. Run it with mvn -q test -Dtest=Launch.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The class name comes from the manifest, so the test follows whatever activity is
		// declared as the launcher.
		Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(main, launch).setup().get();
		System.out.println("Screen: " + activity.getTitle());
		// The first ListView in depth-first order; if the screen has none, find returns null and
		// the next line throws.
		ListView list = find(activity.getWindow().getDecorView(), ListView.class);
		Adapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++)
			System.out.println("  row " + i + ":" + texts(adapter.getView(i, null, list)));
		Intent started;
		// Empties the queue of started intents, printing each one, so a screen opened during
		// startup, such as tips, shows here.
		while ((started = shadowOf(activity).getNextStartedActivity()) != null)
			System.out.println("Started: " + started.getComponent().getShortClassName() + " " + started.getExtras());
	}

	/**
	 * Pre-order depth-first search: the view itself is checked before its children, and the first
	 * match found wins.
	 */
	static <T extends View> T find(View view, Class<T> type) {
		if (type.isInstance(view)) return type.cast(view);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find(((ViewGroup) view).getChildAt(i), type);
				if (found != null) return found;
			}
		return null;
	}

	static String texts(View view) {
		// Each TextView, including subclasses such as Button, adds a leading space and its text,
		// so a row with "a" and "b" gives " a b".
		if (view instanceof TextView) return " " + ((TextView) view).getText();
		StringBuilder text = new StringBuilder();
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				text.append(texts(((ViewGroup) view).getChildAt(i)));
		return text.toString();
	}
}
