package ir.ellarix.classplus.util;

import android.content.Context;

/**
 * Converts between density-independent pixels and pixels of this screen.
 */
public class UtilMeasure {

	public static float pxFromDp(Context context, float dp) {
		// For example, 16dp at density 2 is 32px. The result is unrounded, so round or cast it for
		// int sizes.
		return dp * context.getResources().getDisplayMetrics().density;
	}

	public static float dpFromPx(Context context, float px) {
		return px / context.getResources().getDisplayMetrics().density;
	}
}
