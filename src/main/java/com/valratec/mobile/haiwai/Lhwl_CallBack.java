/*
 * Relays SDK events to one game-supplied listener and routes payments through a single shared
 * instance. setOversCallback stores the activity and listener. The forwarding methods call the
 * listener only when it is set. doPay keeps the pay parameters and asks the server for a
 * charge-platform flag. It then opens the recharge center, the third-party pay activity, or the
 * Google Play flow: check Play services, request an order from the server, then start the
 * GooglePlay2 purchase. Payment routing uses mActivity, so setOversCallback must be called before
 * doPay.
 */
package com.valratec.mobile.haiwai;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.valratec.mobile.HttpParamsCommon;
import com.valratec.mobile.HttpRequestCallBack;
import com.valratec.mobile.Lhwl_ControlCenter;
import com.valratec.mobile.Lhwl_HttpRequestCenter;
import com.valratec.mobile.Lhwl_Platform;
import com.valratec.mobile.activity.Lhwl_LoginGooglePlay;
import com.valratec.mobile.activity.Lhwl_PayActivity;
import com.valratec.mobile.billing2.GooglePlay2;
import com.valratec.mobile.floatView.Lhwl_FloatView;
import com.valratec.mobile.log.Log;
import com.valratec.mobile.net.model.Lhwl_PayParams;
import com.valratec.mobile.net.service.BaseService;
import com.valratec.mobile.net.status.Lhwl_UserInfo;
import com.valratec.mobile.statistics.util.ToastUtils;
import com.valratec.mobile.utils.RechargeType;
import com.valratec.mobile.utils.UtilCom;

import org.json.JSONException;
import org.json.JSONObject;

public class Lhwl_CallBack {
	/**
	 * Set by setOversCallback. The payment flow and the Play-services check use this activity, not
	 * the one passed to doPay.
	 */
	private Activity mActivity;
	private TwCallBackListener mCallBack;
	/**
	 * Created lazily on the first getInstance call; no other code assigns it.
	 */
	private static Lhwl_CallBack mInstance;
	private AsyncTask<String, Integer, String> payTypeAsyncTask;
	private final String GOOGLE_PAY = "3";
	private String TAG="CallBack";

    /**
     * 中心回调类
     */
    public interface TwCallBackListener {
        /**
         * 绑定账号回调接口
         */
        public void onBindResult(boolean result);

        /**
         * 注销回调接口
         */
        public void onLogoutResult();

        /**
         * 登录回调接口
         */
        public void onLoginResult(Lhwl_UserInfo user);

        /**
         * 支付回调接口
         */
        public void onPayResult(int resultCode);

        /**
         * 初始化回调接口
         */
        public void onInitResult(boolean result);

        /**
         * 广告回调接口
         */
        public void onADResult(boolean result, String type);

        /**
         * 切换账号回调
         */
        public void onSwitchAccount();

        /**
         * 分享回调接口
         */
        public void onShareResult(boolean result);

        /**
         * 定制字段回调接口
         */
        public void onDZResult(boolean result);

        public void onBindAccountResult(boolean result);

        public void onAccountUpgrade(Lhwl_UserInfo result);

    }

    public static Lhwl_CallBack getInstance() {
        if (mInstance == null) {
            mInstance = new Lhwl_CallBack();
        }
        return mInstance;
    }

    private Lhwl_CallBack() {
    }

    /**
     * 设置TwCallBackListener
     *
     * @param act Activity <br>
     * @param callBack TwCallBackListener
     */
    public void setOversCallback(Activity act, TwCallBackListener callBack) {
        // The activity is always replaced, but the listener only when non-null, so passing null
        // keeps the previous listener.
        mActivity = act;
        if (callBack != null) {
            mCallBack = callBack;
        }

    }

    public TwCallBackListener getCallBackListener() {
        if (mCallBack != null) {
            return mCallBack;
        } else {
            return null;
        }
    }

    /**
     * 海外手动登录
     *
     * @param activity
     */
    public void oversLogin(Activity activity) {
		Lhwl_ControlCenter.getInstance().login(activity);

    }


    /**
     * 海外支付
     *
     * @param info Lhwl_PayParams<br>
     */

    public Lhwl_PayParams twPayParams;

