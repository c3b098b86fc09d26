/*
 * Bundles a context with its LayoutInflater and Resources, both taken once in from(), and offers
 * typed getters for the alarm, notification and power system services.
 */
package ir.ellarix.classplus.controls;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Resources;
import android.os.PowerManager;
import android.view.LayoutInflater;

public class DefaultLayout {

    public Context mContext;
    public LayoutInflater mLayoutInflater;
    public Resources mResources;
    
    /**
     * The fields are public and can be reassigned later, but the inflater and resources stay the
     * ones built from this context.
     */
    public static DefaultLayout from(Context pContext) {
        DefaultLayout fDefaultLayout = new DefaultLayout();
        fDefaultLayout.mContext = pContext;
        fDefaultLayout.mLayoutInflater =
                LayoutInflater.from(
                    fDefaultLayout.mContext
                );
        fDefaultLayout.mResources =
                fDefaultLayout.mContext.getResources();
        return fDefaultLayout;
    }
    
    /**
     * Each getter looks the service up again on every call and casts it; nothing is cached.
     */
    public AlarmManager getAlamManager() {
        return (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
    }
    
    public NotificationManager getNotificationManager() {
        return (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public PowerManager getPowerManager() {
        return (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
    }
    
}
