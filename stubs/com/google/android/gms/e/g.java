// Stand-in for Google Play services' Task (shrunk name g): an already completed task; listeners run on the main looper.
package com.google.android.gms.e;

import android.os.Handler;
import android.os.Looper;

public class g<T> {
    private final T result;
    private final Exception exception;

    public g(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public g<T> a(final c<T> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
        return this;
    }

    public boolean b() {
        return exception == null;
    }

    public T d() {
        return result;
    }

    public Exception e() {
        return exception;
    }
}
