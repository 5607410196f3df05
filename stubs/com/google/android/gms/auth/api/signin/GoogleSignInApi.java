// Stand-in for Google Play services' GoogleSignInApi. The sign-in Intent is a plain Intent; the result is read from
// the activity-result Intent: string extra "id" (the Google account id) means signed in, no "id" means cancelled.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public interface GoogleSignInApi {
    String EXTRA_ID = "id";

    Intent getSignInIntent();

    f a(Intent data);

    void signOut();
}
