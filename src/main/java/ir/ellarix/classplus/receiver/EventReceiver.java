package ir.ellarix.classplus.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ir.ellarix.classplus.R;
import ir.ellarix.classplus.activity.EventViewActivity;
import ir.ellarix.classplus.util.Notification;

/**
 * Fired by EventAlarm at a task's time and by LastWeekAlarm the week before: shows the task's
 * title and Persian date in a notification that opens the task list on the task's type.
 */
public class EventReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent events = new Intent(context, EventViewActivity.class);
		// The type is passed on under the same key, and is 0 when the alarm carried none.
		events.putExtra("task_type", intent.getIntExtra("task_type", 0));

		// The alarm id differs between a task's two reminders, so each has its own notification.
		Notification notification = Notification.Build(context, events, intent.getIntExtra("task_alarm_id", 0));
		notification.setIconResourceId(R.drawable.ic_launcher);
		notification.setTitle(intent.getStringExtra("task_title"));
		// task_date must be put as a String, because a number under that key reads back as null
		// here.
		notification.setText(intent.getStringExtra("task_date"));
		notification.show();
	}
}
