/*
 * Tracks the current and previous theme style and whether screens must be restyled. A real theme
 * change also rewrites the AppDrawableList names. Other code polls isNeedInvalidate and clears the
 * flag with setNeedInvalidate.
 */
package ir.ellarix.classplus.application;

import ir.ellarix.classplus.R;
import ir.ellarix.classplus.classes.Settings;
import ir.ellarix.classplus.enumeration.enum_gender;

public class AppThemeManager {
	public final static int APPTHEME_BOY = R.style.AppTheme_Boy;
	public final static int APPTHEME_GIRL = R.style.AppTheme_Girl;
	
	/**
	 * Stays 0 until the first real theme change.
	 */
	private static int mPreviusTheme ;
	/**
	 * Starts as girl, so a default choice of girl at startup is no change at all and does not
	 * raise NeedInvalidate.
	 */
	private static int mCurrentTheme = APPTHEME_GIRL;
	
	private static boolean NeedInvalidate = false;
	
	public static int getCurrentTheme() {
		return mCurrentTheme;
	}
	public static int getPreviusTheme() {
		return mPreviusTheme;
	}
	/**
	 * Only a different theme updates the previous theme, rewrites the AppDrawableList names and
	 * raises NeedInvalidate, which stays up until setNeedInvalidate clears it. Setting the same
	 * theme again does nothing.
	 */
	public static void setCurrentTheme(int mCurrentTheme) {
		if (AppThemeManager.mCurrentTheme != mCurrentTheme){
			AppThemeManager.mPreviusTheme = AppThemeManager.mCurrentTheme ;
			AppThemeManager.mCurrentTheme = mCurrentTheme;
			
			AppDrawableList.updatefromAppTheme();
			NeedInvalidate = true;
		}
	}
	
	/**
	 * Any stored gender other than girl, including a missing one, falls back to the boy theme.
	 * Settings must be loaded before this call.
	 */
	public static void setDefaultTheme(){
		if (Settings.Current.student_gender == enum_gender.girl){
			setCurrentTheme(R.style.AppTheme_Girl);
		}else{
			setCurrentTheme(R.style.AppTheme_Boy);
		}
	}
	
	public static boolean isNeedInvalidate() {
		return NeedInvalidate;
	}

	public static void setNeedInvalidate(boolean needInvalidate) {
		NeedInvalidate = needInvalidate;
	}
	
	/**
	 * Both checks compare against the style ids, so a theme outside these two makes both return
	 * false.
	 */
	public static boolean isBoy(){
		return mCurrentTheme== R.style.AppTheme_Boy;
	}
	
	public static boolean isGirl(){
		return mCurrentTheme== R.style.AppTheme_Girl;
	}
}
