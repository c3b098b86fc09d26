package ir.ellarix.classplus;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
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

	@Before
	public void freshProcess() throws Exception {
		setStatic(Settings.class, "mSetting", null);
		setStatic(Settings.class, "mSettings", null);
		setStatic(Tbl_Course.class, "mCourse", null);
		setStatic(AppThemeManager.class, "mCurrentTheme", AppThemeManager.APPTHEME_GIRL);
		setStatic(MenuRight.class, "IsHelpActive", false);
	}

	private static void setStatic(Class<?> owner, String name, Object value) throws Exception {
		Field field = owner.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void idleFor(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	protected static <T extends Activity> T start(Class<T> activity) {
		return start(activity, null);
	}

	protected static <T extends Activity> T start(Class<T> activity, Intent intent) {
		T started = Robolectric.buildActivity(activity, intent).setup().get();
		idle();
		return started;
	}

	/** Starts the activity that the given one asked for last, as the system would. */
	protected static Activity follow(Activity from) throws Exception {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertNotNull("no activity was started", next);
		return start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
	}

	/** The text of the last toast shown (ToastView's own view). */
	protected static String lastToast() {
		return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
	}
}
