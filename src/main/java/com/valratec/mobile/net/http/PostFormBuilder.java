/*
 * The fields keep their insertion order. A later map with the same key overwrites the earlier
 * value but keeps that key's place.
 */
package com.valratec.mobile.net.http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Collects the url and form fields of one POST.
 */
public class PostFormBuilder {
    private String url;
    private final Map<String, String> params = new LinkedHashMap<>();

    public PostFormBuilder url(String url) {
        this.url = url;
        return this;
    }

    public PostFormBuilder addMapParams(Map<String, String> map) {
        if (map != null) {
            params.putAll(map);
        }
        return this;
    }

    /**
     * The new request keeps this builder's map itself, so fields added after build still reach the
     * request.
     */
    public Lhwl_HttpRequest build() {
        return new Lhwl_HttpRequest(url, params);
    }
}
