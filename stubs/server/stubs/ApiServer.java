/*
 * Stand-in for the app's API server, which cannot be had here. It keeps users, videos, comments,
 * follows, red packets, sign-ins, wallets, withdrawals and uploads in memory and answers every path
 * the app calls (shared/gaps/api.md §3) from that state. Seed data: stubs/server/seed.json.
 * The SMS sender and the Alipay/WeChat Pay billing are stand-ins too: codes are kept here
 * (smsCode), and only a test's own call (markPaid) marks a payment paid.
 * Tests: ApiServer.start(0).useAsProxy(); run as a process: main([port]).
 */
package stubs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

public class ApiServer {

    // ---- Rules (the one place they are set) ----
    /** Gold coins per 1 yuan when exchanging; exchange needs at least MIN_EXCHANGE_COINS. */
    static final int COINS_PER_YUAN = 100;
    static final int MIN_EXCHANGE_COINS = 100;
    /** Price of one video red packet (yuan); a video with amount A has floor(A / price) packets. */
    static final double REDPACKET_PRICE = 0.50;
    /** Coins for day 1..10 of the 10-day sign-in cycle (days 3 and 10 are the bonus days). */
    static final int[] SIGNIN_COINS = {10, 10, 30, 10, 10, 10, 10, 10, 10, 50};
    /** Incentive video (open_jili_redpacket/v2): coins per view, views per day (ad task, TaskType 4). */
    static final int JILI_COINS = 20;
    static final int JILI_DAILY_LIMIT = 5;
    /** App-download ad (open_adver_redpacket/v2): yuan once per package (download task, TaskType 2). */
    static final double ADVER_REWARD = 0.10;
    /** Team: reward to the inviter (direct) and the inviter's inviter (indirect), paid when the invitee certifies. */
    static final double INVITE_REWARD = 1.00;
    static final double INDIRECT_INVITE_REWARD = 0.50;
    /** Contribution (%): per direct and indirect invitee, capped at 100. */
    static final int CONTRIBUTION_DIRECT = 10;
    static final int CONTRIBUTION_INDIRECT = 5;
    /** Withdraw tiers (yuan); the first is the newcomer tier, usable once (while no other request is pending or done). */
    static final double[] WITHDRAW_TIERS = {0.3, 1, 5, 10, 20, 50};

    static final String HOST = "http://api.example";
    static final String SEED = "stubs/server/seed.json";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final int[] PALETTE = {0xE53935, 0x1E88E5, 0x43A047, 0xFB8C00, 0x8E24AA, 0x00897B, 0x6D4C41, 0x3949AB};

    // ---- State ----
    static class User {
        String id, phone, password, nick, avatar, invite, upperline, truthName = "", identityNo = "", platformNo = "";
        double balance;
        int coins;
        LocalDateTime created;
        final TreeSet<LocalDate> signins = new TreeSet<>();
        final List<Rec> coinRecs = new ArrayList<>(), balanceRecs = new ArrayList<>();
        final Map<LocalDate, Integer> jili = new HashMap<>();
        final Map<String, LocalDate> adverPackages = new HashMap<>();
    }

    static class Video {
        String id, userId, title, cover, path;
        double amount;
        int count, surplus, views;
        boolean deleted;
        final Set<String> likedBy = new LinkedHashSet<>(), receivedBy = new LinkedHashSet<>();
    }

    static class Comment {
        final String id, videoId, userId, contents;
        final LocalDateTime time;

        Comment(String id, String videoId, String userId, String contents, LocalDateTime time) {
            this.id = id; this.videoId = videoId; this.userId = userId; this.contents = contents; this.time = time;
        }
    }

    static class Follow {
        final String from, to;
        final LocalDateTime time;

        Follow(String from, String to, LocalDateTime time) {
            this.from = from; this.to = to; this.time = time;
        }
    }

    static class Withdraw {
        final String userId, name, account;
        final double amount;
        final LocalDateTime time;
        String status;

        Withdraw(String userId, double amount, String status, String name, String account, LocalDateTime time) {
            this.userId = userId; this.amount = amount; this.status = status; this.name = name; this.account = account; this.time = time;
        }
    }

    static class Rec {
        final double amount;
        final boolean in;
        final String remark;
        final LocalDateTime time;

        Rec(double amount, boolean in, String remark, LocalDateTime time) {
            this.amount = amount; this.in = in; this.remark = remark; this.time = time;
        }
    }

    static class Order {
        final String number, userId, title, path, way;
        final double amount;

        Order(String number, String userId, String title, String path, double amount, String way) {
            this.number = number; this.userId = userId; this.title = title; this.path = path; this.amount = amount; this.way = way;
        }
    }

    private final List<User> users = new ArrayList<>();
    private final List<Video> videos = new ArrayList<>();
    private final List<Comment> comments = new ArrayList<>();
    private final List<Follow> follows = new ArrayList<>();
    private final List<Withdraw> withdrawals = new ArrayList<>();
    private final List<Order> orders = new ArrayList<>();
    private final List<String> feedback = new ArrayList<>();
    private final Set<String> cleartext = new TreeSet<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, StubHttp.Part> files = new HashMap<>();
    private final Random random = new Random();
    private JSONArray help;
    private JSONObject texts, version;
    private int nextUser, nextVideo, nextComment, nextFile = 1, nextOrder = 1;
    private StubHttp http;

    // ---- Public API for tests and the start command ----

    public static ApiServer start(int port) {
        ApiServer s = new ApiServer();
        s.loadSeed();
        try {
            s.http = new StubHttp(port, s::handle);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return s;
    }

    public int port() { return http.port(); }

    public void stop() { http.stop(); }

    /** Points the JVM's HTTP and HTTPS proxy settings at this server; nothing bypasses it. */
    public ApiServer useAsProxy() {
        String p = String.valueOf(port());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", p);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", p);
        System.setProperty("http.nonProxyHosts", "");
        return this;
    }

    /** The last code "sent" to phone for sms_type (1 register, 2 forgot password, 3 new phone, 4 old phone), or null. */
    public synchronized String smsCode(String phone, int smsType) {
        return smsCodes.get(phone + "#" + smsType);
    }

    /** A fresh login token for phone (what /api/account/login returns as SessionToken), or null. */
    public synchronized String tokenFor(String phone) {
        User u = byPhone(phone);
        return u == null ? null : issueToken(u);
    }

