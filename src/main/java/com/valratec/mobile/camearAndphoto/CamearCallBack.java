/*
 * Container class only; callers implement the nested listener interface to receive the bitmap.
 */
package com.valratec.mobile.camearAndphoto;

import android.graphics.Bitmap;

/**
 * Holder of the listener that receives the picture taken or picked through CamearPhotoControl.
 */
public class CamearCallBack {

    public interface CamearCallBackListener {
        /** bitmap is null when the pick was cancelled or failed. */
        void onCCBResult(Bitmap bitmap);
    }
}
