/*
 * Keeps one instance bound to the application context. init must run before getInstance answers
 * anything but null. updateLanguage saves the type in "overssdk_language" before it changes any
 * resources.
 */
package com.valratec.mobile.utils.languagelib;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.valratec.mobile.utils.UtilCom;

import java.util.Locale;

/**
 * Applies the SDK language to the app's resources. Type 0 follows the system; the others index
 * LANGS. The type chosen last is kept and applied again at the next start.
 */
public class MultiLanguageUtil {
    /**
     * The index is the language type. Index 0 is empty and means the system locale, so no code
     * ever matches it.
     */
    private static final String[] LANGS = {"", "en", "zh-CN", "zh-TW", "ja", "ko", "th", "vi", "id"};
    private static final String PREFS = "overssdk_language";
    private static MultiLanguageUtil instance;
    private Context context;

    private MultiLanguageUtil(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        instance = new MultiLanguageUtil(context.getApplicationContext());
        int type = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt("type", 0);
        // A saved type of 0 leaves the resources as they are rather than forcing the system
        // locale.
        if (type != 0) {
            instance.apply(instance.context.getResources(), type);
        }
    }

    public static MultiLanguageUtil getInstance() {
        return instance;
    }

    /**
     * Type of a language code such as "en" or "zh-TW"; 0 (system) when unknown.
     */
    public int getLanguageType(String code) {
        for (int i = 1; i < LANGS.length; i++) {
            // Underscores become dashes and case is ignored, so "zh_tw" gives 3. A null or
            // unlisted code falls through to 0.
            if (code != null && LANGS[i].equalsIgnoreCase(code.replace('_', '-'))) {
                return i;
            }
        }
        return 0;
    }

    public void updateLanguage(int type) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt("type", type).apply();
        apply(context.getResources(), type);
        if (UtilCom.getInfo() != null && UtilCom.getInfo().getActivity() != null) {
            // The activity holds its own Resources, so it is updated too when one is registered.
            apply(UtilCom.getInfo().getActivity().getResources(), type);
        }
    }

    private void apply(Resources res, int type) {
        // Types outside 1..8 fall back to the default locale, so 0 or an out-of-range number means
        // the system language.
        Locale locale = type > 0 && type < LANGS.length ? Locale.forLanguageTag(LANGS[type]) : Locale.getDefault();
        Configuration config = res.getConfiguration();
        config.setLocale(locale);
        res.updateConfiguration(config, res.getDisplayMetrics());
    }
}
