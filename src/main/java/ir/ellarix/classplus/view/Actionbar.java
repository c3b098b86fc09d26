/*
 * Takes an Activity when built, but neither the constructor nor changeBackgroundColor keeps state
 * or has any effect.
 */
package ir.ellarix.classplus.view;

import android.app.Activity;

public class Actionbar {

	public Actionbar(Activity mActivity) {
	}

	public void changeBackgroundColor(){
		
	}
}
