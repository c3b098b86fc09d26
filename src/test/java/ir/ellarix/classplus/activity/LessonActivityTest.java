/*
 * Tests of the lesson list (LessonViewActivity, with one tab per weekday), the lesson screen, the
 * lesson editor reached from it, the long-press menu, and an unknown lesson id. Lessons are stored
 * as the editor stores them, through Tbl_Course.addToCourseList, with times given in minutes from
 * midnight on a numbered day; tasks go in through Tbl_Task. page() taps a tab and reads that
 * page's ListView, rows() flattens the laid-out rows into text, and menu() long-presses a row with
 * real touch events. Alarm counts come from the alarms() helper of SettingActivityTest.
 */
package ir.ellarix.classplus.activity;

import static ir.ellarix.classplus.activity.SettingActivityTest.alarms;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import ir.ellarix.classplus.AppTestBase;
import ir.ellarix.classplus.R;
import ir.ellarix.classplus.classes.Settings;
import ir.ellarix.classplus.database.Tbl_Course;
import ir.ellarix.classplus.database.Tbl_Task;
import ir.ellarix.classplus.entity.Course;
import ir.ellarix.classplus.entity.CourseTime;
import ir.ellarix.classplus.entity.Task;
import ir.ellarix.classplus.enumeration.enum_eventtype;
import ir.ellarix.classplus.enumeration.enum_weekdays;

public class LessonActivityTest extends AppTestBase {

	private final Context app = RuntimeEnvironment.getApplication();

	@Test
	public void lessonListHasATabADayWithThatDaysTimesInStartOrderAndATapOpensTheLesson() throws Exception {
		// Physics is on day 2 from 600 to 690 (10:00–11:30) and on day 3; maths is on day 2 from
		// 480 to 570 (08:00–09:30). Maths is stored second but listed first, so the rows follow
		// start time.
		lesson("فیزیک", 0xff00ff00, 2, 600, 690, 3, 480, 540);
		lesson("ریاضی", 0xffff0000, 2, 480, 570);
		LessonViewActivity list = start(LessonViewActivity.class);

		ViewGroup tabs = (ViewGroup) ((ViewGroup) list.findViewById(R.id.lesson_view_tabs)).getChildAt(0);
		// Seven tabs, one for each weekday; day value 2 appears under tab 4.
		assertEquals(7, tabs.getChildCount());
		assertEquals("دوشنبه", ((TextView) tabs.getChildAt(4)).getText().toString());
		ListView monday = page(list, 4);
		assertEquals("ریاضی 08:00 الی 09:30|فیزیک 10:00 الی 11:30|", rows(monday));
		// Each row's colour strip is tinted with the course colour using SRC_ATOP; row 0 is maths,
		// so it is red.
		assertEquals(new PorterDuffColorFilter(0xffff0000, PorterDuff.Mode.SRC_ATOP), colour(monday, 0));
		assertEquals(new PorterDuffColorFilter(0xff00ff00, PorterDuff.Mode.SRC_ATOP), colour(monday, 1));
		// Clicking row 1 opens the lesson screen for physics, and follow() returns that activity.
		monday.performItemClick(monday.getChildAt(1), 1, 1);
		Activity lesson = follow(list);
		assertEquals("فیزیک", text(lesson, R.id.txv_lesson_title));
	}

