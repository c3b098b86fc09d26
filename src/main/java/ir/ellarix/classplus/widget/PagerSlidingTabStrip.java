package ir.ellarix.classplus.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ir.ellarix.classplus.util.UtilFont;

/**
 * A scrolling row of tabs, one a page of a ViewPager titled by the adapter's page titles. A tap
 * on a tab selects its page, and an indicator line under the tabs follows the pager as it moves.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    protected final LinearLayout mTabsContainer;
    protected final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final float mDensity;
    protected ViewPager mPager;
    /** The page the pager shows at its left edge, and how far (0..1) it has moved on to the next. */
    protected int mCurrentPosition;
    protected float mCurrentOffset;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mDensity = getResources().getDisplayMetrics().density;
        setHorizontalScrollBarEnabled(false);
        // A ViewGroup skips onDraw by default, so without this the indicator line is never drawn.
        setWillNotDraw(false);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The indicator is opaque grey until setIndicatorColor is called.
        mIndicatorPaint.setColor(0xFF666666);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    /**
     * Builds a tab for every page of the pager's adapter and starts following the pager. Called
     * again, it rebuilds the tabs for the adapter's current pages.
     */
    public void setViewPager(ViewPager pager) {
        mPager = pager;
        // The pager keeps one such listener, which replaces any the caller set before.
        pager.setOnPageChangeListener(new PageListener());
        // Clearing first keeps a second call from adding the tabs twice.
        mTabsContainer.removeAllViews();
        // The pager's adapter must be set before this call.
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tab = createTab(adapter.getPageTitle(i));
            tab.setFocusable(true);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPager.setCurrentItem(position);
                }
            });
            mTabsContainer.addView(tab, tabLayoutParams());
        }
        // No scroll callback comes until the pager moves, so the start page is read from it now.
        mCurrentPosition = pager.getCurrentItem();
        mCurrentOffset = 0;
        invalidate();
    }

    public void setIndicatorColor(int color) {
        mIndicatorPaint.setColor(color);
        invalidate();
    }

    /** A tab showing the page title in the app font. */
    protected View createTab(CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        int pad = (int) (16 * mDensity);
        tab.setPadding(pad, 0, pad, 0);
        if (!isInEditMode())
            tab.setTypeface(UtilFont.getfont(getContext(), UtilFont.DefaultFonts));
        return tab;
    }

    /** Tabs are as wide as their titles, and the row scrolls when they don't fit. */
    protected LinearLayout.LayoutParams tabLayoutParams() {
        return new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = mTabsContainer.getChildCount();
        // There are no tabs before setViewPager, or when the adapter is empty.
        if (count == 0)
            return;
        // mCurrentPosition stays within the tabs only if setViewPager is called again after the
        // page count changes.
        View tab = mTabsContainer.getChildAt(mCurrentPosition);
        float left = tab.getLeft();
        float right = tab.getRight();
        // Between two pages the line slides and stretches from one tab to the next.
        if (mCurrentOffset > 0 && mCurrentPosition < count - 1) {
            View next = mTabsContainer.getChildAt(mCurrentPosition + 1);
            // For example, tabs at 0-100 and 100-300 with offset 0.5 give a line from 50 to 200.
            left += (next.getLeft() - left) * mCurrentOffset;
            right += (next.getRight() - right) * mCurrentOffset;
        }
        float x = mTabsContainer.getLeft();
        // The line is 3dp tall along the bottom, which is 6px at density 2.
        canvas.drawRect(x + left, getHeight() - 3 * mDensity, x + right, getHeight(), mIndicatorPaint);
    }

    /**
     * Scrolls the row so the tab under the pager's position stays in the middle. A pager with no
     * pages still reports a scroll to page 0 when laid out; there is no tab to scroll to then.
     */
    private void scrollToTab(int position, float offset) {
        View tab = mTabsContainer.getChildAt(position);
        if (tab == null)
            return;
        int center = tab.getLeft() + tab.getWidth() / 2 + (int) (offset * tab.getWidth());
        // For example, a tab at 200, 100 wide, with offset 0.5 in a strip 400 wide gives centre
        // 300 and scroll 100. HorizontalScrollView clamps the scroll at the ends.
        scrollTo(center - getWidth() / 2, 0);
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // This is called on every frame of a drag or settle, so the line and the scroll follow
            // smoothly.
            mCurrentPosition = position;
            mCurrentOffset = positionOffset;
            scrollToTab(position, positionOffset);
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            // A jump made before the pager is laid out reports no scrolling, only the selection.
            if (mPager.getWidth() == 0) {
                mCurrentPosition = position;
                invalidate();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
