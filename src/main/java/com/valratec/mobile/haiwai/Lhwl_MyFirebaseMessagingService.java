/*
 * Receives Firebase push messages and uses them to mark unread items for the signed-in user. The
 * lifecycle and token callbacks call the superclass and then only log. onMessageReceived compares
 * the uid in the data payload with Lhwl_UserInfo's uid. On a match it sets the unread flag and
 * shows the float view's red dot. The whole body sits inside a catch that silently discards any
 * Throwable.
 */
package com.valratec.mobile.haiwai;

import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.d;
import com.valratec.mobile.floatView.Lhwl_FloatView;
import com.valratec.mobile.net.status.Lhwl_UserInfo;

public class Lhwl_MyFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "FirebaseMessagingS";

    @Override
    public void onCreate() {

        super.onCreate();

        Log.v(TAG, "onCreate s=");
    }

    @Override
    public void onDeletedMessages() {

        super.onDeletedMessages();

        Log.v(TAG, "onDeletedMessages");
    }


    @Override
    public void onDestroy() {

        super.onDestroy();

        Log.v(TAG, "onDestroy s=");
    }


    @Override
    public void onNewToken(String s) {

        super.onNewToken(s);

        // The new token is only logged; nothing here stores it or sends it to the server.
        Log.v(TAG, "onNewToken s="+s);
    }

    @Override
    public void onMessageReceived(d remoteMessage) {

        super.onMessageReceived(remoteMessage);

        try{

            // An empty data map skips the uid check, but a notification part is still logged
            // below.
            if (remoteMessage.a().size() > 0) {

                Log.d(TAG, "Message data payload: " + remoteMessage.a());

                if(remoteMessage.a().containsKey("uid")){
                    String messageUid = remoteMessage.a().get("uid");

                    // Nothing changes when either uid is empty, such as before login; the
                    // comparison below is an exact, case-sensitive equals.
                    if(!TextUtils.isEmpty(messageUid)){

                        if(!TextUtils.isEmpty(Lhwl_UserInfo.getInstance().getUid())){

                            Log.d(TAG, "fu: message "+messageUid+ " u: "+Lhwl_UserInfo.getInstance().getUid());

                            // Message addressed to the logged-in user: mark unread and show the red dot
                            if(Lhwl_UserInfo.getInstance().getUid().equals(messageUid)){

                                Lhwl_UserInfo.getInstance().setIsUnread("1");

                                Lhwl_FloatView.getInstance().showRedView();
                            }
                        }
                    }
                }

            }

            // Check if message contains a notification payload.
            if (remoteMessage.b() != null) {
                Log.d(TAG, "Message Notification Body: " + remoteMessage.b().a());
            }
        }catch (Throwable e){

        }
    }


    /**
     * Logs a scheduling message.
     */
    private void scheduleJob() {

        Log.v(TAG, "scheduleJob.");
    }

    /**
     * Logs that a short task has finished.
     */
    private void handleNow() {

        Log.v(TAG, "Short lived task is done.");
    }
}
