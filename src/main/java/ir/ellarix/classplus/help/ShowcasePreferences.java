/*
 * Keeps one boolean per showcase key in a private SharedPreferences file named "Showcase".
 * clearPrefrences and setPrefrences write the same value to all seven keys in a single commit,
 * while setBoolean and getBoolean handle one key at a time.
 */
package ir.ellarix.classplus.help;

import android.content.Context;
import android.content.SharedPreferences;

public class ShowcasePreferences {    

	public static final String ADD_NEW_LESSON="ADD_NEW_LESSON";
	public static final String ADD_NEW_DAY="ADD_NEW_DAY";
	public static final String SHOW_MENU_GESTURE="SHOW_MENU_GESTURE";
	public static final String SHOW_MENU_LEFT="SHOW_MENU_LEFT";
	public static final String SHOW_MENU_RIGHT="SHOW_MENU_RIGHT";
	public static final String SETTING="SETTING";
	public static final String EVENT_SCROLL="EVENT_SCROLL";
	
    /**
     * Every method goes through this, so all keys share the one private file.
     */
    private static SharedPreferences getShowcasePreferences(Context context) {
        return context.getSharedPreferences("Showcase", Context.MODE_PRIVATE);
    }

    
    /**
     * Writes false rather than removing keys; getBoolean returns false for a missing key too, so
     * reads look the same either way.
     */
    public static void clearPrefrences(Context pContext) {
    	SharedPreferences prefs = getShowcasePreferences(pContext);
    	SharedPreferences.Editor editor = prefs.edit();
    	editor.putBoolean(ADD_NEW_LESSON, false);
    	editor.putBoolean(ADD_NEW_DAY, false);
    	editor.putBoolean(SHOW_MENU_GESTURE, false);
    	editor.putBoolean(SHOW_MENU_LEFT, false);
    	editor.putBoolean(SHOW_MENU_RIGHT, false);
    	editor.putBoolean(SETTING, false);
    	editor.putBoolean(EVENT_SCROLL, false);
    	// commit writes synchronously and its success result is ignored.
    	editor.commit();
    }  
    
    public static void setPrefrences(Context pContext) {
    	SharedPreferences prefs = getShowcasePreferences(pContext);
    	SharedPreferences.Editor editor = prefs.edit();
    	editor.putBoolean(ADD_NEW_LESSON, true);
    	editor.putBoolean(ADD_NEW_DAY, true);
    	editor.putBoolean(SHOW_MENU_GESTURE, true);
    	editor.putBoolean(SHOW_MENU_LEFT, true);
    	editor.putBoolean(SHOW_MENU_RIGHT, true);
    	editor.putBoolean(SETTING, true);
    	editor.putBoolean(EVENT_SCROLL, true);
    	editor.commit();
    	
    }
    
    public static void setBoolean(Context pContext,String pPrefName,Boolean pValue) {
    	SharedPreferences prefs = getShowcasePreferences(pContext);
    	SharedPreferences.Editor editor = prefs.edit();
    	editor.putBoolean(pPrefName, pValue);
    	editor.commit();
    	
    }
    
    /**
     * Any key never written, including names outside the constants, reads as false.
     */
    public static Boolean getBoolean(Context pContext,String pPrefName) {
    	return getShowcasePreferences(pContext).getBoolean(pPrefName, false);
    	
    }
    
    
    
}
