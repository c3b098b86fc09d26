/*
 * Stand-in for the maker's (Ellarix) device-registration library "Shenasa", which can't be had: a
 * notice from the maker (a new version or a system message), read from the server stand-in's
 * notice.json. A field given as JSON null reads as the text "null", a missing one as "".
 */
package ir.ellarix.shenasa;

import org.json.JSONObject;

public class ManagerNotifyItem {

	private final int versionCode;
	private final String versionName;
	private final String changelogs;
	private final String downloadLink;
	private final boolean systemMessage;

	ManagerNotifyItem(JSONObject notice) {
		versionCode = notice.optInt("version_code");
		versionName = notice.optString("version_name");
		changelogs = notice.optString("changelogs");
		downloadLink = notice.optString("download_link");
		systemMessage = notice.optBoolean("system_message");
	}

	public int getVersionCode() {
		return versionCode;
	}

	public String getVersionName() {
		return versionName;
	}

	public String getChangelogs() {
		return changelogs;
	}

	public String getDownloadLink() {
		return downloadLink;
	}

	public boolean isSystemMessage() {
		return systemMessage;
	}
}
