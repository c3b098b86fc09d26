/*
 * Schedules and cancels weekly class reminders. Every stored course is read from Tbl_Course, and
 * each of its CourseTime slots gets its own repeating alarm aimed at AlarmReceiver. The alarm
 * fires timeBefor minutes before the slot starts. It carries the course title, the start-to-finish
 * range, the alarm id and the course id for LessonActivity.
 */
package ir.ellarix.classplus.alarm;

import android.content.Context;
import android.content.Intent;

import ir.ellarix.classplus.activity.LessonActivity;
import ir.ellarix.classplus.database.Tbl_Course;
import ir.ellarix.classplus.entity.Course;
import ir.ellarix.classplus.entity.CourseTime;
import ir.ellarix.classplus.item.DayTimeItem;
import ir.ellarix.classplus.receiver.AlarmReceiver;

import java.util.ArrayList;

public class CourseAlarm extends Alarm {

	/**
	 * Last digit of every course reminder id, keeping these ids apart from other alarm kinds built
	 * from the same slot or task ids.
	 */
	final static int Tag = 1;

	static public void setAlarm(Context mContext, int timeBefor) {
		Tbl_Course tbl_Course = new Tbl_Course(mContext);
		ArrayList<Course> courselist = tbl_Course.Select();

		for (int i = 0; i < courselist.size(); i++) {
			Course c = courselist.get(i);
			createCourseAlarm(mContext, c, timeBefor);
		}

	}

	static public void cancelAlarm(Context mContext) {
		Tbl_Course tbl_Course = new Tbl_Course(mContext);
		ArrayList<Course> courselist = tbl_Course.Select();

		for (int i = 0; i < courselist.size(); i++) {
			Course c = courselist.get(i);
			cancelCourseAlarm(mContext, c);
		}

	}

	static public void createCourseAlarm(Context mContext, Course course,
			int timeBefor) {

		// Works on a copy of the course's time collection, so the loop indexes its own list.
		ArrayList<CourseTime> coursetimelist = new ArrayList<CourseTime>(
				course.getCoursetimes());

		for (int j = 0; j < coursetimelist.size(); j++) {
			CourseTime ct = coursetimelist.get(j);
			Intent intent = new Intent(mContext, AlarmReceiver.class);
			// Example: CourseTime id 7 gives alarm id 71.
			int time_id = createId(ct.id, Tag);

			String timeStringStart = DayTimeItem.TimeItem.ConvertTimeToString(ct.time_start);
			String timeStringFinish = DayTimeItem.TimeItem.ConvertTimeToString(ct.time_finish);
			String timeString = timeStringStart + " الی " + timeStringFinish;

			intent.putExtra("notif_text", course.title);
			intent.putExtra("notif_clas_time", timeString);
			intent.putExtra("notif_unique_id", time_id);
			intent.putExtra(LessonActivity.VIEW_MODE_STRING, course.id);

			// Next occurrence of the slot's weekday at its start minute minus timeBefor. With 15,
			// a 10:00 class is reminded at 9:45 and then every week.
			long eventtime = computeTimemils(ct.course_day, ct.time_start,
					timeBefor);
			AlarmManagerSet alarmset = new AlarmManagerSet(mContext);
			alarmset.SetTimeAlarm(time_id, eventtime, intent, true);
		}

	}

	/**
	 * Rebuilds the same id and receiver Intent that createCourseAlarm used, so the PendingIntent
	 * matches and the repeating alarm is removed.
	 */
	public static void cancelCourseAlarm(Context mContext, Course course) {

		ArrayList<CourseTime> coursetimelist = new ArrayList<CourseTime>(
				course.getCoursetimes());

		for (int j = 0; j < coursetimelist.size(); j++) {
			CourseTime ct = coursetimelist.get(j);
			Intent intent = new Intent(mContext, AlarmReceiver.class);
			int time_id = createId(ct.id, Tag);

			String timeStringStart = DayTimeItem.TimeItem.ConvertTimeToString(ct.time_start);
			String timeStringFinish = DayTimeItem.TimeItem.ConvertTimeToString(ct.time_finish);
			String timeString = timeStringStart + " الی " + timeStringFinish;

			intent.putExtra("notif_text", course.title);
			intent.putExtra("notif_clas_time", timeString);
			intent.putExtra("notif_unique_id", time_id);
			intent.putExtra(LessonActivity.VIEW_MODE_STRING, course.id);

			AlarmManagerSet alarmset = new AlarmManagerSet(mContext);
			alarmset.cancelAlarm(time_id, intent);
		}
	}
}
