/*
 * Drives the main screen through its UI. It covers the splash leading to the week timetable, the
 * first-run help overlays and the help item that switches them on and off, and the two side
 * drawers opened by the top bar and the menu key. It also checks that every drawer item and
 * top-panel button opens its screen, and that back must be pressed twice within two seconds to
 * leave. Overlays are found as direct children of the window's decor view, and drawers and their
 * lists are found by id.
 */
package ir.ellarix.classplus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.github.espiandev.showcaseview.ShowcaseView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import ir.ellarix.classplus.AppTestBase;
import ir.ellarix.classplus.R;
import ir.ellarix.classplus.classes.Settings;
import ir.ellarix.classplus.controls.timetable.DayView;
import ir.ellarix.classplus.enumeration.enum_eventtype;
import ir.ellarix.classplus.help.ShowcasePreferences;

public class MainActivityTest extends AppTestBase {

	@Test
	public void laterStartsGoFromTheSplashToTheWeekTimetable() throws Exception {
		// Marks the first view as done, as on any launch after the first one.
		Settings.getPref(RuntimeEnvironment.getApplication()).setBoolean(Settings.FIRST_VIEWED, true);
		SplashActivity splash = start(SplashActivity.class);
		// 1500 ms of idle time lets the splash's delay pass before the started activity is
		// followed.
		idleFor(1500);

		Activity main = follow(splash);
		assertEquals(MainActivity.class, main.getClass());
		assertTrue(splash.isFinishing());
		// The timetable is the first child of the first child of frame_main. It has to be a
		// DayView that is shown and laid out with a height above 0.
		View timetable = ((ViewGroup) ((ViewGroup) main.findViewById(R.id.frame_main)).getChildAt(0)).getChildAt(0);
		assertTrue(timetable instanceof DayView);
		assertTrue(timetable.isShown() && timetable.getHeight() > 0);
	}

	@Test
	public void helpOverlaysShowOnceAndTheHelpItemTurnsThemOnAndOff() throws Exception {
		MainActivity main = start(MainActivity.class);
		// With fresh preferences exactly one overlay shows, and the menu key opens no drawer while
		// that overlay is up.
		assertEquals(1, overlays(main).size());
		pressMenu(main); // no drawer over a help overlay
		assertFalse(drawers(main).isDrawerOpen(left(main)));
		// Tapping the first overlay replaces it with a second one; tapping that second overlay
		// leaves none.
		tap(overlays(main).get(0)); // "add a lesson", then "zoom"
		assertEquals(1, overlays(main).size());
		tap(overlays(main).get(0));
		assertTrue(overlays(main).isEmpty());

		// The first tap on each top-bar button shows that button's help overlay instead of its
		// drawer. Once the overlay is dismissed, two more taps leave no overlay, so each help
		// shows only once.
		for (int id : new int[] { R.id.activity_base_ll_menu_left, R.id.activity_base_ll_menu_right }) {
			tap(main.findViewById(id));
			assertEquals(1, overlays(main).size());
			tap(overlays(main).get(0));
			tap(main.findViewById(id));
			tap(main.findViewById(id));
			assertTrue(overlays(main).isEmpty());
		}
		// A new start shows nothing, because every overlay has been seen.
		assertTrue(overlays(start(MainActivity.class)).isEmpty());

		// Right-drawer item 1 is the help switch. The first click turns help on, so a new start
		// shows an overlay again; the second click turns it off.
		clickItem(right(main), 1);
		assertEquals("راهنما فعال شد.", lastToast());
		assertEquals(1, overlays(start(MainActivity.class)).size());
		clickItem(right(main), 1);
		assertEquals("راهنما غیر فعال شد.", lastToast());
		assertTrue(overlays(start(MainActivity.class)).isEmpty());
	}

	@Test
	public void otherScreensShowTheirHelpOnce() {
		// Each of these screens shows one overlay on its first start and none on its second.
		for (Class<? extends Activity> screen : List.of(SettingActivity.class, LessonInsertActivity.class,
				EventViewActivity.class)) {
			Activity first = start(screen);
			assertEquals(screen.getSimpleName(), 1, overlays(first).size());
			tap(overlays(first).get(0));
			assertTrue(overlays(first).isEmpty());
			assertTrue(screen.getSimpleName(), overlays(start(screen)).isEmpty());
		}
	}

	@Test
	public void topBarAndMenuKeyOpenOneDrawerAtATime() {
		// With this call made first, the first tap on a top-bar button opens the drawer rather
		// than a help overlay.
		ShowcasePreferences.setPrefrences(RuntimeEnvironment.getApplication());
		MainActivity main = start(MainActivity.class);
		View menuLeft = main.findViewById(R.id.activity_base_ll_menu_left);
		View menuRight = main.findViewById(R.id.activity_base_ll_menu_right);

		// The steps are: left opens left; right switches to right alone; right again closes it.
		// After a right tap, the menu key leaves only left open; a left tap closes it; two menu
		// presses end with both closed.
		tap(menuLeft);
		assertOpen(main, true, false);
		tap(menuRight);
		assertOpen(main, false, true);
		tap(menuRight);
		assertOpen(main, false, false);
		tap(menuRight);
		pressMenu(main);
		assertOpen(main, true, false);
		tap(menuLeft);
		assertOpen(main, false, false);
		pressMenu(main);
		pressMenu(main);
		assertOpen(main, false, false);

		// Another screen's top bar has been started, yet tapping main's own left button still
		// opens main's left drawer.
		start(SettingActivity.class); // another screen's top bar
		tap(menuLeft);
		assertOpen(main, true, false);
	}

