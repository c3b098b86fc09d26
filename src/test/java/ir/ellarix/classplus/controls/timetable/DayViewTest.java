/*
 * Drives the timetable view on the main (week) screen and the today screen under native graphics,
 * so real pixels can be asserted. Lessons are stored straight through Tbl_Course, the view is
 * found in the window, and at maps a column and minute to screen coordinates from fixed dp sizes;
 * draw renders the view into Drawn, a canvas that also records where each text went. Taps and
 * gestures are built as MotionEvents, and the started intent or the activity it opens shows what
 * the view chose. Colours come from UtilColor.colorChoice by index, so checks compare exact ARGB
 * values.
 */
package ir.ellarix.classplus.controls.timetable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import ir.ellarix.classplus.AppTestBase;
import ir.ellarix.classplus.R;
import ir.ellarix.classplus.activity.LessonActivity;
import ir.ellarix.classplus.activity.LessonInsertActivity;
import ir.ellarix.classplus.activity.MainActivity;
import ir.ellarix.classplus.activity.TodayActivity;
import ir.ellarix.classplus.database.Tbl_Course;
import ir.ellarix.classplus.entity.Course;
import ir.ellarix.classplus.entity.CourseTime;
import ir.ellarix.classplus.enumeration.enum_weekdays;
import ir.ellarix.classplus.util.UtilColor;

