/*
 * Shows events in a tabbed pager with one page per event type, each page an EventViewFragment
 * built from that type's position. onCreate binds the tab strip to the pager, reads the starting
 * tab from the launching intent and jumps there after a short delay. The tab indicator colour is
 * read from the current app theme in onCreate and again on every resume. A one-time hint about
 * pulling the list down is shown until the user dismisses it, after which a stored flag keeps it
 * hidden.
 */
package ir.ellarix.classplus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;

import com.github.espiandev.showcaseview.ShowcaseView;

import ir.ellarix.classplus.R;
import ir.ellarix.classplus.application.AppDrawableList;
import ir.ellarix.classplus.base.BaseActivity;
import ir.ellarix.classplus.base.BaseApplication;
import ir.ellarix.classplus.enumeration.enum_eventtype;
import ir.ellarix.classplus.fragment.EventViewFragment;
import ir.ellarix.classplus.help.ShowcasePreferences;
import ir.ellarix.classplus.util.SizeUtil;
import ir.ellarix.classplus.util.UtilResource;
import ir.ellarix.classplus.widget.StaticPagerSlidingTabStrip;

public class EventViewActivity extends BaseActivity {
    private StaticPagerSlidingTabStrip mTabs;
    private ViewPager mPager;
    private FragmentEventViewAdapter mAdapter;
    /**
     * Tab to open at start; -1 means the intent named none.
     */
    int mSelected;
    /**
     * Intent extra key that holds the index of the tab to open.
     */
    public static final String KEY_SELECTED = "SELECTED";

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_events_view);

	mTabs = (StaticPagerSlidingTabStrip) findViewById(R.id.event_view_tabs);
	mPager = (ViewPager) findViewById(R.id.event_view_pager);
	mAdapter = new FragmentEventViewAdapter(getSupportFragmentManager());

	mPager.setAdapter(mAdapter);

	// Converts 4 dp to pixels for the current screen density; for example, a density of 2.0 gives
	// 8 px between pages.
	final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
		.getDisplayMetrics());
	mPager.setPageMargin(pageMargin);

	mTabs.setViewPager(mPager);

	Intent in = getIntent();
	mSelected = -1;
	// With no extras mSelected stays -1. Otherwise KEY_SELECTED is used, and if it is missing or
	// -1 the "task_type" extra is read, which gives 0 when that key is also absent.
	if (in.getExtras() != null) {
	    mSelected = in.getExtras().getInt(KEY_SELECTED, -1);
	    if (mSelected == -1) {
		mSelected = in.getExtras().getInt("task_type");
	    }
	}

	// the pager needs a moment to lay out before it can jump to a page
	mPager.postDelayed(new Runnable() {
	    @Override
	    public void run() {
		// -1 maps to the first tab, so a launch without any extras opens page 0.
		mPager.setCurrentItem(mSelected == -1 ? 0 : mSelected);
	    }
	}, 100);
	changeColor();
	showHelp();
    }

    public class FragmentEventViewAdapter extends FragmentStatePagerAdapter {
	/**
	 * Both the tab titles and the page count come from this array, so page position n always pairs
	 * the n-th title with EventViewFragment.newInstance(n).
	 */
	private final String[] TITLES = enum_eventtype.getAllTypeArray();

	public FragmentEventViewAdapter(FragmentManager fm) {
	    super(fm);
	}

	@Override
	public CharSequence getPageTitle(int position) {
	    return TITLES[position];
	}

	@Override
	public int getCount() {
	    return TITLES.length;
	}

	@Override
	public Fragment getItem(int position) {
	    // FragmentStatePagerAdapter may destroy off-screen pages and call this again, so each page
	    // is rebuilt from its position alone.
	    return EventViewFragment.newInstance(position);
	}

    }

    @Override
    public void onWindowFocusChanged(boolean pHasFocus) {
	super.onWindowFocusChanged(pHasFocus);
    }

    public void showHelp() {
	// The "EVENT_SCROLL" flag stays false until the hint has been dismissed once.
	Boolean isShowed = ShowcasePreferences.getBoolean(mContext, "EVENT_SCROLL");
	if (!(isShowed)) {
	    mIsHelpShowed = true;
	    ShowcaseView.ConfigOptions configOptions = new ShowcaseView.ConfigOptions();

	    String detail = "لیت را به پایین بکشید تا وظایف انجام شده را ببینید.";
	    SizeUtil sizeUtil = new SizeUtil(mContext);

	    // The showcase is centred on the screen, using half of its width and half of its height.
	    ShowcaseView sv = ShowcaseView.insertShowcaseView(sizeUtil.getScreenWidth() / 2,
		    sizeUtil.getScreenHeight() / 2, this, "فهرست رخداد ها", detail, configOptions);
	    // Plays a drag gesture that moves straight down from the showcased point, hinting at the
	    // pull-down.
	    sv.animateGesture(0f, 0f, 0f, 100f);
	    sv.setOnShowcaseEventListener(new ShowcaseView.OnShowcaseEventListener() {

		@Override
		public void onShowcaseViewShow(ShowcaseView showcaseView) {
		    mIsHelpShowed = true;
		}

		@Override
		public void onShowcaseViewHide(ShowcaseView showcaseView) {
		    mIsHelpShowed = false;
		    // The flag is saved only when the hint is hidden, so leaving the screen before
		    // dismissing it shows the hint again next time.
		    ShowcasePreferences.setBoolean(mContext, "EVENT_SCROLL", true);
		}
	    });

	}
    }

    public void changeColor() {
	// The drawable list is refreshed from the current theme first, so a theme changed elsewhere is
	// picked up when this runs from onResume.
	AppDrawableList.updatefromAppTheme();
	int color = UtilResource.getApplication_Color_From_Name(mContext, AppDrawableList.color_indicatorcolor);
	mTabs.setIndicatorColor(color);
    }

    @Override
    protected void onStart() {
	BaseApplication.getEasyTracker().activityStart(this);
	super.onStart();
    }

    @Override
    protected void onStop() {
	BaseApplication.getEasyTracker().activityStop(this);
	super.onStop();
    }

    @Override
    protected void onResume() {
	// onResume follows onCreate, so on first launch the colour is applied twice.
	changeColor();
	super.onResume();
    }
}
