/*
 * Drives the event form through its own widgets. The type radio buttons show and hide the lesson,
 * grade and location fields, and a lesson is picked from a dialog. The date comes from the Persian
 * date wheels and the time from the time fragment, and a file is attached through a real file
 * chooser round trip. After saving, the tests check the stored Task, its scheduled alarms and the
 * list screen that opens next. The package-visible helpers textOf, clickRow, alarmsOf and date are
 * also used by the event list tests.
 */
package ir.ellarix.classplus.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.*;
import android.widget.*;

import com.ipaulpro.afilechooser.FileChooserActivity;

import java.io.File;
import java.util.*;

import net.simonvt.numberpicker.NumberPicker;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowDialog;

import ir.ellarix.classplus.AppTestBase;
import ir.ellarix.classplus.R;
import ir.ellarix.classplus.classes.Settings;
import ir.ellarix.classplus.database.*;
import ir.ellarix.classplus.entity.*;

public class EventInsertActivityTest extends AppTestBase {

	/**
	 * The application context shared with the tables and settings. The base class clears their
	 * static caches before each test.
	 */
	private final Context ctx = RuntimeEnvironment.getApplication();

	@Test
	public void addExamWithLessonDateTimeAndAttachment() throws Exception {
		// Both reminder settings are set before the form starts, and the two alarms asserted after
		// saving depend on them.
		Settings.getPref(ctx).setBoolean(Settings.REMINDER_TASK, true);
		Settings.getPref(ctx).setBoolean(Settings.REMINDER_WEEKEND, true);
		Settings.getPref(ctx).setInt(Settings.STUDENT_DEGREE, 3); // university
		// Lessons are inserted in this order, so Physics is expected at row 1 of the lesson
		// dialog.
		new Tbl_Course(ctx).Insert(new Course("Math", 0xff0000ff, "T", "R", 1));
		new Tbl_Course(ctx).Insert(new Course("Physics", 0xff00ff00, "T", "R", 1));
		EventInsertActivity form = start(EventInsertActivity.class);

		// isShown is false when any parent is hidden, so these flags reflect what the user sees.
		// The default event type shows only the location field.
		assertEquals("lesson:false grade:false location:true", shown(form)); // event
		form.findViewById(R.id.radio_event_homework).performClick();
		assertEquals("lesson:true grade:true location:false", shown(form));
		form.findViewById(R.id.radio_event_exam).performClick();
		assertEquals("lesson:true grade:true location:true", shown(form));

		text(form, R.id.etxt_event_title, "Final");
		text(form, R.id.etxt_event_desc, "Chapters 1-3");
		text(form, R.id.etxt_event_grade, "18");
		text(form, R.id.etxt_event_location, "Hall 2");
		// Idling lets the dialog appear before the latest dialog is looked up.
		form.findViewById(R.id.dialog_lesson).performClick();
		idle();
		clickRow(ShadowDialog.getLatestDialog().findViewById(R.id.list_dialog_lesson), 1);
		assertEquals("Physics", textOf(form, R.id.dialog_lesson));

		pickDate(form, "1450", "مهر", "12"); // Sunday 4 October 2071
		form.findViewById(R.id.txt_event_time).performClick();
		idle();
		// the stand-in's dialog: a RadialPickerLayout holding a TimePicker, then the OK button
		ViewGroup clock = (ViewGroup) ((ViewGroup) form.getSupportFragmentManager()
				.findFragmentByTag("TIME FRAG GETTER").getView()).getChildAt(0);
		// The TimePicker is the first child of the clock's first child, and the clock's second
		// child is the OK button.
		TimePicker time = (TimePicker) ((ViewGroup) clock.getChildAt(0)).getChildAt(0);
		time.setHour(9);
		time.setMinute(5);
		clock.getChildAt(1).performClick();
		idle();
		// The form pads the hour to two digits, so 9:05 shows as "09:05".
		assertEquals("09:05", textOf(form, R.id.txt_event_time));

		// An empty file in the external storage root is enough for the chooser to list it at row
		// 0.
		File file = new File(Environment.getExternalStorageDirectory(), "notes.pdf");
		file.getParentFile().mkdirs();
		file.createNewFile();
		form.findViewById(R.id.btn_event_attachment).performClick();
		// The request the form started for a result is replayed as the system would. The chooser
		// is started with it, and its result code and intent are then handed back to the form.
		IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
		Activity chooser = start(FileChooserActivity.class, request.intent);
		clickRow((ListView) ((ViewGroup) chooser.findViewById(android.R.id.content)).getChildAt(0), 0);
		shadowOf(form).receiveResult(request.intent, shadowOf(chooser).getResultCode(),
				shadowOf(chooser).getResultIntent());
		assertEquals("notes.pdf", textOf(form, R.id.tv_file_name));
		form.findViewById(R.id.tv_file_name).performClick();
		Intent open = shadowOf(form).getNextStartedActivity();
		// Tapping the file name views the file through a file URI of the same path.
		assertEquals(Intent.ACTION_VIEW + " " + Uri.fromFile(file), open.getAction() + " " + open.getData());

		form.btn_right.performClick();
		// Only one task has been saved, so row 0 is the one just made. Its type 1 is the exam
		// type.
		Task task = new Tbl_Task(ctx).Select().get(0);
		assertEquals("Final|Chapters 1-3|18|Hall 2|Physics|1|" + file.getAbsolutePath(), task.title + "|"
				+ task.description + "|" + task.grade + "|" + task.room + "|" + task.course.title + "|" + task.type
				+ "|" + task.attach);
		// a reminder on the Thursday 17:00 of the week before, and one at the exam
		assertEquals(Arrays.asList("2071-9-1 17:0", "2071-9-4 9:5"), alarmsOf(task.id));
		Activity list = follow(form);
		idleFor(100);
		// Saving opens the list on page 1, the exam tab, which matches the task's type 1.
		assertEquals(1, ((ViewPager) list.findViewById(R.id.event_view_pager)).getCurrentItem());
	}

