/*
 * Runs the forgot-password flow end to end, using the shared host and helpers from UserCenterTest.
 * Two accounts are registered, only the first gets a mail bound, and the reset is started for
 * each. The account with nothing bound stops at the account step. A wrong code keeps the flow on
 * the code step, while the server's real code leads to the new-password dialog. Afterwards the
 * saved login entry holds the new password and the login dialog accepts it.
 */
package com.valratec.mobile.dialog;

import static com.valratec.mobile.dialog.UserCenterTest.*;
import static org.junit.Assert.*;

import com.google.gson.Gson;
import com.valratec.mobile.Lhwl_ControlCenter;
import com.valratec.mobile.Lhwl_Platform;
import com.valratec.mobile.net.status.Lhwl_UserInfo;

import org.cocos2dx.javascript.GameHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Forgot password from the game's entry, in a process that never showed the login dialog:
 * account, mail, code, new password; the reset account's saved entry and its login.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest {
    @Test
    public void resetByMailedCode() {
        host = new GameHost().start();
        Lhwl_Platform.getInstance().fhwf_Register(host.activity);
        register("fpa");
        bind("email", "fpa@mail.test");
        // another account is the device's last one
        Lhwl_Platform.getInstance().fhwf_Register(host.activity);
        register("fpb");
        // fpb was registered last, so the reset is exercised for an account other than the
        // device's most recent one.
        Lhwl_Platform.getInstance().fhwf_EnterForgetPwdCenter(host.activity);
        GameHost.settle();
        type("forgetpwaccountDialog", "tw_forgetpw_account_et", "fpb");
        tap("forgetpwaccountDialog", "tw_forgetpw_next_btn");
        assertNull(frag("forgetpwchooseDialog")); // nothing bound to send a code to
        type("forgetpwaccountDialog", "tw_forgetpw_account_et", "fpa");
        tap("forgetpwaccountDialog", "tw_forgetpw_next_btn");
        tap("forgetpwchooseDialog", "tw_forgetpw_mail_btn");
        type("forgetpwcodeDialog", "tw_forgetpw_code_edit", "wrong");
        tap("forgetpwcodeDialog", "tw_forgetpwd_submit_btn");
        assertEquals("Wrong verification code", ShadowToast.getTextOfLatestToast());
        assertNull(frag("Lhwl_ResetPasswordDialog"));
        // The server keeps the last code it sent, and entering it opens the reset dialog.
        type("forgetpwcodeDialog", "tw_forgetpw_code_edit", GameHost.server().lastCode());
        tap("forgetpwcodeDialog", "tw_forgetpwd_submit_btn");
        type("Lhwl_ResetPasswordDialog", "tw_input_newpsd_et", "newpass3");
        type("Lhwl_ResetPasswordDialog", "tw_input_newpsd_et2", "newpass3");
        tap("Lhwl_ResetPasswordDialog", "tw_change_psd_btn");
        assertNull(frag("forgetpwaccountDialog"));
        // The saved login list stores the account as u and its password as p. After the reset,
        // that entry holds the new password.
        assertTrue(new Gson().toJson(Lhwl_ControlCenter.getInstance().getLoginInfos()).contains("{\"u\":\"fpa\",\"p\":\"newpass3\"}"));
        Lhwl_Platform.getInstance().fhwf_switchAccount(host.activity);
        GameHost.settle();
        type("twLoginDialog", "tw_login_account", "fpa");
        type("twLoginDialog", "tw_login_password", "newpass3");
        tap("twLoginDialog", "tw_login_button");
        assertEquals("fpa", Lhwl_UserInfo.getInstance().getUserName());
    }
}
