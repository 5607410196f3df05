/*
 * Follows one customer-service issue from start to end through KefuPlayer. The entry refuses
 * before login, and an empty message is refused without a request. A typed message is created and
 * listed. A reply from KefuDesk lights the float view's red dot. Reading, answering and rating the
 * chat are checked through the list texts and the desk's stored rating.
 */
package com.valratec.mobile.dialog.kefu;

import static com.valratec.mobile.dialog.kefu.KefuPlayer.*;
import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;

import com.valratec.mobile.Lhwl_Platform;
import com.valratec.mobile.floatView.Lhwl_FloatView;

import org.cocos2dx.javascript.GameHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import publisherserver.KefuDesk;

@RunWith(RobolectricTestRunner.class)
public class KefuIssueTest {

    @Test
    public void issueReplyPushAndRating() throws Exception {
        KefuPlayer p = new KefuPlayer();
        p.openKF();
        assertEquals("Please log in first.", ShadowToast.getTextOfLatestToast());
        // The refusal is only a toast; no choose dialog is added.
        assertNull(p.dlg(CHOOSE));
        p.login().openKF();
        p.tap(CHOOSE, "tw_kf_online_btn");
        // An empty list shows one placeholder row, and texts() ends every row with |.
        assertEquals("You have not asked anything yet.|", p.texts(LIST, "tw_kf_issue_list"));
        p.tap(LIST, "tw_kf_new_btn");
        p.tap(NEW, "tw_submit_btn");
        assertEquals("Please write your message first.", ShadowToast.getTextOfLatestToast());
        // The server's request log shows that no create was sent.
        assertFalse(GameHost.server().requests().contains("/sdk/issue create"));
        ((ViewGroup) p.v(NEW, "tw_kf_type_group")).getChildAt(1).performClick();
        p.type(NEW, "tw_kf_describe_edit", "My gems are gone");
        p.tap(NEW, "tw_submit_btn");
        assertNotNull(p.dlg("Lhwl_KFOKDialog"));
        assertNull(p.dlg(NEW));
        String row = p.texts(LIST, "tw_kf_issue_list");
        // The row starts with the type and ends with the message.
        assertTrue(row, row.startsWith("Payment") && row.endsWith("My gems are gone|"));
        p.tap("Lhwl_KFOKDialog", "tw_ok");
        p.tap(LIST, "tw_close_btn");

        // The desk answers; the float view's push request sets the red dot, opening customer service clears it
        KefuDesk.deskReply("1", "We restored them");
        assertEquals(View.GONE, red());
        Lhwl_Platform.getInstance().fhwf_startFloatViewService(p.host.activity);
        GameHost.settle();
        // Starting the float view sends its push request, and settle() lets the answer show the
        // dot.
        assertEquals(View.VISIBLE, red());
        p.openKF();
        assertEquals(View.GONE, red());
        p.tap(CHOOSE, "tw_kf_online_btn");
        // The replied issue stays marked until its chat is opened.
        assertTrue(p.texts(LIST, "tw_kf_issue_list").startsWith("[New reply] Payment"));
        p.click(LIST, "tw_kf_issue_list", 0);
        assertTrue(p.texts(CHAT, "tw_kf_chat_list").contains("We restored them|"));
        p.type(CHAT, "tw_kf_reply_edit", "Thanks!");
        p.tap(CHAT, "tw_kf_send_btn");
        assertTrue(p.texts(CHAT, "tw_kf_chat_list").endsWith("Thanks!|"));
        p.tap(CHAT, "tw_kf_rate_btn");
        ((RatingBar) p.v("enterKFPingFenDialog", "tw_kf_rating")).setRating(4);
        p.tap("enterKFPingFenDialog", "tw_submit_btn");
        // The desk stores the rating as a string.
        assertEquals("4", KefuDesk.rating("1"));
        assertNull(p.dlg("enterKFPingFenDialog"));
        // Reading the conversation marked the answer read
        p.tap(CHAT, "tw_close_btn");
        assertTrue(p.texts(LIST, "tw_kf_issue_list").startsWith("Payment"));
    }

    /**
     * mRedView is private, so it is read by reflection from the float view singleton.
     */
    private static int red() throws Exception {
        Field f = Lhwl_FloatView.class.getDeclaredField("mRedView");
        f.setAccessible(true);
        return ((View) f.get(Lhwl_FloatView.getInstance())).getVisibility();
    }
}
