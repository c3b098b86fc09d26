package ir.ellarix.classplus.classes;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Wraps the single "EllarixPref" preferences file and commits every write at once.
 */
public class SettingManager {

    private final String PREF_NAME = "EllarixPref";
    private SharedPreferences pref;
    private Context _context;

    // Editor for Shared preferences
    private SharedPreferences.Editor editor;

    // Shared pref mode
    private int PRIVATE_MODE = Context.MODE_PRIVATE;

    /**
     * Constructor Setting Manager
     *
     * @param context context to get sharedPreferences
     */
    public SettingManager(Context context) {
        this._context = context;
        // The editor is made once and reused by every setter, so writes from one instance share
        // it.
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();

    }

    /**
     * Get Element from shared Preference by key
     *
     * @param Key Element Key
     * @return Element Value
     */
    public Boolean getBoolean(String Key) {
        return pref.getBoolean(Key, false);
    }
    public Integer getInt(String Key) {
        // A missing int key reads as 1, not 0, so the enum lookups and reminder time get 1 on
        // first run.
        return pref.getInt(Key, 1);
    }
    public String getString(String Key) {
        return pref.getString(Key, "");
    }

    /**
     * Set Value to Shared Preference with String Key
     *
     * @param Key Key name
     * @param data Value
     */
    public void setBoolean(String Key, Boolean data) {
        editor.putBoolean(Key, data);
        // commit() writes synchronously before returning, so a later read, even from another
        // instance, sees the value.
        editor.commit();
    }
    public void setInt(String Key, int data) {
        editor.putInt(Key, data);
        editor.commit();
    }
    public void setString(String Key, String data) {
        editor.putString(Key, data);
        editor.commit();
    }

    /**
     * Check Weather the object is exist in shared Preference
     *
     * @param Key Key Name
     * @return Value
     */
    public boolean exist(String Key) {
        return pref.contains(Key);
    }


}
