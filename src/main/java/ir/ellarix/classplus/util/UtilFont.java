package ir.ellarix.classplus.util;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Caches the last font loaded; a call with another fontname loads that font.
 */
public class UtilFont {

	public static String DefaultFonts = "Broya-Bold.ttf";
	private static Typeface font;
	private static String fontName;

	public static Typeface getfont(Context mContext, String fontname) {
		if (font == null || !fontname.equals(fontName)) {
			font = Typeface.createFromAsset(mContext.getAssets(), "fonts/" + fontname);
			fontName = fontname;
		}
		return font;
	}

}
