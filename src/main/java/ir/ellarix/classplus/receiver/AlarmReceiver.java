package ir.ellarix.classplus.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ir.ellarix.classplus.R;
import ir.ellarix.classplus.activity.LessonActivity;
import ir.ellarix.classplus.util.Notification;

/**
 * Fired by CourseAlarm before a lesson starts: shows the lesson's title and times in a
 * notification that opens the lesson.
 */
public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent lesson = new Intent(context, LessonActivity.class);
		// These keys must match the ones the alarm's intent was built with. A missing view mode is
		// passed on as -1.
		lesson.putExtra(LessonActivity.VIEW_MODE_STRING, intent.getIntExtra(LessonActivity.VIEW_MODE_STRING, -1));

		// One notification slot a lesson time, so a week later it replaces its own last one.
		Notification notification = Notification.Build(context, lesson, intent.getIntExtra("notif_unique_id", 0));
		notification.setIconResourceId(R.drawable.ic_launcher);
		notification.setTitle(intent.getStringExtra("notif_text"));
		notification.setText(intent.getStringExtra("notif_clas_time"));
		notification.show();
	}
}
