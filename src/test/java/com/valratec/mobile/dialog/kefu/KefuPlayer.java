/*
 * Gives the kefu tests one player. Constructing it starts a GameHost, login() signs in as a guest
 * and openKF() shows customer service. Dialogs are found by fragment tag and views by resource
 * name. tap() and click() first idle the looper 3 s so the tap guards pass, then settle, so the
 * dialogs they open or close are committed before the next lookup.
 */
package com.valratec.mobile.dialog.kefu;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valratec.mobile.Lhwl_Platform;
import com.valratec.mobile.utils.UtilCom;

import org.cocos2dx.javascript.GameHost;

import java.time.Duration;

/** The kefu tests' player: starts the game, logs in as a guest, opens customer service and taps its dialogs. */
class KefuPlayer {
    /**
     * Tags of the choose, issue list, new issue and chat dialogs.
     */
    static final String CHOOSE = "enterKFChooseCenter", LIST = "enterKFOnlineCenter", NEW = "enterKFOnlineCICreate",
            CHAT = "enterKFDiaChatDialog";
    final GameHost host = new GameHost().start();

    KefuPlayer login() {
        host.call("openLogin", "");
        tap("twLoginDialog", "tw_login_guest");
        // Checked right after the tap, which has already settled, for the login call sent to the
        // game's window.running_call.
        assertTrue(host.scripts.stream().anyMatch(s -> s.startsWith("window.running_call(\"login\"")));
        return this;
    }

    void openKF() {
        later();
        Lhwl_Platform.getInstance().fhwf_showCustomerService(host.activity);
        GameHost.settle();
    }

    // The tap guards need time between taps, as a user's would
    static void later() {
        // 3 s of looper time passes, and posted work due within it runs too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    DialogFragment dlg(String tag) {
        return (DialogFragment) host.activity.getFragmentManager().findFragmentByTag(tag);
    }

    View v(String tag, String id) {
        // Throws if no dialog with that tag is shown.
        return dlg(tag).getView().findViewById(UtilCom.getIdByName(host.activity, "id", id));
    }

    void tap(String tag, String id) {
        later();
        v(tag, id).performClick();
        GameHost.settle();
    }

    /**
     * row counts from 0 among the list's children.
     */
    void click(String tag, String list, int row) {
        later();
        ((ViewGroup) v(tag, list)).getChildAt(row).performClick();
        GameHost.settle();
    }

    void type(String tag, String id, String text) {
        ((EditText) v(tag, id)).setText(text);
    }

    /** The texts of a list's rows, each followed by "|". */
    String texts(String tag, String list) {
        ViewGroup group = (ViewGroup) v(tag, list);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < group.getChildCount(); i++) {
            // Each child must be a TextView; two rows a and b give a|b|.
            b.append(((TextView) group.getChildAt(i)).getText()).append('|');
        }
        return b.toString();
    }

    static int width(View image) {
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) image).getDrawable()).getBitmap();
        // The drawable must be a BitmapDrawable; a missing bitmap counts as width 0, which the
        // picture tests wait past.
        return bitmap == null ? 0 : bitmap.getWidth();
    }
}
