/*
 * Tests the settings screen and the alarms it schedules. The form is filled from the "EllarixPref"
 * preferences; choosing a gender recolours the screen until cancel; saving needs a place name; and
 * the city comes from a location fix or a list. Further tests cover class reminders, task and
 * Thursday reminders, silencing during a lesson, and setting the reminders again after boot.
 * Before each test the default zone becomes Asia/Tehran and SystemClock is set to 6 Jan 2027
 * 10:00; the zone is restored afterwards. Alarms are read from the AlarmManager shadow and fired
 * by sending their PendingIntent, and fire returns the newest notification.
 */
package ir.ellarix.classplus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPendingIntent;

import ir.ellarix.classplus.AppTestBase;
import ir.ellarix.classplus.R;
import ir.ellarix.classplus.application.AppThemeManager;
import ir.ellarix.classplus.classes.Settings;
import ir.ellarix.classplus.database.DatabaseHelper;
import ir.ellarix.classplus.database.Tbl_Course;
import ir.ellarix.classplus.database.Tbl_CourseTime;
import ir.ellarix.classplus.database.Tbl_Task;
import ir.ellarix.classplus.entity.Course;
import ir.ellarix.classplus.entity.CourseTime;
import ir.ellarix.classplus.entity.Task;

/**
 * The settings screen and the reminders it switches on. The alarm classes read a fixed clock
 * (Wednesday 16 Dey 1405 = 6 Jan 2027, 10:00 in Tehran).
 */
@Config(instrumentedPackages = "ir.ellarix.classplus.alarm", shadows = SettingActivityTest.CopyingPendingIntent.class)
public class SettingActivityTest extends AppTestBase {

	/** A device hands PendingIntent a copy of the Intent; Robolectric would keep the caller's object. */
	@Implements(PendingIntent.class)
	public static class CopyingPendingIntent extends ShadowPendingIntent {
		@Implementation
		protected static PendingIntent getBroadcast(Context c, int code, Intent intent, int flags) {
			// Passing a copy means a later change to the caller's Intent does not alter an alarm
			// already set.
			return ShadowPendingIntent.getBroadcast(c, code, new Intent(intent), flags);
		}
	}

	/** The geocoding service knows the device is in Shiraz. */
	@Implements(Geocoder.class)
	public static class ShirazGeocoder {
		@Implementation
		protected List<Address> getFromLocation(double lat, double lon, int max) {
			Address a = new Address(Locale.getDefault());
			a.setLocality("شیراز");
			return Collections.singletonList(a);
		}
	}

	private final Context ctx = RuntimeEnvironment.getApplication();
	/**
	 * Holds the zone from before the test, because TimeZone.setDefault changes it for the whole
	 * JVM.
	 */
	private TimeZone zone;

	@Before
	public void fixedClock() {
		zone = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tehran"));
		SystemClock.setCurrentTimeMillis(at(6, 10, 0));
	}

	@After
	public void restoreZone() {
		TimeZone.setDefault(zone);
	}

	@Test
	public void opensFilledAndGenderRecoloursUntilCancel() {
		// Gender 1 checks the girl button and degree 2 the high-school button. Reminder time 45
		// selects minutes button 2 of 15, 30, 45 and 60.
		prefs().edit().putInt("student_gender", 1).putInt("student_degree", 2).putString("student_place_name", "البرز")
				.putString("student_city", "کرج").putBoolean("reminder_class", true).putInt("reminder_class_time", 45)
				.putBoolean("reminder_weekend", true).commit();
		SettingActivity s = start(SettingActivity.class);
		assertEquals("البرز", text(s, R.id.edtxt_student_info_place));
		assertEquals("کرج", text(s, R.id.txv_student_info_location));
		assertTrue(on(s, R.id.rdo_select_girl) && on(s, R.id.rdo_select_highschool));
		assertTrue(on(s, R.id.tgl_setting_weekend_reminder) && !on(s, R.id.tgl_setting_task_reminder));
		assertTrue(minutes(s, 2).isChecked() && !minutes(s, 1).isChecked());

		// Picking boy changes the theme at once. The boy icon turns white, while the girl icon and
		// btn_right's right-hand drawable take the boy colour.
		s.findViewById(R.id.rdo_select_boy).performClick();
		int boy = ctx.getColor(R.color.color_app_drawable_boy);
		assertTrue(AppThemeManager.isBoy());
		assertEquals(tint(Color.WHITE), icon(s, R.id.rdo_select_boy));
		assertEquals(tint(boy), icon(s, R.id.rdo_select_girl));
		assertEquals(tint(boy), s.btn_right.getCompoundDrawables()[2].getColorFilter());

		// btn_left cancels: the theme goes back to girl, and the stored gender stays 1.
		s.btn_left.performClick();
		assertTrue(AppThemeManager.isGirl() && s.isFinishing());
		assertEquals(1, prefs().getInt("student_gender", 0));
	}

