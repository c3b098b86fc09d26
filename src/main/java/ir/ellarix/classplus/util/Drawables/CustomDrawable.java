/*
 * Draws a fixed, opaque yellow rectangle with slightly rounded corners at hard-coded pixel
 * coordinates on whatever canvas it is given. It does not use its own bounds.
 */
package ir.ellarix.classplus.util.Drawables;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class CustomDrawable extends Drawable {

    private final Paint mPaint = new Paint();
    private final RectF  mRect = new RectF();

    public void draw(Canvas canvas) {
        mPaint.setARGB(0xff, 0xff, 0xff, 0x00);
        mPaint.setStrokeWidth(2);
        mPaint.setStyle(Paint.Style.FILL);
        // The rectangle spans from (15,50) to (55,75), which is 40 px wide and 25 px tall,
        // wherever the drawable is placed.
        mRect.left   = 15;
        mRect.top    = 50;
        mRect.right  = 55;
        mRect.bottom = 75;
        // Corner radii of 0.5 px leave the corners almost square.
        canvas.drawRoundRect(mRect, 0.5f, 0.5f, mPaint);
    }

    public void setAlpha(int alpha) {
    }

    public void setColorFilter(ColorFilter cf) {
    }

    public int getOpacity() {
        return 0;
    }
}
