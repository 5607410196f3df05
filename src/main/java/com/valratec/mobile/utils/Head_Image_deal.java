/*
 * A lazily created singleton; both flows that reach the server end in answer, which parses the
 * JSON on the UI thread and calls the listener once. uploadHead first gets a bitmap from
 * CamearPhotoControl, writes it as a PNG file in the cache directory, then posts the file together
 * with the user and role fields through OkHttpManger. doDownHead leaves the request to
 * Lhwl_HttpRequestCenter and only passes the text it returns on to answer.
 */
package com.valratec.mobile.utils;

import android.app.Activity;
import android.graphics.Bitmap;

import com.valratec.mobile.HttpParamsCommon;
import com.valratec.mobile.HttpRequestCallBack;
import com.valratec.mobile.Lhwl_HttpRequestCenter;
import com.valratec.mobile.Lhwl_Platform;
import com.valratec.mobile.camearAndphoto.CamearCallBack;
import com.valratec.mobile.camearAndphoto.CamearPhotoControl;
import com.valratec.mobile.net.service.BaseService;
import com.valratec.mobile.net.status.Lhwl_UserInfo;
import com.valratec.mobile.okhttp3.OkHttpManger;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Avatar upload (a gallery picture posted to URL_USER, do=up_head) and download (do=down_head).
 * Both answer the avatar URL from data.url on the main thread, or false on a failure or cancel.
 */
public class Head_Image_deal {

    /**
     * When ok is true, result is the avatar URL; when ok is false, result is the server's msg or
     * empty.
     */
    public interface HeadCallBackListener {
        void headResult(boolean ok, String result);
    }

    private static Head_Image_deal instance;

    public static Head_Image_deal getInstance() {
        if (instance == null) {
            instance = new Head_Image_deal();
        }
        return instance;
    }

    public void uploadHead(final Activity activity, final HeadCallBackListener listener) {
        CamearPhotoControl.getInstance().autoObtainStoragePermission(activity, new CamearCallBack.CamearCallBackListener() {
            @Override
            public void onCCBResult(Bitmap bitmap) {
                // A null bitmap returns false at once, on whichever thread delivered it, without
                // going through answer.
                if (bitmap == null) {
                    listener.headResult(false, "");
                    return;
                }
                // Every upload overwrites the same head.png file in the cache directory.
                File file = new File(activity.getCacheDir(), "head.png");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    // PNG is lossless, so the quality value of 100 is ignored.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                } catch (IOException e) {
                    listener.headResult(false, "");
                    return;
                }
                // same role fields as doDownHead
                HttpParamsCommon params = new HttpParamsCommon();
                params.createCommonParams("up_head");
                params.addParam("uname", Lhwl_UserInfo.getInstance().getUserName());
                // The + "" turns the server id into text, so a null server id is sent as the word
                // null. If mExtraData is unset, these lines throw NullPointerException.
                params.addParam("server_id", Lhwl_Platform.getInstance().mExtraData.getServerId() + "");
                params.addParam("role_id", Lhwl_Platform.getInstance().mExtraData.getRoleId());
                params.addParam("role_name", Lhwl_Platform.getInstance().mExtraData.getRoleName());
                OkHttpManger.getInstance().postAsynBackFileString(BaseService.URL_USER, OkHttpManger.PostMethod,
                        params.getParams(), file, new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                // A transport failure passes a null body. Parsing it in answer
                                // throws inside the try, which is caught, so the listener receives
                                // false with an empty result.
                                answer(activity, listener, null);
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                // The body is read on the callback's thread before answer posts to
                                // the UI thread. A body from a non-2xx answer is parsed the same
                                // way as a success.
                                answer(activity, listener, response.body().string());
                            }
                        });
            }
        });
    }

    public void doDownHead(final Activity activity, final HeadCallBackListener listener) {
        // Lhwl_HttpRequestCenter.doDownHead builds and sends the request; this method only routes
        // the text it returns through answer.
        Lhwl_HttpRequestCenter.getInstance().doDownHead(new HttpRequestCallBack() {
            @Override
            public void httpRequestCallBackListener(String result) {
                answer(activity, listener, result);
            }
        });
    }

    /** ret 1 answers data.url; anything else answers false with the server's msg. */
    private void answer(Activity activity, final HeadCallBackListener listener, final String body) {
        // runOnUiThread runs the code at once if the current thread is already the UI thread, and
        // otherwise posts it to that thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // These defaults stand for any parse failure: false and an empty result.
                boolean ok = false;
                String result = "";
                try {
                    JSONObject obj = new JSONObject(body);
                    // optInt reads a missing or non-numeric ret as 0, so such an answer goes to
                    // the msg branch.
                    if (obj.optInt("ret") == 1) {
                        // data must be JSON text that parses as an object, or an object whose
                        // string form does. Example: {"ret":1,"data":{"url":"u"}} returns true
                        // with u.
                        result = new JSONObject(obj.getString("data")).getString("url");
                        ok = true;
                    } else {
                        // optString gives an empty string when msg is missing.
                        result = obj.optString("msg");
                    }
                } catch (Exception e) {
                    // A failure after ret 1, such as a missing url, still leaves ok false, because
                    // ok is set only after the url is read.
                    e.printStackTrace();
                }
                // Runs once per answer, including every failure case, so the listener always hears
                // back.
                listener.headResult(ok, result);
            }
        });
    }
}
