/*
 * Base LinearLayout that caches the context, its layout inflater and its resources in public
 * fields. The drawer menus use these fields to inflate their layout and read strings.
 */
package ir.ellarix.classplus.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

public class BaseLayout extends LinearLayout {
	
	public LayoutInflater infelater;
	public Context mContext;
	public Resources mRes;
	
	public BaseLayout(Context context) {
		super(context);
		this.mContext = context;
		this.infelater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mRes = mContext.getResources();
	}

	/**
	 * Looks up a string resource by its name. getIdentifier returns 0 for an unknown name, and
	 * then the name itself comes back; for example, an unknown "foo" returns "foo".
	 */
	private String getStringResourceByName (String aString) {
		String packageName = mContext.getPackageName();
		int resId = mRes.getIdentifier(aString, "string", packageName);
		if (resId==0) {
			return aString;
		} else {
			return mRes.getString(resId);
		}
	}
}
