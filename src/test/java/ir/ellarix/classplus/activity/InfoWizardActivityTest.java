/*
 * Tests of the first-run wizard, whose ViewPager, read through mViewPager, moves from the gender
 * page to the degree page and then to the place and city page. The first test enters from the
 * splash screen and checks the settings each choice stores. The second checks that the place is
 * validated before the city and drives the location lookup through Robolectric's LocationManager
 * shadow and a Geocoder shadow. The third uses an ActivityController so the screen can be
 * recreated mid-wizard. Tapping, pressing, idling, following started activities and reading toasts
 * come from AppTestBase.
 */
package ir.ellarix.classplus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import ir.ellarix.classplus.AppTestBase;
import ir.ellarix.classplus.R;
import ir.ellarix.classplus.application.AppThemeManager;
import ir.ellarix.classplus.classes.SettingManager;
import ir.ellarix.classplus.classes.Settings;
import ir.ellarix.classplus.enumeration.enum_gender;

public class InfoWizardActivityTest extends AppTestBase {

	@Test
	public void firstRunStoresTheProfileAndOpensTheMainScreen() throws Exception {
		SplashActivity splash = start(SplashActivity.class);
		// Advances the clock by 1500 ms so that the splash screen has started its next screen,
		// which follow() then returns.
		idleFor(1500);
		InfoWizardActivity wizard = (InfoWizardActivity) follow(splash);
		SettingManager prefs = Settings.getPref(wizard);

		// The gender choice turns the pager to page 1 and stores the gender at once, and the theme
		// manager then reports the boy theme.
		tap(wizard.findViewById(R.id.rl_student_info_boy));
		assertEquals(1, wizard.mViewPager.getCurrentItem());
		assertEquals(enum_gender.boy, enum_gender.getFromValue(prefs.getInt(Settings.STUDENT_GENDER)));
		assertTrue(AppThemeManager.isBoy());

		// The degree choice turns the pager to page 2 and shows the degree's name on the last
		// page.
		tap(wizard.findViewById(R.id.rl_degree_highschool));
		assertEquals(2, wizard.mViewPager.getCurrentItem());
		assertEquals("دبیرستان", text(wizard, R.id.txv_student_info_degree));

		((EditText) wizard.findViewById(R.id.edtxt_student_info_place)).setText("البرز");
		tap(wizard.findViewById(R.id.txv_student_info_location));
		// The latest dialog after tapping the city label is the city picker.
		Dialog picker = ShadowDialog.getLatestDialog();
		// The shadow's performItemClick picks the third entry; the expected name is read from the
		// same R.array.city_name, so the test does not hard-code it.
		shadowOf((ListView) picker.findViewById(R.id.list_dialog_city)).performItemClick(2);
		idle();
		String city = wizard.getResources().getStringArray(R.array.city_name)[2];
		assertFalse(picker.isShowing());
		assertEquals(city, text(wizard, R.id.txv_student_info_location));

		// "Ready" stores FIRST_VIEWED, the place and the city, then finishes and starts
		// MainActivity.
		tap(wizard.findViewById(R.id.btn_studentinfo_ready));
		assertTrue(prefs.getBoolean(Settings.FIRST_VIEWED));
		assertEquals("البرز", prefs.getString(Settings.STUDENT_PLACE_NAME));
		assertEquals(city, prefs.getString(Settings.STUDENT_CITY));
		assertTrue(wizard.isFinishing());
		assertEquals(MainActivity.class, follow(wizard).getClass());
	}

