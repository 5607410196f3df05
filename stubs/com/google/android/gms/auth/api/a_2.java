// Stand-in for Google Play services' Auth (shrunk name a_2): field h is the GoogleSignInApi.
package com.google.android.gms.auth.api;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInApi;
import com.google.android.gms.auth.api.signin.f;
import com.google.android.gms.common.api.Status;

public class a_2 {
    public static final GoogleSignInApi h = new GoogleSignInApi() {
        private GoogleSignInAccount signedIn;

        public Intent getSignInIntent() {
            return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
        }

        public f a(Intent data) {
            String id = data == null ? null : data.getStringExtra(EXTRA_ID);
            // Every result without an id counts as cancelled here; Play services' own API can also
            // report other codes, such as 12500 for a failed sign-in.
            if (id == null || id.isEmpty()) return new f(null, new Status(12501, "Sign in cancelled")); // SIGN_IN_CANCELLED
            signedIn = new GoogleSignInAccount(id);
            return new f(signedIn, new Status(0, "Success"));
        }

        public void signOut() {
            signedIn = null;
        }
    };
}