	@Test
	public void datePickerFollowsPersianMonthLengthsAcrossTheYear() throws Exception {
		EventInsertActivity form = start(EventInsertActivity.class);
		pickDate(form, "1403", "اسفند", "30"); // 1403 is a leap year
		// Both weekday names come from the form, and 30 Esfand exists only because 1403 is a leap
		// year.
		assertEquals("پنج شنبه 30 اسفند 1403", textOf(form, R.id.txt_event_date));

		form.findViewById(R.id.txt_event_date).performClick();
		idle();
		Dialog picker = ShadowDialog.getLatestDialog();
		NumberPicker day = picker.findViewById(R.id.dialog_persian_date_picker_np_day);
		assertEquals(30, day.getValue()); // reopens on the chosen date
		// 1404 is not a leap year, so its last month has 29 days. The day wheel's maximum falls to
		// 29 and the chosen 30 is pulled down to 29.
		type(picker.findViewById(R.id.dialog_persian_date_picker_np_year), "1404");
		assertEquals("29 29", day.getMaxValue() + " " + day.getValue());
		picker.findViewById(R.id.dialog_persian_date_picker_done_button).performClick();
		assertEquals("جمعه 29 اسفند 1404", textOf(form, R.id.txt_event_date));

		pickDate(form, "1404", "فروردین", "1");
		assertEquals("جمعه 1 فروردین 1404", textOf(form, R.id.txt_event_date));
		text(form, R.id.etxt_event_title, "Nowruz");
		form.btn_right.performClick();
		// 1 Farvardin 1404 is stored as 21 March 2025, which date prints as 2025-2-21 because
		// months count from 0. The split drops the time part.
		assertEquals("2025-2-21", date(new Tbl_Task(ctx).Select().get(0).task_date).split(" ")[0]);
	}