	@Test
	@Config(shadows = ShirazGeocoder.class)
	public void saveStoresTheFormButNeedsAPlace() {
		SettingActivity s = start(SettingActivity.class);
		// University stores degree 3. The minutes buttons allow one choice, so picking 0 after 2
		// leaves only 0 checked.
		s.findViewById(R.id.rdo_select_boy).performClick();
		s.findViewById(R.id.rdo_select_univercity).performClick();
		s.findViewById(R.id.tgl_setting_task_reminder).performClick();
		s.findViewById(R.id.tgl_setting_silent).performClick();
		minutes(s, 2).performClick();
		minutes(s, 0).performClick();
		assertTrue(minutes(s, 0).isChecked() && !minutes(s, 2).isChecked());

		LocationManager lm = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
		// The location icon shows a searching toast. The simulated fix is then named Shiraz by the
		// geocoder, and the city dialog's item 2 replaces it with Isfahan.
		s.findViewById(R.id.img_student_info_location).performClick();
		assertEquals("در حال جستجوی شهر", lastToast());
		shadowOf(lm).simulateLocation(new Location(lm.getBestProvider(new Criteria(), true)));
		idle();
		assertEquals("شیراز", text(s, R.id.txv_student_info_location));
		s.findViewById(R.id.txv_student_info_location).performClick();
		ListView cities = ShadowDialog.getLatestDialog().findViewById(R.id.list_dialog_city);
		shadowOf(cities).performItemClick(2);
		assertEquals("اصفهان", text(s, R.id.txv_student_info_location));

		// With the place empty, save shows a toast, stays open and writes nothing.
		s.btn_right.performClick();
		assertEquals("لطفا نام محل تحصیل را وارد کنید.", lastToast());
		assertFalse(s.isFinishing() || prefs().contains("student_place_name"));

		((TextView) s.findViewById(R.id.edtxt_student_info_place)).setText("شریف");
		s.btn_right.performClick();
		assertTrue(s.isFinishing());
		SharedPreferences p = prefs();
		// The expected values are: boy = 2, university = 3, the place, the city, class reminder on
		// at 15 minutes, task reminder on, Thursday reminder off and silent on.
		assertEquals(Arrays.asList(2, 3, "شریف", "اصفهان", true, 15, true, false, true),
				Arrays.asList(p.getInt("student_gender", 0), p.getInt("student_degree", 0),
						p.getString("student_place_name", ""), p.getString("student_city", ""),
						p.getBoolean("reminder_class", false), p.getInt("reminder_class_time", 0),
						p.getBoolean("reminder_task", false), p.getBoolean("reminder_weekend", true),
						p.getBoolean("silent_phone", false)));
	}

