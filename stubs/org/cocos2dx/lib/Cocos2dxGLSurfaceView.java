// Stand-in for the cocos2d-x engine's Cocos2dxGLSurfaceView: a plain GLSurfaceView (no renderer is set here).
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
    /**
     * Skips cocos2d-x's own view setup.
     */
    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
    }
}
