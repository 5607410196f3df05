/*
 * Posting to the parent delays the measurement until after layout, when getHitRect returns real
 * bounds.
 */
package com.valratec.mobile.utils;

import android.graphics.Rect;
import android.view.TouchDelegate;
import android.view.View;

public class DealTouchDelegate {

    /**
     * Widens the touch area of view by size px on every side, through its parent.
     */
    public static void expandViewTouchDelegateCom(final View view, final int size) {
        // view must already have a parent View, or the cast or the post fails.
        final View parent = (View) view.getParent();
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect rect = new Rect();
                view.getHitRect(rect);
                // A negative inset grows the rect: size 10 turns a hit rect of 0,0,50,50 into
                // -10,-10,60,60.
                rect.inset(-size, -size);
                // A parent holds only one TouchDelegate, so widening a second child of the same
                // parent replaces the first.
                parent.setTouchDelegate(new TouchDelegate(rect, view));
            }
        });
    }
}
