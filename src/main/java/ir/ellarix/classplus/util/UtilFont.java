package ir.ellarix.classplus.util;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Caches only the first font loaded, so later calls with another fontname still get that first
 * typeface.
 */
public class UtilFont {

	public static String DefaultFonts = "Broya-Bold.ttf";
	private static Typeface font;

	public static Typeface getfont(Context mContext, String fontname) {
		if (font == null) {
			font = Typeface.createFromAsset(mContext.getAssets(), "fonts/" + fontname);
		}
		return font;
	}

}
