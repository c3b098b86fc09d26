/*
 * News list screen: it binds a NewsItemAdapter to list_news and adds a single News item to it.
 */
package ir.ellarix.classplus.activity;

import android.os.Bundle;
import android.widget.ListView;

import ir.ellarix.classplus.R;
import ir.ellarix.classplus.adapter.NewsItemAdapter;
import ir.ellarix.classplus.base.BaseActivity;
import ir.ellarix.classplus.base.BaseApplication;
import ir.ellarix.classplus.entity.News;

import java.util.Date;

public class NewsActivity extends BaseActivity {
	ListView		mList;
	NewsItemAdapter	mAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_news);
		initView();
	}

	public void initView() {
		
		mList	= (ListView)findViewById(R.id.list_news);
		// The adapter is bound to the list before the item is added, so the row comes from the
		// adapter's add.
		mAdapter = new NewsItemAdapter(this);
		mList.setAdapter(mAdapter);
		
		// Adds a single fixed sample item, dated now.
		News news = new News(1,"test",new Date(System.currentTimeMillis()) );
		
		mAdapter.add(news);
		
	}

	@Override
	protected void onStart() {
		// Tracker start and stop are reported before the matching super calls, as in the other
		// activities.
		BaseApplication.getEasyTracker().activityStart(this);
		super.onStart();
	}

	@Override
	protected void onStop() {
		BaseApplication.getEasyTracker().activityStop(this);
		super.onStop();
	}
	
}
