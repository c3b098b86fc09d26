/*
 * Tests of the lesson editor: typing the fields, choosing a colour from a swatch dialog, switching
 * days on and off in the day selector, adding time rows, and setting times through a TimePicker.
 * Both the colour dialog and the time dialog are found as the dialog fragment tagged "TIME FRAG
 * GETTER", and their inner views are searched depth-first. Saving stores the course, checked here
 * by reading it back by id, and schedules alarms according to the preferences. Other tests cover
 * the validation order and the purchase prompt for a fourth lesson. The field a holds the screen
 * under test, and every helper reads it, so each test assigns it before calling them.
 */
package ir.ellarix.classplus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.android.colorpicker.ColorPickerSwatch;
import com.android.vending.billing.IabHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;

import ir.ellarix.classplus.AppTestBase;
import ir.ellarix.classplus.R;
import ir.ellarix.classplus.classes.Settings;
import ir.ellarix.classplus.database.Tbl_Course;
import ir.ellarix.classplus.dialogs.PurchaseDialog;
import ir.ellarix.classplus.entity.Course;
import ir.ellarix.classplus.entity.CourseTime;
import ir.ellarix.classplus.enumeration.enum_weekdays;
import ir.ellarix.classplus.util.IAPUtil;
import ir.ellarix.classplus.util.UtilColor;

public class LessonInsertActivityTest extends AppTestBase {

	private final Context app = RuntimeEnvironment.getApplication();
	private LessonInsertActivity a;

