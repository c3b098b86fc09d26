package ir.ellarix.classplus.util;

import android.app.Activity;

import com.android.vending.billing.IabHelper;

/**
 * The app's one in-app product, the full version, bought through the store's billing helper.
 */
public class IAPUtil {

	/**
	 * This must equal the product id set up in the store.
	 */
	public static final String SKU_FULL_VERSION = "classplus_full_version";

	/**
	 * Request code of the purchase flow; its result comes back through getIabHelper().
	 */
	private static final int RC_PURCHASE = 10001;

	private static IabHelper sIabHelper;

	public interface IAPlistener {
		void onSuccess();

		void onFailure();
	}

	public static IabHelper getIabHelper() {
		if (sIabHelper == null) {
			sIabHelper = new IabHelper();
		}
		return sIabHelper;
	}

	/**
	 * Whether the store has the full version as bought.
	 */
	public static boolean isPurchase() {
		// The helper is asked on every call, and nothing is kept here.
		return getIabHelper().isPurchased(SKU_FULL_VERSION);
	}

	/**
	 * Starts the store's purchase of the full version; the listener hears how it ended.
	 * 
	 * @throws Exception when the store can't be reached
	 */
	public static void purchaseApp(Activity activity, final IAPlistener listener) throws Exception {
		getIabHelper().launchPurchaseFlow(activity, SKU_FULL_VERSION, RC_PURCHASE,
				new IabHelper.OnIabPurchaseFinishedListener() {
					@Override
					public void onIabPurchaseFinished(boolean success) {
						// Every outcome that is not success reaches onFailure.
						if (success) {
							listener.onSuccess();
						} else {
							listener.onFailure();
						}
					}
				});
	}
}
