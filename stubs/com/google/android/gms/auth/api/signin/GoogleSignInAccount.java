// Stand-in for Google Play services' GoogleSignInAccount: the account id.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    private final String id;

    public GoogleSignInAccount(String id) {
        this.id = id;
    }

    public String a() {
        return id;
    }
}
