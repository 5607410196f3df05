/*
 * Gives the game one lazily created instance to forward its lifecycle, intent, activity-result and
 * GL view events to. Every forwarded call returns at once with no effect, so callers may invoke
 * them in any order.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

/**
 * The game's hook for third-party SDK lifecycle calls. No such SDK is wired in, so each call does nothing.
 */
public class SDKWrapper {
    private static SDKWrapper instance;

    public static SDKWrapper getInstance() {
        // Created on the first call and kept for the life of the process, with no reset.
        if (instance == null) {
            instance = new SDKWrapper();
        }
        return instance;
    }

    public void init(Context context) {
    }

    public void setGLSurfaceView(GLSurfaceView view, Context context) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onBackPressed() {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onPause() {
    }

    public void onRestart() {
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onStart() {
    }

    public void onStop() {
    }
}
