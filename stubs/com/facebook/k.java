// Stand-in for Facebook's FacebookException (shrunk name k).
package com.facebook;

public class k extends RuntimeException {
    public k(String message) {
        super(message);
    }
}
