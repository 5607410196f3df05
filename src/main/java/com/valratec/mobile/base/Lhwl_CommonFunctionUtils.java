/*
 * Static helpers shared by the SDK: dismissing a dialog that may be null, reading the agent and
 * site ids from Lhwl_BaseInfo, and checking connectivity.
 */
package com.valratec.mobile.base;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.valratec.mobile.net.status.Lhwl_BaseInfo;

public class Lhwl_CommonFunctionUtils {

    public static void cancelDialog(Dialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Reads the static field on every call, so it returns the latest value.
     */
    public static String getAgentId() {
        return Lhwl_BaseInfo.agent_id;
    }

    /**
     * Returns Lhwl_BaseInfo.site_id; there is no separate place field.
     */
    public static String getPlaceId() {
        return Lhwl_BaseInfo.site_id;
    }

    // No corps id is configured.
    public static String getCorpsId() {
        return "";
    }

    public static boolean isNetWorkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // False when there is no active network, and also when one exists but is not connected
        // yet.
        return info != null && info.isConnected();
    }
}
