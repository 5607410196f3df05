/*
 * Builds and sends the SDK's account, binding, password, payment, gift, reward, help and
 * push-token requests as HTTP POSTs, and hands each server reply back to the caller. Each public
 * method fills an HttpParamsCommon, which is either seeded by createCommonParams or
 * createRegistParams with an action name or filled by hand. It then posts the map through
 * Lhwl_HttpUtils to a BaseService URL and answers through an anonymous CommomCallBack. On success
 * a non-null body goes unparsed to HttpRequestCallBack.httpRequestCallBackListener; on failure
 * most methods only call toastNewWork and the caller's callback never runs. Values read from
 * Lhwl_BaseInfo, Lhwl_UserInfo and Lhwl_Platform.mExtraData must be set before the methods that
 * read them are called.
 */
package com.valratec.mobile;

import android.text.TextUtils;
import android.util.Log;

import com.valratec.mobile.base.Lhwl_CommonFunctionUtils;
import com.valratec.mobile.floatView.Lhwl_FloatView;
import com.valratec.mobile.haiwai.Lhwl_AppsFlyerControl;
import com.valratec.mobile.haiwai.Lhwl_CallBack;
import com.valratec.mobile.haiwai.Lhwl_FirebaseControl;
import com.valratec.mobile.haiwai.Lhwl_GooglePlayControl;
import com.valratec.mobile.net.http.CommomCallBack;
import com.valratec.mobile.net.http.Lhwl_HttpRequest;
import com.valratec.mobile.net.http.Lhwl_HttpUtils;
import com.valratec.mobile.net.model.Lhwl_PayParams;
import com.valratec.mobile.net.service.BaseService;
import com.valratec.mobile.net.status.Lhwl_BaseInfo;
import com.valratec.mobile.net.status.Lhwl_UserInfo;
import com.valratec.mobile.net.utilss.Lhwl_EncryptUtils;
import com.valratec.mobile.net.utilss.MD5;
import com.valratec.mobile.statistics.util.ToastUtils;
import com.valratec.mobile.utils.UtilCom;

import org.json.JSONObject;

/**
 * Reached only through getInstance; it keeps no per-request state, so one shared instance serves
 * every call, and each request carries its own parameter map and callback.
 */
public class Lhwl_HttpRequestCenter {

    /**
     * Null until the first getInstance call, then the same object is reused for the life of the
     * process.
     */
    private static Lhwl_HttpRequestCenter instance = null;

    public static Lhwl_HttpRequestCenter getInstance(){
        // Lazy creation: the first caller builds the instance and later callers receive that same
        // object.
        if(instance == null){
            instance = new Lhwl_HttpRequestCenter();
        }
        return instance;
    }


