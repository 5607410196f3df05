/*
 * Lazily created singleton that launches the camera or the gallery, keeps the activity and
 * listener of the latest request, and turns the returned Intent into a Bitmap. Both entry points
 * go through start, which stores that state and sets Lhwl_Platform.CTRL_TYPE. onActivityResult
 * must then be called with the activity result, and deliver hands the bitmap over once and clears
 * the listener. A new request made before the previous result arrives replaces the stored
 * listener, so the earlier caller never hears back.
 */
package com.valratec.mobile.camearAndphoto;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import com.valratec.mobile.Lhwl_Platform;
import com.valratec.mobile.permission.PermissionApply;

import java.io.InputStream;

/**
 * Takes a photo with the camera or picks one from the gallery and hands the bitmap to the listener.
 * Lhwl_Platform.fhwf_OnActivityResult routes the result here by CTRL_TYPE, so it is set to the
 * request code before each start.
 */
public class CamearPhotoControl {

    private static CamearPhotoControl instance;
    private Activity mActivity;
    private CamearCallBack.CamearCallBackListener mListener;

    public static CamearPhotoControl getInstance() {
        if (instance == null) {
            instance = new CamearPhotoControl();
        }
        return instance;
    }

    /** Without the camera permission it asks for it and answers null; the user tries again. */
    public void autoObtainCameraPermission(Activity activity, CamearCallBack.CamearCallBackListener listener) {
        if (!PermissionApply.getInstance().checkHaveOne(activity, Manifest.permission.CAMERA)) {
            activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, Lhwl_Platform.CODE_CAMERA_REQUEST);
            // The listener receives null straight away, so callers must read null as "no picture
            // this time", not only as a failure.
            listener.onCCBResult(null);
            return;
        }
        // ACTION_IMAGE_CAPTURE with no output URI returns only a small thumbnail, in the "data"
        // extra that onActivityResult reads.
        start(activity, listener, new Intent(MediaStore.ACTION_IMAGE_CAPTURE), Lhwl_Platform.CODE_CAMERA_REQUEST);
    }

    /** The gallery grants read access to the picked image, so no permission is asked here. */
    public void autoObtainStoragePermission(Activity activity, CamearCallBack.CamearCallBackListener listener) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        start(activity, listener, intent, Lhwl_Platform.CODE_GALLERY_REQUEST);
    }

    private void start(Activity activity, CamearCallBack.CamearCallBackListener listener, Intent intent, int requestCode) {
        mActivity = activity;
        mListener = listener;
        // Set before launching, so the result router knows to forward this request code here.
        Lhwl_Platform.CTRL_TYPE = requestCode;
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            // no camera or gallery app
            e.printStackTrace();
            // deliver also clears the listener, so a later stray result cannot answer the same
            // caller twice.
            deliver(null);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Bitmap bitmap = null;
        // A cancel, missing data or no stored activity all leave bitmap null, and the listener is
        // still answered below.
        if (resultCode == Activity.RESULT_OK && data != null && mActivity != null) {
            try {
                if (requestCode == Lhwl_Platform.CODE_CAMERA_REQUEST) {
                    bitmap = data.getParcelableExtra("data");
                } else if (data.getData() != null) {
                    // Gallery results carry a content URI; the stream is decoded in full before it
                    // is closed.
                    InputStream in = mActivity.getContentResolver().openInputStream(data.getData());
                    bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs on every path, including a decode exception, so each started request gets exactly
        // one answer.
        deliver(bitmap);
    }

    private void deliver(Bitmap bitmap) {
        // The listener is copied and cleared before it is called, so a listener that starts a new
        // request from inside onCCBResult keeps its new registration.
        CamearCallBack.CamearCallBackListener listener = mListener;
        mListener = null;
        if (listener != null) {
            listener.onCCBResult(bitmap);
        }
    }
}
