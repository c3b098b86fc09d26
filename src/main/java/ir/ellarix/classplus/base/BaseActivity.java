/*
 * Base activity that installs a shared frame: a top panel with two buttons, an action bar and left
 * and right navigation drawers. Each subclass's own layout is inflated into the frame's container
 * rather than replacing it. onCreate loads application utilities and settings, builds the views,
 * then picks the theme from the stored gender. onResume rebuilds the action bar listener and
 * recolors the panel icons for the current theme. The first-run help overlays for both drawers
 * share mIsHelpShowed, so only one is shown at a time.
 */
package ir.ellarix.classplus.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.github.espiandev.showcaseview.ShowcaseView;

import ir.ellarix.classplus.R;
import ir.ellarix.classplus.activity.EventInsertActivity;
import ir.ellarix.classplus.activity.LessonInsertActivity;
import ir.ellarix.classplus.application.AppDrawableList;
import ir.ellarix.classplus.application.AppThemeManager;
import ir.ellarix.classplus.classes.Settings;
import ir.ellarix.classplus.controls.Themed.Themeable;
import ir.ellarix.classplus.controls.Themed.ThemedTextView;
import ir.ellarix.classplus.help.ShowcasePreferences;
import ir.ellarix.classplus.util.Logg;
import ir.ellarix.classplus.util.UtilApplication;
import ir.ellarix.classplus.util.UtilResource;
import ir.ellarix.classplus.util.UtilTheme;
import ir.ellarix.classplus.util.UtilUI;
import ir.ellarix.classplus.util.viewhierarchy.LayoutTraverser;
import ir.ellarix.classplus.view.ActionBarView;
import ir.ellarix.classplus.view.menu.NavigationDrawer;

@SuppressLint("NewApi")
public class BaseActivity extends FragmentActivity {

	public Resources mRes;
	protected Context mContext;

	private LinearLayout root;
	public ActionBarView.BaseActionBarListener mBaseActionBarListener;

	NavigationDrawer mNavigationDrawer;

	public LayoutInflater mInflater;

	private ThemedTextView txv_title;
	private LinearLayout ll_title_container;

	protected Boolean mIsHelpShowed = false;

	LinearLayout ll_container;
	public Button btn_right, btn_left;

	DrawerLayout mDrawerLayout;
	LinearLayout mListDrawerLeft;
	ListView mListDrawerRight;
	
