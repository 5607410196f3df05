// Stand-in for Facebook's Sharer (shrunk name b_2) and its Result (b_2.a_2).
package com.facebook.share;

public interface b_2 {
    class a_2 {
    }
}
