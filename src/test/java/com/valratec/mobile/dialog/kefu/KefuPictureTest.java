/*
 * Creates an issue with a picture. The picture button starts a picker for result, and the test
 * answers it with a 4×4 PNG written to a temp file. The test then previews the picture, submits,
 * opens the issue and opens its picture row. A width of 4 at both the preview and the chat image
 * shows the same bitmap went all the way through.
 */
package com.valratec.mobile.dialog.kefu;

import static com.valratec.mobile.dialog.kefu.KefuPlayer.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;

import org.cocos2dx.javascript.GameHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class KefuPictureTest {

    @Test
    public void issueWithPicture() throws Exception {
        KefuPlayer p = new KefuPlayer().login();
        p.openKF();
        p.tap(CHOOSE, "tw_kf_online_btn");
        p.tap(LIST, "tw_kf_new_btn");
        p.type(NEW, "tw_kf_describe_edit", "See this");
        p.tap(NEW, "tw_kf_picture_btn");
        // The picker intent is kept so the result can be sent back to the same request.
        Intent pick = shadowOf(p.host.activity).getNextStartedActivityForResult().intent;
        File file = File.createTempFile("kfpic", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answers the picker the way a chosen image would.
        shadowOf(p.host.activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        p.tap(NEW, "tw_kf_picture_iv");
        // The preview dialog shows the picked file at its full 4-pixel width.
        assertEquals(4, width(p.v("Lhwl_KFShowBitMapDialog", "tw_kf_image")));
        p.tap("Lhwl_KFShowBitMapDialog", "tw_kf_image");
        p.tap(NEW, "tw_submit_btn");
        // The confirm dialog is waited for up to 5 s instead of being checked at once.
        assertTrue(GameHost.waitFor(() -> p.dlg("Lhwl_KFOKDialog") != null, 5000));
        GameHost.settle();
        p.click(LIST, "tw_kf_issue_list", 0);
        assertEquals(View.GONE, p.v(CHAT, "tw_kf_rate_btn").getVisibility()); // no answer yet, nothing to rate
        // The picture gets its own chat row after the text row.
        assertTrue(p.texts(CHAT, "tw_kf_chat_list").endsWith("See this|View picture|"));
        p.click(CHAT, "tw_kf_chat_list", 1);
        View image = p.v("enterKFShowImageDialog", "tw_kf_image");
        // The chat image fills in later, so it is polled until its bitmap is 4 wide.
        assertTrue(GameHost.waitFor(() -> width(image) == 4, 5000));
    }
}
