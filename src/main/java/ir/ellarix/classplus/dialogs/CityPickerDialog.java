/*
 * Shows the city names from the city_name string-array resource and reports the tapped name to an
 * OnCityDismissListener before closing. initViews fills the adapter from that array and keeps it
 * in city_names, so a tapped row can be turned back into its string.
 */
package ir.ellarix.classplus.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import ir.ellarix.classplus.R;
import ir.ellarix.classplus.adapter.CityItemAdapter;
import ir.ellarix.classplus.listener.OnCityDismissListener;

public class CityPickerDialog extends Dialog implements AdapterView.OnItemClickListener {

	CityItemAdapter mAdapter;
	ListView mList;
	OnCityDismissListener mOnCityDismissListener;

	String[] city_names;

	public CityPickerDialog(Context context) {
		super(context, R.style.CityDialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_city_picker);

		setCanceledOnTouchOutside(true);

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

	private void initViews() {

		mAdapter = new CityItemAdapter(getContext());

		mList = (ListView) findViewById(R.id.list_dialog_city);
		mList.setAdapter(mAdapter);
		mList.setOnItemClickListener(this);

		populateAdapter(mAdapter);

	}

	/**
	 * Adds names in array order, so list row i shows city_names[i]; onItemClick relies on that
	 * match.
	 */
	private void populateAdapter(CityItemAdapter mAdapter) {

		city_names = getContext().getResources().getStringArray(R.array.city_name);

		for (int i = 0; i < city_names.length; i++) {
			mAdapter.add(city_names[i]);
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Example: tapping the third row gives position 2 and sends city_names[2].
		String city_name = city_names[position];

		if (mOnCityDismissListener != null)
			mOnCityDismissListener.onDismiss(city_name);

		dismiss();

	}

	/**
	 * Only row taps reach this listener; cancelling by touching outside sends nothing.
	 */
	public void setOnDismissListener(
			OnCityDismissListener pOnCityDismissListener) {
		mOnCityDismissListener = pOnCityDismissListener;

	}
}
