/*
 * Finds the app's own package file and builds a send intent that shares it. load caches the
 * package name in a static field that UtilResource reads.
 */
package ir.ellarix.classplus.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;
import java.util.List;

public class UtilApplication {

	public static String PACKAGE_NAME;

	public static void load(Context mContext) {
		// With a null context, PACKAGE_NAME keeps its previous value, which is null until a load
		// succeeds.
		if (mContext != null) {
			PACKAGE_NAME = mContext.getPackageName();
		}
	}

	private static String findApplicationSource(Context context) {
		String sourceDir = null;
		final List<ApplicationInfo> appList;
		final PackageManager pm;
		pm = context.getPackageManager();
		appList = pm.getInstalledApplications(0);
		// Scans every installed application for this package; sourceDir stays null when no entry
		// matches.
		for (int i = 0; i < appList.size(); i++) {
			if (appList.get(i).packageName.equals(context.getPackageName())) {
				sourceDir = appList.get(i).sourceDir;
				break;
			} else
				continue;
		}
		return sourceDir;
	}

	public static Intent getAppShareIntent(Context context) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		// The APK MIME type, with the file Uri in EXTRA_STREAM, lets receiving apps treat the
		// attachment as an installable package.
		intent.setType("application/vnd.android.package-archive");
		Uri appUri = Uri.fromFile(new File(findApplicationSource(context)));
		intent.putExtra(Intent.EXTRA_STREAM, appUri);
		return intent;
	}

}
