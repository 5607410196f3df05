// Stand-in for FirebaseMessagingService: a Service whose message/token hooks subclasses override.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Nothing here calls these hooks, unlike Firebase's service.
 */
public class FirebaseMessagingService extends Service {
    public void onDeletedMessages() {
    }

    public void onMessageReceived(d remoteMessage) {
    }

    public void onNewToken(String token) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
