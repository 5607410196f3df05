/*
 * Drives whole SDK screens through a started GameHost under Robolectric. Each test opens a screen
 * through a platform or control-centre entry point, finds its views by fragment tag and resource
 * name, clicks them and checks toasts, texts, loaded URLs or started intents. All helpers share
 * the host made in start(). tap() idles the main looper 400 ms before each click so the SDK's tap
 * guards accept it, and view() waits up to 3 s for the fragment's view, so steps must run in the
 * order a player would take them.
 */
package com.valratec.mobile.dialog;

import static org.cocos2dx.javascript.GameHost.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.valratec.mobile.Lhwl_ControlCenter;
import com.valratec.mobile.Lhwl_Platform;
import com.valratec.mobile.net.model.InitInfo;
import com.valratec.mobile.utils.UtilCom;

import org.cocos2dx.javascript.GameHost;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.TimeZone;

/** Gift centre, like page, language, update, permission tip, terms, notice, time zone, stored records. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * Grows by one for each test, so each clock is pushed further ahead than the last: the third
     * test starts 3 h in, past the second test, which began at 2 h and ran only seconds.
     */
    private static int n;
    private GameHost host;

    @Before
    public void start() {
        // Each test's clock starts anew while the tap guards keep the last test's times
        ShadowSystemClock.advanceBy(Duration.ofHours(++n));
        host = new GameHost().start();
    }

    private View view(String tag, String id) {
        // Both the fragment and its view must exist; if they are still missing after 3 s,
        // frag(tag).getView() below throws.
        waitFor(() -> frag(tag) != null && frag(tag).getView() != null, 3000);
        // Ids are looked up by name at run time through UtilCom, so one id string works for any
        // dialog's layout.
        return frag(tag).getView().findViewById(UtilCom.getIdByName(host.activity, "id", id));
    }

    // Waits out the tap guards, as a person does between taps
    private void tap(String tag, String id) {
        idle();
        view(tag, id).performClick();
    }

    private static void idle() {
        // 400 ms of looper time passes, and posted work due within it runs too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    private Fragment frag(String tag) {
        return host.activity.getFragmentManager().findFragmentByTag(tag);
    }

    private String text(String tag, String id) {
        return ((TextView) view(tag, id)).getText().toString();
    }

    private String lang() {
        // The language code of the configuration's first locale, such as ja.
        return host.activity.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }

    private boolean toast(String text) {
        // Only the latest toast is compared, so an earlier matching toast that a newer one
        // replaced does not count.
        return waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), 5000);
    }

    @Test
    public void giftIsClaimedOnceAndListedInRecords() {
        // Before login the gift centre only toasts, but its dialog is still added, since its close
        // button is tapped next.
        Lhwl_ControlCenter.getInstance().showGiftCenter();
        assertTrue(toast("Please log in"));
        tap("twgiftCenterDialog", "tw_close_btn");
        host.call("openLogin", "{}");
        tap("twLoginDialog", "tw_login_guest");
        // The login shows up as a script sent to the game that contains "login".
        assertTrue(waitFor(() -> host.scripts.stream().anyMatch(s -> s.contains("\"login\"")), 5000));
        Lhwl_ControlCenter.getInstance().showGiftCenter();
        // The list view is kept: the records tap later reuses this same ViewGroup, which then
        // holds one row.
        ViewGroup list = (ViewGroup) view("twgiftCenterDialog", "tw_gift_list");
        assertTrue(waitFor(() -> list.getChildCount() == 3, 5000));
        // The second child of the first gift row is its claim button.
        View claim = ((ViewGroup) list.getChildAt(0)).getChildAt(1);
        claim.performClick();
        assertTrue(waitFor(() -> text("twgiftCenterDialog", "tw_gift_code").matches("Your gift code: G1\\w{8}"), 5000));
        // Skips the 16 characters of "Your gift code: ", which leaves G1 and eight word
        // characters, ten in all.
        String code = text("twgiftCenterDialog", "tw_gift_code").substring(16);
        // A second claim of the same gift is refused with a toast instead of a new code.
        claim.performClick();
        assertTrue(toast("This role already has this gift"));
        tap("twgiftCenterDialog", "tw_gift_records_btn");
        // The records list holds only the one claim, and its first text ends with the code.
        assertTrue(waitFor(() -> list.getChildCount() == 1
                && ((TextView) ((ViewGroup) list.getChildAt(0)).getChildAt(0)).getText().toString().endsWith(code), 5000));
    }

    @Test
    public void likePageOpensFromInitOrToastsWithoutLink() {
        // With the init data's link set, the web dialog loads the test server's /fb/page.
        Lhwl_Platform.getInstance().fhwf_dz(host.activity);
        assertEquals(GameHost.server().baseUrl() + "/fb/page", shadowOf((WebView) view("twwebcommon", "tw_web_view")).getLastLoadedUrl());
        tap("twwebcommon", "tw_close_btn");
        // Clearing the link in the shared InitInfo makes the same call toast instead; idle() first
        // lets the close finish.
        InitInfo.getInstance().getData().setFb_url(null);
        idle();
        Lhwl_Platform.getInstance().fhwf_dz(host.activity);
        assertTrue(toast("The like page link is not set."));
    }

    @Test
    public void chosenLanguageSurvivesNextInit() {
        // Opens the language dialog; the fourth radio child sets ja, as the assertion shows.
        Lhwl_Platform.getInstance().setGameLanguage(host.activity, 1);
        ViewGroup group = (ViewGroup) view("enterChangeLanguageDialog", "tw_language_group");
        group.getChildAt(3).performClick();
        tap("enterChangeLanguageDialog", "tw_ok");
        assertEquals("ja", lang());
        // Cleared so the wait below sees only the new init's result.
        host.listener.clear();
        Lhwl_ControlCenter.getInstance().doInit(host.activity);
        assertTrue(waitFor(() -> host.listener.contains("onInitResult(true)"), 5000));
        // The locale chosen in the dialog is still in force after the re-init.
        assertEquals("ja", lang());
    }

    @Test
    public void updatePromptOpensUpdateUrl() {
        GameHost.server().setUpdateUrl("https://store.example/app");
        Lhwl_ControlCenter.getInstance().doInit(host.activity);
        View update = view("appupdate", "tw_update_btn");
        // Emptied after the prompt is shown, yet the button still opens the URL given at init, so
        // the address is kept from the init answer and not read on click.
        GameHost.server().setUpdateUrl("");
        update.performClick();
        Intent intent = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://store.example/app", intent.getDataString());
    }

    @Test
    public void permissionTipAsksForMissingAndReturnsWhenRefused() {
        // With storage already granted, only phone state is missing, so the tip text and the
        // request name only that permission.
        shadowOf(host.activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Lhwl_ControlCenter.getInstance().showShouquan(host.activity);
        assertTrue(text("twShouquanDialog", "tw_shouquan_content").startsWith("Phone state"));
        tap("twShouquanDialog", "tw_ok");
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE},
                shadowOf(host.activity).getLastRequestedPermission().requestedPermissions);
        // settle() lets the dismissal commit before the fragment is checked gone.
        GameHost.settle();
        assertNull(frag("twShouquanDialog"));
        // A denial handed to the activity brings the tip back.
        host.activity.onRequestPermissionsResult(1101, new String[]{Manifest.permission.READ_PHONE_STATE}, new int[]{PackageManager.PERMISSION_DENIED});
        assertNotNull(view("twShouquanDialog", "tw_ok"));
    }

    @Test
    public void plainScreensShowTheirContent() {
        Lhwl_Platform.getInstance().fhwf_Register(host.activity);
        // Terms and privacy open the same twbigtext dialog with different titles; settle() lets
        // the close finish, so the second open finds a new fragment.
        tap("register", "platformterm_tv");
        assertEquals("Terms of Service", text("twbigtext", "tw_big_text_title"));
        tap("twbigtext", "tw_close_btn");
        GameHost.settle();
        tap("register", "hideformterm_tv");
        assertEquals("Privacy Policy", text("twbigtext", "tw_big_text_title"));
        Lhwl_ControlCenter.getInstance().showNotice(host.activity, "Maintenance", "At noon");
        assertEquals("At noon", text("showNotice", "tw_notice_content"));
        // The default zone is swapped for one with a half-hour offset and restored before the
        // assertion, so a failing check leaves the JVM's zone as it was.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        Lhwl_Platform.getInstance().fhwf_utc(host.activity);
        String utc = text("enterGmtUTCDialog", "tw_gmt_utc_tv");
        TimeZone.setDefault(zone);
        // The zone id is on the first line, followed by its GMT and UTC offsets.
        assertEquals("Asia/Kolkata\nGMT+05:30 (UTC+05:30)", utc);
        // This is a plain Dialog, not a fragment, so ShadowDialog tells whether it opened.
        Lhwl_StoredRecordsDialog.getDefault().showDia(host.activity, 600);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