	@Test
	public void lessonScreenShowsItsDetailsTimesExamsAndHomeworkAndOpensTheEditors() {
		// Maths is on day 2 (08:00–09:30) and day 4 (10:00–11:00); of the four tasks, only maths'
		// exam and homework should be listed, which leaves out the Event and the other course's
		// exam.
		Course math = lesson("ریاضی", 0xffff0000, 2, 480, 570, 4, 600, 660);
		Course other = lesson("فیزیک", 0xff00ff00, 3, 480, 540);
		task("امتحان ریاضی", enum_eventtype.Exam, math);
		task("تمرین ریاضی", enum_eventtype.HomeWork, math);
		task("اردو", enum_eventtype.Event, math);
		task("امتحان فیزیک", enum_eventtype.Exam, other);
		LessonActivity screen = open(math);

		assertEquals("ریاضی", text(screen, R.id.txv_lesson_title));
		assertEquals("احمدی", text(screen, R.id.txv_leasson_teacher));
		assertEquals("کلاس ۳", text(screen, R.id.txv_lesson_location));
		// The colour is kept as the view's tag, not read back from a drawable.
		assertEquals(0xffff0000, screen.findViewById(R.id.v_color).getTag());
		// One line per time, formatted as "day : start to finish" and joined by newlines; 600 and
		// 660 minutes read as 10:00 and 11:00.
		assertEquals("دوشنبه : 08:00 تا 09:30\nچهارشنبه : 10:00 تا 11:00", text(screen, R.id.txv_lesson_times));
		ListView tasks = (ListView) screen.findViewById(R.id.list_lesson);
		// the screen shows the first row; the others are below it
		ArrayList<String> titles = new ArrayList<String>();
		// The titles come from the adapter's items, not its child views, because only the first
		// row is laid out.
		for (int i = 0; i < tasks.getAdapter().getCount(); i++)
			titles.add(((Task) tasks.getAdapter().getItem(i)).title);
		assertEquals(2, titles.size());
		assertTrue(titles.contains("امتحان ریاضی") && titles.contains("تمرین ریاضی"));

		// btn_right opens the editor with the Course itself as a serializable extra; btn_left
		// opens the event editor.
		screen.btn_right.performClick();
		Intent editor = shadowOf(screen).getNextStartedActivity();
		assertEquals(LessonInsertActivity.class.getName(), editor.getComponent().getClassName());
		assertEquals(math.id, ((Course) editor.getSerializableExtra(LessonInsertActivity.EDIT_MODE_STRING)).id);
		screen.btn_left.performClick();
		assertEquals(EventInsertActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void editingOpensFilledAndSaveReplacesTheTimesInListAndTimetable() throws Exception {
		Course math = lesson("ریاضی", 0xffff0000, 2, 480, 570, 4, 600, 660);
		LessonActivity screen = open(math);
		screen.btn_right.performClick();
		LessonInsertActivity editor = (LessonInsertActivity) follow(screen);

		assertEquals("ریاضی", text(editor, R.id.etxt_Title));
		assertEquals("احمدی", text(editor, R.id.etxt_teacher_name));
		assertEquals(0xffff0000, editor.findViewById(R.id.v_color_picker).getTag());
		// The day rows are found by their enum_weekdays tag; Wednesday's first time starts at
		// 10:00.
		View wednesday = editor.findViewById(R.id.ll_day_time_insert).findViewWithTag(enum_weekdays.WEDNESDAY);
		ViewGroup times = (ViewGroup) wednesday.findViewById(R.id.ll_time_container);
		assertEquals("10:00", ((TextView) times.getChildAt(0).findViewById(R.id.tv_time_from)).getText().toString());
		// One row for each day the lesson uses, Monday and Wednesday.
		assertEquals(2, ((ViewGroup) editor.findViewById(R.id.ll_day_time_insert)).getChildCount());

		((TextView) editor.findViewById(R.id.etxt_Title)).setText("ریاضی ۲");
		// Clicking Monday in the day selector switches that day off, dropping its times.
		editor.findViewById(R.id.ll_days_select).findViewWithTag(enum_weekdays.MONDAY).performClick();
		// "Add" on Wednesday appends a time from the last end, 11:00 to 12:00.
		wednesday.findViewById(R.id.ll_add_container).performClick();
		editor.btn_right.performClick();
		Activity list = follow(editor);

		// Monday's page is now empty, and Wednesday (day 4) sits under tab 2.
		assertEquals("", rows(page(list, 4)));
		assertEquals("ریاضی ۲ 10:00 الی 11:00|ریاضی ۲ 11:00 الی 12:00|", rows(page(list, 2)));
		// the timetable draws the cached course list
		assertEquals(1, Tbl_Course.getCourseList(app).size());
		Course shown = Tbl_Course.getCourseList(app).get(0);
		assertEquals("ریاضی ۲", shown.title);
		StringBuilder drawn = new StringBuilder();
		for (CourseTime ct : shown.getCoursetimes())
			drawn.append(ct.course_day + " " + ct.time_start + " " + ct.time_finish + "|");
		// The new time reads 660–720, that is 11:00–12:00, after the edited 600–660.
		assertEquals("4 600 660|4 660 720|", drawn.toString());
	}

	@Test
	public void longPressMenuDeletesALessonWithItsAlarmsAndViewsOrEditsAnother() throws Exception {
		// Writes directly to the app's shared preferences file so that class reminders and phone
		// silencing are on before any lesson is stored.
		app.getSharedPreferences("EllarixPref", Context.MODE_PRIVATE).edit().putBoolean(Settings.REMINDER_CLASS, true)
				.putBoolean(Settings.SILENT_PHONE, true).commit();
		Course math = lesson("ریاضی", 0xffff0000, 2, 480, 570);
		Course physics = lesson("فیزیک", 0xff00ff00, 2, 600, 690, 3, 480, 540);
		LessonViewActivity list = start(LessonViewActivity.class);
		ListView monday = page(list, 4);
		assertEquals(9, alarms().size()); // a reminder and silence at start and end, a time

		// Row 1 is physics, since rows are ordered by start time.
		menu(monday, 1, "حذف درس");
		// The long press must show only the menu, not open the lesson as a tap would.
		assertNull(shadowOf(list).getNextStartedActivity()); // the long press opens no lesson
		assertEquals("ریاضی 08:00 الی 09:30|", rows(monday));
		// Physics is gone from both the database and the cached list, and only maths' single time
		// keeps its 3 alarms.
		assertNull(new Tbl_Course(app).SelectById(physics.id));
		assertEquals(1, Tbl_Course.getCourseList(app).size());
		assertEquals("ریاضی", Tbl_Course.getCourseList(app).get(0).title);
		assertEquals(3, alarms().size());

		menu(monday, 0, "نمایش درس");
		// -1 is the fallback, so a missing extra would fail against maths' id.
		assertEquals(math.id, shadowOf(list).getNextStartedActivity().getIntExtra(LessonActivity.VIEW_MODE_STRING, -1));
		menu(monday, 0, "ویرایش درس");
		LessonInsertActivity editor = (LessonInsertActivity) follow(list);
		assertEquals("ریاضی", text(editor, R.id.etxt_Title));
		View mondayTimes = editor.findViewById(R.id.ll_day_time_insert).findViewWithTag(enum_weekdays.MONDAY);
		// The editor opened from the menu shows maths' Monday time starting at 08:00.
		assertEquals("08:00", text(mondayTimes, R.id.tv_time_from));
	}

	@Test
	public void anUnknownLessonClosesWithAMessage() {
		// Id 99 belongs to no stored lesson, so the screen shows a toast and finishes.
		Intent i = new Intent(app, LessonActivity.class).putExtra(LessonActivity.VIEW_MODE_STRING, 99);
		LessonActivity screen = start(LessonActivity.class, i);
		assertEquals("درسی یافت نشد.", lastToast());
		assertTrue(screen.isFinishing());
	}

	/** Taps the lesson list's tab at the position; gives that page's list. */
	private static ListView page(Activity list, int tab) {
		// The tab strip's first child holds the tab views, one per position.
		ViewGroup tabs = (ViewGroup) ((ViewGroup) list.findViewById(R.id.lesson_view_tabs)).getChildAt(0);
		tap(tabs.getChildAt(tab));
		ViewPager pager = (ViewPager) list.findViewById(R.id.lesson_view_pager);
		// The tap has already made the page, so its fragment's view exists and holds the list
		// being read.
		Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, tab);
		return (ListView) page.getView().findViewById(R.id.lv_lesson_view_list);
	}

	/** Long-presses the row as a finger does, then picks the entry of the lesson menu. */
	private static void menu(ListView rows, int i, String entry) {
		// Touches the row's horizontal centre 10 px below its top, in window coordinates, because
		// the events are sent to the root view.
		View row = rows.getChildAt(i), window = row.getRootView();
		int[] at = new int[2];
		row.getLocationInWindow(at);
		long now = SystemClock.uptimeMillis();
		window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0] + row.getWidth() / 2, at[1] + 10, 0));
		// Waiting the tap timeout plus the long-press timeout plus 100 ms lets the long press fire
		// before ACTION_UP is sent.
		idleFor(ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 100);
		// The UP event keeps the DOWN event's down time so that both belong to one gesture.
		window.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, at[0] + row.getWidth() / 2, at[1] + 10, 0));
		idle();
		ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.list_dialog_contextmenu);
		// Matches entries by equality with the adapter item and clicks every match, using the
		// laid-out child at the same index.
		for (int j = 0; j < menu.getCount(); j++)
			if (entry.equals(menu.getItemAtPosition(j)))
				menu.performItemClick(menu.getChildAt(j), j, j);
		idle();
	}

	/** The rows as "title times|". */
	private static String rows(ListView rows) {
		StringBuilder s = new StringBuilder();
		// Only laid-out children are read, not the adapter's full count.
		for (int i = 0; i < rows.getChildCount(); i++)
			s.append(text(rows.getChildAt(i), R.id.txv_lessonview_title) + " " + text(rows.getChildAt(i), R.id.txt_lesson_time) + "|");
		return s.toString();
	}

	private static Object colour(ListView rows, int i) {
		return rows.getChildAt(i).findViewById(R.id.view_colord_text).getBackground().getColorFilter();
	}

	private LessonActivity open(Course course) {
		return start(LessonActivity.class,
				new Intent(app, LessonActivity.class).putExtra(LessonActivity.VIEW_MODE_STRING, course.id));
	}

	private static String text(Activity a, int id) {
		// Goes through the decor view so any view in the window is found.
		return text(a.getWindow().getDecorView(), id);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** Stores a lesson as the editor does; times are day, start, finish triples. */
	private Course lesson(String title, int color, int... times) {
		// The course list and the current settings are read first, with their results dropped,
		// before addToCourseList runs.
		Tbl_Course.getCourseList(app);
		Settings.getSetting(app).LoadCurrentSetting();
		Course c = new Course(title, color, "احمدی", "کلاس ۳", 1);
		ArrayList<CourseTime> list = new ArrayList<CourseTime>();
		// Reads the times as triples; a length that is not a multiple of 3 throws on times[i + 1]
		// or times[i + 2].
		for (int i = 0; i < times.length; i += 3)
			list.add(new CourseTime(c, times[i], times[i + 1], times[i + 2]));
		Tbl_Course.addToCourseList(app, c, list);
		return c;
	}

	private void task(String title, enum_eventtype type, Course course) {
		Task t = new Task();
		t.title = title;
		t.type = type.toValue();
		t.course = course;
		// Grade -1 and the current time fill fields the Task needs; the type is stored as its enum
		// value.
		t.grade = -1;
		t.task_date = System.currentTimeMillis();
		new Tbl_Task(app).Insert(t);
	}
}
