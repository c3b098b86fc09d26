/*
 * Checks alarm-time arithmetic with the clock and the default time zone pinned: the next weekly
 * lesson alarm with its lead time subtracted, and the Thursday 17:00 reminder that comes before a
 * dated task. Each test sets SystemClock, then compares results with instants built by the at
 * helper in the same zone. The zone is swapped in before each test and put back after it, so other
 * tests keep theirs.
 */
package ir.ellarix.classplus.alarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.os.SystemClock;

import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import ir.ellarix.classplus.AppTestBase;
import ir.ellarix.classplus.entity.Task;

/** Alarm-time rules against a fixed clock in Tehran time (weekdays: Saturday 0 ... Friday 6). */
@Config(instrumentedPackages = "ir.ellarix.classplus.alarm")
public class AlarmTest extends AppTestBase {

	private TimeZone zone;

	/**
	 * at builds instants through Calendar.getInstance, which reads the default zone, so expected
	 * values follow Tehran time too.
	 */
	@Before
	public void tehran() {
		zone = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tehran"));
	}

	@After
	public void restoreZone() {
		TimeZone.setDefault(zone);
	}

	@Test
	public void lessonAlarmIsTheNextOccurrenceMinusTheLeadTime() {
		SystemClock.setCurrentTimeMillis(at(2026, 12, 31, 10, 0)); // Thursday, last day of the year
		assertEquals(at(2027, 1, 2, 8, 0), Alarm.computeTimeStamp(0, 8 * 60, 0)); // Saturday, into next year
		assertEquals(at(2027, 1, 5, 8, 0), Alarm.computeTimeStamp(3, 8 * 60, 0)); // Tuesday passed: next week
		assertEquals(at(2026, 12, 31, 10, 30), Alarm.computeTimeStamp(5, 11 * 60, 30)); // later today
		// Thursday (5) at 10:20 minus 30 minutes is 09:50, already past at 10:00, so the alarm
		// moves a week on to Thursday 7 January.
		assertEquals(at(2027, 1, 7, 9, 50), Alarm.computeTimeStamp(5, 10 * 60 + 20, 30)); // lead time passed
		// Friday 00:10 minus 15 minutes crosses back into Thursday, the day before.
		assertEquals(at(2026, 12, 31, 23, 55), Alarm.computeTimeStamp(6, 10, 15)); // Friday 00:10, 15 min before

		SystemClock.setCurrentTimeMillis(at(2027, 1, 1, 10, 0)); // Friday, first day of the year
		assertEquals(at(2027, 1, 2, 8, 0), Alarm.computeTimeStamp(0, 8 * 60, 0));
		assertEquals(at(2027, 1, 7, 8, 0), Alarm.computeTimeStamp(5, 8 * 60, 0));
	}

	@Test
	public void weekendReminderIsTheThursdayFivePmBeforeTheTask() {
		SystemClock.setCurrentTimeMillis(at(2027, 1, 6, 10, 0)); // Wednesday
		long thisThursday = at(2027, 1, 7, 17, 0), nextThursday = at(2027, 1, 14, 17, 0);
		// A task at or before this Thursday 17:00 maps to this Thursday, even one already past;
		// one due after it maps to the following week.
		assertEquals(thisThursday, LastWeekAlarm.findlastweekTimemils(at(2027, 1, 2, 9, 0)));
		assertEquals(thisThursday, LastWeekAlarm.findlastweekTimemils(at(2027, 1, 7, 17, 0)));
		assertEquals(nextThursday, LastWeekAlarm.findlastweekTimemils(at(2027, 1, 7, 17, 30)));
		assertEquals(nextThursday, LastWeekAlarm.findlastweekTimemils(at(2027, 1, 8, 9, 0)));
		assertFalse(LastWeekAlarm.isAfterLastWeek(thisThursday));

		Context ctx = RuntimeEnvironment.getApplication();
		LastWeekAlarm.createLastWeekAlarm(ctx, task(1, thisThursday));
		LastWeekAlarm.createLastWeekAlarm(ctx, task(2, at(2027, 1, 7, 17, 30)));
		LastWeekAlarm.createLastWeekAlarm(ctx, task(3, at(2027, 1, 9, 8, 0)));
		List<ScheduledAlarm> alarms = shadowOf((AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE))
				.getScheduledAlarms();
		// Of three tasks, exactly two scheduled alarms are expected, each a one-shot at this
		// Thursday 17:00.
		assertEquals(2, alarms.size());
		for (ScheduledAlarm a : alarms)
			assertTrue(a.triggerAtTime == thisThursday && a.interval == 0);
	}

	/**
	 * Only id, title and due time are set on the task.
	 */
	private static Task task(int id, long due) {
		Task t = new Task();
		t.id = id;
		t.title = "T" + id;
		t.task_date = due;
		return t;
	}

	/**
	 * Month is 1-based here, hence m - 1 for Calendar; clear() first zeroes seconds and
	 * milliseconds so results compare exactly.
	 */
	private static long at(int y, int m, int d, int h, int min) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(y, m - 1, d, h, min);
		return c.getTimeInMillis();
	}
}
