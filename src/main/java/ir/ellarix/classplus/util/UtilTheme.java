/*
 * Tints a drawable with one color through SRC_ATOP, which paints only over its non-transparent
 * pixels, so the shape keeps its alpha.
 */
package ir.ellarix.classplus.util;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

public class UtilTheme
{
    public static void setColorToDrawable(Drawable drawable, int color)
    {
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }
}
