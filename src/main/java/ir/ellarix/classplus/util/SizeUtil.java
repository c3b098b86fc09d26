/*
 * Keeps the context's display metrics and reads the width and height from them.
 */
package ir.ellarix.classplus.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * The screen's size in pixels.
 */
public class SizeUtil {

	private DisplayMetrics mMetrics;

	public SizeUtil(Context context) {
		mMetrics = context.getResources().getDisplayMetrics();
	}

	public int getScreenWidth() {
		// Width and height are raw pixels; UtilMeasure.dpFromPx turns them into dp.
		return mMetrics.widthPixels;
	}

	public int getScreenHeight() {
		return mMetrics.heightPixels;
	}
}
