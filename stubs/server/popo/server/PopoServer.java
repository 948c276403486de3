package popo.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.time.Instant;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;
import static popo.server.Store.now;

/*
 * Stand-in for the app's backend (what http.im_Api calls), not the real one: a small HTTP server (the
 * JDK's com.sun.net.httpserver) on 127.0.0.1 at a free port, started in-process by the start and the
 * tests. It answers every im_Api endpoint at <address>/api/ and serves uploads back at
 * <address>/uploads/<name>, computing each answer from what Store keeps in memory and its data files.
 *
 * Its own plain rules:
 * - Envelope: HTTP 200 with {code, msg, data}; code 200 is OK, a refusal has another code and a msg.
 *   Every endpoint but sendCode, login, checkPerfect and the data-file lists (getCity, getLabel,
 *   getMemberCardList, getAutoReplayListForGirl, getShareV) needs the header "token" that login returned,
 *   else 401 "请先登录". logout ends the token; cancellation deletes the user and all that is theirs.
 * - sendCode makes a random 6-digit code for the phone and prints it (System.out, one line) as an SMS
 *   gateway would deliver it; login takes it once, creates the user on the first login and answers
 *   user_id, token and perfect.
 * - perfect: 0 new, 1 complete, 2 under review. A man's first profile is complete at once, a woman's goes
 *   under review. A review (her profile, a photo or video at status 2, a certification at active 2) ends
 *   popo.review_ms milliseconds after it starts (system property, read then; default 3000); a push record
 *   tells her when her profile or certification passes.
 * - looked (data.res 0 may view, 1 the VIP prompt): a woman, a VIP, or a man looking again at someone he
 *   has seen may; any other man may open FREE_LOOKS_PER_DAY new women's profiles a day. Looks feed
 *   whoLookMe and getLookMeNum (unseen until whoLookMe lists them); getUserInfo records a woman's look at
 *   a man, whose profile opens without looked.
 * - oauthChat data.result: 4 same sex; for a man 1 if he has unlocked her, else 0 (must unlock); for a
 *   woman 2 if the man has unlocked her, else 3 (canned replies only). data.count.vip: a VIP's unlocks left
 *   today (VIP_UNLOCKS_PER_DAY), -1 when not VIP; data.count.free: a non-VIP's free unlocks left today
 *   (FREE_UNLOCKS_PER_DAY), 0 for a VIP. unlockChat takes a VIP unlock, else a free one, else refuses;
 *   the woman gets a push record.
 * - ReleaseMoments: MOMENTS_PER_DAY a day; is_first 1 while another may follow today, 0 for the last;
 *   one more is refused with data.error_msg. A sign-up to a moment gives its poster a push record.
 * - Payments: AliPay/ and Wechatpay/createPayment store an unpaid order (remark 1: member card remark_id,
 *   2: chat unlock of user remark_id) and answer its content; nothing ever confirms an order (there is no
 *   notify endpoint), so VIP and paid unlocks stay locked. Only a test's own code
 *   makes a member (Store.User.setVip).
 * - Wallet: a withdrawal needs an Alipay account, at least min_withdrawal yuan (pd: pd_scale pd a yuan)
 *   and at most the balance; it leaves the balance at once and stays under review (surplus and pd count
 *   it, surplus_enable and pd_enable do not); a push record tells the user.
 * - getHome: complete, visible users of the other sex; type 1 recommended (city_str's city first, then
 *   verified, VIP, recently active), 2 new (newest first), 3 nearby (located users, nearest first);
 *   page/rows; distance a String of whole metres (display_distance 1 when a side has no position). The
 *   caller's longitude/latitude and city_str (getHome, getUserInfo) are kept as their position.
 * - online: 1 when seen within 5 minutes, 2 within a day, else 0.
 * - Only a test takes it down (setDown): its port then refuses connections until it is up again.
 */
public class PopoServer {
    static final int FREE_LOOKS_PER_DAY = 3, FREE_UNLOCKS_PER_DAY = 1, VIP_UNLOCKS_PER_DAY = 10, MOMENTS_PER_DAY = 2;
    private static final Set<String> OPEN = new HashSet<>(Arrays.asList("user/sendCode", "user/login",
            "user/checkPerfect", "user/getCity", "user/getLabel", "user/getMemberCardList",
            "user/getAutoReplayListForGirl", "user/getShareV"));
    private static PopoServer running;

