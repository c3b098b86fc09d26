package ir.ellarix.classplus.controls;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * View pager whose swipe toward the next page can be turned off; setCurrentItem still moves to any
 * page.
 */
public class BaseViewPager extends ViewPager {

    /**
     * When false, a drag toward the next page (finger moving left of where it went down) is
     * ignored; a drag back to the previous page still works.
     */
    public boolean mCanSwipeRight = true;

    /**
     * Where the current gesture went down. Every ACTION_DOWN resets it, and the later events of
     * that gesture are compared with it.
     */
    private float mDownX;

    public BaseViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A blocked drag is not intercepted, so a child under the finger keeps getting the events.
        return isAllowed(ev) && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isAllowed(ev))
            return super.onTouchEvent(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            // Ending a blocked drag as a cancel lets the pager settle back on the current page
            // instead of flinging on to the next one.
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        // Blocked events are still consumed, so the gesture stays with the pager.
        return true;
    }

    private boolean isAllowed(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN)
            mDownX = ev.getX();
        return mCanSwipeRight || ev.getX() >= mDownX;
    }
}
