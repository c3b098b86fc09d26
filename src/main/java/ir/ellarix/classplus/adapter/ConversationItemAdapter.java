/*
 * Shows a conversation thread, one row per Conversation with its text and a Persian long date.
 * getView picks the row layout per item: announcements and type-2 feedback use the classpluss
 * layout, everything else the feedback layout. Both layouts are read through the same ViewHolder
 * ids, so each must define layout_row_conversation_classpluss_text and _date.
 */
package ir.ellarix.classplus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import ir.ellarix.classplus.R;
import ir.ellarix.classplus.controls.Themed.ThemedTextView;
import ir.ellarix.classplus.persian.PersianCalendar;
import ir.ellarix.feedback.Announce;
import ir.ellarix.feedback.Conversation;
import ir.ellarix.feedback.Feedback;

import java.util.ArrayList;

public class ConversationItemAdapter extends BaseArrayAdapter<Conversation> {

	public ConversationItemAdapter(Context pContext) {
		super(pContext, R.layout.layout_row_conversation_feedback, new ArrayList<Conversation>());
	}


	public class ViewHolder {

		ThemedTextView TextView_text;
		ThemedTextView TextView_date;

		public void initView(View pView) {
			TextView_text = (ThemedTextView) pView.findViewById(R.id.layout_row_conversation_classpluss_text);
			TextView_date = (ThemedTextView) pView.findViewById(R.id.layout_row_conversation_classpluss_date);

		}

		public void fillView(Conversation conversation) {
			PersianCalendar fPersianCalendar = new PersianCalendar();
			// getTimestamp is taken as seconds; multiplying by 1000L gives milliseconds in long
			// arithmetic, so 2,000,000,000 s becomes 2,000,000,000,000 ms with no int overflow.
			fPersianCalendar.setTimeInMillis(conversation.getTimestamp() * 1000L);
			TextView_date.setText(fPersianCalendar.getPersianLongDate());
			TextView_text.setText(conversation.getText());

		}


	}

	@Override
	public View getView(int position, View pConvertView, ViewGroup pViewGroup) {


		// The item is read first because it decides which layout to inflate.
		Conversation conv = mList.get(position);
		View row;
		// announcements and feedback of type 2 use the classpluss layout
		if (conv instanceof Announce || (conv instanceof Feedback && ((Feedback) conv).getType() == 2)) {
			row = inflater.inflate(R.layout.layout_row_conversation_classpluss, null);
		} else {
			row = inflater.inflate(R.layout.layout_row_conversation_feedback, null);
		}

		// pConvertView is not used and no holder is tagged; each call inflates a fresh row and
		// builds a new holder for it.
		ViewHolder holder = new ViewHolder();
		holder.initView(row);
		holder.fillView(conv);
		return row;
	}

}