/** The timetable as the main screen (the week) and the today screen show it. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DayViewTest extends AppTestBase {

	/**
	 * Column numbers as enum_weekdays counts them, Saturday 0 to Friday 6; Monday is 2.
	 */
	private static final int SAT = 0, SUN = 1, MON = 2, FRI = 6;

	@Test
	public void weekDrawsEachLessonTimeInItsColourWithTitleAndShowsChangesOnReturn() {
		// A controller rather than start, so the test can pause and resume the screen around the
		// database changes.
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		idle();
		DayView view = dayView(main.get());
		int red = colour(main.get(), 4), blue = colour(main.get(), 0);
		// Red must be absent at first, so any red found later comes from the lesson and not from
		// other drawing.
		assertFalse(draw(view).has(red));

		main.pause(); // the lesson is added on another screen
		Course math = addLesson(main.get(), "ریاضی", red, SAT, 8 * 60, 9 * 60, FRI, 9 * 60 + 30, 11 * 60);
		main.resume();
		idle();
		Drawn drawn = draw(view);
		// Saturday 8:45 lies inside 8:00-9:00 and Friday 10:45 inside 9:30-11:00; Saturday 9:30 is
		// past the block's end and Sunday has no time at all.
		assertEquals(red, drawn.pixel(at(view, SAT, 8 * 60 + 45)));
		assertEquals(red, drawn.pixel(at(view, FRI, 10 * 60 + 45)));
		assertFalse(red == drawn.pixel(at(view, SAT, 9 * 60 + 30)));
		assertFalse(red == drawn.pixel(at(view, SUN, 8 * 60 + 45)));
		PointF title = drawn.text("ریاضی");
		// The title's drawing x matches the column's centre within a pixel, and its baseline lies
		// inside the lesson block.
		assertEquals(at(view, SAT, 0).x, title.x, 1);
		assertTrue(title.y > at(view, SAT, 8 * 60).y && title.y < at(view, SAT, 9 * 60).y);

		main.pause(); // edited elsewhere: another colour, moved to Monday
		Course edited = new Course("ریاضی", blue, "", "", 1);
		// Keeping the stored id makes this an edit of the same lesson; afterwards no red pixel may
		// remain anywhere.
		edited.id = math.id;
		ArrayList<CourseTime> times = new ArrayList<>();
		times.add(new CourseTime(edited, MON, 8 * 60, 9 * 60));
		Tbl_Course.updateCourseList(main.get(), edited, times);
		main.resume();
		idle();
		drawn = draw(view);
		assertEquals(blue, drawn.pixel(at(view, MON, 8 * 60 + 45)));
		assertFalse(drawn.has(red));
	}

	@Test
	public void tapOnEmptySlotOpensEditorWithThatDayAndHour() throws Exception {
		MainActivity main = start(MainActivity.class);
		DayView view = dayView(main);
		// Friday 10:20 in an empty week; the preset expected below is 10:00, the start of the
		// tapped hour row.
		tap(view, at(view, FRI, 10 * 60 + 20));

		Intent next = shadowOf(main).peekNextStartedActivity();
		assertEquals(LessonInsertActivity.class.getName(), next.getComponent().getClassName());
		Calendar preset = Calendar.getInstance();
		// The preset travels as epoch milliseconds under the NEW_LESSON extra.
		preset.setTimeInMillis(next.getLongExtra("NEW_LESSON", 0));
		assertEquals(Calendar.FRIDAY, preset.get(Calendar.DAY_OF_WEEK));
		assertEquals(10, preset.get(Calendar.HOUR_OF_DAY));
		assertEquals(0, preset.get(Calendar.MINUTE));

		// The editor opened from that intent must show only Friday chosen, the day's name, and a
		// one-hour slot from 10:00 to 11:00.
		Activity editor = follow(main);
		View days = editor.findViewById(R.id.ll_days_select);
		assertTrue(((ToggleButton) days.findViewWithTag(enum_weekdays.FRIDAY)).isChecked());
		assertFalse(((ToggleButton) days.findViewWithTag(enum_weekdays.SATURDAY)).isChecked());
		assertEquals("جمعه", text(editor, R.id.tv_time_day_name));
		assertEquals("10:00", text(editor, R.id.tv_time_from));
		assertEquals("11:00", text(editor, R.id.tv_time_to));
	}

	@Test
	public void tapOnLessonBlockOpensThatLesson() throws Exception {
		MainActivity main = start(MainActivity.class);
		Tbl_Course.getCourseList(main);
		addLesson(main, "شیمی", colour(main, 1), MON, 8 * 60, 9 * 60);
		Course physics = addLesson(main, "فیزیک", colour(main, 2), SUN, 9 * 60, 10 * 60 + 30);
		DayView view = dayView(main);
		// Sunday 10:10 falls inside the 9:00-10:30 block; the Monday lesson is there so the hit
		// has to pick the right one of two.
		tap(view, at(view, SUN, 10 * 60 + 10));

		Intent next = shadowOf(main).peekNextStartedActivity();
		// The chosen lesson's id travels under the LessonActivity.VIEW_MODE_STRING key.
		assertEquals(physics.id, next.getIntExtra(LessonActivity.VIEW_MODE_STRING, -1));
		Activity lesson = follow(main);
		assertEquals(LessonActivity.class, lesson.getClass());
		assertEquals("فیزیک", text(lesson, R.id.txv_lesson_title));
	}

	@Test
	public void pinchChangesTheHourRowsHeight() {
		MainActivity main = start(MainActivity.class);
		Tbl_Course.getCourseList(main);
		int green = colour(main, 2);
		addLesson(main, "هنر", green, SAT, 8 * 60, 9 * 60);
		DayView view = dayView(main);
		PointF lesson = at(view, SAT, 8 * 60 + 30);
		// A column through the centre would cross the title's glyphs, which are not the block
		// colour; 15dp left of it counts the fill only.
		float beside = lesson.x - 15 * view.getResources().getDisplayMetrics().density; // beside the title
		// The green pixel count of that column stands for the block's drawn height.
		int before = draw(view).heightOf(green, beside);

		long t = SystemClock.uptimeMillis();
		// First finger at x 70, then a second at x 250 on the same row; they move apart in 10 px
		// steps to 60 px either way, a spread from 180 px to 300 px.
		view.dispatchTouchEvent(touch(t, MotionEvent.ACTION_DOWN, lesson.y, 70));
		// The pointer index 1 sits in the action's index bits, marking the second finger as the
		// one going down.
		view.dispatchTouchEvent(touch(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), lesson.y, 70, 250));
		for (int spread = 10; spread <= 60; spread += 10)
			view.dispatchTouchEvent(touch(t, MotionEvent.ACTION_MOVE, lesson.y, 70 - spread, 250 + spread));
		// The second finger lifts first, at x 310, then the first at x 10.
		view.dispatchTouchEvent(touch(t, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), lesson.y, 10, 310));
		view.dispatchTouchEvent(touch(t, MotionEvent.ACTION_UP, lesson.y, 10));
		idle();

		int after = draw(view).heightOf(green, beside);
		// The spread grew from 180 to 300 px, a factor of about 1.67; the check asks for more than
		// 1.4 times the old height.
		assertTrue(before + " -> " + after, after > before * 1.4);
		assertNull("a pinch is no tap", shadowOf(main).peekNextStartedActivity());
	}

	@Test
	public void todayScreenShowsTodaysLessonsOnly() {
		TodayActivity screen = start(TodayActivity.class);
		Tbl_Course.getCourseList(screen);
		int[] colours = UtilColor.colorChoice(screen);
		for (int day = SAT; day <= FRI; day++)
			addLesson(screen, "درس " + day, colours[day], day, 7 * 60 + day * 40, 7 * 60 + day * 40 + 30);
		DayView view = dayView(screen);

		int today;
		Drawn drawn;
		do { // drawn again should midnight pass meanwhile
			today = today();
			drawn = draw(view);
		} while (today != today());
		for (int day = SAT; day <= FRI; day++)
			assertEquals("day " + day, day == today, drawn.has(colours[day]));
		// text itself asserts that today's long day name was drawn; its returned place is not
		// needed.
		drawn.text(enum_weekdays.getFromValue(today).toLongString());
	}

	@Test
	public void tapsOutsideSlotsAndLateHours() throws Exception {
		TodayActivity screen = start(TodayActivity.class);
		Tbl_Course.getCourseList(screen);
		int orange = colour(screen, 3);
		DayView view = dayView(screen);

		// The header and the hour labels are no slots.
		tap(view, new PointF(view.getWidth() / 2f, 10));
		tap(view, new PointF(view.getWidth() - 5, at(view, 0, 9 * 60).y));
		assertNull(shadowOf(screen).peekNextStartedActivity());

		// On the today screen an empty slot is today's.
		LocalDate before = LocalDate.now();
		// On the one-column screen column 0 is today; a tap at 9:50 must preset 9:00.
		tap(view, at(view, 0, 9 * 60 + 50));
		Calendar preset = Calendar.getInstance();
		preset.setTimeInMillis(shadowOf(screen).getNextStartedActivity().getLongExtra("NEW_LESSON", 0));
		LocalDate date = preset.getTime().toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
		// Either date passes, in case midnight falls between the two reads of the date.
		assertTrue(date.equals(before) || date.equals(LocalDate.now()));
		assertEquals(9, preset.get(Calendar.HOUR_OF_DAY));

		// A drag scrolls down to the evening; a lesson till midnight (the picker's 00:00 is stored
		// as 0) reaches the end of the day.
		for (int day = SAT; day <= FRI; day++)
			addLesson(screen, "ورزش", orange, day, 23 * 60, 0);
		long t = SystemClock.uptimeMillis();
		// The drag starts 5 px above the bottom and moves up in 50 px steps to y -2000, far past
		// the view, so the content scrolls as far as it can.
		view.dispatchTouchEvent(touch(t, MotionEvent.ACTION_DOWN, view.getHeight() - 5, 100));
		for (int y = view.getHeight() - 50; y > -2000; y -= 50)
			view.dispatchTouchEvent(touch(t, MotionEvent.ACTION_MOVE, y, 100));
		view.dispatchTouchEvent(touch(t, MotionEvent.ACTION_UP, -2000, 100));
		idle();
		assertNull("a drag is no tap", shadowOf(screen).peekNextStartedActivity());
		// One hour row at the default height of 56dp, as no pinch ran in this test.
		float rowHeight = 56 * view.getResources().getDisplayMetrics().density;
		Drawn drawn = draw(view);
		// After scrolling to the end, the bottom pixel row is orange, and the orange count in that
		// column is one hour row, give or take 2 px.
		assertEquals(orange, drawn.pixel(new PointF(view.getWidth() / 3f, view.getHeight() - 2)));
		assertEquals(rowHeight, drawn.heightOf(orange, view.getWidth() / 3f), 2);
	}

	/** Today as enum_weekdays numbers it (Saturday 0 ... Friday 6). */
	private static int today() {
		// Worked through: Saturday 6 gives 0, Sunday 7 gives 1, Friday 5 gives 6.
		return (LocalDate.now().getDayOfWeek().getValue() + 1) % 7; // Monday 1 ... Sunday 7
	}

	private static int colour(Activity activity, int index) {
		return UtilColor.colorChoice(activity)[index];
	}

	/** Stores a lesson as the editor does; times are day, start, finish triples. */
	private static Course addLesson(Activity activity, String title, int colour, int... times) {
		// Empty extra fields and 1 in the last place for every lesson; the course is returned so
		// callers can read its id afterwards.
		Course course = new Course(title, colour, "", "", 1);
		ArrayList<CourseTime> list = new ArrayList<>();
		// times must come in whole triples, or the last read runs past the array's end.
		for (int i = 0; i < times.length; i += 3)
			list.add(new CourseTime(course, times[i], times[i + 1], times[i + 2]));
		Tbl_Course.addToCourseList(activity, course, list);
		return course;
	}

	private static DayView dayView(Activity activity) {
		List<View> found = new ArrayList<>();
		collect(activity.getWindow().getDecorView(), found);
		// Exactly one DayView must be in the window, or the test fails here.
		assertEquals(1, found.size());
		return (DayView) found.get(0);
	}

	private static void collect(View v, List<View> found) {
		// A branch is not searched below a DayView once one is found on it.
		if (v instanceof DayView)
			found.add(v);
		else if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				collect(((ViewGroup) v).getChildAt(i), found);
	}

	/**
	 * Where a time of a column is on the opened view: day header 32dp, hour labels 48dp at the
	 * right, columns from the right, hour rows of 56dp from 7:00 at the top.
	 */
	private static PointF at(DayView view, int column, int minutes) {
		float dp = view.getResources().getDisplayMetrics().density;
		// The today screen shows one column, the main screen seven.
		int columns = view.getContext() instanceof TodayActivity ? 1 : 7;
		float width = (view.getWidth() - 48 * dp) / columns;
		// Columns run leftwards from the label strip, so column 0 is the rightmost; y for 8:30 is
		// 32dp + 90 * 56 / 60 dp = 32 + 84 = 116dp.
		return new PointF(view.getWidth() - 48 * dp - (column + 0.5f) * width, 32 * dp + (minutes - 7 * 60) * 56 * dp / 60);
	}

	private static void tap(View view, PointF p) {
		long t = SystemClock.uptimeMillis();
		// Down and up at one point 50 ms apart read as a tap; idle then lets any resulting
		// activity start get recorded.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y, 0));
		idle();
	}

	/** A touch of one or two fingers at height y. */
	private static MotionEvent touch(long down, int action, float y, float... xs) {
		// One pointer per x, with ids 0 and 1 matching the pointer index put in the action.
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[xs.length];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
		for (int i = 0; i < xs.length; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xs[i];
			coords[i].y = y;
			coords[i].pressure = 1;
			coords[i].size = 1;
		}
		// Sleeping 20 ms gives each new event a later event time than the one before.
		SystemClock.sleep(20);
		// down is the gesture's start shared by all its events; the trailing arguments set meta
		// and button state 0, x and y precision 1, and device, edge flags, source and flags 0.
		return MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, xs.length, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static Drawn draw(DayView view) {
		// A fresh bitmap the size of the view for every draw, so pixels of an earlier drawing
		// cannot carry over.
		Drawn drawn = new Drawn(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
		view.draw(drawn);
		return drawn;
	}

	/** What the view drew: its pixels and where it wrote which text. */
	private static class Drawn extends Canvas {
		final Bitmap bitmap;
		/**
		 * texts and places are parallel lists: the text at index i was drawn at the point at index
		 * i.
		 */
		final List<String> texts = new ArrayList<>();
		final List<PointF> places = new ArrayList<>();

		Drawn(Bitmap bitmap) {
			super(bitmap);
			this.bitmap = bitmap;
		}

		@Override
		public void drawText(String text, float x, float y, Paint paint) {
			texts.add(text);
			places.add(new PointF(x, y));
			super.drawText(text, x, y, paint);
		}

		PointF text(String text) {
			// indexOf gives the first drawing of that text when it appears more than once.
			int i = texts.indexOf(text);
			assertTrue(text + " not in " + texts, i >= 0);
			return places.get(i);
		}

		int pixel(PointF p) {
			// Coordinates are truncated to whole pixels.
			return bitmap.getPixel((int) p.x, (int) p.y);
		}

		boolean has(int colour) {
			// Every column is checked until the first one holding any pixel of the colour.
			for (int x = 0; x < bitmap.getWidth(); x++)
				if (heightOf(colour, x) > 0)
					return true;
			return false;
		}

		/** How many pixels of the column at x have this colour. */
		int heightOf(int colour, float x) {
			// Counts matching pixels, not one unbroken run, so two blocks of the same colour in a
			// column add up.
			int n = 0;
			for (int y = 0; y < bitmap.getHeight(); y++)
				if (bitmap.getPixel((int) x, y) == colour)
					n++;
			return n;
		}
	}
}
