/*
 * Stand-in for the app's API server, for tests and local runs: one method per /api path that
 * BlockUtil calls, answering in the shapes the app's netbean classes read. code 1 = success,
 * 0 = refused (msg says why), 9 = unknown token.
 */
package apiserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import apiserver.State.City;
import apiserver.State.Log;
import apiserver.State.Order;
import apiserver.State.Packet;
import apiserver.State.Take;
import apiserver.State.Trade;
import apiserver.State.User;

final class Api {

    static final int PAGE_SIZE = 10;

    private final State s;
    private final Random random = new Random();

    Api(State state) {
        s = state;
    }

    /** The reply for path, or null when no such path exists. */
    Object call(String path, String token, Map<String, String> p) {
        if (path.equals("/api/login/wechat")) return wxLogin(p);
        User u = s.userByToken(token);
        if (u == null) return m("code", 9, "msg", "登录失效，请重新登录");
        // A new user's token works only for registering until the invite is accepted.
        if (path.equals("/api/sms/code")) return sms(p);
        if (path.equals("/api/user/invite")) return invite(u, p);
        if (u.unregistered) return m("code", 9, "msg", "请先填写邀请码完成注册");
        switch (path) {
            case "/api/user/profile": return profile(u);
            case "/api/user/bindalipay": return bindAlipay(u, p);
            case "/api/index/info": return firstPage(p);
            case "/api/index/redbaglist": return packetList(u, p);
            case "/api/redbag/detail": return packetDetail(p);
            case "/api/redbag/rob": return rob(u, p);
            case "/api/redbag/apply": return apply(u, p);
            case "/api/pay/unified": return pay(u, p);
            case "/api/user/recredbag": return received(u, p);
            case "/api/user/sendredbag": return sent(u, p);
            case "/api/user/wallet": return ok(m("money", State.fmt(u.cents), "ore", u.ore,
                    "ore_reward_all", u.ore_reward_all, "ore_reward_yesterday", u.ore_reward_yesterday));
            case "/api/log/money": return logList(s.seed.money_log, u, parseInt(p.get("type"), 0), p);
            case "/api/user/withdrawlist": return logList(s.withdrawals, u, 0, p);
            case "/api/user/withdraw": return withdraw(u, p);
            case "/api/user/invitelist": return inviteList(u, p);
            case "/api/invite/chart": return inviteChart(p);
            case "/api/invite/info": return ok(m("invite_h5", s.base + "/invite?code=" + u.invite_code,
                    "invite_image", s.base + "/img/invite-" + u.invite_code + ".png"));
            case "/api/blocknode/info": return ok(m("rule", s.seed.blocknode_rule));
            case "/api/laird/detail": return cityDetail(u, p);
            case "/api/laird/record": return cityRecord(p);
            case "/api/laird/chart": return lordChart(p);
            case "/api/laird/tradinghall": return tradingHall(p);
            case "/api/laird/lucky": return lucky();
            case "/api/laird/updatead": return updateAd(u, p);
            case "/api/user/mylaird": return myLordMoney(u);
            case "/api/user/mylairdlist": return myCities(u);
            case "/api/user/selllairdlist": return myTrades(u, false, p);
            case "/api/user/buylairdlist": return myTrades(u, true, p);
            case "/api/zuan/list": return ok(m("list", s.seed.zuan_list));
            case "/api/log/zuan": return logList(s.seed.zuan_log, u, 0, p);
            case "/api/zuan/receive": return receiveDividend(u);
            case "/api/zuan/question": return ok(s.seed.zuan_rule);
            case "/api/province": return regions(null, p);
            case "/api/city": return regions("cities", p);
            case "/api/area": return regions("areas", p);
            case "/api/qiniu/token": return ok(m("domain", s.base + "/files/", "token", s.qiniuToken));
            case "/api/redbag/adurl": return ok(m("redbag_ad_url", s.base + "/ad"));
            case "/api/version": return ok(s.seed.version);
            case "/api/dialog": return ok(s.seed.dialog);
            default: return null;
        }
    }

    // ---- login and registration ----