	@Test
	public void addLessonStoresItSetsItsRemindersAndOpensTheList() throws Exception {
		// A lesson stored beforehand must show up as the title's first autocomplete suggestion.
		storeLesson("فیزیک");
		// Degree 3 shows the room field (the default hides it); reminders come 10 minutes early,
		// and silencing is on.
		app.getSharedPreferences("EllarixPref", Context.MODE_PRIVATE).edit().putInt(Settings.STUDENT_DEGREE, 3)
				.putBoolean(Settings.REMINDER_CLASS, true).putInt(Settings.REMINDER_CLASS_TIME, 10).putBoolean(Settings.SILENT_PHONE, true).commit();
		a = start(LessonInsertActivity.class);

		assertEquals("فیزیک", ((AutoCompleteTextView) a.findViewById(R.id.etxt_Title)).getAdapter().getItem(0));
		assertEquals(View.VISIBLE, a.findViewById(R.id.etxt_location).getVisibility());
		type(R.id.etxt_Title, "ریاضی");
		type(R.id.etxt_teacher_name, "احمدی");
		type(R.id.etxt_location, "کلاس ۳");
		pickColour();
		// Two presses of "add" on a new Monday give 07:00–08:00 and then 08:00–09:00.
		ViewGroup monday = add(toggleDay(enum_weekdays.MONDAY), 2);
		assertEquals("07:00 08:00|08:00 09:00", shown(monday));
		// Moving the first start to 07:30 stores 450–480 minutes; the second time stays at
		// 480–540.
		pickTime(monday.getChildAt(0).findViewById(R.id.tv_time_from), 7, 30);
		a.btn_right.performClick();

		assertEquals(LessonViewActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
		// Index 1, because the lesson stored first sits at index 0.
		Course c = Tbl_Course.getCourseList(app).get(1);
		assertEquals("ریاضی احمدی کلاس ۳", c.title + " " + c.teacher + " " + c.room);
		// pickColour takes the first swatch, which is the first colour choice.
		assertEquals(UtilColor.colorChoice(app)[0], c.color);
		assertEquals("2 450 480|2 480 540|", stored(c));
		// a time gets a reminder (first: 10 minutes before the next Monday 07:30) and silence at its start and end
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		// Two times, each with a reminder and silence at start and end, make 6 alarms.
		assertEquals(6, alarms.getScheduledAlarms().size());
		// The expected time is 07:20 (07:30 less 10 minutes), moved forward day by day until it is
		// a Monday not yet past; its seconds are left as now.
		Calendar expected = Calendar.getInstance();
		expected.set(Calendar.HOUR_OF_DAY, 7);
		expected.set(Calendar.MINUTE, 20);
		while (expected.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY || expected.getTimeInMillis() < System.currentTimeMillis())
			expected.add(Calendar.DAY_OF_MONTH, 1);
		// Comparing whole minutes ignores the seconds that the Calendar was not cleared of.
		assertEquals(expected.getTimeInMillis() / 60000, alarms.peekNextScheduledAlarm().getTriggerAtMs() / 60000);
	}

	@Test
	public void aLessonAddedFromTheEventsScreenBeforeTheTimetableIsStoredWithItsReminder() throws Exception {
		// Only reminders are on, so the single time gets exactly 1 alarm.
		app.getSharedPreferences("EllarixPref", Context.MODE_PRIVATE).edit().putBoolean(Settings.REMINDER_CLASS, true).commit();
		EventViewActivity events = start(EventViewActivity.class);
		events.btn_right.performClick(); // "افزودن درس"
		a = (LessonInsertActivity) follow(events);
		type(R.id.etxt_Title, "ریاضی");
		pickColour();
		// One press gives 07:00–08:00, stored as 420–480.
		add(toggleDay(enum_weekdays.MONDAY), 1);
		a.btn_right.performClick();

		assertEquals(1, shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().size());
		assertEquals(1, Tbl_Course.getCourseList(app).size());
		assertEquals("2 420 480|", stored(Tbl_Course.getCourseList(app).get(0)));
	}

	@Test
	public void missingTitleColourOrTimeShowsItsMessageAndSavesNothing() {
		a = start(LessonInsertActivity.class);
		// not a university student: no room field
		assertEquals(View.GONE, a.findViewById(R.id.etxt_location).getVisibility());

		// Checks run in order: a missing title sets a field error, then a missing colour shows a
		// toast, then a missing time shows another toast.
		a.btn_right.performClick();
		assertEquals("فیلد را وارد کنید", ((TextView) a.findViewById(R.id.etxt_Title)).getError().toString());
		type(R.id.etxt_Title, "ریاضی");
		a.btn_right.performClick();
		assertEquals("لطفا یک رنگ اتنخاب کنید", lastToast());
		pickColour();
		ViewGroup monday = add(toggleDay(enum_weekdays.MONDAY), 2);
		// Row 1 is deleted before row 0 so that each index is still valid when it is used.
		monday.getChildAt(1).findViewById(R.id.img_time_delete_time).performClick();
		monday.getChildAt(0).findViewById(R.id.img_time_delete_time).performClick();
		a.btn_right.performClick();
		assertEquals("ساعت درس را اضافه کنید.", lastToast());

		assertNull(shadowOf(a).getNextStartedActivity());
		assertFalse(a.isFinishing());
		assertEquals(0, new Tbl_Course(app).Select().size());
	}

	@Test
	public void pickedTimesAddAfterThemAndOnlySelectedDaysAreSaved() {
		// Loads the course list before the editor opens, so the saved lesson is read back from it
		// below.
		Tbl_Course.getCourseList(app);
		a = start(LessonInsertActivity.class);
		type(R.id.etxt_Title, "ریاضی");
		pickColour();
		View mondayRow = toggleDay(enum_weekdays.MONDAY);
		ViewGroup monday = add(mondayRow, 2);
		View second = monday.getChildAt(1);
		// The end is picked first, so the 09:30 start never lies after the old 09:00 end.
		pickTime(second.findViewById(R.id.tv_time_to), 10, 45);
		pickTime(second.findViewById(R.id.tv_time_from), 9, 30);
		assertEquals("07:00 08:00|09:30 10:45", shown(monday));
		// "add" starts at the last end's hour
		monday.getChildAt(0).findViewById(R.id.img_time_delete_time).performClick();
		// After row 0 is deleted, the last end is 10:45, so the new rows start at 10:00 and then
		// 11:00.
		add(mondayRow, 2);
		assertEquals("09:30 10:45|10:00 11:00|11:00 12:00", shown(monday));
		// an end before the start pulls the start back an hour
		pickTime(monday.getChildAt(2).findViewById(R.id.tv_time_to), 9, 0);
		assertEquals("08:00 09:00", shown(monday).split("\\|")[2]);
		// a day switched off takes its times with it
		add(toggleDay(enum_weekdays.TUESDAY), 1);
		assertNull(toggleDay(enum_weekdays.TUESDAY));

		a.btn_right.performClick();
		// Times are stored in row order, not sorted: 570–645 (09:30–10:45), 600–660, then 480–540
		// (the end picked as 09:00 moved the start back to 08:00).
		assertEquals("2 570 645|2 600 660|2 480 540|", stored(Tbl_Course.getCourseList(app).get(0)));
	}

	@Test
	public void withoutPurchaseAFourthLessonAsksToBuyButEditingStaysAllowed() {
		for (String title : new String[] { "الف", "ب", "ج" })
			storeLesson(title);

		a = start(LessonInsertActivity.class);
		Dialog purchase = ShadowDialog.getLatestDialog();
		assertTrue(purchase instanceof PurchaseDialog && purchase.isShowing());
		purchase.findViewById(R.id.dialog_purchase_btn_ok).performClick();
		idle();
		// The purchase fails in the test, so the toast shows and the editor finishes.
		assertEquals("خرید نا موفق بود.", lastToast());
		assertTrue(a.isFinishing());

		a = start(LessonInsertActivity.class);
		// Backing out of the dialog also finishes the editor, and nothing is added.
		ShadowDialog.getLatestDialog().onBackPressed();
		assertTrue(a.isFinishing());
		assertEquals(3, new Tbl_Course(app).Select().size());

		// The shown-dialog count is kept so that the two starts below can be checked to show no
		// new dialog.
		int shown = ShadowDialog.getShownDialogs().size();
		Intent edit = new Intent(app, LessonInsertActivity.class).putExtra(LessonInsertActivity.EDIT_MODE_STRING,
				Tbl_Course.getCourseList(app).get(0));
		a = start(LessonInsertActivity.class, edit);
		// The purchase flag is reset in finally so that later tests see the unpurchased state even
		// if the start throws.
		IabHelper.setPurchased(IAPUtil.SKU_FULL_VERSION, true);
		try {
			start(LessonInsertActivity.class);
		} finally {
			IabHelper.setPurchased(IAPUtil.SKU_FULL_VERSION, false);
		}
		assertEquals(shown, ShadowDialog.getShownDialogs().size());
		assertFalse(a.isFinishing());
	}

	private String stored(Course c) {
		StringBuilder s = new StringBuilder();
		// Reads the course back from the database by id rather than from the cached list.
		for (CourseTime ct : new Tbl_Course(app).SelectById(c.id).getCoursetimes())
			s.append(ct.course_day + " " + ct.time_start + " " + ct.time_finish + "|");
		return s.toString();
	}

	private void storeLesson(String title) {
		Tbl_Course.getCourseList(app);
		Settings.getSetting(app).LoadCurrentSetting();
		// Colour 1, one time on day 0 from 480 to 540, enough to count toward the lesson limit.
		Course c = new Course(title, 1, "", "", 1);
		ArrayList<CourseTime> times = new ArrayList<CourseTime>();
		times.add(new CourseTime(c, 0, 480, 540));
		Tbl_Course.addToCourseList(app, c, times);
	}

	private void type(int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	private void pickColour() {
		a.findViewById(R.id.v_color_picker).performClick();
		idle();
		// Clicks the first ColorPickerSwatch found depth-first in the dialog fragment's view.
		first(dialogView(), ColorPickerSwatch.class).performClick();
		idle();
	}

	/** Toggles the day's button; gives the day's row, null when the day is off. */
	private View toggleDay(enum_weekdays day) {
		// Each call flips the day, so calling it twice for a day switches the day back off.
		a.findViewById(R.id.ll_days_select).findViewWithTag(day).performClick();
		return a.findViewById(R.id.ll_day_time_insert).findViewWithTag(day);
	}

	/** Presses the day's "add" n times; gives the day's time rows. */
	private static ViewGroup add(View dayRow, int n) {
		for (int i = 0; i < n; i++)
			dayRow.findViewById(R.id.ll_add_container).performClick();
		return (ViewGroup) dayRow.findViewById(R.id.ll_time_container);
	}

	/**
	 * Gives "from to" pairs joined by "|", e.g. "07:00 08:00|08:00 09:00".
	 */
	private static String shown(ViewGroup times) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < times.getChildCount(); i++) {
			View t = times.getChildAt(i);
			s.append(i > 0 ? "|" : "").append(((TextView) t.findViewById(R.id.tv_time_from)).getText())
					.append(" ").append(((TextView) t.findViewById(R.id.tv_time_to)).getText());
		}
		return s.toString();
	}

	private void pickTime(View field, int hour, int minute) {
		field.performClick();
		idle();
		// The hour and minute are set on the picker, then the first Button found depth-first is
		// pressed to accept them.
		TimePicker picker = first(dialogView(), TimePicker.class);
		picker.setHour(hour);
		picker.setMinute(minute);
		first(dialogView(), Button.class).performClick();
		idle();
	}

	private ViewGroup dialogView() {
		return (ViewGroup) ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("TIME FRAG GETTER")).getView();
	}

	/**
	 * Checks each child before descending into it, so the first match in pre-order wins; gives
	 * null when none matches.
	 */
	private static <T extends View> T first(ViewGroup root, Class<T> type) {
		for (int i = 0; i < root.getChildCount(); i++) {
			View child = root.getChildAt(i);
			if (type.isInstance(child))
				return type.cast(child);
			T found = child instanceof ViewGroup ? first((ViewGroup) child, type) : null;
			if (found != null)
				return found;
		}
		return null;
	}
}
