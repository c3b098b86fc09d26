/*
 * Shared scheduling helpers for the alarm subclasses: finding the next weekly occurrence of a
 * weekday and minute-of-day, building alarm ids, and refreshing every alarm kind from saved
 * settings. Days of the week are counted with Saturday as 0 through Friday as 6. setAllAlarm
 * reloads Settings and then, for each of the four alarm kinds, schedules or cancels it by its
 * flag. setAllDayAlarm only defers that refresh by posting it to a Handler.
 */
package ir.ellarix.classplus.alarm;

import android.content.Context;
import android.os.Handler;
import android.text.format.Time;

import ir.ellarix.classplus.classes.Settings;
import ir.ellarix.classplus.item.DayTimeItem;
import ir.ellarix.classplus.util.UtilTime;

import java.util.Calendar;
import java.util.TimeZone;

public class Alarm {

	public static long computeTimemils(int dayofWeek, int time, int timedeffmin) {
		return computeTimeStamp(dayofWeek, time, timedeffmin);
	}

	/**
	 * Returns only the offset in whole days, in milliseconds, from today to the next given
	 * weekday. The hour and minute only decide whether today's occurrence has already passed.
	 * Example: target day 1 and today 3 give 1 - 3 = -2, plus 7 = 5 days.
	 */
	public static long computeDayTimestamp(long currenttimemills, int dayofweek,
			int time, int timedeffmin) {

		Time time_class = new Time();
		time_class.set(currenttimemills);
		// Time.weekDay counts Sunday as 0, so adding 1 modulo 7 shifts to the Saturday-as-0
		// numbering.
		int currentdayofweek = (time_class.weekDay + 1) % 7;
		int day = dayofweek - currentdayofweek;

		if (day < 0) {
			day += 7;
		}

		long timemillscurrent = UtilTime.HoursToMilisecond(time_class.hour)
				+ UtilTime.MinuteToMilisecond(time_class.minute);
		long timemills = UtilTime.MinuteToMilisecond(time)
				- UtilTime.MinuteToMilisecond(timedeffmin);

		// Once today's target has passed, the result is a full week ahead.
		if (day == 0 && timemillscurrent > timemills)
			day = 7;

		return UtilTime.DayToMilisecond(day);
	}

	/**
	 * Gives the absolute time in milliseconds of the next occurrence of weekday dayofweek at
	 * minute-of-day time minus timedeffmin. The calendar first moves to that weekday in the
	 * current week. It is pushed a week ahead when that day is earlier in the week, or is today
	 * with the minute already passed. Example: time 600 and timedeffmin 15 give 585, which is
	 * 9:45. At 10:00 on that weekday the result is 9:45 seven days later; at exactly 9:45 it stays
	 * today.
	 */
	public static long computeTimeStamp(int dayofweek, int time, int timedeffmin) { 

		long currentTimeMillis = System.currentTimeMillis();
		Calendar c = Calendar.getInstance(TimeZone.getDefault()); 
		c.setTimeInMillis(currentTimeMillis);

		int currentDayOfYear = c.get(Calendar.DAY_OF_YEAR);
		// day of week with Saturday as 0
		int currentDayOfWeek = (c.get(Calendar.DAY_OF_WEEK)) % 7;
		int currentWeekOfYear = c.get(Calendar.WEEK_OF_YEAR);
		int currentHour = c.get(Calendar.HOUR_OF_DAY);
		int currentMinute = c.get(Calendar.MINUTE);
		int currentTotalMinute = DayTimeItem.TimeItem
				.getTime(currentHour, currentMinute);
		int eventTotalMinute = time - timedeffmin;
		int eventHours = eventTotalMinute / 60;
		int eventMinute = eventTotalMinute % 60;

		// Subtracting the weekday difference lands on the target weekday of the current week,
		// possibly in the past. The lenient Calendar carries a day-of-year below 1 or past the
		// year's end into the adjacent year.
		currentDayOfYear = currentDayOfYear - (currentDayOfWeek - dayofweek);
		c.set(Calendar.DAY_OF_YEAR, currentDayOfYear);

		if (dayofweek < currentDayOfWeek) {
			c.set(Calendar.DAY_OF_YEAR, currentDayOfYear + 7);
		} else if (dayofweek == currentDayOfWeek) {
			if (currentTotalMinute > eventTotalMinute) {
				c.set(Calendar.DAY_OF_YEAR, currentDayOfYear + 7);
			}
		}
		c.set(Calendar.HOUR_OF_DAY, eventHours);
		c.set(Calendar.MINUTE, eventMinute);
		c.set(Calendar.SECOND, 0); 
		return c.getTimeInMillis();
	}

	/**
	 * Appends the tag's digits to the id's digits, so id 42 with tag 1 becomes 421. With
	 * single-digit tags, ids of different kinds differ in their last digit. An id long enough to
	 * push the result past int range makes parseInt throw NumberFormatException.
	 */
	public static int createId(int id, int Tag) {
		return Integer.parseInt(String.valueOf(id) + Tag);
	}

	/**
	 * Defers setAllAlarm by 100 ms on the calling thread's Looper. The no-argument Handler needs
	 * the caller to have a Looper.
	 */
	static public void setAllDayAlarm(final Context pContext) {
		Handler mHandler = new Handler();
		Runnable r = new setCurrentAlarm(pContext);
		mHandler.postDelayed(r, 100);
	}

	public static class setCurrentAlarm implements Runnable {
		Context mContext;

		public setCurrentAlarm(Context pContext) {
			mContext = pContext;
		}

		@Override
		public void run() {
			setAllAlarm(mContext);
		}

	}

	/**
	 * Settings is reloaded before Settings.Current is read, so flags changed since the last load
	 * take effect.
	 */
	public static void setAllAlarm(Context pContext) {
		Settings.getSetting(pContext).LoadCurrentSetting();
		if (Settings.Current.reminder_class) {		
			CourseAlarm
					.setAlarm(pContext, Settings.Current.reminder_class_time);
		} else {
			CourseAlarm.cancelAlarm(pContext);
		}

		if (Settings.Current.reminder_task) {
			EventAlarm.setAlarm(pContext, 0);
		} else {
			EventAlarm.cancelAlarm(pContext);
		}

		if (Settings.Current.silent_phone) {
			SilentAlarm.setAlarm(pContext);
		} else {
			SilentAlarm.cancelAlarm(pContext);
		}

		if (Settings.Current.reminder_weekend) {
			LastWeekAlarm.setAlarm(pContext);
		} else {
			LastWeekAlarm.cancelAlarm(pContext);
		}
	}

}
