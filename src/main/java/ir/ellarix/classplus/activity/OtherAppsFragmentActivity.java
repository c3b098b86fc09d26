/*
 * Fetches a JSON array of products from OtherProdRestClient and shows each as an OtherAppFragment
 * page in a ViewPager with a circle tab strip. onCreate binds the views and adapter first, then
 * starts the request; onSuccess rebuilds two static lists in step, items and their fragments, and
 * notifies the adapter. The lists are static, so the static adapter can read them and their
 * contents outlive any one activity instance. The tab indicator color is taken from the app theme
 * on create and on every resume.
 */
package ir.ellarix.classplus.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.loopj.android.http.AsyncHttpResponseHandler;

import ir.ellarix.classplus.R;
import ir.ellarix.classplus.application.AppDrawableList;
import ir.ellarix.classplus.base.BaseActivity;
import ir.ellarix.classplus.base.BaseApplication;
import ir.ellarix.classplus.item.OtherAppsItem;
import ir.ellarix.classplus.item.OtherProdRestClient;
import ir.ellarix.classplus.util.Logg;
import ir.ellarix.classplus.util.NetworkUtils;
import ir.ellarix.classplus.util.UtilResource;
import ir.ellarix.classplus.widget.CirclePagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OtherAppsFragmentActivity extends BaseActivity {

	/**
	 * A new activity instance starts with the previous response's entries until its own response
	 * arrives.
	 */
	private static List<OtherAppsItem>		listOtherApps	= new ArrayList<OtherAppsItem>();
	/**
	 * Entry i here is built from entry i of listOtherApps; getCount reads that list and getItem
	 * this one, so both must keep the same length.
	 */
	private static List<OtherAppFragment>	listFragment	= new ArrayList<OtherAppFragment>();
	private CirclePagerSlidingTabStrip		mTabs;
	private ViewPager						mViewPager;
	private MyAdapter						adapter;
	/**
	 * Hidden once the first item parses; if no item parses, it stays visible.
	 */
	private LinearLayout					loadading;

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
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.fragmentactivity_otherapps);

		hidePanel();

		loadading = (LinearLayout) findViewById(R.id.ll_loading);
		adapter = new MyAdapter(getSupportFragmentManager());

		mTabs = (CirclePagerSlidingTabStrip) findViewById(R.id.fragmentactivity_otherapps_tab);
		mViewPager = (ViewPager) findViewById(R.id.fragmentactivity_otherapps_pager);
		mViewPager.setAdapter(adapter);
		// Needs mTabs, so it runs after that lookup.
		changeColor();
		Boolean isOnline = NetworkUtils.isOnline(mContext);
		OtherProdRestClient.getOtherProductList(this, isOnline, new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);

				Logg.i("Other App get faild  " + content);

			}

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);

				Logg.i("Other App get success  " + content);

				JSONArray appsArray = new JSONArray();
				try {
					appsArray = new JSONArray(content);
				} catch (JSONException e) {
					// On a parse error appsArray stays the empty array from above, so the lists below
					// are cleared and the pager ends up empty; the error is logged as a failure.
					onFailure(e, content);
				}

				// Cleared before refilling so a repeated response replaces the pages instead of
				// adding duplicates.
				listOtherApps.clear();
				listFragment.clear();

				// An object missing any of the four keys throws and is skipped, so an array of 3
				// whose middle object lacks "url" yields 2 pages.
				for (int i = 0; i < appsArray.length(); i++) {
					try {
						JSONObject appObject = appsArray.getJSONObject(i);
						listOtherApps.add(new OtherAppsItem(appObject.getString("title"),
								appObject.getString("text"), appObject.getString("image"), appObject.getString("url")));
						loadading.setVisibility(View.GONE);
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}

				// Each bundle uses the keys that OtherAppFragment.onCreate reads.
				for (int i = 0; i < listOtherApps.size(); i++) {
					OtherAppFragment fragment = new OtherAppFragment();
					Bundle bundle = new Bundle();
					bundle.putString("title", listOtherApps.get(i).getTitle());
					bundle.putString("text", listOtherApps.get(i).getText());
					bundle.putString("image", listOtherApps.get(i).getImage());
					bundle.putString("url", listOtherApps.get(i).getUrl());
					fragment.setArguments(bundle);
					listFragment.add(fragment);
				}
				// The adapter reports the new count before the tab strip is bound to the pager.
				adapter.notifyDataSetChanged();
				mTabs.setViewPager(mViewPager);

				// Open on the last page
				mViewPager.setCurrentItem(listFragment.size() - 1);

			}

		});

	}

	public void changeColor() {
		// Refreshes the theme's resource names before the indicator color is looked up by name.
		AppDrawableList.updatefromAppTheme();

		int color = UtilResource.getApplication_Color_From_Name(mContext,
				AppDrawableList.color_indicatorcolor);

		mTabs.setIndicatorColor(color);
	}

	@Override
	protected void onResume() {

		// Runs on every resume, so a theme change made in another screen shows on return.
		changeColor();
		super.onResume();

	}

	public static class MyAdapter extends FragmentPagerAdapter {

		public MyAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			// Uses the item list while getItem uses the fragment list; onSuccess fills them to
			// equal sizes.
			return listOtherApps.size();
		}

		@Override
		public Fragment getItem(int position) {
			return listFragment.get(position);
		}

	}

}