	@Test
	public void saveRefusesMissingTitleBadGradeAndLessonlessExamOrHomework() throws Exception {
		// The same form is reused for exam and homework. With no lessons, saving shows a toast.
		// With no student degree set, the location field stays hidden.
		EventInsertActivity form = start(EventInsertActivity.class); // no lessons yet
		for (int type : new int[] { R.id.radio_event_exam, R.id.radio_event_homework }) {
			form.findViewById(type).performClick();
			text(form, R.id.etxt_event_title, "Quiz");
			form.btn_right.performClick();
			assertEquals("درسی ثبت نشده", lastToast());
			assertEquals(View.GONE, form.findViewById(R.id.etxt_event_location).getVisibility()); // not at university
		}

		new Tbl_Course(ctx).Insert(new Course("Math", 0xff0000ff, "T", "R", 1));
		// The form is started again after the lesson is inserted, so the new lesson list is
		// loaded.
		form = start(EventInsertActivity.class);
		form.findViewById(R.id.radio_event_exam).performClick();
		text(form, R.id.etxt_event_title, "Quiz");
		// Grades must lie between 0 and 20, so 21 puts an error on the grade field instead of
		// saving.
		text(form, R.id.etxt_event_grade, "21");
		form.btn_right.performClick();
		assertEquals("اعداد را بین0-20وارد کنید.", ((EditText) form.findViewById(R.id.etxt_event_grade)).getError());

		form.findViewById(R.id.radio_event_event).performClick();
		text(form, R.id.etxt_event_title, "");
		form.btn_right.performClick();
		assertEquals("فیلد را وارد کنید", ((EditText) form.findViewById(R.id.etxt_event_title)).getError());
		// None of the refused saves stored a task or moved on to another screen.
		assertEquals(0, new Tbl_Task(ctx).Select().size());
		assertNull(shadowOf(form).getNextStartedActivity());
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void aLongLessonListLimitsThePickerTo700dp() throws Exception {
		for (int i = 0; i < 11; i++)
			new Tbl_Course(ctx).Insert(new Course("L" + i, 0xff0000ff, "T", "R", 1));
		EventInsertActivity form = start(EventInsertActivity.class);
		form.findViewById(R.id.radio_event_exam).performClick();
		form.findViewById(R.id.dialog_lesson).performClick();
		idle();
		// At xhdpi one dp is 2 px, so the 700dp cap on the dialog is 1400 px. Eleven lessons are
		// enough to reach that cap.
		assertEquals(1400, ShadowDialog.getLatestDialog().getWindow().getAttributes().height);
	}

	/** Sets the date picker's wheels. */
	private static void pickDate(Activity form, String year, String month, String day) {
		// Opens the Persian date dialog, types year, month and day into its wheels in that order,
		// then presses done.
		form.findViewById(R.id.txt_event_date).performClick();
		idle();
		Dialog picker = ShadowDialog.getLatestDialog();
		type(picker.findViewById(R.id.dialog_persian_date_picker_np_year), year);
		type(picker.findViewById(R.id.dialog_persian_date_picker_np_month), month);
		type(picker.findViewById(R.id.dialog_persian_date_picker_np_day), day);
		picker.findViewById(R.id.dialog_persian_date_picker_done_button).performClick();
		idle();
	}

	/** Types into a wheel's field and leaves it. */
	private static void type(NumberPicker wheel, String value) {
		// The wheel takes its typed value when its field loses focus, so focus is given first and
		// cleared afterwards. The month is typed as its displayed name.
		EditText input = wheel.findViewById(net.simonvt.numberpicker.R.id.np__numberpicker_input);
		input.requestFocus();
		input.setText(value);
		input.clearFocus();
		idle();
	}

	private static void text(Activity a, int id, String value) {
		((TextView) a.findViewById(id)).setText(value);
	}

	static String textOf(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String shown(Activity form) {
		return "lesson:" + form.findViewById(R.id.dialog_lesson).isShown() + " grade:"
				+ form.findViewById(R.id.etxt_event_grade).isShown() + " location:"
				+ form.findViewById(R.id.etxt_event_location).isShown();
	}

	static void clickRow(ListView list, int position) {
		// Idling before the click lets the list lay out its rows. The child at the given index is
		// the row at that position only while the first visible row is 0.
		idle();
		list.performItemClick(list.getChildAt(position), position, position);
		idle();
	}

	/** When the alarms set for the task go off, in order. */
	static List<String> alarmsOf(int taskId) {
		// Keeps only alarms whose pending intent carries this task's id as the task_id extra.
		// Alarms without that extra read as -1 and are skipped.
		AlarmManager am = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
		List<String> times = new ArrayList<String>();
		for (ScheduledAlarm alarm : shadowOf(am).getScheduledAlarms()) {
			if (shadowOf(alarm.operation).getSavedIntent().getIntExtra("task_id", -1) == taskId) {
				times.add(date(alarm.getTriggerAtMs()));
			}
		}
		return times;
	}

	/** year-month(0-based)-day hour:minute in the device's zone */
	static String date(long ms) {
		// Uses the device's default zone, as the tasks' GregorianCalendar dates do. Fields are not
		// padded, so 17:00 prints as "17:0".
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(ms);
		return c.get(Calendar.YEAR) + "-" + c.get(Calendar.MONTH) + "-" + c.get(Calendar.DAY_OF_MONTH) + " "
				+ c.get(Calendar.HOUR_OF_DAY) + ":" + c.get(Calendar.MINUTE);
	}
}
