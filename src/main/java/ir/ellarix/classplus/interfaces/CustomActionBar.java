/*
 * Contract for placing a layout resource on an ActionBarSherlock bar and returning the resulting
 * View.
 */
package ir.ellarix.classplus.interfaces;

import android.view.View;

import com.actionbarsherlock.app.ActionBar;

public interface CustomActionBar {
	
	View setCustomActionBar(ActionBar pActionBar, int pLayoutId);

}
