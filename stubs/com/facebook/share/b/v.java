// Stand-in for Facebook's SharePhotoContent (shrunk name v) and its builder.
package com.facebook.share.b;

import java.util.ArrayList;
import java.util.List;

public class v {
    private final List<u> photos;

    private v(List<u> photos) {
        this.photos = photos;
    }

    public List<u> getPhotos() {
        return photos;
    }

    public static class a_2 {
        private final List<u> photos = new ArrayList<>();

        public a_2 a(u photo) {
            photos.add(photo);
            return this;
        }

        public v a() {
            return new v(new ArrayList<>(photos));
        }
    }
}
