/*
 * Main screen that places MainFragment's timetable in frame_main and registers for push messages.
 * On creation it also listens for manager notices from the Shenasa service, and when a device id
 * is stored it starts a background feedback sync. On first use it runs two help showcases in a
 * row. Back has to be pressed twice within two seconds to leave.
 */
package ir.ellarix.classplus.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;

import com.github.espiandev.showcaseview.ShowcaseView;

import ir.ellarix.classplus.GCM;
import ir.ellarix.classplus.R;
import ir.ellarix.classplus.base.BaseActivity;
import ir.ellarix.classplus.base.BaseApplication;
import ir.ellarix.classplus.dialogs.ManagerNotifyDialog;
import ir.ellarix.classplus.help.Help;
import ir.ellarix.classplus.help.ShowcasePreferences;
import ir.ellarix.classplus.util.IAPUtil;
import ir.ellarix.classplus.util.Logg;
import ir.ellarix.classplus.util.Setting;
import ir.ellarix.classplus.util.SizeUtil;
import ir.ellarix.classplus.util.UpdatePrefrecene;
import ir.ellarix.classplus.widget.ToastView;
import ir.ellarix.shenasa.ManagerNotifyItem;
import ir.ellarix.shenasa.Shenasa;
import ir.ellarix.shenasa.interfaces.OnNewManagerNotifyAvailableListener;
import ir.ellarix.sync.FeedbacksSync;

public class MainActivity extends BaseActivity implements View.OnClickListener, Help
{

	private boolean		doubleBackToExitPressedOnce;
	
	FrameLayout mFrameLayout;


	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		super.setContentView(R.layout.activity_main);
		checkShenasaService();
		this.initView();
		
		// Push registration runs after the views and the help showcase are set up.
		GCM.register(mContext);
	}

	private void checkShenasaService()
	{
		Shenasa s = new Shenasa(mContext, Setting.getShenasaAppId());
		s.setNewManagerNotifyListener(new OnNewManagerNotifyAvailableListener()
		{

			@Override
			public void onNewManagerNotifyAvailable(ManagerNotifyItem item)
			{
				// A new notice is shown in a dialog at once, and its version code, changelog,
				// download link, version name and system-message flag are saved in
				// UpdatePrefrecene.
				ManagerNotifyDialog mnd = new ManagerNotifyDialog(mContext, item);
				mnd.show();
				UpdatePrefrecene pref = new UpdatePrefrecene(mContext);
		        pref.setVersionCode(item.getVersionCode());
		        pref.setChangeLog(item.getChangelogs());
		        pref.setDownloadLink(item.getDownloadLink());
		        pref.setVersionName(item.getVersionName());
		        pref.setSystemMessage(item.isSystemMessage());
			}
		});
		
		String deviceId = Setting.getDeviceId(mContext);
		// Feedback sync runs only when a device id is stored, and on a new thread so onCreate is
		// not blocked.
		if (deviceId != null)
		{
			Thread t = new Thread(new FeedbacksSync(mContext));
			t.start();
		}
	}

	public void initView()
	{
		mFrameLayout	= (FrameLayout)findViewById(R.id.frame_main);
		
		// The fragment is added only when the layout has frame_main; in that case replace swaps
		// out any fragment already in the frame.
		if (mFrameLayout!= null)
		{
			MainFragment fm = new MainFragment();
			getSupportFragmentManager().beginTransaction().replace(R.id.frame_main, fm).commit();
		}

		// The help check runs even when the frame is missing, although the first showcase is
		// anchored to frame_main.
		showHelp();
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Pass on the activity result to the helper for handling
		IAPUtil.getIabHelper().handleActivityResult(requestCode, resultCode, data);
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
	public void onClick(View v)
	{
		Logg.v("Set Theme Clicked");
		// Logs the click and inflates a new copy of the main layout that is not attached to any
		// parent.
		View vi = mInflater.inflate(R.layout.activity_main, null);
		vi.invalidate();
	}

	@Override
	public void onBackPressed()
	{
		if (doubleBackToExitPressedOnce)
		{
			super.onBackPressed();
			return;
		}

		// The first press only sets the flag and shows a 3000 ms hint; a second press while the
		// flag is set exits through super.
		this.doubleBackToExitPressedOnce = true;
		
		ToastView.makeText(this, mContext.getResources().getString(R.string.exit_back_key_pressed), 3000, ToastView.STYLE_INFO).Show();

		// The flag is cleared after 2000 ms; presses at 0 and 1500 ms exit, while presses at 0 and
		// 2500 ms just show the hint again.
		new Handler().postDelayed(new Runnable()
		{

			@Override
			public void run()
			{
				doubleBackToExitPressedOnce = false;
			}
		}, 2000);
	}

	@Override
	public void showHelp()
	{
		// The "ADD_NEW_LESSON" preference records whether the help has been seen; it is set only
		// when the first showcase is hidden.
		Boolean isShowed = ShowcasePreferences.getBoolean(mContext, "ADD_NEW_LESSON");
		if (!isShowed)
		{
			mIsHelpShowed = true;
			ShowcaseView.ConfigOptions configOptions = new ShowcaseView.ConfigOptions();
			String detail = "روی خانه های برنامه هفتگی کلیک کنید تا یک درس جدید اضافه شود.";
			ShowcaseView sv = ShowcaseView.insertShowcaseView(R.id.frame_main, this, "ایجاد درس جدید", detail, configOptions);

			sv.setOnShowcaseEventListener(new ShowcaseView.OnShowcaseEventListener()
			{

				@Override
				public void onShowcaseViewShow(ShowcaseView showcaseView)
				{
					mIsHelpShowed = true;
				}

				@Override
				public void onShowcaseViewHide(ShowcaseView showcaseView)
				{
					// Marks the help as seen, then chains a second showcase that shows the zoom
					// hint.
					ShowcasePreferences.setBoolean(mContext, "ADD_NEW_LESSON", true);
					mIsHelpShowed = true;
					String detail = "یا بزرگنمایی برنامه ی هفتگی را تنظیم کنید. ";

					SizeUtil sizeUtil = new SizeUtil(mContext);

					// The second showcase is placed at the screen center, half of the width and
					// half of the height from SizeUtil.
					ShowcaseView showcaseView2 = ShowcaseView.insertShowcaseView(sizeUtil.getScreenWidth() / 2, sizeUtil.getScreenHeight() / 2,
							MainActivity.this, "بزرگنمایی", detail, new ShowcaseView.ConfigOptions());

					// Two opposite vertical gestures are animated, one with positive offsets and
					// one with negative offsets.
					showcaseView2.animateGesture(0, 30, 0, 100);
					showcaseView2.animateGesture(0, -30, 0, -100);
					showcaseView2.setOnShowcaseEventListener(new ShowcaseView.OnShowcaseEventListener()
					{

						@Override
						public void onShowcaseViewShow(ShowcaseView showcaseView)
						{
						}

						@Override
						public void onShowcaseViewHide(ShowcaseView showcaseView)
						{
							// mIsHelpShowed goes back to false only when the second showcase
							// closes.
							mIsHelpShowed = false;
						}
					});

				}
			});

		}
	}

}
