/*
 * Logs the messaging token whenever the instance id service reports a refresh; it reads the token
 * again from FirebaseInstanceId and neither stores nor sends it.
 */
package com.valratec.mobile.haiwai;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.valratec.mobile.log.Log;

public class Lhwl_MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.a().e();
        Log.d("Lhwl_MyFirebaseInstanceIDService", "Refreshed token: " + refreshedToken);
    }
}
