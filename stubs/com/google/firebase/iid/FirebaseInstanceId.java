// Stand-in for FirebaseInstanceId (token getter e(), task getter d()): the token is generated once and kept.
package com.google.firebase.iid;

import com.google.android.gms.e.g;

import java.util.UUID;

public class FirebaseInstanceId {
    private static FirebaseInstanceId instance;
    /**
     * Made anew on each process start; real tokens survive app restarts.
     */
    private final String token = UUID.randomUUID().toString().replace("-", "");

    public static synchronized FirebaseInstanceId a() {
        if (instance == null) instance = new FirebaseInstanceId();
        return instance;
    }

    public g<a_2> d() {
        return new g<a_2>(() -> token, null);
    }

    public String e() {
        return token;
    }
}
