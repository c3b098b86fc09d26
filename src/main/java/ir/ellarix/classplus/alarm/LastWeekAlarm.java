/*
 * Schedules an early warning for tasks that fall beyond the current week, where weeks run from
 * Saturday and end at Thursday 17:00. For such a task, a one-shot broadcast goes to EventReceiver
 * at the Thursday 17:00 that is exactly one week before the cutoff closing the task's own week.
 * findlastweekTimemils finds that cutoff for any instant, and findPrevlastweekTimemils steps back
 * seven days.
 */
package ir.ellarix.classplus.alarm;

import android.content.Context;
import android.content.Intent;

import ir.ellarix.classplus.database.Tbl_Task;
import ir.ellarix.classplus.entity.Task;
import ir.ellarix.classplus.persian.PersianCalendar;
import ir.ellarix.classplus.receiver.EventReceiver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

public class LastWeekAlarm extends Alarm {

	/**
	 * Last digit of these alarm ids, so a task's week warning and its EventAlarm reminder (tag 2)
	 * never share an id.
	 */
	final static int Tag = 3;

	static public void setAlarm(Context mContext) {
		Tbl_Task tbl_task = new Tbl_Task(mContext);
		ArrayList<Task> tasklist = tbl_task.Select();

		for (int i = 0; i < tasklist.size(); i++) {
			Task task = tasklist.get(i);
			createLastWeekAlarm(mContext, task);
		}

	}

	static public void cancelAlarm(Context mContext) {
		Tbl_Task tbl_task = new Tbl_Task(mContext);
		ArrayList<Task> tasklist = tbl_task.Select();

		for (int i = 0; i < tasklist.size(); i++) {
			Task task = tasklist.get(i);
			cancelLastWeekAlarm(mContext, task);
		}

	}

	static public void createLastWeekAlarm(Context mContext, Task task) {

		// Only tasks later than the coming cutoff qualify. Their warning time is then never
		// earlier than that coming cutoff.
		if (isAfterLastWeek(task.task_date)) {
			Intent intent = new Intent(mContext, EventReceiver.class);

			int task_id = createId(task.id, Tag);

			intent.putExtra("task_title", task.title);
			intent.putExtra("task_type", task.type);
			intent.putExtra("task_id", task.id);
			intent.putExtra("task_alarm_id", task_id);
			intent.putExtra("task_date", getPersianDate(task.getTask_date()));

			// Example: a task on Monday at 10:00 maps to the Thursday 17:00 of its week. Stepping
			// seven days back gives the Thursday 17:00 before it.
			long date = findlastweekTimemils(task.task_date);
			date = findPrevlastweekTimemils(date);
			AlarmManagerSet alarmset = new AlarmManagerSet(mContext);
			alarmset.SetTimeAlarm(task_id, date, intent, false);
		}

	}

	public static void cancelLastWeekAlarm(Context mContext, Task task) {

		Intent intent = new Intent(mContext, EventReceiver.class);

		int task_id = createId(task.id, Tag);

		intent.putExtra("task_title", task.title);
		intent.putExtra("task_type", task.type);
		intent.putExtra("task_id", task.id);
		intent.putExtra("task_alarm_id", task_id);
		intent.putExtra("task_date", getPersianDate(task.getTask_date()));

		AlarmManagerSet alarmset = new AlarmManagerSet(mContext);
		alarmset.cancelAlarm(task_id, intent);

	}

	/**
	 * True when the date lies after the next Thursday 17:00 from now, meaning outside the current
	 * week.
	 */
	public static boolean isAfterLastWeek(long date) {

		return date>findlastweekTimemils(System.currentTimeMillis());


	}

	// next Thursday 17:00 (Saturday-based week, Thursday = 5)
	public static long findlastweekTimemils(long date) {
		PersianCalendar c = new PersianCalendar();
		c.setTimeZone(TimeZone.getDefault());
		c.setTimeInMillis(date);

		// Calendar's Sunday 1 to Saturday 7, taken modulo 7, gives Saturday 0 up to Friday 6.
		int dayofweek = (c.get(Calendar.DAY_OF_WEEK)) % 7;
		int hour = c.get(Calendar.HOUR_OF_DAY);
		// Days forward to Thursday: Monday (2) gives 3. Friday (6) gives -1, and adding 7 makes it
		// 6, so the next Thursday is used.
		int addValue=5-dayofweek;
		if(dayofweek>5){
			addValue+=7;
		}
		else if(dayofweek==5){
			// On Thursday itself the week changes once 17:00 has passed.
			if(hour>17 || (hour==17 && c.get(Calendar.MINUTE)>0))
				addValue+=7;
		}
		
		// Calendar.add carries into the next year when the day count passes the year's end.
		c.add(Calendar.DAY_OF_YEAR, addValue);
		c.set(Calendar.HOUR_OF_DAY, 17);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		return c.getTimeInMillis();

	}

	/**
	 * Moves the instant back exactly seven calendar days, keeping its time of day.
	 */
	public static long findPrevlastweekTimemils(long date) {
		PersianCalendar c = new PersianCalendar();
		c.setTimeZone(TimeZone.getDefault());
		c.setTimeInMillis(date);
		c.add(Calendar.DAY_OF_YEAR, -7);
		
		return c.getTimeInMillis();
	
	}

	/**
	 * Same formatting as EventAlarm.getPersianDate, used for the task_date extra.
	 */
	public static String getPersianDate(Long dateMills) {
		PersianCalendar persianCalendar = new PersianCalendar();
		persianCalendar.setTimeInMillis(dateMills);

		return persianCalendar.getPersianLongDate();
	}

}
