package ir.ellarix.classplus.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ir.ellarix.classplus.alarm.Alarm;

/**
 * Fired when the phone has started. A restart clears every alarm, so the reminders and silent
 * mode are set again as the settings say.
 */
public class BootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// This runs only if the manifest registers this receiver for the boot broadcast.
		Alarm.setAllDayAlarm(context);
	}
}
