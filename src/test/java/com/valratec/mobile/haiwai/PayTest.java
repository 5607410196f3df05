/*
 * Drives the pay flow from a guest login through to the server's requests. pay() sets the test
 * server's pay flag and sends the game's pay JSON, and the tests then count the server's logged
 * requests, owned purchases, the Budan queue, toasts and listener messages. The flag picks the
 * route: 0 is Google Play billing, 1 the choose dialog and 2 the web pay activity. The SDK's
 * guards are static and outlive each test, so the clock saved in keepClock() is passed again
 * before the next login. before marks where this test's requests begin in the shared server log.
 */
package com.valratec.mobile.haiwai;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.webkit.WebView;

import com.android.billingclient.api.c;
import com.valratec.mobile.Lhwl_Platform;
import com.valratec.mobile.activity.Lhwl_PayActivity;
import com.valratec.mobile.billing2.GooglePlay2;
import com.valratec.mobile.net.service.BaseService;
import com.valratec.mobile.orderSyn.Budan;
import com.valratec.mobile.utils.UtilCom;

import org.cocos2dx.javascript.GameHost;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    // The game's pay JSON, with the keys AppActivity.doPay reads.
    static final String PAY = "{'money':6,'userId':'r1','userName':'Hero','serverId':'2','level':9,'coin':60,'pf':'p','payType':1,"
            + "'productId':'gem60','productName':'Gems','productDesc':'60 gems','callback':'cb','serverName':'S2','dc':'d'}";
    GameHost host;
    int before; // requests the server had before this test logged in

    static long clock; // the SDK's clock at the end of the last test; its tap guards are static

    @After
    public void keepClock() {
        clock = SystemClock.elapsedRealtime();
    }

    // A guest login through the login dialog, as a player does. Robolectric resets the clock for each
    // test, so it is first moved past the last test's time, as a phone's clock only moves on.
    void login() {
        // Idles to 1.1 s past the last test's end: if that test ended at 8000 ms and this one is
        // at 50 ms, it idles 9050 ms to reach 9100. max(0, …) keeps a later clock from idling a
        // negative time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(0, clock + 1100 - SystemClock.elapsedRealtime())));
        // Read before the new host starts, so requests sent during its start count for this test.
        before = GameHost.server().requests().size();
        host = new GameHost().start();
        host.call("openLogin", "");
        tap(host.activity.getFragmentManager().findFragmentByTag("twLoginDialog"), "tw_login_guest");
        // Waits for the login script sent to the game.
        assertTrue(GameHost.waitFor(() -> host.scripts.stream().anyMatch(s -> s.contains("\"login\"")), 5000));
    }

    void tap(Fragment f, String id) {
        tick();
        f.getView().findViewById(UtilCom.getIdByName(host.activity, "id", id)).performClick();
    }

    // Moves the SDK's clock past its 1 s tap and pay guards.
    static void tick() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    long sent(String request) {
        java.util.List<String> all = GameHost.server().requests();
        // Counts exact matches after before. Entries are a path and a word, such as
        // "/sdk/googlepay googlepay", and an empty word leaves "/sdk/order " with a trailing
        // space.
        return all.subList(before, all.size()).stream().filter(request::equals).count();
    }

    void pay(String flag, String product) {
        GameHost.server().setPayFlag(flag);
        tick();
        // tick() comes first so the pay guard accepts this pay.
        host.call("pay", PAY.replace("gem60", product));
    }

    static boolean owned(String token) {
        // Matches the token exactly among the in-app items this chain lists; the tests expect it
        // present while verification is refused and gone once it is consumed.
        return c.a((Context) null).a(null).b().a("inapp").c().stream().anyMatch(p -> p.c().equals(token));
    }

    @Test
    public void googlePlayEndsUnpaidAndFreesTheLock() {
        login();
        pay("0", "gem60");
        // Flag 0 sends one order request.
        assertTrue(GameHost.waitFor(() -> sent("/sdk/order ") == 1, 3000));
        GameHost.settle();
        // the billing flow ended (cancelled, unpaid) and the order lock is free
        assertTrue(GooglePlay2.getInstance().isFinish);
        assertEquals(Lhwl_Platform.GETORDER_END, Lhwl_Platform.GETORDER_STATU);
        // A flow that ends unpaid sends nothing to verify.
        assertEquals(0, sent("/sdk/googlepay googlepay"));
        pay("0", "gem60");
        // A second order goes out, which needs the lock to be free.
        assertTrue(GameHost.waitFor(() -> sent("/sdk/order ") == 2, 3000));
    }

    // A purchase the test set: the flow answers OK with it, the server verifies it and it is consumed.
    @Test
    public void boughtPurchaseIsVerifiedAndConsumed() {
        login();
        c.setPurchaseForTest("gem120", "GPA.1", "tok-ok", "{\"productId\":\"gem120\"}", "sig");
        pay("0", "gem120");
        // One verification request, and the token is no longer owned.
        assertTrue(GameHost.waitFor(() -> sent("/sdk/googlepay googlepay") == 1 && !owned("tok-ok"), 5000));
        // String.valueOf covers a null latest toast; no responseCode toast came.
        assertFalse(String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("responseCode"));
    }

    // Role data, and the Budan queue: a purchase the server refuses stays owned; buying it again gets
    // ITEM_ALREADY_OWNED, which re-sends it, and a loginSuccess submit re-sends it from the queue.
    @Test
    public void submitSendsRoleAndResendsRefusedPurchase() {
        login();
        // This purchase, whose productId is other, is the one the server refuses, so it is queued
        // in Budan.
        c.setPurchaseForTest("gem300", "GPA.2", "tok-bad", "{\"productId\":\"other\"}", "sig");
        pay("0", "gem300");
        assertTrue(GameHost.waitFor(() -> Budan.getInstance().getList().size() == 1, 5000));
        assertEquals(1, sent("/sdk/googlepay googlepay"));
        assertTrue(owned("tok-bad"));
        pay("0", "gem300");
        assertTrue(GameHost.waitFor(() -> sent("/sdk/googlepay googlepay") == 2, 5000));
        // Buying again answers with code 7, and the queued purchase is sent a second time.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("responseCode:7"));
        host.call("submit", "{'type':'loginSuccess','sex':1,'serverId':2,'serverName':'S2','uid':'r1','name':'Hero','level':'9','cash':'5'}");
        assertTrue(GameHost.waitFor(() -> sent("/sdk/event gamedata") == 1, 3000));
        // The submitted role name is saved in the tw_sp preferences.
        assertEquals("Hero", host.activity.getSharedPreferences("tw_sp", 0).getString("roleName", ""));
        // After the submit, the queued purchase is sent a third time and is no longer owned.
        assertTrue(GameHost.waitFor(() -> sent("/sdk/googlepay googlepay") == 3 && !owned("tok-bad"), 5000));
    }

    // Flag 1 opens the choose dialog; the pay lock refuses a pay until it closes; a JSON missing a key pays nothing.
    @Test
    public void chooseDialogHoldsThePayLock() {
        login();
        pay("1", "gem60");
        Fragment dialog = dialog();
        // The lock refuses this pay: no second paystatus request goes out, and the tw_donot_order
        // string is toasted.
        pay("1", "gem60");
        assertEquals(1, sent("/sdk/paystatus pay"));
        assertEquals(host.activity.getString(UtilCom.getIdByName(host.activity, "string", "tw_donot_order")), ShadowToast.getTextOfLatestToast());
        // Closing the dialog frees the lock.
        tap(dialog, "tw_sdk_back_iv");
        tick();
        // Without dc nothing is paid, so the count stays at 1.
        host.call("pay", PAY.replace(",'dc':'d'", ""));
        assertEquals(1, sent("/sdk/paystatus pay"));
        pay("1", "gem60");
        tap(dialog(), "tw_sdk_back_iv");
        // The pay made once the lock was free was accepted, which makes two.
        assertEquals(2, sent("/sdk/paystatus pay"));
    }

    Fragment dialog() {
        // The choose dialog is a fragment tagged chooserecharge, waited for up to 3 s.
        assertTrue(GameHost.waitFor(() -> host.activity.getFragmentManager().findFragmentByTag("chooserecharge") != null, 3000));
        return host.activity.getFragmentManager().findFragmentByTag("chooserecharge");
    }

    // Flag 2: the web pay activity. Under Robolectric its WebView loads nothing, so the test calls the
    // page's "android" interface (the object registered on the WebView) as a pay page does.
    @Test
    public void webPayTellsTheGameSuccessAndFail() throws Exception {
        login();
        pay("2", "gem60");
        // peek leaves the intent in place, so getNextStartedActivity below still returns it.
        assertTrue(GameHost.waitFor(() -> shadowOf(host.activity).peekNextStartedActivity() != null, 3000));
        Intent intent = shadowOf(host.activity).getNextStartedActivity();
        assertEquals(Lhwl_PayActivity.class.getName(), intent.getComponent().getClassName());
        page(intent, "success", "Payment accepted", "6");
        // The success call reports onPayResult(-63) to the game, and fail reports -62.
        assertTrue(GameHost.waitFor(() -> host.listener.contains("onPayResult(-63)"), 2000));
        page(intent, "fail", "Payment cancelled");
        assertTrue(GameHost.waitFor(() -> host.listener.contains("onPayResult(-62)"), 2000));
    }

    void page(Intent intent, String call, String... args) throws Exception {
        // Each call builds a new pay activity from the same intent.
        Lhwl_PayActivity pay = Robolectric.buildActivity(Lhwl_PayActivity.class, intent).setup().get();
        WebView web = pay.findViewById(UtilCom.getIdByName(pay, "id", "pay_web_view_id"));
        String url = shadowOf(web).getLastLoadedUrl();
        // The URL carries cp_data and the product.
        assertTrue(url, url.startsWith(BaseService.URL_DSFPAY) && url.contains("cp_data=") && url.contains("gem60"));
        Object js = shadowOf(web).getJavascriptInterface("android");
        // getData hands the page the order, with its product under productID.
        assertTrue(((String) invoke(js, "getData")).contains("\"productID\":\"gem60\""));
        // The varargs are cast to Object[] so they spread into invoke's parameters instead of
        // passing as one argument.
        invoke(js, call, (Object[]) args);
    }

    static Object invoke(Object o, String name, Object... args) throws Exception {
        // Takes the first declared method with that name, whatever its parameters; setAccessible
        // lets it call one that is not public.
        for (Method m : o.getClass().getDeclaredMethods()) {
            if (m.getName().equals(name)) {
                m.setAccessible(true);
                return m.invoke(o, args);
            }
        }
        // The class itself declares no method with that name.
        throw new NoSuchMethodException(name);
    }
}
