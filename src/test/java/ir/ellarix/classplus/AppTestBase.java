package ir.ellarix.classplus;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import ir.ellarix.classplus.application.AppThemeManager;
import ir.ellarix.classplus.classes.Settings;
import ir.ellarix.classplus.database.Tbl_Course;
import ir.ellarix.classplus.view.menu.MenuRight;

/**
 * Shared by the tests: each test starts like a fresh install (the app's static caches are
 * cleared, as a new process would have them), and activities are started and followed as the
 * system would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	/**
	 * Static fields live on across tests in one JVM, so an earlier test's cached settings or
	 * courses would leak into the next. The theme and help flag are set back to their start
	 * values, not null.
	 */
	@Before
	public void freshProcess() throws Exception {
		setStatic(Settings.class, "mSetting", null);
		setStatic(Settings.class, "mSettings", null);
		setStatic(Tbl_Course.class, "mCourse", null);
		setStatic(AppThemeManager.class, "mCurrentTheme", AppThemeManager.APPTHEME_GIRL);
		setStatic(MenuRight.class, "IsHelpActive", false);
	}

	/**
	 * The name must match the declared field exactly, or getDeclaredField throws
	 * NoSuchFieldException and every test fails in setup.
	 */
	private static void setStatic(Class<?> owner, String name, Object value) throws Exception {
		Field field = owner.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	protected static void idle() {
		// Runs what is already due on the main looper without moving the clock.
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void idleFor(long ms) {
		// Moves the paused clock forward, running delayed posts that fall due within that time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	protected static <T extends Activity> T start(Class<T> activity) {
		return start(activity, null);
	}

	protected static <T extends Activity> T start(Class<T> activity, Intent intent) {
		// setup takes the activity through create, start and resume and makes it visible; idle
		// then runs what it posted.
		T started = Robolectric.buildActivity(activity, intent).setup().get();
		idle();
		return started;
	}

	/** Starts the activity that the given one asked for last, as the system would. */
	protected static Activity follow(Activity from) throws Exception {
		// Null when nothing was started; the assert gives a readable failure instead of a
		// NullPointerException.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull("no activity was started", next);
		// The intent is passed on so the new activity sees its extras.
		return start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
	}

	/** The text of the last toast shown (ToastView's own view). */
	protected static String lastToast() {
		return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
	}

	/**
	 * Taps the middle of the view through its window (an overlay above it takes the tap), then
	 * lets a second of frames pass, drawing the window each frame so animations and scrolls run.
	 */
	protected static void tap(View view) {
		press(view, 0);
	}

	/** As tap, but the finger stays down while the given number of frames is drawn. */
	protected static void press(View view, int heldFrames) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		// Window coordinates, because the events go to the root view and are routed from there.
		float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
		View window = view.getRootView();
		long now = SystemClock.uptimeMillis();
		window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		draw(window, heldFrames);
		// The up event keeps the down time and comes 50 ms after the frames held, so a hold of
		// zero frames reads as a tap.
		window.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis() + 50, MotionEvent.ACTION_UP, x, y, 0));
		frames(window);
	}

	/** Lets a second pass, drawing the window each frame so animations and scrolls run. */
	protected static void frames(View window) {
		draw(window, 60);
		idle();
	}

	private static void draw(View window, int frames) {
		// The canvas is sized from the window, so the window must already be laid out; a zero size
		// makes createBitmap throw.
		Canvas canvas = new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888));
		for (int frame = 0; frame < frames; frame++) {
			// 16 ms per frame, so 60 frames make about one second.
			idleFor(16);
			window.draw(canvas);
		}
	}
}
