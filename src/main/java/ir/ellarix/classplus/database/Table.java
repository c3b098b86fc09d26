/*
 * Base for the table wrappers: each holds a context and asks for the database helper only on first
 * use, then reuses it.
 */
package ir.ellarix.classplus.database;

import android.content.Context;

public class Table {

    protected Context mContext;

    protected DatabaseHelper helper = null;

    protected DatabaseHelper getHelper() {
        if (helper == null) {
            helper = DatabaseHelper.getHelper(mContext);
        }
        return helper;
    }
}
