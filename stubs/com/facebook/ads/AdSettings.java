// Stand-in for Audience Network's AdSettings: keeps the test devices and the debugger flag.
package com.facebook.ads;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class AdSettings {
    public static final Set<String> testDevices = new HashSet<>();
    public static boolean debugger;

    public static void addTestDevice(String deviceHash) {
        testDevices.add(deviceHash);
    }

    public static void turnOnSDKDebugger(Context context) {
        debugger = true;
    }
}
