// Stand-in for Google Play services' OnCompleteListener (shrunk name c).
package com.google.android.gms.e;

public interface c<T> {
    void onComplete(g<T> task);
}