    private final Store store = new Store();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new Random();
    private final String base;
    private HttpServer http;
    private int port;

    /** Starts the stand-in once (per class loader) and returns the running one. */
    public static synchronized PopoServer start() {
        if (running == null) running = new PopoServer();
        return running;
    }

    private PopoServer() {
        listen(0);
        base = "http://127.0.0.1:" + port + "/";
    }

    /** Serves on 127.0.0.1 at the port (0: a free one). */
    private void listen(int at) {
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", at), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        port = http.getAddress().getPort();
        http.createContext("/api/", this::api);
        http.createContext("/uploads/", this::file);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "popo-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    /**
     * For a test only: the backend down (its port refuses connections, as when it or the network is
     * gone), or with false up again at the same address.
     */
    public synchronized void setDown(boolean down) {
        if (down) {
            http.stop(0);
        } else {
            listen(port);
        }
    }

    /** "http://127.0.0.1:<port>/api/", the app's base URL. */
    public String apiUrl() {
        return base + "api/";
    }

    /** The last code sent to the phone, as the SMS would show it; null if none. */
    public String lastCode(String tel) {
        synchronized (store) {
            return store.sent.get(tel);
        }
    }

    /** The store, for seeding other users and for assertions; lock it while the app may be calling. */
    public Store store() {
        return store;
    }

    private static class Upload {
        String name;
        byte[] data;
    }

    private void api(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/api/".length());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        byte[] body = ex.getRequestBody().readAllBytes();
        Map<String, String> p = new HashMap<>();
        Object answer;
        try {
            Upload file = null;
            if (type.startsWith("multipart/form-data")) file = multipart(body, type, p);
            else if (type.contains("json")) json(body, p);
            else form(new String(body, UTF_8), p);
            synchronized (store) {
                store.settle(millis());
                Store.User me = store.byToken(ex.getRequestHeaders().getFirst("token"));
                if (me != null) me.lastSeen = millis();
                answer = me == null && !OPEN.contains(path) ? fail(401, "请先登录") : route(path, p, me, file);
            }
        } catch (RuntimeException e) {
            answer = fail(500, "服务器错误：" + e);
        }
        if (answer == null) send(ex, HttpURLConnection.HTTP_NOT_FOUND, "text/plain", ("no endpoint " + path).getBytes(UTF_8));
        else send(ex, HttpURLConnection.HTTP_OK, "application/json; charset=utf-8", gson.toJson(answer).getBytes(UTF_8));
    }

    private void file(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/uploads/".length());
        // An image style suffix after the name (ImageListAdapter adds "/popologo") asks for the same file.
        if (name.contains("/")) name = name.substring(0, name.indexOf('/'));
        byte[] data;
        synchronized (store) {
            data = store.uploads.get(name);
        }
        String type = URLConnection.guessContentTypeFromName(name);
        if (data == null) send(ex, HttpURLConnection.HTTP_NOT_FOUND, "text/plain", "not found".getBytes(UTF_8));
        else send(ex, HttpURLConnection.HTTP_OK, type == null ? "application/octet-stream" : type, data);
    }

    private Object route(String path, Map<String, String> p, Store.User me, Upload file) {
        Store.User t;
        List<Object> out = new ArrayList<>();
        switch (path) {
            case "user/sendCode": {
                String tel = v(p, "tel");
                if (!tel.matches("1\\d{10}")) return fail(400, "手机号码不正确");
                String code = String.format("%06d", random.nextInt(1000000));
                store.codes.put(tel, code);
                store.sent.put(tel, code);
                System.out.println("[SMS to " + tel + "] 【popo】您的验证码是" + code + "，请勿告诉他人。");
                return ok(null);
            }
            case "user/login": {
                String tel = v(p, "tel"), code = v(p, "message_code");
                if (tel.isEmpty() || code.isEmpty()) return fail(400, "手机号和验证码不可为空");
                if (!code.equals(store.codes.get(tel))) return fail(400, "验证码错误");
                store.codes.remove(tel);
                Store.User u = store.user(tel) != null ? store.user(tel) : store.register(tel);
                u.token = Store.token();
                u.push_id = v(p, "push_id");
                u.lastSeen = millis();
                return ok(map("user_id", u.id, "token", u.token, "perfect", u.perfect));
            }
            case "user/checkPerfect":
                t = store.byId(num(v(p, "id")));
                return ok(map("perfect", t == null ? 0 : t.perfect));
            case "user/perfectInfo":
                return perfectInfo(p, me);
            case "user/upload": {
                if (file == null || file.data.length == 0) return fail(400, "请选择文件");
                String name = ++store.seq + "_" + file.name.replaceAll("[^A-Za-z0-9._-]", "_");
                store.uploads.put(name, file.data);
                return ok(map("url", base + "uploads/" + name));
            }
            case "user/getHome":
                return home(p, me);
            case "user/getUserInfo": {
                locate(me, p);
                t = v(p, "user_id").isEmpty() ? me : store.byId(num(v(p, "user_id")));
                if (t == null) return fail(404, "用户不存在");
                if (t.gender == 1 && me.gender == 0) look(me, t);
                return ok(info(t, me));
            }
            case "user/looked": {
                t = store.byId(num(v(p, "looked_user_id")));
                if (t == null) return fail(404, "用户不存在");
                boolean seen = false;
                int today = 0;
                for (Store.Look l : store.looks) {
                    if (l.user_id != me.id) continue;
                    Store.User u = store.byId(l.looked_user_id);
                    if (l.looked_user_id == t.id) seen = true;
                    else if (l.day.equals(today()) && u != null && u.gender == 0) today++;
                }
                int res = me.gender == 1 && !me.vip() && !seen && today >= FREE_LOOKS_PER_DAY ? 1 : 0;
                if (res == 0 && t != me) look(me, t);
                return ok(map("res", res));
            }
            case "user/myMoments": {
                int id = v(p, "user_id").isEmpty() ? me.id : num(v(p, "user_id"));
                for (int i = store.moments.size() - 1; i >= 0; i--) {
                    if (store.moments.get(i).user_id == id) out.add(moment(store.moments.get(i), me));
                }
                return ok(out);
            }
            case "user/getMoments": {
                int city = num(v(p, "city"));
                for (int i = store.moments.size() - 1; i >= 0; i--) {
                    Store.Moment m = store.moments.get(i);
                    if (m.status == 1 && (city == 0 || m.city == city)) out.add(moment(m, me));
                }
                return ok(out);
            }
            case "user/oauthChat": {
                t = store.byId(num(v(p, "user_id")));
                if (t == null) return fail(404, "用户不存在");
                int result = t.gender == me.gender ? 4 : me.gender == 1 ? (unlocked(me, t) ? 1 : 0) : (unlocked(t, me) ? 2 : 3);
                return ok(map("result", result, "count", map("vip", vipLeft(me), "free", freeLeft(me))));
            }
            case "user/unlockChat": {
                t = store.byId(num(v(p, "user_id")));
                if (t == null) return fail(404, "用户不存在");
                if (t.gender == me.gender) return fail(400, "同性不可聊天");
                if (me.gender != 1 || unlocked(me, t)) return ok(null);
                String kind = vipLeft(me) > 0 ? "vip" : freeLeft(me) > 0 ? "free" : null;
                if (kind == null) return fail(400, "今日解锁次数已用完");
                Store.Unlock u = new Store.Unlock();
                u.user_id = me.id;
                u.target_id = t.id;
                u.kind = kind;
                store.unlocks.add(u);
                store.push(t.id, "解锁通知", me.username + "解锁了与你的聊天");
                return ok(null);
            }
            case "user/whoLookMe": {
                List<Store.Look> looks = new ArrayList<>();
                for (Store.Look l : store.looks) if (l.looked_user_id == me.id) looks.add(l);
                looks.sort(Comparator.comparing((Store.Look l) -> l.create_time).reversed());
                for (Store.Look l : looks) {
                    Store.User u = store.byId(l.user_id);
                    out.add(map("user_id", u.id, "username", u.username, "portrait", u.portrait, "create_time", l.create_time,
                            "gender", u.gender, "member", u.vip() ? 1 : 0, "active", u.active));
                    l.seen = true;
                }
                return ok(out);
            }
            case "user/getLookMeNum": {
                int n = 0;
                for (Store.Look l : store.looks) if (l.looked_user_id == me.id && !l.seen) n++;
                return ok(map("count", n));
            }
            case "user/withdrawal":
                return withdrawal(p, me);
            case "user/withdrawalList":
                for (int i = store.withdrawals.size() - 1; i >= 0; i--) {
                    if (store.withdrawals.get(i).user_id == me.id) out.add(store.withdrawals.get(i));
                }
                return ok(out);
            case "user/reappearance":
                return wallet(v(p, "type"), me);
            case "user/setZfbAccount":
                if (v(p, "zfb").isEmpty() || v(p, "zfb_realname").isEmpty()) return fail(400, "账号和真实姓名不可为空");
                me.zfb = v(p, "zfb");
                me.zfb_realname = v(p, "zfb_realname");
                return ok(null);
            case "user/logout":
                me.token = null;
                return ok(null);
            case "user/cancellation":
                store.remove(me);
                return ok(null);
            case "user/report":
                t = store.byId(num(v(p, "user_id")));
                if (t == null) return fail(404, "用户不存在");
                return note(store.reports, me, t.id, p);
            case "user/feedback":
                return note(store.feedback, me, 0, p);
            case "AliPay/createPayment":
            case "Wechatpay/createPayment":
                return payment(path.startsWith("AliPay"), p, me);
            case "user/getCity":
                return ok(store.cities);
            case "user/getLabel":
                return ok(store.labels.getOrDefault(v(p, "type"), new ArrayList<>()));
            case "user/getMemberCardList":
                return ok(store.cards);
            case "user/getAutoReplayListForGirl":
                for (String s : store.replies) out.add(map("content", s));
                return ok(out);
            case "user/getShareV":
                // The ranking of inviters. Invitees register through a web page and no invitation
                // reaches this stand-in, so every user stands at 0; the first ten complete users show.
                for (Store.User u : store.users.values()) {
                    if (u.perfect == 1 && out.size() < 10) {
                        out.add(map("username", u.username, "portrait", u.portrait, "share_number", "0", "share_price", "0.00"));
                    }
                }
                return ok(map("invite_man", store.rates.invite_man, "invite_woman", store.rates.invite_woman, "shares", out));
            case "user/updatePicOrVideo": {
                String type = v(p, "type");
                if (v(p, "url").isEmpty() || !(type.equals("1") || type.equals("2"))) return fail(400, "参数错误");
                Store.Media m = new Store.Media();
                m.id = ++store.seq;
                m.user_id = me.id;
                m.type = num(type);
                m.url = v(p, "url");
                m.status = 2;
                m.reviewEnd = reviewEnd();
                store.media.add(m);
                return ok(null);
            }
            case "user/deletePicOrVideo": {
                int id = num(v(p, "id"));
                if (!store.media.removeIf(m -> m.id == id && m.user_id == me.id)) return fail(404, "文件不存在");
                return ok(null);
            }
            case "user/certification":
                if (v(p, "pic").isEmpty()) return fail(400, "请上传认证照片");
                if (me.active == 1) return fail(400, "已认证");
                me.active = 2;
                me.activeEnd = reviewEnd();
                return ok(null);
            case "user/getPushRecordNumber": {
                int n = 0;
                for (Store.Push r : store.pushes) if (r.user_id == me.id && !r.read) n++;
                return ok(map("count", n));
            }
            case "user/getPushRecord":
                for (int i = store.pushes.size() - 1; i >= 0; i--) {
                    Store.Push r = store.pushes.get(i);
                    if (r.user_id == me.id) {
                        r.read = true;
                        out.add(r);
                    }
                }
                return ok(out);
            case "user/ReleaseMoments":
                return release(p, me);
            case "user/signMoments": {
                Store.Moment m = moment(num(v(p, "moments_id")));
                if (m == null) return fail(404, "约会不存在");
                t = store.byId(m.user_id);
                if (t == me) return fail(400, "不能报名自己的约会");
                if (m.is_apply == 0) return fail(400, "该约会不接受报名");
                if (t.gender == me.gender) return fail(400, "同性不可报名");
                for (Store.Sign s : m.sign) if (s.user_id == me.id) return fail(400, "已报名");
                Store.Sign s = new Store.Sign();
                s.user_id = me.id;
                m.sign.add(s);
                store.push(t.id, "报名通知", me.username + "报名了你的约会：" + m.theme);
                return ok(null);
            }
            case "user/deleteMoments": {
                int id = num(v(p, "moments_id"));
                if (!store.moments.removeIf(m -> m.id == id && m.user_id == me.id)) return fail(404, "约会不存在");
                return ok(null);
            }
            default:
                return null;
        }
    }

    private Object perfectInfo(Map<String, String> p, Store.User me) {
        String gender = v(p, "gender");
        List<String> need = new ArrayList<>(Arrays.asList("username", "portrait", "gender", "age", "city", "occupation", "label"));
        if (gender.equals("0")) need.addAll(Arrays.asList("height", "weight", "wechat"));
        for (String k : need) if (v(p, k).isEmpty()) return fail(400, "必填项不可为空");
        if (!gender.equals("0") && !gender.equals("1")) return fail(400, "性别不正确");
        if (me.perfect != 0 && me.gender != num(gender)) return fail(400, "性别不可修改");
        if (store.cityName(num(v(p, "city"))).isEmpty()) return fail(400, "城市不存在");
        me.username = v(p, "username");
        me.portrait = v(p, "portrait");
        me.gender = num(gender);
        me.age = num(v(p, "age"));
        me.city = num(v(p, "city"));
        me.occupation = v(p, "occupation");
        me.label = v(p, "label");
        me.height = v(p, "height");
        me.weight = v(p, "weight");
        me.wechat = v(p, "wechat");
        if (me.perfect == 0 && me.gender == 0) {
            me.perfect = 2;
            me.reviewEnd = reviewEnd();
        } else if (me.perfect == 0) {
            me.perfect = 1;
        }
        return ok(null);
    }

    private Object home(Map<String, String> p, Store.User me) {
        locate(me, p);
        String type = v(p, "type"), city = v(p, "city_str");
        List<Store.User> list = new ArrayList<>();
        for (Store.User u : store.users.values()) {
            if (u != me && u.perfect == 1 && u.invisible == 0 && u.gender != me.gender && (!type.equals("3") || located(u))) list.add(u);
        }
        if (type.equals("2")) {
            list.sort(Comparator.comparingInt((Store.User u) -> u.id).reversed());
        } else if (type.equals("3")) {
            list.sort(Comparator.comparingDouble((Store.User u) -> located(me) ? metres(me, u) : 0));
        } else {
            list.sort(Comparator.comparing((Store.User u) -> !city.equals(u.active_address) && !city.equals(store.cityName(u.city)))
                    .thenComparing(u -> u.active != 1).thenComparing(u -> !u.vip()).thenComparingLong(u -> -u.lastSeen));
        }
        int rows = Math.max(1, num(v(p, "rows"))), page = Math.max(1, num(v(p, "page")));
        List<Object> out = new ArrayList<>();
        for (long i = (long) (page - 1) * rows; i < Math.min(list.size(), (long) page * rows); i++) {
            out.add(card(list.get((int) i), me));
        }
        return ok(out);
    }

    /** A user as the home lists show one (GetHomeBean.DataBean); pic and video are counts. */
    private Map<String, Object> card(Store.User u, Store.User me) {
        int pics = 0, videos = 0;
        for (Store.Media m : store.media) {
            if (m.user_id == u.id && m.status == 1 && m.type == 1) pics++;
            if (m.user_id == u.id && m.status == 1 && m.type == 2) videos++;
        }
        long idle = millis() - u.lastSeen;
        boolean known = located(u) && located(me);
        return map("id", u.id, "username", u.username, "portrait", u.portrait, "gender", u.gender, "age", u.age,
                "occupation", u.occupation, "active_address", u.active_address.isEmpty() ? store.cityName(u.city) : u.active_address,
                "city", u.city, "member", u.vip() ? 1 : 0, "online", idle < 300000 ? 1 : idle < 86400000 ? 2 : 0,
                "active", u.active, "status", u.perfect, "pic", pics, "video", videos, "display_distance", known ? 0 : 1,
                "distance", known ? String.valueOf(Math.round(metres(me, u))) : "0");
    }

    /** A profile (GetUserInfoBean.data): pic and video are lists here; the wallet only for oneself. */
    private Map<String, Object> info(Store.User u, Store.User me) {
        Map<String, Object> m = card(u, me);
        List<Object> labels = new ArrayList<>(), pics = new ArrayList<>(), videos = new ArrayList<>();
        for (String id : u.label.split(",")) {
            Store.Label l = store.label(num(id));
            if (l != null) labels.add(l);
        }
        for (Store.Media x : store.media) {
            if (x.user_id == u.id) (x.type == 1 ? pics : videos).add(map("id", x.id, "url", x.url, "status", x.status));
        }
        m.put("city", String.valueOf(u.city));
        m.put("city_name", store.cityName(u.city));
        m.put("pd", u == me ? String.valueOf(u.pd) : "0");
        m.put("surplus", u == me ? money(u.surplus) : "0");
        m.put("expired_time", u.vip() ? u.expired_time : "");
        m.put("wechat", u.wechat);
        m.put("height", u.height);
        m.put("weight", u.weight);
        m.put("label", labels);
        m.put("pic", pics);
        m.put("video", videos);
        return m;
    }

    private Map<String, Object> moment(Store.Moment m, Store.User me) {
        Store.User u = store.byId(m.user_id);
        List<Object> signs = new ArrayList<>();
        boolean signed = false;
        for (Store.Sign s : m.sign) {
            Store.User su = store.byId(s.user_id);
            signs.add(map("user_id", s.user_id, "username", su.username, "portrait", su.portrait, "create_time", s.create_time));
            signed |= s.user_id == me.id;
        }
        String city = store.cityName(m.city);
        return map("id", m.id, "user_id", m.user_id, "username", u.username, "portrait", u.portrait, "gender", u.gender,
                "member", u.vip() ? 1 : 0, "active", u.active, "city", city, "name", city, "theme", m.theme,
                "condition", m.condition, "content", m.content, "pic", m.pic, "date", m.date, "time", m.time,
                "is_apply", m.is_apply, "result", signed ? 1 : 0, "status", m.status, "create_time", m.create_time, "sign", signs);
    }

    private Store.Moment moment(int id) {
        for (Store.Moment m : store.moments) if (m.id == id) return m;
        return null;
    }

    private Object release(Map<String, String> p, Store.User me) {
        for (String k : new String[]{"theme", "condition", "content", "city", "date", "time"}) {
            if (v(p, k).isEmpty()) return refuse("必填项不可为空");
        }
        if (store.cityName(num(v(p, "city"))).isEmpty()) return refuse("城市不存在");
        LocalDate date;
        try {
            String[] d = v(p, "date").split("-");
            date = LocalDate.of(Integer.parseInt(d[0]), Integer.parseInt(d[1]), Integer.parseInt(d[2]));
        } catch (RuntimeException e) {
            return refuse("日期不正确");
        }
        int today = 0;
        for (Store.Moment m : store.moments) if (m.user_id == me.id && m.create_time.startsWith(today())) today++;
        if (today >= MOMENTS_PER_DAY) return refuse("今日已发布" + MOMENTS_PER_DAY + "条，明天再来吧");
        Store.Moment m = new Store.Moment();
        m.id = ++store.seq;
        m.user_id = me.id;
        m.theme = v(p, "theme");
        m.condition = v(p, "condition");
        m.content = v(p, "content");
        m.pic = v(p, "pic");
        m.city = num(v(p, "city"));
        m.date = date.toString();
        m.time = v(p, "time");
        m.is_apply = num(v(p, "is_apply"));
        store.moments.add(m);
        return ok(map("is_first", today + 1 < MOMENTS_PER_DAY ? 1 : 0));
    }

    private Object withdrawal(Map<String, String> p, Store.User me) {
        Store.Rates r = store.rates;
        if (me.zfb.isEmpty()) return fail(400, "请先设置支付宝账号");
        double n;
        try {
            n = Double.parseDouble(v(p, "number"));
        } catch (NumberFormatException e) {
            return fail(400, "提现金额不正确");
        }
        Store.Withdrawal w = new Store.Withdrawal();
        w.user_id = me.id;
        w.type = v(p, "type");
        if (w.type.equals("1")) {
            if (n < r.min_withdrawal) return fail(400, r.min_withdrawal + "元起提");
            if (n > me.surplus) return fail(400, "余额不足");
            me.surplus -= n;
            w.number = money(n);
            w.type_str = "余额提现";
            w.amount = money(n);
        } else if (w.type.equals("2")) {
            if (n != Math.floor(n) || n < r.pd_scale * r.min_withdrawal) return fail(400, r.pd_scale * r.min_withdrawal + "泡豆起提");
            if (n > me.pd) return fail(400, "泡豆不足");
            me.pd -= (long) n;
            w.number = String.valueOf((long) n);
            w.type_str = "泡豆提现";
            w.amount = money(n / r.pd_scale);
        } else {
            return fail(400, "提现类型不正确");
        }
        store.withdrawals.add(w);
        store.push(me.id, "提现通知", "你申请提现" + w.amount + "元，正在审核");
        return ok(null);
    }

    private Object wallet(String type, Store.User me) {
        double yuan = 0;
        long pd = 0;
        List<Object> list = new ArrayList<>();
        for (int i = store.withdrawals.size() - 1; i >= 0; i--) {
            Store.Withdrawal w = store.withdrawals.get(i);
            if (w.user_id != me.id) continue;
            if (w.status == 0 && w.type.equals("1")) yuan += Double.parseDouble(w.number);
            if (w.status == 0 && w.type.equals("2")) pd += Long.parseLong(w.number);
            if (w.type.equals(type)) list.add(w);
        }
        return ok(map("zfb", me.zfb, "zfb_realname", me.zfb_realname, "surplus", money(me.surplus + yuan),
                "surplus_enable", money(me.surplus), "pd", String.valueOf(me.pd + pd), "pd_enable", String.valueOf(me.pd),
                "pd_scale", String.valueOf(store.rates.pd_scale), "reappearance", list));
    }

    private Object payment(boolean alipay, Map<String, String> p, Store.User me) {
        Store.Order o = new Store.Order();
        o.remark = v(p, "remark");
        o.remark_id = v(p, "remark_id");
        if (o.remark.equals("1")) {
            for (Store.Card c : store.cards) {
                if (String.valueOf(c.id).equals(o.remark_id)) {
                    o.amount = c.price + ".00";
                    o.subject = "VIP会员" + c.name;
                }
            }
            if (o.amount == null) return fail(400, "会员卡不存在");
        } else if (o.remark.equals("2")) {
            if (store.byId(num(o.remark_id)) == null) return fail(404, "用户不存在");
            o.amount = store.rates.unlock_price + ".00";
            o.subject = "解锁聊天";
        } else {
            return fail(400, "订单类型不正确");
        }
        o.user_id = me.id;
        o.order_no = "popo" + ++store.seq;
        o.channel = alipay ? "alipay" : "wechat";
        store.orders.add(o);
        if (alipay) {
            String biz = gson.toJson(map("out_trade_no", o.order_no, "total_amount", o.amount, "subject", o.subject,
                    "product_code", "QUICK_MSECURITY_PAY"));
            return ok(map("content", "app_id=popo-stand-in&method=alipay.trade.app.pay&charset=utf-8&version=1.0&timestamp="
                    + URLEncoder.encode(o.create_time, UTF_8) + "&biz_content=" + URLEncoder.encode(biz, UTF_8)));
        }
        return ok(map("content", map("appid", "wxpopostandin", "partnerid", "popo-stand-in", "prepayid", o.order_no,
                "package", "Sign=WXPay", "noncestr", Store.token(), "timestamp", String.valueOf(Instant.now().getEpochSecond()),
                "sign", "unsigned")));
    }

    private Object note(List<Store.Note> list, Store.User me, int target, Map<String, String> p) {
        if (v(p, "content").isEmpty()) return fail(400, "必填项不可为空");
        Store.Note n = new Store.Note();
        n.user_id = me.id;
        n.target_id = target;
        n.content = v(p, "content");
        n.pic = v(p, "pic");
        list.add(n);
        return ok(null);
    }

    private void look(Store.User me, Store.User t) {
        for (Store.Look l : store.looks) {
            if (l.user_id == me.id && l.looked_user_id == t.id) {
                l.create_time = now();
                l.seen = false;
                return;
            }
        }
        Store.Look l = new Store.Look();
        l.user_id = me.id;
        l.looked_user_id = t.id;
        l.day = today();
        l.create_time = now();
        store.looks.add(l);
    }

    private boolean unlocked(Store.User man, Store.User woman) {
        for (Store.Unlock u : store.unlocks) if (u.user_id == man.id && u.target_id == woman.id) return true;
        return false;
    }

    private int unlocksToday(Store.User me, String kind) {
        int n = 0;
        for (Store.Unlock u : store.unlocks) if (u.user_id == me.id && u.kind.equals(kind) && u.create_time.startsWith(today())) n++;
        return n;
    }

    private int vipLeft(Store.User me) {
        return me.vip() ? Math.max(0, VIP_UNLOCKS_PER_DAY - unlocksToday(me, "vip")) : -1;
    }

    private int freeLeft(Store.User me) {
        return me.vip() ? 0 : Math.max(0, FREE_UNLOCKS_PER_DAY - unlocksToday(me, "free"));
    }

    private static void locate(Store.User me, Map<String, String> p) {
        try {
            if (!v(p, "longitude").isEmpty() && !v(p, "latitude").isEmpty()) {
                me.longitude = Double.valueOf(v(p, "longitude"));
                me.latitude = Double.valueOf(v(p, "latitude"));
            }
        } catch (NumberFormatException ignored) {
            // an unreadable position leaves the last one
        }
        if (!v(p, "city_str").isEmpty()) me.active_address = v(p, "city_str");
    }

    private static boolean located(Store.User u) {
        return u.longitude != null && u.latitude != null;
    }

    /** Great-circle distance in metres. */
    private static double metres(Store.User a, Store.User b) {
        double la1 = Math.toRadians(a.latitude), la2 = Math.toRadians(b.latitude);
        double h = Math.pow(Math.sin((la2 - la1) / 2), 2)
                + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(Math.toRadians(b.longitude - a.longitude) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private static long millis() {
        return Instant.now().toEpochMilli();
    }

    private static long reviewEnd() {
        return millis() + Long.getLong("popo.review_ms", 3000);
    }

    private static String today() {
        return LocalDate.now().toString();
    }

    private static String money(double yuan) {
        return String.format(Locale.ROOT, "%.2f", yuan);
    }

    private static String v(Map<String, String> p, String key) {
        String s = p.get(key);
        return s == null ? "" : s.trim();
    }

    private static int num(String s) {
        try {
            return (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, Object> ok(Object data) {
        return map("code", 200, "msg", "成功", "data", data);
    }

    private static Map<String, Object> fail(int code, String msg) {
        return map("code", code, "msg", msg);
    }

    /** A refused ReleaseMoments: SendDynamicActivity shows data.error_msg. */
    private static Map<String, Object> refuse(String msg) {
        return map("code", 400, "msg", msg, "data", map("error_msg", msg));
    }

    private void json(byte[] body, Map<String, String> p) {
        Map<String, Object> m = gson.fromJson(new String(body, UTF_8), new TypeToken<Map<String, Object>>() { }.getType());
        if (m == null) return;
        for (Map.Entry<String, Object> e : m.entrySet()) {
            Object o = e.getValue();
            p.put(e.getKey(), o instanceof Double && (Double) o % 1 == 0 ? String.valueOf(((Double) o).longValue()) : o == null ? "" : String.valueOf(o));
        }
    }

    private static void form(String body, Map<String, String> p) {
        for (String kv : body.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            p.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), UTF_8), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), UTF_8));
        }
    }

    /** multipart/form-data: text parts into p, the part with a filename (the app sends one) returned. */
    private static Upload multipart(byte[] body, String type, Map<String, String> p) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
        Upload file = null;
        for (String part : new String(body, ISO_8859_1).split(Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = new String(part.substring(0, head).getBytes(ISO_8859_1), UTF_8);
            String data = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            String name = attribute(headers, "name"), filename = attribute(headers, "filename");
            if (filename != null) {
                file = new Upload();
                file.name = filename;
                file.data = data.getBytes(ISO_8859_1);
            } else if (name != null) {
                p.put(name, new String(data.getBytes(ISO_8859_1), UTF_8));
            }
        }
        return file;
    }

    private static String attribute(String headers, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
