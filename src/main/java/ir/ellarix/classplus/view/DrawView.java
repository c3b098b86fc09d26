/*
 * A view that draws in one of two ways, depending on which constructor built it. The two XML-style
 * constructors give it a CustomDrawable background. The context-only constructor builds a
 * translucent oval that onDraw paints.
 */
package ir.ellarix.classplus.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.View;

import ir.ellarix.classplus.util.Drawables.CustomDrawable;

public class DrawView extends View
{
    /** The drawable our doodles go into. */
    private ShapeDrawable mDrawable;

    public DrawView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        IntializeDraw();

    }

    public DrawView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        IntializeDraw();

    }

    public DrawView(Context context)
    {
        super(context);

        int x = 10;
        int y = 10;

        mDrawable = new ShapeDrawable(new OvalShape());
        mDrawable.setDither(true);
        // Alpha 50 out of 255 gives roughly 20% opacity.
        mDrawable.setAlpha(50);
        mDrawable.getPaint().setColor(0xff74AC23);
        // The bounds run from (10,10) to (310,310), a 300 px square, so the oval is a circle.
        mDrawable.setBounds(x, y, 310, 310);

    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // Only the single-argument constructor creates the oval drawable
        if (mDrawable != null)
        {
            mDrawable.draw(canvas);
        }
    }

    private void IntializeDraw()
    {
        // The background draws a fixed rectangle regardless of the view's size.
        setBackgroundDrawable(new CustomDrawable());
    }
}
