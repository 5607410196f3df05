/*
 * Checks that the mail option of customer service starts an activity with a mailto address and
 * closes the mail dialog, for a guest already logged in through KefuPlayer.
 */
package com.valratec.mobile.dialog.kefu;

import static com.valratec.mobile.dialog.kefu.KefuPlayer.CHOOSE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KefuMailTest {

    @Test
    public void mailOpensMailApp() {
        KefuPlayer p = new KefuPlayer().login();
        p.openKF();
        p.tap(CHOOSE, "tw_kf_email_btn");
        p.tap("enterKFEmailDialog", "tw_kf_mail_btn");
        assertEquals("mailto:support@example.com", shadowOf(p.host.activity).getNextStartedActivity().getDataString());
        assertNull(p.dlg("enterKFEmailDialog"));
    }
}
