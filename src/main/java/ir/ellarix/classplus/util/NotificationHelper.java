/*
 * Wraps a support-library notification builder with chained setters, an id and posting methods.
 * The constructor switches to the application context, creates the manager, builder and task stack
 * builder, and sets the default notification sound. It also fixes the id, taking the next value of
 * a shared static counter when AUTO_ID is passed. Setters, the set...Activity methods and
 * setIntent fill the builder. Notify posts it and records the helper in a shared static list,
 * while Update reposts it under the same id.
 */
package ir.ellarix.classplus.util;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.widget.RemoteViews;

import java.util.ArrayList;

public class NotificationHelper {

    /**
     * Sentinel id that tells the constructor to draw an id from newNotificationId instead of using
     * the argument.
     */
    public final static int AUTO_ID = -1;

    private Integer mNotificationId;
    private String mNotificationText;
    private String mNotificationTitle;
    private String mNotificationInent;
    NotificationCompat.Builder mBuilder;
    NotificationManager mNotificationManager;
    Context mContext;
    NotificationCompat.BigPictureStyle mBigPictureStyle;
    NotificationCompat.BigTextStyle mBigTextStyle;
    NotificationCompat.InboxStyle mInboxStyle;
    TaskStackBuilder mTaskStackBuilder;

    /**
     * Notify and Notify(long) append here on every call, so a helper notified twice appears twice;
     * Update adds nothing.
     */
    public static ArrayList<NotificationHelper> mAllNotificatin = new ArrayList<NotificationHelper>();

    /**
     * Always uses an automatic id, so each call yields a separate notification rather than
     * replacing an earlier one.
     */
    public static NotificationHelper Build(Context paramContxt, String paramTitle, String paramText, PendingIntent paramPendingIntent) {
        NotificationHelper fNotificationHelper = new NotificationHelper(paramContxt, AUTO_ID);
        fNotificationHelper.setContentTitle(paramTitle);
        fNotificationHelper.setContentText(paramText);
        fNotificationHelper.setContentIntent(paramPendingIntent);
        return fNotificationHelper;
    }

    public NotificationHelper(Context paramContext, Integer paramNotificationId) {
        // The application context, so helpers kept in mAllNotificatin hold no screen or service.
        paramContext = paramContext.getApplicationContext();
        mNotificationManager = (NotificationManager) paramContext.getSystemService(Context.NOTIFICATION_SERVICE);
        mBuilder = new NotificationCompat.Builder(paramContext);
        mContext = paramContext;
        mTaskStackBuilder = TaskStackBuilder.create(paramContext);
        mBuilder.setSound(NotificationHelper.getDefaultNotificationSound());
        // The Integer argument is unboxed for the comparison, so a null id throws
        // NullPointerException.
        setmNotificationId(paramNotificationId == AUTO_ID ? newNotificationId() : paramNotificationId);

    }

    public static Uri getDefaultNotificationSound() {
        return RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
    }

    private void SetStyle() {
        mBigPictureStyle = new NotificationCompat.BigPictureStyle(mBuilder);
        mBigTextStyle = new NotificationCompat.BigTextStyle(mBuilder);
        mInboxStyle = new NotificationCompat.InboxStyle(mBuilder);
    }

    public NotificationHelper setAutoCancel(boolean paramAutoCancel) {
        mBuilder.setAutoCancel(paramAutoCancel);
        return this;
    }

    public NotificationHelper setContent(RemoteViews paramRemoteViews) {
        mBuilder.setContent(paramRemoteViews);
        return this;
    }

    public NotificationHelper setContentInfo(String paramContentInfo) {
        mBuilder.setContentInfo(paramContentInfo);
        return this;
    }

    public NotificationHelper setContentIntent(PendingIntent paramPendingIntent) {
        mBuilder.setContentIntent(paramPendingIntent);
        return this;
    }

    public NotificationHelper setContentText(String paramText) {
        mBuilder.setContentText(paramText);
        return this;
    }

    public NotificationHelper setContentTitle(String paramTitle) {
        mBuilder.setContentTitle(paramTitle);
        return this;
    }

    public NotificationHelper setDefaults(int paramDefaults) {
        mBuilder.setDefaults(paramDefaults);
        return this;
    }

    public NotificationHelper setSmallIcon(Integer paramIcon) {
        mBuilder.setSmallIcon(paramIcon);
        return this;
    }

    public void Notify() {
        mAllNotificatin.add(this);
        mNotificationManager.notify(getmNotificationId(), mBuilder.build());
    }

    /**
     * Reposts the builder under the same id and replaces the shown notification in place; changes
     * such as removeProgress appear only after this.
     */
    public void Update() {
        mNotificationManager.notify(getmNotificationId(), mBuilder.build());
    }

    /**
     * Hands this helper's id to the other helper and posts that helper's builder, so its content
     * replaces this notification and the other helper's old id is lost.
     */
    public void Update(NotificationHelper paramNotificationHelper) {
        int notificationId = getmNotificationId();
        paramNotificationHelper.setmNotificationId(notificationId);
        mNotificationManager.notify(notificationId, paramNotificationHelper.mBuilder.build());
    }


    public void Notify(long paramTimeMills) {
        mAllNotificatin.add(this);
        mBuilder.setWhen(paramTimeMills);
        mNotificationManager.notify(getmNotificationId(), mBuilder.build());
    }

    public void cancelAll() {
        mNotificationManager.cancelAll();
    }

    public void cancel() {
        mNotificationManager.cancel(getmNotificationId());
    }

    /**
     * Counter for automatic ids, shared by all helpers. newNotificationId is synchronized, so
     * concurrent constructors never get the same value; the first two calls yield 989130213 and
     * 989130214.
     */
    private static int sNotificationId = 989130213;

    private synchronized static int newNotificationId() {
        return sNotificationId++;
    }

    /**
     * mTaskStackBuilder lives as long as the helper, so a second call appends to the stack built
     * by the first. Request code 0 is shared across helpers, so equal intents share one
     * PendingIntent.
     */
    public NotificationHelper setParentActivity(Activity paramActivity) {
        Intent resultIntent = new Intent(paramActivity, paramActivity.getClass());
        mTaskStackBuilder.addParentStack(paramActivity.getClass());
        mTaskStackBuilder.addNextIntent(resultIntent);
        PendingIntent resultPendingIntent = mTaskStackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(resultPendingIntent);
        return this;
    }

    /**
     * NEW_TASK together with CLEAR_TASK starts the activity in a fresh task with nothing behind
     * it.
     */
    public NotificationHelper setSpecialActivity(Activity paramActivity) {
        Intent notifyIntent = new Intent(paramActivity, paramActivity.getClass());
        notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent notifypendingIntent = PendingIntent.getActivity(paramActivity, 0, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(notifypendingIntent);
        return this;
    }

    public NotificationHelper setIntent(Intent paramIntent) {
        // Changes the caller's intent object itself, replacing any flags it already had. The
        // notification id is the request code, so each notification keeps its own extras.
        paramIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent notifypendingIntent = PendingIntent.getActivity(mContext, getmNotificationId(), paramIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(notifypendingIntent);
        return this;
    }

    /**
     * A max and progress of zero with indeterminate false removes the bar, but only once Update or
     * Notify reposts.
     */
    public void removeProgress() {
        mBuilder.setProgress(0, 0, false);
    }

    public int getmNotificationId() {
        return mNotificationId;
    }

    private void setmNotificationId(int mNotificationId) {
        this.mNotificationId = mNotificationId;
    }
}
