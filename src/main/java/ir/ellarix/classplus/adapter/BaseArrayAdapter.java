/*
 * Base for the list adapters in this package. It keeps the context, a layout inflater and the row
 * layout id, and exposes as mList the same list passed to ArrayAdapter, so ArrayAdapter's add,
 * clear and sort change mList too.
 */
package ir.ellarix.classplus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

public class BaseArrayAdapter<T> extends ArrayAdapter<T> {
	protected Context mContext;
	protected LayoutInflater inflater;
	protected int mResourceid;
	public ArrayList<T> mList;

	public BaseArrayAdapter(Context pContext, int pResourceid, ArrayList<T> pList) {
		super(pContext, pResourceid, pList);
		mContext = pContext;
		mResourceid = pResourceid;
		mList = pList;
		// The inflater comes from the context once here, and subclasses reuse it in every getView.
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
}
