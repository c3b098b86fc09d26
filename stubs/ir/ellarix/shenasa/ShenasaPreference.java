/*
 * Stand-in for the maker's (Ellarix) device-registration library "Shenasa", which can't be had:
 * what it keeps on the device, in the "shenasa" shared preferences.
 */
package ir.ellarix.shenasa;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Random;

public class ShenasaPreference {

	private final SharedPreferences mPref;

	public ShenasaPreference(Context context) {
		mPref = context.getSharedPreferences("shenasa", Context.MODE_PRIVATE);
	}

	/** The id the server gave this device; null until it is registered. */
	public String getDeviceId() {
		return mPref.getString("device_id", null);
	}

	void setDeviceId(String deviceId) {
		mPref.edit().putString("device_id", deviceId).commit();
	}

	/** A random 15-digit stand-in for a device without an IMEI, made once and kept. */
	public String getFakeImei() {
		String imei = mPref.getString("fake_imei", null);
		if (imei == null) {
			imei = String.format("%015d", (new Random().nextLong() & Long.MAX_VALUE) % 1000000000000000L);
			mPref.edit().putString("fake_imei", imei).commit();
		}
		return imei;
	}
}