    /**
     * Stored so that showGoogleRecharge and doGetOrderId can read it later. A second call before
     * the first completes replaces it for both.
     */
    public void doPay(final Activity activity, Lhwl_PayParams info) {
        twPayParams = info;
        Lhwl_HttpRequestCenter.getInstance().doChargePlatformFlag(new HttpRequestCallBack() {
            @Override
            public void httpRequestCallBackListener(String result) {
                // "-1" marks a failed flag request: it sets GETORDER_STATU to 4 and shows the
                // network-error toast on the activity passed to doPay.
                if (!result.equals("-1")) {
                    // The local RechargeType decides before the server flag: THIRD_TYPE always
                    // opens the recharge center and ONLYTHIRD_TYPE always opens the pay activity.
                    // Only otherwise does the flag choose: "0" or empty goes to Google Play, "1"
                    // and unknown values go to the center, and "2" goes to the pay activity. For
                    // example, "2" with any other type calls jumpPayActivity.
                    if (RechargeType.getType() == RechargeType.THIRD_TYPE) {//全部
                        Lhwl_ControlCenter.getInstance().enterChooseRechargeCenter(mActivity);
                    } else if (RechargeType.getType() == RechargeType.ONLYTHIRD_TYPE) {//第三方
                        jumpPayActivity(mActivity);
                    } else if (result.equals("0") || result.equals("") || result == null) {
                        showGoogleRecharge(mActivity);
                    } else if (result.equals("1")) {//有契约  不支持google
                        Lhwl_ControlCenter.getInstance().enterChooseRechargeCenter(mActivity);
                    } else if (result.equals("2")) {//第三方
                        jumpPayActivity(mActivity);
                    } else {//服务器返回其他  不支持google
                        Lhwl_ControlCenter.getInstance().enterChooseRechargeCenter(mActivity);
                    }
                } else {
                    Log.i(TAG, "result is null");
                    Lhwl_Platform.GETORDER_STATU = 4;
                    String msg = UtilCom.getInfo().getActivity().getString(UtilCom.getIdByName("string", "tw_net_error"));
                    ToastUtils.toastShow(activity, msg);
                }
            }
        });

    }

    public void jumpPayActivity(Activity activity) {
        // Sets GETORDER_STATU to 4 before launching Lhwl_PayActivity.
        Lhwl_Platform.GETORDER_STATU = 4;
        Intent intent = new Intent(activity, Lhwl_PayActivity.class);
        activity.startActivity(intent);
    }


    /**
     * Returns true only when googleserviceFlag is set and Play services report SUCCESS. In every
     * other case it shows the tip message and returns false. GETORDER_STATU is set to 4 only when
     * the flag is unset, not when services are unavailable.
     */
    public boolean checkPlayServices() {
        boolean flag = false;
        if (!Lhwl_LoginGooglePlay.googleserviceFlag) {
            Lhwl_Platform.GETORDER_STATU = 4;
        } else {
            int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(mActivity);
            if (resultCode == ConnectionResult.SUCCESS) {
                flag = true;
                return flag;
            }
        }

        UtilCom.showMessage(UtilCom.getInfo().getActivity().getString(UtilCom.getIdByName("string", "tw_tip_dis")), UtilCom.getInfo().getActivity().getString(UtilCom.getIdByName("string", "tw_google_fail_tip")));

        return flag;
    }


    /**
     * Hold the last order ID and pkey from a successful order request. Each success overwrites
     * them, and pkey is only logged here.
     */
    String order = "";
    String pkey = "";

