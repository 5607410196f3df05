/*
 * Reads the script file line by line and splits each line at its first space into an action and
 * its data. "tap" and "answer" act on the screens; every other action goes through GameHost.call.
 * Before each line the main looper idles for two seconds. After each line the test prints any
 * screen still waiting for a result, a toast newer than the last one printed, and the tags of the
 * open fragments. The expansion file is copied after start and before the first line.
 */
package org.cocos2dx.javascript;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.os.Looper;

import com.valratec.mobile.utils.UtilCom;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The start: runs AppActivity under Robolectric against the server stand-in, then feeds the game
 * script's running_call lines from the file named by -Dscript (one "action {json data}" a line) and
 * prints each return and every script callback and listener call. -Dobb names a zip that is put where
 * the store would have placed the game's expansion file (for unzipPath / unzipNext). Two more kinds of
 * line do what a person does: "tap ID" taps the view of that id name on the SDK's screen on top, and
 * "answer OK" (or any other word for cancel) answers the screen the SDK started for a result.
 * -Dlog prints the SDK's log too.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        GameHost host = new GameHost();
        // Makes GameHost print every script line and listener call as it is recorded.
        host.echo = true;
        // server() is called before start, so the URL prints first and lhwl.domain is already set.
        System.out.println("server stand-in: " + GameHost.server().baseUrl());
        host.start();
        String obb = System.getProperty("obb");
        if (obb != null && !obb.isEmpty()) {
            // Any expansion file already there is overwritten.
            Files.copy(Paths.get(obb), Paths.get(host.activity.getObbFilepath()), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        }
        String script = System.getProperty("script");
        if (script == null || script.isEmpty()) {
            // With no script, the run ends after start and init.
            return;
        }
        // A baseline, so only toasts shown by the script's lines are printed.
        int toasts = ShadowToast.shownToastCount();
        for (String line : Files.readAllLines(Paths.get(script))) {
            line = line.trim();
            // Blank lines and lines starting with "#" are skipped.
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            int space = line.indexOf(' ');
            String action = space < 0 ? line : line.substring(0, space);
            // For example, 'share {"a":1}' gives action "share" and data '{"a":1}'. "openLogin"
            // alone gives data "".
            String data = space < 0 ? "" : line.substring(space + 1).trim();
            // Lines come at a person's pace: the SDK's tap guards see a pause between them.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            if (action.equals("tap")) {
                System.out.println("> tap " + data);
                List<Fragment> open = host.activity.getFragmentManager().getFragments();
                // The last fragment in the list is taken as the screen on top. The view id is
                // resolved by name. A fragment without a view or an unknown name throws
                // NullPointerException.
                open.get(open.size() - 1).getView().findViewById(UtilCom.getIdByName(host.activity, "id", data)).performClick();
                GameHost.settle();
            } else if (action.equals("answer")) {
                System.out.println("> answer " + data);
                // Removes the pending request. With none pending it is null, and the next line
                // throws.
                ShadowActivity.IntentForResult started = shadowOf(host.activity).getNextStartedActivityForResult();
                // Only the exact word "OK" gives RESULT_OK. The answer never carries data.
                shadowOf(host.activity).receiveResult(started.intent, data.equals("OK") ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
                GameHost.settle();
            } else {
                System.out.println("> running_call(" + action + ", " + data + ")");
                System.out.println("return: " + host.call(action, data));
            }
            // peek leaves the request pending for a later answer line.
            ShadowActivity.IntentForResult waiting = shadowOf(host.activity).peekNextStartedActivityForResult();
            if (waiting != null) {
                System.out.println("waiting for: " + waiting.intent);
            }
            // What a person would see: the last toast, and the SDK's screens now open.
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
            System.out.println("screens: " + host.activity.getFragmentManager().getFragments().stream().map(Fragment::getTag).collect(Collectors.toList()));
        }
        // A last settle, so callbacks still in flight are printed.
        GameHost.settle();
    }
}
