/*
 * Creates a new Gson on each call and returns the result untyped, so callers cast it to the type
 * they passed.
 */
package com.valratec.mobile.net.utilss.json;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class JsonUtility {

    /** Maps the JSON text onto an object of the given type. */
    public static Object createStrongObjectFromJSON(Type type, String json) {
        return new Gson().fromJson(json, type);
    }
}
