/*
 * Stand-in for the app's game server, HTTP part (the real server is a game's server that can't be
 * had). It answers the request codes that the app sends to /api/api.php?param=<JSON>, and the pay
 * order, from state kept in memory for the run and from data.json beside this class. It checks no
 * `pass`, and never marks an order paid: coins rise only through the app's free paths (register,
 * the daily login reward) or through a test's own call to CalcServer.give.
 */
package calcserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.ToIntFunction;

final class Api {
    /** One unit of fuel (shown as 100 kg) lasts this many seconds of flight. */
    static final int FUEL_SECONDS = 1800;
    /** A boost triples the speed for this many seconds. */
    static final int BOOST_SECONDS = 3600;
    /** Matches a day that cost nothing; each one after them costs a coin. */
    static final int FREE_MATCHES = 3;

    static final class User {
        String userid, deviceid, nickname, image = "tx-10030", wechatid = "", userCode;
        int coin = 10, score, games, selfGames, win, grade = -1, e = 2, s, g, u;
        long gradeTime;
        String day = "", rewardDay = "";
        int todayScore, todayGames, todaySelfGames, todayHelp;
        final Ship ship = new Ship();
        final List<JsonObject> records = new ArrayList<>();
    }

    static final class Ship {
        int star = 1, fly, pos, cap = 6, rest, speed = 50, grade = 1, acc, burnt;
        double distance;
        long accStartTime, startTime, updated;
        String code = "1";
    }

    static final class Letter {
        String from, to, content;
        long time;
        boolean read;
    }

    final JsonObject data;
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> sessions = new HashMap<>();
    /** WeChat QR login: device id -> polls of its ticket so far. */
    final Map<String, Integer> tickets = new HashMap<>();
    final List<JsonObject> words = new ArrayList<>();
    final List<Letter> letters = new ArrayList<>();
    /** Likes as "from>to". */
    final Set<String> likes = new LinkedHashSet<>();
    /** Fuel given to another user's ship: {from, to, num, time}. */
    final List<String[]> helps = new ArrayList<>();
    /** Feedback and reports, kept for the run. */
    final List<JsonObject> reports = new ArrayList<>();
    /** Pay orders, none of them ever paid. */
    final List<JsonObject> orders = new ArrayList<>();
    /** The answer to a user's first battle result in a room, given again for later ones. */
    final Map<String, JsonObject> battles = new HashMap<>();
    final Random random = new Random();
    int nextId = 100001, nextCode = 500001, rewardCount;

    Api(JsonObject data) {
        this.data = data;
    }

    /** Seconds a test has moved the stand-in's clock on (CalcServer.pass). */
    long passed;

    long now() {
        return System.currentTimeMillis() / 1000 + passed;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : "";
    }

