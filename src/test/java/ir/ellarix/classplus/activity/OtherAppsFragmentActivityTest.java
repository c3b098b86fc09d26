/*
 * Tests the other-products screen with no network. The product list is stored as a cached HTTP
 * answer in the "http_cache" preferences, under the client's URL and with a time that sets its
 * age, and the active network is removed. The screen is then opened, and the tests check its
 * pages, page dots, loading view, logo and basket link. Before each test the static page lists are
 * cleared; the screen opened last is destroyed before the next one opens and after each test.
 */
package ir.ellarix.classplus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import ir.ellarix.classplus.AppTestBase;
import ir.ellarix.classplus.R;
import ir.ellarix.classplus.item.OtherProdRestClient;

public class OtherAppsFragmentActivityTest extends AppTestBase {

	/**
	 * One day in milliseconds, used to set how old the stored copy is.
	 */
	private static final long DAY = 24 * 60 * 60 * 1000L;

	/**
	 * The controller of the screen that open() created last; null when no screen is open.
	 */
	private ActivityController<OtherAppsFragmentActivity> mOpen;

	@Before
	public void offlineWithEmptyLists() throws Exception {
		// The page lists are static: a fresh process starts with them empty.
		for (String name : new String[] { "listOtherApps", "listFragment" })
			((List<?>) staticField(OtherAppsFragmentActivity.class, name)).clear();
		// The maker's server can't be reached here: the device is offline, so the stored copy is used.
		Context context = RuntimeEnvironment.getApplication();
		// A null active network makes the device look offline.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	@Test
	public void offlineShowsStoredProductsAPageEachAndTheBasketOpensTheLink() throws Exception {
		// Two products are stored six days old, and the offline screen still uses them.
		storeProductList("[" + product("A", "text of a", "http://a.example/get") + ","
				+ product("B", "text of b", "http://b.example/get") + "]", 6 * DAY);

		MainActivity main = start(MainActivity.class);
		ListView menu = (ListView) main.findViewById(R.id.activity_base_ll_drawer_right).findViewById(R.id.list_menu);
		// Right-drawer item 4 starts this screen; the clicked row view is passed along with its
		// position.
		menu.performItemClick(menu.getChildAt(4), 4, 4);
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(OtherAppsFragmentActivity.class.getName(), started.getComponent().getClassName());
		Activity screen = open(started);

		// Loading is hidden, and the pager has two pages and opens on index 1. The tab's first
		// child holds one dot per page.
		assertEquals(View.GONE, screen.findViewById(R.id.ll_loading).getVisibility());
		ViewPager pager = (ViewPager) screen.findViewById(R.id.fragmentactivity_otherapps_pager);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
		ViewGroup dots = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.fragmentactivity_otherapps_tab)).getChildAt(0);
		assertEquals(2, dots.getChildCount());

		// Clicking the first dot moves the pager to page 0.
		dots.getChildAt(0).performClick();
		idle();
		assertEquals(0, pager.getCurrentItem());
		View page = page(pager, "A");
		// The body text is read as it is drawn, through drawnText.
		assertEquals("text of a", drawnText(page.findViewById(R.id.fragment_otherapss_tv_text)));
		ImageView logo = (ImageView) page.findViewById(R.id.fragment_otherapss_img_logo);
		// The logo loads on another thread, so it is polled for at most 250 × 20 ms = 5 s.
		for (int i = 0; i < 250 && logo.getDrawable() == null; i++) {
			Thread.sleep(20);
			idle();
		}
		assertNotNull("logo not loaded", logo.getDrawable());

		// The basket starts a chooser that wraps an ACTION_VIEW intent for the product's url.
		page.findViewById(R.id.fragment_otherapss_img_basket).performClick();
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://a.example/get", view.getDataString());
	}

	@Test
	public void loadingStaysUntilAProductParses() throws Exception {
		// Not a list at all: no page, the loading view stays.
		storeProductList("<html>busy</html>", DAY);
		// A body that is not a JSON list gives no pages, and the loading view stays visible.
		Activity screen = open(null);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_loading).getVisibility());
		assertEquals(0, ((ViewPager) screen.findViewById(R.id.fragmentactivity_otherapps_pager)).getAdapter().getCount());

		// Only entries lacking a field: still loading.
		storeProductList("[{\"title\":\"C\",\"text\":\"no link\"}]", DAY);
		screen = open(null);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_loading).getVisibility());

		// One good entry among bad ones: one page, loading gone.
		storeProductList("[{\"title\":\"C\"}," + product("D", "d", "http://d.example") + "]", DAY);
		screen = open(null);
		assertEquals(View.GONE, screen.findViewById(R.id.ll_loading).getVisibility());
		ViewPager pager = (ViewPager) screen.findViewById(R.id.fragmentactivity_otherapps_pager);
		assertEquals(1, pager.getAdapter().getCount());
		assertNotNull(page(pager, "D"));
	}

	/** Opens the screen anew, the last one opened being closed first. */
	private Activity open(Intent intent) {
		// Closing first means only one screen exists at a time. setup() takes the activity through
		// to resumed, and idle() runs what it posted.
		closeOpenScreen();
		mOpen = Robolectric.buildActivity(OtherAppsFragmentActivity.class, intent).setup();
		idle();
		return mOpen.get();
	}

	/** A screen left open would lay its pages out again over the next test's lists. */
	@After
	public void closeOpenScreen() {
		// pause, stop and destroy follow the lifecycle order. Setting the field to null makes a
		// second call, here or in @After, do nothing.
		if (mOpen != null)
			mOpen.pause().stop().destroy();
		mOpen = null;
	}

	/** Stores the list as CacheUtil stores a fetched answer: under its URL, with the time it came. */
	private static void storeProductList(String body, long age) throws Exception {
		// The URL is read from the client's private static field, so the entry lands under the key
		// the app reads. The time saved under url + "#time" is now minus age, and commit writes it
		// synchronously before the screen opens.
		String url = (String) staticField(OtherProdRestClient.class, "URL_OTHER_APPS");
		RuntimeEnvironment.getApplication().getSharedPreferences("http_cache", Context.MODE_PRIVATE).edit()
				.putString(url, body).putLong(url + "#time", System.currentTimeMillis() - age).commit();
	}

	private static String product(String title, String text, String url) {
		return "{\"title\":\"" + title + "\",\"text\":\"" + text + "\",\"image\":\"drawable://"
				+ R.drawable.ic_launcher + "\",\"url\":\"" + url + "\"}";
	}

	private static View page(ViewPager pager, String title) {
		// Only the pages the pager currently holds as children are searched; if none has the
		// title, an AssertionError is thrown.
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			if (title.equals(((TextView) page.findViewById(R.id.fragment_otherapss_tv_title)).getText().toString()))
				return page;
		}
		throw new AssertionError("no page titled " + title);
	}

	private static String drawnText(View view) {
		final StringBuilder drawn = new StringBuilder();
		// A Canvas that records every string passed to drawText, with a space before each, and
		// trims the result.
		view.draw(new Canvas() {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				drawn.append(' ').append(text);
			}
		});
		return drawn.toString().trim();
	}

	private static Object staticField(Class<?> owner, String name) throws Exception {
		// setAccessible allows private fields to be read, and get(null) reads a static one.
		Field field = owner.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(null);
	}
}
