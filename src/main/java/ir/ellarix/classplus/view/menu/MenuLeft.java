/*
 * Contents of the left navigation drawer. It inflates the menu layout into itself, fills a
 * MenuAdapter with six entries (ids 1 to 6), and on a click closes its drawer and starts the
 * activity matching the entry's id. Ids 4 to 6 all open the event screen with CLEAR_TOP and a
 * SELECTED extra that says whether to show events, exams or homework. After the first layout pass
 * it captures one visible row as mHelpViewItem.
 */
package ir.ellarix.classplus.view.menu;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import ir.ellarix.classplus.R;
import ir.ellarix.classplus.activity.EventViewActivity;
import ir.ellarix.classplus.activity.LessonViewActivity;
import ir.ellarix.classplus.activity.MainActivity;
import ir.ellarix.classplus.activity.TodayActivity;
import ir.ellarix.classplus.enumeration.enum_eventtype;
import ir.ellarix.classplus.util.Logg;
import ir.ellarix.classplus.view.BaseLayout;

public class MenuLeft extends BaseLayout  implements AdapterView.OnItemClickListener{

	public ListView mList;
	public View mHelpViewItem;
	public MenuAdapter mAdapter;
    /**
     * These are the screen's drawer layout and this menu's panel, used to close just this panel on
     * a click.
     */
    DrawerLayout mDrawerLayout;
    LinearLayout mLinearLayout;
	

	public MenuLeft(Context context, DrawerLayout drawerLayout, LinearLayout drawerLeft) {
		super(context);

        mDrawerLayout = drawerLayout;
        mLinearLayout = drawerLeft;
		
		// The layout is inflated with this view as its root, so its children attach here and
		// initView can find the list.
		infelater.inflate(R.layout.layout_menu, this);
		this.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 
                LinearLayout.LayoutParams.MATCH_PARENT));
	
		// This must run before mList is used below, or mList would still be null.
		initView();
		mAdapter = new MenuAdapter(context);
		populateAdapterData();

		mList.setAdapter(mAdapter);

        ViewTreeObserver tree = mList.getViewTreeObserver();
        tree.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // getChildAt counts visible children only. Index 4 is therefore the fifth visible
                // row, the exams entry if the list is unscrolled, and null if fewer than five rows
                // are shown.
                mHelpViewItem = mList.getChildAt(4);
                // The listener removes itself, so the capture happens on the first layout only.
                mList.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
		
		mList.setOnItemClickListener(this);
	}
	
	public void initView(){
		mList = (ListView) findViewById(R.id.list_menu);
	}
	
	
	public void populateAdapterData()	{
		mAdapter.add(new MenuItem(1, mRes.getString(R.string.menu_left_item_today),R.drawable.icon_app_today));
		mAdapter.add(new MenuItem(2, mRes.getString(R.string.menu_left_item_week),R.drawable.icon_app_week));
		mAdapter.add(new MenuItem(3, mRes.getString(R.string.menu_left_item_lessons),R.drawable.icon_app_lessons));
		mAdapter.add(new MenuItem(4, mRes.getString(R.string.menu_left_item_events),R.drawable.icon_app_events));
		mAdapter.add(new MenuItem(5, mRes.getString(R.string.menu_left_item_exams),R.drawable.icon_app_exams));
		mAdapter.add(new MenuItem(6, mRes.getString(R.string.menu_left_item_homeworks),R.drawable.icon_app_homeworks));
	}

	@Override
	public void onItemClick(AdapterView<?> parrent, View view, int position,
			long id) {
		Logg.v("menuItem_Clicked");
		// The entry comes from the tag MenuAdapter set on the row, so its menu id decides the
		// target, not the click position.
		MenuItem mi = (MenuItem) view.getTag(R.id.MenuItemTag);
		
		Class<?> MenuItemClass = null;
		// The Intent is created before the switch so cases can add flags and extras to it.
		Intent i = new Intent();

        // The drawer closes before the activity starts, even for unknown ids.
        mDrawerLayout.closeDrawer(mLinearLayout);

        switch (mi.getMenuid())    {
            case 1:
                MenuItemClass = TodayActivity.class;
                break;
            case 2:
                MenuItemClass = MainActivity.class;
                break;
            case 3:
                MenuItemClass = LessonViewActivity.class;
                break;
            case 4:
                MenuItemClass = EventViewActivity.class;
                // With CLEAR_TOP, an EventViewActivity already in the task has the activities
                // above it removed rather than having a second copy stacked on top.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.putExtra("SELECTED", enum_eventtype.Event.toValue());
                break;
            case 5:
                MenuItemClass = EventViewActivity.class;
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.putExtra("SELECTED", enum_eventtype.Exam.toValue());
                break;
            case 6:
                MenuItemClass = EventViewActivity.class;
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                i.putExtra("SELECTED", enum_eventtype.HomeWork.toValue());
                break;
            default:
                break;
        }

        // An unknown id leaves the class null, so no activity starts.
        if(MenuItemClass != null)  {
            i.setClass(mContext, MenuItemClass);
            mContext.startActivity(i);
        }


	}
}
