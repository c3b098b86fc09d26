package ir.ellarix.classplus.util;

import android.content.Context;
import android.content.res.Configuration;

public class Util {

	/**
	 * A large or extra-large screen counts as a tablet.
	 */
	public static boolean isTablet(Context context) {
		// Size values rise small, normal, large, xlarge, so this matches both of the top two.
		return (context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
}
