// Stand-in for Facebook's SharePhoto (shrunk name u) and its builder.
package com.facebook.share.b;

import android.graphics.Bitmap;

public class u {
    private final Bitmap bitmap;

    private u(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public static class a_2 {
        private Bitmap bitmap;

        public a_2 a(Bitmap bitmap) {
            this.bitmap = bitmap;
            return this;
        }

        public u c() {
            return new u(bitmap);
        }
    }
}
