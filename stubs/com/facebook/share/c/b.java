// Stand-in for Facebook's ShareDialog (shrunk name b): showing link content starts the share screen for result
// (REQUEST_CODE); the activity result, handed to the callback manager, reports RESULT_OK as success, else a cancel.
// Link content without a URL reports an error on the main looper.
package com.facebook.share.c;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.facebook.f;
import com.facebook.h;
import com.facebook.k;
import com.facebook.share.b.g;
import com.facebook.share.b_2;

public class b {
    public static final int REQUEST_CODE = 64207;
    private final Activity activity;
    private h<b_2.a_2> callback;

    public b(Activity activity) {
        this.activity = activity;
    }

    public void a(f callbackManager, final h<b_2.a_2> callback) {
        this.callback = callback;
        callbackManager.registerCallback(REQUEST_CODE, (resultCode, data) -> {
            if (resultCode == Activity.RESULT_OK) callback.onSuccess(new b_2.a_2());
            else callback.onCancel();
            return true;
        });
    }

    public void a(g content, c mode) {
        final h<b_2.a_2> cb = callback;
        // Without a registered callback nothing is shown here, while ShareDialog opens whether or
        // not a callback was registered.
        if (cb == null) return;
        if (content.getContentUrl() == null || content.getContentUrl().toString().isEmpty()) {
            new Handler(Looper.getMainLooper()).post(() -> cb.onError(new k("Link content has no URL")));
            return;
        }
        activity.startActivityForResult(new Intent("com.facebook.SHARE", content.getContentUrl()), REQUEST_CODE);
    }

    public enum c {
        AUTOMATIC
    }
}