	@Test
	@Config(shadows = TabrizGeocoder.class)
	public void placeAndCityAreRequiredAndTheLocationLookupFindsTheCity() throws Exception {
		InfoWizardActivity wizard = start(InfoWizardActivity.class);
		tap(wizard.findViewById(R.id.rl_student_info_girl));
		tap(wizard.findViewById(R.id.rl_degree_primary));
		EditText place = wizard.findViewById(R.id.edtxt_student_info_place);

		// Pressing "ready" with an empty place sets an error on the field; with a place but no
		// city, a toast is shown instead, so the place is checked first.
		tap(wizard.findViewById(R.id.btn_studentinfo_ready));
		assertEquals("فیلد را وارد کنید", place.getError().toString());
		place.setText("فرزانگان");
		tap(wizard.findViewById(R.id.btn_studentinfo_ready));
		assertEquals("لطفا یک شهر را انتخاب کنید.", lastToast());

		// A place the geocoder knows no city for: an error, and the city stays unset.
		LocationManager locations = (LocationManager) wizard.getSystemService(Context.LOCATION_SERVICE);
		// Tapping the location icon shows a searching toast and a progress dialog and waits for a
		// fix from the LocationManager.
		tap(wizard.findViewById(R.id.img_student_info_location));
		assertEquals("در حال جستجوی شهر", lastToast());
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		// simulateLocation hands the fix to the listeners registered on the shadow
		// LocationManager; latitude 0 is not above 30, so the Geocoder shadow returns no address.
		shadowOf(locations).simulateLocation(location(0, 0));
		idle();
		assertFalse(progress.isShowing());
		assertEquals("خطا در جستجوی شهر", lastToast());
		assertEquals("", text(wizard, R.id.txv_student_info_location));
		tap(wizard.findViewById(R.id.btn_studentinfo_ready));
		assertEquals("لطفا یک شهر را انتخاب کنید.", lastToast());
		// After a failed lookup the wizard neither finishes nor starts another screen.
		assertFalse(wizard.isFinishing());
		assertNull(shadowOf(wizard).getNextStartedActivity());

		tap(wizard.findViewById(R.id.img_student_info_location));
		// Latitude 38.08 is above 30, so the shadow returns one address, and the wizard shows its
		// locality.
		shadowOf(locations).simulateLocation(location(38.08, 46.29));
		idle();
		assertEquals("تبریز", text(wizard, R.id.txv_student_info_location));
		tap(wizard.findViewById(R.id.btn_studentinfo_ready));
		assertEquals("تبریز", Settings.getPref(wizard).getString(Settings.STUDENT_CITY));
		assertEquals(MainActivity.class, follow(wizard).getClass());
	}

	@Test
	public void aHeldPressTurnsThePageAndARebuiltWizardStartsAgainAndTakesEachChoice() throws Exception {
		// An ActivityController is kept, rather than using start(), so that the same screen can be
		// recreated below.
		ActivityController<InfoWizardActivity> screen = Robolectric.buildActivity(InfoWizardActivity.class).setup();
		InfoWizardActivity wizard = screen.get();
		press(wizard.findViewById(R.id.rl_student_info_boy), 19); // 300 ms, longer than the icon's animation
		assertEquals(1, wizard.mViewPager.getCurrentItem());
		tap(wizard.findViewById(R.id.rl_degree_highschool));
		assertEquals(2, wizard.mViewPager.getCurrentItem());

		// The system rebuilds the screen (a configuration change): it starts again at the gender page.
		wizard = screen.recreate().get();
		// idle() lets the rebuilt screen settle before its pager is read.
		idle();
		assertEquals(0, wizard.mViewPager.getCurrentItem());
		// Choosing a gender turns the page, and onBackPressed returns to the gender page; frames()
		// runs the decor view's frames so the page change is drawn before the next tap.
		tap(wizard.findViewById(R.id.rl_student_info_girl));
		wizard.onBackPressed();
		frames(wizard.getWindow().getDecorView());
		tap(wizard.findViewById(R.id.rl_student_info_boy));
		assertEquals(1, wizard.mViewPager.getCurrentItem());
		tap(wizard.findViewById(R.id.rl_degree_primary));
		assertEquals(2, wizard.mViewPager.getCurrentItem());
		assertEquals("راهنمایی", text(wizard, R.id.txv_student_info_degree));
		((EditText) wizard.findViewById(R.id.edtxt_student_info_place)).setText("فرزانگان");
		tap(wizard.findViewById(R.id.txv_student_info_location));
		// No idle() is needed here: the ready button is pressed straight after the city is picked.
		shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_dialog_city)).performItemClick(2);
		tap(wizard.findViewById(R.id.btn_studentinfo_ready));
		assertTrue(wizard.isFinishing());
		assertEquals(MainActivity.class, follow(wizard).getClass());
	}

	/** Knows one city, Tabriz, north of latitude 30. */
	@Implements(Geocoder.class)
	public static class TabrizGeocoder {
		/**
		 * Ignores longitude and maxResults: any latitude above 30 gives one Address with only its
		 * locality set, and any other latitude gives an empty list, for example 38.08 gives one
		 * address and 0 gives none.
		 */
		@Implementation
		protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
			List<Address> found = new ArrayList<Address>();
			if (latitude > 30) {
				Address tabriz = new Address(new Locale("fa"));
				tabriz.setLocality("تبریز");
				found.add(tabriz);
			}
			return found;
		}
	}

	/**
	 * Only the latitude and longitude are set; the provider is GPS.
	 */
	private static Location location(double latitude, double longitude) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		return location;
	}

	private static String text(InfoWizardActivity wizard, int id) {
		return ((TextView) wizard.findViewById(id)).getText().toString();
	}
}
