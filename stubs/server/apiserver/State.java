/*
 * Stand-in for the app's API server, for tests and local runs: the in-memory state it answers from.
 * Everything starts from the seed file (stubs/server/seed.json) and changes only through requests.
 */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class State {

    /** Seeded and registered users. Money fields of the seed are strings; cents hold the live value. */
    static final class User {
        long id;
        String name, headimg, token, wx_code, invite_code, mobile, realname, alipay_account;
        String ore, ore_reward_all, ore_reward_yesterday;
        String money, dividend;
        Long inviter;
        Integer invited_day;
        boolean unregistered;
        transient long cents, dividendCents, invitedAt;
    }

    /** A city that can have a lord. city_code is the adcode. */
    static final class City {
        String city_code, name, area;
        double lat, lng;
        long radius;
        String price;
        Long lord;
        Ad ad;
        transient long priceCents;
    }

    static final class Ad {
        String content;
        List<String> images = new ArrayList<>();
    }

    /** One change of lord. seller 0 is the system (a city that had no lord). */
    static final class Trade {
        String city_code;
        long buyer, seller;
        String price;
        int days_ago;
        transient long priceCents, time;
    }

    /** A red packet. sender 0 is the system. Unpaid packets are invisible until their order is paid. */
    static final class Packet {
        long id, sender;
        double lat, lng;
        String content, money;
        List<String> images = new ArrayList<>();
        int number, range, is_sys;
        boolean paid = true;
        transient long cents, time, views;
        transient List<Take> takes = new ArrayList<>();
    }

    static final class Take {
        long user, cents, time;
    }

    /** A money movement. type: 1 spent, 2 top-up, 3 earnings, 4 rewards (as /api/log/money reads it). */
    static final class Log {
        long user;
        int type;
        String money, remark, withdraw_type;
        int days_ago;
        transient long cents, time;
        int status = 2;
    }

    /** An order waiting for /api/pay/unified. type: 1 packet, 2 top-up, 3 city lord. */
    static final class Order {
        String no, cityCode;
        int type;
        long user, cents, packet;
        boolean paid;
    }

    static final class Seed {
        JsonObject system, service, version, dialog, zuan_rule, lucky;
        String activity, protocol, ad_title, ad_content, blocknode_rule, invite_reward;
        List<JsonObject> notices, zuan_list;
        List<String> laird_privilege;
        List<JsonObject> regions;
        List<User> users;
        List<City> cities;
        List<Trade> trades;
        List<Packet> packets;
        List<Log> money_log;
        List<Log> zuan_log;
    }

    final String base;
    final Seed seed;
    final long startedAt = now();
    final Map<String, String> smsCodes = new HashMap<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final List<Log> withdrawals = new ArrayList<>();
    final Map<String, byte[]> files = new HashMap<>();
    final String qiniuToken;
    long nextUserId, nextPacketId, nextOrder = 1;

    /** seedJson may contain {base}, replaced by the stand-in's own address, e.g. http://127.0.0.1:18080 */
    State(String seedJson, String base) {
        this.base = base;
        seed = new Gson().fromJson(seedJson.replace("{base}", base), Seed.class);
        for (User u : seed.users) {
            u.cents = cents(u.money);
            u.dividendCents = u.dividend == null ? 0 : cents(u.dividend);
            if (u.invited_day != null) u.invitedAt = dayStart(u.invited_day) + 60;
            nextUserId = Math.max(nextUserId, u.id + 1);
        }
        for (City c : seed.cities) c.priceCents = cents(c.price);
        for (Trade t : seed.trades) {
            t.priceCents = cents(t.price);
            t.time = startedAt - t.days_ago * 86400L;
        }
        for (Packet p : seed.packets) {
            p.cents = cents(p.money);
            p.time = startedAt;
            nextPacketId = Math.max(nextPacketId, p.id + 1);
        }
        for (Log l : seed.money_log) { l.cents = cents(l.money); l.time = startedAt - l.days_ago * 86400L; }
        for (Log l : seed.zuan_log) { l.cents = cents(l.money); l.time = startedAt - l.days_ago * 86400L; }
        // An upload token in the form the Qiniu SDK parses (UpToken.parse): key:sign:urlsafe-base64 policy.
        String policy = "{\"scope\":\"redp\",\"deadline\":" + (startedAt + 365L * 86400) + "}";
        // In a real Qiniu upload token, the middle part is the URL-safe Base64 HMAC-SHA1 of the
        // encoded policy. Here it is only the start time in hex, so the token parses like a real
        // one but would fail Qiniu's signature check. ApiServer.upload accepts it by plain string
        // equality alone.
        qiniuToken = "standin:" + Long.toHexString(startedAt) + ":"
                + java.util.Base64.getUrlEncoder().encodeToString(policy.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    // ---- look-ups ----

    User userByToken(String token) {
        if (token == null || token.isEmpty()) return null;
        for (User u : seed.users) if (token.equals(u.token)) return u;
        return null;
    }

    User user(long id) {
        for (User u : seed.users) if (u.id == id) return u;
        return null;
    }

    User userByInviteCode(String code) {
        for (User u : seed.users) if (!u.unregistered && code != null && code.equalsIgnoreCase(u.invite_code)) return u;
        return null;
    }

    City city(String code) {
        for (City c : seed.cities) if (c.city_code.equals(code)) return c;
        return null;
    }

    Packet packet(long id) {
        for (Packet p : seed.packets) if (p.id == id) return p;
        return null;
    }

    City nearestCity(double lat, double lng) {
        City best = null;
        double bestD = Double.MAX_VALUE;
        for (City c : seed.cities) {
            double d = distance(lat, lng, c.lat, c.lng);
            if (d < bestD) { bestD = d; best = c; }
        }
        return best;
    }

    String nameOf(long userId) {
        User u = user(userId);
        return userId == 0 || u == null ? seed.system.get("name").getAsString() : u.name;
    }

    String headOf(long userId) {
        User u = user(userId);
        return userId == 0 || u == null ? seed.system.get("headimg").getAsString() : u.headimg;
    }

    void log(List<Log> to, long user, int type, long cents, String remark, String withdrawType, int status) {
        Log l = new Log();
        l.user = user;
        l.type = type;
        l.cents = cents;
        l.remark = remark;
        l.withdraw_type = withdrawType;
        l.status = status;
        l.time = now();
        to.add(l);
    }

    String newOrderNo(String prefix) {
        return prefix + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + (nextOrder++);
    }

    // ---- red packet ranges: range value -> reach in metres (0 = whole country) ----

    static final String[] RANGE_NAMES = {"", "全国", "本省", "本市", "本区"};
    static final long[] RANGE_METRES = {0, 0, 500_000, 50_000, 10_000};

    static String rangeName(int range) {
        return range >= 1 && range <= 4 ? RANGE_NAMES[range] : "";
    }

    static boolean inReach(Packet p, double lat, double lng) {
        long reach = p.range >= 1 && p.range <= 4 ? RANGE_METRES[p.range] : RANGE_METRES[4];
        return reach == 0 || distance(lat, lng, p.lat, p.lng) <= reach;
    }

    /** Share number k (0-based) of a packet: equal cents, the last share takes the remainder. */
    static long share(Packet p, int k) {
        long each = p.cents / p.number;
        return k == p.number - 1 ? p.cents - each * (p.number - 1) : each;
    }

    // ---- small helpers ----

    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000, dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    /** "12.5" -> 1250; anything unreadable -> -1. */
    static long cents(String money) {
        try {
            return new BigDecimal(money.trim()).setScale(2, RoundingMode.HALF_UP).movePointRight(2).longValueExact();
        } catch (Exception e) {
            return -1;
        }
    }

    static String fmt(long cents) {
        return BigDecimal.valueOf(cents, 2).toPlainString();
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static String time(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(seconds * 1000));
    }

    /** Start (epoch seconds) of the local day daysAgo days before today. */
    static long dayStart(int daysAgo) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        return c.getTimeInMillis() / 1000;
    }
}
