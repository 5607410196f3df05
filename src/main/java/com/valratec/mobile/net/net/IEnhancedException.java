/*
 * Accessors for an exception's code, cause, origin class and origin method, plus attached data
 * that can be removed.
 */
package com.valratec.mobile.net.net;

public interface IEnhancedException {
    Exception getCausalException();

    String getCode();

    Object getDataObject();

    String getOriginClass();

    String getOriginMethod();

    void removeDataObject();
}
