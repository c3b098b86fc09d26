/*
 * Shows one DayView, built with the argument 1, inside the ll_timetable layout of the today
 * screen, and reports the activity's start and stop to the analytics tracker.
 */
package ir.ellarix.classplus.activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import ir.ellarix.classplus.R;
import ir.ellarix.classplus.base.BaseActivity;
import ir.ellarix.classplus.base.BaseApplication;
import ir.ellarix.classplus.controls.timetable.DayView;

public class TodayActivity extends BaseActivity{
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_today);
		initView();

	}
	
	public void initView(){
		LinearLayout ll=(LinearLayout)findViewById(R.id.ll_timetable);
		// The view is made in code and added to the layout container, not declared in XML.
		DayView v=new DayView(this,1);
		ll.addView(v);

	}

	@Override
	protected void onStart() {
		// Reports the activity's start and stop to the analytics tracker, in the same way as
		// SettingActivity.
		BaseApplication.getEasyTracker().activityStart(this);
		super.onStart();
	}

	@Override
	protected void onStop() {
		BaseApplication.getEasyTracker().activityStop(this);

		super.onStop();
	}
}
