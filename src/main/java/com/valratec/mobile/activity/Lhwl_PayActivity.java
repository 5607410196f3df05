/*
 * Shows a web payment page for the pending order and turns the page's JavaScript calls into SDK
 * pay results. onCreate takes the order from Lhwl_CallBack's twPayParams, then initWebView builds
 * the URL with zuhecanshu and loads it. The page reads order and device fields through getData on
 * the "android" bridge and reports back through success, fail or googlePlay. These post a code to
 * mHandler, which reports -63 or -62 to the SDK pay listener, or for Google Play fetches a server
 * order id in getOrderId and starts an in-app purchase. Each of the three outcomes finishes the
 * activity.
 */
package com.valratec.mobile.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import com.valratec.mobile.HttpRequestCallBack;
import com.valratec.mobile.Lhwl_HttpRequestCenter;
import com.valratec.mobile.Lhwl_Platform;
import com.valratec.mobile.billing2.GooglePlay2;
import com.valratec.mobile.haiwai.Lhwl_AppsFlyerControl;
import com.valratec.mobile.haiwai.Lhwl_CallBack;
import com.valratec.mobile.haiwai.Lhwl_GooglePlayControl;
import com.valratec.mobile.log.Log;
import com.valratec.mobile.net.model.Lhwl_PayParams;
import com.valratec.mobile.net.model.Lhwl_UserExtraData;
import com.valratec.mobile.net.service.BaseService;
import com.valratec.mobile.net.status.Lhwl_BaseInfo;
import com.valratec.mobile.net.status.Lhwl_UserInfo;
import com.valratec.mobile.utils.UtilCom;

import org.json.JSONException;
import org.json.JSONObject;

