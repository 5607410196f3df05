// Stand-in for FirebaseMessaging (shrunk name a_2): keeps the auto-init flag.
package com.google.firebase.messaging;

public class a_2 {
    private static a_2 instance;
    public boolean autoInitEnabled;

    public static synchronized a_2 a() {
        if (instance == null) instance = new a_2();
        return instance;
    }

    /**
     * Just a field; Firebase persists it.
     */
    public void a(boolean enabled) {
        autoInitEnabled = enabled;
    }
}
