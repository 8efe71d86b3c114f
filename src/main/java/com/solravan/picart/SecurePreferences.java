/*
 * A thin static wrapper that reads and writes strings in one private preferences file, fetched
 * again from the Context on each call.
 */
package com.solravan.picart;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps string values in the app's private SharedPreferences.
 */
public class SecurePreferences {
    private static final String NAME = "picart";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void setPreference(String key, String value, Context context) {
        // apply updates the in-memory copy at once and writes the file in the background, so a
        // following getPreference already sees the value.
        preferences(context).edit().putString(key, value).apply();
    }

    public static String getPreference(String key, String defaultValue, Context context) {
        // Gives defaultValue when the key is absent; a key holding a non-string value makes
        // getString throw ClassCastException.
        return preferences(context).getString(key, defaultValue);
    }
}
