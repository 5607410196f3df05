/*
 * Shares content to Facebook through one shared instance. sharelink builds link content and shows
 * it in shareDialog, then reports the outcome to Lhwl_CallBack's listener as a boolean. The photo
 * paths get a Bitmap, either from the camera or storage flow or drawn in memory, wrap it with the
 * u and v builders and pass it to a_2.a with a handler that only shows a cancel, failure or
 * success toast. initFacebookShareControl must first run with a non-null Activity, because it
 * creates shareDialog and stores mActivity, which every toast and camera request uses.
 */
package com.valratec.mobile.haiwai;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.f;
import com.facebook.h;
import com.facebook.k;
import com.facebook.share.a_2;
import com.facebook.share.b.g;
import com.facebook.share.b.u;
import com.facebook.share.b.v;
import com.facebook.share.b_2;
import com.facebook.share.c.b;
import com.valratec.mobile.Lhwl_Platform;
import com.valratec.mobile.camearAndphoto.CamearCallBack;
import com.valratec.mobile.camearAndphoto.CamearPhotoControl;
import com.valratec.mobile.statistics.util.ToastUtils;
import com.valratec.mobile.utils.UtilCom;

public class Lhwl_FaceBookShareControl {

    private static Lhwl_FaceBookShareControl mInstance;

    /**
     * Replaced by a new object on every sharelink call through setCallbackManager, so it always
     * belongs to the most recent link share; public so other code can reach that instance.
     */
    public f callbackManager;

    /**
     * Null until initFacebookShareControl receives a non-null Activity; sharePhoto and sharelink
     * both stop early while it is still null.
     */
    b shareDialog;

    /**
     * Receives the Bitmap from CamearPhotoControl after sharePhoto or sharePhoto3 starts a
     * permission request; a null bitmap is dropped with no toast, otherwise the image is shared
     * with the same three toasts as the other photo paths.
     */
    CamearCallBack.CamearCallBackListener camearCallBackListener = new CamearCallBack.CamearCallBackListener() {
        @Override
        public void onCCBResult(Bitmap bitmap) {
            if (bitmap != null) {
                u photo = new u.a_2()
                        .a(bitmap)
                        .c();
                v content = new v.a_2()
                        .a(photo)
                        .a();
                a_2.a(content, new h<b_2.a_2>() {
                    @Override
                    public void onCancel() {

                        String toatMsg = UtilCom.getInfo().getActivity().getString(UtilCom.getIdByName("string", "tw_share_cancel"));
                        ToastUtils.toastShow(mActivity, toatMsg);
                    }

                    @Override
                    public void onError(k error) {

                        String toatMsg = UtilCom.getInfo().getActivity().getString(UtilCom.getIdByName("string", "tw_share_fail"));
                        ToastUtils.toastShow(mActivity, toatMsg);
                    }

                    @Override
                    public void onSuccess(b_2.a_2 result) {

                        String toatMsg = UtilCom.getInfo().getActivity().getString(UtilCom.getIdByName("string", "tw_share_suc"));
                        ToastUtils.toastShow(mActivity, toatMsg);
                    }
                });
            }
        }
    };

    /**
     * Toast-only result handler using the string resources tw_share_cancel, tw_share_fail and
     * tw_share_suc, looked up by name through UtilCom and shown on mActivity.
     */
    private h<b_2.a_2> facebookCallback = new h<b_2.a_2>() {

        @Override
        public void onCancel() {

            String toatMsg = UtilCom.getInfo().getActivity().getString(UtilCom.getIdByName("string", "tw_share_cancel"));
            ToastUtils.toastShow(mActivity, toatMsg);
        }

        @Override
        public void onError(k error) {

            String toatMsg = UtilCom.getInfo().getActivity().getString(UtilCom.getIdByName("string", "tw_share_fail"));
            ToastUtils.toastShow(mActivity, toatMsg);
        }

        @Override
        public void onSuccess(b_2.a_2 result) {

            String toatMsg = UtilCom.getInfo().getActivity().getString(UtilCom.getIdByName("string", "tw_share_suc"));
            ToastUtils.toastShow(mActivity, toatMsg);
        }
    };


    /**
     * The last Activity accepted by initFacebookShareControl; it is both the toast target and the
     * Activity handed to CamearPhotoControl, so both use null until that call succeeds.
     */
    private Activity mActivity;

    private Lhwl_FaceBookShareControl() {

    }

