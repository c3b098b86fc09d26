/*
 * Drives phone silencing around class times. For every course from Tbl_Course, each CourseTime
 * slot gets two weekly repeating broadcasts to SilentReceiver, one at the slot's start and one at
 * its finish. They differ only in the silent_mode extra (0 at start, 1 at finish) and in their
 * ids, built from the slot id with tags 4 and 5. cancelAlarm rebuilds the same pairs to remove
 * them.
 */
package ir.ellarix.classplus.alarm;

import android.content.Context;
import android.content.Intent;

import ir.ellarix.classplus.database.Tbl_Course;
import ir.ellarix.classplus.entity.Course;
import ir.ellarix.classplus.entity.CourseTime;
import ir.ellarix.classplus.receiver.SilentReceiver;

import java.util.ArrayList;

public class SilentAlarm extends Alarm {

	/**
	 * Separate tags let one slot hold two alarms at once: slot 7 gets ids 74 and 75.
	 */
	final static int TagOn = 4;
	final static int TagOff = 5;

	static public void setAlarm(Context mContext) {
		Tbl_Course tbl_Course = new Tbl_Course(mContext);
		ArrayList<Course> courselist = tbl_Course.Select();

		for (int i = 0; i < courselist.size(); i++) {
			Course c = courselist.get(i);
			createSilentAlarm(mContext, c);
		}

	}

	static public void cancelAlarm(Context mContext) {
		Tbl_Course tbl_Course = new Tbl_Course(mContext);
		ArrayList<Course> courselist = tbl_Course.Select();

		for (int i = 0; i < courselist.size(); i++) {
			Course c = courselist.get(i);
			cancelSilentAlarm(mContext, c);
		}

	}

	static public void createSilentAlarm(Context mContext, Course course) {

		ArrayList<CourseTime> coursetimelist = new ArrayList<CourseTime>(
				course.getCoursetimes());

		for (int j = 0; j < coursetimelist.size(); j++) {
			CourseTime ct = coursetimelist.get(j);
			Intent intent = new Intent(mContext, SilentReceiver.class);
			int time_id = createId(ct.id, TagOn);
			intent.putExtra("silent_mode", 0);
			// No lead time is subtracted, so the switch happens exactly at the start minute.
			long coursetime = computeTimemils(ct.course_day, ct.time_start, 0);
			AlarmManagerSet alarmset = new AlarmManagerSet(mContext);
			alarmset.SetTimeAlarm(time_id, coursetime, intent, true);
			
			// The first PendingIntent was created with silent_mode 0 before this overwrite, so the
			// start alarm keeps 0 while the finish alarm gets 1.
			time_id = createId(ct.id, TagOff);
			intent.putExtra("silent_mode", 1);
			coursetime = computeTimemils(ct.course_day, ct.time_finish, 0);
			alarmset.SetTimeAlarm(time_id, coursetime, intent, true);
		}

	}

	public static void cancelSilentAlarm(Context mContext, Course course) {

		ArrayList<CourseTime> coursetimelist = new ArrayList<CourseTime>(
				course.getCoursetimes());
		// One AlarmManagerSet serves all slots here. Cancelling matches on id and Intent, not on
		// the extras.
		AlarmManagerSet alarmset = new AlarmManagerSet(mContext);
		for (int j = 0; j < coursetimelist.size(); j++) {

			CourseTime ct = coursetimelist.get(j);
			Intent intent = new Intent(mContext, SilentReceiver.class);
			int time_id = createId(ct.id, TagOn);
			intent.putExtra("silent_mode", 0);
			alarmset.cancelAlarm(time_id, intent);
			
			time_id = createId(ct.id, TagOff);
			intent.putExtra("silent_mode", 1);
			alarmset.cancelAlarm(time_id, intent);			
		}
	}
}