    /** Marks the user's latest unpaid Alipay/WeChat order paid, publishing its video; returns the video Id or null. */
    public synchronized String markPaid(String phone) {
        User u = byPhone(phone);
        for (int i = orders.size() - 1; u != null && i >= 0; i--) {
            Order o = orders.get(i);
            if (o.userId.equals(u.id)) {
                orders.remove(i);
                return publish(u, o.title, o.path, o.amount).id;
            }
        }
        return null;
    }

    /** Sets the newest release that version/compare reports (seed: 1, the app's own versionCode); isUpdate 1 forces it. */
    public synchronized void releaseVersion(int number, String title, int isUpdate) {
        version.put("Version", number);
        version.put("Title", title);
        version.put("IsUpdate", isUpdate);
    }

    /** State read by tests: a user's balance, coins and sign-in streak by phone, a video's likes and packets left. */
    public synchronized double balance(String phone) { return byPhone(phone).balance; }

    public synchronized int continuityDays(String phone) { return streak(byPhone(phone)); }

    public synchronized int goldCoin(String phone) { return byPhone(phone).coins; }

    /** The API paths called over plain http (not through a TLS tunnel) since the last call; clears them. */
    public synchronized Set<String> takeCleartextCalls() {
        Set<String> paths = new TreeSet<>(cleartext);
        cleartext.clear();
        return paths;
    }

    public synchronized int likeCount(String videoId) { return video(videoId).likedBy.size(); }

    public synchronized int redpacketSurplus(String videoId) { return video(videoId).surplus; }

    public static void main(String[] args) throws InterruptedException {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in API server on 127.0.0.1:" + s.port() + " (use it as the HTTP proxy)");
        Thread.currentThread().join();
    }

    // ---- Seed ----

