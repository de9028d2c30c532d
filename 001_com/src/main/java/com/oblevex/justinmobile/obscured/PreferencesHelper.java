/*
 * Static reads and writes of string values in the app's default shared preferences, each call
 * fetching those preferences anew from the given context.
 */
package com.oblevex.justinmobile.obscured;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Strings kept in the app's default shared preferences.
 */
final class PreferencesHelper {

    private PreferencesHelper() {
    }

    static String getString(Context context, String key, String defaultValue) {
        // Returns defaultValue when no value is stored under the key.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);
    }

    static void putString(Context context, String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }
}
