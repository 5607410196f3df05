/*
 * Wraps Firebase Analytics and Firebase messaging behind one lazily created instance. initFireBase
 * must run first; until then setUserId, setLogEvent and setUserProperty do nothing because
 * mFirebaseAnalytics is null. getMsgToken reads the messaging token, fetching it asynchronously
 * when no token is cached. Once a token is known it calls pushToken, which asks
 * Lhwl_HttpRequestCenter to send it to the server only while iPushToken is false.
 */
package com.valratec.mobile.haiwai;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.e.c;
import com.google.android.gms.e.g;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.a_2;
import com.valratec.mobile.Lhwl_HttpRequestCenter;

public class Lhwl_FirebaseControl {
    final String TAG = "Lhwl_FirebaseControl";
    private static Lhwl_FirebaseControl instance;
    private FirebaseAnalytics mFirebaseAnalytics;

    private String firebase_msg_token="";

    /**
     * pushToken sends the token only while this is false and pushToServer is true.
     */
    public boolean iPushToken=false;

    public Lhwl_FirebaseControl(){

    }

    public static Lhwl_FirebaseControl getInstance() {

        // The instance is created without a lock; the constructor is also public, so new can still
        // make a separate instance.
        if (instance == null) {

            instance = new Lhwl_FirebaseControl();
        }

        return instance;
    }


    public void initFireBase(Context context) {

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    public void firebasesetAutoInitEnabled() {

        a_2 ins = a_2.a();

        ins.a(true);

    }

    public void setUserId(String userId) {
       try {


        // Empty or null ids are skipped, and any Throwable from Analytics is silently discarded.
        if ((mFirebaseAnalytics != null) && !TextUtils.isEmpty(userId)) {

            mFirebaseAnalytics.setUserId(userId);
        }
       }catch (Throwable e){

       }
    }

    public void setLogEvent(String event, Bundle params) {

        // A null params bundle drops the whole event instead of logging it without parameters.
        if ((mFirebaseAnalytics != null) && (params != null)) {

            mFirebaseAnalytics.logEvent(event, params);
        }
    }

    public void setUserProperty(String propertyName, String value) {

        if(mFirebaseAnalytics!=null){

            mFirebaseAnalytics.setUserProperty(propertyName,value);
        }
    }


    public String getMsgToken(final boolean pushToServer) {

        // Returns the token known at this moment. When the cached read is empty, an asynchronous
        // fetch starts and this call still returns the empty value; the fetched token is stored in
        // firebase_msg_token later and pushToken runs from the completion handler.
        firebase_msg_token = FirebaseInstanceId.a().e();

        if(TextUtils.isEmpty(firebase_msg_token)){
            Log.v(TAG, "firebase_msg_token null");
            FirebaseInstanceId.a().d()
                    .a(new c<com.google.firebase.iid.a_2>() {
                        @Override
                        public void onComplete(g<com.google.firebase.iid.a_2> task) {

                            // A failed fetch is only logged, so no token is stored and nothing is
                            // pushed.
                            if(!task.b()){
                                Log.w(TAG, "firebase_msg_token getInstanceId failed", task.e());
                                return;
                            }

                            //获取token
                            firebase_msg_token = task.d().a();

                            Log.v(TAG, "firebase_msg_token="+firebase_msg_token);
                            pushToken(pushToServer);
                        }
                    });
        }else{
            pushToken(pushToServer);
        }

        Log.v(TAG, "firebase_msg_token="+firebase_msg_token);

        return firebase_msg_token;
    }


    public void pushToken(boolean pushToServer){

        Log.v(TAG, "ip="+iPushToken+" iap="+pushToServer);

        if(!iPushToken){
            if(pushToServer){
                Lhwl_HttpRequestCenter.getInstance().reqFirebaseTokenPush();
            }
        }
    }
}