    /**
     * The Play-services check and the order request start from the activity's UI thread. When the
     * check fails, no order is requested and the caller gets no further callback.
     */
    public void showGoogleRecharge(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (checkPlayServices()) {
                    //下单获取pkey 获取商品id
                    Lhwl_HttpRequestCenter.getInstance().doGetOrderId(twPayParams, new HttpRequestCallBack() {
                        @Override
                        public void httpRequestCallBackListener(String result) {
                            try {
                                final JSONObject jsonObj = new JSONObject(result);
                                int ret = jsonObj.getInt("ret");
                                // Only ret 1 counts as success. Its data field is itself a JSON
                                // string, so it is parsed a second time to read orderID and pkey.
                                if (ret == 1) {
                                    JSONObject jo = new JSONObject(jsonObj.getString("data"));
                                    order = jo.optString("orderID");
                                    pkey = jo.optString("pkey");
                                    Log.i(TAG, "order : " + order);
                                    Log.i(TAG, "pkey : " + pkey);
                                    // The purchase is posted back to the UI thread from inside the
                                    // HTTP callback.
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // CTRL_TYPE and PAY_STUTE are set before buyInApp so
                                            // that the purchase starts with these states already
                                            // in place.
                                            Lhwl_Platform.CTRL_TYPE = 1;
                                            //开始支付的状态
                                            Lhwl_Platform.PAY_STUTE = 5;
                                            GooglePlay2.getInstance().buyInApp(mActivity, order, twPayParams);
                                        }
                                    });
                                } else {
                                    // A non-1 ret shows the server's msg text. A JSONException in
                                    // either parse is only printed, so no purchase starts and the
                                    // game gets no callback.
                                    Toast.makeText(mActivity, jsonObj.getString("msg"), Toast.LENGTH_SHORT).show();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });


                }

            }
        });
    }

    /**
     * 退出账号
     *
     * @param activity
     */
    public void logout(Activity activity) {
        // 退出google登录状态
        Lhwl_LoginGooglePlay.signOut();
        // Google sign-out, this counter reset and the tip removal run even with no listener.
        // Clearing the user fields and destroying the float view happen only when a listener is
        // set.
        Lhwl_GooglePlayControl.getInstance().loginCount = 0;
        Lhwl_ControlCenter.getInstance().removeLoginSuccessTip();
        if (mCallBack != null) {
            Lhwl_UserInfo.getInstance().setThirdUid(null);
            Lhwl_UserInfo.getInstance().setToken(null);
            Lhwl_UserInfo.getInstance().setUid(null);
            Lhwl_UserInfo.getInstance().setUserName(null);
            Lhwl_FloatView.getInstance().onDestroyFloatView();
            mCallBack.onLogoutResult();
        }
    }


    /**
     * @param activity 切换账号
     */
    public void onSwitchAccountResult(Activity activity) {
        // With a null activity there is no looper to post to, so it logs and returns without
        // notifying anyone.
        if (activity == null) {
            com.valratec.mobile.log.Log.i("Lhwl_CallBack", "onSwitchAccountResult activity null");
            return;
        }
        // The handler uses the activity's main looper, so the float view teardown and the listener
        // call run on the main thread.
        Handler handler = new Handler(activity.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The float view is destroyed even without a listener. Facebook logout and
                // onSwitchAccount happen only when one is set.
                Lhwl_FloatView.getInstance().onDestroyFloatView();
                if (mCallBack != null) {
                    Lhwl_FaceBookControl.getInstance().facebookLogout();
                    mCallBack.onSwitchAccount();
                }
            }
        });

    }

    /**
     * 成功初始化通知回调接口
     */
    public void onInitResult(boolean result) {
        if (mCallBack != null) {
            mCallBack.onInitResult(result);
        }
    }


    /**
     * 登录回调接口
     */
    public void onLoginResult() {
        // Passes the shared user-info instance. The success tip and upAdjustInfo(2) run only when
        // a listener is set, so a login with no listener shows nothing.
        if (mCallBack != null) {
            mCallBack.onLoginResult(Lhwl_UserInfo.getInstance());
            Lhwl_ControlCenter.getInstance().showLoginSuccessTip();
            // adJUST
            Lhwl_ControlCenter.getInstance().upAdjustInfo(2);
        }
    }

    /**
     * 广告回调接口
     *
     * @param result
     * @param type
     */
    public void onADResult(boolean result, String type) {
        if (mCallBack != null) {
            mCallBack.onADResult(result, type);
        }
    }

    /**
     * 账号绑定状态回调
     */
    public void onBindAccountResult(boolean result) {
        if (mCallBack != null) {
            mCallBack.onBindAccountResult(result);
        }
    }

    public void onAccountUpgradeResult() {
        if (mCallBack != null) {
            mCallBack.onAccountUpgrade(Lhwl_UserInfo.getInstance());
        }
    }

    /**
     * Requests "get_user_info" for the current user name and reports through onBindAccountResult
     * whether an email or phone is bound.
     */
    public void queryBindResult() {
        HttpParamsCommon params = new HttpParamsCommon();
        params.createCommonParams("get_user_info");
        params.addParam("uname", Lhwl_UserInfo.getInstance().getUserName());

        Lhwl_HttpRequestCenter.getInstance().doRequestCommon(params, BaseService.BASE_URL, new HttpRequestCallBack() {
            @Override
            public void httpRequestCallBackListener(String ret) {
                try {
                    // An empty response returns without any callback. Every other path, including
                    // exceptions, reports a result.
                    if (TextUtils.isEmpty(ret))
                        return;
                    JSONObject jsonObj = new JSONObject(ret);
                    // A missing or JSON-null ret reports unbound.
                    if (jsonObj.isNull("ret")) {
                        Lhwl_CallBack.getInstance().onBindAccountResult(false);
                    } else {
                        int code = jsonObj.getInt("ret");
                        if (code == 1) {
                            JSONObject jsonData = new JSONObject(jsonObj.getString("data"));
                            String emailStr = jsonData.getString("email");
                            String phoneStr = jsonData.getString("mobile");

                            // Either field is enough to count as bound. For example, email "" with
                            // mobile "123" gives true, and both empty gives false.
                            if (TextUtils.isEmpty(emailStr) && TextUtils.isEmpty(phoneStr)) {
                                Lhwl_CallBack.getInstance().onBindAccountResult(false);
                            } else {
                                Lhwl_CallBack.getInstance().onBindAccountResult(true);
                            }
                        } else {
                            Lhwl_CallBack.getInstance().onBindAccountResult(false);
                        }
                    }
                } catch (Throwable e) {
                    // Any parse error or missing email/mobile key lands here and reports unbound.
                    Lhwl_CallBack.getInstance().onBindAccountResult(false);
                    e.printStackTrace();
                }
            }
        });
    }

}
