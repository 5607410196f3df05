/*
 * Covers store links, the in-app review fallback, the back key, reward refusals and once-only
 * event reports. Each test gets a GameHost whose clock has been moved well past earlier taps. The
 * Intent helper viewed takes the next plain started activity and checks that it is a VIEW. The
 * event test counts matching requests logged by the server.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.valratec.mobile.Lhwl_Platform;
import com.valratec.mobile.utils.ImageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Store link, review, reward, event tracking and the back key: store page, in-app review, reward, install and login-page events. */
@RunWith(RobolectricTestRunner.class)
public class PlatformCallsTest {
    private static int n;
    /**
     * Not final, because the event test replaces it with a second start in the same process.
     */
    private GameHost host = start();

    private static GameHost start() {
        ShadowSystemClock.advanceBy(Duration.ofHours(++n)); // the clock starts anew each test; the tap guards keep the last tap
        return new GameHost().start();
    }

    private String viewed() {
        // Removes the started intent it returns. With nothing started it is null, and the next
        // line throws.
        Intent i = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, i.getAction());
        return i.getDataString();
    }

    @Test
    public void goToStoreShowsTheAppsStorePage() {
        host.call("goToStore", "");
        assertEquals("https://play.google.com/store/apps/details?id=" + host.activity.getPackageName(), viewed());
    }

    @Test
    public void inAppReviewOpensTheStore() {
        Lhwl_Platform.getInstance().openGooglePlayInappReview(host.activity);
        assertEquals("market://details?id=" + host.activity.getPackageName(), viewed());
    }

    @Test
    public void backKeyTellsTheGame() {
        // Volume-up first, so the check shows that only the back key gives a script line.
        host.activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        host.activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        GameHost.settle();
        assertEquals("[window.running_call(\"onKeyBack\")]", host.scripts.toString());
    }

    @Test
    public void rewardRefusalsAreToasted() {
        Lhwl_Platform.getInstance().getReWard(7);
        GameHost.settle();
        // Not signed in yet.
        assertEquals("Please log in", ShadowToast.getTextOfLatestToast());
        Lhwl_Platform.getInstance().fhwf_googlelogin(false);
        shadowOf(host.activity).receiveResult(shadowOf(host.activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().putExtra("id", "reward-1"));
        GameHost.settle();
        // Reset so the zero count below shows that the granted reward gave no toast.
        ShadowToast.reset();
        Lhwl_Platform.getInstance().getReWard(7);
        GameHost.settle();
        assertEquals(0, ShadowToast.shownToastCount()); // granted
        Lhwl_Platform.getInstance().getReWard(7);
        GameHost.settle();
        assertEquals("Reward already received", ShadowToast.getTextOfLatestToast());
    }

    private static long events() {
        // Counts the server's logged requests equal to "/sdk/event firebase".
        return GameHost.server().requests().stream().filter("/sdk/event firebase"::equals).count();
    }

    @Test
    public void installAndLoginPageAreReportedOnce() {
        // Waits up to 5 s for the stored overssdk_install flag to read "1".
        GameHost.waitFor(() -> "1".equals(ImageUtils.getStringKeyForValue(host.activity, "overssdk_install")), 5000);
        long before = events();
        host = new GameHost().start(); // started again: the install is recorded
        // Two login-page openings, one second apart.
        for (int i = 0; i < 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            host.call("openLogin", "");
        }
        // Across the restart and both openings, exactly one more event request reaches the server.
        assertEquals(before + 1, events());
    }
}
