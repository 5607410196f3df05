/*
 * A lazily created singleton whose only state is the public callbackManager field. Nothing shown
 * here assigns that field, so anyone reading it must check it for null.
 */
package com.valratec.mobile.haiwai;

import com.facebook.f;

/**
 * Facebook game requests. callbackManager stays null until a request is sent; nothing sends one yet,
 * so Lhwl_Platform drops results for CTRL_FACEBOOK_GAMEREQUEST.
 */
public class Lhwl_FaceBookGameRequestDialog {
    private static Lhwl_FaceBookGameRequestDialog mInstance;
    public f callbackManager;

    public static Lhwl_FaceBookGameRequestDialog getInstance() {
        if (mInstance == null) {
            mInstance = new Lhwl_FaceBookGameRequestDialog();
        }
        return mInstance;
    }
}
