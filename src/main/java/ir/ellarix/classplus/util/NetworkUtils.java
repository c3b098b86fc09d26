/*
 * Reports network state from the system connectivity service.
 */
package ir.ellarix.classplus.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

	/**
	 * Whether the device has a connected network.
	 */
	public static boolean isOnline(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network gives null info, which counts as offline; a network that is still
		// connecting also counts as offline.
		return info != null && info.isConnected();
	}
}
