// Stand-in for Google Mobile Ads' AdRequest (shrunk name c_2) and its builder; a test device is named by the
// upper-case MD5 of the device's ANDROID_ID, as the real SDK does.
package com.google.android.gms.ads;

import android.content.Context;
import android.provider.Settings;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.HashSet;
import java.util.Set;

public class c_2 {
    private final Set<String> testDevices;

    private c_2(Set<String> testDevices) {
        this.testDevices = testDevices;
    }

    public boolean a(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(String.valueOf(androidId).getBytes("UTF-8"));
            return testDevices.contains(String.format("%032X", new BigInteger(1, md5)));
        } catch (Exception e) {
            return false;
        }
    }

    public static class a_2 {
        private final Set<String> testDevices = new HashSet<>();

        public a_2 b(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        public c_2 a() {
            return new c_2(testDevices);
        }
    }
}
