/*
 * Signs in with Google and then runs setAvatar twice: first the gallery pick is cancelled, then it
 * returns a 4×4 PNG written to the cache directory. The checks look at the exact sequence of
 * script lines. Fetching the returned URL must give back the same picture.
 */
package com.valratec.mobile.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.valratec.mobile.Lhwl_Platform;

import org.cocos2dx.javascript.GameHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;

/** Avatar: setAvatar -> gallery pick -> upload -> "setAvatarSuccess"; a cancel -> "setAvatarFailed"; downLoadAvatar. */
@RunWith(RobolectricTestRunner.class)
public class AvatarTest {
    @Test
    public void avatar() throws Exception {
        GameHost host = new GameHost().start();
        // Starts the Google sign-in, which is answered on the next line with the id "avatar-1".
        Lhwl_Platform.getInstance().fhwf_googlelogin(false);
        shadowOf(host.activity).receiveResult(shadowOf(host.activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().putExtra("id", "avatar-1"));
        GameHost.settle();
        host.call("downLoadAvatar", ""); // none yet
        File png = new File(host.activity.getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The first pick is a null Intent, answered RESULT_CANCELED. The second points at the PNG
        // file and is answered RESULT_OK.
        for (Intent picked : new Intent[]{null, new Intent().setData(Uri.fromFile(png))}) {
            int k = host.scripts.size();
            host.call("setAvatar", "");
            ShadowActivity.IntentForResult pick = shadowOf(host.activity).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
            shadowOf(host.activity).receiveResult(pick.intent, picked == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, picked);
            // Waits up to 5 s for a new script line past k, so each pick's outcome is recorded
            // before the next setAvatar.
            GameHost.waitFor(() -> host.scripts.size() > k, 5000);
        }
        host.call("downLoadAvatar", "");
        // The uploaded picture's URL (the server stand-in serves uploads under /files/), then the same URL back
        assertEquals("[window.running_call(\"dlAvatarFailed\"), window.running_call(\"setAvatarFailed\")]", host.scripts.subList(1, 3).toString());
        assertTrue(host.scripts.get(3), host.scripts.get(3).matches("window.running_call\\(\"setAvatarSuccess\", '\\{\"avatarUrl\":\"http:.*files.*"));
        // The download answers with the same JSON, with only the action renamed to
        // dlAvatarSuccess.
        assertEquals(host.scripts.get(3).replace("setAvatar", "dlAvatar"), host.scripts.get(4));
        assertEquals(5, host.scripts.size());
        String url = host.scripts.get(4).replaceAll(".*\":\"(.*)\"}'\\)", "$1").replace("\\/", "/");
        assertEquals(4, BitmapFactory.decodeStream(new URL(url).openStream()).getWidth()); // the picked picture
    }
}
