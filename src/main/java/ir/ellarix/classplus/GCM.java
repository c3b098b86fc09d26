package ir.ellarix.classplus;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.loopj.android.http.AsyncHttpResponseHandler;

import ir.ellarix.classplus.util.AppUtil;
import ir.ellarix.classplus.util.Logg;
import ir.ellarix.classplus.util.NetUtill;
import ir.ellarix.classplus.util.Setting;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers this device for push messages and reports the registration ID to the backend. The ID
 * is stored locally only after the backend answers with status "OK".
 */
public class GCM {

	static final String TAG = "GCM";

	private Context mContext;

	private GoogleCloudMessaging gcm;
	private String regId;

	/**
	 * GCM sender ID (the project number from the API Console).
	 */
	private static String SENDER_ID = "YOUR_GCM_SENDER_ID";
	private static final String PROPERTY_APP_VERSION = "appVersion";

	public static final String PROPERTY_REG_ID = "registration_id";
	public static final String EXTRA_MESSAGE = "message";
	public static final String GCM_REGISTER_ADDRESS = "https://push.service.example/api/register";


	/**
	 * The constructor does all the work. With a stored ID for the current app version it only
	 * re-sends that ID to the backend; otherwise it asks GCM for a new one on a background thread.
	 */
	private GCM(Context pContext) {
		mContext = pContext;
		gcm = GoogleCloudMessaging.getInstance(mContext);
		regId = getRegistrationId(mContext);

		if (regId.length() == 0) {
			registerInBackground();
		} else {
			new RegisterOnGcmAsyncTask().sendRegistrationIdToBackend(regId);
		}
	}
	
	/**
	 * Fire-and-forget entry point: the created instance is not kept, and the async task and HTTP
	 * callback hold the only references to it.
	 */
	public static void register(Context pContext){
		new GCM(pContext);
	}
	/**
	 * Gets the current registration ID for application on GCM service, if
	 * there is one.
	 * <p>
	 * If result is empty, the registration has failed.
	 * 
	 * @return registration ID, or empty string if there is no existing
	 *         registration ID.
	 */
	private static String getRegistrationId(Context context) {
		// An empty string is the "no usable ID" result. It is returned both when nothing is stored
		// and when the stored version differs, so callers check only the length.
		final SharedPreferences prefs = getGCMPreferences(context);
		String registrationId = prefs.getString(PROPERTY_REG_ID, "");
		if (registrationId.length() == 0) {

			Log.i(TAG, "Registration not found.");
			return "";
		}
		// Check if app was updated; if so, it must clear registration ID
		// since the existing regID is not guaranteed to work with the new
		// app version.
		int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION,
				Integer.MIN_VALUE);
		// The Integer.MIN_VALUE default means an ID saved without a version never matches, which
		// forces a new registration.
		int currentVersion = AppUtil.getAppVersion(context);
		if (registeredVersion != currentVersion) {

			Log.i(TAG, "App version changed.");
			return "";
		}
		return registrationId;
	}

	private static SharedPreferences getGCMPreferences(Context context) {
		// The registration ID is persisted in shared preferences.
		return context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
	}

	private void registerInBackground() {
		new RegisterOnGcmAsyncTask().execute();
	}

	/**
	 * Runs gcm.register off the main thread, since that call blocks on the network. The other
	 * methods are also called directly from the constructor without execute().
	 */
	private class RegisterOnGcmAsyncTask extends AsyncTask<Void, Void, String>{
		@Override
		protected String doInBackground(Void... pParams) {

			String msg;
			try {
				if (gcm == null) {
					gcm = GoogleCloudMessaging.getInstance(mContext);
				}
				// An IOException here skips the backend report, so nothing is stored and the next
				// register() call tries again.
				final String regid = gcm.register(SENDER_ID);
				msg = "Device registered, registration ID=" + regid;

				sendRegistrationIdToBackend(regid);
			} catch (IOException ex) {
				msg = "Error :" + ex.getMessage();
			}
			return msg;
		}
		
		/**
		 * Stores the registration ID and the app versionCode in the application's
		 * {@code SharedPreferences}.
		 * 
		 * @param context application's context.
		 * @param regId registration ID
		 */
		private void storeRegistrationId(Context context, String regId) {
			// Saves the ID together with the current version so getRegistrationId can detect an
			// app update and discard the ID.
			final SharedPreferences prefs = getGCMPreferences(context);
			int appVersion = AppUtil.getAppVersion(context);
			Log.i(TAG, "Saving regId on app version " + appVersion);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString(PROPERTY_REG_ID, regId);
			editor.putInt(PROPERTY_APP_VERSION, appVersion);
			editor.commit();
		}
		
		private void sendRegistrationIdToBackend(final String regid) {
			ArrayList<BasicNameValuePair> postParams = new ArrayList<BasicNameValuePair>();
			
			postParams.add(new BasicNameValuePair("app_id", Setting.getShenasaAppId()));
			postParams.add(new BasicNameValuePair("reg_id", regid));
			postParams.add(new BasicNameValuePair("imei", Setting
					.getImei(mContext)));
			postParams.add(new BasicNameValuePair("device_id", Setting
					.getDeviceId(mContext)));

			NetUtill.POST(GCM_REGISTER_ADDRESS, postParams,	new AsyncHttpResponseHandler() {
				@Override
				public void onFailure(Throwable error, String content) {
					super.onFailure(error, content);
					Logg.i("GCM REGISTER responce " + content);
				}
				
				@Override
				public void onSuccess(int statusCode, String content) {
					super.onSuccess(statusCode, content);
					Logg.i("GCM REGISTER responce " + content);
					try {
						JSONObject response = new JSONObject(content);
						String status = response.getString("status");
						// Any other status, or a body that is not JSON with a "status" key, leaves
						// prefs unchanged. The backend then receives the ID again on the next
						// start.
						if(status.equals("OK")){
							storeRegistrationId(mContext, regid);
						}
					} catch (JSONException e) {
						Logg.printStackTrace(e);
					}
				}

			});

		}
		
		@Override
		protected void onPostExecute(String pResult) {
			super.onPostExecute(pResult);
			Logg.v("GCM " + pResult);
		}
	}
	
}
