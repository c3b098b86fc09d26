package ir.ellarix.classplus.view.menu;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.LinearLayout;

import ir.ellarix.classplus.R;
import ir.ellarix.classplus.base.BaseActivity;

/**
 * The two drawers of activity_base: the left one holds the schedule menu, the right one the
 * settings and help menu. Opening a drawer shows its help overlay the first time.
 */
public class NavigationDrawer {

    public DrawerLayout mDrawerLayout;
    public LinearLayout mDrawerLeft;
    public LinearLayout mDrawerRight;
    public MenuLeft menuLeft;
    public MenuRight menuRight;

    public NavigationDrawer(final BaseActivity activity, DrawerLayout drawerLayout) {
        mDrawerLayout = drawerLayout;
        // Both ids must name LinearLayouts inside drawerLayout, or the cast fails.
        mDrawerLeft = (LinearLayout) drawerLayout.findViewById(R.id.activity_base_ll_drawer_left);
        mDrawerRight = (LinearLayout) drawerLayout.findViewById(R.id.activity_base_ll_drawer_right);

        menuLeft = new MenuLeft(activity, drawerLayout, mDrawerLeft);
        mDrawerLeft.addView(menuLeft);
        menuRight = new MenuRight(activity, drawerLayout, mDrawerRight);
        mDrawerRight.addView(menuRight);

        // A DrawerLayout keeps one such listener, so setting another elsewhere would drop these
        // help prompts.
        mDrawerLayout.setDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            // This is called once a drawer has fully opened, not while it slides.
            @Override
            public void onDrawerOpened(View drawerView) {
                // Each help overlay points at a row of the menu in the drawer just opened; the
                // activity shows it only until it has been closed once.
                if (drawerView == mDrawerLeft)
                    activity.showHelpMenuLeft();
                else if (drawerView == mDrawerRight)
                    activity.showHelpMenuRight();
            }
        });
    }
}
