// Stand-in for the app's API server (every *.example host): user state in memory, market data computed from server-data.json.
package com.jalbevia.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One HttpHandler serves every path. handle() turns the query string, a form body or a JSON body
 * into one JSONObject q. route() then dispatches on the first path segment while holding this
 * object's lock, and the section methods read and change the shared maps. reset() rebuilds all of
 * that state from /server-data.json. Market numbers are never stored: each request recomputes them
 * from the seed trades, the bids and asks, and the time elapsed since loadTime.
 */
public class StubServer implements HttpHandler {
    /** K-line type codes sent by the app and their bar length in seconds (0 is also the time line). */
    static final int[] PERIOD_CODES = {0, 3, 10, 9, 2, 1, 4, 7, 11, 12, 13, 14, 15};
    /**
     * Parallel to PERIOD_CODES, index for index. For example, code 2 sits at index 4, so its bar
     * is 900 seconds long, and code 7 sits at index 7, giving 7200 seconds.
     */
    static final int[] PERIOD_SECONDS = {60, 180, 300, 600, 900, 1800, 3600, 7200, 14400, 21600, 43200, 86400, 604800};

    /**
     * The one instance that start() hands out. stop() sets it back to null, so the next start()
     * binds again.
     */
    private static StubServer running;
    private HttpServer http;
    /**
     * Set when port 80 is already taken. Such an instance has no HttpServer and no data of its
     * own, and its reset() forwards to the process that holds the port.
     */
    private boolean remote;
    private JSONObject data;
    /**
     * pairs is keyed "coin:market" and keeps the order of server-data.json, which is the order of
     * marketList and of the unfiltered tickers. users is keyed by userid.
     */
    private final Map<String, JSONObject> pairs = new LinkedHashMap<>(), users = new LinkedHashMap<>();
    /**
     * Maps a push id to the userid it was bound to, or to "" when it was bound without a login.
     * Binding the same push id again overwrites the entry.
     */
    private final Map<String, String> pids = new HashMap<>();
    /**
     * Maps a device id string to the numeric mphoneId issued for it from nextId.
     */
    private final Map<String, Long> devices = new HashMap<>();
    /**
     * Counts addappstatics calls per mphoneId.
     */
    private final Map<Long, Integer> launches = new HashMap<>();
    /**
     * Chat messages {from, msg} per room name. A room gets an entry the first time its page is
     * viewed.
     */
    private final Map<String, JSONArray> chats = new HashMap<>();
    /**
     * Epoch seconds at the last reset(). The first element of each seed trade row is an age in
     * seconds, and a trade's time is loadTime minus that age.
     */
    private long loadTime;
    /**
     * One counter shared by new users, alarms, history entries, links, addresses and devices, so
     * ids never collide across these kinds. It restarts at 2001 on every reset().
     */
    private long nextId;

