/*
 * Settings keeps the app's stored preferences under fixed key names and mirrors them into the
 * static fields of Current. LoadCurrentSetting reads every key through a SettingManager into
 * Current, and SaveCurrentSetting writes Current back, so callers change Current in memory and
 * then call the save. The static getters each hand out one shared object, built on the first call
 * with the context given then.
 */
package ir.ellarix.classplus.classes;

import android.content.Context;

import ir.ellarix.classplus.enumeration.enum_degree;
import ir.ellarix.classplus.enumeration.enum_gender;

public class Settings {

    /**
     * This key has no field in Current and is not part of the Load/Save pair below.
     */
    public static final String FIRST_VIEWED = "firstViewed";

    public static final String STUDENT_GENDER = "student_gender";
    public static final String STUDENT_DEGREE = "student_degree";
    public static final String STUDENT_PLACE_NAME = "student_place_name";
    public static final String STUDENT_CITY = "student_city";
    public static final String REMINDER_CLASS = "reminder_class";
    public static final String REMINDER_CLASS_TIME = "reminder_class_time";
    public static final String REMINDER_TASK = "reminder_task";
    public static final String REMINDER_WEEKEND = "reminder_weekend";
    public static final String SILENT_PHONE = "silent_phone";

    /**
     * getPref fills this from its own Settings object, so it is a separate SettingManager from the
     * one inside mSettings, though both open the same preferences file.
     */
    private static SettingManager mSetting = null;
    private static Settings mSettings = null;

    SettingManager mSettingManager;

    public static class Current {
        public static enum_gender student_gender;
        public static enum_degree student_degree;
        public static String student_place_name;
        public static String student_city;
        public static Boolean reminder_class;
        public static Integer reminder_class_time;
        public static Boolean reminder_task;
        public static Boolean reminder_weekend;
        public static Boolean silent_phone;
    }

    /**
     * Constructor Settings
     *
     * @param contex context to get sharedPreferences
     */
    public Settings(Context contex) {
        mSettingManager = new SettingManager(contex);
    }

    /**
     * Get SettingManager Class
     *
     * @return SettingManager
     */
    public SettingManager get() {
        return mSettingManager;
    }

    /**
     * Get SettingManager Class
     *
     * @return SettingManager
     */
    public static SettingManager getPref(Context contex) {
        // Only the first call uses its context; later contexts are ignored once the cache holds a
        // value.
        if (mSetting == null) {
            mSetting = new Settings(contex).get();
        }
        return mSetting;
    }

    /**
     * Get shared Settings instance
     *
     * @return Settings
     */
    public static Settings getSetting(Context contex) {
        if (mSettings == null) {
            mSettings = new Settings(contex);
        }
        return mSettings;
    }

    /**
     * Load Setting and fill Current Setting
     */
    public void LoadCurrentSetting() {
        // Missing keys fall back to SettingManager defaults: getInt gives 1, getString gives ""
        // and getBoolean gives false. On a fresh install getFromValue therefore receives 1, and
        // reminder_class_time is 1.
        Current.student_gender = enum_gender.getFromValue(mSettingManager.getInt(STUDENT_GENDER));
        Current.student_degree = enum_degree.getFromValue(mSettingManager.getInt(STUDENT_DEGREE));
        Current.student_place_name = mSettingManager.getString(STUDENT_PLACE_NAME);
        Current.student_city = mSettingManager.getString(STUDENT_CITY);
        Current.reminder_class = mSettingManager.getBoolean(REMINDER_CLASS);
        Current.reminder_class_time = mSettingManager.getInt(REMINDER_CLASS_TIME);
        Current.reminder_task = mSettingManager.getBoolean(REMINDER_TASK);
        Current.reminder_weekend = mSettingManager.getBoolean(REMINDER_WEEKEND);
        Current.silent_phone = mSettingManager.getBoolean(SILENT_PHONE);
    }

    /**
     * Save current Setting in Settings file
     */
    public void SaveCurrentSetting() {
        // Every field of Current must be set first, for example by LoadCurrentSetting: a null enum
        // throws on toValue, and a null Integer or Boolean throws when unboxed. Each setter
        // commits on its own, so a failure partway leaves the earlier keys already written.
        mSettingManager.setInt(STUDENT_GENDER, Current.student_gender.toValue());
        mSettingManager.setInt(STUDENT_DEGREE, Current.student_degree.toValue());
        mSettingManager.setString(STUDENT_PLACE_NAME, Current.student_place_name);
        mSettingManager.setString(STUDENT_CITY, Current.student_city);
        mSettingManager.setBoolean(REMINDER_CLASS, Current.reminder_class);
        mSettingManager.setInt(REMINDER_CLASS_TIME, Current.reminder_class_time);
        mSettingManager.setBoolean(REMINDER_TASK, Current.reminder_task);
        mSettingManager.setBoolean(REMINDER_WEEKEND, Current.reminder_weekend);
        mSettingManager.setBoolean(SILENT_PHONE, Current.silent_phone);
    }

}