    private void loadSeed() {
        JSONObject seed;
        File f = new File(SEED); // Maven and the start command run from the project root
        try (InputStream in = f.isFile() ? new FileInputStream(f) : ApiServer.class.getResourceAsStream("/seed.json")) {
            if (in == null) throw new IOException("seed data not found: " + f.getAbsolutePath());
            seed = JSON.parseObject(in, JSONObject.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        LocalDateTime now = now();
        for (Object o : seed.getJSONArray("users")) {
            JSONObject j = (JSONObject) o;
            User u = new User();
            u.id = j.getString("Id");
            u.phone = j.getString("Phone");
            u.password = j.getString("Password");
            u.nick = j.getString("NickName");
            u.invite = j.getString("InviteCode");
            u.upperline = j.getString("Upperline");
            u.avatar = "/media/avatar/" + u.id + ".png";
            u.balance = round2(j.getDoubleValue("Balance"));
            u.coins = j.getIntValue("GoldCoin");
            u.created = now.minusDays(j.getIntValue("RegisteredDaysAgo"));
            if (j.containsKey("TruthName")) {
                u.truthName = j.getString("TruthName");
                u.identityNo = j.getString("IdentityNo");
            }
            for (Object d : j.getJSONArray("SigninDaysAgo")) u.signins.add(today().minusDays(((Number) d).longValue()));
            users.add(u);
            nextUser = Math.max(nextUser, Integer.parseInt(u.id) + 1);
        }
        for (Object o : seed.getJSONArray("follows")) {
            JSONArray pair = (JSONArray) o;
            follow(pair.getString(0), pair.getString(1), now.minusHours(follows.size() + 1));
        }
        for (Object o : seed.getJSONArray("videos")) {
            JSONObject j = (JSONObject) o;
            Video v = newVideo(j.getString("Id"), j.getString("UserId"), j.getString("Title"),
                    "/media/video/" + j.getString("Id") + ".mp4", j.getDoubleValue("RedpacketAmount"));
            v.views = j.getIntValue("ViewTimes");
            for (Object x : j.getJSONArray("LikedBy")) v.likedBy.add(String.valueOf(x));
            for (Object x : j.getJSONArray("ReceivedBy")) v.receivedBy.add(String.valueOf(x));
            v.surplus = Math.max(0, v.count - v.receivedBy.size());
            nextVideo = Math.max(nextVideo, Integer.parseInt(v.id) + 1);
        }
        for (Object o : seed.getJSONArray("comments")) {
            JSONObject j = (JSONObject) o;
            addComment(j.getString("VideoId"), j.getString("UserId"), j.getString("Contents"), now.minusMinutes(j.getIntValue("MinutesAgo")));
        }
        for (Object o : seed.getJSONArray("withdrawals")) {
            JSONObject j = (JSONObject) o;
            Withdraw w = new Withdraw(j.getString("UserId"), j.getDoubleValue("Amount"), j.getString("Status"), "", "",
                    now.minusDays(j.getIntValue("DaysAgo")));
            withdrawals.add(w);
            record(byId(w.userId).balanceRecs, w.amount, false, "提现", w.time);
        }
        help = seed.getJSONArray("help");
        texts = seed.getJSONObject("texts");
        version = seed.getJSONObject("version");
    }

    // ---- HTTP entry ----

    synchronized StubHttp.Resp handle(StubHttp.Req req) {
        String path = req.path;
        if (!path.startsWith("/api/")) return media(req);
        if (!req.secure) cleartext.add(path);
        if (path.endsWith("/")) path = path.substring(0, path.length() - 1);
        Map<String, String> p = new HashMap<>();
        if (path.equals("/api/file/upload_file")) {
            p.putAll(req.query);
            return json(upload(req, me(req), p));
        }
        String body = new String(req.body, StandardCharsets.UTF_8).trim();
        if (!body.isEmpty() && !body.equals("null")) {
            try {
                JSONObject o = JSON.parseObject(body);
                for (Map.Entry<String, Object> e : o.entrySet())
                    if (e.getValue() != null) p.put(e.getKey(), String.valueOf(e.getValue()));
            } catch (RuntimeException e) {
                return json(fail(0, "请求数据格式错误"));
            }
        }
        for (Map.Entry<String, String> e : req.query.entrySet()) p.putIfAbsent(e.getKey(), e.getValue());
        return json(route(path, p, me(req)));
    }

    private StubHttp.Resp json(JSONObject envelope) {
        byte[] b = JSON.toJSONString(envelope, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
        return StubHttp.Resp.of(200, "application/json; charset=utf-8", b);
    }

    private User me(StubHttp.Req req) {
        String id = tokens.get(req.header("AccessToken"));
        return id == null ? null : byId(id);
    }

    private JSONObject route(String path, Map<String, String> p, User me) {
        switch (path) {
            // open endpoints
            case "/api/account/sms/send": return smsSend(p);
            case "/api/account/register": return register(p);
            case "/api/account/login": return login(p);
            case "/api/account/pwd/forget": return forget(p);
            case "/api/user/customtelephone": return ok(obj("CustomTelephone", texts.getString("CustomTelephone")));
            case "/api/user/get_news_list": return newsList();
            case "/api/user/get_news_infor": return newsInfo(p);
            case "/api/user/balance/agreement": return ok(obj("Contents", texts.getString("Agreement")));
            case "/api/common/system_notify": return ok(obj("Contents", texts.getString("SystemNotify")));
            case "/api/common/version/compare": return compare(p);
            case "/api/video/redpacket_price": return ok(obj("Price", REDPACKET_PRICE));
            // personal flags only
            case "/api/video/list": return videoList(p, me);
            case "/api/video/user_video": return userVideo(p, me);
            case "/api/video/user_data": return userData(p, me);
            case "/api/video/view": return view(p);
            case "/api/comment/get_list": return commentList(p);
        }
        if (me == null) return fail(405, "登录已过期，请重新登录");
        switch (path) {
            case "/api/account/pwd/modify": return pwdModify(p, me);
            case "/api/account/phone/modify": return phoneModify(p, me);
            case "/api/user/get_center_data": return ok(center(me, null));
            case "/api/user/update": return update(p, me);
            case "/api/user/feedback": return feedback(p);
            case "/api/user/certification": return certify(p, me);
            case "/api/user/get_realname_info": return ok(obj("TruthName", me.truthName, "IdentityNo", me.identityNo));
            case "/api/user/wallet": return ok(wallet(me));
            case "/api/user/exchange": return exchange(me);
            case "/api/user/get_withdraw_range": return withdrawRange(me);
            case "/api/user/withdraw": return withdraw(p, me);
            case "/api/user/get_withdraw_record": return withdrawRecords(p, me);
            case "/api/user/team/v2": return team(p, me);
            case "/api/user/team_reward": return teamReward(me);
            case "/api/user/coin_record": return records(p, me.coinRecs, false);
            case "/api/user/balance_record": return records(p, me.balanceRecs, true);
            case "/api/user/signin_list": return signinList(me);
            case "/api/user/signin": return signin(me);
            case "/api/task/get_list/v2": return tasks(me);
            case "/api/follow/add": return followAdd(p, me);
            case "/api/follow/cancel": return followCancel(p, me);
            case "/api/like/add": return like(p, me, true);
            case "/api/like/cancel": return like(p, me, false);
            case "/api/user/myfollow": return myFollow(p, me);
            case "/api/user/myfans": return myFans(p, me);
            case "/api/comment/submit": return commentSubmit(p, me);
            case "/api/video/follow_list": return followList(p, me);
            case "/api/video/my_list": return myList(p, me);
            case "/api/video/delete": return delete(p, me);
            case "/api/video/open_video_redpacket": return openRedpacket(p, me);
            case "/api/video/save": return save(p, me);
            case "/api/video/balancepay": return balancePay(p, me);
            case "/api/video/open_adver_redpacket/v2": return adverReward(p, me);
            case "/api/video/open_jili_redpacket/v2": return jiliReward(me);
        }
        return fail(0, "接口不存在：" + path);
    }

    // ---- Account ----

    private JSONObject smsSend(Map<String, String> p) {
        String phone = s(p, "phone"), type = s(p, "sms_type");
        if (!phone.matches("1\\d{10}")) return fail(0, "请输入正确的手机号");
        boolean known = byPhone(phone) != null;
        switch (type) {
            case "1": case "3": if (known) return fail(0, "该手机号已注册"); break;
            case "2": case "4": if (!known) return fail(0, "该手机号未注册"); break;
            default: return fail(0, "短信类型错误");
        }
        // No text message goes out. The six-digit code is printed to standard output and kept in
        // smsCodes under "phone#type", where a test reads it back through smsCode(). A later send
        // for the same phone and type overwrites the earlier code, and takeCode removes a code
        // once it has matched.
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(phone + "#" + type, code);
        System.out.println("stub SMS to " + phone + " (sms_type " + type + "): " + code);
        return ok("验证码已发送", new JSONObject());
    }

    private boolean takeCode(String phone, String type, String code) {
        String key = phone + "#" + type;
        if (code.isEmpty() || !code.equals(smsCodes.get(key))) return false;
        smsCodes.remove(key);
        return true;
    }

    private JSONObject register(Map<String, String> p) {
        String phone = s(p, "phone"), pwd = s(p, "password"), invite = s(p, "upperline_invite_code");
        if (!phone.matches("1\\d{10}")) return fail(0, "请输入正确的手机号");
        if (byPhone(phone) != null) return fail(0, "该手机号已注册");
        if (pwd.length() < 6) return fail(0, "密码不能少于6位");
        if (!invite.isEmpty() && byInvite(invite) == null) return fail(0, "邀请码不存在");
        if (!takeCode(phone, "1", s(p, "verify_code"))) return fail(0, "验证码错误");
        User u = new User();
        u.id = String.valueOf(nextUser++);
        u.phone = phone;
        u.password = pwd;
        u.nick = "用户" + phone.substring(7);
        u.avatar = "/media/avatar/" + u.id + ".png";
        u.invite = "ZD" + (1000 + Integer.parseInt(u.id));
        u.upperline = invite;
        u.created = now();
        users.add(u);
        return ok("注册成功", new JSONObject());
    }

    private JSONObject login(Map<String, String> p) {
        User u = byPhone(s(p, "phone"));
        if (s(p, "phone").isEmpty() || s(p, "password").isEmpty()) return fail(0, "请输入手机号和密码");
        if (u == null || !u.password.equals(s(p, "password"))) return fail(0, "手机号或密码错误");
        JSONObject r = center(u, null);
        r.put("SessionToken", issueToken(u));
        return ok("登录成功", r);
    }

    private String issueToken(User u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, u.id);
        return t;
    }

    private JSONObject forget(Map<String, String> p) {
        String phone = s(p, "phone"), pwd = s(p, "password");
        User u = byPhone(phone);
        if (u == null) return fail(0, "该手机号未注册");
        if (pwd.length() < 6) return fail(0, "密码不能少于6位");
        if (!pwd.equals(s(p, "confirm_pwd"))) return fail(0, "两次输入的密码不一致");
        if (!takeCode(phone, "2", s(p, "verify_code"))) return fail(0, "验证码错误");
        u.password = pwd;
        return ok("密码已重置", new JSONObject());
    }

    private JSONObject pwdModify(Map<String, String> p, User me) {
        String np = s(p, "new_password");
        if (!me.password.equals(s(p, "password"))) return fail(0, "原密码错误");
        if (np.length() < 6) return fail(0, "密码不能少于6位");
        if (!np.equals(s(p, "cfm_password"))) return fail(0, "两次输入的密码不一致");
        me.password = np;
        return ok("修改成功", new JSONObject());
    }

    private JSONObject phoneModify(Map<String, String> p, User me) {
        String old = s(p, "old_phone"), phone = s(p, "phone");
        if (!me.phone.equals(old)) return fail(0, "原手机号不正确");
        if (!phone.matches("1\\d{10}")) return fail(0, "请输入正确的手机号");
        if (byPhone(phone) != null) return fail(0, "该手机号已注册");
        if (!s(p, "old_verify_code").equals(smsCodes.get(old + "#4"))) return fail(0, "原手机号验证码错误");
        if (!takeCode(phone, "3", s(p, "verify_code"))) return fail(0, "新手机号验证码错误");
        smsCodes.remove(old + "#4");
        me.phone = phone;
        return ok("换绑成功", new JSONObject());
    }

    // ---- User, profile, content ----

    private JSONObject center(User u, User viewer) {
        JSONObject r = obj("Id", u.id, "Phone", u.phone, "NickName", u.nick, "AvatarUrl", HOST + u.avatar,
                "QrcodeImage", HOST + "/media/qrcode/" + u.id + ".png", "InviteCode", u.invite,
                "Balance", round2(u.balance), "GoldCoin", u.coins, "Contribution", contribution(u));
        int likes = 0;
        for (Video v : videos) if (!v.deleted && v.userId.equals(u.id)) likes += v.likedBy.size();
        int following = 0, fans = 0;
        for (Follow f : follows) {
            if (f.from.equals(u.id)) following++;
            if (f.to.equals(u.id)) fans++;
        }
        r.put("FollowCount", following);
        r.put("FansCount", fans);
        r.put("LikeCount", likes);
        r.put("ContinuityDays", streak(u));
        r.put("NotReadMessage", 0);
        r.put("IsFollow", viewer != null && isFollowing(viewer.id, u.id));
        return r;
    }

    private JSONObject update(Map<String, String> p, User me) {
        if (!s(p, "nick_name").isEmpty()) me.nick = s(p, "nick_name");
        String avatar = s(p, "avatar_url");
        if (avatar.startsWith("http")) avatar = avatar.substring(avatar.indexOf('/', avatar.indexOf("://") + 3));
        if (!avatar.isEmpty()) me.avatar = avatar;
        if (!s(p, "platform_no").isEmpty()) me.platformNo = s(p, "platform_no");
        return ok("修改成功", new JSONObject());
    }

    private JSONObject feedback(Map<String, String> p) {
        if (s(p, "contents").isEmpty()) return fail(0, "请填写反馈内容");
        feedback.add(s(p, "contents"));
        return ok("提交成功", new JSONObject());
    }

    private JSONObject certify(Map<String, String> p, User me) {
        String name = s(p, "name"), no = s(p, "identity_no");
        if (!me.truthName.isEmpty()) return fail(0, "已完成实名认证");
        if (name.isEmpty()) return fail(0, "请输入真实姓名");
        if (!no.matches("\\d{17}[\\dXx]|\\d{15}")) return fail(0, "身份证号格式不正确");
        me.truthName = name;
        me.identityNo = no;
        User up = byInvite(me.upperline);
        if (up != null) {
            credit(up, INVITE_REWARD, "邀请好友奖励");
            User up2 = byInvite(up.upperline);
            if (up2 != null) credit(up2, INDIRECT_INVITE_REWARD, "间接邀请奖励");
        }
        return ok("认证成功", new JSONObject());
    }

    private JSONObject newsList() {
        JSONArray types = new JSONArray();
        for (Object t : help) {
            JSONArray titles = new JSONArray();
            for (Object a : ((JSONObject) t).getJSONArray("List"))
                titles.add(obj("Id", ((JSONObject) a).getString("Id"), "NewsTitle", ((JSONObject) a).getString("NewsTitle")));
            types.add(obj("TypeName", ((JSONObject) t).getString("TypeName"), "List", titles));
        }
        return ok(list(types, types.size()));
    }

    private JSONObject newsInfo(Map<String, String> p) {
        for (Object t : help)
            for (Object a : ((JSONObject) t).getJSONArray("List")) {
                JSONObject art = (JSONObject) a;
                if (art.getString("Id").equals(s(p, "id")))
                    return ok(obj("Id", art.getString("Id"), "NewsTitle", art.getString("NewsTitle"), "NewsContent", art.getString("NewsContent")));
            }
        return fail(0, "文章不存在");
    }

    private JSONObject compare(Map<String, String> p) {
        if (version.getIntValue("Version") <= intOf(s(p, "version"), 0)) return fail(0, "");
        JSONObject r = obj("Title", version.getString("Title"), "Contents", version.getString("Contents"),
                "FilePath", HOST + version.getString("FilePath"), "Version", version.getIntValue("Version"));
        r.put("IsUpdate", version.getIntValue("IsUpdate"));
        return ok(r);
    }

    // ---- Wallet, withdraw, team ----

    private JSONObject wallet(User u) {
        return obj("Balance", round2(u.balance), "GoldCoin", u.coins, "Contribution", (double) contribution(u),
                "CanWithdraw", round2(u.balance), "IsCertification", !u.truthName.isEmpty());
    }

    private JSONObject exchange(User me) {
        if (me.coins < MIN_EXCHANGE_COINS) return fail(0, "金币不足" + MIN_EXCHANGE_COINS);
        int coins = me.coins;
        me.coins = 0;
        record(me.coinRecs, coins, false, "兑换现金", now());
        double cash = round2((double) coins / COINS_PER_YUAN);
        credit(me, cash, "金币兑换");
        return ok("兑换成功", obj("Amount", cash, "Balance", round2(me.balance)));
    }

    private boolean newcomerUsed(User u) {
        for (Withdraw w : withdrawals) if (w.userId.equals(u.id) && !"3".equals(w.status)) return true;
        return false;
    }

    private JSONObject withdrawRange(User me) {
        JSONArray a = new JSONArray();
        for (int i = 0; i < WITHDRAW_TIERS.length; i++) {
            double t = WITHDRAW_TIERS[i];
            a.add(obj("Amount", plain(t), "Tips", i == 0 ? "新人专享，仅限一次" : "余额满" + plain(t) + "元可提",
                    "CanWithdraw", me.balance + 1e-9 >= t, "IsUnLock", i != 0 || !newcomerUsed(me)));
        }
        return ok(list(a, a.size()));
    }

    private JSONObject withdraw(Map<String, String> p, User me) {
        double amount;
        try {
            amount = Double.parseDouble(s(p, "amount"));
        } catch (NumberFormatException e) {
            return fail(0, "请选择提现金额");
        }
        int tier = -1;
        for (int i = 0; i < WITHDRAW_TIERS.length; i++) if (Math.abs(WITHDRAW_TIERS[i] - amount) < 1e-9) tier = i;
        if (me.truthName.isEmpty()) return fail(0, "请先实名认证");
        if (s(p, "name").isEmpty() || s(p, "account").isEmpty()) return fail(0, "请填写提现账号和姓名");
        if (tier < 0) return fail(0, "提现金额无效");
        if (tier == 0 && newcomerUsed(me)) return fail(0, "新人专享档位仅限提现一次");
        if (me.balance + 1e-9 < amount) return fail(0, "余额不足");
        Withdraw w = new Withdraw(me.id, amount, "1", s(p, "name"), s(p, "account"), now());
        withdrawals.add(w);
        me.balance = round2(me.balance - amount);
        record(me.balanceRecs, amount, false, "提现", w.time);
        return ok("提交成功，等待审核", new JSONObject());
    }

    private JSONObject withdrawRecords(Map<String, String> p, User me) {
        List<Object> rows = new ArrayList<>();
        for (int i = withdrawals.size() - 1; i >= 0; i--) {
            Withdraw w = withdrawals.get(i);
            if (!w.userId.equals(me.id) || (!s(p, "status").isEmpty() && !s(p, "status").equals(w.status))) continue;
            String remark = "1".equals(w.status) ? "审核中" : "2".equals(w.status) ? "已到账" : "审核未通过，已退回余额";
            rows.add(obj("Amount", plain(w.amount), "BaseCreateTime", TIME.format(w.time), "Remark", remark, "EnumVerifyStatus", w.status));
        }
        return ok(page(rows, p));
    }

    private List<User> direct(User u) {
        List<User> r = new ArrayList<>();
        for (User x : users) if (u.invite.equals(x.upperline)) r.add(x);
        return r;
    }

    private List<User> indirect(User u) {
        List<User> r = new ArrayList<>();
        for (User d : direct(u)) r.addAll(direct(d));
        return r;
    }

    private int contribution(User u) {
        return Math.min(100, direct(u).size() * CONTRIBUTION_DIRECT + indirect(u).size() * CONTRIBUTION_INDIRECT);
    }

    private JSONObject team(Map<String, String> p, User me) {
        List<User> members = "2".equals(s(p, "type")) ? indirect(me) : direct(me);
        members.sort((a, b) -> b.created.compareTo(a.created));
        List<Object> rows = new ArrayList<>();
        for (User m : members)
            rows.add(obj("Id", m.id, "NickName", m.nick, "Phone", m.phone, "BaseCreateTime", TIME.format(m.created)));
        return ok(page(rows, p));
    }

    private JSONObject teamReward(User me) {
        double arrive = 0, wait = 0;
        for (User d : direct(me)) if (d.truthName.isEmpty()) wait += INVITE_REWARD; else arrive += INVITE_REWARD;
        for (User d : indirect(me)) if (d.truthName.isEmpty()) wait += INDIRECT_INVITE_REWARD; else arrive += INDIRECT_INVITE_REWARD;
        return ok(obj("ArriveAmount", money(arrive), "WaitAmount", money(wait)));
    }

    private JSONObject records(Map<String, String> p, List<Rec> recs, boolean cash) {
        List<Object> rows = new ArrayList<>();
        for (int i = recs.size() - 1; i >= 0; i--) {
            Rec r = recs.get(i);
            rows.add(obj("Amount", cash ? money(r.amount) : String.valueOf((int) r.amount), "EnumInOut", r.in ? "1" : "2",
                    "Remark", r.remark, "BaseCreateTime", TIME.format(r.time)));
        }
        return ok(page(rows, p));
    }

    // ---- Sign-in and tasks ----

    private int streak(User u) {
        LocalDate d = u.signins.contains(today()) ? today() : today().minusDays(1);
        int n = 0;
        while (u.signins.contains(d)) {
            n++;
            d = d.minusDays(1);
        }
        return n;
    }

    private JSONObject signinList(User me) {
        int streak = streak(me);
        boolean signed = me.signins.contains(today());
        int done = signed ? (streak - 1) % SIGNIN_COINS.length + 1 : streak % SIGNIN_COINS.length;
        JSONArray days = new JSONArray();
        for (int i = 0; i < SIGNIN_COINS.length; i++)
            days.add(obj("Days", String.valueOf(i + 1), "Amount", String.valueOf(SIGNIN_COINS[i]),
                    "Tips", "+" + SIGNIN_COINS[i] + "金币", "IsSignIn", i < done));
        return ok(obj("DaysList", days, "ContinuityDays", streak, "IsSignIn", signed));
    }

    private JSONObject signin(User me) {
        if (me.signins.contains(today())) return fail(0, "今天已经签到过了");
        me.signins.add(today());
        int streak = streak(me);
        int coins = SIGNIN_COINS[(streak - 1) % SIGNIN_COINS.length];
        me.coins += coins;
        record(me.coinRecs, coins, true, "签到奖励", now());
        return ok("签到成功", obj("Amount", coins, "ContinuityDays", streak));
    }

    private JSONObject tasks(User me) {
        boolean signed = me.signins.contains(today());
        boolean downloaded = me.adverPackages.containsValue(today());
        boolean invited = false;
        for (User d : direct(me)) invited |= d.created.toLocalDate().equals(today());
        int views = me.jili.getOrDefault(today(), 0);
        JSONArray list = new JSONArray();
        list.add(task("1", "每日签到", "连续签到，第3天和第10天奖励翻倍", 1, 0, signed));
        list.add(task("2", "下载体验应用", "下载并打开推荐应用，奖励" + money(ADVER_REWARD) + "元", 2, 0, downloaded));
        list.add(task("3", "邀请好友", "好友实名认证后奖励" + money(INVITE_REWARD) + "元", 3, 0, invited));
        list.add(task("4", "观看激励视频", "每次奖励" + JILI_COINS + "金币（" + views + "/" + JILI_DAILY_LIMIT + "）", 4, 1, views >= JILI_DAILY_LIMIT));
        int finished = (signed ? 1 : 0) + (downloaded ? 1 : 0) + (invited ? 1 : 0) + (views >= JILI_DAILY_LIMIT ? 1 : 0);
        double todayIncome = 0;
        for (Rec r : me.balanceRecs) if (r.in && r.time.toLocalDate().equals(today())) todayIncome += r.amount;
        return ok(obj("TaskList", list, "Balance", money(me.balance), "GoldCoin", me.coins,
                "TodayBalance", money(todayIncome), "TaskProgress", round2(finished / (double) list.size())));
    }

    private JSONObject task(String id, String title, String tips, int type, int extend, boolean finished) {
        return obj("id", id, "Title", title, "Tips", tips, "TaskType", type, "TypeExtend", extend, "SubSecond", 0L, "IsFinished", finished);
    }

    private JSONObject jiliReward(User me) {
        int views = me.jili.getOrDefault(today(), 0);
        if (views >= JILI_DAILY_LIMIT) return fail(0, "今日激励视频奖励已领完");
        me.jili.put(today(), views + 1);
        me.coins += JILI_COINS;
        record(me.coinRecs, JILI_COINS, true, "激励视频奖励", now());
        return ok("获得" + JILI_COINS + "金币", obj("GoldCoin", JILI_COINS));
    }

    private JSONObject adverReward(Map<String, String> p, User me) {
        String pkg = s(p, "package_name");
        if (pkg.isEmpty()) return fail(0, "缺少应用包名");
        if (me.adverPackages.containsKey(pkg)) return fail(0, "该应用奖励已领取");
        me.adverPackages.put(pkg, today());
        credit(me, ADVER_REWARD, "下载应用奖励");
        return ok("获得" + money(ADVER_REWARD) + "元", obj("Amount", ADVER_REWARD));
    }

    // ---- Social ----

    private boolean isFollowing(String from, String to) {
        for (Follow f : follows) if (f.from.equals(from) && f.to.equals(to)) return true;
        return false;
    }

    private void follow(String from, String to, LocalDateTime time) {
        if (!isFollowing(from, to)) follows.add(new Follow(from, to, time));
    }

    private JSONObject followAdd(Map<String, String> p, User me) {
        User to = byId(s(p, "id"));
        if (to == null) return fail(0, "用户不存在");
        if (to == me) return fail(0, "不能关注自己");
        follow(me.id, to.id, now());
        return ok("关注成功", new JSONObject());
    }

    private JSONObject followCancel(Map<String, String> p, User me) {
        follows.removeIf(f -> f.from.equals(me.id) && f.to.equals(s(p, "id")));
        return ok("已取消关注", new JSONObject());
    }

    private JSONObject like(Map<String, String> p, User me, boolean add) {
        Video v = video(s(p, "data_id"));
        if (v == null) return fail(0, "视频不存在");
        if (add) v.likedBy.add(me.id); else v.likedBy.remove(me.id);
        return ok(add ? "点赞成功" : "已取消点赞", obj("LikeCount", v.likedBy.size(), "IsLike", add ? 1 : 0));
    }

    private List<Follow> followsNewestFirst() {
        List<Follow> l = new ArrayList<>(follows);
        l.sort((a, b) -> b.time.compareTo(a.time));
        return l;
    }

    private JSONObject myFollow(Map<String, String> p, User me) {
        List<Object> rows = new ArrayList<>();
        for (Follow f : followsNewestFirst()) {
            if (!f.from.equals(me.id)) continue;
            User to = byId(f.to);
            rows.add(obj("FromUserId", me.id, "FromNickName", me.nick, "FromAvatarUrl", HOST + me.avatar,
                    "ToUserId", to.id, "ToNickName", to.nick, "ToAvatarUrl", to.avatar, "IsFollow", "1",
                    "BaseCreateTime", TIME.format(f.time)));
        }
        return ok(page(rows, p));
    }

    private JSONObject myFans(Map<String, String> p, User me) {
        List<Object> rows = new ArrayList<>();
        for (Follow f : followsNewestFirst()) {
            if (!f.to.equals(me.id)) continue;
            User fan = byId(f.from);
            rows.add(obj("FromUserId", fan.id, "FromNickName", fan.nick, "FromAvatarUrl", HOST + fan.avatar,
                    "ToUserId", me.id, "ToNickName", me.nick, "ToAvatarUrl", me.avatar,
                    "IsFollow", isFollowing(me.id, fan.id) ? "1" : "0", "BaseCreateTime", TIME.format(f.time)));
        }
        return ok(page(rows, p));
    }

    private Comment addComment(String videoId, String userId, String contents, LocalDateTime time) {
        Comment c = new Comment(String.valueOf(++nextComment), videoId, userId, contents, time);
        comments.add(c);
        return c;
    }

    private JSONObject commentJson(Comment c) {
        User u = byId(c.userId);
        return obj("Id", c.id, "FromUserId", u.id, "FromNickName", u.nick, "FromAvatarUrl", HOST + u.avatar,
                "Contents", c.contents, "ToUserId", "", "ToNickName", "", "ToAvatarUrl", "", "LikeCount", "0",
                "BaseCreateTime", TIME.format(c.time), "IsLike", "0");
    }

    private int commentCount(String videoId) {
        int n = 0;
        for (Comment c : comments) if (c.videoId.equals(videoId)) n++;
        return n;
    }

    private JSONObject commentList(Map<String, String> p) {
        List<Comment> mine = new ArrayList<>();
        for (Comment c : comments) if (c.videoId.equals(s(p, "main_id"))) mine.add(c);
        mine.sort((a, b) -> b.time.compareTo(a.time));
        List<Object> rows = new ArrayList<>();
        for (Comment c : mine) rows.add(commentJson(c));
        JSONObject r = page(rows, p);
        r.put("DataCount", String.valueOf(rows.size()));
        return ok(r);
    }

    private JSONObject commentSubmit(Map<String, String> p, User me) {
        if (video(s(p, "video_id")) == null) return fail(0, "视频不存在");
        if (s(p, "contents").trim().isEmpty()) return fail(0, "评论内容不能为空");
        return ok("评论成功", commentJson(addComment(s(p, "video_id"), me.id, s(p, "contents").trim(), now())));
    }

    // ---- Videos and red packets ----

    private Video newVideo(String id, String userId, String title, String path, double amount) {
        Video v = new Video();
        v.id = id;
        v.userId = userId;
        v.title = title;
        v.path = path;
        v.cover = "/media/cover/" + id + ".png";
        v.amount = round2(amount);
        v.count = (int) Math.floor(amount / REDPACKET_PRICE + 1e-9);
        v.surplus = v.count;
        videos.add(v);
        return v;
    }

    private Video publish(User u, String title, String path, double amount) {
        return newVideo(String.valueOf(nextVideo++), u.id, title, path, amount);
    }

    private Video video(String id) {
        for (Video v : videos) if (!v.deleted && v.id.equals(id)) return v;
        return null;
    }

    private JSONObject videoJson(Video v, User me, int position) {
        User u = byId(v.userId);
        boolean can = v.surplus > 0 && (me == null || (!me.id.equals(v.userId) && !v.receivedBy.contains(me.id)));
        return obj("Id", v.id, "UserId", v.userId, "NickName", u.nick, "AvatarUrl", HOST + u.avatar, "Title", v.title,
                "CoverImage", v.cover, "VideoPath", v.path, "Position", String.valueOf(position),
                "LikeCount", v.likedBy.size(), "CommentCount", commentCount(v.id), "ViewTimes", v.views,
                "RedpacketAmount", (int) v.amount, "RedpacketCount", v.count, "RedpacketSurplus", v.surplus,
                "IsCanReceive", can ? 1 : 0, "IsLike", me != null && v.likedBy.contains(me.id) ? 1 : 0,
                "IsFollow", me != null && isFollowing(me.id, v.userId));
    }

    /** Videos passing the filter, newest first, one page of them as VideoBeans. */
    private JSONObject videoPage(Map<String, String> p, User me, java.util.function.Predicate<Video> keep) {
        List<Video> sel = new ArrayList<>();
        for (Video v : videos) if (!v.deleted && keep.test(v)) sel.add(v);
        sel.sort((a, b) -> Integer.parseInt(b.id) - Integer.parseInt(a.id));
        List<Object> rows = new ArrayList<>();
        for (Video v : sel) rows.add(videoJson(v, me, rows.size()));
        return ok(page(rows, p));
    }

    private JSONObject videoList(Map<String, String> p, User me) {
        String kw = s(p, "keywords").trim();
        return videoPage(p, me, v -> kw.isEmpty() || v.title.contains(kw) || byId(v.userId).nick.contains(kw));
    }

    private JSONObject followList(Map<String, String> p, User me) {
        return videoPage(p, me, v -> isFollowing(me.id, v.userId));
    }

    private JSONObject myList(Map<String, String> p, User me) {
        return videoPage(p, me, v -> v.userId.equals(me.id));
    }

    private JSONObject userVideo(Map<String, String> p, User me) {
        User u = s(p, "user_id").isEmpty() ? me : byId(s(p, "user_id"));
        if (u == null) return fail(0, "用户不存在");
        return videoPage(p, me, v -> v.userId.equals(u.id));
    }

    private JSONObject userData(Map<String, String> p, User me) {
        User u = s(p, "user_id").isEmpty() ? me : byId(s(p, "user_id"));
        if (u == null) return fail(0, "用户不存在");
        JSONObject r = center(u, me);
        r.remove("Phone");
        r.remove("Balance");
        r.remove("GoldCoin");
        return ok(r);
    }

    private JSONObject delete(Map<String, String> p, User me) {
        List<Video> del = new ArrayList<>();
        for (String id : s(p, "ids").split(",")) {
            Video v = video(id.trim());
            if (v == null) return fail(0, "视频不存在");
            if (!v.userId.equals(me.id)) return fail(0, "只能删除自己的视频");
            del.add(v);
        }
        for (Video v : del) v.deleted = true;
        return ok("删除成功", new JSONObject());
    }

    private JSONObject view(Map<String, String> p) {
        Video v = video(s(p, "id"));
        if (v == null) return fail(0, "视频不存在");
        v.views++;
        return ok(obj("ViewTimes", v.views));
    }

    private JSONObject openRedpacket(Map<String, String> p, User me) {
        Video v = video(s(p, "id"));
        if (v == null) return fail(0, "视频不存在");
        if (v.userId.equals(me.id)) return fail(0, "不能领取自己发布的红包");
        if (v.receivedBy.contains(me.id)) return fail(0, "您已领取过该视频的红包");
        if (v.surplus <= 0) return fail(0, "红包已被领完");
        v.receivedBy.add(me.id);
        v.surplus--;
        credit(me, REDPACKET_PRICE, "视频红包");
        return ok("恭喜获得" + money(REDPACKET_PRICE) + "元", obj("Amount", REDPACKET_PRICE, "Balance", round2(me.balance)));
    }

    private JSONObject save(Map<String, String> p, User me) {
        String title = s(p, "title").trim(), path = s(p, "video_path"), way = s(p, "payment_way");
        if (title.isEmpty()) return fail(0, "请填写视频标题");
        if (path.isEmpty()) return fail(0, "请先上传视频");
        double amount;
        try {
            amount = s(p, "redpacket_amount").isEmpty() ? 0 : round2(Double.parseDouble(s(p, "redpacket_amount")));
        } catch (NumberFormatException e) {
            return fail(0, "红包金额格式不正确");
        }
        if (amount < 0 || (amount > 0 && amount + 1e-9 < REDPACKET_PRICE)) return fail(0, "红包金额不能低于" + money(REDPACKET_PRICE) + "元");
        if (amount == 0) return ok("发布成功", obj("Id", publish(me, title, path, 0).id));
        switch (way) {
            case "3":
                if (me.balance + 1e-9 < amount) return fail(0, "余额不足，请选择其他支付方式");
                me.balance = round2(me.balance - amount);
                record(me.balanceRecs, amount, false, "发布红包视频", now());
                return ok("发布成功", obj("Id", publish(me, title, path, amount).id));
            // No Alipay or WeChat Pay service is contacted. The order is only queued in orders,
            // and the reply is always a failure. A video is published from this order only when a
            // test calls markPaid, or when the client pays it from its balance through balancepay.
            case "1": case "2":
                orders.add(new Order("P" + (100000 + nextOrder++), me.id, title, path, amount, way));
                return fail(0, "支付未完成");
            default:
                return fail(0, "请选择支付方式");
        }
    }

    private JSONObject balancePay(Map<String, String> p, User me) {
        for (Order o : orders) {
            if (!o.number.equals(s(p, "order_number")) || !o.userId.equals(me.id)) continue;
            if (me.balance + 1e-9 < o.amount) return fail(0, "余额不足");
            orders.remove(o);
            me.balance = round2(me.balance - o.amount);
            record(me.balanceRecs, o.amount, false, "发布红包视频", now());
            return ok("支付成功", obj("Id", publish(me, o.title, o.path, o.amount).id));
        }
        return fail(0, "订单不存在");
    }

    // ---- Upload and media ----

    private JSONObject upload(StubHttp.Req req, User me, Map<String, String> p) {
        if (me == null) return fail(405, "登录已过期，请重新登录");
        String module = p.containsKey("fileModule") ? p.get("fileModule") : req.header("fileModule");
        String dir = "1".equals(module) ? "avatar" : "3".equals(module) ? "video" : "file";
        List<String> paths = new ArrayList<>();
        for (StubHttp.Part part : StubHttp.multipart(req)) {
            if (!"fileList".equals(part.name)) continue;
            String base = part.filename.substring(part.filename.lastIndexOf('/') + 1);
            String ext = base.contains(".") ? base.substring(base.lastIndexOf('.')).toLowerCase() : "1".equals(module) ? ".jpg" : ".mp4";
            String path = "/upload/" + dir + "/" + me.id + "_" + (nextFile++) + ext;
            part.type = part.type.contains("*") ? typeOf(path) : part.type;
            files.put(path, part);
            paths.add(path);
        }
        if (paths.isEmpty()) return fail(0, "未收到文件");
        JSONObject r = new JSONObject(true);
        r.put("Tag", 1);
        r.put("Message", "上传成功");
        r.put("Result", String.join(",", paths));
        return r;
    }

    private static String typeOf(String path) {
        if (path.endsWith(".png")) return "image/png";
        if (path.endsWith(".jpg") || path.endsWith(".jpeg")) return "image/jpeg";
        if (path.endsWith(".mp4")) return "video/mp4";
        if (path.endsWith(".html")) return "text/html; charset=utf-8";
        return "application/octet-stream";
    }

    private StubHttp.Resp media(StubHttp.Req req) {
        String path = req.path;
        StubHttp.Part st = files.get(path);
        if (st != null) return StubHttp.ranged(req, st.type, st.data);
        if (path.startsWith("/Home/")) // the policy page the agreement WebView opens
            return StubHttp.Resp.of(200, "text/html; charset=utf-8", texts.getString("PolicyPage").getBytes(StandardCharsets.UTF_8));
        String[] seg = path.split("/");
        if (seg.length == 4 && seg[1].equals("media")) {
            String name = seg[3], id = name.contains(".") ? name.substring(0, name.indexOf('.')) : name;
            int colour = PALETTE[Math.abs(id.hashCode()) % PALETTE.length];
            switch (seg[2]) {
                case "cover": return StubHttp.ranged(req, "image/png", StubHttp.png(90, 160, colour));
                case "avatar": return StubHttp.ranged(req, "image/png", StubHttp.png(64, 64, colour));
                case "qrcode": return StubHttp.ranged(req, "image/png", StubHttp.png(120, 120, 0x212121));
                case "video": return StubHttp.ranged(req, "video/mp4", StubHttp.mp4());
            }
        }
        return StubHttp.Resp.of(404, "text/plain; charset=utf-8", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
    }

    // ---- Helpers ----

    private LocalDate today() { return LocalDate.now(); }

    private LocalDateTime now() { return LocalDateTime.now(); }

    private User byId(String id) {
        for (User u : users) if (u.id.equals(id)) return u;
        return null;
    }

    private User byPhone(String phone) {
        for (User u : users) if (u.phone.equals(phone)) return u;
        return null;
    }

    private User byInvite(String code) {
        for (User u : users) if (!code.isEmpty() && u.invite.equalsIgnoreCase(code)) return u;
        return null;
    }

    private void credit(User u, double amount, String remark) {
        u.balance = round2(u.balance + amount);
        record(u.balanceRecs, amount, true, remark, now());
    }

    private static void record(List<Rec> recs, double amount, boolean in, String remark, LocalDateTime time) {
        recs.add(new Rec(amount, in, remark, time));
    }

    private static int intOf(String v, int otherwise) {
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static String s(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v;
    }

    static double round2(double d) {
        return BigDecimal.valueOf(d).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    private static String money(double d) {
        return BigDecimal.valueOf(d).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String plain(double d) {
        return BigDecimal.valueOf(d).stripTrailingZeros().toPlainString();
    }

    private static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    private static JSONObject list(List<Object> rows, int total) {
        return obj("DataList", rows instanceof JSONArray ? rows : new JSONArray(rows), "DataCount", total);
    }

    /** One page (page_index from 1, page_size as sent, default 10) with DataCount = all rows. */
    private static JSONObject page(List<Object> rows, Map<String, String> p) {
        int index = Math.max(1, intOf(s(p, "page_index"), 1)), size = Math.max(1, intOf(s(p, "page_size"), 10));
        int from = (int) Math.min(rows.size(), (long) (index - 1) * size);
        return list(new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size))), rows.size());
    }

    private static JSONObject ok(JSONObject result) {
        return ok("成功", result);
    }

    private static JSONObject ok(String message, JSONObject result) {
        return obj("Tag", 1, "Message", message, "Result", result);
    }

    private static JSONObject fail(int tag, String message) {
        return obj("Tag", tag, "Message", message, "Result", new JSONObject());
    }
}
