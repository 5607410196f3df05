/*
 * Looks up a resource id in the app's own package; an unknown name or type gives 0.
 */
package com.valratec.mobile.utils;

import android.content.Context;

public class AppInfoUtils {

    /**
     * Resource id by name and type (note the order).
     */
    public static int getStaticId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
