/*
 * Sets the about layout, then fills a justified text view with the about-ellarix string at 20sp in
 * the default app font and hides the base panel. Start and stop are reported to the analytics
 * tracker.
 */
package ir.ellarix.classplus.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import ir.ellarix.classplus.R;
import ir.ellarix.classplus.base.BaseActivity;
import ir.ellarix.classplus.base.BaseApplication;
import ir.ellarix.classplus.controls.JustifiedTextView;
import ir.ellarix.classplus.util.UtilFont;

/**
 * Same as the ClassPlus about screen, but shows the ellarix text.
 */
public class AboutEllarixActivity extends BaseActivity implements View.OnClickListener{

	JustifiedTextView mDetailText;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_about_ellarix);

		// If the package lookup in initView throws, the text view is never filled and the panel
		// stays shown, but the activity still opens because the exception is caught here.
		try {
			initView();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}		
	}

	public void initView() throws PackageManager.NameNotFoundException {

		// This can throw NameNotFoundException before any view setup, which aborts the rest of
		// initView.
		getPackageManager().getPackageInfo(getPackageName(), 0);

		mDetailText = (JustifiedTextView)findViewById(R.id.activity_about_ellarix_tv_app_detail);
		mDetailText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		mDetailText.setTypeFace(UtilFont.getfont(mContext, UtilFont.DefaultFonts));
		mDetailText.setText(getResources().getString(R.string.str_about_ellarix));
		hidePanel();
	}
	@Override
	public void onClick(View paramV) {
		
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
}
