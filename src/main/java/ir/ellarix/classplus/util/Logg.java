package ir.ellarix.classplus.util;

import android.util.Log;

/**
 * The app's log, all under one tag.
 */
public class Logg {

	private static final String TAG = "ClassPlus";

	public static void v(String msg) {
		Log.v(TAG, msg);
	}

	public static void i(String msg) {
		Log.i(TAG, msg);
	}

	public static void printStackTrace(Throwable e) {
		// Passing e as the third argument logs its stack trace too.
		Log.e(TAG, e.toString(), e);
	}
}
