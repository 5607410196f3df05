/*
 * Exercises the login dialog and auto-login end to end. Each test starts a fresh host and
 * registers accounts directly on the server. It then types into dialog views and taps them,
 * judging results by toasts, by the scripts sent to the game and by which dialogs still show.
 * Views are found by fragment tag and resource name, and every tap first idles the main looper so
 * the SDK's tap guards accept it. Auto-login is steered through the "overssdk_type" preference and
 * an attempt counter that each test resets.
 */
package com.valratec.mobile.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.firebase.messaging.d;
import com.valratec.mobile.HttpRequestCallBack;
import com.valratec.mobile.Lhwl_HttpRequestCenter;
import com.valratec.mobile.Lhwl_Platform;
import com.valratec.mobile.haiwai.Lhwl_MyFirebaseMessagingService;
import com.valratec.mobile.net.net.DomainName;
import com.valratec.mobile.utils.ImageUtils;
import com.valratec.mobile.utils.UtilCom;

import org.cocos2dx.javascript.GameHost;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;

/** Login, guest login, register, logout, switch account and the push red dot, from the start. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private static final String LOGIN = "twLoginDialog";
    /**
     * Raised by one per test. It sets how far the clock jumps and makes account names unique, so
     * accounts made by earlier tests never clash.
     */
    private static int n;
    private GameHost host;

    @Before
    public void start() {
        // The clock starts anew each test while the tap guards keep the last tap's time
        ShadowSystemClock.advanceBy(Duration.ofDays(++n));
        // The auto-login counter lives in the platform singleton, which outlives each test, so it
        // is cleared before every new host starts.
        Lhwl_Platform.getInstance().iAutoLogincount = 0;
        host = new GameHost().start();
    }

    /** A view of the dialog tagged so while it shows, else null. */
    private View view(String tag, String id) {
        DialogFragment f = (DialogFragment) host.activity.getFragmentManager().findFragmentByTag(tag);
        // null covers a missing fragment, a fragment without a dialog and a dialog that is hidden.
        // An assertNull on a view therefore means that dialog is closed.
        return f == null || f.getDialog() == null || !f.getDialog().isShowing() ? null
                : f.getView().findViewById(UtilCom.getIdByName(host.activity, "id", id));
    }

    private void type(String tag, String id, String text) {
        ((TextView) view(tag, id)).setText(text);
    }

    /** Taps after a person's pause (the tap guards) and lets the answer arrive. */
    private void tap(String tag, String id) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        view(tag, id).performClick();
        // The condition is never true, so this always waits the full second for the server's
        // answer to arrive.
        GameHost.waitFor(() -> false, 1000);
    }

    private void openLogin() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Idles first, as tap does, so the game's call is not swallowed by a guard.
        host.call("openLogin", "{}");
    }

    /** The data of the last "login" the script heard, or null. */
    private JSONObject login() throws Exception {
        for (int i = host.scripts.size() - 1; i >= 0; i--) {
            String s = host.scripts.get(i);
            if (s.startsWith("window.running_call(\"login\"")) {
                // The data is the text between the first and last single quote of the call, parsed
                // as JSON. Searching from the end picks the newest login.
                return new JSONObject(s.substring(s.indexOf('\'') + 1, s.lastIndexOf('\'')));
            }
        }
        return null;
    }

    /** Makes an account on the server; answers its uid. */
    private String register(String uname) throws Exception {
        final String[] answer = new String[1];
        // Registers through the request centre without opening any dialog.
        Lhwl_HttpRequestCenter.getInstance().doRegister(uname, "secret1", "1", new HttpRequestCallBack() {
            @Override
            public void httpRequestCallBackListener(String json) {
                answer[0] = json;
            }
        });
        // Waits up to 5 s. If the server never answers, answer stays null and parsing fails the
        // test.
        GameHost.waitFor(() -> answer[0] != null, 5000);
        return new JSONObject(answer[0]).getJSONObject("data").getString("uid");
    }

    /** Logs in through the login dialog; answers the userId the script got. */
    private String loginWith(String uname, String pwd) throws Exception {
        openLogin();
        type(LOGIN, "tw_login_account", uname);
        type(LOGIN, "tw_login_password", pwd);
        tap(LOGIN, "tw_login_button");
        // login() sees every script heard since the host started. A null here means no login at
        // all yet, and after an earlier login this returns that earlier id.
        return login() == null ? null : login().getString("userId");
    }

    @Test
    public void accountLoginThenAutoLoginAfterRestart() throws Exception {
        String uname = "player" + n, uid = register(uname);
        openLogin();
        type(LOGIN, "tw_login_account", "");
        type(LOGIN, "tw_login_password", "");
        // With both fields blank, only the account message shows, because the account is checked
        // first.
        tap(LOGIN, "tw_login_button");
        assertEquals("Please enter an account.", ShadowToast.getTextOfLatestToast());
        type(LOGIN, "tw_login_account", uname);
        tap(LOGIN, "tw_login_button");
        assertEquals("Please enter a password.", ShadowToast.getTextOfLatestToast());
        // A refused password leaves the login dialog open, and the next lines reuse it.
        assertNull(loginWith(uname, "wrong12"));
        assertEquals("Wrong password", ShadowToast.getTextOfLatestToast());

        type(LOGIN, "tw_login_password", "secret1");
        tap(LOGIN, "tw_login_button");
        assertEquals(uid, login().getString("userId"));
        assertFalse(login().getString("token").isEmpty());
        // A successful login closes the login dialog.
        assertNull(view(LOGIN, "tw_login_button"));

        // The app is closed and started again; a new process has no domain probe done and no auto-login tried
        host.controller.pause().stop().destroy();
        Field f = DomainName.class.getDeclaredField("domainName");
        f.setAccessible(true);
        f.set(null, null);
        Lhwl_Platform.getInstance().iAutoLogincount = 0;
        host = new GameHost().start();
        openLogin();
        // With saved credentials, opening login logs in on its own. This waits up to 5 s for the
        // login script instead of typing anything.
        GameHost.waitFor(() -> host.scripts.stream().anyMatch(s -> s.contains("\"login\"")), 5000);
        assertEquals(uid, login().getString("userId"));
        assertNull(view(LOGIN, "tw_login_button"));
        // The float view shown again asks for unread answers and leaves no wait dialog up
        Lhwl_Platform.getInstance().fhwf_startFloatViewService(host.activity);
        // Settling lets the unread-answers request finish before the dialog state is read.
        GameHost.settle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void guestLogin() throws Exception {
        openLogin();
        tap(LOGIN, "tw_login_guest");
        assertTrue(ImageUtils.getStringKeyForValue(host.activity, "overssdk_visitor_account").startsWith("guest_"));
        assertNotNull(login().getString("userId"));
        assertNull(view(LOGIN, "tw_login_button"));
    }

    @Test
    public void registerFromLoginDialog() throws Exception {
        openLogin();
        tap(LOGIN, "tw_login_register");
        type("register", "tw_account_register_account", "newbie" + n);
        type("register", "tw_account_register_password", "secret1");
        type("register", "tw_account_register_password2", "secret1");
        ((CheckBox) view("register", "tw_account_register_is_agree")).setChecked(true);
        tap("register", "tw_register_login_button");
        assertNotNull(login().getString("userId"));
        // Registering logs the new account in and closes both the register and login dialogs.
        assertNull(view("register", "tw_register_login_button"));
        assertNull(view(LOGIN, "tw_login_button"));
    }

    @Test
    public void logoutAndSwitchAccount() throws Exception {
        String uname = "switch" + n;
        register(uname);
        assertNotNull(loginWith(uname, "secret1"));
        ViewGroup content = host.activity.findViewById(android.R.id.content);
        // After login the content view holds the game view plus two SDK views.
        assertEquals(3, content.getChildCount());
        host.call("loginOut_sdk", "{}");
        // Logging out tells the game last, with a bare logout call that carries no data.
        assertEquals("window.running_call(\"logout\")", host.scripts.get(host.scripts.size() - 1));
        // The float view and the welcome tip are gone
        assertEquals(1, content.getChildCount());
        assertNotNull(loginWith(uname, "secret1"));
        // Idles so the switch call clears the tap guard after the second login's tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Lhwl_Platform.getInstance().fhwf_switchAccount(host.activity);
        GameHost.settle();
        assertTrue(host.listener.contains("onSwitchAccount()"));
        // Switching reopens the login dialog with the last account's name filled in.
        assertEquals(uname, ((TextView) view(LOGIN, "tw_login_account")).getText().toString());
    }

    @Test
    public void pushOrNewIntentForCurrentUidShowsRedDot() throws Exception {
        String uname = "push" + n, uid = register(uname);
        assertEquals(uid, loginWith(uname, "secret1"));
        ViewGroup content = host.activity.findViewById(android.R.id.content);
        // The float view is the content's second child, and its second child is the red dot for
        // unread answers.
        ViewGroup floatView = (ViewGroup) content.getChildAt(1);
        View red = floatView.getChildAt(1);
        assertEquals(View.GONE, red.getVisibility());
        Lhwl_MyFirebaseMessagingService service = Robolectric.buildService(Lhwl_MyFirebaseMessagingService.class).create().get();
        // A push for another uid and an intent carrying another uid both leave the dot hidden.
        service.onMessageReceived(new d(Collections.singletonMap("uid", "other"), null));
        host.controller.newIntent(new Intent().putExtra("uid", "other"));
        GameHost.settle();
        assertEquals(View.GONE, red.getVisibility());
        service.onMessageReceived(new d(Collections.singletonMap("uid", uid), null));
        GameHost.settle();
        // Only a push for the logged-in uid shows the dot.
        assertEquals(View.VISIBLE, red.getVisibility());
        // Opening customer service from the float view reads the answers
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The float view's first child opens customer service, which reads the answers and hides
        // the dot.
        floatView.getChildAt(0).performClick();
        GameHost.settle();
        assertEquals(View.GONE, red.getVisibility());
        // An intent carrying the current uid shows the dot again.
        host.controller.newIntent(new Intent().putExtra("uid", uid));
        GameHost.settle();
        assertEquals(View.VISIBLE, red.getVisibility());
    }

    private void autoLogin(String type) {
        // overssdk_type picks the auto-login route. The counter is reset so each call tries
        // auto-login again.
        ImageUtils.setSharePreferences(host.activity, "overssdk_type", type);
        Lhwl_Platform.getInstance().iAutoLogincount = 0;
        openLogin();
    }

    @Test
    public void autoLoginRoutesByStoredLoginType() throws Exception {
        String uname = "auto" + n;
        register(uname);
        ImageUtils.setSharePreferences(host.activity, "overssdk_account", uname);
        ImageUtils.setSharePreferences(host.activity, "overssdk_password", "secret1");
        autoLogin("3");
        // Types 3 and 4 each hand off to another activity for a result, told apart by request
        // codes 64206 and 9001.
        assertEquals(64206, shadowOf(host.activity).getNextStartedActivityForResult().requestCode);
        autoLogin("4");
        assertEquals(9001, shadowOf(host.activity).getNextStartedActivityForResult().requestCode);
        autoLogin("0");
        // Type 0 does no auto-login and shows the login dialog. The dialog is dismissed so the
        // next check sees a fresh one.
        assertNotNull(view(LOGIN, "tw_login_button"));
        ((DialogFragment) host.activity.getFragmentManager().findFragmentByTag(LOGIN)).dismiss();
        // A saved password the server refuses (ret "-5") is cleared and the login dialog shown
        ImageUtils.setSharePreferences(host.activity, "overssdk_password", "wrong12");
        autoLogin("1");
        // Type 1 logs in with the saved account and password. The refused password is wiped, so it
        // is not tried again.
        assertEquals("", ImageUtils.getStringKeyForValue(host.activity, "overssdk_password"));
        assertNotNull(view(LOGIN, "tw_login_button"));
        // No login reached the game.
        assertNull(login());
    }
}
