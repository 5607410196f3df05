/*
 * Builds the key/value map of request parameters that goes with network calls. One instance holds
 * a single HashMap: addParam and the create methods write into it, and getParams hands back that
 * same map. The create methods add the action name, app identity, a time-based signature, the
 * session and user fields, and device and channel details, then return the live map. Parameters
 * added before or after a create call therefore land in the same request, and a later write to a
 * key replaces the earlier one.
 */
package com.valratec.mobile;

import android.text.TextUtils;

import com.valratec.mobile.base.Lhwl_CommonFunctionUtils;
import com.valratec.mobile.haiwai.Lhwl_AppsFlyerControl;
import com.valratec.mobile.net.service.BaseService;
import com.valratec.mobile.net.status.Lhwl_BaseInfo;
import com.valratec.mobile.net.status.Lhwl_UserInfo;
import com.valratec.mobile.net.utilss.MD5;
import com.valratec.mobile.utils.UtilCom;

import java.util.HashMap;
import java.util.Map;

public class HttpParamsCommon {



    /**
     * Shared by every method of one instance and never cleared, so reusing an instance carries
     * earlier keys into the next request.
     */
    Map<String, String> params = new HashMap<String, String>();


    /**
     * 添加自定义的参数
     */
    public void addParam(String key,String values) {
        if (params != null) {
            params.put(key,values);
        }
    }

    /**
     * 普通通用参数
     */
    public Map<String, String> createCommonParams(String action){
        // Whole seconds since the epoch. With time 1000 the sign is the MD5 of gAppKey followed by
        // the text "1000", and "time" carries the same 1000, so the two always match.
        long time = System.currentTimeMillis() / 1000;
        String sign = MD5.getMD5String(Lhwl_BaseInfo.gAppKey + time);
        params.put("do", action);
        params.put("os", "android");
        params.put("appid", Lhwl_BaseInfo.gAppId);
        params.put("uuid", BaseService.encryptUDID());
        params.put("time", time + "");
        params.put("sign", sign);
        params.put("lang",UtilCom.getSystemLang());
        // An empty string is sent instead of a null or empty token, so the key is always present.
        params.put("phpsessid", TextUtils.isEmpty(Lhwl_UserInfo.getInstance().getToken())?"":Lhwl_UserInfo.getInstance().getToken());
        // Concatenating with an empty string sends whatever getUid returns in its text form.
        params.put("uid",Lhwl_UserInfo.getInstance().getUid()+"");
        params.put("model", UtilCom.getPhoneModel());
        params.put("imei", UtilCom.getIMEI());
        params.put("devicebrand", UtilCom.getPhoneMANUFACTURER());
        params.put("systemversion", UtilCom.getOSVersion());
        params.put("sdk_version_code", Lhwl_BaseInfo.gsdkVersion);
        params.put("agent_id",Lhwl_CommonFunctionUtils.getAgentId());
        params.put("placeid",Lhwl_CommonFunctionUtils.getPlaceId());
        params.put("cplaceid",Lhwl_CommonFunctionUtils.getCorpsId());
        // "adid" is always sent empty by this method.
        params.put("adid","");
        params.put("track_appsflyer",Lhwl_AppsFlyerControl.getInstance().getTrack_appsflyerId());
        return params;
    }
    /**
     * 注册正常通用参数
     */
    public Map<String, String> createRegistParams(String action){
        // Writes the same keys from the same sources as createCommonParams, into the same shared
        // map.
        long time = System.currentTimeMillis() / 1000;
        String sign = MD5.getMD5String(Lhwl_BaseInfo.gAppKey + time);
        params.put("do", action);
        params.put("os", "android");
        params.put("appid", Lhwl_BaseInfo.gAppId);
        params.put("uuid", BaseService.encryptUDID());
        params.put("time", time + "");
        params.put("sign", sign);
        params.put("lang",UtilCom.getSystemLang());
        params.put("phpsessid", TextUtils.isEmpty(Lhwl_UserInfo.getInstance().getToken())?"":Lhwl_UserInfo.getInstance().getToken());
        params.put("uid",Lhwl_UserInfo.getInstance().getUid()+"");
        params.put("model", UtilCom.getPhoneModel());
        params.put("imei", UtilCom.getIMEI());
        params.put("devicebrand", UtilCom.getPhoneMANUFACTURER());
        params.put("systemversion", UtilCom.getOSVersion());
        params.put("sdk_version_code", Lhwl_BaseInfo.gsdkVersion);
        params.put("agent_id",Lhwl_CommonFunctionUtils.getAgentId());
        params.put("placeid",Lhwl_CommonFunctionUtils.getPlaceId());
        params.put("cplaceid",Lhwl_CommonFunctionUtils.getCorpsId());
        params.put("adid","");
        params.put("track_appsflyer",Lhwl_AppsFlyerControl.getInstance().getTrack_appsflyerId());
        return params;
    }

    /**
     * 得到设置的参数
     */
    public Map<String, String> getParams() {
        return params;
    }
}
