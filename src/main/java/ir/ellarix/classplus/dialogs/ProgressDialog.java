/*
 * Shows a title-less, dimmed loading dialog built from the dialog_progress layout. Cancelability
 * is fixed when the dialog is constructed and applied in onCreate. Pressing back while the dialog
 * is cancelable goes through doDissmis, which notifies the listener before dismissing.
 */
package ir.ellarix.classplus.dialogs;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import ir.ellarix.classplus.R;
import ir.ellarix.classplus.adapter.CityItemAdapter;
import ir.ellarix.classplus.listener.OnProgressDismissListener;

public class ProgressDialog extends Dialog  {

	public ProgressDialog(Context context){ super(context, R.style.ProgressDialog); }
	public ProgressDialog(Context context, Boolean isCancelable) { 
		super(context, R.style.ProgressDialog);
		mIsCancelable=isCancelable;
	}
	
    ListView mList;
    CityItemAdapter mAdapter;
    /**
     * Stays true unless the two-argument constructor supplies another value.
     */
    Boolean mIsCancelable = true;
    String[] city_names;
    OnProgressDismissListener mOnLoadingDismissListener;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_progress);
        setCancelable(mIsCancelable); 
        configDialog();
        initField();
        initViews();
        
	}
    @SuppressLint("NewApi")
    private void configDialog() {
    	WindowManager.LayoutParams params=getWindow().getAttributes();
    	// dimAmount runs from 0 (no dimming) to 1 (fully dark); 0.4 darkens what is behind the
    	// dialog lightly.
    	params.dimAmount=0.4f;
    	getWindow().setAttributes(params);
	}
	private void initField() {
	}
	
	private void initViews() {
	}


	
	
   void doDissmis() {
	   // The listener always receives true here, and it is told before dismiss runs.
	   if(mOnLoadingDismissListener!=null)
		   mOnLoadingDismissListener.onDismiss(true);
	   dismiss();
}

/**
 * This overloads, rather than overrides, Dialog's setOnDismissListener because the parameter type
 * differs, so the platform dismiss listener is left untouched.
 */
public void setOnDismissListener(
			OnProgressDismissListener pOnProgressDismissListener) {
		mOnLoadingDismissListener = pOnProgressDismissListener;
		
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the dialog and tells the listener only when it is cancelable; the key is still
		// passed to super.
		if (keyCode == KeyEvent.KEYCODE_BACK && mIsCancelable)  
			doDissmis();
		return super.onKeyDown(keyCode, event);
	}

}
