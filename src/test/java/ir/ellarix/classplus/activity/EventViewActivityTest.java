/*
 * Checks the event list and the lesson screen against tasks written straight into the table. Tasks
 * are spread over tabs by type, and each row shows its date, time, description, place, grade and
 * colour. The row menu acts on tasks: marking one done or dismissing it covers the row with a
 * coloured status and removes its alarms. Deleting removes the row, the stored task and its
 * alarms. Other entries open the form, either empty for a new event or filled for editing.
 */
package ir.ellarix.classplus.activity;

import static ir.ellarix.classplus.activity.EventInsertActivityTest.alarmsOf;
import static ir.ellarix.classplus.activity.EventInsertActivityTest.clickRow;
import static ir.ellarix.classplus.activity.EventInsertActivityTest.textOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.*;
import android.support.v4.app.Fragment;
import android.view.*;
import android.widget.*;

import java.util.*;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import ir.ellarix.classplus.AppTestBase;
import ir.ellarix.classplus.R;
import ir.ellarix.classplus.classes.Settings;
import ir.ellarix.classplus.database.*;
import ir.ellarix.classplus.entity.*;

public class EventViewActivityTest extends AppTestBase {

	private final Context ctx = RuntimeEnvironment.getApplication();
	private final Tbl_Task tasks = new Tbl_Task(ctx);
	private Course math;

	@Before
	public void remindersOnAndALesson() {
		Settings.getPref(ctx).setBoolean(Settings.REMINDER_TASK, true);
		Settings.getSetting(ctx).LoadCurrentSetting(); // as the app does
		math = new Course("Math", 0xff0000ff, "T", "R", 1);
		new Tbl_Course(ctx).Insert(math);
	}

