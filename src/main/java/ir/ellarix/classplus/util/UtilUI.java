package ir.ellarix.classplus.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class UtilUI {
	
	/**
	 * @param context: its just used for get system service
	 * */
	public static View getLayoutInflater(Context context, int resourceId, ViewGroup viewGroup) {
		// With a non-null viewGroup the inflated layout is attached to it and the parent is
		// returned, not the new view.
		LayoutInflater inflater;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		return inflater.inflate(resourceId,viewGroup);
	}
	
	/**
	 * @param context: its just used for get system service
	 * */
	public static View getLayoutInflater(Context context, int resourceId) {
		LayoutInflater inflater;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// No parent, so layout params on the root are dropped.
		return inflater.inflate(resourceId, null);
	}
	
	/**
	 * <p> this method make all resource of int array clickable and add listener
	 * */
	public static void setListener(View view,View.OnClickListener listener,int[] ResourceList){
		// Every id must exist under view; a missing one gives null and throws.
		for (int i = 0; i < ResourceList.length; i++) {
			view.findViewById(ResourceList[i]).setOnClickListener(listener);
		}
	}
	
	
	/**
	 * <p> this method sets the listener on all given views
	 * */
	public static void setListener(View.OnClickListener listener,View... view){
		for (View view2 : view) {
			view2.setOnClickListener(listener);
		}
	}
	
	/**
	 * <p> this method sets the listener on all direct children of the given view group
	 * */
	public static void setListener(View view,View.OnClickListener listener){
		// view must be a ViewGroup or the cast throws; only direct children get the listener, not
		// deeper descendants.
		for (int i = 0; i < ((ViewGroup)view).getChildCount(); i++) {
			((ViewGroup)view).getChildAt(i).setOnClickListener(listener);
		}
	}

}
