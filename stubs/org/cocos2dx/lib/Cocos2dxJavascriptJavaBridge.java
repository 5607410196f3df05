// Stand-in for the cocos2d-x engine's Cocos2dxJavascriptJavaBridge: evalString hands the script text to the public
// static listener (set by the start runner and tests); returns 1 when a listener took it, else 0.
package org.cocos2dx.lib;

import java.util.function.Consumer;

public class Cocos2dxJavascriptJavaBridge {
    public static Consumer<String> listener;

    /**
     * Runs no script, unlike the engine's native method.
     */
    public static int evalString(String value) {
        Consumer<String> l = listener;
        if (l == null) return 0;
        l.accept(value);
        return 1;
    }
}