	@Test
	public void listShowsEachTypeOnItsTabAndTheMenuActsOnTasks() throws Exception {
		// Arguments are title, type, grade, year, month from 0, day, room and description. A grade
		// of -1 hides the grade view, as the trip row checks.
		task("Trip", 0, -1, 2025, 2, 20, "Museum", "Bring ID");
		task("Nowruz", 0, -1, 2025, 2, 21, null, null);
		// The exam on 1 June 2071 comes after the midterm on 1 May 2071, so it is listed second.
		Task exam = task("Final", 1, 17, 2071, 5, 1, null, null);
		Task midterm = task("Midterm", 1, -1, 2071, 4, 1, null, null);
		Task homework = task("Exercises", 2, -1, 2071, 4, 2, null, null);
		Activity list = start(EventViewActivity.class);
		idleFor(100);
		// The strip's first child holds one tab view per type: event, exam, homework.
		ViewGroup tabs = (ViewGroup) ((ViewGroup) list.findViewById(R.id.event_view_tabs)).getChildAt(0);
		assertEquals(Arrays.asList("رخداد", "امتحان", "تکالیف"), texts(tabs));
		View trip = row(page(list, 0), "Trip");
		// 20 March 2025 is shown as Thursday 30 Esfand 1403, with the 10:30 time every task()
		// helper uses.
		assertEquals("تاریخ: پنج شنبه 30 اسفند 1403|ساعت: 10:30|توضیحات: Bring ID|محل :Museum|" + View.GONE,
				text(trip, R.id.txt_eventdate) + "|" + text(trip, R.id.txt_eventtime) + "|" + text(trip, R.id.txv_desc)
						+ "|" + text(trip, R.id.txv_location) + "|" + trip.findViewById(R.id.txv_grade).getVisibility());
		assertTint(trip.findViewById(R.id.view_colord_text), "#EFEE22");
		assertEquals("تاریخ: جمعه 1 فروردین 1404", text(row(page(list, 0), "Nowruz"), R.id.txt_eventdate));

		tabs.getChildAt(1).performClick();
		ListView exams = page(list, 1);
		assertEquals("Midterm", ((Task) exams.getItemAtPosition(0)).title); // earlier date first
		assertEquals("17", text(row(exams, "Final"), R.id.txv_grade));
		assertTint(row(exams, "Final").findViewById(R.id.view_colord_text), "#F56445");
		// Before acting, the menu is checked to list exactly five entries in this order.
		menu(exams, "Final", "رخداد انجام شد");
		assertEquals(Arrays.asList("ویرایش رخداد", "حذف رخداد", "ایجاد رخداد", "رخداد انجام شد", "بیخیال"),
				texts((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.list_dialog_contextmenu_event)));
		assertStatus(row(exams, "Final"), "انجام شد.", "#00BC00");
		assertTrue(alarmsOf(exam.id).isEmpty());

		// The midterm had exactly one alarm before it is deleted, so its absence afterwards shows
		// the delete removed it.
		assertEquals(1, alarmsOf(midterm.id).size());
		menu(exams, "Midterm", "حذف رخداد");
		assertEquals(1, exams.getCount());
		assertNull(tasks.SelectById(midterm.id));
		assertTrue(alarmsOf(midterm.id).isEmpty());

		// The homework page is read without tapping its tab. page() finds it among the fragments
		// already created while the exam tab is current.
		ListView homeworks = page(list, 2);
		assertTint(row(homeworks, "Exercises").findViewById(R.id.view_colord_text), "#BAE534");
		menu(homeworks, "Exercises", "بیخیال");
		assertStatus(row(homeworks, "Exercises"), "بی خیال شدم.", "#F09409");
		assertTrue(alarmsOf(homework.id).isEmpty());

		menu(homeworks, "Exercises", "ایجاد رخداد");
		assertEquals(EventInsertActivity.class.getName(),
				shadowOf(list).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void editFromTheMenuOpensFilledAndSavesChanges() throws Exception {
		new Tbl_Course(ctx).Insert(new Course("Physics", 0xff00ff00, "T", "R", 1));
		// The attachment is set after insertion and then written with Update, so the stored task
		// carries it.
		Task task = task("Exercises", 2, 15, 2025, 2, 21, null, "Page 12");
		task.attach = ctx.getFilesDir() + "/sheet.pdf";
		tasks.Update(task);

		// The SELECTED extra opens the list on the homework tab.
		Activity list = start(EventViewActivity.class, new Intent().putExtra("SELECTED", 2));
		idleFor(100);
		menu(page(list, 2), "Exercises", "ویرایش رخداد");
		EventInsertActivity form = (EventInsertActivity) follow(list);
		assertTrue(((RadioButton) form.findViewById(R.id.radio_event_homework)).isChecked());
		// The form shows only the attachment's file name, not its full path.
		assertEquals("Exercises|Page 12|15|Math|جمعه 1 فروردین 1404|10:30|sheet.pdf", textOf(form,
				R.id.etxt_event_title) + "|" + textOf(form, R.id.etxt_event_desc) + "|" + textOf(form,
				R.id.etxt_event_grade) + "|" + textOf(form, R.id.dialog_lesson) + "|" + textOf(form,
				R.id.txt_event_date) + "|" + textOf(form, R.id.txt_event_time) + "|" + textOf(form, R.id.tv_file_name));

		form.findViewById(R.id.img_attach_delete_time).performClick(); // the cross
		assertEquals(View.GONE, form.findViewById(R.id.ll_atachfile).getVisibility());
		((TextView) form.findViewById(R.id.etxt_event_title)).setText("Exercises 2");
		form.btn_right.performClick();
		List<Task> stored = tasks.Select();
		assertEquals(1, stored.size());
		// The edit keeps the task's id and date, clears the attachment, and adds no second row.
		assertEquals(task.id + " Exercises 2 null " + task.task_date, stored.get(0).id + " " + stored.get(0).title
				+ " " + stored.get(0).attach + " " + stored.get(0).task_date);
	}

	@Test
	public void lessonScreenTasksHaveTheSameMenu() throws Exception {
		Task exam = task("Final", 1, 17, 2071, 5, 1, null, null);
		Task homework = task("Exercises", 2, -1, 2071, 4, 2, null, null);
		// A type 0 task has no lesson, so the lesson screen lists only the two Math tasks.
		task("Trip", 0, -1, 2071, 4, 3, null, null); // no lesson

		Activity lesson = start(LessonActivity.class,
				new Intent(ctx, LessonActivity.class).putExtra(LessonActivity.VIEW_MODE_STRING, math.id));
		ListView list = lesson.findViewById(R.id.list_lesson);
		assertEquals(2, list.getCount());
		menu(list, "Final", "رخداد انجام شد");
		assertStatus(row(list, "Final"), "انجام شد.", "#00BC00");
		assertTrue(alarmsOf(exam.id).isEmpty());

		menu(list, "Exercises", "حذف رخداد");
		assertEquals(1, list.getCount());
		assertNull(tasks.SelectById(homework.id));
	}

	/** Due at 10:30 (month from 0); events get no lesson. */
	private Task task(String title, int type, int grade, int year, int month, int day, String room, String desc) {
		// Every task is due at 10:30 in the default zone, and only events (type 0) are left
		// without a course.
		Task t = new Task();
		t.title = title;
		t.type = type;
		t.grade = grade;
		t.task_date = new GregorianCalendar(year, month, day, 10, 30).getTimeInMillis();
		t.room = room;
		t.description = desc;
		t.course = type == 0 ? null : math;
		tasks.Insert(t);
		return t;
	}

	private static ListView page(Activity events, int type) {
		// Idling first lets pending fragment transactions finish. Each page is found by its
		// "position" argument, which equals the task type.
		idle();
		for (Fragment f : ((EventViewActivity) events).getSupportFragmentManager().getFragments()) {
			if (f.getArguments().getInt("position") == type) {
				return f.getView().findViewById(R.id.lv_event_view_list);
			}
		}
		throw new AssertionError("no page " + type);
	}

	/** Taps the task's row and picks the menu entry. */
	private static void menu(ListView list, String title, String entry) {
		// The row's child index is used as its position, which holds only while the list is
		// scrolled to the top.
		clickRow(list, list.indexOfChild(row(list, title)));
		ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.list_dialog_contextmenu_event);
		clickRow(menu, texts(menu).indexOf(entry));
	}

	private static View row(ListView list, String title) {
		// Only rows currently laid out are searched, so a task scrolled out of view is not found.
		idle();
		for (int i = 0; i < list.getChildCount(); i++) {
			if (text(list.getChildAt(i), R.id.txv_evetview_title).equals(title)) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no row " + title);
	}

	private static void assertStatus(View row, String label, String colour) {
		assertTrue(row.findViewById(R.id.layout_row_eventview_overlay).isShown());
		assertEquals(label, text(row, R.id.layout_row_eventview_textview_status_text));
		assertTint(row.findViewById(R.id.layout_row_eventview_textview_status_text), colour);
	}

	private static void assertTint(View view, String colour) {
		// The background's colour filter must equal a SRC_ATOP filter of exactly this colour.
		assertEquals(new PorterDuffColorFilter(Color.parseColor(colour), PorterDuff.Mode.SRC_ATOP),
				view.getBackground().getColorFilter());
	}

	private static List<String> texts(ViewGroup group) {
		List<String> texts = new ArrayList<String>();
		// Every child must be a TextView, or the cast throws.
		for (int i = 0; i < group.getChildCount(); i++) {
			texts.add(((TextView) group.getChildAt(i)).getText().toString());
		}
		return texts;
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
