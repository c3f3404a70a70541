package cross.field.ultraninja;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Does a device's part under Robolectric: starts each activity an intent names on top of a back
 * stack, and when the top one finishes, destroys it and resumes the one below.
 */
public class Device {
	public final Application app = RuntimeEnvironment.getApplication();
	public final SharedPreferences pref = app.getSharedPreferences(PreferenceKeys.PREFERENCE, 0);
	/** Intents that name no activity of this program, such as a store link. */
	public final List<Intent> outside = new ArrayList<Intent>();
	private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<ActivityController<? extends Activity>>();

	public Device launch() {
		return open(MainActivity.class);
	}

	public Device open(Class<? extends Activity> activity) {
		app.startActivity(new Intent(app, activity).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		return settle();
	}

	public Activity top() {
		return stack.isEmpty() ? null : stack.peek().get();
	}

	public String text(int id) {
		return ((TextView)top().findViewById(id)).getText().toString();
	}

	public Device click(int id) {
		top().findViewById(id).performClick();
		return settle();
	}

	public Device back() {
		top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		return settle();
	}

	/** Waits, up to a minute, until the top activity finishes by itself, as a game does. */
	public Device awaitFinish() throws InterruptedException {
		Activity activity = top();
		for (int i = 0; i < 1200 && !activity.isFinishing(); i++)
			Thread.sleep(50);
		return settle();
	}

	/** Runs the device's part until nothing more is asked. */
	@SuppressWarnings("unchecked")
	public Device settle() {
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent intent = shadowOf(app).getNextStartedActivity();
			if (intent != null && intent.getComponent() == null) {
				outside.add(intent);
			} else if (intent != null) {
				if (!stack.isEmpty())
					stack.peek().pause().stop();
				try {
					Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
					stack.push(Robolectric.buildActivity(type, intent).setup());
				} catch (ClassNotFoundException e) {
					throw new AssertionError(e);
				}
			} else if (!stack.isEmpty() && top().isFinishing()) {
				stack.pop().pause().stop().destroy();
				if (!stack.isEmpty())
					stack.peek().restart().resume();
			} else {
				return this;
			}
		}
	}

	/** Destroys what is left, so that no game loop outlives its test. */
	public void close() {
		while (!stack.isEmpty())
			stack.pop().pause().stop().destroy();
	}
}
