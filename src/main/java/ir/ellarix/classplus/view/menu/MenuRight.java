/*
 * Contents of the right drawer, built like the left menu with six entries (ids 1 to 6). Id 2
 * toggles help instead of opening a screen. It flips the static IsHelpActive flag, clears or sets
 * the showcase preferences, and shows a toast. The other ids start their activity with a plain
 * Intent after all drawers close. After the first layout, mHelpViewItem is replaced by one visible
 * row.
 */
package ir.ellarix.classplus.view.menu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import ir.ellarix.classplus.R;
import ir.ellarix.classplus.activity.AboutClassPlusActivity;
import ir.ellarix.classplus.activity.AboutEllarixActivity;
import ir.ellarix.classplus.activity.FeedbackActivity;
import ir.ellarix.classplus.activity.OtherAppsFragmentActivity;
import ir.ellarix.classplus.activity.SettingActivity;
import ir.ellarix.classplus.help.ShowcasePreferences;
import ir.ellarix.classplus.util.Logg;
import ir.ellarix.classplus.view.BaseLayout;
import ir.ellarix.classplus.widget.ToastView;

public class MenuRight extends BaseLayout  implements AdapterView.OnItemClickListener {

    public ListView mList;
    public MenuAdapter mAdapter;
    public View mHelpViewItem;

    /**
     * Static, so every MenuRight instance shares it for the life of the process. It starts false,
     * so the first help tap turns help on.
     */
    public static Boolean IsHelpActive = false;
    DrawerLayout mDrawerLayout;
    LinearLayout mLinearLayout;

    public MenuRight(Context context, DrawerLayout drawerLayout, LinearLayout drawerRight) {
        super(context);
        mDrawerLayout = drawerLayout;
        mLinearLayout = drawerRight;

        infelater.inflate(R.layout.layout_menu, this);
        this.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));

        initView();
        mAdapter = new MenuAdapter(context);
        // Here the adapter is attached before it is filled, the reverse of the order in the left
        // menu.
        mList.setAdapter(mAdapter);
        populateAdapterData();

        ViewTreeObserver tree = mList.getViewTreeObserver();
        tree.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Index 5 is the sixth visible row, the contact entry if all six are shown and the
                // list is unscrolled. The result is null if fewer rows are visible.
                mHelpViewItem = mList.getChildAt(5);
                mList.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        mList.setOnItemClickListener(this);
    }

    public void initView() {
        mList = (ListView) findViewById(R.id.list_menu);
    }

    public void populateAdapterData() {
        mAdapter.add(new MenuItem(1, mRes.getString(R.string.menu_right_item_settings),R.drawable.icon_app_setting));
        mAdapter.add(new MenuItem(2, mRes.getString(R.string.menu_right_item_heslp),R.drawable.icon_app_help));
        mAdapter.add(new MenuItem(3, mRes.getString(R.string.menu_right_item_aboutapp),R.drawable.icon_app_about_app));
        mAdapter.add(new MenuItem(4, mRes.getString(R.string.menu_right_item_aboutus),R.drawable.icon_about_ellarix));
        mAdapter.add(new MenuItem(5, mRes.getString(R.string.menu_right_item_otherprud),R.drawable.icon_app_product));
        mAdapter.add(new MenuItem(6, mRes.getString(R.string.menu_right_item_cantactus),R.drawable.icon_app_contactus));

        // Until the first layout pass, the help target is the whole list.
        mHelpViewItem = mList;
    }

    @Override
    public void onItemClick(AdapterView<?> parrent, View view, int position,long id)
    {
        Logg.v("menuItem_Clicked");
        MenuItem mi = (MenuItem) view.getTag(R.id.MenuItemTag);

        Class<?> MenuItemClass = null;

        // closeDrawers closes every drawer in the layout, whereas the left menu closes only its
        // own panel.
        mDrawerLayout.closeDrawers();

        switch (mi.getMenuid()) {
            case 1:
                MenuItemClass = SettingActivity.class;
                break;
            case 2:
                // When help is off, the showcase preferences are cleared and a confirm-style toast
                // is shown. When help is on, they are set and an alert-style toast is shown. The
                // flag flips each time.
                if(!IsHelpActive) {
                    ShowcasePreferences.clearPrefrences(mContext);
                    // The cast requires the menu's context to be an Activity; any other context
                    // throws ClassCastException here.
                    ToastView.makeText((Activity) mContext, "راهنما فعال شد.", ToastView.STYLE_CONFIRM).Show();
                    IsHelpActive = true;
                }
                else {
                    ShowcasePreferences.setPrefrences(mContext);
                    ToastView.makeText((Activity) mContext, "راهنما غیر فعال شد.", ToastView.STYLE_ALERT).Show();
                    IsHelpActive = false;
                }
                break;
            case 3:
                MenuItemClass = AboutClassPlusActivity.class;
                break;
            case 4:
                MenuItemClass = AboutEllarixActivity.class;
                break;
            case 5:
                MenuItemClass = OtherAppsFragmentActivity.class;
                break;
            case 6:
                MenuItemClass = FeedbackActivity.class;
                break;
            default:
                break;
        }

        // The help entry leaves the class null, so it only toggles help and starts nothing.
        if(MenuItemClass != null)  {
            Intent i = new Intent(mContext, MenuItemClass);
            mContext.startActivity(i);
        }
    }
}
