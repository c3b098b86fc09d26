/*
 * Hosts a click listener for action bar buttons that toggles one screen's left and right
 * navigation drawers. Opening either drawer first closes the other, so this listener never leaves
 * both open.
 */
package ir.ellarix.classplus.view;

import android.content.Context;
import android.view.View;

import ir.ellarix.classplus.R;
import ir.ellarix.classplus.view.menu.NavigationDrawer;

public class ActionBarView extends BaseView
{
    public ActionBarView(Context mContext)
    {
        super(mContext);
    }

    /**
     * One instance serves both menu buttons and tells them apart by view id.
     */
    public static class BaseActionBarListener implements OnClickListener
    {

        private Context mContext;

        /**
         * Each listener keeps its own screen's drawer.
         */
        private NavigationDrawer nvd;

        public BaseActionBarListener(Context mContext, NavigationDrawer navigationDrawer)
        {
            super();
            this.mContext = mContext;
            nvd = navigationDrawer;
        }

        @Override
        public void onClick(View v)
        {
            // Ids other than the two menu buttons fall through and do nothing.
            switch (v.getId()) {
                case R.id.activity_base_ll_menu_left:
                    if (nvd.mDrawerLayout.isDrawerOpen(nvd.mDrawerLeft))
                    {
                        nvd.mDrawerLayout.closeDrawer(nvd.mDrawerLeft);
                    }
                    else
                    {
                        // The right drawer is closed before the left one opens, so at most one
                        // drawer is shown.
                        nvd.mDrawerLayout.closeDrawer(nvd.mDrawerRight);
                        nvd.mDrawerLayout.openDrawer(nvd.mDrawerLeft);
                    }
                    break;
                case R.id.activity_base_ll_menu_right:
                    if (nvd.mDrawerLayout.isDrawerOpen(nvd.mDrawerRight))
                    {
                        nvd.mDrawerLayout.closeDrawer(nvd.mDrawerRight);
                    }
                    else
                    {
                        // This mirrors the left case: the left drawer closes before the right one
                        // opens.
                        nvd.mDrawerLayout.closeDrawer(nvd.mDrawerLeft);
                        nvd.mDrawerLayout.openDrawer(nvd.mDrawerRight);
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
