/*
 * Shows announcements and the user's own sent feedback as one list, newest first, and sends new
 * feedback text under a category the user picks. On create it starts a background sync thread when
 * a device id exists, then fills the adapter from local storage without waiting for that thread.
 * Sending opens a category picker, then shows a progress dialog while Feedback.send runs. On
 * success the message is stored locally and inserted at the top of the list; on error only a toast
 * is shown and the typed text is kept.
 */
package ir.ellarix.classplus.activity;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import ir.ellarix.classplus.R;
import ir.ellarix.classplus.adapter.ConversationItemAdapter;
import ir.ellarix.classplus.base.BaseActivity;
import ir.ellarix.classplus.base.BaseApplication;
import ir.ellarix.classplus.dialogs.CategotyPickerDialog;
import ir.ellarix.classplus.dialogs.ProgressDialog;
import ir.ellarix.classplus.listener.OnCategoryDismissListener;
import ir.ellarix.classplus.util.Logg;
import ir.ellarix.classplus.util.NetworkUtils;
import ir.ellarix.classplus.util.Setting;
import ir.ellarix.classplus.widget.ToastView;
import ir.ellarix.feedback.Announce;
import ir.ellarix.feedback.Conversation;
import ir.ellarix.feedback.Feedback;
import ir.ellarix.feedback.FeedbackCategory;
import ir.ellarix.feedback.listener.FeedbackSendListener;
import ir.ellarix.sync.FeedbacksSync;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {

    private ListView mListView;
    private EditText mEditTextMessage;
    private Button mButtonSend;
    private ArrayList<Conversation> mConversations;
    private ConversationItemAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_feedback);

	// The sync runs only when a device id is stored, and on its own thread so the UI is not
	// blocked. populatelist below reads whatever is stored at that moment.
	if (Setting.getDeviceId(mContext) != null) {
	    Thread thread = new Thread(new FeedbacksSync(mContext));
	    thread.start();
	}

	hidePanel();
	initViews();
	populatelist();
	mButtonSend.setOnClickListener(this);

    }

    @Override
    protected void onStart() {
	BaseApplication.getEasyTracker().activityStart(this);
	super.onStart();
    }

    @Override
    protected void onStop() {
	BaseApplication.getEasyTracker().activityStop(this);
	super.onStop();
    }

    private void initViews() {
	mListView = (ListView) findViewById(R.id.activity_feedback_list);
	mEditTextMessage = (EditText) findViewById(R.id.activity_feedback_text);
	mButtonSend = (Button) findViewById(R.id.activity_feedback_send);
    }

    /**
     * Announcements and feedback are merged into one list; if either load throws, the adapter
     * gets whatever was loaded before the failure and the list still shows.
     */
    private void populatelist() {
	mAdapter = new ConversationItemAdapter(mContext);
	mConversations = new ArrayList<Conversation>();
	NetworkUtils.isOnline(mContext);
	try {

	    mConversations.addAll(Announce.load(mContext));
	    mConversations.addAll(Feedback.load(mContext));
	} catch (IOException e) {
	    e.printStackTrace();
	}
	mAdapter.addAll(mConversations);
	sortList();
	// The logged count is the number of items actually loaded, which is smaller when a load threw.
	Logg.v("mConversations Count: " + mConversations.size());
	mListView.setAdapter(mAdapter);
    }

    public void sortList() {
	// newest first
	Comparator<Conversation> comp = new Comparator<Conversation>() {

	    @Override
	    public int compare(Conversation pLhs, Conversation pRhs) {
		// Compares timestamps directly instead of subtracting them; for example 200 against 100
		// returns -1, so 200 sorts first, and equal timestamps return 0.
		return pLhs.getTimestamp() > pRhs.getTimestamp() ? -1 : (pLhs.getTimestamp() < pRhs.getTimestamp() ? 1 : 0);
	    }
	};
	mAdapter.sort(comp);
    }

    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	// Only the send button is given this listener, in onCreate.
	case R.id.activity_feedback_send:
	    sendFeedback();
	    break;

	default:
	    break;
	}
    }

    private void sendFeedback() {
	CategotyPickerDialog dialog = new CategotyPickerDialog(this);
	dialog.setOnDismissListener(new OnCategoryDismissListener() {

	    @Override
	    public void onDismiss(FeedbackCategory pParamFeedbackCategory) {
		// The text is read when a category is picked, not when send was tapped, so edits made
		// while the picker is open are included.
		final String feedbacktext = mEditTextMessage.getText().toString();
		// This progress dialog shadows the picker dialog declared in the enclosing method.
		final ProgressDialog dialog = new ProgressDialog(mContext);
		dialog.show();
		Feedback.send(mContext, feedbacktext, 0, pParamFeedbackCategory, new FeedbackSendListener() {

		    @Override
		    public void onSuccess() {
			ToastView.makeText(FeedbackActivity.this, "پیام با موفقیت ارسال شد.", ToastView.STYLE_CONFIRM)
				.Show();
			mEditTextMessage.setText("");
			Feedback pushedFeedback = new Feedback();
			pushedFeedback.setText(feedbacktext);
			// The timestamp is in seconds, from currentTimeMillis divided by 1000.
			pushedFeedback.setTimestamp(System.currentTimeMillis() / 1000);
			// If the local insert fails, the item still shows for this session but is missing the
			// next time the list is loaded.
			try {
			    Feedback.insert(mContext, pushedFeedback);
			} catch (IOException e) {
			    e.printStackTrace();
			}

			// The new item is placed at index 0 instead of re-sorting the list, because it is the
			// newest one.
			mAdapter.insert(pushedFeedback, 0);
			mListView.smoothScrollToPosition(0);
			// Hides the soft keyboard once the message has gone.
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
			dialog.dismiss();
		    }

		    @Override
		    public void onError(Throwable pT) {
			ToastView.makeText(FeedbackActivity.this, "خطا در ارسال پیام.", ToastView.STYLE_ALERT).Show();
			// The progress dialog is closed on both outcomes. The text field is cleared only on
			// success, so a failed message can be sent again.
			dialog.dismiss();
		    }
		});
	    }
	});
	dialog.show();
    }
}
