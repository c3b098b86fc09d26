/*
 * Shows a notice built from a ManagerNotifyItem: either a system message or a new-version notice
 * with its version name, followed by the changelog. onCreate calls fillData right after initView
 * because fillData writes to the views that initView looks up. The cancel button is always hidden.
 * The send button, when visible, closes the dialog and opens the item's download link through an
 * app chooser.
 */
package ir.ellarix.classplus.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import ir.ellarix.classplus.R;
import ir.ellarix.shenasa.ManagerNotifyItem;

public class ManagerNotifyDialog extends Dialog implements View.OnClickListener {

	private ManagerNotifyItem mManagerNotifyItem;

	private Button mBtnCancel, mBtnSend;
	private TextView mTvText;
	private String link;

	private Context mContext;
	private Resources res;

	public ManagerNotifyDialog(Context pContext, ManagerNotifyItem item) {
		super(pContext, R.style.ThemeDialog);
		this.mContext = pContext;
		this.res = pContext.getResources();
		this.mManagerNotifyItem = item;
	}

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_alert);

		setCanceledOnTouchOutside(true);

		initView();
		fillData(mManagerNotifyItem);

	}

	private void initView() {
		mBtnCancel = (Button) findViewById(R.id.dialog_alert_btn_cancel);
		mBtnSend = (Button) findViewById(R.id.dialog_alert_btn_send);
		mTvText = (TextView) findViewById(R.id.dialog_alert_tv_text);
	}

	private void fillData(ManagerNotifyItem item) {
		link = item.getDownloadLink();
		String changeLog = item.getChangelogs();
		// The literal text "null" is treated as an absent changelog, so it never shows in the
		// message.
		if ("null".equals(changeLog))
			changeLog = "";
		String versionName = item.getVersionName();
		// Example: "2.1" becomes "(2.1)" and is appended to the new-version title, while "null"
		// becomes an empty string.
		if ("null".equals(versionName))
			versionName = "";
		else
			versionName = "(" + versionName + ")";

		// A missing, empty or "null" link hides the send button; with cancel hidden too, the
		// notice then has no button.
		if (item.getDownloadLink() == null
				|| item.getDownloadLink().length() == 0
				|| item.getDownloadLink().equals("null")) { 
			mBtnSend.setVisibility(View.GONE);
		} else {
			mBtnSend.setOnClickListener(this);
		}

		if (item.isSystemMessage()) {
			mTvText.setText(res.getString(R.string.manager_notify_title));
			mBtnSend.setText(res.getString(R.string.manager_notify_btn_touch));
		} else {
			mTvText.setText(res
					.getString(R.string.manager_notify_new_ver_title)
					+ versionName);
			mBtnSend.setText(res
					.getString(R.string.manager_notify_btn_download));
		}
		// Appends two line breaks and the changelog after the title chosen above; an empty
		// changelog still leaves the breaks.
		mTvText.setText(mTvText.getText() + "\n\n" + changeLog);
		mBtnCancel.setVisibility(View.GONE);
		mBtnSend.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Dismiss runs first for any click; only the send button then launches a view intent for
		// the stored link.
		dismiss();
		switch (v.getId()) {
		case R.id.dialog_alert_btn_send:
			Intent intetDownload = new Intent(Intent.ACTION_VIEW,
					Uri.parse(link));
			mContext.startActivity(Intent.createChooser(intetDownload, ""));
			break;
		default:
			break;
		}
	}

}