public class Lhwl_PayActivity extends Activity {
    private WebView mPayWebView;
    private String mUrl = "";// 需要加载的URL
    private ImageView mBackBtn;
    private ImageView mCloseBtn;
    /**
     * These are the message codes the JavaScript bridge posts to mHandler, and each maps to one
     * case in handleMessage.
     */
    private final int SUCCESS = 0;
    private final int FAIL = 1;
    private final int GOOGLEPLAY = 2;
    /**
     * Set on the bridge thread before the message is posted, then read in handleMessage for the
     * failure toast.
     */
    private String returnMsg;
    private Lhwl_PayActivity instance = null;
    /**
     * The order being paid. The bridge overwrites its price and product id, and getOrderId sends
     * it to the server and to buyInApp.
     */
    private Lhwl_PayParams mParams;
    private Context mContext;
    private String TAG = "Lhwl_PayActivity" ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(UtilCom.getIdByName(this, "layout", "activity_pay_layout"));
        mCloseBtn = (ImageView) this.findViewById(UtilCom.getIdByName(this, "id", "tw_iv_close_pay_way"));
        // Closing finishes without calling onPayResult, so this path reports no result for the
        // order.
        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG,"******onClick");
                finish();
            }
        });
        mCloseBtn.setVisibility(View.VISIBLE);
        mBackBtn = (ImageView) this.findViewById(UtilCom.getIdByName(this, "id", "tw_iv_back_pay_way"));
        // Steps back through the page's own history rather than leaving the activity.
        mBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPayWebView != null) {
                    mPayWebView.goBack();
                }
            }
        });
        instance = this;
        // The caller must set this before starting the activity, because initWebView reads it at
        // once through zuhecanshu.
        mParams = Lhwl_CallBack.getInstance().twPayParams;
        initWebView();
    }

    /**
     * Created on the main thread while the activity is constructed. Messages posted from the
     * JavaScript bridge thread are therefore handled on the main thread, where toasts, listener
     * calls and finish can run.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case SUCCESS:
                    // -63 reports success and -62 reports failure to the SDK pay listener. The
                    // success toast uses a string resource, while the failure toast shows the
                    // page's own message.
                    Lhwl_CallBack.getInstance().getCallBackListener().onPayResult(-63);
                    String text = UtilCom.getInfo().getActivity().getString(UtilCom.getIdByName("string","tw_pay_second"));
                    Toast.makeText(mContext, text, Toast.LENGTH_LONG).show();
                    finish();
                    break;
                case FAIL:
                    Toast.makeText(mContext, returnMsg, Toast.LENGTH_LONG).show();
                    Lhwl_CallBack.getInstance().getCallBackListener().onPayResult(-62);
                    finish();
                    break;
                case GOOGLEPLAY:
                    // finish runs right after the order request is issued, and the callback in
                    // getOrderId works through UtilCom's activity rather than this one.
                    getOrderId();
                    finish();
                    break;
            }
        }

        ;
    };

    private void initWebView() {
        mPayWebView = (WebView) this.findViewById(UtilCom.getIdByName(this, "id", "pay_web_view_id"));
        mPayWebView.getSettings().setJavaScriptEnabled(true);// 可用JS
        mPayWebView.requestFocus();
        mPayWebView.setVerticalScrollbarOverlay(true);
        mPayWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        mPayWebView.getSettings().setUseWideViewPort(true);
        mPayWebView.getSettings().setSavePassword(false);
        mPayWebView.getSettings().setSaveFormData(false);

        // LOAD_NO_CACHE makes each open fetch the pay page from the network instead of reusing a
        // cached copy.
        mPayWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mPayWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mPayWebView.getSettings().setJavaScriptEnabled(true);

        // DOM storage lets the page's scripts use localStorage and sessionStorage.
        mPayWebView.getSettings().setDomStorageEnabled(true);



        /**
         * 设置加载的事件
         */
        mPayWebView.setWebViewClient(new WebViewClient() {

            // Both buttons and the back key call cancel, and nothing calls proceed. A page with a
            // certificate error is therefore not loaded, and the dialog only tells the user why.
            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler mHandler, SslError error) {
                super.onReceivedSslError(view, mHandler, error);
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext );
                builder.setMessage("ssl Validation failed");
                builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        mHandler.cancel();
                    }
                });
                builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        mHandler.cancel();
                    }
                });
                builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    public boolean onKey(DialogInterface dialog, int keyCode,
                                         KeyEvent event) {
                        if (event.getAction() == KeyEvent.ACTION_UP
                                && keyCode == KeyEvent.KEYCODE_BACK) {
                            mHandler.cancel();
                            dialog.dismiss();
                            return true;
                        }
                        return false;
                    }

                });

                final android.app.AlertDialog dialog = builder.create();
                dialog.show();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // gojek: 与 line: 链接交给外部应用打开
                if (url.startsWith("gojek:") || url.startsWith("line:")) {
                    try{
                        // ACTION_VIEW with FLAG_ACTIVITY_NEW_TASK opens the scheme in whichever
                        // app handles it. If no app does, startActivity throws, the throwable is
                        // swallowed, and the page stays as it was.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


                        startActivity(intent);
                    }catch(Throwable t){
                        t.getMessage();
                    }

                    // Returning true stops the WebView from loading the scheme itself. Returning
                    // false lets ordinary links load in place.
                    return true;
                } else {
                    return false;
                }
            }


        });
        WebChromeClient wvcc = new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message,
                                       JsResult result) {
                return super.onJsConfirm(view, url, message, result);

            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onCloseWindow(WebView window) {
                super.onCloseWindow(window);
            }

        };

        mPayWebView.setWebChromeClient(wvcc);
        // Exposes WebViewJsInterface to the page as window.android, so the page calls
        // android.getData(), android.success(...) and so on. Only methods marked
        // @JavascriptInterface are reachable.
        mPayWebView.addJavascriptInterface(new WebViewJsInterface(), "android");
        // mUrl stays empty until zuhecanshu runs, so that call must come before loadUrl.
        zuhecanshu();
        runOnUiThread(new Runnable() {
            public void run() {
                Log.i("murl", "mul");
                mPayWebView.loadUrl(mUrl);

            }
        });


    }

    /**
     * Bridge methods run on the WebView's own thread, not the main thread. That is why success,
     * fail and googlePlay post a message instead of touching the UI or finishing directly.
     */
    class WebViewJsInterface {

        @JavascriptInterface
        public String getData() {

            String phone = Lhwl_GooglePlayControl.getInstance().getGAid();
            String group = UtilCom.getAndroidID(UtilCom.getInfo().getActivity());

            Lhwl_UserExtraData mExtraData = Lhwl_Platform.getInstance().mExtraData;
            if (mExtraData == null) {
                JSONObject paramsObject = new JSONObject();
                try {
                    paramsObject.put("game_id", mParams.getGameId());
                    paramsObject.put("server_id", mParams.getServerId());
                    paramsObject.put("cp_orderid", mParams.getCpOrderId());
                    paramsObject.put("user_name", mParams.getUserName());
                    paramsObject.put("ext", mParams.getExt1());
                    paramsObject.put("roleID", mParams.getRoleId());
                    paramsObject.put("adid", Lhwl_AppsFlyerControl.getInstance().getTrack_appsflyerId());
                    paramsObject.put("mac", UtilCom.getOnlyDevice(UtilCom.getInfo().getActivity()));
                    paramsObject.put("android_id", group);
                    paramsObject.put("gps_adid", phone);
                    paramsObject.put("role_name", mParams.getRoleName());
                    paramsObject.put("money", mParams.getPrice());

                    paramsObject.put("productID", mParams.getPruductId());
                    return paramsObject.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                JSONObject paramsObject = new JSONObject();
                try {
                    paramsObject.put("game_id", mParams.getGameId());
                    paramsObject.put("server_id", mParams.getServerId());
                    paramsObject.put("cp_orderid", mParams.getCpOrderId());
                    paramsObject.put("user_name", mParams.getUserName());
                    paramsObject.put("ext", mParams.getExt1());
                    paramsObject.put("roleID", mParams.getRoleId());
                    paramsObject.put("adid", Lhwl_AppsFlyerControl.getInstance().getTrack_appsflyerId());
                    paramsObject.put("mac", UtilCom.getOnlyDevice(UtilCom.getInfo().getActivity()));
                    paramsObject.put("android_id", group);
                    paramsObject.put("gps_adid", phone);
                    paramsObject.put("role_name", mParams.getRoleName());
                    paramsObject.put("money", mParams.getPrice());

                    paramsObject.put("productID", mParams.getPruductId());
                    return paramsObject.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            return null;
        }

        @JavascriptInterface
        public void googlePlay(String money, String productID) {
            // The page's price text is parsed as a float, so "4.99" gives 4.99. Non-numeric text
            // throws NumberFormatException before any message is posted. The new price and product
            // id replace the old ones in mParams, which getOrderId then sends.
            mParams.setPrice(Float.parseFloat(money));
            mParams.setPruductId(productID);
            Message msg = new Message();
            msg.what = GOOGLEPLAY;
            mHandler.sendMessage(msg);
        }

        @JavascriptInterface
        public void success(String mg, String str) {
            // str carries the paid amount and overwrites the price in mParams. mg is stored, but
            // the success toast does not show it.
            mParams.setPrice(Float.valueOf(str));
            returnMsg = mg;
            Message msg = new Message();
            msg.what = SUCCESS;
            mHandler.sendMessage(msg);
        }

        @JavascriptInterface
        public void fail(String mg) {
            // mg is the text the failure toast shows before -62 is reported.
            returnMsg = mg;
            Message msg = new Message();
            msg.what = FAIL;
            mHandler.sendMessage(msg);
        }

    }


    /**
     * 组合好参数
     */
    public void zuhecanshu() {
        String cpData = Lhwl_HttpRequestCenter.getInstance().getCp_Data(mParams);
        String deviceData = Lhwl_HttpRequestCenter.getInstance().getDevice_Data(mParams);
        // Builds the query as key=value pairs joined by &, with os fixed at 3 and cp_data and
        // device_data taken from Lhwl_HttpRequestCenter, for example
        // lang=en&username=u1&uid=9&appid=1234&os=3&cp_data=... The result is appended directly to
        // BaseService.URL_DSFPAY.
        String strData = "lang=" + UtilCom.getSystemLang() + "&username=" + Lhwl_UserInfo.getInstance().getUserName() + "&uid=" + Lhwl_UserInfo.getInstance().getUid() + "&appid=" + Lhwl_BaseInfo.gAppId + "&os=3&cp_data=" + cpData + "&device_data=" + deviceData ;
        mUrl = BaseService.URL_DSFPAY + strData;

        UtilCom.tptwLog("mUrl=" + mUrl);
    }


    private ProgressDialog loadingActivity = null;

    /**
     * The null guard keeps at most one dialog open. Because the dialog cannot be cancelled by back
     * or an outside touch, it stays until hideProgressDialog runs.
     */
    private void showProgressDialog(Activity activity, String msg) {
        if (loadingActivity != null)
            return;
        loadingActivity = new ProgressDialog(activity);
        loadingActivity.setIndeterminate(true);
        loadingActivity.setCancelable(false);
        loadingActivity.setCanceledOnTouchOutside(false);
        loadingActivity.setMessage(msg);
        loadingActivity.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
        loadingActivity.show();
    }

    private void hideProgressDialog(Activity activity) {
        if (loadingActivity == null)
            return;
        loadingActivity.dismiss();
        // Clearing the field lets the next showProgressDialog create a fresh dialog.
        loadingActivity = null;
    }

    private void getOrderId() {
        Lhwl_HttpRequestCenter.getInstance().doGetOrderId(mParams, new HttpRequestCallBack() {
            @Override
            public void httpRequestCallBackListener(String result) {
                try {
                    // Expects {"ret":1,"data":...}, where data is read as text and parsed again as
                    // its own object holding orderID and pkey. optString yields "" for either key
                    // if it is absent. Any ret other than 1 shows the tw_get_orderfail toast, and
                    // malformed JSON is only printed, so neither case reports a pay result.
                    JSONObject resultObject = new JSONObject(result);
                    int status = resultObject.getInt("ret");
                    if (status == 1) {
                        JSONObject objectData = new JSONObject(resultObject.getString("data"));
                        order = objectData.optString("orderID");
                        pkey = objectData.optString("pkey");
                        Log.i(TAG,"order : " +order);
                        Log.i(TAG,"pkey : " +pkey);

                        // The purchase starts on the UI thread of UtilCom's activity, since this
                        // activity has already finished. CTRL_TYPE and PAY_STUTE are set first so
                        // both flags are in place when buyInApp runs.
                        UtilCom.getInfo().getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Lhwl_Platform.CTRL_TYPE = 1;
                                Lhwl_Platform.PAY_STUTE = 5;
                                GooglePlay2.getInstance().buyInApp(UtilCom.getInfo().getActivity(), order, mParams);
                            }
                        });
                    } else {
                        String mText = UtilCom.getInfo().getActivity().getString(UtilCom.getIdByName("string", "tw_get_orderfail"));
                        Toast.makeText(UtilCom.getInfo().getActivity(), mText, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Both are written by the getOrderId callback, and order is the id passed to buyInApp.
     */
    private String order = "";
    private String pkey = "";

}