    // 账号升级 —— 我还有账号
    public void doAccountUpgrade(String uname, String pwd, String old_uid, final HttpRequestCallBack callBack) {
        // The old account id travels under the key uid, next to the new uname and pwd, with the
        // action update_account.
        HttpParamsCommon httpParamsCommon = new HttpParamsCommon();
        httpParamsCommon.createCommonParams("update_account");
        httpParamsCommon.addParam("uname", uname);
        httpParamsCommon.addParam("pwd", pwd);
        httpParamsCommon.addParam("uid", old_uid);

        // execute takes the callback and the method itself returns nothing, so every outcome of
        // the request is handled inside the two overrides below.
        Lhwl_HttpUtils.getInstance().post()
                .url(BaseService.BASE_URL)
                .addMapParams(httpParamsCommon.getParams())
                .build()
                .execute(new CommomCallBack() {
                    // On failure the caller's callBack is never invoked; only toastNewWork and
                    // cancelDialog run, so code waiting on the callback must not rely on it to
                    // reset its state after a network error.
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        Lhwl_ControlCenter.getInstance().toastNewWork();
                        Lhwl_ControlCenter.getInstance().cancelDialog();
                    }

                    @Override
                    public void onSucceed(String result, String file, Lhwl_HttpRequest call) {
                        // The body is forwarded as raw text, so reading ret, msg or data is the
                        // callback's job. A null body skips the callback, but cancelDialog below
                        // still runs.
                        if (result != null) {
                            callBack.httpRequestCallBackListener(result);
                        }
                        // cancelDialog comes after the callback, so the callback runs while any
                        // dialog opened before the request is still showing.
                        Lhwl_ControlCenter.getInstance().cancelDialog();
                    }
                });
    }

    // 绑定邮箱
    public void doBindEmail(String code, final HttpRequestCallBack callBack) {
        HttpParamsCommon httpParamsCommon = new HttpParamsCommon();
        // Only the code goes with bind_mail; the uname and mail address are sent by
        // doBindEmailCode under its own action, not repeated here.
        httpParamsCommon.createCommonParams("bind_mail");
        httpParamsCommon.addParam("code", code);
        Lhwl_HttpUtils.getInstance().post()
                .url(BaseService.BASE_URL)
                .addMapParams(httpParamsCommon.getParams())
                .build()
                .execute(new CommomCallBack() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        Lhwl_ControlCenter.getInstance().toastNewWork();
                        Lhwl_ControlCenter.getInstance().cancelDialog();
                    }

                    @Override
                    public void onSucceed(String result, String file, Lhwl_HttpRequest call) {
                        Log.v("doBindEmail", result);
                        if (result != null) {
                            callBack.httpRequestCallBackListener(result);
                        }
                        Lhwl_ControlCenter.getInstance().cancelDialog();
                    }
                });
    }

    // 绑定邮箱验证码
    public void doBindEmailCode(String uname, String mail, HttpRequestCallBack callBack) {
        HttpParamsCommon httpParamsCommon = new HttpParamsCommon();
        // Sends uname and mail exactly as passed with bind_mail_code; the reply is passed on
        // without being read.
        httpParamsCommon.createCommonParams("bind_mail_code");
        httpParamsCommon.addParam("uname", uname);
        httpParamsCommon.addParam("mail", mail);

        Lhwl_HttpUtils.getInstance().post()
                .url(BaseService.BASE_URL)
                .addMapParams(httpParamsCommon.getParams())
                .build()
                .execute(new CommomCallBack() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        Lhwl_ControlCenter.getInstance().toastNewWork();
                        Lhwl_ControlCenter.getInstance().cancelDialog();
                    }

                    @Override
                    public void onSucceed(String result, String file, Lhwl_HttpRequest call) {
                        Log.v("doBindEmailCode", result);
                        if (result != null) {
                            callBack.httpRequestCallBackListener(result);
                        }
                        Lhwl_ControlCenter.getInstance().cancelDialog();
                    }
                });
    }

    // 绑定手机
    public void doBindMobile(String code, final HttpRequestCallBack callBack) {
        HttpParamsCommon httpParamsCommon = new HttpParamsCommon();
        // As with doBindEmail, only the code travels with bind_phone; the phone number and country
        // go with doBindMobileCode.
        httpParamsCommon.createCommonParams("bind_phone");
        httpParamsCommon.addParam("code", code);

        Lhwl_HttpUtils.getInstance().post()
                .url(BaseService.BASE_URL)
                .addMapParams(httpParamsCommon.getParams())
                .build()
                .execute(new CommomCallBack() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        Lhwl_ControlCenter.getInstance().toastNewWork();
                        Lhwl_ControlCenter.getInstance().cancelDialog();
                    }

                    @Override
                    public void onSucceed(String result, String file, Lhwl_HttpRequest call) {
                        Log.v("doBindMobile", result);
                        if (result != null) {
                            callBack.httpRequestCallBackListener(result);
                        }
                        Lhwl_ControlCenter.getInstance().cancelDialog();
                    }
                });
    }

    // 绑定手机验证码
    public void doBindMobileCode(String uname, String phone, String country, final HttpRequestCallBack callBack) {
        HttpParamsCommon httpParamsCommon = new HttpParamsCommon();
        // phone and country are separate fields, each sent exactly as given, so no country prefix
        // is merged into the number here.
        httpParamsCommon.createCommonParams("bind_phone_code");
        httpParamsCommon.addParam("uname", uname);
        httpParamsCommon.addParam("phone", phone);
        httpParamsCommon.addParam("country", country);

        Lhwl_HttpUtils.getInstance().post()
                .url(BaseService.BASE_URL)
                .addMapParams(httpParamsCommon.getParams())
                .build()
                .execute(new CommomCallBack() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        Lhwl_ControlCenter.getInstance().toastNewWork();
                        Lhwl_ControlCenter.getInstance().cancelDialog();
                    }

                    @Override
                    public void onSucceed(String result, String file, Lhwl_HttpRequest call) {
                        if (result != null) {
                            callBack.httpRequestCallBackListener(result);
                        }
                        Lhwl_ControlCenter.getInstance().cancelDialog();
                    }
                });
    }

    // 个人中心——修改密码
    public void doChangePsdPwd(String uname, String pwd, String newpwd,
                               final HttpRequestCallBack callBack) {
        HttpParamsCommon httpParamsCommon = new HttpParamsCommon();
        // Both the current pwd and newpwd are sent as given; this method neither hashes them nor
        // compares them with each other.
        httpParamsCommon.createCommonParams("password");
        httpParamsCommon.addParam("uname", uname);
        httpParamsCommon.addParam("pwd", pwd);
        httpParamsCommon.addParam("newpwd", newpwd);

        Lhwl_HttpUtils.getInstance().post()
                .url(BaseService.BASE_URL)
                .addMapParams(httpParamsCommon.getParams())
                .build()
                .execute(new CommomCallBack() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        Lhwl_ControlCenter.getInstance().toastNewWork();
                        Lhwl_ControlCenter.getInstance().cancelDialog();
                    }

                    @Override
                    public void onSucceed(String result, String file,
                                          Lhwl_HttpRequest call) {
                        Log.v("doChangePsdPwd", result);
                        if (result != null) {
                            callBack.httpRequestCallBackListener(result);
                        }
                        Lhwl_ControlCenter.getInstance().cancelDialog();
                    }

                });
    }

    //充值验证
    public void doChargePlatformFlag(final HttpRequestCallBack callBack) {

        // Integer division turns milliseconds into whole seconds, e.g. 1500 ms becomes 1. The same
        // value goes into the sign and the time field, so both must come from this single read.
        long timestamp = System.currentTimeMillis()/1000;


        // gAppId is a String, as addParam receives it directly, so this is text concatenation of
        // appid, seconds and the digit 3. For example, appid "7" at time 1000 gives "710003",
        // which MD5 then hashes into sign.
        String one = Lhwl_BaseInfo.gAppId+timestamp+3;
        String mSign = MD5.getMD5String(one);
        // Built by hand instead of through createCommonParams: the action is set as do=pay, and
        // platform "3" matches the 3 folded into the sign above.
        HttpParamsCommon mPublicParams = new HttpParamsCommon();
        mPublicParams.addParam("do", "pay");
        mPublicParams.addParam("sign", mSign);
        mPublicParams.addParam("appid", Lhwl_BaseInfo.gAppId);
        mPublicParams.addParam("platform", "3");
        mPublicParams.addParam("time", timestamp+"");
        mPublicParams.addParam("uname", Lhwl_UserInfo.getInstance().getUserName());
        mPublicParams.addParam("agent_id", Lhwl_CommonFunctionUtils.getAgentId());
        mPublicParams.addParam("site_id", Lhwl_CommonFunctionUtils.getPlaceId());
        // Reads mExtraData directly, so the role data must already be set before this request is
        // made.
        mPublicParams.addParam("level", Lhwl_Platform.getInstance().mExtraData.getRoleLevel() + "");

        Lhwl_HttpUtils.getInstance().post()
                .url(BaseService.PAY_STATUE)
                .addMapParams(mPublicParams.getParams())
                .build()
                .execute(new CommomCallBack() {
                    // Failure sets GETORDER_STATU to 4 and calls toastNewWork; no dialog is
                    // cancelled and the callback is not called.
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        Lhwl_ControlCenter.getInstance().toastNewWork();
                        Lhwl_Platform.GETORDER_STATU = 4;
                    }

                    @Override
                    public void onSucceed(String result, String file, Lhwl_HttpRequest call) {
                        // Success leaves GETORDER_STATU unchanged, unlike doGetOrderId, which sets
                        // it on both outcomes.
                        if (result != null) {
                            callBack.httpRequestCallBackListener(result);
                        }
                    }

                });
    }

    /**
     * Sends the user name and the current server id, role id and role name from mExtraData to
     * URL_USER under down_head; mExtraData must already be set.
     */
    public void doDownHead(final HttpRequestCallBack callBack) {
        HttpParamsCommon params = new HttpParamsCommon();
        params.createCommonParams("down_head");
        params.addParam("uname", Lhwl_UserInfo.getInstance().getUserName());
        // The server id is turned into text with + "", so a numeric id 12 is sent as "12".
        params.addParam("server_id", Lhwl_Platform.getInstance().mExtraData.getServerId() + "");
        params.addParam("role_id", Lhwl_Platform.getInstance().mExtraData.getRoleId());
        params.addParam("role_name", Lhwl_Platform.getInstance().mExtraData.getRoleName());

        Lhwl_HttpUtils.getInstance().post()
                .url(BaseService.URL_USER)
                .addMapParams(params.getParams())
                .build()
                .execute(new CommomCallBack() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        Lhwl_ControlCenter.getInstance().toastNewWork();
                        Lhwl_ControlCenter.getInstance().cancelDialog();
                    }

                    @Override
                    public void onSucceed(String result, String file, Lhwl_HttpRequest call) {
                        if (result != null) {
                            callBack.httpRequestCallBackListener(result);
                        }
                        Lhwl_ControlCenter.getInstance().cancelDialog();
                    }
                });
    }

    public void doFastreg(final HttpRequestCallBack callBack) {
        HttpParamsCommon httpParamsCommon = new HttpParamsCommon();
        // Uses createRegistParams rather than createCommonParams and adds nothing else, so every
        // field of this request comes from that helper.
        httpParamsCommon.createRegistParams("fastreg");

        Lhwl_HttpUtils.getInstance().post()
                .url(BaseService.BASE_URL)
                .addMapParams(httpParamsCommon.getParams())
                .build()
                .execute(new CommomCallBack() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        Lhwl_ControlCenter.getInstance().toastNewWork();
                        Lhwl_ControlCenter.getInstance().cancelDialog();
                    }

                    @Override
                    public void onSucceed(String result, String file, Lhwl_HttpRequest call) {
                        if (result != null) {
                            callBack.httpRequestCallBackListener(result);
                        }
                        Lhwl_ControlCenter.getInstance().cancelDialog();
                    }
                });
    }

    // 忘记密码 -- 找回密码页面 -- 下一步校验
    public void doForgetPwAccount(String uname, final HttpRequestCallBack callBack) {
        HttpParamsCommon httpParamsCommon = new HttpParamsCommon();
        // Looks the account up by the typed uname alone, using the action get_user_info_nologin,
        // which needs no logged-in user.
        httpParamsCommon.createCommonParams("get_user_info_nologin");
        httpParamsCommon.addParam("uname", uname);
        Lhwl_HttpUtils.getInstance().post()
                .url(BaseService.BASE_URL)
                .addMapParams(httpParamsCommon.getParams())
                .build()
                .execute(new CommomCallBack() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        Lhwl_ControlCenter.getInstance().toastNewWork();
                        Lhwl_ControlCenter.getInstance().cancelDialog();
                    }

                    @Override
                    public void onSucceed(String result, String file,
                                          Lhwl_HttpRequest call) {

                        if (result != null) {
                            callBack.httpRequestCallBackListener(result);
                        }
                        Lhwl_ControlCenter.getInstance().cancelDialog();
                    }

                });
    }

    // 忘记密码 -- 邮箱重置新密码
    public void doForgetPwMailReset(String newpwd, final HttpRequestCallBack callBack) {
        HttpParamsCommon httpParamsCommon = new HttpParamsCommon();
        // Only newpwd is sent with getpwd_mail_reset; no uname, mail or code is added in this
        // method.
        httpParamsCommon.createCommonParams("getpwd_mail_reset");
        httpParamsCommon.addParam("newpwd", newpwd);
        Lhwl_HttpUtils.getInstance().post()
                .url(BaseService.BASE_URL)
                .addMapParams(httpParamsCommon.getParams())
                .build()
                .execute(new CommomCallBack() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        Lhwl_ControlCenter.getInstance().toastNewWork();
                        Lhwl_ControlCenter.getInstance().cancelDialog();
                    }

                    @Override
                    public void onSucceed(String result, String file,
                                          Lhwl_HttpRequest call) {
                        Log.e("doForgetPwMailReset", result);
                        if (result != null) {
                            callBack.httpRequestCallBackListener(result);
                        }
                        Lhwl_ControlCenter.getInstance().cancelDialog();
                    }

                });
    }

    /**
     * Builds the order request by hand, without createCommonParams, and embeds two JSON texts:
     * cp_data from the pay parameters and device_data from device identifiers.
     */
    public void doGetOrderId(Lhwl_PayParams mParams, final HttpRequestCallBack callBack) {
        // getCp_Data returns "" for a null mParams, and both helpers return "" if building their
        // JSON throws, so either field can reach the server empty.
        String cp_data = getCp_Data(mParams);
        String device_data = getDevice_Data(mParams);
        // 生成商品订单号
        HttpParamsCommon params = new HttpParamsCommon();
        params.addParam("lang", UtilCom.getSystemLang());
        params.addParam("username", Lhwl_UserInfo.getInstance().getUserName());
        params.addParam("uid", Lhwl_UserInfo.getInstance().getUid());
        params.addParam("appid", Lhwl_BaseInfo.gAppId);
        params.addParam("os", "3");
        params.addParam("channelID", "3");
        params.addParam("cp_data", cp_data);
        params.addParam("device_data", device_data);
        params.addParam("lang", UtilCom.getSystemLang());

        Lhwl_HttpUtils.getInstance().post()
                .url(BaseService.PAY_GETORDER_URL)
                .addMapParams(params.getParams())
                .build()
                .execute(new CommomCallBack() {

                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        // No cancelDialog on this path: failure only sets the status value and
                        // calls toastNewWork.
                        Lhwl_Platform.GETORDER_STATU = 4;
                        Lhwl_ControlCenter.getInstance().toastNewWork();
                    }

                    @Override
                    public void onSucceed(String result, String file,
                                          Lhwl_HttpRequest call) {
                        // GETORDER_STATU becomes 4 on both outcomes and is set before the callback
                        // runs, so the callback already sees the new value.
                        Lhwl_Platform.GETORDER_STATU = 4;
                        if (result != null) {
                            callBack.httpRequestCallBackListener(result);
                        }
                    }
                });
    }

    /**
     * Requests page 1, with 10 entries per page, of typelist from GIFT_CENTER for the current app,
     * server and role.
     */
    public void doGiftCenter(final HttpRequestCallBack callBack) {
        HttpParamsCommon httpParamsCommon = new HttpParamsCommon();
        // The try covers both building and posting. A Throwable from either step is swallowed, and
        // then neither the request nor the callback happens.
        try {

            httpParamsCommon.createCommonParams("typelist");
            httpParamsCommon.addParam("page", "1");
            httpParamsCommon.addParam("pagesize", "10");
            httpParamsCommon.addParam("appid", Lhwl_BaseInfo.gAppId);
            httpParamsCommon.addParam("serverid", Lhwl_Platform.getInstance().mExtraData.getServerId() + "");
            // The uname key is always added, holding null when no user name is set.
            if (Lhwl_UserInfo.getInstance().getUserName() != null) {
                httpParamsCommon.addParam("uname", Lhwl_UserInfo.getInstance().getUserName());
            } else {
                httpParamsCommon.addParam("uname", null);
            }
            // Falls back to "" when mExtraData or its role id is null; role_name on the next line
            // follows the same rule.
            httpParamsCommon.addParam("role_id", (Lhwl_Platform.getInstance().mExtraData != null && Lhwl_Platform.getInstance().mExtraData.getRoleId() != null) ? Lhwl_Platform.getInstance().mExtraData.getRoleId()
                    : "");
            httpParamsCommon.addParam("role_name", (Lhwl_Platform.getInstance().mExtraData != null && Lhwl_Platform.getInstance().mExtraData.getRoleName() != null) ? Lhwl_Platform.getInstance().mExtraData.getRoleName()
                    : "");
            httpParamsCommon.addParam("os", "android");
            Lhwl_HttpUtils.getInstance().post()
                    .url(BaseService.GIFT_CENTER)
                    .addMapParams(httpParamsCommon.getParams())
                    .build()
                    .execute(new CommomCallBack() {
                        // Unlike the account methods, the gift requests never call cancelDialog on
                        // either outcome.
                        @Override
                        public void onFailure(int errorCode, String errorMsg) {
                            Lhwl_ControlCenter.getInstance().toastNewWork();
                        }

                        @Override
                        public void onSucceed(String result, String file,
                                              Lhwl_HttpRequest call) {
                            if (result != null) {
                                callBack.httpRequestCallBackListener(result);
                            }
                        }
                    });
        } catch (Throwable e) {
        }
    }

    /**
     * Posts a parameter set the caller has already filled to ISSUE_URL and adds nothing, so the
     * action and fields are the caller's choice. A Throwable while starting the request is
     * swallowed without calling the callback.
     */
    public void doHelp(HttpParamsCommon httpParamsCommon, final HttpRequestCallBack callBack) {
        try {

            Lhwl_HttpUtils.getInstance().post()
                    .url(BaseService.ISSUE_URL)
                    .addMapParams(httpParamsCommon.getParams())
                    .build()
                    .execute(new CommomCallBack() {
                        @Override
                        public void onFailure(int errorCode, String errorMsg) {
                            Lhwl_ControlCenter.getInstance().toastNewWork();
                            Lhwl_ControlCenter.getInstance().cancelDialog();
                        }

                        @Override
                        public void onSucceed(String result, String file,
                                              Lhwl_HttpRequest call) {
                            if (result != null) {
                                callBack.httpRequestCallBackListener(result);
                            }
                            Lhwl_ControlCenter.getInstance().cancelDialog();
                        }
                    });
        } catch (Throwable e) {
        }
    }

    public void doLogin(String uname, String pwd, final HttpRequestCallBack callBack) {
        HttpParamsCommon httpParamsCommon = new HttpParamsCommon();
        httpParamsCommon.createCommonParams("login");
        httpParamsCommon.addParam("uname", uname);
        httpParamsCommon.addParam("pwd", pwd);
        // 32位长度的密码视为已加密的密码
        httpParamsCommon.addParam("type", (pwd.length() == 32 ? 2 : 1) + "");
        httpParamsCommon.addParam("appid", Lhwl_BaseInfo.gAppId);
        httpParamsCommon.addParam("model", UtilCom.getPhoneModel());

        Lhwl_HttpUtils.getInstance().post()
                .url(BaseService.BASE_URL)
                .addMapParams(httpParamsCommon.getParams())
                .build()
                .execute(new CommomCallBack() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        Lhwl_ControlCenter.getInstance().toastNewWork();
                        Lhwl_ControlCenter.getInstance().cancelDialog();
                    }

                    @Override
                    public void onSucceed(String result, String file, Lhwl_HttpRequest call) {
                        if (result != null) {
                            callBack.httpRequestCallBackListener(result);
                        }
                        Lhwl_ControlCenter.getInstance().cancelDialog();
                    }
                });
    }

    /**
     * Has no callback parameter, so the reply is handled here: a ret other than 1 shows the
     * server's msg as a toast, and the dialog is always closed.
     */
    public void doReWard(int type) {

        try {
            HttpParamsCommon httpParamsCommon = new HttpParamsCommon();
            httpParamsCommon.createCommonParams("reward");
            httpParamsCommon.addParam("type", type + "");
            // server_id and role_id come from mExtraData. If reading them throws, the outer catch
            // swallows it and no request is sent.
            httpParamsCommon.addParam("server_id", Lhwl_Platform.getInstance().mExtraData.getServerId() + "");
            httpParamsCommon.addParam("role_id", Lhwl_Platform.getInstance().mExtraData.getRoleId());
            Log.v("doReWard", "type=" + type);
            Lhwl_HttpUtils.getInstance().post()
                    .url(BaseService.URL_REWARD)
                    .addMapParams(httpParamsCommon.getParams())

                    .build()
                    .execute(new CommomCallBack() {
                        @Override
                        public void onFailure(int errorCode, String errorMsg) {
                            Lhwl_ControlCenter.getInstance().toastNewWork();
                            Lhwl_ControlCenter.getInstance().cancelDialog();

                        }

                        @Override
                        public void onSucceed(String result, String file,
                                              Lhwl_HttpRequest call) {
                            if (result != null) {
                                Log.v("doReWard", "restlt=" + result);
                                try {
                                    JSONObject reward = new JSONObject(result);
                                    // Both ret and msg must be present and non-null. For example,
                                    // {"ret":0,"msg":"m"} toasts m, while {"ret":1,"msg":"m"} or a
                                    // reply without msg shows nothing.
                                    if (!reward.isNull("ret") && !reward.isNull("msg")) {
                                        if (reward.getInt("ret") != 1) {
                                            ToastUtils.toastShow(UtilCom.getInfo().getCtx(), reward.getString("msg"));
                                        }
                                    }

                                } catch (Throwable e) {
                                    // A body that is not JSON, or a ret that is not a number, ends
                                    // up here and is only printed; cancelDialog still runs
                                    // afterwards.
                                    e.printStackTrace();
                                }
                            }
                            Lhwl_ControlCenter.getInstance().cancelDialog();
                        }
                    });
        } catch (Throwable e) {
        }

    }

    public void doRegister(String uname, String pwd, String type, final HttpRequestCallBack callBack) {
        HttpParamsCommon httpParamsCommon = new HttpParamsCommon();
        // Uses createRegistParams like doFastreg but adds uname, pwd and the caller's type string
        // as given; unlike doLogin, type is not derived from the password length.
        httpParamsCommon.createRegistParams("reg");
        httpParamsCommon.addParam("uname", uname);
        httpParamsCommon.addParam("pwd", pwd);
        httpParamsCommon.addParam("type", type);
        Lhwl_HttpUtils.getInstance().post()
                .url(BaseService.BASE_URL)
                .addMapParams(httpParamsCommon.getParams())
                .build()
                .execute(new CommomCallBack() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        Lhwl_ControlCenter.getInstance().toastNewWork();
                        Lhwl_ControlCenter.getInstance().cancelDialog();
                    }

                    @Override
                    public void onSucceed(String result, String file, Lhwl_HttpRequest call) {
                        if (result != null) {
                            callBack.httpRequestCallBackListener(result);
                        }
                        Lhwl_ControlCenter.getInstance().cancelDialog();
                    }
                });
    }

    /**
     * Generic POST of a caller-built parameter set to any url. Its failure handling changes with
     * the target url and with the request's do value.
     */
    public void doRequestCommon(final HttpParamsCommon httpParamsCommon, final String url, final HttpRequestCallBack callBack) {
        Lhwl_HttpUtils.getInstance().post()
                .url(url)
                .addMapParams(httpParamsCommon.getParams())
                .build()
                .execute(new CommomCallBack() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        // 事件上报失败不提示
                        if (url.equals(BaseService.EVENT_TRACK_URL)) {
                            return;
                        }
                        // TextUtils.isEmpty covers both null and "". When do is init, the init
                        // listener receives false before the usual toast and cancelDialog; for
                        // example, a failed do=login request gets only the toast and cancelDialog.
                        if(httpParamsCommon!= null && !TextUtils.isEmpty(httpParamsCommon.params.get("do")) && httpParamsCommon.params.get("do").equals("init")){
                            Lhwl_CallBack.getInstance().onInitResult(false);
                        }
                        Lhwl_ControlCenter.getInstance().toastNewWork();
                        Lhwl_ControlCenter.getInstance().cancelDialog();
                    }

                    @Override
                    public void onSucceed(String result, String file, Lhwl_HttpRequest call) {
                        if (result != null) {
                            // Same success path as the fixed-action methods: a non-null body goes
                            // raw to the callback, then the dialog closes.
                            callBack.httpRequestCallBackListener(result);
                        }
                        Lhwl_ControlCenter.getInstance().cancelDialog();
                    }
                });
    }

    public void getHistoryAccount() {

    }

    /**
     * Sends a third-party login result to URL_GETTOKEN, signed with the app key instead of built
     * by createCommonParams.
     */
    public void doThirdLogin(String extension, String channelToken, final HttpRequestCallBack callBack) {
        // Fields are joined with no separators and the app key is appended last. For example,
        // appId 7, channelToken fb, extension x and key k give appID=7channelID=fbextension=xk.
        String oriSign = "appID=" + Lhwl_BaseInfo.gAppId + "" +
                "channelID=" + channelToken + "" +
                "extension=" + extension +
                Lhwl_BaseInfo.gAppKey;
        // Lower-casing means the sign always reaches the server in lower case, whatever case the
        // md5 helper returns.
        String sign = Lhwl_EncryptUtils.md5(oriSign).toLowerCase();

        HttpParamsCommon httpParamsCommont = new HttpParamsCommon();
        httpParamsCommont.addParam("os", "android");
        httpParamsCommont.addParam("appID", Lhwl_BaseInfo.gAppId);
        httpParamsCommont.addParam("channelID", channelToken);
        httpParamsCommont.addParam("extension", extension);
        httpParamsCommont.addParam("sign", sign);
        httpParamsCommont.addParam("model", UtilCom.getPhoneModel());
        httpParamsCommont.addParam("imei", UtilCom.getIMEI());

        httpParamsCommont.addParam("devicebrand", UtilCom.getPhoneMANUFACTURER());
        httpParamsCommont.addParam("systemversion", UtilCom.getOSVersion());
        // The same getOSVersion value is sent under both systemversion and mnos.
        httpParamsCommont.addParam("mnos", UtilCom.getOSVersion());
        httpParamsCommont.addParam("sdk_version_code", Lhwl_BaseInfo.gsdkVersion);
        httpParamsCommont.addParam("track_appsflyer", Lhwl_AppsFlyerControl.getInstance().getTrack_appsflyerId());
        httpParamsCommont.addParam("lang", UtilCom.getSystemLang());

        Lhwl_HttpUtils.getInstance().post()
                .url(BaseService.URL_GETTOKEN)
                .addMapParams(httpParamsCommont.getParams())
                .build()
                .execute(new CommomCallBack() {
                    // Failure only toasts; no callback runs and no dialog is cancelled.
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        Lhwl_ControlCenter.getInstance().toastNewWork();
                    }

                    @Override
                    public void onSucceed(String result, String file, Lhwl_HttpRequest call) {
                        Log.e("doFacebooikLogin", result);
                        if (result != null) {
                            callBack.httpRequestCallBackListener(result);
                        }
                    }
                });
    }


    /**
     * Sends the chosen type_id with the action get to GIFT_CENTER. The other fields mirror
     * doGiftCenter without paging and with lang added.
     */
    public void dogetGiftItem(String typid, final HttpRequestCallBack callBack) {
        HttpParamsCommon httpParamsCommon = new HttpParamsCommon();
        // As in doGiftCenter, any Throwable while building or posting is swallowed and the
        // callback is then never called.
        try {
            httpParamsCommon.createCommonParams("get");
            httpParamsCommon.addParam("type_id", typid);
            httpParamsCommon.addParam("appid", Lhwl_BaseInfo.gAppId);
            httpParamsCommon.addParam("serverid", Lhwl_Platform.getInstance().mExtraData.getServerId() + "");
            if (Lhwl_UserInfo.getInstance().getUserName() != null) {
                httpParamsCommon.addParam("uname", Lhwl_UserInfo.getInstance().getUserName());
            } else {
                httpParamsCommon.addParam("uname", null);
            }
            httpParamsCommon.addParam("role_id", (Lhwl_Platform.getInstance().mExtraData != null && Lhwl_Platform.getInstance().mExtraData.getRoleId() != null) ? Lhwl_Platform.getInstance().mExtraData.getRoleId()
                    : "");
            httpParamsCommon.addParam("role_name", (Lhwl_Platform.getInstance().mExtraData != null && Lhwl_Platform.getInstance().mExtraData.getRoleName() != null) ? Lhwl_Platform.getInstance().mExtraData.getRoleName()
                    : "");
            httpParamsCommon.addParam("os", "android");
            httpParamsCommon.addParam("lang", UtilCom.getSystemLang());
            Lhwl_HttpUtils.getInstance().post()
                    .url(BaseService.GIFT_CENTER)
                    .addMapParams(httpParamsCommon.getParams())
                    .build()
                    .execute(new CommomCallBack() {
                        @Override
                        public void onFailure(int errorCode, String errorMsg) {
                            Lhwl_ControlCenter.getInstance().toastNewWork();
                        }

                        @Override
                        public void onSucceed(String result, String file,
                                              Lhwl_HttpRequest call) {
                            if (result != null) {
                                callBack.httpRequestCallBackListener(result);

                            }
                        }
                    });
        } catch (Throwable e) {
        }
    }

    /**
     * Asks GIFT_CENTER for page 1, with 10 entries, of recordlist for the current server and role.
     * It uses the same null fallbacks and swallowed errors as doGiftCenter.
     */
    public void dogetGiftRecord(final HttpRequestCallBack callBack) {
        HttpParamsCommon httpParamsCommon = new HttpParamsCommon();
        try {
            httpParamsCommon.createCommonParams("recordlist");
            httpParamsCommon.addParam("appid", Lhwl_BaseInfo.gAppId);
            httpParamsCommon.addParam("page", "1");
            httpParamsCommon.addParam("pagesize", "10");
            httpParamsCommon.addParam("serverid", Lhwl_Platform.getInstance().mExtraData.getServerId() + "");
            if (Lhwl_UserInfo.getInstance().getUserName() != null) {
                httpParamsCommon.addParam("uname", Lhwl_UserInfo.getInstance().getUserName());
            } else {
                httpParamsCommon.addParam("uname", null);
            }
            httpParamsCommon.addParam("role_id", (Lhwl_Platform.getInstance().mExtraData != null && Lhwl_Platform.getInstance().mExtraData.getRoleId() != null) ? Lhwl_Platform.getInstance().mExtraData.getRoleId()
                    : "");
            httpParamsCommon.addParam("role_name", (Lhwl_Platform.getInstance().mExtraData != null && Lhwl_Platform.getInstance().mExtraData.getRoleName() != null) ? Lhwl_Platform.getInstance().mExtraData.getRoleName()
                    : "");
            httpParamsCommon.addParam("os", "android");
            Lhwl_HttpUtils.getInstance().post()
                    .url(BaseService.GIFT_CENTER)
                    .addMapParams(httpParamsCommon.getParams())
                    .build()
                    .execute(new CommomCallBack() {
                        @Override
                        public void onFailure(int errorCode, String errorMsg) {
                            Lhwl_ControlCenter.getInstance().toastNewWork();
                        }

                        @Override
                        public void onSucceed(String result, String file,
                                              Lhwl_HttpRequest call) {
                            if (result != null) {
                                callBack.httpRequestCallBackListener(result);
                            }
                        }
                    });
        } catch (Throwable e) {
        }
    }

    /**
     * Shows a dialog and posts the push token and user name to ISSUE_URL. On ret 1 it stores
     * data.unread and calls showRedView; there is no caller callback.
     */
    public void getKefuPush() {

        // showDialog comes first so that every later path, whether success, parse error or
        // failure, ends in the matching cancelDialog.
        Lhwl_ControlCenter.getInstance().showDialog();
        HttpParamsCommon httpParamsCommon = new HttpParamsCommon();
        httpParamsCommon.createCommonParams("push");
        httpParamsCommon.addParam("token", Lhwl_FirebaseControl.getInstance().getMsgToken(false));
        httpParamsCommon.addParam("uname", Lhwl_UserInfo.getInstance().getUserName());
        Lhwl_HttpUtils.getInstance().post()
                .url(BaseService.ISSUE_URL)
                .addMapParams(httpParamsCommon.getParams())
                .build()
                .execute(new CommomCallBack() {
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {
                        // Failure closes the dialog without a toast, unlike most requests in this
                        // class.
                        Lhwl_ControlCenter.getInstance().cancelDialog();
                    }

                    @Override
                    public void onSucceed(String result, String file,
                                          Lhwl_HttpRequest call) {
                        if (result != null) {
                            try {
                                JSONObject resultJson = new JSONObject(result);
                                if (!resultJson.isNull("ret")) {
                                    if (resultJson.getInt("ret") == 1) {
                                        if (!resultJson.isNull("data")) {
                                            // data is read with getString and parsed again. This
                                            // accepts both a nested object and a JSON text string,
                                            // because getString returns an object's text form.
                                            JSONObject kefuinfo = new JSONObject(resultJson.getString("data"));
                                            // Any unread value that is present, even "0", is
                                            // stored and triggers showRedView; only a missing or
                                            // null unread skips both.
                                            if (!kefuinfo.isNull("unread")) {
                                                Lhwl_UserInfo.getInstance().setIsUnread(kefuinfo.getString("unread"));
                                                Lhwl_FloatView.getInstance().showRedView();
                                            }
                                        }
                                    }
                                }
                            } catch (Throwable e) {
                                // Malformed JSON, a non-numeric ret or a data value that is not a
                                // JSON object lands here and is only printed; the dialog is still
                                // closed below.
                                e.printStackTrace();
                            }
                        }
                        Lhwl_ControlCenter.getInstance().cancelDialog();
                    }

                });
    }

    /**
     * Packs the game's order fields into one JSON text for doGetOrderId's cp_data field; a null
     * mParams gives "".
     */
    public String getCp_Data(Lhwl_PayParams mParams) {
        if (mParams != null) {
            String sdk_cp_data = "";
            try {
                // org.json's put with a null value leaves the key out, so for example a null role
                // name drops roleName from the text instead of sending null.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("serverID", mParams.getServerId());
                jsonObject.put("serverName", mParams.getServerName());
                jsonObject.put("roleID", mParams.getRoleId());
                jsonObject.put("roleName", mParams.getRoleName());
                jsonObject.put("roleLevel", mParams.getRoleLevel());
                jsonObject.put("cp_orderid", mParams.getCpOrderId());
                // The key sent is productID, filled from getPruductId; the server sees only the
                // key.
                jsonObject.put("productID", mParams.getPruductId());
                jsonObject.put("ext1", mParams.getExt1());
                jsonObject.put("ext2", mParams.getExt2());
                jsonObject.put("ext3", mParams.getExt3());
                sdk_cp_data = jsonObject.toString();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            // If a put throws, sdk_cp_data still holds "", so the caller gets an empty string and
            // never partial JSON.
            return sdk_cp_data;
        }
        return "";
    }

    /**
     * Collects advertising and device identifiers into one JSON text for doGetOrderId's
     * device_data field; any Throwable makes it return "".
     */
    public String getDevice_Data(Lhwl_PayParams mParams) {
        String device_data = "";
        try {
            // 谷歌广告ID
            String googleAdId = Lhwl_GooglePlayControl.getInstance().getGAid();
            // Android ID
            String androidID = UtilCom.getAndroidID(UtilCom.getInfo().getActivity());
            JSONObject jsonObject = new JSONObject();
            // adjust_id is always sent as an empty string.
            jsonObject.put("adjust_id", "");
            jsonObject.put("appsflyer_id", Lhwl_AppsFlyerControl.getInstance().getTrack_appsflyerId());
            // + "" turns a null from getOnlyDevice into the text "null", so the mac key is always
            // present in the output.
            jsonObject.put("mac", UtilCom.getOnlyDevice(UtilCom.getInfo().getActivity()) + "");
            jsonObject.put("gps_adid", googleAdId);
            jsonObject.put("uuid", BaseService.encryptUDID());
            jsonObject.put("android_id", androidID);
            device_data = jsonObject.toString();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return device_data;
    }

    /**
     * 上报三方推送token
     */
    public void reqFirebaseTokenPush(){
        // Reports the current push token with the action collectFirebaseToken and records a
        // confirmed report in iPushToken.
        HttpParamsCommon httpParamsCommon = new HttpParamsCommon();
        httpParamsCommon.createCommonParams("collectFirebaseToken");
        httpParamsCommon.addParam("firebase_token", Lhwl_FirebaseControl.getInstance().getMsgToken(false));
        Lhwl_HttpUtils.getInstance().post()
                .url(BaseService.BASE_URL)
                .addMapParams(httpParamsCommon.getParams())
                .build()
                .execute(new CommomCallBack() {
                    // Failure is silent: no toast and no dialog change, and iPushToken keeps
                    // whatever value it had.
                    @Override
                    public void onFailure(int errorCode, String errorMsg) {

                    }

                    @Override
                    public void onSucceed(String result, String file, Lhwl_HttpRequest call) {
                        if (result != null) {
                            try {
                                JSONObject obj = new JSONObject(result);
                                if(!obj.isNull("ret")){
                                    Log.v("firebase", "firebasetokenpush "+ obj.getInt("ret"));
                                    // Only ret 1 sets iPushToken to true. Nothing here sets it
                                    // back to false, so a later failed or rejected report leaves
                                    // an earlier success in place.
                                    if (obj.getInt("ret") == 1){
                                        Lhwl_FirebaseControl.getInstance().iPushToken = true;
                                    }
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }
}
