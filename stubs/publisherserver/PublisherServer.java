// Stand-in for the publisher's server: a small HTTP server on 127.0.0.1 keeping accounts, sessions, codes, orders and gifts in memory.
// Controls (instance): lastCode() = the last verification code made (each is also printed as "code for X: 123456");
// setPayFlag(String) = the bare text answered to do=pay on /sdk/paystatus ("0" Google Play, the default; "1" choose dialog; "2" web pay);
// setUpdateUrl(String) = a non-empty URL makes init answer is_update 1 with it (none by default); requests() = "path do" of every request so far.
// Known app: appid 1001 with key "local-app-key" (the manifest's FF_APP_ID / FF_APP_KEY); signatures are checked as the SDK makes them.
// Uploaded files (multipart file parts) are kept and served at GET /files/N; the form then holds that URL under the part's name.
package publisherserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PublisherServer {

    static class Acct { String uid, uname, pwd, email = "", mobile = "", avatar = ""; boolean guest; }
    static class Sess { String id, uid, code, codeFor, target, codeUid, resetUid; }
    static class Order { String id, uid, product; boolean paid; }

    private static final Map<String, String> APPS = new HashMap<>();
    static { APPS.put("1001", "local-app-key"); }
    private static final String[][] GIFTS = {
            {"1", "Starter pack", "Gold x1000, potion x10"},
            {"2", "Daily pack", "Gold x200"},
            {"3", "Community pack", "Gems x50"}};
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private HttpServer http;
    private String base;
    private final Random rnd = new Random();
    private int seq = 10000, orderSeq;
    private final Map<String, Acct> byName = new HashMap<>(), byUid = new HashMap<>();
    private final Map<String, String> thirdIds = new HashMap<>(), guestByDevice = new HashMap<>(), pushTokens = new HashMap<>();
    private final Map<String, String> roles = new HashMap<>(), deviceAccounts = new HashMap<>();
    private final Map<String, Sess> sessions = new HashMap<>();
    private final Map<String, Order> orders = new HashMap<>();
    private final Map<String, String> giftCodes = new LinkedHashMap<>();
    private final Map<String, Integer> giftRemain = new HashMap<>();
    private final Set<String> rewards = new HashSet<>();
    private final List<byte[]> files = new ArrayList<>();
    private final List<String> fileTypes = new ArrayList<>(), requests = new ArrayList<>();
    private String payFlag = "0", updateUrl = "", lastCode;

    public static PublisherServer start(int port) {
        PublisherServer p = new PublisherServer();
        try {
            p.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        ExecutorService pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "publisher-server"); t.setDaemon(true); return t; });
        p.http.setExecutor(pool);
        p.http.createContext("/", p::serve);
        p.http.start();
        p.base = "http://127.0.0.1:" + p.http.getAddress().getPort();
        for (String[] g : GIFTS) p.giftRemain.put(g[0], 100);
        return p;
    }

    public static void main(String[] args) {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).baseUrl());
    }

    public String baseUrl() { return base; }

    public synchronized String lastCode() { return lastCode; }

    public synchronized void setPayFlag(String flag) { payFlag = flag; }

    public synchronized void setUpdateUrl(String url) { updateUrl = url == null ? "" : url; }

    public synchronized List<String> requests() { return new ArrayList<>(requests); }

    // ---- HTTP plumbing ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            if (path.equals("/")) { send(ex, 200, "text/plain", "ok"); return; }
            if (path.startsWith("/files/")) { sendFile(ex, path.substring(7)); return; }
            if (path.startsWith("/fb/")) { send(ex, 200, "text/html", "<html><body><h3>The game's Facebook page (" + path.substring(4) + ")</h3></body></html>"); return; }
            Map<String, String> form = new HashMap<>();
            parseQuery(ex.getRequestURI().getRawQuery(), form);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            String answer;
            synchronized (this) {
                if (type != null && type.startsWith("multipart/form-data")) parseMultipart(body, type, form);
                else parseQuery(new String(body, StandardCharsets.UTF_8), form);
                requests.add(path + " " + form.getOrDefault("do", ""));
                answer = route(path, form);
            }
            if (answer == null) send(ex, 404, "text/plain", "not found");
            else send(ex, 200, answer.startsWith("<") ? "text/html" : answer.startsWith("{") ? "application/json" : "text/plain", answer);
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e));
        }
    }

    private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
        byte[] b = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(b); }
    }

    private void sendFile(HttpExchange ex, String n) throws IOException {
        byte[] b; String type;
        synchronized (this) {
            int i = n.matches("\\d+") ? Integer.parseInt(n) : -1;
            if (i < 0 || i >= files.size()) { send(ex, 404, "text/plain", "not found"); return; }
            b = files.get(i); type = fileTypes.get(i);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, b.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(b); }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void parseQuery(String q, Map<String, String> form) {
        if (q == null) return;
        for (String pair : q.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            form.put(dec(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : dec(pair.substring(eq + 1)));
        }
    }

    private static String dec(String s) {
        try { return URLDecoder.decode(s, "UTF-8"); } catch (Exception e) { return s; }
    }

    // Minimal multipart: text parts go into the form; a file part is stored and its URL put under the part name.
    private void parseMultipart(byte[] body, String type, Map<String, String> form) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim();
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h), content = part.substring(h + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String name = attr(head, "name");
            if (name == null) continue;
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (attr(head, "filename") == null) { form.put(name, new String(bytes, StandardCharsets.UTF_8)); continue; }
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(head);
            files.add(bytes);
            fileTypes.add(m.find() ? m.group(1) : "application/octet-stream");
            form.put(name, base + "/files/" + (files.size() - 1));
        }
    }

    private static String attr(String head, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    // ---- answers ----

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    static String ok(String msg, Object data) { return GSON.toJson(m("ret", 1, "msg", msg, "data", data)); }

    static String fail(int ret, String msg) { return GSON.toJson(m("ret", ret, "msg", msg, "data", m())); }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String s(Map<String, String> f, String k) { String v = f.get(k); return v == null ? "" : v.trim(); }

    // Common params: sign = MD5(appKey + time).
    private static boolean commonSign(Map<String, String> f) {
        String key = APPS.get(s(f, "appid"));
        return key != null && md5(key + s(f, "time")).equalsIgnoreCase(s(f, "sign"));
    }

    private String route(String path, Map<String, String> f) {
        String act = s(f, "do");
        switch (path) {
            case "/sdk/user": return commonSign(f) ? user(act, f) : fail(0, "Bad signature");
            case "/sdk/event": return commonSign(f) ? event(act, f) : fail(0, "Bad signature");
            case "/sdk/gift": return commonSign(f) ? gift(act, f) : fail(0, "Bad signature");
            case "/sdk/reward": return commonSign(f) ? reward(f) : fail(0, "Bad signature");
            case "/sdk/head": return f.containsKey("sign") && !commonSign(f) ? fail(0, "Bad signature") : head(act, f);
            case "/sdk/issue": return f.containsKey("sign") && !commonSign(f) ? fail(0, "Bad signature") : KefuDesk.handle(f);
            case "/sdk/paystatus": return payStatus(act, f);
            case "/sdk/order": { Object o = makeOrder(f); return o instanceof Order ? ok("ok", m("orderID", ((Order) o).id, "pkey", ((Order) o).product)) : fail(0, (String) o); }
            case "/sdk/googlepay": return commonSign(f) ? googlePay(f) : fail(0, "Bad signature");
            case "/sdk/webpay": return webPay(f);
            case "/sdk/thirdlogin": return thirdLogin(f);
            default: return null;
        }
    }

    // ---- sessions and accounts ----

    private Sess newSession(Acct a) {
        Sess x = new Sess();
        x.id = UUID.randomUUID().toString().replace("-", "");
        x.uid = a == null ? null : a.uid;
        sessions.put(x.id, x);
        return x;
    }

    // The session named by phpsessid (the device's when none), made on first use.
    private Sess sess(Map<String, String> f) {
        String id = s(f, "phpsessid").isEmpty() ? "dev-" + s(f, "uuid") : s(f, "phpsessid");
        return sessions.computeIfAbsent(id, k -> { Sess x = new Sess(); x.id = k; return x; });
    }

    private Acct acct(Sess x) { return x.uid == null ? null : byUid.get(x.uid); }

    // A new account named uname, or prefix + its uid.
    private Acct newAcct(String prefix, String uname, String pwd, boolean guest) {
        Acct a = new Acct();
        a.uid = String.valueOf(++seq);
        a.uname = uname != null ? uname : prefix + a.uid;
        a.pwd = pwd;
        a.guest = guest;
        byName.put(a.uname, a);
        byUid.put(a.uid, a);
        return a;
    }

    // The stored password, or its MD5 (what the SDK sends as type 2).
    private static boolean pwdOk(Acct a, String pwd) {
        return !a.pwd.isEmpty() && (a.pwd.equals(pwd) || md5(a.pwd).equalsIgnoreCase(pwd));
    }

    private String rand(int n, String chars) {
        StringBuilder sb = new StringBuilder();
        while (sb.length() < n) sb.append(chars.charAt(rnd.nextInt(chars.length())));
        return sb.toString();
    }

    private Map<String, Object> loginData(Acct a, String sessionId) {
        return m("uid", a.uid, "uname", a.uname, "sessionid", sessionId, "type", a.guest ? "2" : "1");
    }

    private String makeCode(Sess x, String action, Acct a, String target) {
        x.code = String.format("%06d", rnd.nextInt(1000000));
        x.codeFor = action; x.target = target; x.codeUid = a.uid;
        lastCode = x.code;
        System.out.println("code for " + target + ": " + x.code);
        return ok("A verification code was sent to " + target, m());
    }

    // The account the code was made for, when the code matches; the code is used up.
    private Acct useCode(Sess x, String action, String code) {
        if (x.code == null || !action.equals(x.codeFor) || !x.code.equals(code)) return null;
        x.code = null;
        return byUid.get(x.codeUid);
    }

    private String user(String act, Map<String, String> f) {
        Sess x = sess(f);
        Acct me = acct(x), a;
        String uname = s(f, "uname"), pwd = s(f, "pwd"), newpwd = s(f, "newpwd");
        switch (act) {
            case "init": {
                Sess cur = sessions.get(s(f, "phpsessid"));
                return ok("ok", m("sessionid", (cur != null ? cur : newSession(null)).id, "android_float", "1", "app_lang", "en",
                        "is_update", updateUrl.isEmpty() ? 0 : 1, "update_url", updateUrl, "member_dom", base,
                        "member_dom_arr", Arrays.asList(base), "fb_url", base + "/fb/page", "fb_share_url", base + "/fb/share",
                        "open_hour", "", "p_lelvel", 0, "p_other", 0, "placement_config", Arrays.asList(
                                m("placementId", "ca-app-pub-3940256099942544/5224354917", "adName", "admob", "priority", 1),
                                m("placementId", "VID_HD_16_9_15S_APP_INSTALL#1001_rewarded", "adName", "fb", "priority", 2))));
            }
            case "collectFirebaseToken":
                if (s(f, "firebase_token").isEmpty()) return fail(0, "No token");
                pushTokens.put(s(f, "uuid"), s(f, "firebase_token"));
                return ok("ok", m());
            case "login":
                a = byName.get(uname);
                if (a == null) return fail(0, "Account does not exist");
                if (!pwdOk(a, pwd)) return fail(-5, "Wrong password");
                return ok("Login successful", loginData(a, newSession(a).id));
            case "reg":
                if (uname.isEmpty() || pwd.length() < 6) return fail(0, "Enter an account and a password of at least 6 characters");
                if (byName.containsKey(uname)) return fail(0, "Account already exists");
                a = newAcct(null, uname, pwd, false);
                return ok("Registered", loginData(a, newSession(a).id));
            case "fastreg": {
                // One guest account per device while it stays a guest.
                a = byUid.get(guestByDevice.get(s(f, "uuid")));
                if (a == null || !a.guest) {
                    a = newAcct("guest_", null, rand(8, "abcdefghijkmnpqrstuvwxyz23456789"), true);
                    guestByDevice.put(s(f, "uuid"), a.uid);
                }
                Map<String, Object> d = loginData(a, newSession(a).id);
                d.put("pwd", a.pwd);
                return ok("Guest login successful", d);
            }
            case "password":
                a = byName.containsKey(uname) ? byName.get(uname) : me;
                if (a == null) return fail(0, "Account does not exist");
                if (!pwdOk(a, pwd)) return fail(0, "Wrong old password");
                if (newpwd.length() < 6) return fail(0, "The new password needs at least 6 characters");
                a.pwd = newpwd;
                return ok("Password changed", m("uname", a.uname));
            case "update_account":
                if (me == null || !me.uid.equals(s(f, "uid"))) return fail(0, "Please log in");
                if (!me.guest) return fail(0, "This is not a guest account");
                if (uname.isEmpty() || pwd.length() < 6) return fail(0, "Enter an account and a password of at least 6 characters");
                if (byName.containsKey(uname)) return fail(0, "Account already exists");
                byName.remove(me.uname);
                me.uname = uname; me.pwd = pwd; me.guest = false;
                byName.put(uname, me);
                return ok("Account upgraded", loginData(me, x.id));
            case "get_user_info":
                if (me == null) return fail(0, "Please log in");
                return ok("ok", m("uname", me.uname, "email", me.email, "mobile", me.mobile));
            case "get_user_info_nologin":
                a = byName.get(uname);
                if (a == null) return fail(0, "Account does not exist");
                return ok("ok", m("uname", a.uname, "email", a.email, "mobile", a.mobile));
            case "bind_mail_code":
            case "bind_phone_code": {
                String target = s(f, act.equals("bind_mail_code") ? "mail" : "phone");
                if (me == null) return fail(0, "Please log in");
                if (target.isEmpty()) return fail(0, "Enter where to send the code");
                return makeCode(x, act.replace("_code", ""), me, target);
            }
            case "unbind_mail_code":
            case "unbind_phone_code": {
                if (me == null) return fail(0, "Please log in");
                String target = act.startsWith("unbind_mail") ? me.email : me.mobile;
                if (target.isEmpty()) return fail(0, "Nothing is bound");
                return makeCode(x, act.replace("_code", ""), me, target);
            }
            case "getpwd_mail_code":
            case "getpwd_phone_code": {
                boolean mail = act.equals("getpwd_mail_code");
                a = byName.get(uname);
                if (a == null) return fail(0, "Account does not exist");
                String bound = mail ? a.email : a.mobile, given = s(f, mail ? "mail" : "phone");
                if (bound.isEmpty() || !bound.equalsIgnoreCase(given)) return fail(0, "That " + (mail ? "mail" : "phone") + " is not bound to the account");
                String r = makeCode(x, mail ? "getpwd_mail" : "getpwd_phone", a, bound);
                return mail ? ok("A verification code was sent to " + bound, m("sessionid", x.id)) : r;
            }
            case "bind_mail":
            case "bind_phone":
            case "unbind_mail":
            case "unbind_phone":
                a = useCode(x, act, s(f, "code"));
                if (a == null) return fail(0, "Wrong verification code");
                if (act.endsWith("mail")) a.email = act.startsWith("bind") ? x.target : "";
                else a.mobile = act.startsWith("bind") ? x.target : "";
                return ok(act.startsWith("bind") ? "Bound" : "Unbound", m("email", a.email, "mobile", a.mobile));
            case "getpwd_mail_check":
            case "getpwd_phone_check":
                a = useCode(x, act.replace("_check", ""), s(f, "code"));
                if (a == null) return fail(0, "Wrong verification code");
                x.resetUid = a.uid;
                return ok("Code verified", m("uname", a.uname));
            case "getpwd_mail_reset":
                a = x.resetUid == null ? null : byUid.get(x.resetUid);
                if (a == null) return fail(0, "Verify the code first");
                if (newpwd.length() < 6) return fail(0, "The new password needs at least 6 characters");
                a.pwd = newpwd;
                x.resetUid = null;
                return ok("Password reset", m("uname", a.uname));
            default:
                return fail(0, "Unknown request: " + act);
        }
    }

    private String event(String act, Map<String, String> f) {
        switch (act) {
            case "firebase": return s(f, "event_type").isEmpty() ? fail(0, "No event type") : ok("ok", m());
            case "gamedata":
                roles.put(s(f, "userid"), GSON.toJson(m("dataType", s(f, "dataType"), "serverID", s(f, "serverID"), "serverName", s(f, "serverName"),
                        "roleID", s(f, "roleID"), "roleName", s(f, "roleName"), "roleLevel", s(f, "roleLevel"), "moneyNum", s(f, "moneyNum"))));
                return ok("ok", m());
            case "adjust": return ok("ok", m());
            default: return fail(0, "Unknown request: " + act);
        }
    }

    // ---- pay ----

    private String payStatus(String act, Map<String, String> f) {
        if (act.equals("pay")) {
            // The flag request signs MD5(appid + time + "3"); answered as bare text.
            boolean good = APPS.containsKey(s(f, "appid")) && md5(s(f, "appid") + s(f, "time") + "3").equalsIgnoreCase(s(f, "sign"));
            return good ? payFlag : "-1";
        }
        if (act.equals("updateAcctountByUuid")) {
            if (!commonSign(f)) return fail(0, "Bad signature");
            if (!byName.containsKey(s(f, "uname"))) return fail(0, "Account does not exist");
            deviceAccounts.put(s(f, "uuid"), s(f, "uname"));
            return ok("ok", m());
        }
        return fail(0, "Unknown request: " + act);
    }

    private static String jstr(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject json(String text) {
        try { return JsonParser.parseString(text).getAsJsonObject(); } catch (Exception e) { return null; }
    }

    // An Order, or the reason it was refused.
    private Object makeOrder(Map<String, String> f) {
        Acct a = byUid.get(s(f, "uid"));
        if (a == null || !a.uname.equals(s(f, "username"))) return "Please log in";
        String product = jstr(json(s(f, "cp_data")), "productID");
        if (product.isEmpty()) return "No product";
        Order o = new Order();
        o.id = s(f, "appid") + "-" + System.currentTimeMillis() + "-" + (++orderSeq);
        o.uid = a.uid; o.product = product;
        orders.put(o.id, o);
        return o;
    }

    // Verifies a purchase for a known order, once.
    private String googlePay(Map<String, String> f) {
        Order o = orders.get(s(f, "orderid"));
        if (o == null) return fail(0, "Unknown order");
        if (o.paid) return fail(0, "Order already verified");
        if (s(f, "signed_data").isEmpty()) return fail(0, "No purchase data");
        if (!jstr(json(s(f, "signed_data")), "productId").equals(o.product)) return fail(0, "Purchase does not match the order");
        o.paid = true;
        return ok("Purchase verified", m("orderID", o.id));
    }

    // The web pay page: the order and its amount, and Cancel. It takes no payment, so the order stays unpaid.
    private String webPay(Map<String, String> f) {
        Object o = makeOrder(f);
        JsonObject cp = json(s(f, "cp_data"));
        if (!(o instanceof Order))
            return "<html><body><h3>" + esc((String) o) + "</h3><button onclick=\"android.fail('" + esc((String) o) + "')\">Close</button></body></html>";
        String id = ((Order) o).id;
        return "<html><head><meta name=\"viewport\" content=\"width=device-width\"></head><body style=\"font-family:sans-serif\">"
                + "<h3>Order " + id + "</h3><p>Product: " + esc(jstr(cp, "productID")) + "</p><p>Role: " + esc(jstr(cp, "roleName"))
                + " (" + esc(jstr(cp, "serverName")) + ")</p><p>Amount: <span id=\"m\"></span></p>"
                + "<button onclick=\"android.fail('Payment cancelled')\">Cancel</button>"
                + "<script>var d={};try{d=JSON.parse(android.getData())}catch(e){}document.getElementById('m').textContent=d.money||'';</script>"
                + "</body></html>";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }

    // ---- third-party login ----

    private String thirdLogin(Map<String, String> f) {
        String key = APPS.get(s(f, "appID")), ch = s(f, "channelID"), ext = f.getOrDefault("extension", "");
        if (key == null || !md5("appID=" + s(f, "appID") + "channelID=" + ch + "extension=" + ext + key).equalsIgnoreCase(s(f, "sign")))
            return fail(0, "Bad signature");
        String openid = jstr(json(ext), "openid");
        if (openid.isEmpty()) return fail(0, "No open id");
        Acct a = byUid.get(thirdIds.get(ch + ":" + openid));
        if (a == null) {
            a = newAcct(ch.equals("4") ? "google_" : ch.equals("3") ? "facebook_" : "third" + ch + "_", null, "", false);
            thirdIds.put(ch + ":" + openid, a.uid);
        }
        return ok("Login successful", m("username", a.uname, "sdkUserID", a.uid, "token", newSession(a).id, "type", ch));
    }

    // ---- gifts, reward, avatar ----

    private Map<String, Object> giftItem(String[] g, String code) {
        return m("id", g[0], "key", code == null ? "" : code, "name", g[1], "icon", "", "remark", g[2], "limit_usetime", "2030-12-31",
                "num", "100", "remain", String.valueOf(giftRemain.get(g[0])), "is_get", code == null ? "0" : "1");
    }

    private String gift(String act, Map<String, String> f) {
        if (acct(sess(f)) == null) return fail(0, "Please log in");
        String role = s(f, "serverid") + "|" + s(f, "role_id") + "|";
        List<Object> list = new ArrayList<>();
        switch (act) {
            case "typelist":
            case "recordlist":
                for (String[] g : GIFTS) {
                    String code = giftCodes.get(role + g[0]);
                    if (act.equals("typelist") || code != null) list.add(giftItem(g, code));
                }
                return GSON.toJson(m("ret", 1, "msg", "ok", "total", String.valueOf(list.size()), "data", list));
            case "get":
                for (String[] g : GIFTS) {
                    if (!g[0].equals(s(f, "type_id"))) continue;
                    if (giftCodes.containsKey(role + g[0])) return fail(0, "This role already has this gift");
                    if (giftRemain.get(g[0]) <= 0) return fail(0, "No codes left");
                    String code = "G" + g[0] + rand(8, "ABCDEFGHJKLMNPQRSTUVWXYZ23456789");
                    giftCodes.put(role + g[0], code);
                    giftRemain.put(g[0], giftRemain.get(g[0]) - 1);
                    return ok("Your gift code: " + code, giftItem(g, code));
                }
                return fail(0, "Unknown gift");
            default:
                return fail(0, "Unknown request: " + act);
        }
    }

    private String reward(Map<String, String> f) {
        Acct a = acct(sess(f));
        if (a == null) return fail(0, "Please log in");
        if (!rewards.add(a.uid + "|" + s(f, "server_id") + "|" + s(f, "role_id") + "|" + s(f, "type"))) return fail(0, "Reward already received");
        return ok("Reward sent", m("type", s(f, "type")));
    }

    private String head(String act, Map<String, String> f) {
        Acct a = acct(sess(f)) != null ? acct(sess(f)) : byName.get(s(f, "uname"));
        if (a == null) return fail(0, "Please log in");
        if (act.equals("down_head")) return a.avatar.isEmpty() ? fail(0, "No avatar yet") : ok("ok", m("url", a.avatar));
        if (!act.equals("up_head")) return fail(0, "Unknown request: " + act);
        if (!s(f, "image").startsWith(base + "/files/")) return fail(0, "No image");
        a.avatar = s(f, "image");
        return ok("Avatar saved", m("url", a.avatar));
    }
}
