/*
 * Schedules and cancels one-shot task reminders. Every task read from Tbl_Task gets an alarm aimed
 * at EventReceiver that fires exactly at the task's stored time. The Intent carries the title,
 * type, task id, alarm id and the date formatted in the Persian calendar.
 */
package ir.ellarix.classplus.alarm;

import android.content.Context;
import android.content.Intent;

import ir.ellarix.classplus.database.Tbl_Task;
import ir.ellarix.classplus.entity.Task;
import ir.ellarix.classplus.persian.PersianCalendar;
import ir.ellarix.classplus.receiver.EventReceiver;

import java.util.ArrayList;

public class EventAlarm extends Alarm {

	/**
	 * Last digit of each task reminder id, distinct from the tag LastWeekAlarm uses for the same
	 * task.
	 */
	final static int Tag = 2;

	static public void setAlarm(Context mContext, int timeBefor) {
		Tbl_Task tbl_task = new Tbl_Task(mContext);
		ArrayList<Task> tasklist = tbl_task.Select();

		for (int i = 0; i < tasklist.size(); i++) {
			Task task = tasklist.get(i);
			createEventAlarm(mContext, task);
		}

	}

	static public void cancelAlarm(Context mContext) {
		Tbl_Task tbl_task = new Tbl_Task(mContext);
		ArrayList<Task> tasklist = tbl_task.Select();

		for (int i = 0; i < tasklist.size(); i++) {
			Task task = tasklist.get(i);
			cancelEventAlarm(mContext, task);
		}

	}

	static public void createEventAlarm(Context mContext, Task task) {

		// Tasks whose time is not in the future get no alarm, since a one-shot alarm set in the
		// past would fire straight away.
		if(task.task_date>System.currentTimeMillis())
		{
			Intent intent = new Intent(mContext, EventReceiver.class);
			
			int task_id = createId(task.id, Tag);
			
			intent.putExtra("task_title", task.title);
			intent.putExtra("task_type", task.type);
			intent.putExtra("task_id", task.id);
			intent.putExtra("task_alarm_id", task_id);
			intent.putExtra("task_date", getPersianDate(task.getTask_date()));
			
			AlarmManagerSet alarmset = new AlarmManagerSet(mContext);
			alarmset.SetTimeAlarm(task_id, task.task_date,intent, false);
		}

	}

	/**
	 * Unlike creation, this runs for past tasks too, removing whatever alarm is stored under that
	 * id.
	 */
	public static void cancelEventAlarm(Context mContext, Task task) {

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
	 * Formats the timestamp as a long Persian-calendar date string for the notification.
	 */
	public static String getPersianDate(Long dateMills)
	{
		PersianCalendar persianCalendar =new PersianCalendar();
		persianCalendar.setTimeInMillis(dateMills);

		return persianCalendar.getPersianLongDate();
	}

}