    public static synchronized StubServer start() {
        if (running != null)
            return running;
        StubServer s = new StubServer();
        try {
            s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        } catch (BindException e) {
            // served by another class loader or process: reset() goes over HTTP
            s.remote = true;
            // The remote instance is cached as well, so later start() calls return it. On that
            // instance stop() only clears running.
            return running = s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // The data is loaded before the context is registered and the server started, so the first
        // request already sees the seed state.
        s.reset();
        s.http.createContext("/", s);
        // A cached pool handles requests on many threads. Their work is still serialised, because
        // route() runs under the same lock as reset() and stop().
        s.http.setExecutor(Executors.newCachedThreadPool());
        s.http.start();
        return running = s;
    }

    public synchronized void stop() {
        if (http != null)
            http.stop(0);
        running = null;
    }

    /**
     * In remote mode a POST goes to /stub/reset on the server that holds the port. Opening the
     * input stream sends the request and waits for the reply.
     */
    public synchronized void reset() {
        try {
            if (remote) {
                HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1/stub/reset").openConnection();
                c.setRequestMethod("POST");
                c.getInputStream().close();
                return;
            }
            // If the resource is not on the classpath, in is null. The resulting exception is
            // caught below and rethrown as IllegalStateException.
            try (InputStream in = StubServer.class.getResourceAsStream("/server-data.json")) {
                data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
            pairs.clear();
            users.clear();
            pids.clear();
            devices.clear();
            launches.clear();
            chats.clear();
            // Taken before any request can compute stats, because every trade time and every 24 h
            // window is measured against it.
            loadTime = now();
            nextId = 2001;
            // Trades are sorted by ascending age, so index 0 is the newest trade. Bids are sorted
            // by descending price and asks by ascending price, so index 0 of each side is the best
            // quote. stats() relies on this order.
            for (JSONObject p : list(data.getJSONArray("pairs"))) {
                p.put("trades", sorted(p.getJSONArray("trades"), 1)).put("bids", sorted(p.getJSONArray("bids"), -1))
                        .put("asks", sorted(p.getJSONArray("asks"), 1));
                pairs.put(p.getString("coin") + ":" + p.getString("market"), p);
            }
            // Seed accounts keep their own userid. newUser() overwrites the settings and lists
            // with defaults.
            for (JSONObject a : list(data.getJSONArray("accounts")))
                newUser(a);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Blocks forever by joining its own thread. The server threads do the work.
     */
    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("StubServer listening on 127.0.0.1:80");
        Thread.currentThread().join();
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Object out;
        try {
            // Query pairs are put after the JSON body, so a query key replaces a body key of the
            // same name, and every query value is a string. A pair with no '=' or an empty name is
            // skipped. Example: "?userid=2001" with form body "coin=btc" gives {userid:"2001",
            // coin:"btc"}.
            JSONObject q = new JSONObject();
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            String query = ex.getRequestURI().getRawQuery();
            if (body.startsWith("{"))
                q = new JSONObject(body);
            else if (!body.isEmpty()) // a web form
                query = query == null ? body : query + "&" + body;
            for (String kv : query == null ? new String[0] : query.split("&")) {
                int i = kv.indexOf('=');
                if (i > 0)
                    q.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
            // This is the same monitor as reset() and stop(), so a reset cannot run in the middle
            // of a request.
            synchronized (this) {
                out = route(ex, q);
            }
        } catch (Exception e) {
            // Any exception, including a missing JSON key in a section method, is answered with
            // status 200 and {success:false, error:<exception text>}.
            out = "{\"success\":false,\"error\":" + JSONObject.quote(String.valueOf(e)) + "}";
        }
        String type = "application/json; charset=UTF-8";
        byte[] b = new byte[0];
        // The content type follows the result's class. Every byte[] is labelled image/png, and
        // that includes the zip from apk().
        if (out instanceof byte[]) {
            b = (byte[]) out;
            type = "image/png";
        } else if (out instanceof StringBuilder) {
            b = out.toString().getBytes(StandardCharsets.UTF_8);
            type = "text/html; charset=UTF-8";
        } else if (out != null)
            b = out.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        boolean head = ex.getRequestMethod().equals("HEAD");
        // A null result means no route matched: status 404 with an empty body. For HEAD, -1 tells
        // HttpServer that no body follows.
        ex.sendResponseHeaders(out == null ? 404 : 200, head ? -1 : b.length);
        try (OutputStream os = ex.getResponseBody()) {
            if (!head)
                os.write(b);
        }
    }

    private Object route(HttpExchange ex, JSONObject q) throws Exception {
        String path = ex.getRequestURI().getPath(), uid = q.optString("userid");
        // An unknown non-empty userid fails every route here, including the ones that need no
        // login. Without a userid, u is null.
        if (!uid.isEmpty() && !users.containsKey(uid))
            return obj("errorCode", 1, "success", false, "error", "login expired");
        JSONObject u = users.get(uid);
        // The path splits at its second slash. "/warm/setWarm.php" gives the section "/warm" and
        // the name "setWarm.php". "/direct/android/marketinfo.php" gives the name
        // "android/marketinfo.php". A path with no second slash, such as "/lschnl", is switched on
        // whole with an empty name.
        int cut = path.indexOf('/', 1);
        String name = cut < 0 ? "" : path.substring(cut + 1);
        switch (cut < 0 ? path : path.substring(0, cut)) {
            case "/user": return user(name, q, u);
            case "/warm": return warm(name, q, u);
            case "/market": return market(name, q, u);
            case "/direct": return direct(name, q, u);
            case "/tool": return tool(name, q, u);
            case "/block": return block(name, q, u);
            // String.valueOf turns a missing Host header into "null", which news() reads as a host
            // that is not the API host.
            case "/news": return news(name, q, String.valueOf(ex.getRequestHeaders().getFirst("Host")));
            case "/do": return app(name, q);
            case "/lschnl": return rooms();
            case "/img": return image(name);
            case "/apk": return apk();
            case "/reg": return register(q, ex.getRequestMethod().equals("POST"));
            // Any path in the /stub section resets the state.
            case "/stub":
                reset();
                return ok();
            case "/":
                // Only the bare path "/" lands here. A POST deletes alarm history, and any other
                // method renders the chat page.
                return ex.getRequestMethod().equals("POST") ? deleteHistory(q, u)
                        : chat(q, String.valueOf(ex.getRequestHeaders().getFirst("Cookie")));
        }
        return null;
    }

    /** The update package: a zip that names the server's latest version. */
    private byte[] apk() throws Exception {
        // A zip holding one entry, version.txt, whose content is the version string of the seed
        // "version" object.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write(data.getJSONObject("version").getString("version").getBytes(StandardCharsets.UTF_8));
        }
        return bytes.toByteArray();
    }

    // ---- account, settings, push ----

    private Object user(String name, JSONObject q, JSONObject u) throws Exception {
        // These two names work without a login. Every other name needs a known user.
        if (name.equals("mobileLogin"))
            return login(q);
        if (name.equals("bindPidUid"))
            return q.optString("pid").isEmpty() ? fail("no push id") : bindPid(q.optString("pid"), u);
        if (u == null)
            return fail("login required");
        switch (name) {
            case "loadState":
                return ok().put("data", obj("ews_state", u.getBoolean("ews_state"), "email_state", u.getBoolean("email_state"),
                        "rate_state", u.getInt("rate_state"), "rate_user", num(u.getDouble("rate_user"))));
            case "logout":
                // Collection.remove on the values view drops just one push id bound to this
                // userid. Any further ids bound to it stay.
                pids.values().remove(u.getString("userid"));
                return ok();
            case "bindEmail":
                String email = q.optString("email");
                if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))
                    return fail("invalid e-mail address");
                // email_verify goes to 2 and the alerts are switched off until verifyEmail sets it
                // to 1. switchEmailState accepts only 1.
                u.put("email", email).put("email_verify", 2).put("email_state", false);
                return ok().put("error", "a verification mail was sent to " + email);
            case "verifyEmail": // the link of the verification mail
                if (!q.optString("email").equals(u.optString("email")))
                    return fail("e-mail address changed");
                u.put("email_verify", 1);
                return ok();
            case "emailInfo":
                return ok().put("data", obj("state", u.getInt("email_verify"), "email", u.optString("email")));
            case "switchEmailState":
                if (u.getInt("email_verify") != 1)
                    return fail("e-mail not verified");
                u.put("email_state", q.optInt("state") == 1);
                return ok();
            case "setCurRate":
                // A missing rate reads as NaN, and NaN > 0 is false. So a missing rate is rejected
                // along with 0 and negatives.
                if (!(q.optDouble("rate") > 0))
                    return fail("invalid rate");
                u.put("rate_user", q.optDouble("rate"));
                return ok();
            case "selectRate":
                // The flag is stored unchecked. ticker() uses the user's own rate only when this
                // flag is exactly 1.
                u.put("rate_state", q.optInt("flag"));
                return ok();
        }
        return null;
    }

    private JSONObject login(JSONObject q) throws Exception {
        JSONObject u = null;
        String p = q.optString("p");
        // With t=2, p is "account;password", split at the first ';'. The password is compared
        // literally with the stored "pw", which for registered accounts is the lowercase MD5 hex.
        // An empty account (i == 0) never matches, and when several users match, the last one
        // wins.
        if (q.optInt("t") == 2) {
            int i = p.indexOf(';');
            for (JSONObject o : users.values())
                if (i > 0 && p.substring(0, i).equals(o.optString("account")) && p.substring(i + 1).equals(o.optString("pw")))
                    u = o;
            if (u == null)
                return obj("userid", "", "error", "wrong account or password");
        } else {
            if (p.isEmpty() || q.optString("o").isEmpty())
                return obj("userid", "", "error", "third-party login refused");
            // For third-party logins the key is "<c>:<p>". For example, c=1 and p "abc" give
            // "1:abc". An unknown key creates a new user, and the token o is saved on every login.
            String openid = q.optInt("c") + ":" + p;
            for (JSONObject o : users.values())
                if (openid.equals(o.optString("openid")))
                    u = o;
            if (u == null)
                u = newUser(obj("userid", String.valueOf(nextId++), "openid", openid));
            u.put("token", q.optString("o"));
        }
        String pid = q.optString("pid");
        // A push id of exactly "jpush" is not bound.
        if (!pid.isEmpty() && !pid.equals("jpush"))
            bindPid(pid, u);
        // Only users with an "account" field get an avatar URL. The /img path of that URL is
        // answered by image().
        String avatar = u.has("account") ? "http://static.quotes.example/img/avatar" + u.getString("userid") + ".png" : "";
        // On failure the userid is "" and an error is set. On success no error field is sent.
        return obj("userid", u.getString("userid"), "username", u.optString("username"), "avatar", avatar);
    }

    /** The registration page (www.pricewatch.example/reg): a form; its POST creates the account and hands the user
     *  to the app's JS interface `jalbevia` as the login reads it. */
    private StringBuilder register(JSONObject q, boolean post) throws Exception {
        // The error checks run in order, and a later one replaces an earlier one. A duplicate
        // phone is reported only when the phone has 11 digits and the password has at least 6
        // characters.
        String phone = q.optString("phone"), pw = q.optString("password"), error = null;
        if (post) {
            for (JSONObject o : users.values())
                if (phone.equals(o.optString("account")))
                    error = "this phone number is already registered";
            if (!phone.matches("\\d{11}"))
                error = "the phone number must have 11 digits";
            else if (pw.length() < 6)
                error = "the password must have at least 6 characters";
            if (error == null) {
                // The password is stored as lowercase MD5 hex, two digits per byte. That hex
                // string is what a t=2 login must send after the ';'.
                StringBuilder hex = new StringBuilder();
                for (byte b : MessageDigest.getInstance("MD5").digest(pw.getBytes(StandardCharsets.UTF_8)))
                    hex.append(String.format("%02x", b));
                String name = q.optString("name").isEmpty() ? phone : q.optString("name");
                JSONObject u = newUser(obj("userid", String.valueOf(nextId++), "account", phone, "pw", hex, "username", name));
                // JSONObject.quote makes the user JSON a double-quoted JS string literal. The page
                // calls onRegister("{\"userid\":\"2001\",...}") with that string.
                return new StringBuilder("<html><body>Registered<script>window.jalbevia.onRegister(")
                        .append(JSONObject.quote(obj("userid", u.getString("userid"), "username", name).toString()))
                        .append(")</script></body></html>");
            }
        }
        // This runs for a GET and for a rejected POST. The phone is echoed back escaped, the
        // password is never echoed, and the error line is empty for a GET.
        return new StringBuilder("<html><body><p>").append(error == null ? "" : esc(error))
                .append("</p><form method=post><input name=phone value=\"").append(esc(phone))
                .append("\"><input name=password type=password><input name=name><button>Register</button></form></body></html>");
    }

    private JSONObject bindPid(String pid, JSONObject u) throws Exception {
        pids.put(pid, u == null ? "" : u.getString("userid"));
        return ok();
    }

    private JSONObject newUser(JSONObject u) throws Exception {
        // put replaces any of these keys a seed account already had. The default custom list is
        // copied through a string round trip, so each user edits a separate array.
        u.put("ews_state", true).put("email_state", false).put("rate_state", 0).put("rate_user", data.getDouble("rate"))
                .put("email_verify", u.has("email") ? 1 : 0).put("custom", new JSONArray(data.getJSONArray("custom").toString()))
                .put("links", new JSONArray()).put("addrs", new JSONArray()).put("alarms", new JSONArray())
                .put("history", new JSONArray());
        users.put(u.getString("userid"), u);
        return u;
    }

    // ---- price alarms and their history ----

    private Object warm(String name, JSONObject q, JSONObject u) throws Exception {
        // No login is needed. Every user's history is scanned, and every entry whose id equals
        // msgid gets the receive time.
        if (name.equals("receiveTime")) {
            for (JSONObject o : users.values())
                for (JSONObject h : list(o.getJSONArray("history")))
                    if (h.optString("id").equals(q.optString("msgid")))
                        h.put("receive_time", q.optLong("time"));
            return ok();
        }
        if (u == null)
            return fail("login required");
        // These three request fields describe every alarm this request adds or lists. Each "add"
        // entry supplies only its own type, thresholds and mk_cmp.
        String coin = q.optString("coin"), market = q.optString("market"), type = q.optString("price_type");
        switch (name) {
            case "set_ews":
                u.put("ews_state", q.optBoolean("state"));
                break;
            case "getMarketWarm.php":
            case "getMarketMultiWarm":
                // Multi alarms are listed trimmed to id, type, gap and the comparison market's
                // title. Single alarms are sent whole, internal fields like "multi" and "fired"
                // included.
                boolean multi = name.equals("getMarketMultiWarm");
                JSONArray out = new JSONArray();
                for (JSONObject a : list(u.getJSONArray("alarms")))
                    if (a.getBoolean("multi") == multi && a.getString("coin").equals(coin) && a.getString("market").equals(market)
                            && a.getString("price_type").equals(type))
                        out.put(multi ? obj("id", a.get("id"), "type", a.get("type"), "gap", a.get("gap"), "mk_cmp", title(a.getString("mk"))) : a);
                return ok().put("data", out);
            case "setWarm.php":
            case "setMultiWarm.php":
                Set<String> del = new HashSet<>();
                for (int i = 0; q.optJSONArray("del") != null && i < q.getJSONArray("del").length(); i++)
                    del.add(q.getJSONArray("del").getString(i));
                // The deletions and additions are built in a new array that is stored only at the
                // end. A "fail" partway through therefore leaves the old alarm list unchanged,
                // deletions included, though nextId may already have moved on.
                JSONArray keep = new JSONArray();
                for (JSONObject a : list(u.getJSONArray("alarms")))
                    if (!del.contains(a.getString("id")))
                        keep.put(a);
                for (JSONObject a : list(q.optJSONArray("add"))) {
                    String mk = a.optString("mk_cmp");
                    // && binds tighter than ||. The request fails if the base pair is unknown, or
                    // if it is a multi alarm and the comparison pair is unknown. So a multi alarm
                    // with an empty mk_cmp always fails, and stored multi alarms always carry
                    // "mk".
                    if (!pairs.containsKey(coin + ":" + market) || name.startsWith("setMulti") && !pairs.containsKey(coin + ":" + mk))
                        return fail("unknown market");
                    JSONObject x = obj("id", String.valueOf(nextId++), "multi", name.startsWith("setMulti"), "coin", coin, "market", market,
                            "price_type", type, "type", a.optInt("type"));
                    // A threshold is copied only when present. A value that is not numeric throws,
                    // and the request ends as an error.
                    for (String k : new String[] {"price_up", "price_down", "offset", "price", "gap"})
                        if (a.has(k))
                            x.put(k, a.getDouble(k));
                    keep.put(mk.isEmpty() ? x : x.put("mk", mk));
                }
                u.put("alarms", keep);
                break;
            case "getWarmList.php":
                // Alarms are checked before the history is read, so a condition that holds now
                // already shows up. The history goes out newest first.
                fire(u);
                JSONArray h = new JSONArray();
                for (int i = u.getJSONArray("history").length() - 1; i >= 0; i--)
                    h.put(u.getJSONArray("history").get(i));
                return ok().put("data", h);
            default:
                return null;
        }
        // Every change (set_ews, setWarm, setMultiWarm) re-checks the alarms at once. Switching
        // alerts on can fire alarms immediately.
        fire(u);
        return ok();
    }

    /** Records every alarm of the user whose condition holds now (once per alarm, while alarms are on). */
    private void fire(JSONObject u) throws Exception {
        // While alerts are off, alarms are neither recorded nor marked fired, so they can still
        // fire once alerts come back on.
        if (!u.getBoolean("ews_state"))
            return;
        for (JSONObject a : list(u.getJSONArray("alarms"))) {
            JSONObject p = pairs.get(a.getString("coin") + ":" + a.getString("market"));
            // A fired alarm stays silent until it is replaced. An alarm added again is a new
            // object with no "fired" flag.
            if (a.optBoolean("fired") || p == null)
                continue;
            String pt = a.getString("price_type");
            // The price type "buy" reads the best bid, "sell" the best ask, and anything else the
            // last trade. A missing gap, price or offset is NaN, and every comparison with NaN is
            // false, so such an alarm never hits.
            double v = value(p, pt), g = a.optDouble("gap"), price = a.optDouble("price"), off = a.optDouble("offset");
            int type = a.getInt("type");
            boolean hit;
            // The history entry starts as a copy of the alarm, taken before "fired" is set, so the
            // entry never carries that flag.
            JSONObject h = new JSONObject(a.toString());
            if (a.getBoolean("multi")) {
                JSONObject c = pairs.get(a.getString("coin") + ":" + a.getString("mk"));
                // The comparison price is converted into the base pair's currency. For example, a
                // CNY base, a USD comparison and rate 6.5 give the factor 6.5.
                double w = value(c, pt) * convert(c.getInt("currency"), p.getInt("currency"), data.getDouble("rate"));
                // Types 1, 2 and 3 test v−w, w−v and |v−w| against the gap. Any other type tests
                // the percent difference relative to w. Example: v=6600, w=6500, gap 1 with type 4
                // gives 100/6500×100 ≈ 1.54, which hits.
                hit = type == 1 ? v - w >= g : type == 2 ? w - v >= g : type == 3 ? Math.abs(v - w) >= g : Math.abs(v - w) / w * 100 >= g;
                h.put("gap_type", type).put("market_title_cmp", title(a.getString("mk")));
            } else
                hit = type == 1 ? (a.has("price_up") ? v >= a.getDouble("price_up") : v <= a.optDouble("price_down"))
                        : type == 2 ? Math.abs(v - price) >= off : Math.abs(v - price) / price * 100 >= off;
            if (!hit)
                continue;
            // list() hands back the stored objects, so this mark lands in the user's alarm array
            // itself.
            a.put("fired", true);
            for (Iterator<String> k = base(p).keys(); k.hasNext(); ) {
                String key = k.next();
                h.put(key, base(p).get(key));
            }
            // The currency is stored one lower than the pair's code (CNY 1 becomes 0). The time is
            // formatted in the server's default time zone.
            u.getJSONArray("history").put(h.put("id", String.valueOf(nextId++)).put("ews_price", num(v))
                    .put("currency", p.getInt("currency") - 1)
                    .put("ews_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(now() * 1000))));
        }
    }

    private JSONObject deleteHistory(JSONObject q, JSONObject u) throws Exception {
        if (u == null)
            return fail("login required");
        JSONArray keep = new JSONArray();
        // With an id, only entries carrying that id are dropped. Without an id, q.has fails for
        // every entry, so the whole history is cleared.
        for (JSONObject h : list(u.getJSONArray("history")))
            if (q.has("id") && !h.getString("id").equals(q.optString("id")))
                keep.put(h);
        u.put("history", keep);
        return ok();
    }

    // ---- market catalogue ----

    private Object market(String name, JSONObject q, JSONObject u) throws Exception {
        JSONArray out = new JSONArray();
        switch (name) {
            case "marketList.php":
                List<String> custom = custom(u);
                for (Map.Entry<String, JSONObject> e : pairs.entrySet())
                    out.put(base(e.getValue()).put("order", custom.indexOf(e.getKey())));
                break;
            case "setMarket.php":
                if (u == null)
                    return fail("login required");
                List<JSONObject> chosen = list(q.optJSONArray("custom_markets"));
                // Entries with no order or with order -1 are dropped. The rest are sorted by
                // order, and pairs the server does not know are skipped.
                chosen.removeIf(o -> o.optInt("order", -1) == -1);
                chosen.sort(Comparator.comparingInt(o -> o.optInt("order")));
                JSONArray keys = new JSONArray();
                for (JSONObject o : chosen)
                    if (pairs.containsKey(o.optString("coin") + ":" + o.optString("market")))
                        keys.put(o.optString("coin") + ":" + o.optString("market"));
                u.put("custom", keys);
                return ok();
            case "getMarketByCoin":
            case "getCoin":
                // getCoin lists the coins traded on the given market. getMarketByCoin lists the
                // other markets that trade the given coin, leaving out the given market.
                for (JSONObject p : pairs.values())
                    if (name.equals("getCoin") ? p.getString("market").equals(q.optString("market"))
                            : p.getString("coin").equals(q.optString("coin")) && !p.getString("market").equals(q.optString("market")))
                        out.put(name.equals("getCoin") ? obj("coin", p.get("coin"), "name", data.getJSONObject("coins").get(p.getString("coin")))
                                : obj("mk", p.get("market"), "mk_name", title(p.getString("market")), "coin", p.get("coin")));
                break;
            case "floatTag":
                // str is a '|'-separated list of "coin:market" keys. Unknown keys are skipped, and
                // percent is the 24 h change rounded to 2 decimals.
                for (String k : q.optString("str").split("\\|")) {
                    JSONObject p = pairs.get(k);
                    if (p != null) {
                        double[] s = stats(p);
                        out.put(base(p).put("price", num(s[0])).put("percent", round(degree(s), 2)).put("currency", p.getInt("currency") - 1));
                    }
                }
                break;
            default:
                return null;
        }
        return ok().put("data", out);
    }

    private JSONArray rooms() throws Exception {
        JSONArray out = new JSONArray();
        for (Iterator<String> it = data.getJSONObject("markets").keys(); it.hasNext(); ) {
            String m = it.next();
            Set<String> senders = new HashSet<>();
            for (JSONObject msg : list(chats.get(m)))
                senders.add(msg.getString("from"));
            // The count is the seed "online" figure plus the number of distinct senders in that
            // room, "guest" counting as one. Rooms are taken only from the seed markets.
            out.put(obj("id", m, "nm", title(m), "cn", data.getJSONObject("markets").getJSONObject(m).getInt("online") + senders.size()));
        }
        return out;
    }

    /** The web chat room page (io.quotes.example/?chnl=room): lists the room's messages, a msg parameter posts one. */
    private StringBuilder chat(JSONObject q, String cookie) throws Exception {
        String room = q.optString("chnl"), who = "guest";
        // The user is the value of btcid= up to the next ';'. For example, "a=1; btcid=2001; b=2"
        // gives 2001. An unknown id, or no cookie (the string "null"), posts as guest.
        int i = cookie.indexOf("btcid=");
        if (i >= 0 && users.containsKey(cookie.substring(i + 6).split(";")[0]))
            who = users.get(cookie.substring(i + 6).split(";")[0]).optString("username", "guest");
        JSONArray msgs = chats.computeIfAbsent(room, k -> new JSONArray());
        if (!q.optString("msg").isEmpty())
            msgs.put(obj("from", who, "msg", q.optString("msg")));
        // A known market shows its title, and any other room name is shown as given.
        StringBuilder sb = new StringBuilder("<html><body><h3>").append(esc(data.getJSONObject("markets").has(room) ? title(room) : room))
                .append("</h3><ul>");
        for (JSONObject m : list(msgs))
            sb.append("<li>").append(esc(m.getString("from") + ": " + m.getString("msg"))).append("</li>");
        return sb.append("</ul><form><input type=hidden name=app value=true><input type=hidden name=chnl value=\"").append(esc(room))
                .append("\"><input name=msg><button>send</button></form></body></html>");
    }

    // ---- quotes ----

    private Object direct(String name, JSONObject q, JSONObject u) throws Exception {
        // These two names need no coin or market. Every other name needs a known pair.
        if (name.equals("history"))
            return history(q);
        if (name.equals("android/getcustomtickers.php"))
            return tickers(q, u);
        JSONObject p = pairs.get(q.optString("coin") + ":" + q.optString("market"));
        if (p == null)
            return fail("unknown market");
        switch (name) {
            case "android/marketinfo.php":
                return ticker(p, u);
            case "android/depthinfo.php":
                JSONArray asks = new JSONArray(), bids = new JSONArray();
                double max = 0;
                // Takes the first size levels of each side (50 when size is missing). max is the
                // ceiling of the largest amount among them, element 1 of a level. Amounts 2.3 and
                // 0.7 give 3.
                for (int i = 0; i < q.optInt("size", 50); i++)
                    for (JSONArray[] side : new JSONArray[][] {{p.getJSONArray("asks"), asks}, {p.getJSONArray("bids"), bids}})
                        if (i < side[0].length()) {
                            side[1].put(side[0].get(i));
                            max = Math.max(max, side[0].getJSONArray(i).getDouble(1));
                        }
                return obj("asks", asks, "bids", bids, "max", (int) Math.ceil(max));
            case "android/gettrades.php":
                JSONArray deals = new JSONArray();
                double top = 0;
                for (JSONArray t : arrays(p.getJSONArray("trades"))) {
                    // Trade rows are [age, price, amount, type]. The date is the absolute epoch
                    // second, and the list runs newest first in the order reset() sorted.
                    deals.put(obj("date", loadTime - t.getLong(0), "price", t.get(1), "amount", t.get(2), "trade_type", t.get(3)));
                    top = Math.max(top, t.getDouble(2));
                }
                return obj("deals", deals, "max", (int) Math.ceil(top));
        }
        return null;
    }

    private JSONObject tickers(JSONObject q, JSONObject u) throws Exception {
        int type = q.optInt("type");
        // type 1 reads the custom list (the user's, or the seed default), type 5 the '|'-separated
        // keys in str, and any other type reads all pairs.
        List<String> keys = type == 1 ? custom(u) : type == 5 ? Arrays.asList(q.optString("str").split("\\|")) : new ArrayList<>(pairs.keySet());
        JSONArray all = new JSONArray();
        JSONObject groups = obj("atc", new JSONArray(), "btc38", new JSONArray(), "bter", new JSONArray());
        for (String k : keys) {
            JSONObject p = pairs.get(k);
            if (p == null)
                continue;
            String tag = p.getString("coin");
            boolean other = !tag.equals("btc") && !tag.equals("ltc");
            // Type 2 keeps btc only, type 3 ltc only, type 4 everything else. The groups collect
            // the other coins, once under "atc" and once under their market when that market is
            // "btc38" or "bter".
            if (type == 2 && !tag.equals("btc") || type == 3 && !tag.equals("ltc") || type == 4 && !other)
                continue;
            JSONObject t = ticker(p, u);
            all.put(t);
            if (other) {
                groups.getJSONArray("atc").put(t);
                if (groups.has(p.getString("market")))
                    groups.getJSONArray(p.getString("market")).put(t);
            }
        }
        // The groups are returned for type 4, and for type 5 with lct=1. Every other case gets the
        // flat list.
        return obj("data", type == 4 || type == 5 && q.optInt("lct") == 1 ? groups : all);
    }

    private JSONObject ticker(JSONObject p, JSONObject u) throws Exception {
        double[] s = stats(p);
        int cur = p.getInt("currency"), alert = 0;
        // The user's own rate is used only when rate_state is 1. Otherwise the seed rate applies.
        double rate = u != null && u.getInt("rate_state") == 1 ? u.getDouble("rate_user") : data.getDouble("rate");
        // alert counts all of the user's alarms on this pair, single and multi, fired or not.
        for (JSONObject a : list(u == null ? null : u.getJSONArray("alarms")))
            if (a.getString("coin").equals(p.getString("coin")) && a.getString("market").equals(p.getString("market")))
                alert++;
        return base(p).put("show", p.getString("coin") + "/" + (cur == 2 ? "usd" : "cny")).put("currency", cur)
                .put("last", num(s[0])).put("close", num(s[0])).put("open", num(s[1])).put("hight", num(s[2])).put("low", num(s[3]))
                .put("vol", num(s[4])).put("buy", num(s[5])).put("sell", num(s[6]))
                .put("price_cny", num(round(s[0] * convert(cur, 1, rate), BigDecimal.valueOf(s[0]).scale())))
                .put("price_usd", num(round(s[0] * convert(cur, 2, rate), BigDecimal.valueOf(s[0]).scale())))
                .put("degree", round(degree(s), 2)).put("alert", alert);
    }

    /** last, open, high, low, volume over the last 24 h of trades, best bid, best ask; in the pair's currency. */
    private double[] stats(JSONObject p) throws Exception {
        // This needs at least one trade, one bid and one ask, or the JSON access throws. Index 0
        // of each is the newest trade or the best quote.
        JSONArray t = p.getJSONArray("trades");
        double last = t.getJSONArray(0).getDouble(1);
        double[] s = {last, last, last, last, 0, p.getJSONArray("bids").getJSONArray(0).getDouble(0),
                p.getJSONArray("asks").getJSONArray(0).getDouble(0)};
        // A trade is in the window when its age plus the seconds since loadTime is at most 86400.
        // Trades run newest to oldest, so the open ends as the oldest in-window price. Example:
        // 1000 s after reset, ages 0, 50000 and 90000 admit the first two, and the open is the
        // price at age 50000. With no trade in the window, the open stays the last price and the
        // volume is 0.
        for (JSONArray d : arrays(t))
            if (d.getLong(0) + now() - loadTime <= 86400) {
                s[1] = d.getDouble(1);
                s[2] = Math.max(s[2], s[1]);
                s[3] = Math.min(s[3], s[1]);
                s[4] += d.getDouble(2);
            }
        return s;
    }

    private double value(JSONObject p, String priceType) throws Exception {
        double[] s = stats(p);
        return priceType.equals("buy") ? s[5] : priceType.equals("sell") ? s[6] : s[0];
    }

    /** Bars [t, o, h, l, c, v], ascending: buckets of trades, flat after the last trade, a seeded walk before. */
    private JSONArray history(JSONObject q) throws Exception {
        JSONArray out = new JSONArray();
        String sym = q.optString("symbol");
        int i = 0;
        // If the type is not found, the loop stops at the last index. The check below then fails
        // and the bar is 900 seconds long. Type 7 gives 7200, and an unknown type 99 gives 900.
        while (i < PERIOD_CODES.length - 1 && PERIOD_CODES[i] != q.optInt("type", 2))
            i++;
        // cur is the start of the bar that contains now. For example, now=1000 with per=300 gives
        // 900.
        long per = PERIOD_CODES[i] == q.optInt("type", 2) ? PERIOD_SECONDS[i] : 900, now = now(), cur = now - Math.floorMod(now, per);
        // At most limit bars (500 by default), and none starting before since. With per 900 and
        // limit 3, the bars start at cur, cur−900 and cur−1800.
        long from = Math.max(cur - (q.optInt("limit", 500) - 1) * per, q.optLong("since", 0));
        for (JSONObject p : pairs.values()) {
            String key = p.getString("market") + p.getString("coin");
            // The symbol is market + coin + "cny" or "usd". Market "bter" and coin "btc" answer
            // "bterbtccny".
            if (!sym.equals(key + "cny") && !sym.equals(key + "usd"))
                continue;
            double f = convert(p.getInt("currency"), sym.endsWith("usd") ? 2 : 1, data.getDouble("rate")), next = stats(p)[0];
            // The random step grows with the square root of the bar's minutes, capped at 8%. per
            // 60 gives 0.003, 3600 gives about 0.023, and 86400 hits the cap. vol spreads the 24 h
            // volume (at least 1) per hour: 240 with per 3600 gives 10.
            double step = Math.min(0.08, 0.003 * Math.sqrt(per / 60.0)), vol = Math.max(stats(p)[4], 1) / 24 * per / 3600;
            Map<Long, double[]> buckets = new HashMap<>();
            long anchor = Long.MIN_VALUE;
            for (JSONArray d : arrays(p.getJSONArray("trades"))) {
                long t = loadTime - d.getLong(0), k = t - Math.floorMod(t, per);
                double pr = d.getDouble(1);
                // A bucket is [open, high, low, close, volume] keyed by bar start. Trades come
                // newest first, so the close stays the first price seen and the open ends as the
                // oldest. anchor is the newest bar that holds a trade.
                double[] x = buckets.computeIfAbsent(k, z -> new double[] {pr, pr, pr, pr, 0});
                x[0] = pr;
                x[1] = Math.max(x[1], pr);
                x[2] = Math.min(x[2], pr);
                x[4] += d.getDouble(2);
                anchor = Math.max(anchor, k);
            }
            List<JSONArray> bars = new ArrayList<>();
            for (long t = cur; t >= from; t -= per) {
                double[] x = buckets.get(t);
                // Empty bars after the newest traded bar stay flat at the price that follows them,
                // which starts as the last price.
                if (x == null && t > anchor)
                    x = new double[] {next, next, next, next, 0};
                else if (x == null) {
                    // Earlier empty bars are a random walk seeded by the symbol and the bar time,
                    // so repeated requests get identical bars. The close equals the next bar's
                    // open, so the bars join up.
                    Random r = new Random(key.hashCode() * 31L + t);
                    double o = next * (1 + step * (r.nextDouble() * 2 - 1));
                    x = new double[] {o, Math.max(o, next) * (1 + step * r.nextDouble() / 2),
                            Math.min(o, next) * (1 - step * r.nextDouble() / 2), next, vol * (0.5 + r.nextDouble())};
                }
                next = x[0];
                bars.add(new JSONArray().put(t).put(round(x[0] * f, 6)).put(round(x[1] * f, 6)).put(round(x[2] * f, 6))
                        .put(round(x[3] * f, 6)).put(round(x[4], 4)));
            }
            // Bars were built newest first, and this reverses them to ascending time.
            for (int j = bars.size() - 1; j >= 0; j--)
                out.put(bars.get(j));
        }
        return out;
    }

    // ---- tools, mining, block chain ----

    private Object tool(String name, JSONObject q, JSONObject u) throws Exception {
        switch (name) {
            case "rate":
                return obj("rate", data.getDouble("rate"), "rate_okc", data.getDouble("rate_okc"));
            case "index.php":
                return data.getJSONObject("tools");
            case "mineInfo":
                JSONObject m = data.getJSONObject("mine").optJSONObject(q.optString("coin"));
                if (m == null)
                    return obj("data", new JSONObject());
                // Expected coins per day for hash rate unit: hashes per second × 86400 over
                // difficulty × 2^32, times the block reward.
                double day = m.getDouble("reward") * 86400 * m.getDouble("unit") / (m.getDouble("difficulty") * 4294967296.0), cny = 0;
                // The first pair of the coin gives its CNY price. With no such pair the price
                // stays 0, and both totals are 0.
                for (JSONObject p : pairs.values())
                    if (cny == 0 && p.getString("coin").equals(q.optString("coin")))
                        cny = stats(p)[0] * convert(p.getInt("currency"), 1, data.getDouble("rate"));
                // need_time is in hours, to 1 decimal. get_nx_info_24 divides by 1 +
                // next_diff_rate/100, so a rate of 10 gives day/1.1.
                return obj("data", obj("hash", m.get("hash"), "difficulty", m.get("difficulty"), "next_diff_rate", m.get("next_diff_rate"),
                        "need_time", round(m.getDouble("blocks_left") * m.getDouble("block_time") / 3600, 1),
                        "get_info_24", String.format("%.6f", day), "get_nx_info_24", String.format("%.6f", day / (1 + m.getDouble("next_diff_rate") / 100)),
                        "total_cny_value", Math.round(m.getDouble("supply") * cny), "total_usd_value", Math.round(m.getDouble("supply") * cny / data.getDouble("rate"))));
            case "getLink":
            case "addLink":
            case "delLink":
                return items(name, q, u, "links", "link", "link");
        }
        return null;
    }

    private Object block(String name, JSONObject q, JSONObject u) throws Exception {
        // Every name except "check" works on the user's address book. get* lists, del* deletes,
        // and any other name adds.
        if (!name.equals("check"))
            return items(name, q, u, "addrs", "addr", "address");
        String addr = q.optString("addr"), h = hash160(addr);
        if (h == null)
            return fail("invalid address");
        long in = 0, out = 0;
        JSONArray txs = data.getJSONObject("ledger").optJSONArray(addr);
        // Positive ledger entries count as received and negative ones as sent. [5000, −2000, 300]
        // gives 5300 received, 2000 sent, balance 3300, 3 transactions. A valid address absent
        // from the ledger gives zeros.
        for (int i = 0; txs != null && i < txs.length(); i++)
            if (txs.getLong(i) > 0)
                in += txs.getLong(i);
            else
                out -= txs.getLong(i);
        return ok().put("data", obj("hash160", h, "tx_count", txs == null ? 0 : txs.length(), "total_received", in, "total_sent", out,
                "final_balance", in - out));
    }

    /** A user's list of {id, name, <field>}: get, add/save, del. */
    private Object items(String op, JSONObject q, JSONObject u, String list, String in, String field) throws Exception {
        if (u == null)
            return fail("login required");
        // The op is matched by prefix, so "getLink", "delLink" and "addLink" pick get, del and
        // add. Any other name adds.
        if (op.startsWith("get"))
            return ok().put("data", u.getJSONArray(list));
        if (op.startsWith("del")) {
            JSONArray keep = new JSONArray();
            for (JSONObject o : list(u.getJSONArray(list)))
                if (o.getLong("id") != q.optLong("id"))
                    keep.put(o);
            u.put(list, keep);
            return ok();
        }
        if (q.optString("name").isEmpty() || q.optString(in).isEmpty())
            return fail("name and " + in + " are required");
        if (list.equals("addrs") && hash160(q.optString(in)) == null)
            return fail("invalid address");
        // Unlike alarm ids, these ids are stored as numbers.
        u.getJSONArray(list).put(obj("id", nextId++, "name", q.optString("name"), field, q.optString(in)));
        return ok();
    }

    /** The hash160 of a base58check bitcoin address, or null if it is not one. */
    static String hash160(String addr) throws Exception {
        String abc = "123456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz";
        BigInteger n = BigInteger.ZERO;
        // A character outside the base58 alphabet (0, O, I, l) rejects the address. Each digit
        // shifts the big number by 58.
        for (char c : addr.toCharArray()) {
            if (abc.indexOf(c) < 0)
                return null;
            n = n.multiply(BigInteger.valueOf(58)).add(BigInteger.valueOf(abc.indexOf(c)));
        }
        // A valid address decodes to 25 bytes: version, 20-byte hash and 4-byte checksum, as 50
        // hex digits. Anything longer fails the length test.
        String hex = String.format("%050x", n);
        // The isEmpty test is needed because "" decodes to 0, which pads to fifty zeros and would
        // pass the version test. Only version bytes 00 and 05 are accepted.
        if (addr.isEmpty() || hex.length() != 50 || !hex.startsWith("00") && !hex.startsWith("05"))
            return null;
        // The "01" prefix keeps the leading zero bytes in toByteArray. b is 26 bytes: b[0] is the
        // prefix, 1..21 are the version and hash, 22..25 the checksum.
        byte[] b = new BigInteger("01" + hex, 16).toByteArray();
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        // The checksum is the first 4 bytes of a double SHA-256 over the version and hash bytes.
        // The hash160 returned is the 40 hex digits after the version.
        byte[] check = md.digest(md.digest(Arrays.copyOfRange(b, 1, 22)));
        return Arrays.equals(Arrays.copyOf(check, 4), Arrays.copyOfRange(b, 22, 26)) ? hex.substring(2, 42) : null;
    }

    // ---- news ----

    private Object news(String name, JSONObject q, String host) throws Exception {
        List<JSONObject> arts = list(data.getJSONArray("articles"));
        // Articles are sorted by numeric id, highest first, for both detail and the lists.
        arts.sort(Comparator.comparingLong(a -> -a.optLong("id")));
        // The host api.pricewatch.example gets a detail as an object. Every other host gets a
        // one-element array, and a missing id gives an empty object or array.
        boolean object = host.startsWith("api.pricewatch.example");
        if (name.equals("detail")) {
            for (JSONObject a : arts)
                if (a.getString("id").equals(q.optString("id"))) {
                    JSONObject d = obj("title", a.get("title"), "type", a.get("cat"), "createtime", a.get("createtime"), "source", a.get("source"),
                            "plaintext", a.get("plaintext"), "link", a.get("link"));
                    return object ? d : new JSONArray().put(d);
                }
            return object ? new JSONObject() : new JSONArray();
        }
        if (!name.equals("newslist") && !name.equals("search"))
            return null;
        JSONArray out = new JSONArray();
        int skip = q.optInt("no");
        // search matches k case-insensitively in title, describe and plaintext. An empty k matches
        // every article.
        String k = q.optString("k").toLowerCase();
        for (JSONObject a : arts)
            if (name.equals("newslist") ? a.getInt("type") == q.optInt("type")
                    : (a.getString("title") + " " + a.getString("describe") + " " + a.getString("plaintext")).toLowerCase().contains(k))
                if (skip-- <= 0 && out.length() < q.optInt("counts", 11))
                    out.put(obj("id", a.get("id"), "title", a.get("title"), "createtime", a.get("createtime"), "describe", a.get("describe"),
                            "cover", a.get("cover")));
        return out;
    }

    // ---- app service ----

    private Object app(String name, JSONObject q) throws Exception {
        switch (name) {
            case "android/latestversion":
                return data.getJSONObject("version");
            case "android/addmphone":
                Long id = devices.get(q.optString("deviceid"));
                // A known device keeps its id. An empty device id gets a new id on every call,
                // overwriting the "" entry.
                if (id == null || q.optString("deviceid").isEmpty())
                    devices.put(q.optString("deviceid"), id = nextId++);
                return obj("mphoneId", id);
            case "android/addappstatics":
                // Only an issued mphoneId is counted. Its count grows by one per call.
                if (!devices.containsValue(q.optLong("mphoneId")))
                    return fail("unknown device");
                launches.merge(q.optLong("mphoneId"), 1, Integer::sum);
                return ok();
        }
        return null;
    }

    /** A plain square PNG for the image URLs the server hands out (avatars, covers, icons). */
    private byte[] image(String name) throws IOException {
        BufferedImage img = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 48; x++)
            for (int y = 0; y < 48; y++)
                img.setRGB(x, y, name.hashCode() & 0xffffff);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ---- helpers ----

    private JSONObject base(JSONObject p) throws Exception {
        // A fresh object on each call, so callers can add keys without touching the pair. tag
        // repeats the coin.
        return obj("coin", p.get("coin"), "market", p.get("market"), "coin_title", data.getJSONObject("coins").get(p.getString("coin")),
                "market_title", title(p.getString("market")), "tag", p.get("coin"));
    }

    private String title(String market) throws Exception {
        JSONObject m = data.getJSONObject("markets").optJSONObject(market);
        // Falls back to the market key itself when the seed has no entry for it.
        return m == null ? market : m.getString("title");
    }

    private List<String> custom(JSONObject u) throws Exception {
        // Keys are "coin:market". Without a login the seed default list is used.
        JSONArray a = u == null ? data.getJSONArray("custom") : u.getJSONArray("custom");
        List<String> keys = new ArrayList<>();
        for (int i = 0; i < a.length(); i++)
            keys.add(a.getString(i));
        return keys;
    }

    private static double degree(double[] s) {
        // Percent change from open to last. Open 100 and last 110 give 10.
        return (s[0] - s[1]) / s[1] * 100;
    }

    /** Factor from currency a to currency b (1 CNY, 2 USD). */
    private static double convert(int a, int b, double rate) {
        // Only codes 1 and 2 are meant. CNY to USD gives 1/rate, and USD to CNY gives rate. At
        // 6.5, 100 CNY becomes 15.38… USD.
        return a == b ? 1 : a == 1 ? 1 / rate : rate;
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String num(double d) {
        // Gives at most 6 decimals, HALF_UP, with trailing zeros stripped and no exponent.
        // 6500.1000004 becomes "6500.1" and 0.0000001 becomes "0".
        return BigDecimal.valueOf(d).setScale(6, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    private static double round(double d, int scale) {
        // BigDecimal.valueOf rounds the decimal text of the double. So 2.675 rounds to 2.68, where
        // rounding the binary value would give 2.67.
        return BigDecimal.valueOf(d).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    private static String esc(String s) {
        // & is replaced first, so the entities added afterwards are not escaped again. Single
        // quotes are left as they are, and the pages quote attributes with double quotes.
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static JSONObject obj(Object... kv) throws Exception {
        JSONObject o = new JSONObject();
        // Takes alternating String keys and values. An odd count throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < kv.length; i += 2)
            o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    private static JSONObject ok() throws Exception {
        return obj("success", true);
    }

    private static JSONObject fail(String error) throws Exception {
        return obj("success", false, "error", error);
    }

    private static List<JSONObject> list(JSONArray a) {
        List<JSONObject> l = new ArrayList<>();
        // A null array gives an empty list. Elements that are not objects become null entries, and
        // the objects are the stored ones, so changing them changes the array.
        for (int i = 0; a != null && i < a.length(); i++)
            l.add(a.optJSONObject(i));
        return l;
    }

    private static List<JSONArray> arrays(JSONArray a) {
        List<JSONArray> l = new ArrayList<>();
        // Unlike list(), a null array throws here.
        for (int i = 0; i < a.length(); i++)
            l.add(a.optJSONArray(i));
        return l;
    }

    /** Rows [key, ...] sorted by key, ascending (sign 1) or descending (sign -1). */
    private static JSONArray sorted(JSONArray a, int sign) {
        List<JSONArray> l = arrays(a);
        // Compares element 0 as a number, and sign −1 reverses the order. List.sort is stable, so
        // rows with equal keys keep the seed order.
        l.sort(Comparator.comparingDouble(x -> sign * x.optDouble(0)));
        return new JSONArray(l);
    }
}
