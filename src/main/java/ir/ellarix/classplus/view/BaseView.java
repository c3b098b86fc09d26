/*
 * Base LinearLayout for custom views that caches the inflater, context and resources for
 * subclasses. It also keeps the context as an Activity when it is one.
 */
package ir.ellarix.classplus.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

public class BaseView extends LinearLayout
{
    protected LayoutInflater mInflater;

    protected Context mContext;
    /**
     * This stays null unless the constructor's context is an Activity.
     */
    protected Activity mActivity;

    protected Resources mRes;
    protected View mView;

    public BaseView(Context mContext) {
        super(mContext);
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mContext = mContext;
        if(mContext instanceof Activity)
        {
            // Subclasses must check for null before using this, because a non-Activity context
            // skips the assignment.
            mActivity = (Activity) mContext;
        }
        mRes = mContext.getResources();
    }
}
