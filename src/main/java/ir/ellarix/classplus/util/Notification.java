/*
 * Builds one notification with a fixed id whose tap launches a given intent. The constructor
 * fetches the system notification manager and a builder and attaches the content intent once. The
 * setters then fill the builder, and show posts it under uniqueId, replacing any earlier
 * notification with that id. The static cancel helpers remove one id, or all of the app's
 * notifications, without an instance.
 */
package ir.ellarix.classplus.util;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

public class Notification {
	
	private NotificationCompat.Builder mBuilder;
	private NotificationManager manager;
	private int uniqueId;

	
	
    @SuppressLint("NewApi")
	public Notification(Context context,int uniqueId, Intent intentResult) {
    	Logg.v("UNIQUEID: Notif UniqueId : "+uniqueId);
		this.uniqueId = uniqueId;
		manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		mBuilder = new NotificationCompat.Builder(context);
		// android.app.TaskStackBuilder exists only from Jelly Bean (API 16). uniqueId is also the
		// request code, so each id gets its own PendingIntent, and FLAG_UPDATE_CURRENT refreshes
		// its extras.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);

			stackBuilder.addNextIntent(intentResult);

			PendingIntent pendIntent = stackBuilder.getPendingIntent(uniqueId, PendingIntent.FLAG_UPDATE_CURRENT);

			mBuilder.setContentIntent(pendIntent);
		} else {
			// With flags 0, an existing PendingIntent for the same request code and a matching
			// intent is reused unchanged, so new extras are dropped.
			PendingIntent pendIntent = PendingIntent.getActivity(context, uniqueId, intentResult, 0);
			mBuilder.setContentIntent(pendIntent);
		}
	}
    
    public static Notification Build(Context context, Intent intentResult, int uniqueId){
    	return new Notification(context,uniqueId,intentResult);
    }

	public void setIconResourceId(int iconResourceId) {

		mBuilder.setSmallIcon(iconResourceId);
	}

	public void setTitle(String title) {
		mBuilder.setContentTitle(title);
	}

	public void setText(String text) {
		mBuilder.setContentText(text);
	}

	public void show() {
		Logg.v("UNIQUEID: Showing : "+uniqueId);
		manager.notify(uniqueId, mBuilder.build());
	}
	
	
	public static void cancelAllNotification(Context context){
		 NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		 manager.cancelAll();
	}
	public static void cancelNotification(Context context,int id){
		 NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		 manager.cancel(id);
	}

}