    public static Lhwl_FaceBookShareControl getInstance() {
        // The second check inside the class lock stops a thread that waited on the lock from
        // creating another instance after the first thread finished.
        if (mInstance == null) {
            synchronized (Lhwl_FaceBookShareControl.class) {
                if (mInstance == null) {
                    mInstance = new Lhwl_FaceBookShareControl();
                }
            }
        }
        return mInstance;
    }

    private void setCallbackManager() {
        callbackManager = f.a_2.a();
    }


    public void initFacebookShareControl(Activity mActivity) {

        // A null Activity returns without changing any state, so an earlier dialog and Activity
        // stay in place.
        if (mActivity == null) {

            return;
        }
        // A new dialog is built when none exists or when the Activity is a different object from
        // the stored one; calling again with the same Activity keeps the existing dialog.
        if (shareDialog == null || this.mActivity != mActivity) {
            shareDialog = new b(mActivity);
        }
        this.mActivity = mActivity;


    }

    public void sharePhoto(String str, String title) {
        // With no dialog, tw_share_fail is toasted and no permission request starts; otherwise the
        // captured image reaches camearCallBackListener asynchronously.
        if (shareDialog == null) {
            String toatMsg = UtilCom.getInfo().getActivity().getString(UtilCom.getIdByName("string", "tw_share_fail"));
            ToastUtils.toastShow(mActivity, toatMsg);
            return;
        }

        CamearPhotoControl.getInstance().autoObtainCameraPermission(mActivity, camearCallBackListener);
    }

    public void sharePhoto2(String shareMessage, String shareLink){

        // Draws a fixed 100 by 100 ARGB_8888 image filled with one colour, so this path needs
        // neither the camera flow nor shareDialog.
        Bitmap bitmap = Bitmap.createBitmap(100,100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.parseColor("#FF0000"));
        u photo = new u.a_2()
                .a(bitmap)
                .c();
        v content = new v.a_2()
                .a(photo)
                .a();

        a_2.a(content, new h<b_2.a_2>() {
            @Override
            public void onCancel() {

                String toatMsg = UtilCom.getInfo().getActivity().getString(UtilCom.getIdByName("string", "tw_share_cancel"));
                ToastUtils.toastShow(mActivity, toatMsg);
            }

            @Override
            public void onError(k error) {

                String toatMsg = UtilCom.getInfo().getActivity().getString(UtilCom.getIdByName("string", "tw_share_fail"));
                ToastUtils.toastShow(mActivity, toatMsg);
            }

            @Override
            public void onSuccess(b_2.a_2 result) {

                String toatMsg = UtilCom.getInfo().getActivity().getString(UtilCom.getIdByName("string", "tw_share_suc"));
                ToastUtils.toastShow(mActivity, toatMsg);
            }
        });
    }


    public void sharePhoto3(){
        // Unlike sharePhoto, this asks for storage permission and does not check shareDialog
        // first; the result still arrives in camearCallBackListener.
        CamearPhotoControl.getInstance().autoObtainStoragePermission(mActivity, camearCallBackListener);
    }


    public void sharelink(Activity activity, String shareurl, String caption, String title) {

        initFacebookShareControl(activity);

        // Still null only when activity was null and no earlier call built a dialog; the method
        // then returns without ever calling the share listener.
        if (shareDialog == null) {
            return;
        }

        // A null or empty URL also returns silently, before CTRL_TYPE and callbackManager are
        // touched.
        if (TextUtils.isEmpty(shareurl)) {
            return;
        }

        // Set before the dialog opens, so it already holds CTRL_FACEBOOK_SHARE by the time any
        // share result comes back.
        Lhwl_Platform.CTRL_TYPE=Lhwl_Platform.CTRL_FACEBOOK_SHARE;

        setCallbackManager();


        // The caption goes to e, while title is passed to both d and f.
        g content = new g.a_2()
                .a(Uri.parse(shareurl))
                .e(caption)
                .d(title)
                .f(title)
                .a();


        // Registered before the dialog is shown, so the result of this share reaches the listener:
        // true on success, false on cancel or error, with no toast.
        shareDialog.a(callbackManager, new h<b_2.a_2>() {
            @Override
            public void onCancel() {
                Lhwl_CallBack.getInstance().getCallBackListener().onShareResult(false);
            }

            @Override
            public void onError(k error) {
                Lhwl_CallBack.getInstance().getCallBackListener().onShareResult(false);
            }

            @Override
            public void onSuccess(b_2.a_2 result) {
                Lhwl_CallBack.getInstance().getCallBackListener().onShareResult(true);
            }
        });
        shareDialog.a(content, b.c.AUTOMATIC);
    }

}