	int mResourceLeft,mResourceRight;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Calls the superclass method directly because this class's setContentView inflates into
		// the container. The frame must exist before initView looks up its views.
		super.setContentView(R.layout.activity_base);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		new UtilApplication();
		UtilApplication.load(this);
		this.mRes = getResources();
		// mContext is assigned here, so code above uses this instead.
		this.mContext = this;
		// Subclasses must call super.onCreate before their own setContentView, since that method
		// needs mInflater.
		this.mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Must run after mRes and mContext are set, because setupTopPanel colors the icons through
		// both.
		initView();
		Settings.getSetting(this.mContext).LoadCurrentSetting();
		// Runs after the settings load because it reads the stored student gender. The icons
		// colored earlier in initView use the old theme until onResume recolors them.
		AppThemeManager.setDefaultTheme();
	}

	@Override
	protected void onResumeFragments() {
		super.onResumeFragments();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
	}

	@Override
	protected void onPause() {
		super.onPause();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
	}

	private void initView() {

		this.root = (LinearLayout) findViewById(R.id.ll_root);
		this.ll_container = (LinearLayout) findViewById(R.id.activity_base_ll_container);
		btn_right = (Button) findViewById(R.id.btn_base_right);
		btn_left = (Button) findViewById(R.id.btn_base_left);
		mDrawerLayout = (DrawerLayout) findViewById(R.id.base_drawerlayout);
		
		// The null check keeps a single drawer per activity instance.
		if (mNavigationDrawer == null)
			mNavigationDrawer = new NavigationDrawer(this, mDrawerLayout);

		SetPanelButton();
		setupActionBar();
	}

	public void setupTopPanel(String RightText,int ResourceRight, String LeftText,int ResourceLeft,
			View.OnClickListener PanelClickListener) {
		btn_right.setText(RightText);
		btn_right.setOnClickListener(PanelClickListener);
		// Also stores both resource ids so that onResume can recolor the same icons later.
		setButtonDrawableColor(ResourceRight,ResourceLeft);

		btn_left.setText(LeftText);
		btn_left.setOnClickListener(PanelClickListener);
	}
	public void setButtonDrawableColor(int ResourceRight,int ResourceLeft){
		
		// The names are refreshed first so that color_drawable carries the current gender suffix
		// before the color lookup.
		AppDrawableList.updatefromAppTheme();
		int color = UtilResource.getApplication_Color_From_Name(mContext, AppDrawableList.color_drawable);
		
		mResourceRight=ResourceRight;
		mResourceLeft =ResourceLeft;
		
		Drawable drawable_Right = mRes.getDrawable(ResourceRight);
		UtilTheme.setColorToDrawable(drawable_Right, color);
		btn_right.setCompoundDrawablesWithIntrinsicBounds(null, null,drawable_Right, null);

		Drawable drawable_left = mRes.getDrawable(ResourceLeft);
		UtilTheme.setColorToDrawable(drawable_left, color);
		btn_left.setCompoundDrawablesWithIntrinsicBounds(null, null,drawable_left, null);
	}
	/**
	 * Shows the overlay only while the preference is unset and no other overlay is up. The
	 * preference is written only when the overlay hides, so an overlay that never hides will show
	 * again later.
	 */
	public void showHelpMenuLeft() {
		Boolean isShowed = ShowcasePreferences.getBoolean(mContext,
				"SHOW_MENU_LEFT");
		if (!isShowed && !mIsHelpShowed) {
			ShowcaseView.ConfigOptions configOptions = new ShowcaseView.ConfigOptions();
			String title = "نوار درس";
			String detail = " دسترسی به درس ها، تکالیف و رخداد های درسی از این نوار امکان پذیر است.";

			ShowcaseView sv = ShowcaseView.insertShowcaseView(
					mNavigationDrawer.menuLeft.mHelpViewItem, this, title,
					detail, configOptions);
			// Set at once rather than waiting for onShowcaseViewShow, so an immediate second call
			// cannot stack another overlay.
			mIsHelpShowed = true;

			sv.setOnShowcaseEventListener(new ShowcaseView.OnShowcaseEventListener() {

				@Override
				public void onShowcaseViewShow(ShowcaseView showcaseView) {
					mIsHelpShowed = true;
				}

				@Override
				public void onShowcaseViewHide(ShowcaseView showcaseView) {
					mIsHelpShowed = false;
					ShowcasePreferences.setBoolean(mContext,
							"SHOW_MENU_LEFT", true);
				}
			});
		}
	}

	/**
	 * Same flow as the left help, but targeting the right drawer's help item under its own
	 * preference key.
	 */
	public void showHelpMenuRight() {
		Boolean isShowed = ShowcasePreferences.getBoolean(mContext,
				"SHOW_MENU_RIGHT");
		if (!isShowed && !mIsHelpShowed) {
			ShowcaseView.ConfigOptions configOptions = new ShowcaseView.ConfigOptions();
			String title = "نوار کناری";
			String detail = "هر چیزی که در باره ی کار کردن با این برنامه به آن نیاز دارید همین جاست.";

			ShowcaseView sv = ShowcaseView.insertShowcaseView(
					mNavigationDrawer.menuRight.mHelpViewItem, this, title,
					detail, configOptions);
			mIsHelpShowed = true;
			sv.setOnShowcaseEventListener(new ShowcaseView.OnShowcaseEventListener() {

				@Override
				public void onShowcaseViewShow(ShowcaseView showcaseView) {
					mIsHelpShowed = true;
				}

				@Override
				public void onShowcaseViewHide(ShowcaseView showcaseView) {
					mIsHelpShowed = false;
					ShowcasePreferences.setBoolean(mContext,
							"SHOW_MENU_RIGHT", true);
				}
			});
		}
	}

	@Override
	public void setContentView(int layoutResID) {
		// Adds the layout as a child of the container, so calling this twice leaves both layouts
		// in place.
		mInflater.inflate(layoutResID, ll_container);
	}

	/**
	 * Creates a new listener on each call; onResume calls this again, replacing the listener on
	 * both menu views.
	 */
	public void setupActionBar() {
		View menu_left = findViewById(R.id.activity_base_ll_menu_left);
		View menu_right = findViewById(R.id.activity_base_ll_menu_right);

		this.mBaseActionBarListener = new ActionBarView.BaseActionBarListener(
				mContext, this.mNavigationDrawer);

		UtilUI.setListener(this.mBaseActionBarListener, menu_left, menu_right);
	}

	/**
	 * Walks the whole view tree from the root and makes every Themeable view reapply its style,
	 * for example after the theme changes.
	 */
	public void updateDrawable() {
		LayoutTraverser.build(new LayoutTraverser.Processor() {
			@Override
			public void process(View view) {
				if (view instanceof Themeable) {
					((Themeable) view).setStyle();
				}
			}
		}).traverse(this.root);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// While a help overlay is up, the menu key is not used for the drawers.
		if (mIsHelpShowed) {
			return super.onKeyUp(keyCode, event);
		} else if (keyCode == KeyEvent.KEYCODE_MENU) {
			// The menu key toggles the left drawer, and opening it also closes the right drawer so
			// only one drawer is open.
			if (mNavigationDrawer.mDrawerLayout
					.isDrawerOpen(mNavigationDrawer.mDrawerLeft)) {
				mNavigationDrawer.mDrawerLayout
						.closeDrawer(mNavigationDrawer.mDrawerLeft);
				Logg.v("MenuLeft-open");
			} else {
				mNavigationDrawer.mDrawerLayout
						.openDrawer(mNavigationDrawer.mDrawerLeft);
				mNavigationDrawer.mDrawerLayout
						.closeDrawer(mNavigationDrawer.mDrawerRight);
			}
		}
		// Every key, handled or not, still reaches the superclass.
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Default panel: the right button opens lesson entry and the left button opens event entry.
	 * Subclasses can call setupTopPanel to replace both.
	 */
	public void SetPanelButton() {
		this.setupTopPanel("افزودن درس", R.drawable.ic_tt_book, "افزودن وظیفه", R.drawable.ic_tt_edit_property,
				new onTopPanelClickListener());
	}

	private class onTopPanelClickListener implements
			View.OnClickListener {

		@Override
		public void onClick(View v) {
			Intent i;
			// The buttons are told apart by the clicked view itself; any other view does nothing.
			if (v.equals(btn_right)) {
				i = new Intent(mContext, LessonInsertActivity.class);
				mContext.startActivity(i);
			} else if (v.equals(btn_left)) {
				i = new Intent(mContext, EventInsertActivity.class);
				mContext.startActivity(i);
			}
		}
	}

	/**
	 * GONE also frees the panel's layout space; showPanel brings it back.
	 */
	public void hidePanel() {
		LinearLayout ll_panel = (LinearLayout) findViewById(R.id.activity_base_ll_panel);
		ll_panel.setVisibility(View.GONE);
	}

	public void showPanel() {
		LinearLayout ll_panel = (LinearLayout) findViewById(R.id.activity_base_ll_panel);
		ll_panel.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onResume() {
		// Runs before super.onResume so the icons pick up a theme changed on another screen, using
		// the ids from the last setupTopPanel call.
		setupActionBar();
		setButtonDrawableColor(mResourceRight,mResourceLeft);
		super.onResume();
	}

}