    static int num(JsonObject o, String key) {
        try {
            return (int) Double.parseDouble(str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Adds the pairs key, value as text. */
    static JsonObject put(JsonObject o, Object... pairs) {
        for (int i = 0; i < pairs.length; i += 2) {
            o.addProperty((String) pairs[i], String.valueOf(pairs[i + 1]));
        }
        return o;
    }

    static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String day(long seconds, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(seconds * 1000));
    }

    User user(String id) {
        User u = users.get(id);
        if (u != null && !u.day.equals(day(now(), "yyyyMMdd"))) {
            u.day = day(now(), "yyyyMMdd");
            u.todayScore = u.todayGames = u.todaySelfGames = u.todayHelp = 0;
        }
        return u;
    }

    User register(String deviceid) {
        User u = new User();
        u.userid = String.valueOf(nextId++);
        u.userCode = String.valueOf(nextCode++);
        u.deviceid = deviceid;
        u.nickname = "同学" + u.userid.substring(u.userid.length() - 3);
        u.ship.updated = now();
        users.put(u.userid, u);
        return user(u.userid);
    }

    /** Test route: adds n of "coin", "e", "s", "g" or "u" to a user. */
    void give(String userid, String what, int n) {
        User u = users.get(userid);
        switch (what) {
            case "coin": u.coin += n; break;
            case "e": u.e += n; break;
            case "s": u.s += n; break;
            case "g": u.g += n; break;
            case "u": u.u += n; break;
            default: throw new IllegalArgumentException(what);
        }
    }

    /** The session that a cookie header names, as "PHPSESSID=value". */
    static String session(String cookie) {
        if (cookie == null) return "";
        int i = cookie.indexOf("PHPSESSID=");
        if (i < 0) return "";
        int end = cookie.indexOf(';', i);
        return cookie.substring(i, end < 0 ? cookie.length() : end).trim();
    }

    String newSession(User u, String[] setCookie) {
        String s = "PHPSESSID=" + md5(u.userid + random.nextLong()).substring(0, 26);
        sessions.put(s, u.userid);
        setCookie[0] = s + "; path=/";
        return s;
    }

    String badWord(String text) {
        for (JsonElement w : data.getAsJsonArray("badWords")) {
            if (text.contains(w.getAsString())) return w.getAsString();
        }
        return null;
    }

    /** The reply to one API request; setCookie[0] receives a new session for login. */
    JsonObject answer(JsonObject req, String cookie, String[] setCookie) {
        String code = str(req, "code");
        User me = user(str(req, "userid"));
        if (me == null) me = user(sessions.get(session(cookie)));
        JsonObject r = new JsonObject();
        r.addProperty("code", String.valueOf(Integer.parseInt(code) + 1000));
        if (me == null && !ANYONE.contains(code)) return put(r, "result", 0);
        switch (code) {
            case "1000":
                return registered(r, register(str(req, "deviceid")));
            case "1052":
                users.remove(me.userid);
                return registered(r, register(str(req, "deviceid")));
            case "1001":
                tickets.put(str(req, "deviceid").replaceFirst("^(!!|\\|\\|)", ""), 0);
                return put(r, "result", 1, "ticket", "qr" + md5(str(req, "deviceid") + random.nextLong()));
            case "1002":
                return scan(r, str(req, "deviceid"));
            case "1003": {
                User u = user(str(req, "userid"));
                if (u == null) return put(r, "result", 0);
                r.add("info", info(u));
                return put(r, "result", 1);
            }
            case "1004":
                newSession(me, setCookie);
                return put(r, "result", 1, "freeTalk", 1, "order", rank(me, x -> x.score),
                        "todayOrder", rank(me, x -> x.todayScore), "freeNum", FREE_MATCHES, "selfFreeNum", 3,
                        "todayGameNum", me.todayGames, "todaySelfGameNum", me.todaySelfGames, "time", now());
            case "1005": {
                JsonArray parts = data.getAsJsonArray("nameParts");
                String a = pick(parts.get(0).getAsJsonArray()), b = pick(parts.get(1).getAsJsonArray());
                return put(r, "result", 1, "name", a + b + (100 + random.nextInt(900)));
            }
            case "1006": {
                String nick = str(req, "nickname"), bad = badWord(nick);
                if (bad != null) return put(r, "result", 0, "desc", bad);
                if (nick.isEmpty() || nick.length() > 12) return put(r, "result", 0, "desc", nick);
                me.nickname = nick;
                return put(r, "result", 1);
            }
            case "1007":
                me.image = str(req, "image");
                return put(r, "result", 1);
            case "1008":
                r.add("gradeInfo", data.get("gradeInfo"));
                return put(r, "result", 1);
            case "1009":
                return battle(r, me, req);
            case "1010":
            case "1011":
            case "1037":
                return ranking(r, me, code, num(req, "page"), num(req, "pageSize"));
            case "1012": {
                User to = user(str(req, "toid"));
                me = user(str(req, "fromid"));
                if (me == null || to == null || me == to) return put(r, "result", 0);
                return put(r, "result", likes.add(me.userid + ">" + to.userid) ? 1 : 0);
            }
            case "1013":
                return likeData(r, me, str(req, "fromid"));
            case "1015":
            case "1053":
            case "1054":
                reports.add(req);
                return put(r, "result", 1);
            case "1016":
                me.selfGames++;
                me.todaySelfGames++;
                if ("1".equals(str(req, "result"))) put(r, reward(me), 1);
                return put(r, "result", 1);
            case "1017":
                return list(r, "levelList");
            case "1018": {
                JsonArray list = new JsonArray();
                for (int i = me.records.size() - 1; i >= 0; i--) list.add(me.records.get(i));
                r.add("list", list);
                return put(r, "result", 1);
            }
            case "1019":
                return list(r, "dict");
            case "1020":
                if (me.coin < 1) return put(r, "result", 0, "coin", me.coin);
                me.coin--;
                return put(r, "result", 1, "coin", me.coin);
            case "1021":
            case "1032":
                return list(r, "words");
            case "1022":
                return word(r, me, str(req, "word"), true);
            case "1026":
                return word(r, me, str(req, "word"), !"1".equals(str(req, "free")));
            case "1023":
                return square(r, num(req, "page"), num(req, "pageSize"));
            case "1024": {
                String today = day(now(), "yyyyMMdd");
                if (today.equals(me.rewardDay)) return put(r, "result", 0, "coin", me.coin);
                me.rewardDay = today;
                me.coin++;
                return put(r, "result", 1, "coin", me.coin);
            }
            case "1025": {
                int cost = me.gradeTime != 0 && day(me.gradeTime, "yyyy").equals(day(now(), "yyyy")) ? 100 : 0;
                if (me.coin < cost) return put(r, "result", 0, "coin", me.coin);
                me.coin -= cost;
                me.grade = num(req, "grade");
                me.gradeTime = now();
                return put(r, "result", 1, "coin", me.coin);
            }
            case "1027":
                for (User u : users.values()) {
                    if (!u.wechatid.isEmpty() && u.wechatid.equals(str(req, "wechatid"))) {
                        r.add("info", put(new JsonObject(), "userid", u.userid, "nickname", u.nickname, "image", u.image));
                        return put(r, "result", 1);
                    }
                }
                return put(r, "result", 0);
            case "1028": {
                int n = 0;
                for (Letter l : letters) if (l.to.equals(me.userid) && !l.read) n++;
                return put(r, "result", 1, "newMessageNum", n);
            }
            case "1029":
                return chats(r, me, num(req, "page"));
            case "1030":
                for (Letter l : letters) {
                    if (l.to.equals(me.userid) && l.from.equals(str(req, "friid"))) l.read = true;
                }
                return put(r, "result", 1);
            case "1031":
                return letters(r, me, str(req, "friid"), num(req, "page"));
            case "1033":
                return subjects(r, num(req, "gradeid"), false);
            case "1048":
                return subjects(r, num(req, "gradeid"), true);
            case "1034":
                return fuel(r, me, me, "1".equals(str(req, "num")), "e");
            case "1035": {
                User to = user(str(req, "toid"));
                if (to == null) return put(r, "result", 0);
                return fuel(r, me, to, "1".equals(str(req, "num")), "s");
            }
            case "1036": {
                Ship s = advance(me.ship);
                if (s.fly == 1 || s.rest <= 0 || leg(s.star) <= 0) return put(r, "result", 0);
                s.fly = 1;
                s.pos = 0;
                s.startTime = now();
                return put(r, "result", 1);
            }
            case "1038": {
                JsonArray list = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("starList")) {
                    int star = num(e.getAsJsonObject(), "star"), n = 0;
                    for (User u : users.values()) if (advance(u.ship).star >= star) n++;
                    list.add(put(new JsonObject(), "star", star, "num", n));
                }
                r.add("peopleNum", list);
                return put(r, "result", 1);
            }
            case "1040":
                return list(r, "starList");
            case "1042": {
                User u = user(str(req, "userid"));
                if (u == null) return put(r, "result", 0);
                Ship s = advance(u.ship);
                r.add("shipInfo", put(new JsonObject(), "acc", s.acc, "accStartTime", s.accStartTime, "cap", s.cap,
                        "fly", s.fly, "distance", s.distance == 0 ? "0" : Math.round(s.distance * 10000) / 10000.0, "grade", s.grade, "pos", s.pos,
                        "rest", s.rest, "speed", s.speed, "star", s.star, "startTime", s.startTime, "code", s.code));
                return put(r, "result", 1);
            }
            case "1043": {
                Ship s = me.ship;
                JsonObject next = level(s.grade + 1);
                int cost = num(level(s.grade), "g");
                if (num(next, "grade") <= s.grade || me.g < cost) return put(r, "result", 0);
                me.g -= cost;
                s.grade++;
                s.speed = num(next, "speed");
                s.cap = num(next, "cap");
                return put(r, "result", 1);
            }
            case "1044": {
                Ship s = advance(me.ship);
                if (s.fly != 1 || s.acc == 1 || me.u < 1) return put(r, "result", 0);
                me.u--;
                s.acc = 1;
                s.accStartTime = now();
                return put(r, "result", 1);
            }
            case "1045":
                return earnest(r, me, num(req, "page"));
            case "1046":
                return list(r, "shipList");
            case "1047":
                for (JsonElement e : data.getAsJsonArray("shipList")) {
                    JsonObject ship = e.getAsJsonObject();
                    if (!str(ship, "code").equals(str(req, "shipCode"))) continue;
                    int price = me.ship.code.equals(str(ship, "code")) ? 0 : num(ship, "price");
                    if (me.coin < price) return put(r, "result", 0, "coin", me.coin);
                    me.coin -= price;
                    me.ship.code = str(ship, "code");
                    return put(r, "result", 1, "coin", me.coin);
                }
                return put(r, "result", -1);
            case "1049": {
                JsonObject l = level(num(req, "grade"));
                return put(r, "result", 1, "speed", str(l, "speed"), "cap", str(l, "cap"));
            }
            case "1050": {
                int found = 0;
                for (User u : users.values()) if (u.userCode.equals(str(req, "userCode"))) found = Integer.parseInt(u.userid);
                r.add("info", new JsonObject());
                r.getAsJsonObject("info").addProperty("userid", found);
                return put(r, "result", 1);
            }
            case "1051":
                return put(r, "result", 1);
            default:
                return put(r, "result", 0);
        }
    }

    /** Codes answered without a caller known by its userid or session. */
    static final Set<String> ANYONE = Set.of("1000", "1001", "1002", "1003", "1005", "1008", "1012", "1015", "1017",
            "1019", "1021", "1023", "1027", "1033", "1038", "1040", "1042", "1046", "1048", "1049", "1050", "1051", "1053", "1054");

    JsonObject registered(JsonObject r, User u) {
        r.add("userInfo", put(new JsonObject(), "deviceid", u.deviceid, "userid", u.userid, "image", u.image,
                "score", u.score, "coin", u.coin, "nickname", u.nickname, "grade", u.grade));
        return put(r, "result", 1);
    }

    JsonObject info(User u) {
        return put(new JsonObject(), "userid", u.userid, "nickname", u.nickname, "image", u.image, "coin", u.coin,
                "score", u.score, "games", u.games, "selfGames", u.selfGames, "win", u.win, "grade", u.grade,
                "userCode", u.userCode, "e", u.e, "s", u.s, "g", u.g, "u", u.u, "wechatid", u.wechatid,
                "deviceid", u.deviceid, "gradeTime", u.gradeTime);
    }

    String pick(JsonArray a) {
        return a.get(random.nextInt(a.size())).getAsString();
    }

    JsonObject list(JsonObject r, String key) {
        r.add(key, data.get(key));
        return put(r, "result", 1);
    }

    /** WeChat QR polling: the ticket counts as scanned at the third poll, bound to the device's user. */
    JsonObject scan(JsonObject r, String deviceid) {
        Integer polls = tickets.get(deviceid);
        if (polls == null) return put(r, "result", 0);
        if (polls < 2) {
            tickets.put(deviceid, polls + 1);
            return put(r, "result", 1, "wechatid", "");
        }
        tickets.remove(deviceid);
        User owner = null;
        for (User u : users.values()) if (u.deviceid.equals(deviceid)) owner = u;
        if (owner == null) owner = register(deviceid);
        if (owner.wechatid.isEmpty()) owner.wechatid = "wx" + md5(owner.userid).substring(0, 12);
        return put(r, "result", 1, "wechatid", owner.wechatid);
    }

    /** The stone kind of a user's next reward, in the order of data.json's "rewards". */
    String reward(User u) {
        JsonArray kinds = data.getAsJsonArray("rewards");
        String kind = kinds.get(rewardCount++ % kinds.size()).getAsString();
        give(u.userid, kind, 1);
        return kind;
    }

    JsonObject battle(JsonObject r, User me, JsonObject req) {
        User vs = user(str(req, "vsid"));
        int score = num(req, "score"), vsScore = num(req, "vsScore");
        JsonObject record = put(new JsonObject(), "vsid", str(req, "vsid"), "gameCode", str(req, "gameCode"),
                "myScore", score, "vsScore", vsScore, "time", now(), "image", vs == null ? "" : vs.image,
                "nickName", vs == null ? "" : vs.nickname, "coin", vs == null ? 0 : vs.coin);
        me.records.add(record);
        String key = me.userid + "@" + str(req, "roomid");
        JsonObject done = battles.get(key);
        if (done == null) {
            done = put(new JsonObject(), "result", 1);
            int points = score > vsScore ? 2 : score < vsScore ? -1 : 1;
            me.score = Math.max(0, me.score + points);
            me.todayScore = Math.max(0, me.todayScore + points);
            if (me.todayGames >= FREE_MATCHES && me.coin > 0) me.coin--;
            me.games++;
            me.todayGames++;
            if (score > vsScore) {
                me.win++;
                put(done, reward(me), 1);
            }
            battles.put(key, done);
        }
        JsonObject copy = done.deepCopy();
        copy.add("code", r.get("code"));
        return copy;
    }

    int rank(User me, ToIntFunction<User> key) {
        List<User> sorted = sorted(key);
        return sorted.indexOf(me) + 1;
    }

    List<User> sorted(ToIntFunction<User> key) {
        List<User> sorted = new ArrayList<>();
        for (String id : users.keySet()) sorted.add(user(id));
        sorted.sort(Comparator.comparingInt(key).reversed());
        return sorted;
    }

    JsonObject ranking(JsonObject r, User me, String code, int page, int size) {
        ToIntFunction<User> key = code.equals("1010") ? x -> x.todayScore : code.equals("1011") ? x -> x.score : x -> x.todayHelp;
        List<User> sorted = sorted(key);
        JsonArray list = new JsonArray();
        for (User u : page(sorted, page, size)) {
            list.add(put(new JsonObject(), "userid", u.userid, "nickName", u.nickname, "image", u.image,
                    "score", u.score, "todayScore", key.applyAsInt(u), "coin", u.coin));
        }
        r.add("userList", list);
        return put(r, "result", 1, "score", me.score, "todayScore", me.todayScore, "todayHelp", me.todayHelp,
                "order", sorted.indexOf(me) + 1);
    }

    /** Page `page` (from 1) of `size` rows, 10 when no size is given. */
    static <T> List<T> page(List<T> all, int page, int size) {
        if (size <= 0) size = 10;
        int from = Math.max(0, (Math.max(page, 1) - 1) * size);
        return from >= all.size() ? Collections.emptyList() : all.subList(from, Math.min(all.size(), from + size));
    }

    JsonObject likeData(JsonObject r, User profile, String viewer) {
        JsonArray list = new JsonArray();
        List<String> all = new ArrayList<>(likes);
        for (int i = all.size() - 1; i >= 0; i--) {
            String[] pair = all.get(i).split(">");
            User from = user(pair[0]);
            if (pair[1].equals(profile.userid) && from != null) {
                list.add(put(new JsonObject(), "fromid", from.userid, "image", from.image, "nickname", from.nickname, "coin", from.coin));
            }
        }
        r.add("list", list);
        return put(r, "result", 1, "up", likes.contains(viewer + ">" + profile.userid) ? 1 : 0, "upNum", list.size());
    }

    /** Square words (1022, 1026): checked, charged one coin when `charge`, then listed. */
    JsonObject word(JsonObject r, User me, String word, boolean charge) {
        r.addProperty("coin", me.coin);
        String bad = word.length() > 50 ? "输入过长" : badWord(word);
        if (bad != null) return put(r, "result", 0, "badWord", bad);
        if (charge && me.coin < 1) return put(r, "result", -2);
        if (charge) me.coin--;
        words.add(put(new JsonObject(), "userid", me.userid, "word", word, "time", now()));
        return put(r, "result", 1, "coin", me.coin);
    }

    JsonObject square(JsonObject r, int page, int size) {
        List<JsonObject> newest = new ArrayList<>(words);
        Collections.reverse(newest);
        JsonArray list = new JsonArray();
        for (JsonObject w : page(newest, page, size)) {
            User u = user(str(w, "userid"));
            JsonObject row = w.deepCopy();
            if (u != null) put(row, "nickName", u.nickname, "image", u.image, "coin", u.coin, "score", u.score);
            list.add(row);
        }
        r.add("wordsList", list);
        return put(r, "result", 1);
    }

    /** A private letter sent over the socket (1010): the 2010 reply for the sender. */
    JsonObject letter(String from, String to, String content, boolean pay) {
        User me = user(from);
        long time = now();
        JsonObject r = put(new JsonObject(), "code", 2010, "fromid", from, "toid", to, "content", content, "time", time);
        r.addProperty("coin", me == null ? 0 : me.coin);
        if (me == null || user(to) == null || me.userid.equals(to)) return put(r, "result", 0);
        String bad = content.length() > 100 ? "输入过长" : badWord(content);
        if (bad != null) return put(r, "result", -1, "badWord", bad);
        if (pay && me.coin < 1) return put(r, "result", -2);
        if (pay) me.coin--;
        Letter l = new Letter();
        l.from = from;
        l.to = to;
        l.content = content;
        l.time = time;
        letters.add(l);
        return put(r, "result", 1, "coin", me.coin);
    }

    JsonObject chats(JsonObject r, User me, int page) {
        Map<String, JsonObject> byFriend = new LinkedHashMap<>();
        for (int i = letters.size() - 1; i >= 0; i--) {
            Letter l = letters.get(i);
            String friend = l.from.equals(me.userid) ? l.to : l.to.equals(me.userid) ? l.from : null;
            User f = user(friend);
            if (f == null) continue;
            JsonObject row = byFriend.get(friend);
            if (row == null) {
                row = put(new JsonObject(), "friid", friend, "coin", f.coin, "content", l.content, "image", f.image,
                        "score", f.score, "nickname", f.nickname, "num", 0, "time", l.time);
                byFriend.put(friend, row);
            }
            if (l.to.equals(me.userid) && !l.read) put(row, "num", num(row, "num") + 1);
        }
        JsonArray list = new JsonArray();
        for (JsonObject row : page(new ArrayList<>(byFriend.values()), page, 10)) list.add(row);
        r.add("chatList", list);
        return put(r, "result", 1);
    }

    JsonObject letters(JsonObject r, User me, String friend, int page) {
        List<JsonObject> talk = new ArrayList<>();
        for (int i = letters.size() - 1; i >= 0; i--) {
            Letter l = letters.get(i);
            if (l.from.equals(me.userid) && l.to.equals(friend) || l.from.equals(friend) && l.to.equals(me.userid)) {
                User from = user(l.from);
                talk.add(put(new JsonObject(), "fromid", l.from, "content", l.content, "time", l.time, "coin", from == null ? 0 : from.coin));
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject row : page(talk, page, 10)) list.add(row);
        r.add("messageList", list);
        return put(r, "result", 1);
    }

    /**
     * Questions for a grade (gradeid = grade * 10 + season): word problems from data.json's
     * templates (1033, "ti") or spoken sums (1048, "calcList"), numbers growing with the grade.
     */
    JsonObject subjects(JsonObject r, int gradeid, boolean voice) {
        int grade = Math.max(0, Math.min(11, gradeid / 10)), max = 10 + grade * 10;
        JsonArray templates = data.getAsJsonArray("problems"), list = new JsonArray();
        for (int i = 0; i < (voice ? 10 : 5); i++) {
            JsonObject t = templates.get(random.nextInt(grade < 2 ? 2 : templates.size())).getAsJsonObject();
            String op = voice ? "+-".substring(i % 2, i % 2 + 1) : str(t, "op");
            int a = 1 + random.nextInt(max), b = 1 + random.nextInt(op.equals("*") || op.equals("/") ? 9 : max), answer;
            switch (op) {
                case "-": if (a < b) { int c = a; a = b; b = c; } answer = a - b; break;
                case "*": answer = a * b; break;
                case "/": answer = a; a = a * b; break;
                default: answer = a + b;
            }
            List<Integer> options = new ArrayList<>(List.of(answer));
            for (int d : new int[] {1, -1, 2, -2, 10}) {
                if (options.size() < (voice ? 3 : 4) && answer + d >= 0) options.add(answer + d);
            }
            Collections.shuffle(options, random);
            if (voice) {
                JsonArray opts = new JsonArray();
                options.forEach(opts::add);
                JsonObject q = put(new JsonObject(), "calc", a + op + b, "voice", "calc" + a + (op.equals("+") ? "p" : "m") + b + ".mp3");
                q.addProperty("answer", answer);
                q.add("options", opts);
                list.add(q);
            } else {
                StringBuilder opts = new StringBuilder();
                for (int o : options) opts.append(opts.length() == 0 ? "" : "-").append(o);
                list.add(put(new JsonObject(), "content", str(t, "text").replace("{a}", "" + a).replace("{b}", "" + b),
                        "options", opts, "answer", "ABCD".charAt(options.indexOf(answer)), "audio", "ti" + a + "_" + b + ".mp3"));
            }
        }
        r.add(voice ? "calcList" : "ti", list);
        return put(r, "result", 1);
    }

    JsonObject level(int grade) {
        JsonArray levels = data.getAsJsonArray("levelList");
        return levels.get(Math.max(0, Math.min(levels.size(), grade) - 1)).getAsJsonObject();
    }

    /** The leg from a star to the next one, in 10,000 km; 0 at the last star. */
    int leg(int star) {
        JsonArray stars = data.getAsJsonArray("starList");
        return star >= 1 && star <= stars.size() ? num(stars.get(star - 1).getAsJsonObject(), "distance") : 0;
    }

    /** Flies a ship on to now: speed/10000 per second (3x while boosted), fuel burnt per FUEL_SECONDS. */
    Ship advance(Ship s) {
        long now = now();
        for (long t = s.updated; t < now && s.fly == 1; t++) {
            boolean boosted = s.acc == 1 && t < s.accStartTime + BOOST_SECONDS;
            s.distance += s.speed * (boosted ? 3 : 1) / 10000.0;
            if (++s.burnt >= FUEL_SECONDS) {
                s.burnt = 0;
                s.rest--;
            }
            if (s.distance >= leg(s.star)) {
                s.star++;
                s.distance = 0;
                s.fly = 0;
                s.pos = 1;
            } else if (s.rest <= 0) {
                s.fly = 0;
            }
        }
        if (s.fly == 0 || now >= s.accStartTime + BOOST_SECONDS) s.acc = 0;
        s.updated = now;
        return s;
    }

    /** Fuel for `to`'s ship paid with `payer`'s stones of `kind`: one unit, or a full tank. */
    JsonObject fuel(JsonObject r, User payer, User to, boolean one, String kind) {
        Ship s = advance(to.ship);
        if (s.rest >= s.cap) return put(r, "result", 0);
        int need = one ? 1 : s.cap - s.rest, have = kind.equals("e") ? payer.e : payer.s;
        if (have < need) return put(r, "result", -1);
        give(payer.userid, kind, -need);
        s.rest += need;
        if (payer != to) {
            helps.add(new String[] {payer.userid, to.userid, String.valueOf(need), String.valueOf(now())});
            payer.todayHelp += need;
        }
        return put(r, "result", 1);
    }

    JsonObject earnest(JsonObject r, User me, int page) {
        List<JsonObject> rows = new ArrayList<>();
        for (int i = helps.size() - 1; i >= 0; i--) {
            String[] h = helps.get(i);
            boolean gave = h[0].equals(me.userid);
            User other = user(gave ? h[1] : h[0]);
            if ((gave || h[1].equals(me.userid)) && other != null) {
                rows.add(put(new JsonObject(), "uid", other.userid, "nickname", other.nickname, "image", other.image,
                        "coin", other.coin, "num", h[2], "time", h[3], "type", gave ? 0 : 1));
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject row : page(rows, page, 10)) list.add(row);
        r.add("chargeList", list);
        return put(r, "result", 1);
    }

    /** The WeChat pay order (apppay.php): what billing answers, left unpaid. */
    JsonObject order(String userid, String price, String[] setCookie) {
        User u = user(userid);
        if (u == null) return put(new JsonObject(), "result", 0);
        String prepay = "wx" + (1000000 + orders.size()), nonce = md5(prepay + random.nextLong()).substring(0, 16);
        long time = now();
        JsonObject o = put(new JsonObject(), "result", 1, "partnerid", "1900000000", "prepayid", prepay, "package", "Sign=WXPay",
                "noncestr", nonce, "timestamp", time, "price", price);
        put(o, "sign", md5(prepay + nonce + time).toUpperCase());
        orders.add(put(o.deepCopy(), "userid", userid, "paid", 0));
        newSession(u, setCookie);
        return o;
    }
}
