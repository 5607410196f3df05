// Stand-in for Facebook's ShareLinkContent (shrunk name g) and its builder.
package com.facebook.share.b;

import android.net.Uri;

public class g {
    private final Uri contentUrl;
    private final String title, description, quote;

    private g(a_2 b) {
        contentUrl = b.contentUrl;
        title = b.title;
        description = b.description;
        quote = b.quote;
    }

    public Uri getContentUrl() {
        return contentUrl;
    }

    public static class a_2 {
        private Uri contentUrl;
        private String title, description, quote;

        public a_2 a(Uri url) {
            contentUrl = url;
            return this;
        }

        public a_2 d(String title) {
            this.title = title;
            return this;
        }

        public a_2 e(String description) {
            this.description = description;
            return this;
        }

        public a_2 f(String quote) {
            this.quote = quote;
            return this;
        }

        public g a() {
            return new g(this);
        }
    }
}
