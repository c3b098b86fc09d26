package ir.ellarix.classplus.listener;

import ir.ellarix.classplus.dialogs.PurchaseDialog;

/**
 * Told the answer given in PurchaseDialog.
 */
public interface OnPurchaseDismissListener {
	void onDismiss(PurchaseDialog.Result result);
}
