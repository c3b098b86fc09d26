/*
 * Fragment base that keeps a Context passed to its constructor. The empty constructor, which the
 * system uses when it recreates fragments, leaves mContext null.
 */
package ir.ellarix.classplus.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.app.Fragment;

@SuppressLint("ValidFragment")
public class BaseFragment extends Fragment {

	public Context mContext;
	public BaseFragment(Context Context) {
		mContext=Context;
	}
	public BaseFragment() {
	}

}
