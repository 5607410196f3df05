/*
 * Initializes the SDK once per process when the Android application is created. It sets up
 * language, Firebase and the control center, copies configuration strings and manifest meta-data
 * into static fields of Lhwl_BaseInfo, registers a logging attribution listener, and starts the ad
 * module last. The configuration fields are filled before the calls that pass fb_senderid and
 * appsf_dev_key on, so those reads must stay above those calls.
 */
package com.valratec.mobile.activity;

import android.app.Application;
import android.util.Log;

import com.appsflyer.h;
import com.appsflyer.j;
import com.valratec.mobile.Lhwl_ControlCenter;
import com.valratec.mobile.ad.ADControl;
import com.valratec.mobile.haiwai.Lhwl_AppsFlyerControl;
import com.valratec.mobile.haiwai.Lhwl_FirebaseControl;
import com.valratec.mobile.haiwai.Lhwl_GooglePlayControl;
import com.valratec.mobile.net.status.Lhwl_BaseInfo;
import com.valratec.mobile.statistics.util.Util;
import com.valratec.mobile.utils.languagelib.MultiLanguageUtil;

import java.util.Map;

public class Lhwl_Application extends Application {
    String TAG = "Lhwl_Application";

    @Override
    public void onCreate() {
        super.onCreate();

        MultiLanguageUtil.init(this);

        Lhwl_FirebaseControl.getInstance().initFireBase(this);
        Lhwl_ControlCenter.getInstance().setContext2(this);
        // These values come from string resources. The sender id and dev key read here are handed
        // on further down, so these assignments must run first.
        Lhwl_BaseInfo.fb_senderid = Util.getString(this, "fb_senderid");
        Lhwl_BaseInfo.appsf_dev_key = Util.getString(this, "appsf_dev_key");
        Lhwl_BaseInfo.gsdkVersion = Util.getString(this, "sdk_version");
        Lhwl_BaseInfo.facebook_app_id = Util.getString(this,"facebook_app_id");


        Lhwl_BaseInfo.agent_id = Util.getString(this, "agent_id");
        Lhwl_BaseInfo.site_id = Util.getString(this, "site_id");



        Lhwl_GooglePlayControl.getInstance().getGAid();

        // Prefixing with "" turns the integer meta-data value into text, so 1234 becomes "1234".
        // The key is concatenated the same way.
        Lhwl_BaseInfo.gAppId =  ""+Util.getIntFromMateData(this, "FF_APP_ID");
        Lhwl_BaseInfo.gAppKey = "" + Util.getStringFromMateData(this, "FF_APP_KEY");


        // Every callback only logs its argument under TAG, and no attribution data is stored or
        // forwarded.
        h conversionDataListener = new  h() {


            @Override
            // 属性注册成功后的回调函数
            public void onInstallConversionDataLoaded(Map<String, String> map) {
                Log.v(TAG, "onInstallConversionDataLoaded map=" + map.toString());
            }

            @Override
            public void onInstallConversionFailure(String s) {
                // 属性注册失败回调函数
                Log.v(TAG, "onInstallConversionFailure s=" + s);

            }

            @Override
            public void onAppOpenAttribution(Map<String, String> map) {
                Log.v(TAG, "onAppOpenAttribution map=" + map.toString());

            }

            @Override
            public void onAttributionFailure(String s) {
                Log.v(TAG, "onAttributionFailure s=" + s);

            }
        };
        // AppsFlyer的监听层设置使用
        j.c().a(false);

        j.c().a("", conversionDataListener, getApplicationContext());


        // appsflyer sdk 设置sender id与dev key
        j.c().a(Lhwl_BaseInfo.fb_senderid);
        j.c().a(this, Lhwl_BaseInfo.appsf_dev_key);

        // 记录appsflyer的uid
        Lhwl_AppsFlyerControl.getInstance().setTrack_appsflyerUid(this);



        //广告
        ADControl.getInstancce().init(this);






    }



}
