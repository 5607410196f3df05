// Stand-in for Facebook's FacebookCallback (shrunk name h).
package com.facebook;

public interface h<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(k error);
}
