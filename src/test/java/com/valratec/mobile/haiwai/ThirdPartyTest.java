/*
 * Drives Google and Facebook sign-in through the SDK's login dialog, and the Facebook share link,
 * against a new GameHost for each test. A test taps a dialog button with tap, then answers the
 * screen the SDK started for a result with answer. Both helpers settle the main looper. The checks
 * then read what GameHost recorded: the script lines (the last one should be the game's "login")
 * and the calls made on the game's listener. Because the clock is moved forward before each start,
 * the SDK's tap guards never treat a tap in one test as too close to a tap in an earlier test.
 */
package com.valratec.mobile.haiwai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.facebook.share.c.b;
import com.valratec.mobile.Lhwl_Platform;
import com.valratec.mobile.net.model.InitInfo;
import com.valratec.mobile.utils.UtilCom;

import org.cocos2dx.javascript.GameHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

/** Google and Facebook login from the login dialog to the game's "login"; the Facebook share link. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyTest {
    /**
     * This counter is static, so it counts across all tests in the class and is pre-incremented.
     * The first start moves the clock 1 hour, the second a further 2 hours, and so on.
     */
    private static int n;
    /**
     * JUnit 4 makes a new instance of the class for each test method, so every test gets its own
     * started AppActivity through this initialiser.
     */
    private final GameHost host = start();

    private static GameHost start() {
        ShadowSystemClock.advanceBy(Duration.ofHours(++n)); // the clock starts anew each test; the tap guards keep the last tap
        return new GameHost().start();
    }

    // Answers the screen started for result (sign-in, share) with RESULT_OK and data; its request code
    private int answer(Intent data) {
        // This call removes the request it returns, so the next call sees the next started screen.
        // If nothing was started it gives null, and the following line throws.
        ShadowActivity.IntentForResult started = shadowOf(host.activity).getNextStartedActivityForResult();
        // Robolectric looks up the request code from this same intent, so the answer reaches the
        // request that was just taken.
        shadowOf(host.activity).receiveResult(started.intent, Activity.RESULT_OK, data);
        GameHost.settle();
        return started.requestCode;
    }

    // Opens the login dialog (logging out) and taps the button
    private void tap(String button) {
        host.call("openLogin", "");
        // The dialog is found by its tag and the button id is resolved from its name at run time.
        // If the dialog is not shown or the name is unknown, this throws NullPointerException.
        host.activity.getFragmentManager().findFragmentByTag("twLoginDialog").getView()
                .findViewById(UtilCom.getIdByName(host.activity, "id", button)).performClick();
    }

    // The userId of the game's last "login"
    private String assertLogin() {
        String last = host.scripts.get(host.scripts.size() - 1);
        // For example, window.running_call("login", '{"userId":"42","token":"ab"... matches.
        // userId must be digits and token must be word characters.
        assertTrue(last, last.matches("window.running_call\\(\"login\", '\\{\"userId\":\"\\d+\",\"token\":\"\\w+\".*"));
        // Captures the digits, for example "42". These are not the "g-1" or "fb-1" given to the
        // sign-in screen, and they are what the saved-login test compares.
        return last.replaceAll(".*userId\":\"(\\d+).*", "$1");
    }

    @Test
    public void googleLogin() {
        tap("tw_login_google");
        // A cancelled sign-in (Google's code 12501) is toasted and logs nobody in.
        assertEquals(9001, answer(new Intent()));
        assertEquals("Login failed.code=12501", ShadowToast.getTextOfLatestToast());
        // No onLoginResult call at all may reach the listener, not even a failed one.
        assertTrue(host.listener.stream().noneMatch(s -> s.startsWith("onLoginResult")));
        tap("tw_login_google");
        assertEquals(9001, answer(new Intent().putExtra("id", "g-1")));
        assertLogin();
    }

    @Test
    public void facebookLogin() {
        tap("tw_login_facebook");
        answer(new Intent().putExtra("userId", "fb-1").putExtra("accessToken", "t"));
        assertLogin();
    }

    @Test
    public void savedGoogleAndFacebookLoginsComeBackWithoutAScreen() {
        for (String button : new String[]{"tw_login_google", "tw_login_facebook"}) {
            tap(button);
            // One answer carries the Google "id" and the Facebook "userId" and "accessToken"
            // extras, so it fits whichever button was tapped.
            answer(new Intent().putExtra("id", "g-3").putExtra("userId", "fb-3").putExtra("accessToken", "t"));
            String uid = assertLogin();
            Lhwl_Platform.getInstance().iAutoLogincount = 0; // as in a new process
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            host.call("openLogin", "");
            // The saved login must start no sign-in screen. The uid it gives must equal the one
            // from the first sign-in.
            assertNull(shadowOf(host.activity).getNextStartedActivityForResult());
            assertEquals(uid, assertLogin());
        }
    }

    private void share(String toast) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); // past the tap guard
        host.call("share", "");
        GameHost.settle();
        // The toast is compared with the string resource of that name, so the check follows the
        // app's text.
        if (toast != null) assertEquals(host.activity.getString(UtilCom.getIdByName(host.activity, "string", toast)), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareLink() throws Exception {
        tap("tw_login_google");
        // Google sign-in is still unanswered here, so share is refused.
        share("tw_please_login"); // not logged in
        // This takes the pending Google sign-in request.
        answer(new Intent().putExtra("id", "g-2"));
        // Cleared so that the next check sees only the lines the share produces.
        host.scripts.clear();
        share(null);
        // peek leaves the share request pending, so answer(null) can still take it.
        assertEquals(GameHost.server().baseUrl() + "/fb/share", shadowOf(host.activity).peekNextStartedActivityForResult().intent.getDataString());
        answer(null);
        assertTrue(host.listener.contains("onShareResult(true)"));
        assertEquals("[window.running_call(\"shareSuccess\")]", host.scripts.toString());
        share(null); // a cancelled share is not passed to the game script
        shadowOf(host.activity).receiveResult(shadowOf(host.activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(GameHost.waitFor(() -> host.listener.contains("onShareResult(false)"), 2000));
        // Still just the shareSuccess line.
        assertEquals(1, host.scripts.size());
        // The game's activity is made anew: the share screen starts from the new one
        GameHost again = new GameHost().start();
        share(null);
        assertEquals("com.facebook.SHARE", shadowOf(again.activity).getNextStartedActivityForResult().intent.getAction());
        // Reads the private field named activity on the object held as shareDialog, through
        // reflection.
        Field started = b.class.getDeclaredField("activity");
        started.setAccessible(true);
        assertSame(again.activity, started.get(Lhwl_FaceBookShareControl.getInstance().shareDialog));
        // With the share URL cleared, share is refused with the sharing_link_notset toast.
        InitInfo.getInstance().getData().setFb_share_url("");
        share("sharing_link_notset");
    }
}
