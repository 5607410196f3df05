/*
 * Returns the class unchanged as a Type, ready to pass to JsonUtility.createStrongObjectFromJSON.
 */
package com.valratec.mobile.net.utilss.reflection;

import java.lang.reflect.Type;

public class ReflectionUtils {

    /** The type to give JsonUtility for objects of this class. */
    public static Type discoverType(Class<?> clazz) {
        return clazz;
    }
}
