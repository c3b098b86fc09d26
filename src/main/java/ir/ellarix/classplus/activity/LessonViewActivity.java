/*
 * Shows lessons per weekday in a ViewPager, with one LessonViewFragment page per entry of
 * enum_weekdays.getAllDayArray and a PagerSlidingTabStrip showing those names as tab titles. The
 * activity opens on the last page, and on each resume it reloads the app theme and recolors the
 * tab indicator.
 */
package ir.ellarix.classplus.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;

import ir.ellarix.classplus.R;
import ir.ellarix.classplus.application.AppDrawableList;
import ir.ellarix.classplus.base.BaseActivity;
import ir.ellarix.classplus.base.BaseApplication;
import ir.ellarix.classplus.enumeration.enum_weekdays;
import ir.ellarix.classplus.fragment.LessonViewFragment;
import ir.ellarix.classplus.util.UtilResource;
import ir.ellarix.classplus.widget.PagerSlidingTabStrip;

public class LessonViewActivity extends BaseActivity
{

	private PagerSlidingTabStrip			tabs;
	private ViewPager						pager;
	private FragmentLessonViewAdapter	adapter;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lesson_view);

		tabs = (PagerSlidingTabStrip) findViewById(R.id.lesson_view_tabs);
		pager = (ViewPager) findViewById(R.id.lesson_view_pager);

		adapter = new FragmentLessonViewAdapter(getSupportFragmentManager());

		pager.setAdapter(adapter);

		// Turns 4 dp into pixels for the current screen density; at density 2.0 this gives 8 px of
		// gap between pages.
		final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
		pager.setPageMargin(pageMargin);

		// The tab strip is linked only after the pager has its adapter, so it can read the page
		// count and titles.
		tabs.setViewPager(pager);

		// Shows the last page first; the index is count minus one because pages are numbered from
		// zero.
		pager.setCurrentItem(adapter.getCount() - 1);
	}


	public void changeColor()
	{
		// The theme lists are refreshed before the indicator color name is read, so the color
		// follows the current theme.
		AppDrawableList.updatefromAppTheme();
		// Change background/color programmatically
		int color = UtilResource.getApplication_Color_From_Name(mContext, AppDrawableList.color_indicatorcolor);
		tabs.setIndicatorColor(color);

	}

	/**
	 * The state adapter builds a new fragment for each position it needs, so no page state is held
	 * in the adapter.
	 */
	public class FragmentLessonViewAdapter extends FragmentStatePagerAdapter
	{

		/**
		 * Weekday titles that fix both the page count and each tab label; position n maps to
		 * TITLES[n].
		 */
		private final String[]	TITLES	= enum_weekdays.getAllDayArray();

		public FragmentLessonViewAdapter(FragmentManager fm)
		{
			super(fm);
		}

		@Override
		public CharSequence getPageTitle(int position)
		{
			return TITLES[position];
		}

		@Override
		public int getCount()
		{
			return TITLES.length;
		}

		@Override
		public Fragment getItem(int position)
		{
			// The page index is passed to the fragment as its weekday position.
			return LessonViewFragment.newInstance(position);
		}

	}

	@Override
	protected void onStart()
	{
		BaseApplication.getEasyTracker().activityStart(this);
		super.onStart();
	}

	@Override
	protected void onStop()
	{
		BaseApplication.getEasyTracker().activityStop(this);
		super.onStop();
	}

	@Override
	protected void onResume()
	{
		// The tab color is updated before super.onResume, so it changes every time the screen
		// comes back, including after a theme change made elsewhere.
		changeColor();
		super.onResume();
	}

}
