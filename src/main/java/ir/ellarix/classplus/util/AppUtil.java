package ir.ellarix.classplus.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtil {

	/**
	 * The app's versionCode from its manifest.
	 */
	public static int getAppVersion(Context context) {
		try {
			// Flag 0 asks for no extra package details, and only versionCode is read.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// The app always finds its own package.
			throw new RuntimeException(e);
		}
	}
}
