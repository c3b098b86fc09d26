/*
 * Stand-in for Google Play services' GoogleCloudMessaging (com.google.android.gms.gcm), which no
 * registry here serves: register gives this device a registration id for the senders, made once
 * and kept in the stand-in's own preferences, so the same device keeps the same id. No push
 * service is reached. Written from the app's caller (GCM); only what it calls is here.
 */
package com.google.android.gms.gcm;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {

	private static final String PREFERENCES = "google_cloud_messaging_stand_in";

	private final Context mContext;

	private GoogleCloudMessaging(Context context) {
		mContext = context;
	}

	/** The state lives in preferences, so a new object over the application context serves each call. */
	public static GoogleCloudMessaging getInstance(Context context) {
		return new GoogleCloudMessaging(context.getApplicationContext());
	}

	/**
	 * The registration id of this device for these senders. The real call blocks on the network and
	 * throws IOException when the service cannot be reached; this one always answers.
	 */
	public String register(String... senderIds) throws IOException {
		synchronized (GoogleCloudMessaging.class) {
			SharedPreferences prefs = mContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
			String key = "registration_id:" + TextUtils.join(",", senderIds);
			String id = prefs.getString(key, null);
			if (id == null) {
				id = UUID.randomUUID().toString();
				prefs.edit().putString(key, id).commit();
			}
			return id;
		}
	}
}
