/*
 * Sends one analytics event through the context's EasyTracker and then logs the same values. Per
 * MapBuilder.createEvent's order, PageName becomes the event category, Category the action, Action
 * the label and Vlaue the value.
 */
package ir.ellarix.classplus.analytics;

import android.content.Context;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

import ir.ellarix.classplus.util.Logg;

public class AnalyticsUtil {
	public static void sendEvent(Context context,String PageName , String Category , String Action , long Vlaue) {
			
		EasyTracker easyTracker = EasyTracker.getInstance(context);
		easyTracker.send(MapBuilder.createEvent(PageName, Category , Action, Vlaue).build());
		
		Logg.i("AnalyticsUtil.sendEvent   "+PageName+"   "+Category+"   "+Action+"   "+Vlaue);
	}
}
