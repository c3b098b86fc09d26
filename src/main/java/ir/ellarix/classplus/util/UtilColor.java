package ir.ellarix.classplus.util;

import android.content.Context;
import android.graphics.Color;

public class UtilColor {

	/**
	 * The colours a lesson can have, in the order the colour picker shows them (four a row); the
	 * first is a new lesson's colour when none is picked.
	 */
	public static int[] colorChoice(Context context) {
		String[] hex = { "#33B5E5", "#AA66CC", "#99CC00", "#FFBB33", "#FF4444", "#0099CC", "#9933CC",
				"#669900", "#FF8800", "#CC0000", "#26A69A", "#8D6E63" };
		int[] colors = new int[hex.length];
		for (int i = 0; i < hex.length; i++) {
			// #RRGGBB parses as fully opaque, so #33B5E5 becomes 0xFF33B5E5. Each call builds a
			// new array.
			colors[i] = Color.parseColor(hex[i]);
		}
		return colors;
	}
}