    private Object wxLogin(Map<String, String> p) {
        String code = p.get("code");
        if (code == null || code.isEmpty()) return fail("微信授权码为空");
        User u = null;
        for (User x : s.seed.users) if (code.equals(x.wx_code)) u = x;
        if (u == null) {
            u = new User();
            u.id = s.nextUserId++;
            u.wx_code = code;
            u.name = "微信用户" + u.id;
            u.headimg = s.base + "/img/avatar" + u.id + ".png";
            u.token = "tk" + u.id + Long.toHexString(random.nextLong());
            u.invite_code = "IV" + u.id;
            u.ore = "0";
            u.ore_reward_all = "0.00";
            u.ore_reward_yesterday = "0.00";
            u.unregistered = true;
            s.seed.users.add(u);
        }
        return ok(m("uid", u.id, "need_invite_code", u.unregistered ? 1 : 0, "token", u.token));
    }

    private Object sms(Map<String, String> p) {
        String mobile = p.get("mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) return fail("手机号码格式错误");
        s.smsCodes.put(mobile, String.format("%06d", random.nextInt(1000000)));
        return m("code", 1, "msg", "短信已发送");
    }

    private Object invite(User u, Map<String, String> p) {
        if (!u.unregistered) return fail("您已完成注册");
        User inviter = s.userByInviteCode(p.get("invite_code"));
        if (inviter == null || inviter == u) return fail("邀请码无效");
        String mobile = p.get("mobile");
        String sent = mobile == null ? null : s.smsCodes.get(mobile);
        if (sent == null || !sent.equals(p.get("sms_code"))) return fail("短信验证码错误");
        for (User x : s.seed.users) if (x != u && mobile.equals(x.mobile)) return fail("该手机号已注册");
        s.smsCodes.remove(mobile);
        u.unregistered = false;
        u.mobile = mobile;
        u.inviter = inviter.id;
        u.invitedAt = State.now();
        long reward = State.cents(s.seed.invite_reward);
        inviter.cents += reward;
        s.log(s.seed.money_log, inviter.id, 4, reward, "邀请好友奖励", "余额", 2);
        return m("code", 1, "msg", "注册成功");
    }

    // ---- profile ----

    private Object profile(User u) {
        JsonObject svc = s.seed.service;
        boolean bound = u.alipay_account != null && !u.alipay_account.isEmpty();
        return ok(m("has_laird", myCityList(u).isEmpty() ? 0L : 1L, "headimg", u.headimg, "id", u.id,
                "name", u.name, "qq_qun", str(svc, "qq_qun"), "work_time", str(svc, "work_time"),
                "qq_qun_key", str(svc, "qq_qun_key"), "invite_code", u.invite_code,
                "bind_alipay", bound ? "1" : "0", "realname", bound ? u.realname : "",
                "alipay_account", bound ? u.alipay_account : ""));
    }

    private Object bindAlipay(User u, Map<String, String> p) {
        String name = p.get("realname"), account = p.get("alipay_account");
        if (isEmpty(name) || isEmpty(account)) return fail("请填写姓名和支付宝账号");
        u.realname = name;
        u.alipay_account = account;
        return m("code", 1, "msg", "绑定成功");
    }

    // ---- map page and red packets ----

    private Object firstPage(Map<String, String> p) {
        double[] at = latLng(p);
        if (at == null) return fail("定位信息错误");
        City c = s.nearestCity(at[0], at[1]);
        if (c == null) return fail("附近没有城市");
        return ok(m("city_code", Long.parseLong(c.city_code), "has_laird", c.lord == null ? 0L : 1L,
                "laird_area", c.area, "laird_name", c.lord == null ? "" : s.nameOf(c.lord),
                "money", State.fmt(c.priceCents), "radius", c.radius,
                "laird_headimg", c.lord == null ? "" : s.headOf(c.lord)));
    }

    private Object packetList(User u, Map<String, String> p) {
        double[] at = latLng(p);
        if (at == null) return fail("定位信息错误");
        List<Object> list = new ArrayList<>();
        for (Packet x : s.seed.packets) {
            if (!x.paid || x.takes.size() >= x.number || takeOf(x, u) != null || !State.inReach(x, at[0], at[1])) continue;
            list.add(m("lat", x.lat, "lng", x.lng, "id", (int) x.id, "range", x.range,
                    "type", x.images.isEmpty() ? 0 : 1, "is_sys", x.is_sys,
                    "headimg", s.headOf(x.sender), "name", s.nameOf(x.sender)));
        }
        return ok(m("list", list));
    }

    private Map<String, Object> detail(Packet x) {
        return m("content", x.content, "headimg", s.headOf(x.sender), "id", x.id, "images", x.images,
                "laud_num", "0", "money", State.fmt(x.cents), "name", s.nameOf(x.sender),
                "number", (long) x.number, "range", (long) x.range, "range_name", State.rangeName(x.range),
                "is_sys", x.is_sys);
    }

    private Object packetDetail(Map<String, String> p) {
        Packet x = s.packet(parseLong(p.get("id"), -1));
        if (x == null || !x.paid) return fail("红包不存在");
        x.views++;
        return ok(detail(x));
    }

    private Object rob(User u, Map<String, String> p) {
        Packet x = s.packet(parseLong(p.get("id"), -1));
        if (x == null || !x.paid) return fail("红包不存在");
        if (takeOf(x, u) != null) return fail("您已经领取过这个红包");
        if (x.takes.size() >= x.number) return fail("红包已被抢完");
        Take t = new Take();
        t.user = u.id;
        t.cents = State.share(x, x.takes.size());
        t.time = State.now();
        x.takes.add(t);
        u.cents += t.cents;
        s.log(s.seed.money_log, u.id, 3, t.cents, "抢红包", "余额", 2);
        Map<String, Object> d = detail(x);
        d.put("money", t.cents / 100.0);
        return m("code", 1, "msg", "恭喜您抢到红包", "data", d);
    }

    private Object apply(User u, Map<String, String> p) {
        long cents = State.cents(nz(p.get("money")));
        int number = parseInt(p.get("number"), 0);
        double[] at = latLng(p);
        if (cents <= 0 || number < 1) return fail("请填写红包金额和个数");
        if (cents < number) return fail("每个红包至少0.01元");
        if (at == null) return fail("定位信息错误");
        Packet x = new Packet();
        x.id = s.nextPacketId++;
        x.sender = u.id;
        x.lat = at[0];
        x.lng = at[1];
        x.content = nz(p.get("content"));
        for (String img : nz(p.get("images")).split(",")) if (!img.trim().isEmpty()) x.images.add(img.trim());
        x.cents = cents;
        x.number = number;
        x.range = Math.max(1, Math.min(4, parseInt(p.get("range"), 1)));
        x.paid = false;
        x.time = State.now();
        s.seed.packets.add(x);
        Order o = newOrder(1, u, cents, "RP");
        o.packet = x.id;
        return m("code", 1, "msg", "红包已提交，请支付", "data", m("id", x.id, "order_no", o.no));
    }

    private Object received(User u, Map<String, String> p) {
        List<Packet> mine = new ArrayList<>();
        long sum = 0;
        for (Packet x : s.seed.packets) {
            Take t = takeOf(x, u);
            if (t != null) { mine.add(x); sum += t.cents; }
        }
        mine.sort(Comparator.comparingLong((Packet x) -> -takeOf(x, u).time));
        Map<String, Object> data = page(rows(mine), p);
        data.put("sum_money", State.fmt(sum));
        data.put("wallet_value", State.fmt(u.cents));
        return ok(data);
    }

    private Object sent(User u, Map<String, String> p) {
        List<Packet> mine = new ArrayList<>();
        long sum = 0;
        for (Packet x : s.seed.packets) if (x.paid && x.sender == u.id) { mine.add(0, x); sum += x.cents; }
        Map<String, Object> data = page(rows(mine), p);
        data.put("sum_money", State.fmt(sum));
        return ok(data);
    }

    private List<Object> rows(List<Packet> packets) {
        List<Object> rows = new ArrayList<>();
        for (Packet x : packets) {
            rows.add(m("id", String.valueOf(x.id), "image", x.images.isEmpty() ? "" : x.images.get(0),
                    "number", String.valueOf(x.number), "number_rob", String.valueOf(x.takes.size()),
                    "content", x.content, "headimg", s.headOf(x.sender), "laud_num", 0L, "message_num", 0L,
                    "name", s.nameOf(x.sender), "views", x.views));
        }
        return rows;
    }

    // ---- payment ----

    private Object pay(User u, Map<String, String> p) {
        int payType = parseInt(p.get("pay_type"), 0);
        if (payType < 1 || payType > 3) return fail("不支持的支付方式");
        Order o;
        switch (parseInt(p.get("type"), 0)) {
            case 1:
                o = s.orders.get(nz(p.get("order_no")));
                if (o == null || o.type != 1 || o.user != u.id) return fail("订单不存在");
                if (o.paid) return fail("订单已支付");
                break;
            case 2:
                if (payType == 3) return fail("充值请选择微信或支付宝");
                long cents = State.cents(nz(p.get("money")));
                if (cents <= 0) return fail("充值金额错误");
                o = newOrder(2, u, cents, "CZ");
                break;
            case 3:
                City c = s.city(nz(p.get("city_code")));
                if (c == null) return fail("城市不存在");
                if (c.lord != null && c.lord == u.id) return fail("您已是该城城主");
                o = newOrder(3, u, c.priceCents, "LD");
                o.cityCode = c.city_code;
                break;
            default:
                return fail("订单类型错误");
        }
        if (payType == 3) {
            if (u.cents < o.cents) return fail("余额不足");
            u.cents -= o.cents;
            o.paid = true;
            if (o.type == 1) {
                Packet x = s.packet(o.packet);
                x.paid = true;
                x.time = State.now();
                s.log(s.seed.money_log, u.id, 1, o.cents, "发红包", "余额", 2);
            } else {
                buyCity(u, s.city(o.cityCode), o.cents);
            }
            return m("code", 1, "msg", "支付成功");
        }
        // WeChat / Alipay: the order data is handed out, but no payment ever comes back, so it stays unpaid.
        if (payType == 1) {
            String nonce = Long.toHexString(random.nextLong()), ts = String.valueOf(State.now());
            String prepay = "wx" + o.no;
            // The sign here is upper-case hex SHA-1 of prepayid, noncestr and timestamp only, with
            // no merchant key. This is unlike WeChat Pay, whose app-payment sign covers appid,
            // partnerid, prepayid, package, noncestr and timestamp together with the merchant key.
            return m("code", 1, "msg", "下单成功", "data", m("wechat", m("appid", "standin-appid",
                    "partnerid", "1900000000", "prepayid", prepay, "noncestr", nonce, "timestamp", ts,
                    "package", "Sign=WXPay", "sign", sha1(prepay + nonce + ts))));
        }
        // sign_type=RSA2 is named, but the sign appended below is upper-case hex SHA-1 of the
        // order string. This is unlike Alipay, where RSA2 means a SHA256withRSA signature made
        // with the merchant's private key and Base64-encoded.
        String order = "app_id=standin&method=alipay.trade.app.pay&charset=utf-8&out_trade_no=" + o.no
                + "&total_amount=" + State.fmt(o.cents) + "&sign_type=RSA2";
        return m("code", 1, "msg", "下单成功", "data", m("alipay", order + "&sign=" + sha1(order)));
    }

    private Order newOrder(int type, User u, long cents, String prefix) {
        Order o = new Order();
        o.no = s.newOrderNo(prefix);
        o.type = type;
        o.user = u.id;
        o.cents = cents;
        s.orders.put(o.no, o);
        return o;
    }

    /** The buyer has paid price: the city changes lord, the seller is paid, and the price goes up 10%. */
    private void buyCity(User buyer, City c, long price) {
        s.log(s.seed.money_log, buyer.id, 1, price, "购买城主 " + c.name, "余额", 2);
        User seller = c.lord == null ? null : s.user(c.lord);
        if (seller != null) {
            seller.cents += price;
            s.log(s.seed.money_log, seller.id, 3, price, "出售城主 " + c.name, "余额", 2);
        }
        Trade t = new Trade();
        t.city_code = c.city_code;
        t.buyer = buyer.id;
        t.seller = seller == null ? 0 : seller.id;
        t.priceCents = price;
        t.time = State.now();
        s.seed.trades.add(t);
        c.lord = buyer.id;
        c.priceCents = (price * 11 + 5) / 10;
    }

    // ---- money logs and withdrawal ----

    /** type 0 = every type. Newest first. */
    private Object logList(List<Log> from, User u, int type, Map<String, String> p) {
        List<Log> mine = new ArrayList<>();
        for (Log l : from) if (l.user == u.id && (type == 0 || l.type == type)) mine.add(0, l);
        mine.sort(Comparator.comparingLong((Log l) -> -l.time));
        List<Object> rows = new ArrayList<>();
        for (Log l : mine) {
            rows.add(m("money", State.fmt(l.cents), "status", l.status, "time", State.time(l.time),
                    "withdraw_type", nz(l.withdraw_type), "remark", nz(l.remark)));
        }
        return ok(page(rows, p));
    }

    private Object withdraw(User u, Map<String, String> p) {
        long cents = State.cents(nz(p.get("money")));
        if (cents <= 0) return fail("提现金额错误");
        if (isEmpty(u.alipay_account)) return fail("请先绑定支付宝");
        if (cents > u.cents) return fail("余额不足");
        String account = isEmpty(p.get("account")) ? u.alipay_account : p.get("account");
        u.cents -= cents;
        s.log(s.withdrawals, u.id, 1, cents, "支付宝账号：" + account, "支付宝", 1);
        s.log(s.seed.money_log, u.id, 1, cents, "提现", "支付宝", 1);
        return m("code", 1, "msg", "提现申请已提交");
    }

    // ---- invites ----

    private Object inviteList(User u, Map<String, String> p) {
        List<User> mine = new ArrayList<>();
        for (User x : s.seed.users) if (x.inviter != null && x.inviter == u.id && !x.unregistered) mine.add(x);
        mine.sort(Comparator.comparingLong((User x) -> -x.invitedAt));
        List<Object> rows = new ArrayList<>();
        for (User x : mine) {
            boolean active = false;
            for (Packet k : s.seed.packets) active |= takeOf(k, x) != null;
            rows.add(m("name", x.name, "money", State.fmt(State.cents(s.seed.invite_reward)),
                    "time", State.time(x.invitedAt), "active", active ? 1 : 0));
        }
        Map<String, Object> data = page(rows, p);
        return m("code", 1, "msg", "ok", "data", data);
    }

    /** type 1: invites made today, 2: yesterday; most invites first. */
    private Object inviteChart(Map<String, String> p) {
        int day = parseInt(p.get("type"), 1) == 2 ? 1 : 0;
        long from = State.dayStart(day), to = State.dayStart(day - 1);
        Map<Long, Integer> counts = new LinkedHashMap<>();
        for (User x : s.seed.users) {
            if (x.inviter != null && !x.unregistered && x.invitedAt >= from && x.invitedAt < to) {
                counts.merge(x.inviter, 1, Integer::sum);
            }
        }
        List<Map.Entry<Long, Integer>> ranked = new ArrayList<>(counts.entrySet());
        ranked.sort((a, b) -> b.getValue() != a.getValue().intValue() ? b.getValue() - a.getValue() : Long.compare(a.getKey(), b.getKey()));
        long reward = State.cents(s.seed.invite_reward);
        List<Object> rows = new ArrayList<>();
        for (Map.Entry<Long, Integer> e : ranked) {
            rows.add(m("reward", e.getValue() * reward / 100.0, "headimg", s.headOf(e.getKey()),
                    "name", s.nameOf(e.getKey()), "invite_num", e.getValue(), "key", rows.size() + 1));
        }
        return m("code", 1, "msg", "ok", "data", rows);
    }

    // ---- city lords ----

    private Object cityDetail(User u, Map<String, String> p) {
        City c = s.city(nz(p.get("city_code")));
        if (c == null) return fail("城市不存在");
        Map<String, Object> ad = c.ad == null ? m("content", "", "images", new ArrayList<String>())
                : m("content", c.ad.content, "images", c.ad.images);
        return ok(m("code", 1, "data", m("is_sale", 1, "area", c.area, "city_code", c.city_code,
                "laird_headimg", c.lord == null ? "" : s.headOf(c.lord),
                "laird_name", c.lord == null ? "" : s.nameOf(c.lord), "money", State.fmt(c.priceCents),
                "myself", c.lord != null && c.lord == u.id ? 1L : 0L, "privilege", s.seed.laird_privilege, "ad", ad)));
    }

    private List<Trade> tradesNewestFirst() {
        List<Trade> all = new ArrayList<>(s.seed.trades);
        Collections.reverse(all);
        all.sort(Comparator.comparingLong((Trade t) -> -t.time));
        return all;
    }

    private Object cityRecord(Map<String, String> p) {
        String code = nz(p.get("city_code"));
        List<Object> rows = new ArrayList<>();
        for (Trade t : tradesNewestFirst()) {
            if (!t.city_code.equals(code)) continue;
            rows.add(m("headimg", s.headOf(t.buyer), "money", State.fmt(t.priceCents), "name", s.nameOf(t.buyer),
                    "remark", "购买城主", "status", "1", "time", State.time(t.time)));
            if (t.seller != 0) {
                rows.add(m("headimg", s.headOf(t.seller), "money", State.fmt(t.priceCents), "name", s.nameOf(t.seller),
                        "remark", "出售城主", "status", "2", "time", State.time(t.time)));
            }
        }
        return ok(page(rows, p));
    }

    /** Lords ranked by the total price of the cities they hold. */
    private Object lordChart(Map<String, String> p) {
        List<Object[]> lords = new ArrayList<>();
        for (User x : s.seed.users) {
            List<City> cities = myCityList(x);
            if (cities.isEmpty()) continue;
            long sum = 0;
            StringBuilder areas = new StringBuilder();
            for (City c : cities) {
                sum += c.priceCents;
                areas.append(areas.length() == 0 ? "" : ",").append(c.area);
            }
            lords.add(new Object[]{x, sum, areas.toString()});
        }
        lords.sort(Comparator.comparingLong((Object[] a) -> -(Long) a[1]));
        List<Object> rows = new ArrayList<>();
        for (Object[] a : lords) {
            User x = (User) a[0];
            rows.add(m("areas", a[2], "headimg", x.headimg, "key", rows.size() + 1,
                    "money", State.fmt((Long) a[1]), "name", x.name));
        }
        return ok(page(rows, p));
    }

    private Object tradingHall(Map<String, String> p) {
        List<Object> rows = new ArrayList<>();
        for (Trade t : tradesNewestFirst()) {
            City c = s.city(t.city_code);
            rows.add(m("areas", c.area, "buy_headimg", s.headOf(t.buyer), "buy_money", State.fmt(t.priceCents),
                    "buy_name", s.nameOf(t.buyer), "remark", "城主易主", "sell_headimg", s.headOf(t.seller),
                    "sell_money", State.fmt(t.priceCents), "sell_name", s.nameOf(t.seller),
                    "time", State.time(t.time), "city_code", t.city_code));
        }
        Map<String, Object> r = ok(page(rows, p));
        r.put("msg", "ok");
        return r;
    }

    private Object lucky() {
        JsonObject l = s.seed.lucky;
        City c = s.city(l.get("city_code").getAsString());
        long end = s.startedAt + l.get("end_after_seconds").getAsLong();
        Map<String, Object> r = ok(m("area", c.area, "end_date", end,
                "laird_headimg", c.lord == null ? "" : s.headOf(c.lord),
                "laird_name", c.lord == null ? "" : s.nameOf(c.lord),
                "left_date", Math.max(0, end - State.now()), "money", l.get("money").getAsDouble(),
                "rules", l.get("rules").getAsString()));
        r.put("msg", "ok");
        return r;
    }

    private Object updateAd(User u, Map<String, String> p) {
        City c = s.city(nz(p.get("city_code")));
        if (c == null) return fail("城市不存在");
        if (c.lord == null || c.lord != u.id) return fail("您不是该城城主");
        c.ad = new State.Ad();
        c.ad.content = nz(p.get("content"));
        for (String img : nz(p.get("images")).split(",")) if (!img.trim().isEmpty()) c.ad.images.add(img.trim());
        return m("code", 1, "msg", "广告已更新");
    }

    /** Money the user made as a lord: what buyers paid for the cities the user sold (all time / today). */
    private Object myLordMoney(User u) {
        long all = 0, today = 0, since = State.dayStart(0);
        for (Trade t : s.seed.trades) {
            if (t.seller != u.id) continue;
            all += t.priceCents;
            if (t.time >= since) today += t.priceCents;
        }
        Map<String, Object> r = ok(m("laird_money_all", all / 100.0, "laird_money_today", today / 100.0));
        r.put("msg", "ok");
        return r;
    }

    private List<City> myCityList(User u) {
        List<City> list = new ArrayList<>();
        for (City c : s.seed.cities) if (c.lord != null && c.lord == u.id) list.add(c);
        return list;
    }

    private Object myCities(User u) {
        List<Object> rows = new ArrayList<>();
        for (City c : myCityList(u)) rows.add(m("city_code", c.city_code, "areas", c.area, "money", State.fmt(c.priceCents)));
        return ok(m("total_item", rows.size(), "list", rows));
    }

    private Object myTrades(User u, boolean bought, Map<String, String> p) {
        List<Object> rows = new ArrayList<>();
        for (Trade t : tradesNewestFirst()) {
            if ((bought ? t.buyer : t.seller) != u.id) continue;
            rows.add(m("areas", s.city(t.city_code).area, "money", State.fmt(t.priceCents)));
        }
        return ok(page(rows, p));
    }

    // ---- diamonds ----

    private Object receiveDividend(User u) {
        if (u.dividendCents <= 0) return fail("暂无可领取的分红");
        long c = u.dividendCents;
        u.dividendCents = 0;
        u.cents += c;
        s.log(s.seed.zuan_log, u.id, 4, c, "钻石分红", "余额", 2);
        s.log(s.seed.money_log, u.id, 4, c, "钻石分红", "余额", 2);
        return m("code", 1, "msg", "领取成功，获得" + State.fmt(c) + "元");
    }

    // ---- regions: provinces, then the cities of a province, then the areas of a city ----

    private Object regions(String level, Map<String, String> p) {
        List<JsonObject> found = s.seed.regions;
        if (level != null) {
            String adcode = nz(p.get("adcode"));
            found = new ArrayList<>();
            List<JsonObject> scan = new ArrayList<>(s.seed.regions);
            for (JsonObject prov : s.seed.regions) {
                if (prov.has("cities")) for (JsonElement c : prov.getAsJsonArray("cities")) scan.add(c.getAsJsonObject());
            }
            for (JsonObject r : scan) {
                if (adcode.equals(r.get("adcode").getAsString()) && r.has(level)) {
                    for (JsonElement e : r.getAsJsonArray(level)) found.add(e.getAsJsonObject());
                }
            }
        }
        List<Object> rows = new ArrayList<>();
        for (JsonObject r : found) rows.add(m("adcode", r.get("adcode").getAsLong(), "name", r.get("name").getAsString()));
        return level == null ? ok(m("laird_area_on", 1L, "list", rows)) : ok(m("list", rows));
    }

    // ---- helpers ----

    private static Take takeOf(Packet x, User u) {
        for (Take t : x.takes) if (t.user == u.id) return t;
        return null;
    }

    /** One page of rows with next_page (page + 1, or -1 when this is the last page) and total_item. */
    static Map<String, Object> page(List<Object> rows, Map<String, String> p) {
        int page = Math.max(1, parseInt(p.get("page"), 1));
        int from = Math.min(rows.size(), (page - 1) * PAGE_SIZE), to = Math.min(rows.size(), from + PAGE_SIZE);
        return m("list", new ArrayList<>(rows.subList(from, to)), "next_page", to < rows.size() ? page + 1L : -1L,
                "total_item", (long) rows.size());
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    static Map<String, Object> ok(Object data) {
        return m("code", 1, "data", data);
    }

    static Map<String, Object> fail(String msg) {
        return m("code", 0, "msg", msg);
    }

    private static double[] latLng(Map<String, String> p) {
        try {
            return new double[]{Double.parseDouble(p.get("lat")), Double.parseDouble(p.get("lng"))};
        } catch (Exception e) {
            return null;
        }
    }

    static int parseInt(String v, int dflt) {
        try {
            return Integer.parseInt(v.trim());
        } catch (Exception e) {
            return dflt;
        }
    }

    private static long parseLong(String v, long dflt) {
        try {
            return Long.parseLong(v.trim());
        } catch (Exception e) {
            return dflt;
        }
    }

    private static String nz(String v) {
        return v == null ? "" : v;
    }

    private static boolean isEmpty(String v) {
        return v == null || v.trim().isEmpty();
    }

    private static String str(JsonObject o, String key) {
        return o != null && o.has(key) ? o.get(key).getAsString() : "";
    }

    private static String sha1(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8"))) hex.append(String.format("%02X", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
