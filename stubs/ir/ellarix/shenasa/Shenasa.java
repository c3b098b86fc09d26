/*
 * Stand-in for the maker's (Ellarix) device-registration library "Shenasa" and its server, which
 * can't be had. Registers the device in the server stand-in's devices.json and hands over the
 * notice waiting in its notice.json (see ir.ellarix.server.Server).
 */
package ir.ellarix.shenasa;

import android.content.Context;
import android.util.Log;

import ir.ellarix.server.Server;
import ir.ellarix.shenasa.interfaces.OnNewManagerNotifyAvailableListener;

import java.io.File;
import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Shenasa {

	private final Context mContext;

	/**
	 * Registers the device once: the server numbers it after the devices it knows and the id is
	 * kept in ShenasaPreference. It stays unregistered while the server can't be reached.
	 */
	public Shenasa(Context context, String appId) {
		mContext = context;
		ShenasaPreference pref = new ShenasaPreference(context);
		if (pref.getDeviceId() != null)
			return;
		try {
			File devices = Server.file(context, "devices.json");
			JSONArray known = devices.exists() ? Server.readArray(devices) : new JSONArray();
			String deviceId = String.valueOf(known.length() + 1);
			known.put(new JSONObject().put("device_id", deviceId).put("app_id", appId));
			Server.write(devices, known.toString());
			pref.setDeviceId(deviceId);
		} catch (IOException e) {
			Log.w("Shenasa", "device not registered", e);
		} catch (JSONException e) {
			Log.w("Shenasa", "device not registered", e);
		}
	}

	/** Hands the waiting notice, if any, to the listener on the main thread; it is given once. */
	public void setNewManagerNotifyListener(final OnNewManagerNotifyAvailableListener listener) {
		try {
			File notice = Server.file(mContext, "notice.json");
			if (!notice.exists())
				return;
			final ManagerNotifyItem item = new ManagerNotifyItem(Server.readObject(notice));
			notice.delete();
			Server.onMain(new Runnable() {
				@Override
				public void run() {
					listener.onNewManagerNotifyAvailable(item);
				}
			});
		} catch (IOException e) {
			Log.w("Shenasa", "no notice", e);
		}
	}
}
