// Stand-in for Facebook's ShareApi (shrunk name a_2): sharing photo content succeeds when it holds a photo with a
// bitmap, else fails; the callback runs on the main looper.
package com.facebook.share;

import android.os.Handler;
import android.os.Looper;

import com.facebook.h;
import com.facebook.k;
import com.facebook.share.b.u;
import com.facebook.share.b.v;

public class a_2 {
    public static void a(v content, final h<b_2.a_2> callback) {
        boolean ok = !content.getPhotos().isEmpty();
        for (u photo : content.getPhotos()) ok &= photo.getBitmap() != null;
        final boolean shared = ok;
        new Handler(Looper.getMainLooper()).post(() -> {
            // No request is sent; the real ShareApi posts the photo through the Graph API.
            if (shared) callback.onSuccess(new b_2.a_2());
            else callback.onError(new k("Photo content holds no bitmap"));
        });
    }
}
