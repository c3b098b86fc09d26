/*
 * Shows a picker of feedback categories fetched through FeedbackCategory.get, with a progress view
 * laid over the list until the fetch ends. onCreate inflates the layout, and initViews wires the
 * adapter to the list before populateAdapter starts the request, so results always arrive into an
 * adapter that already exists. A tap hands the adapter's item at that position to the
 * OnCategoryDismissListener and closes the dialog. A failed fetch shows an alert toast and closes
 * the dialog instead.
 */
package ir.ellarix.classplus.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import ir.ellarix.classplus.R;
import ir.ellarix.classplus.adapter.CategoryItemAdapter;
import ir.ellarix.classplus.listener.OnCategoryDismissListener;
import ir.ellarix.classplus.util.Logg;
import ir.ellarix.classplus.widget.ToastView;
import ir.ellarix.feedback.FeedbackCategory;
import ir.ellarix.feedback.listener.ListCategoryFeedbackGotListener;

import java.util.ArrayList;

public class CategotyPickerDialog extends Dialog implements AdapterView.OnItemClickListener {

	/**
	 * Held apart from getContext() and used only for the error toast.
	 */
	private Activity mContext;

	CategoryItemAdapter mAdapter;
	ListView mList;
	FrameLayout mContentContainer;
	OnCategoryDismissListener mCategoryDismissListener;

	String[] city_names;

	public CategotyPickerDialog(Activity context) {
		super(context, R.style.CityDialog);
		mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_category_picker);

		setCanceledOnTouchOutside(true);

		initField();
		initViews();
	}

	private void initField() {

	}

	private void initViews() {
		mContentContainer = (FrameLayout) findViewById(R.id.dialog_category_content_container);

		mAdapter = new CategoryItemAdapter(getContext());

		mList = (ListView) findViewById(R.id.dialog_category_list);
		mList.setAdapter(mAdapter);
		mList.setOnItemClickListener(this);

		populateAdapter();

	}

	/**
	 * Wraps the inflated dialog_progress layout in a full-size LinearLayout with centred gravity,
	 * so the indicator sits in the middle of whatever container receives it.
	 */
	public View createEmptyView() {
		LinearLayout ll_con = new LinearLayout(getContext());
		LinearLayout.LayoutParams ll_la = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		ll_con.setLayoutParams(ll_la);
		ll_con.setGravity(Gravity.CENTER);

		View progress_container = LayoutInflater.from(getContext()).inflate(
				R.layout.dialog_progress, null);

		FrameLayout.LayoutParams fLayoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		progress_container.setLayoutParams(fLayoutParams);

		ll_con.addView(progress_container);
		return ll_con;
	}

	private void populateAdapter() {
		Logg.v("Data Loaded; ;) ");
		// Progress view shown while the categories are being fetched
		final View progress = createEmptyView();
		// Added before the request starts; both callbacks remove this same view, so the overlay
		// goes away however the fetch ends.
		mContentContainer.addView(progress);
		FeedbackCategory.get(getContext(), new ListCategoryFeedbackGotListener() {
			@Override
			public void onSuccess(ArrayList<FeedbackCategory> pData) {
				// Appends to the adapter rather than replacing its contents; the notify call then
				// redraws the rows.
				mAdapter.addAll(pData);
				mAdapter.notifyDataSetChanged();
				Logg.v("Data Loaded; ;) ");
				mContentContainer.removeView(progress);
			}

			@Override
			public void onError(Throwable pT) {
				ToastView.makeText(mContext,"خطا در دریافت داده ها", ToastView.STYLE_ALERT).Show();
				mContentContainer.removeView(progress);
				// Closing here leaves the category listener uncalled, so the caller receives no
				// category.
				dismiss();
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Positions map straight to the adapter, which holds the categories in the order addAll
		// received them.
		FeedbackCategory fFeedbackCategory = mAdapter.getItem(position);

		if (mCategoryDismissListener != null)
			mCategoryDismissListener.onDismiss(fFeedbackCategory);

		dismiss();
	}

	/**
	 * Overloads Dialog's own setOnDismissListener with a different listener type. It fires only on
	 * an item tap, not on a cancel by touching outside or a close after a fetch error.
	 */
	public void setOnDismissListener(OnCategoryDismissListener pCategoryDismissListener) {
		mCategoryDismissListener = pCategoryDismissListener;

	}
}
