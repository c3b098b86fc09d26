/*
 * Stores update details in the private "update" shared preferences file, one key per value:
 * version code and name, change log, download link and a system-message flag.
 */
package ir.ellarix.classplus.util;

import android.content.Context;
import android.content.SharedPreferences;

public class UpdatePrefrecene {

	private SharedPreferences pref;

	public UpdatePrefrecene(Context con) {
		super();
		pref = con.getSharedPreferences("update", Context.MODE_PRIVATE);
	}

	public void setVersionCode(int versionCode) {
		// Each setter commits at once on the calling thread, so a getter called right after sees
		// the new value.
		pref.edit().putInt("ver_code", versionCode).commit();
	}
	public void setVersionName(String versionName) {
		pref.edit().putString("ver_name", versionName).commit();
	}

	public void setChangeLog(String changeLog) {
		pref.edit().putString("change_log", changeLog).commit();
	}

	public void setDownloadLink(String link) {
		pref.edit().putString("link", link).commit();
	}

	public void setSystemMessage(boolean isSystemMessage) {
		pref.edit().putBoolean("isSystemMessage", isSystemMessage).commit();
	}

	/**
	 * Until a setter has run, the getters return 0, empty strings and false.
	 */
	public int getVersionCode() {
		return pref.getInt("ver_code", 0);
	}

	public String getVersionName() {
		return pref.getString("ver_name", "");
	}
	public String getChangeLog() {
		return pref.getString("change_log", "");
	}

	public String getDownloadLink() {
		return pref.getString("link", "");
	}

	public boolean isSystemMessage() {
		return pref.getBoolean("isSystemMessage", false);
	}
}
