/*
 * Checks running_call actions that answer from the phone and its files alone: device info, the
 * expansion-file path in the init context, and stepwise unzipping. Each test starts its own
 * GameHost and reads the JSON string that GameHost.call returns.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The game-side calls that need no server. */
@RunWith(RobolectricTestRunner.class)
public class GameCallsTest {

    @Test
    public void deviceInfoDescribesThePhone() throws Exception {
        GameHost host = new GameHost().start();
        JSONObject info = new JSONObject(host.call("getDeviceInfo", ""));
        assertEquals(android.os.Build.MODEL, info.getString("model"));
        assertEquals(android.os.Build.VERSION.RELEASE, info.getString("version"));
        // Robolectric gives no device id here, so the field comes back empty.
        assertEquals("", info.getString("deviceId"));
    }

    @Test
    public void initContextNamesTheExpansionFileOnlyWhenItExists() throws Exception {
        GameHost host = new GameHost().start();
        String obb = host.activity.getObbFilepath();
        // Removed first, so the null check below does not depend on files left by earlier tests.
        new File(obb).delete();
        assertTrue(new JSONObject(host.call("getInitContext", "")).isNull("obbPath"));
        // A one-byte file is enough for obbPath to be named.
        Files.write(new File(obb).toPath(), new byte[]{1});
        assertEquals(obb, new JSONObject(host.call("getInitContext", "")).getString("obbPath"));
        // removeObbPath deletes it again.
        host.call("removeObbPath", "");
        assertFalse(new File(obb).exists());
    }

    @Test
    public void unzipExtractsTheExpansionFileStepByStep() throws Exception {
        GameHost host = new GameHost().start();
        // The zip holds a directory entry, a.txt (5 bytes), an entry that climbs out with "..",
        // and b.txt (6 bytes).
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(host.activity.getObbFilepath()))) {
            zip.putNextEntry(new ZipEntry("assets/"));
            zip.putNextEntry(new ZipEntry("assets/a.txt"));
            zip.write("hello".getBytes());
            zip.putNextEntry(new ZipEntry("../outside.txt"));
            zip.write("no".getBytes());
            zip.putNextEntry(new ZipEntry("b.txt"));
            zip.write("world!".getBytes());
        }
        File out = new File(host.activity.getFilesDir(), "game/res");
        // A file left cut short by an earlier, interrupted run is written over.
        new File(out, "assets").mkdirs();
        // Two bytes, where the full file has five.
        Files.write(new File(out, "assets/a.txt").toPath(), "he".getBytes());
        assertEquals("", host.call("unzipPath", "{\"zip\":\"" + out.getPath() + "\"}"));
        // The first call extracted only the directory entry; one more step writes a.txt.
        assertEquals("{\"size\":5}", host.call("unzipNext", "{\"count\":1}"));
        assertEquals("hello", new String(Files.readAllBytes(new File(out, "assets/a.txt").toPath())));
        // A count of 0 means 5 steps: the entry outside the target is skipped, then the end.
        assertEquals("{\"size\":11,\"isOver\":true}", host.call("unzipNext", "{\"count\":0}"));
        assertTrue(new File(out, "b.txt").exists());
        // out is files/game/res, so "../outside.txt" would have landed in files/game.
        assertFalse(new File(out.getParentFile(), "outside.txt").exists());
    }
}
