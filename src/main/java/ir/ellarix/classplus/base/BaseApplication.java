package ir.ellarix.classplus.base;

import android.app.Application;

import com.google.analytics.tracking.android.EasyTracker;

import ir.ellarix.classplus.util.CacheUtil;

/**
 * The manifest's application: gives the analytics tracker to code with no context at hand, and
 * holds the app's response cache.
 */
public class BaseApplication extends Application {

	/**
	 * Set in onCreate, which runs before any activity, service or receiver of the app is created;
	 * getEasyTracker depends on it.
	 */
	private static BaseApplication sInstance;

	private CacheUtil mCacheUtil;

	@Override
	public void onCreate() {
		super.onCreate();
		sInstance = this;
		mCacheUtil = new CacheUtil(this);
	}

	public static EasyTracker getEasyTracker() {
		return EasyTracker.getInstance(sInstance);
	}

	public CacheUtil getCacheUtil() {
		return mCacheUtil;
	}
}
