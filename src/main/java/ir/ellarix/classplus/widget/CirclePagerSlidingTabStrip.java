package ir.ellarix.classplus.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Page indicator with a dot a page, centred in the strip: the current page's dot is filled, the
 * others are rings. A tap on a dot selects its page.
 */
public class CirclePagerSlidingTabStrip extends PagerSlidingTabStrip {

    public CirclePagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Stretching the container to the strip's width lets Gravity.CENTER centre the dots when
        // they fit.
        setFillViewport(true);
        mTabsContainer.setGravity(Gravity.CENTER);
        mIndicatorPaint.setStrokeWidth(2 * mDensity);
    }

    public CirclePagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirclePagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    /** Dots carry no title. */
    @Override
    protected View createTab(CharSequence title) {
        // A blank view keeps the tap area, and onDraw paints the dot over it.
        return new View(getContext());
    }

    @Override
    protected LinearLayout.LayoutParams tabLayoutParams() {
        // A 24dp cell with a 5dp radius leaves 14dp between neighbouring dots.
        return new LinearLayout.LayoutParams((int) (24 * mDensity), LayoutParams.MATCH_PARENT);
    }

    /**
     * There is no super.onDraw, so the parent's indicator line is not drawn, only the dots.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // The dot of the page that fills most of the pager is the current one.
        int current = mCurrentOffset > 0.5f ? mCurrentPosition + 1 : mCurrentPosition;
        float radius = 5 * mDensity;
        float cy = getHeight() / 2f;
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            View dot = mTabsContainer.getChildAt(i);
            // Dot lefts are relative to the container, so the container's own left is added.
            float cx = mTabsContainer.getLeft() + dot.getLeft() + dot.getWidth() / 2f;
            mIndicatorPaint.setStyle(i == current ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(cx, cy, radius, mIndicatorPaint);
        }
    }
}
