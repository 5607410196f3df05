/*
 * Walks the user centre from a fresh login dialog. Each test registers or logs in as a guest,
 * opens the centre through host.call and moves through its sub-dialogs by tag, typing into fields
 * and tapping buttons. Static state ties the helpers together: the host, the run counter and the
 * listener's last entry. tap() idles 2.1 s and then settles, and call() also idles first, so every
 * action clears the tap guards. Login state is read from Lhwl_UserInfo, and bind state from the
 * last onBindAccountResult message the game got.
 */
package com.valratec.mobile.dialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.valratec.mobile.net.status.Lhwl_UserInfo;
import com.valratec.mobile.utils.UtilCom;

import org.cocos2dx.javascript.GameHost;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** User centre from the start: change password, bind and unbind mail and phone, guest upgrade. */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {
    static GameHost host;
    /**
     * Counts tests, so each one moves the clock a further hour ahead, past times the static guards
     * recorded.
     */
    static int runs;
    static final String UC = "twUserCenterDialog";

    static Fragment frag(String tag) {
        return host.activity.getFragmentManager().findFragmentByTag(tag);
    }

    static View view(String tag, String id) {
        return frag(tag).getView().findViewById(UtilCom.getIdByName(host.activity, "id", id));
    }

    static void type(String tag, String id, String text) {
        ((TextView) view(tag, id)).setText(text);
    }

    // Waits out the tap guards first, as a person does between taps.
    static void tap(String tag, String id) {
        idle();
        view(tag, id).performClick();
        // settle() lets the dialogs the click opened or closed commit before the next lookup.
        GameHost.settle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
    }

    static void call(String action) {
        idle();
        host.call(action, "{}");
    }

    /** Fills the open register dialog and sends it; password secret1. */
    static void register(String name) {
        idle();
        type("register", "tw_account_register_account", name);
        type("register", "tw_account_register_password", "secret1");
        type("register", "tw_account_register_password2", "secret1");
        ((CheckBox) view("register", "tw_account_register_is_agree")).setChecked(true);
        tap("register", "tw_register_login_button");
        assertEquals(name, Lhwl_UserInfo.getInstance().getUserName());
    }

    /** From the user centre's button: what gets the code, then the code. k: email or mobile. */
    static void bind(String k, String target) {
        call("openUserCenter");
        // k gives both the button id and the dialog tag, so "email" taps tw_uc_email_btn and works
        // in bindemail.
        tap(UC, "tw_uc_" + k + "_btn");
        type("bind" + k, "tw_bind_target_et", target);
        tap("bind" + k, "tw_bind_code_btn");
        // The code is read back from the test server, which keeps the last one it sent.
        type("bind" + k, "tw_bind_code_et", GameHost.server().lastCode());
        tap("bind" + k, "tw_bind_submit_btn");
        // A bind that succeeds closes its dialog.
        assertNull(frag("bind" + k));
    }

    /** Logs out and in again with what the login dialog holds; answers the bind state the game got. */
    static String relogin() {
        call("loginOut_sdk");
        call("openLogin");
        tap("twLoginDialog", "tw_login_button");
        // Waits up to 5 s; if no such message arrives, the return is whatever came last.
        GameHost.waitFor(() -> last().startsWith("onBindAccountResult"), 5000);
        return last();
    }

    static String last() {
        // The newest listener message; the list must not be empty.
        return host.listener.get(host.listener.size() - 1);
    }

    @Before
    public void start() {
        // The host is made before the clock moves, and the login dialog is then opened through
        // call(), which idles first.
        host = new GameHost().start();
        // the clock starts anew each test while the tap guards keep the last tap's time
        ShadowSystemClock.advanceBy(Duration.ofHours(++runs));
        call("openLogin");
    }

    @Test
    public void changePassword() {
        tap("twLoginDialog", "tw_login_register");
        register("cp1");
        call("openUserCenter");
        assertEquals("cp1", ((TextView) view(UC, "tw_uc_account_tv")).getText().toString());
        // A registered account has no upgrade button; the guest test sees it.
        assertEquals(View.GONE, view(UC, "tw_uc_upgrade_btn").getVisibility());
        tap(UC, "tw_uc_change_pwd_btn");
        type("changepsddialog", "tw_old_psd_et", "wrong1");
        type("changepsddialog", "tw_new_psd_et", "newpass2");
        type("changepsddialog", "tw_new_psd_et2", "newpass2");
        tap("changepsddialog", "tw_change_psd_submit_btn");
        // Read at once, since tap() has already settled the failed request.
        assertEquals("Wrong old password", ShadowToast.getTextOfLatestToast());
        type("changepsddialog", "tw_old_psd_et", "secret1");
        tap("changepsddialog", "tw_change_psd_submit_btn");
        assertNull(frag("changepsddialog"));
        // the saved password is the new one: the login dialog's prefilled fields log in
        relogin();
        assertEquals("cp1", Lhwl_UserInfo.getInstance().getUserName());
    }

    @Test
    public void bindAndUnbindFollowTheNextLogin() {
        tap("twLoginDialog", "tw_login_register");
        register("bd1");
        // A fresh account has nothing bound.
        assertTrue(host.listener.contains("onBindAccountResult(false)"));
        bind("email", "bd1@mail.test");
        bind("mobile", "5550101");
        assertEquals("onBindAccountResult(true)", relogin());
        // Tapping an item that is already bound asks for a code in forgetpwcodeDialog; once the
        // code is accepted, the bind dialog is left by its back button.
        for (String k : new String[]{"email", "mobile"}) {
            call("openUserCenter");
            tap(UC, "tw_uc_" + k + "_btn");
            type("forgetpwcodeDialog", "tw_forgetpw_code_edit", GameHost.server().lastCode());
            tap("forgetpwcodeDialog", "tw_forgetpwd_submit_btn");
            assertNull(frag("forgetpwcodeDialog"));
            tap("bind" + k, "tw_sdk_back_iv");
        }
        // With both unbound, the next login reports false again.
        assertEquals("onBindAccountResult(false)", relogin());
    }

    @Test
    public void guestUpgrade() {
        tap("twLoginDialog", "tw_login_guest");
        call("openUserCenter");
        assertEquals(View.VISIBLE, view(UC, "tw_uc_upgrade_btn").getVisibility());
        tap(UC, "tw_uc_upgrade_btn");
        type("accountupgrade", "tw_upgrade_account_et", "up1");
        type("accountupgrade", "tw_upgrade_pwd_et", "uppass1");
        type("accountupgrade", "tw_upgrade_pwd_et2", "uppass1");
        tap("accountupgrade", "tw_upgrade_submit_btn");
        // The game is told of the upgrade.
        assertTrue(host.listener.stream().anyMatch(s -> s.startsWith("onAccountUpgrade")));
        relogin();
        // The upgraded name is the one logged in after relogin.
        assertEquals("up1", Lhwl_UserInfo.getInstance().getUserName());
    }
}