	@Test
	public void drawerItemsAndTopPanelOpenTheirScreens() throws Exception {
		ShowcasePreferences.setPrefrences(RuntimeEnvironment.getApplication());
		MainActivity main = start(MainActivity.class);
		// Items 3 to 5 of the left drawer all open EventViewActivity. KEY_SELECTED is set to the
		// toValue of Event, Exam and HomeWork in that order, so i = 4 expects Exam.
		Class<?>[] leftScreens = { TodayActivity.class, MainActivity.class, LessonViewActivity.class,
				EventViewActivity.class, EventViewActivity.class, EventViewActivity.class };
		enum_eventtype[] types = { enum_eventtype.Event, enum_eventtype.Exam, enum_eventtype.HomeWork };
		for (int i = 0; i < leftScreens.length; i++) {
			clickItem(left(main), i);
			// peek reads the intent without taking it off the queue, so follow can still start it
			// afterwards.
			Intent started = shadowOf(main).peekNextStartedActivity();
			if (i >= 3)
				assertEquals(types[i - 3].toValue(), started.getIntExtra(EventViewActivity.KEY_SELECTED, -1));
			assertEquals(leftScreens[i], follow(main).getClass());
		}
		// null marks the help item at position 1, which must start no activity.
		Class<?>[] rightScreens = { SettingActivity.class, null, AboutClassPlusActivity.class,
				AboutEllarixActivity.class, OtherAppsFragmentActivity.class, FeedbackActivity.class };
		for (int i = 0; i < rightScreens.length; i++) {
			clickItem(right(main), i);
			if (rightScreens[i] == null)
				assertNull(shadowOf(main).peekNextStartedActivity()); // the help item
			else
				assertEquals(rightScreens[i], follow(main).getClass());
		}
		// The right panel button opens lesson entry, and the left one opens event entry.
		tap(main.btn_right);
		assertEquals(LessonInsertActivity.class, follow(main).getClass());
		tap(main.btn_left);
		assertEquals(EventInsertActivity.class, follow(main).getClass());
	}

	@Test
	public void backLeavesOnlyWhenPressedTwiceWithinTwoSeconds() {
		ShowcasePreferences.setPrefrences(RuntimeEnvironment.getApplication());
		MainActivity main = start(MainActivity.class);
		// The first back press only shows the hint toast. After 2100 ms the next press counts as a
		// first press again. 1900 ms after that, the third press is within two seconds of the
		// second one and finishes the activity.
		main.onBackPressed();
		assertEquals(main.getString(R.string.exit_back_key_pressed), lastToast());
		idleFor(2100);
		main.onBackPressed(); // too late: only the hint again
		assertFalse(main.isFinishing());
		idleFor(1900);
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	/**
	 * Only direct children of the decor view are scanned, so an overlay nested deeper would not be
	 * counted.
	 */
	private static List<ShowcaseView> overlays(Activity activity) {
		List<ShowcaseView> found = new ArrayList<ShowcaseView>();
		ViewGroup window = (ViewGroup) activity.getWindow().getDecorView();
		for (int i = 0; i < window.getChildCount(); i++)
			if (window.getChildAt(i) instanceof ShowcaseView)
				found.add((ShowcaseView) window.getChildAt(i));
		return found;
	}

	private static DrawerLayout drawers(Activity main) {
		return (DrawerLayout) main.findViewById(R.id.base_drawerlayout);
	}

	private static View left(Activity main) {
		return main.findViewById(R.id.activity_base_ll_drawer_left);
	}

	private static View right(Activity main) {
		return main.findViewById(R.id.activity_base_ll_drawer_right);
	}

	private static void assertOpen(Activity main, boolean left, boolean right) {
		assertEquals(left, drawers(main).isDrawerOpen(left(main)));
		assertEquals(right, drawers(main).isDrawerOpen(right(main)));
	}

	/**
	 * The click goes through the ListView shadow by position, and idle() runs whatever it posts.
	 */
	private static void clickItem(View drawer, int position) {
		shadowOf((ListView) drawer.findViewById(R.id.list_menu)).performItemClick(position);
		idle();
	}

	/** The menu key, then a second of drawn frames for the drawer to slide. */
	private static void pressMenu(Activity activity) {
		// Both the down and the up event are sent, as a real key press makes them.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		frames(activity.getWindow().getDecorView());
	}
}
