/*
 * Lays the inherited tab strip's tabs out as equal shares of its width; every constructor ends in
 * the three-argument one, which turns on fill-viewport so the tab row is stretched to the visible
 * width.
 */
package ir.ellarix.classplus.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Tab strip whose tabs share the whole width equally and do not scroll.
 */
public class StaticPagerSlidingTabStrip extends PagerSlidingTabStrip {

    public StaticPagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setFillViewport(true);
    }

    public StaticPagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StaticPagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    @Override
    protected LinearLayout.LayoutParams tabLayoutParams() {
        // Width 0 with weight 1 gives each tab the same share, whatever its title length; with
        // three tabs each gets a third of the row.
        return new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
    }
}
