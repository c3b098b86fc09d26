/*
 * Thin wrapper over the system AlarmManager that wakes the device at a wall-clock time and fires a
 * broadcast Intent, once or repeating weekly. A request id plus an equal Intent identify one
 * alarm, so the same pair must be passed to cancelAlarm to remove it.
 */
package ir.ellarix.classplus.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class AlarmManagerSet {

	AlarmManager mAlarmManager;
	Context mContext;

	/**
	 * One week in milliseconds, 604,800,000, which still fits in an int.
	 */
	int weeklyInterval = 1000 * 60 * 60 * 24 * 7;

	public AlarmManagerSet(Context mContext) {
		super();
		this.mContext = mContext;
		this.mAlarmManager = (AlarmManager) mContext
				.getSystemService(Context.ALARM_SERVICE);
	}

	public void SetTimeAlarm(int id, long time, Intent intent, Boolean isRepeat) {

		// FLAG_UPDATE_CURRENT means a second call with the same id and matching Intent replaces
		// the extras and reschedules the existing alarm instead of adding another.
		PendingIntent pi = PendingIntent.getBroadcast(mContext, id, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		if (isRepeat)
			mAlarmManager.setRepeating(AlarmManager.RTC_WAKEUP, time,
					weeklyInterval, pi);
		else
			mAlarmManager.set(AlarmManager.RTC_WAKEUP, time, pi);

	}

	public void cancelAlarm(int id, Intent intent) {

		PendingIntent pi = PendingIntent.getBroadcast(mContext, id, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		mAlarmManager.cancel(pi);
	}
}
