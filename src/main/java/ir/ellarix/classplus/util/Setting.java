/*
 * Static accessors for identifiers: a fixed app id string, a device id read from
 * ShenasaPreference, and the telephony device id.
 */
package ir.ellarix.classplus.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import ir.ellarix.shenasa.ShenasaPreference;

public class Setting {

	public static String getShenasaAppId() {
		return "YOUR_SHENASA_APP_ID";
	}

	public static String getDeviceId(Context context) {
		ShenasaPreference pref = new ShenasaPreference(context);
		return pref.getDeviceId();
	}

	public static String getImei(Context context) {

		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

		String imei;

		// When telephony reports no device id, getFakeImei from ShenasaPreference is returned
		// instead, so the caller still gets a value.
		if (tm.getDeviceId() == null) {
			ShenasaPreference pref = new ShenasaPreference(context);
			imei = pref.getFakeImei();
		} else {
			imei = tm.getDeviceId();
		}

		return imei;
	}

}
