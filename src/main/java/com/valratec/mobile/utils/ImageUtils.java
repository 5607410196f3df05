/*
 * Wraps one private preferences file, "overssdk", and one account file in the app's files folder.
 * String and boolean reads fall back to "" and false. Writes use apply, so the next read sees the
 * value at once while the disk write happens later. Order lists go through Gson and are stored as
 * one JSON string per key. The account file methods build their path from the static folder that
 * setImageFilePath sets, so that call has to run first.
 */
package com.valratec.mobile.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valratec.mobile.orderSyn.ResultOrder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's "overssdk_*" preferences, the saved-account file and the stored order lists.
 */
public class ImageUtils {
    private static final String PREFS = "overssdk";
    private static final String ACCOUNT_FILE = "overssdk_accounts";
    /** Folder of the saved-account file, set by setImageFilePath. */
    private static String filePath;

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** "" when the key is not set. */
    public static String getStringKeyForValue(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static Boolean getStringKeyForBoolValue(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static void setSharePreferences(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void setSharePreferences(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /** The stored list, or an empty one. */
    public static List<ResultOrder> getStringKeyForList(Context context, String key) {
        // An unset key gives "", and parsing is skipped. A list saved as null was written as the
        // text "null", which Gson reads back as null. Both cases therefore end as a new empty
        // list, never null.
        String json = prefs(context).getString(key, "");
        List<ResultOrder> list = json.isEmpty() ? null
                : new Gson().<List<ResultOrder>>fromJson(json, new TypeToken<List<ResultOrder>>() {}.getType());
        return list == null ? new ArrayList<ResultOrder>() : list;
    }

    public static void setSharePreferencesList(Context context, String key, List<ResultOrder> list) {
        prefs(context).edit().putString(key, new Gson().toJson(list)).apply();
    }

    public static void setImageFilePath(Context context) {
        // Must run before readAccount or writeAccount. Until it does, filePath is null, and File
        // then resolves the bare file name without the files folder.
        filePath = context.getFilesDir().getPath();
    }

    /** Text of the saved-account file, "" when there is none. */
    public static String readAccount() {
        File file = new File(filePath, ACCOUNT_FILE);
        if (!file.exists()) {
            return "";
        }
        try (FileInputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // read answers -1 at the end of the file, which stops the loop. Every chunk read is
            // appended, so a file of any size comes back whole.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void writeAccount(String account) {
        // FileOutputStream without append truncates, so each call replaces the whole file.
        // Failures are only printed.
        try (FileOutputStream out = new FileOutputStream(new File(filePath, ACCOUNT_FILE))) {
            out.write(account.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
