/*
 * Confirmation dialog that reports a Result to its listener whenever it is dismissed. The confirm
 * button records Confirm through DissmissDialog. Other paths that end in dismiss leave mResult at
 * Cancel, as initViews sets it, so the listener gets Cancel.
 */
package ir.ellarix.classplus.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import ir.ellarix.classplus.R;
import ir.ellarix.classplus.listener.OnPurchaseDismissListener;

public class PurchaseDialog extends Dialog implements View.OnClickListener {

	public PurchaseDialog(Context context) {
		super(context, R.style.CityDialog);
	}

	public enum Result {
		Confirm, Cancel
	}

	Button mButtonConfirm;
	Result mResult;
	OnPurchaseDismissListener mOnPurchaseDismissListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_purchase);

		initField();
		initViews();

	}

	private void configDialog() {
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.gravity = Gravity.CENTER;
		getWindow().setAttributes(params);
	}

	private void initField() {
	}

	@Override
	public void dismiss() {
		// Falls back to Cancel if the dialog is dismissed before initViews has set mResult.
		if (mOnPurchaseDismissListener != null)
			mOnPurchaseDismissListener
					.onDismiss(mResult != null ? mResult : Result.Cancel);
		super.dismiss();
	}

	private void initViews() {
		mButtonConfirm = (Button) findViewById(R.id.dialog_purchase_btn_ok);
		mButtonConfirm.setOnClickListener(this);
		// Sets the default, so closing without pressing the button reports Cancel.
		mResult = Result.Cancel;
	}

	/**
	 * The result is stored first so that the overridden dismiss reports it.
	 */
	public void DissmissDialog(Result pResult) {
		mResult = pResult;
		dismiss();
	}

	public void setOnDismissListener(
			OnPurchaseDismissListener pOnPurchaseDismissListener) {
		mOnPurchaseDismissListener = pOnPurchaseDismissListener;

	}

	@Override
	public void onClick(View v) {
		DissmissDialog(Result.Confirm);
	}
}
