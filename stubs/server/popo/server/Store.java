package popo.server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the app's backend (not the real one; the rules are at the top of PopoServer): what it
 * keeps in memory (users by phone with token and profile, photos and videos, moments and their
 * sign-ups, looks, unlocked chats, push records, wallets and withdrawals, orders, reports, feedback,
 * uploads) and its plain data files, read from stubs/server/popo/server/data relative to the project
 * folder: cities.json (provinces with their cities and ids), labels.json (by sex), member_cards.json,
 * auto_replies.txt (one reply a line) and rates.json (share rates, pd per yuan, least withdrawal, unlock
 * price). Tests may read and change the objects here; only a test sets a user's member flag.
 */
public class Store {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    public static class User {
        public int id, gender = -1, age, city, perfect, active, member, invisible;
        public String tel, token, push_id, username = "", portrait = "", occupation = "", label = "",
                height = "", weight = "", wechat = "", zfb = "", zfb_realname = "", active_address = "",
                expired_time = "", create_time = now();
        /** Last known position; null until the app sends one (or a test seeds one). */
        public Double longitude, latitude;
        /** Wallet: pd points and surplus yuan, after the withdrawals that are under review. */
        public long pd;
        public double surplus;
        long reviewEnd, activeEnd, lastSeen;

        /** VIP: the member flag, until expired_time (yyyy-MM-dd HH:mm:ss). */
        public boolean vip() {
            return member != 0 && expired_time.compareTo(now()) > 0;
        }

        /** For a test only (no endpoint makes a member): VIP for the given days from now. */
        public void setVip(int days) {
            member = 1;
            expired_time = LocalDateTime.now().plusDays(days).format(TIME);
        }
    }

    public static class Media {
        public int id, user_id, type, status;
        public String url;
        long reviewEnd;
    }

    public static class Moment {
        public int id, user_id, city, is_apply, status = 1;
        public String theme, condition, content, pic, date, time, create_time = now();
        public final List<Sign> sign = new ArrayList<>();
    }

    public static class Sign {
        public int user_id;
        public String create_time = now();
    }

    public static class Look {
        public int user_id, looked_user_id;
        public String day, create_time;
        public boolean seen;
    }

    public static class Unlock {
        public int user_id, target_id;
        public String kind, create_time = now();
    }

    public static class Push {
        public int user_id;
        public String content, reason, opera_time = now();
        public boolean read;
    }

    public static class Withdrawal {
        public int user_id, status;
        public String type, type_str, number, amount, create_time = now();
    }

    public static class Order {
        public int user_id;
        public String order_no, channel, remark, remark_id, subject, amount, create_time = now();
        public boolean paid;
    }

    public static class Note {
        public int user_id, target_id;
        public String content, pic, create_time = now();
    }

    public static class City {
        public int id;
        public String name;
        public List<City> city;
    }

    public static class Label {
        public int id;
        public String label_name;
    }

    public static class Card {
        public int id, days, price, original_price, status;
        public String name;
    }

    public static class Rates {
        public int invite_man, invite_woman, pd_scale, min_withdrawal, unlock_price;
    }

    public final Map<String, User> users = new LinkedHashMap<>();
    public final List<Media> media = new ArrayList<>();
    public final List<Moment> moments = new ArrayList<>();
    public final List<Look> looks = new ArrayList<>();
    public final List<Unlock> unlocks = new ArrayList<>();
    public final List<Push> pushes = new ArrayList<>();
    public final List<Withdrawal> withdrawals = new ArrayList<>();
    public final List<Order> orders = new ArrayList<>();
    public final List<Note> reports = new ArrayList<>(), feedback = new ArrayList<>();
    final Map<String, String> codes = new HashMap<>(), sent = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    int seq = 10000;

    final List<City> cities = read("cities.json", new TypeToken<List<City>>() { }.getType());
    final Map<String, List<Label>> labels = read("labels.json", new TypeToken<Map<String, List<Label>>>() { }.getType());
    final List<Card> cards = read("member_cards.json", new TypeToken<List<Card>>() { }.getType());
    final Rates rates = read("rates.json", Rates.class);
    final List<String> replies = lines("auto_replies.txt");

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private static Path data(String name) {
        return Paths.get("stubs", "server", "popo", "server", "data", name);
    }

    private static <T> T read(String name, Type type) {
        try (Reader in = Files.newBufferedReader(data(name), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, type);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static List<String> lines(String name) {
        try {
            List<String> out = new ArrayList<>();
            for (String l : Files.readAllLines(data(name), StandardCharsets.UTF_8)) {
                if (!l.trim().isEmpty()) out.add(l.trim());
            }
            return out;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public User user(String tel) {
        return users.get(tel);
    }

    public User byId(int id) {
        for (User u : users.values()) if (u.id == id) return u;
        return null;
    }

    User byToken(String token) {
        if (token == null || token.isEmpty()) return null;
        for (User u : users.values()) if (token.equals(u.token)) return u;
        return null;
    }

    User register(String tel) {
        User u = new User();
        u.id = ++seq;
        u.tel = tel;
        users.put(tel, u);
        return u;
    }

    static String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * Registers a complete, signed-in user as the app's own login and perfectInfo would leave one
     * (a woman's review already over), for a test's other users. gender: 0 woman, 1 man.
     */
    public User addUser(String tel, int gender, String username, int city, double longitude, double latitude) {
        User u = register(tel);
        u.token = token();
        u.gender = gender;
        u.username = username;
        u.age = 25;
        u.city = city;
        u.occupation = "其他";
        u.label = gender == 0 ? "11" : "1";
        if (gender == 0) {
            u.height = "165";
            u.weight = "50";
            u.wechat = "wx_" + tel;
        }
        u.longitude = longitude;
        u.latitude = latitude;
        u.active_address = cityName(city);
        u.perfect = 1;
        return u;
    }

    String cityName(int id) {
        for (City p : cities) for (City c : p.city) if (c.id == id) return c.name;
        return "";
    }

    Label label(int id) {
        for (List<Label> l : labels.values()) for (Label x : l) if (x.id == id) return x;
        return null;
    }

    void push(int userId, String content, String reason) {
        Push p = new Push();
        p.user_id = userId;
        p.content = content;
        p.reason = reason;
        pushes.add(p);
    }

    /** Ends the reviews whose time is over (the review rule at the top of PopoServer). */
    void settle(long now) {
        for (User u : users.values()) {
            if (u.perfect == 2 && now >= u.reviewEnd) {
                u.perfect = 1;
                push(u.id, "审核通知", "你的资料已通过审核");
            }
            if (u.active == 2 && now >= u.activeEnd) {
                u.active = 1;
                push(u.id, "认证通知", "你的真人认证已通过");
            }
        }
        for (Media m : media) if (m.status == 2 && now >= m.reviewEnd) m.status = 1;
    }

    /** Cancellation: the user and all that is theirs, or about them, goes. */
    void remove(User u) {
        users.remove(u.tel);
        media.removeIf(m -> m.user_id == u.id);
        moments.removeIf(m -> m.user_id == u.id);
        for (Moment m : moments) m.sign.removeIf(s -> s.user_id == u.id);
        looks.removeIf(l -> l.user_id == u.id || l.looked_user_id == u.id);
        unlocks.removeIf(l -> l.user_id == u.id || l.target_id == u.id);
        pushes.removeIf(p -> p.user_id == u.id);
        withdrawals.removeIf(w -> w.user_id == u.id);
    }
}
