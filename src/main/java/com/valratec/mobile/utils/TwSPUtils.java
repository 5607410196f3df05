/*
 * Writes and removes values in the "tw_sp" preferences file, applying each change on its own.
 */
package com.valratec.mobile.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Role data kept for the game, in its own preferences file.
 */
public class TwSPUtils {
    private static final String PREFS = "tw_sp";

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
        // Only Integer keeps its type. Everything else is stored as text, so true becomes "true"
        // and null becomes "null".
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }

    public static void remove(Context context, String key) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove(key).apply();
    }
}
