/*
 * A single PublisherServer runs per process, and every start() points the SDK's lhwl.domain at it
 * unless domain overrides that. start() builds AppActivity through its create step, then wraps the
 * game's listener in a recording proxy. Only after that does it run start, postCreate, resume and
 * visible, so calls that arrive from then on, such as onInitResult, are recorded. Script callbacks
 * reach scripts through the bridge's static listener. Tests then move time only through waitFor,
 * settle and call, which pump the main looper.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import com.valratec.mobile.Lhwl_Platform;
import com.valratec.mobile.haiwai.Lhwl_CallBack;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import publisherserver.PublisherServer;

/**
 * The host's part, as a phone and the game engine would play it: the publisher's server stand-in on
 * loopback, the lhwl.domain setting pointing at it, AppActivity built from the manifest, and a record of
 * every script callback and every call the SDK makes on the game's listener.
 */
public class GameHost {
    /**
     * Static, so every GameHost in the process shares it, including a second host made within one
     * test.
     */
    public static PublisherServer server;
    private static int starts;
    /**
     * CopyOnWriteArrayList lets another thread append while a test streams or indexes the list
     * without ConcurrentModificationException.
     */
    public final List<String> scripts = new CopyOnWriteArrayList<>();
    public final List<String> listener = new CopyOnWriteArrayList<>();
    public boolean echo;
    public ActivityController<AppActivity> controller;
    public AppActivity activity;
    /** When set, the SDK is pointed here instead of at the server stand-in. */
    public String domain;

    public static synchronized PublisherServer server() {
        if (server == null) {
            // Built once per process, on the first call.
            server = PublisherServer.start(0);
        }
        // Set on every call. start() applies its own domain after this, so an override wins for
        // that start.
        System.setProperty("lhwl.domain", server.baseUrl());
        return server;
    }

    /** Starts the activity and waits for the init answer. Each test class runs in a process of its own. */
    public GameHost start() {
        server();
        // The clock starts over each test while the SDK's tap guards keep the last tap's time.
        ShadowSystemClock.advanceBy(Duration.ofHours(++starts));
        if (domain != null) {
            System.setProperty("lhwl.domain", domain);
        }
        if (System.getProperty("log") != null) {
            ShadowLog.stream = System.out;
        }
        // A phone has shared storage mounted, where the store puts the game's expansion file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.addExternalDir("sdcard");
        // A static listener, so a later start replaces where earlier hosts' script lines go.
        Cocos2dxJavascriptJavaBridge.listener = s -> record(scripts, s);
        controller = Robolectric.buildActivity(AppActivity.class).create();
        activity = controller.get();
        // Read after create, so the listener that create registered is the one that gets wrapped.
        final Lhwl_CallBack.TwCallBackListener game = Lhwl_CallBack.getInstance().getCallBackListener();
        Lhwl_CallBack.getInstance().setOversCallback(activity, (Lhwl_CallBack.TwCallBackListener) Proxy.newProxyInstance(
                game.getClass().getClassLoader(), new Class<?>[]{Lhwl_CallBack.TwCallBackListener.class}, (p, m, args) -> {
                    // For example, a call onShareResult(true) is recorded as
                    // "onShareResult(true)". A method with no arguments gets null args and is
                    // recorded as "name()".
                    record(listener, m.getName() + "(" + (args == null ? "" : String.join(", ", Arrays.stream(args).map(String::valueOf).toArray(String[]::new))) + ")");
                    // Forwards to the game's own listener, so the SDK behaves as without the
                    // proxy.
                    return m.invoke(game, args);
                }));
        controller.start().postCreate(null).resume().visible();
        // Init runs once a process: a later start in the same process finds the SDK ready.
        if (!Lhwl_Platform.getInstance().isAPPinit) {
            // Waits up to 15 s for onInitResult.
            waitFor(() -> listener.stream().anyMatch(s -> s.startsWith("onInitResult")), 15000);
        }
        return this;
    }

    private void record(List<String> list, String s) {
        list.add(s);
        if (echo) {
            System.out.println((list == scripts ? "script: " : "listener: ") + s);
        }
    }

    /** Runs the main looper until the condition holds or the time is up; answers the condition. */
    public static boolean waitFor(BooleanSupplier done, long millis) {
        // The deadline is in real time, while each round also moves the shadow clock by 20 ms.
        long end = System.currentTimeMillis() + millis;
        while (true) {
            // The SDK's clock moves with real time, as on a phone (tap guards read it).
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // Checked before the deadline, so a condition that holds at the last round still
            // answers true.
            if (done.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    /** Lets the requests and callbacks in flight settle. */
    public static void settle() {
        // The condition never holds, so this always runs the full 600 ms: about 15 rounds of
        // roughly 40 ms real time each, moving the shadow clock by about 300 ms.
        waitFor(() -> false, 600);
    }

    /** Calls the script entry point as the game script does and lets the SDK's work run. */
    public String call(String action, String data) {
        // The return value is taken before settling, so it is what running_call answered at once,
        // not anything that arrives later.
        String result = AppActivity.running_call(action, data);
        settle();
        return result;
    }
}
