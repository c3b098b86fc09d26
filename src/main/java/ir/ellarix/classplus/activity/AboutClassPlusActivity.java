/*
 * Shows the about-ClassPlus screen. On create it sets the layout and then fills a justified text
 * view with the about string at 20sp in the default app font, hiding the base panel. Start and
 * stop are reported to the analytics tracker.
 */
package ir.ellarix.classplus.activity;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import ir.ellarix.classplus.R;
import ir.ellarix.classplus.base.BaseActivity;
import ir.ellarix.classplus.base.BaseApplication;
import ir.ellarix.classplus.controls.JustifiedTextView;
import ir.ellarix.classplus.util.UtilFont;

public class AboutClassPlusActivity extends BaseActivity implements View.OnClickListener{

	JustifiedTextView mDetailText;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_about_classplus);

		initView();
	}

	/**
	 * This must run after setContentView, because findViewById searches the inflated layout and
	 * mDetailText would otherwise be null.
	 */
	public void initView() {

		mDetailText = (JustifiedTextView)findViewById(R.id.activity_about_ghasedak_tv_app_detail);
		mDetailText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		mDetailText.setTypeFace(UtilFont.getfont(mContext, UtilFont.DefaultFonts));
		mDetailText.setText(getResources().getString(R.string.str_about_classplus));
		hidePanel();
	}

	@Override
	public void onClick(View paramV) {
		
	}

	@Override
	protected void onStart() {
		// Tracking starts before the base onStart, and in onStop it stops before the base onStop.
		BaseApplication.getEasyTracker().activityStart(this);
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		BaseApplication.getEasyTracker().activityStop(this);
		super.onStop();
	}
}
