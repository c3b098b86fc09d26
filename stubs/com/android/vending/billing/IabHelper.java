/*
 * Stand-in for the app store's in-app billing helper (com.android.vending.billing.IabHelper), which
 * no registry here serves: no store is reached. It answers unpaid for every product; only a test's
 * own call to setPurchased may set one paid. The store state is static, shared by all instances.
 */
package com.android.vending.billing;

import android.app.Activity;
import android.content.Intent;

import java.util.HashSet;
import java.util.Set;

public class IabHelper {

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(boolean success);
	}

	private static final Set<String> sPurchased = new HashSet<String>();

	public IabHelper() {
	}

	/** Whether the store has the product as bought. */
	public boolean isPurchased(String sku) {
		synchronized (sPurchased) {
			return sPurchased.contains(sku);
		}
	}

	/**
	 * The store answers at once: the purchase succeeds only if the product is already bought, as
	 * this stand-in never sells.
	 */
	public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener) {
		listener.onIabPurchaseFinished(isPurchased(sku));
	}

	/** No purchase of ours waits on an activity result, so the result is never ours. */
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		// Always false in this stub, unlike the real helper, which claims its own pending
		// purchase's result.
		return false;
	}

	/** For tests only: sets what the store says about the product. */
	public static void setPurchased(String sku, boolean purchased) {
		synchronized (sPurchased) {
			if (purchased) {
				sPurchased.add(sku);
			} else {
				sPurchased.remove(sku);
			}
		}
	}
}
