/*
 * Drives SDK init first against a server that cannot be reached, then against one that refuses the
 * request signature. Each time it checks that the game listener hears failure and that the user
 * sees a toast.
 */
package com.valratec.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.valratec.mobile.utils.UtilCom;

import org.cocos2dx.javascript.GameHost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

/** Init's error paths: init runs once a process, so they have a process of their own. */
@RunWith(RobolectricTestRunner.class)
public class InitFailureTest {

    @Test
    public void initFailuresTellTheGameFalse() throws Exception {
        // With the server down: the net-error toast.
        GameHost down = new GameHost();
        // Binding port 0 takes a free port. Closing the socket at the end of the block leaves that
        // port with no listener, so the later connection is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            down.domain = "http://127.0.0.1:" + closed.getLocalPort();
        }
        down.start();
        assertEquals("[onInitResult(false)]", down.listener.toString());
        assertEquals(down.activity.getString(UtilCom.getIdByName(down.activity, "string", "tw_net_error")), ShadowToast.getTextOfLatestToast());

        // The common params are signed with the app key of the manifest; the server refuses a wrong
        // signature with a message, which is shown.
        Context app = RuntimeEnvironment.getApplication();
        // Changes the app key in the package's manifest metadata, so the signature sent no longer
        // matches what the server expects.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.putString("FF_APP_KEY", "not-the-key");
        GameHost refused = new GameHost().start();
        assertEquals("[onInitResult(false)]", refused.listener.toString());
        assertEquals("Bad signature", ShadowToast.getTextOfLatestToast());
        // Neither failed attempt marks the platform as initialised.
        assertFalse(Lhwl_Platform.getInstance().isAPPinit);
    }
}
