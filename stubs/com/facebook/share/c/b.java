// Stand-in for Facebook's ShareDialog (shrunk name b): showing link content reports success to the registered
// callback, or an error when the link has no URL; the callback runs on the main looper.
package com.facebook.share.c;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.f;
import com.facebook.h;
import com.facebook.k;
import com.facebook.share.b.g;
import com.facebook.share.b_2;

public class b {
    private h<b_2.a_2> callback;

    public b(Activity activity) {
    }

    public void a(f callbackManager, h<b_2.a_2> callback) {
        this.callback = callback;
    }

    public void a(g content, c mode) {
        final h<b_2.a_2> cb = callback;
        if (cb == null) return;
        final boolean hasUrl = content.getContentUrl() != null && !content.getContentUrl().toString().isEmpty();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (hasUrl) cb.onSuccess(new b_2.a_2());
            else cb.onError(new k("Link content has no URL"));
        });
    }

    public enum c {
        AUTOMATIC
    }
}
