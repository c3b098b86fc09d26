/*
 * Stand-in for Google Analytics v3's EasyTracker (com.google.analytics.tracking.android), which no
 * registry here serves: it sends nothing and keeps each hit in memory instead, in the order made
 * (an app view when an activity starts, and what send is given). Written from the app's callers;
 * only what they call is here.
 */
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EasyTracker {

	private static EasyTracker sInstance;

	private final List<Map<String, String>> mHits = new ArrayList<Map<String, String>>();

	private EasyTracker() {
	}

	/** The one tracker of the app. */
	public static synchronized EasyTracker getInstance(Context context) {
		// The context goes unused here; the real tracker reads its settings through it.
		if (sInstance == null) {
			sInstance = new EasyTracker();
		}
		return sInstance;
	}

	/** Records an app view of the activity, named by its class. */
	public void activityStart(Activity activity) {
		Map<String, String> hit = new HashMap<String, String>();
		hit.put("&t", "appview");
		hit.put("&cd", activity.getClass().getName());
		send(hit);
	}

	/** Where the real tracker sends its queued hits; this one sends nothing, so nothing is left to do. */
	public void activityStop(Activity activity) {
	}

	public synchronized void send(Map<String, String> params) {
		mHits.add(new HashMap<String, String>(params));
	}
}