	@Test
	public void classReminderComesBeforeTheLessonAndOpensIt() throws Exception {
		// A lesson on day 4, 11:00 to 12:00, which the alarms place on Wednesday the 6th. With 30
		// minutes chosen, the reminder is one alarm at 10:30 that repeats weekly.
		lesson("ریاضی", 4, 11 * 60, 12 * 60);
		SettingActivity s = start(SettingActivity.class);
		minutes(s, 1).performClick();
		save(s, "شریف");

		ScheduledAlarm a = alarmAt(at(6, 10, 30));
		assertEquals(1, alarms().size());
		assertEquals(7 * 24 * 3600 * 1000L, a.interval);
		Notification n = fire(a);
		assertEquals("ریاضی", n.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("11:00 الی 12:00", n.extras.getString(Notification.EXTRA_TEXT));
		// The notification's content intent opens that lesson's screen.
		LessonActivity lesson = start(LessonActivity.class, shadowOf(n.contentIntent).getSavedIntent());
		assertEquals("ریاضی", text(lesson, R.id.txv_lesson_title));

		// Editing the lesson's time moves its reminder; the removed time's alarm goes.
		Course c = new Tbl_Course(ctx).Select().get(0);
		Tbl_Course.getCourseList(ctx);
		// Replacing the lesson's times with 14:00 to 15:00 leaves one alarm, now at 13:30.
		Tbl_Course.updateCourseList(ctx, c, new ArrayList<>(Arrays.asList(new CourseTime(c, 4, 14 * 60, 15 * 60))));
		assertEquals(1, alarms().size());
		alarmAt(at(6, 13, 30));

		// Tapping the selected 30-minute button again clears it, and saving then removes every
		// class alarm.
		s = start(SettingActivity.class);
		minutes(s, 1).performClick();
		save(s, "شریف");
		assertTrue(alarms().isEmpty());
	}

	@Test
	public void taskRemindersAtTheTaskAndTheThursdayBefore() throws Exception {
		// A task due today at 12:00, homework due Sunday the 10th at 08:00, and one due yesterday.
		// The expected alarms are 6th 12:00, Thursday 7th 17:00 for the homework, and 10th 08:00;
		// the past task gets none.
		task("گزارش", 0, at(6, 12, 0));
		Task homework = task("تمرین", 2, at(10, 8, 0));
		task("قدیمی", 1, at(5, 8, 0));
		SettingActivity s = start(SettingActivity.class);
		s.findViewById(R.id.tgl_setting_task_reminder).performClick();
		s.findViewById(R.id.tgl_setting_weekend_reminder).performClick();
		save(s, "شریف");

		List<Long> times = new ArrayList<>();
		for (ScheduledAlarm a : alarms())
			times.add(a.triggerAtTime);
		Collections.sort(times);
		assertEquals(Arrays.asList(at(6, 12, 0), at(7, 17, 0), at(10, 8, 0)), times);

		Notification n = fire(alarmAt(at(7, 17, 0)));
		assertEquals("تمرین", n.extras.getString(Notification.EXTRA_TITLE));
		// The text is the due date in the Persian calendar. Opening the intent selects
		// EventViewActivity page 2, the homework's type.
		assertEquals("یکشنبه 20 دی 1405", n.extras.getString(Notification.EXTRA_TEXT));
		EventViewActivity events = start(EventViewActivity.class, shadowOf(n.contentIntent).getSavedIntent());
		idleFor(100);
		assertEquals(2, ((ViewPager) events.findViewById(R.id.event_view_pager)).getCurrentItem());

		// Moved to Thursday noon, before that Thursday's 17:00: its old Thursday reminder goes too.
		homework.task_date = at(7, 12, 0);
		new Tbl_Task(ctx).Update(homework);
		assertEquals(2, alarms().size());
		alarmAt(at(7, 12, 0));
	}

	@Test
	public void silentDuringTheLesson() throws Exception {
		// A lesson from 11:00 to 12:30 gives two alarms: the one at the start silences the ringer,
		// and the one at the end sets it back to normal.
		lesson("فیزیک", 4, 11 * 60, 12 * 60 + 30);
		SettingActivity s = start(SettingActivity.class);
		s.findViewById(R.id.tgl_setting_silent).performClick();
		save(s, "شریف");

		AudioManager audio = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
		assertEquals(2, alarms().size());
		fire(alarmAt(at(6, 11, 0)));
		assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
		fire(alarmAt(at(6, 12, 30)));
		assertEquals(AudioManager.RINGER_MODE_NORMAL, audio.getRingerMode());
	}

	@Test
	public void aRestartSetsTheRemindersTheSettingsAskForAgain() throws Exception {
		// Only the stored settings and rows exist; nothing was saved through the screen, so no
		// alarm is set yet.
		prefs().edit().putBoolean(Settings.REMINDER_CLASS, true).putInt(Settings.REMINDER_CLASS_TIME, 30)
				.putBoolean(Settings.REMINDER_TASK, true).putBoolean(Settings.REMINDER_WEEKEND, false).commit();
		lesson("ریاضی", 4, 11 * 60, 12 * 60);
		lesson("فیزیک", 5, 8 * 60, 9 * 60);
		task("تمرین", 2, at(10, 8, 0));
		assertTrue(alarms().isEmpty()); // as after a restart

		// After the boot broadcast the expected alarms are 10:30 (30 minutes before 11:00), the
		// 7th 07:30 for the day-5 lesson at 08:00, and the task at the 10th 08:00.
		ctx.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		idleFor(200);
		alarmAt(at(6, 10, 30));
		alarmAt(at(7, 7, 30));
		alarmAt(at(10, 8, 0));
		assertEquals(3, alarms().size()); // no Thursday reminder: switched off
	}

	/** Millis of that day of January 2027 at h:m in the default (Tehran) zone. */
	static long at(int day, int h, int m) {
		// clear() zeroes the seconds and milliseconds, and the default zone is Tehran, so at(6,
		// 10, 0) is 10:00 there.
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(2027, Calendar.JANUARY, day, h, m);
		return c.getTimeInMillis();
	}

	private SharedPreferences prefs() {
		return ctx.getSharedPreferences("EllarixPref", Context.MODE_PRIVATE);
	}

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static boolean on(android.app.Activity a, int id) {
		return ((CompoundButton) a.findViewById(id)).isChecked();
	}

	/** The class-reminder button i (15, 30, 45, 60 minutes). */
	private static CompoundButton minutes(SettingActivity s, int i) {
		// Child i of the minutes row, so index 1 is the 30-minute button.
		return (CompoundButton) ((LinearLayout) s.findViewById(R.id.ll_Setting_select_Time)).getChildAt(i);
	}

	private static Object icon(SettingActivity s, int id) {
		// Index 1 is the top compound drawable. Its colour filter is compared with a new
		// PorterDuffColorFilter, which is equal when the colour and mode match.
		return ((TextView) s.findViewById(id)).getCompoundDrawables()[1].getColorFilter();
	}

	private static PorterDuffColorFilter tint(int color) {
		return new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
	}

	/**
	 * Fills the place so that the save goes through, then checks that the screen finished.
	 */
	private static void save(SettingActivity s, String place) {
		((TextView) s.findViewById(R.id.edtxt_student_info_place)).setText(place);
		s.btn_right.performClick();
		assertTrue(s.isFinishing());
	}

	private void lesson(String title, int day, int start, int finish) {
		Course c = new Course(title, Color.RED, "", "", 1);
		new Tbl_Course(ctx).Insert(c);
		new Tbl_CourseTime(ctx).Insert(new CourseTime(c, day, start, finish));
	}

	private Task task(String title, int type, long due) throws Exception {
		Task t = new Task();
		t.title = title;
		t.type = type;
		t.task_date = due;
		// Written straight through the DAO, which sets no alarm; the boot test shows none exists
		// afterwards.
		DatabaseHelper.getHelper(ctx).getTaskDao().create(t);
		return t;
	}

	static List<ScheduledAlarm> alarms() {
		return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE))
				.getScheduledAlarms();
	}

	/** The alarm set for that time (the alarm keeps the clock's milliseconds). */
	private ScheduledAlarm alarmAt(long time) {
		for (ScheduledAlarm a : alarms())
			if (a.triggerAtTime / 1000 == time / 1000)
				return a;
		throw new AssertionError("no alarm at " + time);
	}

	/** Delivers the alarm and returns the newest notification. */
	private Notification fire(ScheduledAlarm a) throws Exception {
		// Sending the PendingIntent delivers the broadcast, and idle() lets its receiver run. The
		// newest notification is the last one in the list, or null when there is none.
		a.operation.send();
		idle();
		List<Notification> all = shadowOf((NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications();
		return all.isEmpty() ? null : all.get(all.size() - 1);
	}
}
