/*
 * Startup screen that loads the saved settings, waits 1.5 seconds, then opens either the first-run
 * info wizard or the main screen and closes itself. The firstViewed preference chooses the path.
 * Fade transitions are applied at each lifecycle step, and the back key is ignored while the
 * splash is showing.
 */
package ir.ellarix.classplus.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;

import ir.ellarix.classplus.R;
import ir.ellarix.classplus.classes.Settings;

public class SplashActivity extends FragmentActivity {

	
	/**
	 * Delay in milliseconds before check_first_load runs.
	 */
	private final int SPLASH_DISPLAY_LENGHT = 1500;

	private Context mContext;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		mContext=this;
		// Loads the settings before super.onCreate, so Settings.Current is filled before any later
		// screen reads it.
		Settings.getSetting(mContext).LoadCurrentSetting();
		
		
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.fadein, R.anim.fadeout);
		setContentView(R.layout.activity_splash);
		// The Handler is made on the main thread, so check_first_load runs there after the delay.
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				check_first_load();
			}
		}, SPLASH_DISPLAY_LENGHT);
	}

	@Override
	protected void onStart() {
		overridePendingTransition(R.anim.fadein, R.anim.fadeout);
		super.onStart();
	}

	@Override
	protected void onResume() {
		overridePendingTransition(R.anim.fadein, R.anim.fadeout);
		super.onResume();
	}

	@Override
	protected void onPause() {
		overridePendingTransition(R.anim.fadein, R.anim.fadeout);
		super.onPause();
	}

	/**
	 * Ignoring back keeps the user from leaving before the delayed redirect fires.
	 */
	@Override
	public void onBackPressed() {
		// not call super !

	}
	
	public void check_first_load(){
		// Reads the firstViewed flag from the settings preferences.
		boolean firstViewd=Settings.getPref(mContext).getBoolean("firstViewed");
		// First run: stores the default settings (class reminder 15 minutes ahead, all reminders
		// on). Either way the splash is closed, so back from the next screen does not return to it.
		if(!firstViewd){
			Intent i = new Intent(this, InfoWizardActivity.class);
			startActivity(i);
			Settings.Current.reminder_class = true;
			Settings.Current.reminder_class_time = 15;
			Settings.Current.reminder_task = true;
			Settings.Current.reminder_weekend = true;
			Settings.Current.silent_phone = true;

			Settings Setting = new Settings(mContext);

			Setting.SaveCurrentSetting();
			
			finish();
		}else{
			Intent intent = new Intent(mContext, MainActivity.class);
			mContext.startActivity(intent);
			finish();
		}
	}
	
}
