// Stand-in for Google Play services' GoogleSignInResult (shrunk name f).
package com.google.android.gms.auth.api.signin;

import com.google.android.gms.common.api.Status;

public class f {
    private final GoogleSignInAccount account;
    private final Status status;

    public f(GoogleSignInAccount account, Status status) {
        this.account = account;
        this.status = status;
    }

    public GoogleSignInAccount a() {
        return account;
    }

    public Status b() {
        return status;
    }

    public boolean c() {
        // Only code 0 is success here; Play services' Status.isSuccess also accepts negative
        // codes.
        return status.e() == 0;
    }
}
