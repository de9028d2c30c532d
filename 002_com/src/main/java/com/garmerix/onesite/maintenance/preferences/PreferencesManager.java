/*
 * Saves and reads the tab number in an app-private preferences file. The constructor opens the
 * file and one editor, which every write reuses.
 */
package com.garmerix.onesite.maintenance.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Provides access to the SharedPreferences on the Android system.
 *
 */
public class PreferencesManager {
    // Preferences keys
    private final static String PREF_NAME = "com.garmerix.onesite.maintenance.PREF";
    private final static String TAB_NUMBER = "tab_number";

    private final SharedPreferences mPreferences;
    private SharedPreferences.Editor mEditor;

    public PreferencesManager(final Context context) {
        mPreferences = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        mEditor = mPreferences.edit();
    }

    public void setTabNumber(int tabNumber){
        // apply() updates the in-memory value at once and writes to disk later, so getTabNumber
        // sees the new value immediately.
        mEditor.putInt(TAB_NUMBER, tabNumber).apply();
    }

    public int getTabNumber(){
        // Returns 0 until a tab number has been saved.
        return mPreferences.getInt(TAB_NUMBER, 0);
    }
}
