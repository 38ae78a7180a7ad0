/*
 * Stand-in for the app's own backend, which cannot be had. A small working server on the JDK's
 * HTTP server: the app reaches it through the JVM proxy setting (http.proxyHost/http.proxyPort)
 * with its UrlConst addresses unchanged, so it answers by host name. It keeps its state in memory,
 * seeded from seed.json beside it, and computes every answer from that state and the request.
 *
 *   api.appsite.example/v1/...    the app's API, replies as {code, msg, data}
 *   m.appsite.example/...         the app's web pages
 *   media.appsite.example/...     uploaded and seeded pictures and videos
 *   web.video.myqcloud.com/...    the video cloud that the Tencent upload stand-in sends files to
 *   api.fir.im/apps/latest/{id}   the latest release for the upgrade check (a POST stores one)
 *
 * It also plays WeChat Pay's server: POST /v1/pay/notify with out_trade_no records a payment, as
 * WeChat's payment notification would. Nothing else records one, so the pay check answers paid
 * only for a payment on record.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

public class BackendServer {

    static final String API = "api.appsite.example";
    static final String PAGES = "m.appsite.example";
    static final String MEDIA = "media.appsite.example";
    static final String VIDEO_CLOUD = "web.video.myqcloud.com";
    static final String FIR = "api.fir.im";
    static final String PLAY_NUM_SALT = "YOUR_PLAY_NUM_KEY_SALT";
    static final String FLOWER_SALT = "YOUR_FLOWER_KEY_SALT";
    static final int PAGE_SIZE = 10;

    static class User {
        long uid;
        String account, nickname, avatar, introduction = "", mobile = "";
        int sex, flowerAccept;
        long money;
    }

    static class Question {
        long pid, uid, time;
        String title, bewrite;
        List<Long> tags = new ArrayList<>();
        List<String> images = new ArrayList<>();
        int incognito, money = 1, views;
    }

    static class Answer {
        long prid, pid, uid, time, duration;
        String title, url, cover;
        int incognito, flower, playNum;
    }

    static class Comment {
        long prid, pid, uid, time;
        String content;
    }

    static class Message {
        long uid, pid, time;
        int type;
        String text;
        boolean unread = true;
    }

    static class Income {
        long uid, time;
        String source;
        int money;
    }

    static class Order {
        String outTradeNo, prepayId;
        long uid, pid, prid;
        int fen;
        boolean paid;
    }

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<String, Long> tokens = new HashMap<>();
    private final Map<String, String> phoneCodes = new HashMap<>();
    private final Map<Long, String> tags = new LinkedHashMap<>();
    private final Map<Long, Question> questions = new LinkedHashMap<>();
    private final Map<Long, Answer> answers = new LinkedHashMap<>();
    private final List<Comment> comments = new ArrayList<>();
    private final List<Message> messages = new ArrayList<>();
    private final List<Income> incomes = new ArrayList<>();
    private final Map<String, Order> orders = new HashMap<>();
    private final Set<String> collects = new HashSet<>();
    private final Set<String> follows = new HashSet<>();
    private final Set<String> payments = new HashSet<>();
    private final Set<String> likes = new HashSet<>();
    private final Set<String> reports = new HashSet<>();
    private final Map<Long, List<Long>> reads = new HashMap<>();
    private final Map<String, Integer> searches = new HashMap<>();
    private final Map<String, byte[]> media = new HashMap<>();
    private final Set<String> uploadSigns = new HashSet<>();
    private final Map<String, JsonObject> releases = new HashMap<>();
    private long nextId = 1000;

    private HttpServer server;

    /** Starts on a free port of 127.0.0.1 and returns that port. */
    public synchronized int start() throws IOException {
        seed();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        ((java.util.concurrent.ExecutorService) server.getExecutor()).shutdownNow();
    }

    /** Starts the server and points this JVM's HTTP proxy at it; returns the port. */
    public int startAsProxy() throws IOException {
        int port = start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        System.setProperty("http.nonProxyHosts", "");
        return port;
    }

    /** The phone code last sent to this number, as the SMS would carry it. */
    public synchronized String sentCode(String phone) {
        for (Map.Entry<String, String> e : phoneCodes.entrySet()) {
            if (e.getKey().endsWith("|" + phone)) {
                return e.getValue();
            }
        }
        return null;
    }

    // ---------------------------------------------------------------------------- dispatch

    private void handle(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String host = uri.getHost() != null ? uri.getHost() : ex.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceAll(":\\d+$", "");
            Map<String, String> params = parse(uri.getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
                params.putAll(parse(new String(body, StandardCharsets.UTF_8)));
            }
            String path = uri.getPath();
            synchronized (this) {
                if (host.equals(API) && path.startsWith("/v1/")) {
                    sendJson(ex, 200, api(path.substring(3), params));
                } else if (host.equals(FIR) && path.startsWith("/apps/latest/")) {
                    fir(ex, path.substring("/apps/latest/".length()), body);
                } else if (host.equals(VIDEO_CLOUD)) {
                    videoCloud(ex, path, body);
                } else if (host.equals(MEDIA) && media.containsKey(path)) {
                    send(ex, 200, path.endsWith(".mp4") ? "video/mp4" : "image/png", media.get(path));
                } else if (host.equals(PAGES)) {
                    String html = "<html><head><meta charset=\"utf-8\"><title>一块看</title></head><body><h3>"
                            + path + "</h3></body></html>";
                    send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 404, "text/plain", ("no such address: " + host + path).getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(ex, 200, error(500, "服务器错误: " + e));
        } finally {
            ex.close();
        }
    }

    private JsonObject api(String path, Map<String, String> p) {
        User me = tokenUser(p.get("token"));
        switch (path) {
            case "/login": return login(p);
            case "/tag": return tagList();
            case "/home": return ok(home(me));
            case "/lore/home":
            case "/lore/page": return ok(lore(me, p));
            case "/detail": return detail(me, p);
            case "/detail/page": return ok(detailPage(me, p));
            case "/search/hot/word": return ok(hotWords());
            case "/search": return ok(search(p.get("key")));
            case "/userinfo": return userInfo(me, p);
            case "/userinfo/problem": return ok(userProblems(me, p));
            case "/comment/list": return ok(commentList(p));
            case "/upload": return upload(p);
            case "/getsrcStr": return uploadSign();
            case "/play/add/num": return playCount(p);
            case "/question/app/query": return orderQuery(p);
            case "/pay/notify": return payNotify(p);
            default: break;
        }
        if (me == null) {
            return error(1, "请先登录");
        }
        switch (path) {
            case "/user/info": return ok(userJson(me, null));
            case "/user/introduction": return introduction(me, p);
            case "/mobile": return sendCode(me, p);
            case "/mobile/code": return bindPhone(me, p);
            case "/userinfo/concern": return ok(followList(me, p, false));
            case "/userinfo/concerned": return ok(followList(me, p, true));
            case "/user/ask": return ok(myTopics(me, p, "ask"));
            case "/user/replied": return ok(myTopics(me, p, "replied"));
            case "/user/read": return ok(myTopics(me, p, "read"));
            case "/user/collect": return ok(myTopics(me, p, "collect"));
            case "/user/message": return ok(myMessages(me, p));
            case "/user/income": return ok(myIncome(me, p));
            case "/question/app": return publish(me, p);
            case "/reply/app": return reply(me, p);
            case "/comment": return comment(me, p);
            case "/collect/add": return toggle(collects, me.uid + "|" + longParam(p, "id"));
            case "/concern": return follow(me, p);
            case "/like": return toggle(likes, me.uid + "|" + longParam(p, "prid"));
            case "/report": reports.add(me.uid + "|" + longParam(p, "prid")); return ok(new JsonObject());
            case "/flower": return flower(me, p);
            case "/pay/check/app": return payCheck(me, p);
            case "/app/reward": return reward(me, p);
            default: return error(404, "没有这个接口: " + path);
        }
    }

    // ---------------------------------------------------------------------------- users

    private JsonObject login(Map<String, String> p) {
        String account = p.get("code");
        if (account == null || account.isEmpty()) {
            return error(2, "登录失败：缺少code");
        }
        User user = null;
        for (User u : users.values()) {
            if (account.equals(u.account)) {
                user = u;
            }
        }
        if (user == null) {
            user = new User();
            user.uid = ++nextId;
            user.account = account;
            user.nickname = "微信用户" + user.uid;
            user.avatar = "http://" + MEDIA + "/seed/avatar" + (user.uid % 4) + ".png";
            users.put(user.uid, user);
        }
        String token = hex(16);
        tokens.put(token, user.uid);
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        data.add("userinfo", userJson(user, null));
        return ok(data);
    }

    private User tokenUser(String token) {
        Long uid = token == null ? null : tokens.get(token);
        return uid == null ? null : users.get(uid);
    }

    private JsonObject userJson(User u, User viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("uid", u.uid);
        o.addProperty("nickname", u.nickname);
        o.addProperty("avatar", u.avatar);
        o.addProperty("sex", u.sex);
        o.addProperty("introduction", u.introduction);
        o.addProperty("mobile", u.mobile);
        o.addProperty("money", u.money);
        o.addProperty("flower_accept", u.flowerAccept);
        o.addProperty("collect_num", collects.stream().filter(c -> c.startsWith(u.uid + "|")).count());
        o.addProperty("ask_num", asked(u.uid).size());
        o.addProperty("reply_num", answered(u.uid).size());
        o.addProperty("look_num", reads.getOrDefault(u.uid, Collections.<Long>emptyList()).size());
        o.addProperty("concern", follows.stream().filter(f -> f.startsWith(u.uid + "|")).count());
        o.addProperty("concerned", follows.stream().filter(f -> f.endsWith("|" + u.uid)).count());
        o.addProperty("msg_num", unreadMessages(u.uid));
        if (viewer != null) {
            o.addProperty("is_concern", follows.contains(viewer.uid + "|" + u.uid));
        }
        return o;
    }

    private JsonObject userInfo(User me, Map<String, String> p) {
        User u = users.get(longParam(p, "uid"));
        if (u == null) {
            return error(3, "用户不存在");
        }
        JsonObject o = userJson(u, me);
        if (me == null) {
            o.addProperty("is_concern", false);
        }
        return ok(o);
    }

    private JsonObject introduction(User me, Map<String, String> p) {
        String text = p.get("introduction");
        if (text == null || text.trim().isEmpty() || text.length() > 100) {
            return error(2, "简介应为1到100个字");
        }
        me.introduction = text.trim();
        return ok(new JsonObject());
    }

    private JsonObject sendCode(User me, Map<String, String> p) {
        String phone = p.get("to");
        if (phone == null || !phone.matches("1\\d{10}")) {
            return error(2, "手机号格式不正确");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        phoneCodes.put(me.uid + "|" + phone, code);
        System.out.println("[backend] SMS to " + phone + ": " + code);
        return ok(new JsonObject());
    }

    private JsonObject bindPhone(User me, Map<String, String> p) {
        String phone = p.get("to");
        String code = phoneCodes.get(me.uid + "|" + phone);
        if (code == null || !code.equals(p.get("code"))) {
            return error(4, "验证码错误");
        }
        phoneCodes.remove(me.uid + "|" + phone);
        me.mobile = phone;
        return ok(new JsonObject());
    }

    private JsonObject follow(User me, Map<String, String> p) {
        long to = longParam(p, "touid");
        if (!users.containsKey(to) || to == me.uid) {
            return error(2, "不能关注该用户");
        }
        return toggle(follows, me.uid + "|" + to);
    }

    private JsonObject followList(User me, Map<String, String> p, boolean fans) {
        long uid = p.containsKey("uid") ? longParam(p, "uid") : me.uid;
        List<JsonObject> rows = new ArrayList<>();
        for (String f : follows) {
            String[] ab = f.split("\\|");
            long a = Long.parseLong(ab[0]), b = Long.parseLong(ab[1]);
            User other = fans ? (b == uid ? users.get(a) : null) : (a == uid ? users.get(b) : null);
            if (other != null) {
                JsonObject o = new JsonObject();
                o.addProperty("uid", other.uid);
                o.addProperty("nickname", other.nickname);
                o.addProperty("avatar", other.avatar);
                o.addProperty("introduction", other.introduction);
                o.addProperty("ask_num", asked(other.uid).size());
                o.addProperty("reply_num", answered(other.uid).size());
                o.addProperty("is_concern", follows.contains(me.uid + "|" + other.uid));
                rows.add(o);
            }
        }
        rows.sort(Comparator.comparingLong(o -> o.get("uid").getAsLong()));
        return page(rows, p);
    }

    // ---------------------------------------------------------------------------- topics

    private JsonObject tagList() {
        JsonArray list = new JsonArray();
        for (Map.Entry<Long, String> e : tags.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("pcid", e.getKey());
            o.addProperty("name", e.getValue());
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        return ok(data);
    }

    private JsonObject topicJson(Question q, User viewer) {
        User owner = users.get(q.uid);
        JsonObject o = new JsonObject();
        o.addProperty("pid", q.pid);
        o.addProperty("uid", q.incognito == 1 ? 0 : q.uid);
        o.addProperty("title", q.title);
        o.addProperty("bewrite", q.bewrite);
        o.addProperty("add_time", time(q.time));
        o.addProperty("views", q.views);
        o.addProperty("money", q.money);
        o.addProperty("is_incognito", q.incognito);
        List<Answer> list = answersOf(q.pid);
        int plays = 0, flowers = 0;
        long commentCount = 0;
        for (Answer a : list) {
            plays += a.playNum;
            flowers += a.flower;
            commentCount += commentsOf(a.prid);
        }
        o.addProperty("reply_num", list.size());
        o.addProperty("play_num", plays);
        o.addProperty("flower", flowers);
        o.addProperty("flower_num", flowers);
        o.addProperty("comment_num", commentCount);
        o.addProperty("income", incomeOf(q.pid) / 100f);
        o.addProperty("tags", tagNames(q));
        o.add("images", gson.toJsonTree(q.images));
        o.addProperty("nickname", q.incognito == 1 ? "匿名用户" : owner.nickname);
        o.addProperty("avatar", q.incognito == 1 ? "" : owner.avatar);
        o.add("userinfo", q.incognito == 1 ? anonymous() : userJson(owner, null));
        o.addProperty("is_me", viewer != null && viewer.uid == q.uid);
        o.addProperty("is_pay", viewer != null && payments.contains(viewer.uid + "|" + q.pid));
        o.addProperty("is_collect", viewer != null && collects.contains(viewer.uid + "|" + q.pid));
        o.addProperty("new_status", 0);
        o.addProperty("cover", ""); // no answer yet: the card keeps its placeholder
        if (!list.isEmpty()) {
            Answer best = best(list);
            JsonObject video = new JsonObject();
            video.addProperty("url", best.url);
            video.addProperty("cover", best.cover);
            video.addProperty("duration", String.valueOf(best.duration));
            video.addProperty("file_id", String.valueOf(best.prid));
            o.add("video", video);
            o.addProperty("cover", best.cover);
        }
        return o;
    }

    private JsonObject anonymous() {
        JsonObject o = new JsonObject();
        o.addProperty("uid", 0);
        o.addProperty("nickname", "匿名用户");
        o.addProperty("avatar", "");
        return o;
    }

    private JsonObject home(User me) {
        List<Question> list = new ArrayList<>(questions.values());
        list.sort(hottest());
        JsonArray rows = new JsonArray();
        for (Question q : list) {
            rows.add(topicJson(q, me));
        }
        JsonObject data = new JsonObject();
        data.add("optimal_hosts", rows);
        return data;
    }

    private JsonObject lore(User me, Map<String, String> p) {
        long classId = longParam(p, "class_id");
        List<Question> list = new ArrayList<>();
        for (Question q : questions.values()) {
            if (classId == 0 || q.tags.contains(classId)) {
                list.add(q);
            }
        }
        list.sort("1".equals(p.get("sort")) ? newest() : hottest());
        List<JsonObject> rows = new ArrayList<>();
        for (Question q : list) {
            rows.add(topicJson(q, me));
        }
        return page(rows, p);
    }

    private JsonObject detail(User me, Map<String, String> p) {
        Question q = questions.get(longParam(p, "pid"));
        if (q == null) {
            return error(3, "话题不存在");
        }
        q.views++;
        if (me != null) {
            List<Long> mine = reads.computeIfAbsent(me.uid, k -> new ArrayList<>());
            mine.remove(q.pid);
            mine.add(0, q.pid);
        }
        return ok(topicJson(q, me));
    }

    private JsonObject detailPage(User me, Map<String, String> p) {
        List<Answer> list = answersOf(longParam(p, "pid"));
        if ("1".equals(p.get("sort"))) {
            list.sort((a, b) -> Long.compare(b.time, a.time));
        } else {
            list.sort((a, b) -> Integer.compare(b.flower + b.playNum, a.flower + a.playNum));
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Answer a : list) {
            rows.add(answerJson(a, me));
        }
        return page(rows, p);
    }

    private JsonObject answerJson(Answer a, User viewer) {
        User owner = users.get(a.uid);
        JsonObject o = new JsonObject();
        o.addProperty("prid", a.prid);
        o.addProperty("pid", a.pid);
        o.addProperty("uid", a.incognito == 1 ? 0 : a.uid);
        o.addProperty("nickname", a.incognito == 1 ? "匿名用户" : owner.nickname);
        o.addProperty("avatar", a.incognito == 1 ? "" : owner.avatar);
        o.addProperty("title", a.title == null ? "" : a.title);
        o.addProperty("url", a.url);
        o.addProperty("cover", a.cover);
        o.addProperty("flower", a.flower);
        o.addProperty("duration", String.valueOf(a.duration));
        o.addProperty("file_id", String.valueOf(a.prid));
        o.addProperty("is_me", viewer != null && viewer.uid == a.uid);
        o.addProperty("comment_num", commentsOf(a.prid));
        o.addProperty("is_incognito", a.incognito);
        o.addProperty("reply_time", time(a.time));
        o.addProperty("play_num", String.valueOf(a.playNum));
        return o;
    }

    private JsonObject userProblems(User me, Map<String, String> p) {
        long uid = longParam(p, "uid");
        List<Question> list = "1".equals(p.get("type")) ? answered(uid) : asked(uid);
        List<JsonObject> rows = new ArrayList<>();
        for (Question q : list) {
            boolean hidden = "1".equals(p.get("type")) ? answeredOnlyIncognito(uid, q.pid) : q.incognito == 1;
            if (hidden && (me == null || me.uid != uid)) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("pid", q.pid);
            o.addProperty("title", q.title);
            o.addProperty("bewrite", q.bewrite);
            o.addProperty("add_time", time(q.time));
            o.addProperty("views", q.views);
            o.addProperty("look_num", q.views);
            int flowers = 0;
            for (Answer a : answersOf(q.pid)) {
                flowers += a.flower;
            }
            o.addProperty("flower_num", flowers);
            rows.add(o);
        }
        return page(rows, p);
    }

    private JsonObject publish(User me, Map<String, String> p) {
        String title = p.get("title"), bewrite = p.get("bewrite"), tagList = p.get("tag");
        if (isEmpty(title) || isEmpty(bewrite) || isEmpty(tagList)) {
            return error(2, "标题、描述和标签都不能为空");
        }
        Question q = new Question();
        q.pid = ++nextId;
        q.uid = me.uid;
        q.time = System.currentTimeMillis();
        q.title = title;
        q.bewrite = bewrite;
        for (String t : tagList.split(",")) {
            if (!t.trim().isEmpty() && tags.containsKey(Long.parseLong(t.trim()))) {
                q.tags.add(Long.parseLong(t.trim()));
            }
        }
        if (q.tags.isEmpty() || q.tags.size() > 3) {
            return error(2, "请选择1到3个标签");
        }
        if (!isEmpty(p.get("images"))) {
            for (String url : p.get("images").split(",")) {
                if (!url.trim().isEmpty()) {
                    q.images.add(url.trim());
                }
            }
        }
        q.incognito = "1".equals(p.get("is_incognito")) ? 1 : 0;
        questions.put(q.pid, q);
        JsonObject data = new JsonObject();
        data.addProperty("pid", q.pid);
        return ok(data);
    }

    private JsonObject reply(User me, Map<String, String> p) {
        Question q = questions.get(longParam(p, "pid"));
        String url = p.get("url");
        if (q == null || isEmpty(url) || !media.containsKey(URI.create(url).getPath())) {
            return error(2, "回答的话题或视频不存在");
        }
        Answer a = new Answer();
        a.prid = ++nextId;
        a.pid = q.pid;
        a.uid = me.uid;
        a.time = System.currentTimeMillis();
        a.title = p.get("title");
        a.url = url;
        a.cover = p.get("cover");
        a.duration = longParam(p, "duration");
        a.incognito = "1".equals(p.get("is_incognito")) ? 1 : 0;
        answers.put(a.prid, a);
        notify(q.uid, me.uid, q.pid, 0, "有人回答了你的问题");
        return ok(new JsonObject());
    }

    // ---------------------------------------------------------------------------- answers

    private JsonObject commentList(Map<String, String> p) {
        long prid = longParam(p, "prid");
        List<JsonObject> rows = new ArrayList<>();
        for (int i = comments.size() - 1; i >= 0; i--) {
            Comment c = comments.get(i);
            if (c.prid == prid) {
                User u = users.get(c.uid);
                JsonObject o = new JsonObject();
                o.addProperty("prid", c.prid);
                o.addProperty("uid", c.uid);
                o.addProperty("nickname", u.nickname);
                o.addProperty("avatar", u.avatar);
                o.addProperty("content", c.content);
                o.addProperty("add_time", time(c.time));
                rows.add(o);
            }
        }
        return page(rows, p);
    }

    private JsonObject comment(User me, Map<String, String> p) {
        Answer a = answers.get(longParam(p, "prid"));
        String content = p.get("content");
        if (a == null || isEmpty(content)) {
            return error(2, "评论的视频或内容不能为空");
        }
        Comment c = new Comment();
        c.prid = a.prid;
        c.pid = a.pid;
        c.uid = me.uid;
        c.time = System.currentTimeMillis();
        c.content = content;
        comments.add(c);
        notify(questions.get(a.pid).uid, me.uid, a.pid, 7, "你的问题有新的评论");
        if (a.uid != questions.get(a.pid).uid) {
            notify(a.uid, me.uid, a.pid, 7, "你的回答有新的评论");
        }
        return ok(new JsonObject());
    }

    private JsonObject playCount(Map<String, String> p) {
        Answer a = answers.get(longParam(p, "prid"));
        if (a == null || !md5(PLAY_NUM_SALT + a.prid).equals(p.get("key"))) {
            return error(2, "参数错误");
        }
        a.playNum++;
        return ok(new JsonObject());
    }

    private JsonObject flower(User me, Map<String, String> p) {
        Answer a = answers.get(longParam(p, "prid"));
        if (a == null || !md5(FLOWER_SALT + a.prid).equals(p.get("key"))) {
            return error(2, "参数错误");
        }
        a.flower++;
        users.get(a.uid).flowerAccept++;
        JsonObject data = new JsonObject();
        data.addProperty("msg", "送了一朵花");
        return ok(data);
    }

    // ---------------------------------------------------------------------------- payment

    private JsonObject payCheck(User me, Map<String, String> p) {
        Question q = questions.get(longParam(p, "pid"));
        if (q == null) {
            return error(3, "话题不存在");
        }
        JsonObject data = new JsonObject();
        boolean paid = payments.contains(me.uid + "|" + q.pid);
        data.addProperty("isPay", paid);
        if (!paid) {
            Order order = newOrder(me, q.money * 100);
            order.pid = q.pid;
            payParams(data, order);
        }
        return ok(data);
    }

    private JsonObject reward(User me, Map<String, String> p) {
        Answer a = answers.get(longParam(p, "prid"));
        int yuan = (int) longParam(p, "money");
        if (a == null || yuan <= 0) {
            return error(2, "打赏参数错误");
        }
        Order order = newOrder(me, yuan * 100);
        order.prid = a.prid;
        JsonObject data = new JsonObject();
        payParams(data, order);
        return ok(data);
    }

    private Order newOrder(User me, int fen) {
        Order order = new Order();
        order.outTradeNo = "T" + System.currentTimeMillis() + hex(4);
        // The prepay id is made up here, while with WeChat Pay it comes back from the unified
        // order call to WeChat's server.
        order.prepayId = "wx" + hex(12);
        order.uid = me.uid;
        order.fen = fen;
        orders.put(order.outTradeNo, order);
        return order;
    }

    private void payParams(JsonObject data, Order order) {
        JsonObject params = new JsonObject();
        params.addProperty("appid", "YOUR_WECHAT_APP_ID");
        params.addProperty("partnerid", "stand-in");
        params.addProperty("prepayid", order.prepayId);
        params.addProperty("package", "Sign=WXPay");
        params.addProperty("noncestr", hex(8));
        params.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        // The sign is an uppercase MD5 of prepayid, noncestr and timestamp alone, while WeChat Pay
        // signs all the sorted key=value pairs together with the merchant key.
        params.addProperty("sign", md5(order.prepayId + params.get("noncestr").getAsString()
                + params.get("timestamp").getAsString()).toUpperCase());
        data.add("params", params);
        data.addProperty("out_trade_no", order.outTradeNo);
    }

    /**
     * The order is marked paid on out_trade_no alone, while WeChat Pay's own notification is a
     * signed XML body whose sign the receiver checks.
     */
    private JsonObject payNotify(Map<String, String> p) {
        Order order = orders.get(p.get("out_trade_no"));
        if (order == null) {
            return error(3, "订单不存在");
        }
        if (!order.paid) {
            order.paid = true;
            if (order.pid != 0) {
                payments.add(order.uid + "|" + order.pid);
                Question q = questions.get(order.pid);
                earn(q.uid, "话题收益", order.fen, q.pid);
            } else {
                Answer a = answers.get(order.prid);
                earn(a.uid, "打赏收益", order.fen, a.pid);
            }
        }
        return ok(new JsonObject());
    }

    private JsonObject orderQuery(Map<String, String> p) {
        Order order = orders.get(p.get("out_trade_no"));
        if (order == null) {
            return error(3, "订单不存在");
        }
        JsonObject data = new JsonObject();
        data.addProperty("isPay", order.paid);
        data.addProperty("pid", order.pid);
        return ok(data);
    }

    private void earn(long uid, String source, int fen, long pid) {
        Income income = new Income();
        income.uid = uid;
        income.source = source;
        income.money = fen;
        income.time = System.currentTimeMillis();
        incomes.add(income);
        users.get(uid).money += fen;
        notify(uid, 0, pid, 6, source);
    }

    // ---------------------------------------------------------------------------- my lists

    private JsonObject myTopics(User me, Map<String, String> p, String which) {
        List<Question> list = new ArrayList<>();
        if (which.equals("ask")) {
            list = asked(me.uid);
        } else if (which.equals("replied")) {
            list = answered(me.uid);
        } else if (which.equals("read")) {
            for (long pid : reads.getOrDefault(me.uid, Collections.<Long>emptyList())) {
                list.add(questions.get(pid));
            }
        } else {
            for (Question q : questions.values()) {
                if (collects.contains(me.uid + "|" + q.pid)) {
                    list.add(q);
                }
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Question q : list) {
            JsonObject o = topicJson(q, me);
            if (which.equals("read")) {
                o.addProperty("new_status", newAnswersSinceRead(me.uid, q) ? 1 : 0);
            }
            rows.add(o);
        }
        return page(rows, p);
    }

    private JsonObject myMessages(User me, Map<String, String> p) {
        List<JsonObject> rows = new ArrayList<>();
        List<Message> shown = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0; i--) {
            Message m = messages.get(i);
            if (m.uid == me.uid) {
                Question q = questions.get(m.pid);
                JsonObject o = topicJson(q, me);
                o.addProperty("type", m.type);
                o.addProperty("message", m.text);
                o.addProperty("money", "0");
                o.addProperty("add_time", time(m.time));
                JsonObject status = new JsonObject();
                status.addProperty("new_status", m.unread ? 1 : 0);
                status.addProperty("msg", m.text);
                o.add("status", status);
                rows.add(o);
                shown.add(m);
            }
        }
        JsonObject data = page(rows, p);
        int from = (pageParam(p) - 1) * PAGE_SIZE;
        for (int i = from; i < Math.min(from + PAGE_SIZE, shown.size()); i++) {
            shown.get(i).unread = false;
        }
        return data;
    }

    private JsonObject myIncome(User me, Map<String, String> p) {
        List<JsonObject> rows = new ArrayList<>();
        for (int i = incomes.size() - 1; i >= 0; i--) {
            Income in = incomes.get(i);
            if (in.uid == me.uid) {
                JsonObject o = new JsonObject();
                o.addProperty("source", in.source);
                o.addProperty("money", in.money);
                o.addProperty("add_time", time(in.time));
                rows.add(o);
            }
        }
        return page(rows, p);
    }

    // ---------------------------------------------------------------------------- search

    private JsonObject hotWords() {
        List<Map.Entry<String, Integer>> list = new ArrayList<>(searches.entrySet());
        list.sort((a, b) -> b.getValue() != a.getValue().intValue() ? b.getValue() - a.getValue() : a.getKey().compareTo(b.getKey()));
        JsonArray words = new JsonArray();
        for (int i = 0; i < Math.min(9, list.size()); i++) {
            words.add(list.get(i).getKey());
        }
        JsonObject data = new JsonObject();
        data.add("list", words);
        return data;
    }

    private JsonObject search(String key) {
        JsonArray rows = new JsonArray();
        if (!isEmpty(key)) {
            key = key.trim();
            searches.merge(key, 1, Integer::sum);
            for (Question q : questions.values()) {
                JsonArray matched = new JsonArray();
                int plays = 0;
                for (Answer a : answersOf(q.pid)) {
                    plays += a.playNum;
                    if (a.title != null && a.title.contains(key)) {
                        JsonObject o = new JsonObject();
                        o.addProperty("prid", a.prid);
                        o.addProperty("title", a.title);
                        matched.add(o);
                    }
                }
                if (q.title.contains(key) || q.bewrite.contains(key) || matched.size() > 0) {
                    JsonObject o = new JsonObject();
                    o.addProperty("pid", q.pid);
                    o.addProperty("title", q.title);
                    o.addProperty("play_num", String.valueOf(plays));
                    o.add("list", matched);
                    rows.add(o);
                }
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", rows);
        return data;
    }

    // ---------------------------------------------------------------------------- files

    private JsonObject upload(Map<String, String> p) {
        byte[] image;
        try {
            image = Base64.getDecoder().decode(p.getOrDefault("base64", ""));
        } catch (IllegalArgumentException e) {
            return error(2, "图片数据有误");
        }
        if (image.length == 0) {
            return error(2, "没有图片");
        }
        String path = "/image/" + hex(8) + ".jpg";
        media.put(path, image);
        JsonObject data = new JsonObject();
        data.addProperty("url", "http://" + MEDIA + path);
        return ok(data);
    }

    private JsonObject uploadSign() {
        String sign = hex(16);
        uploadSigns.add(sign);
        JsonObject data = new JsonObject();
        data.addProperty("srcStr", sign);
        return ok(data);
    }

    private void videoCloud(HttpExchange ex, String path, byte[] body) throws IOException {
        JsonObject reply = new JsonObject();
        if (ex.getRequestMethod().equals("GET") && path.equals("/files/v1/")) {
            reply.addProperty("code", 0);
            reply.addProperty("message", "SUCCESS");
        } else if (ex.getRequestMethod().equals("POST") && path.startsWith("/files/v1/")) {
            String sign = ex.getRequestHeaders().getFirst("Authorization");
            if (sign == null || !uploadSigns.contains(sign)) {
                reply.addProperty("code", -133);
                reply.addProperty("message", "签名无效");
            } else if (body.length == 0) {
                reply.addProperty("code", -134);
                reply.addProperty("message", "文件为空");
            } else {
                String name = path.substring(path.lastIndexOf('/'));
                media.put("/video" + name, body);
                JsonObject data = new JsonObject();
                data.addProperty("access_url", "http://" + MEDIA + "/video" + name);
                reply.addProperty("code", 0);
                reply.addProperty("message", "SUCCESS");
                reply.add("data", data);
            }
        } else {
            reply.addProperty("code", -1);
            reply.addProperty("message", "bad request");
        }
        sendJson(ex, 200, reply);
    }

    /**
     * A POST here stores the release and no api_token is asked for, while fir.im's apps/latest
     * endpoint only reads and requires an api_token.
     */
    private void fir(HttpExchange ex, String appId, byte[] body) throws IOException {
        if (ex.getRequestMethod().equals("POST")) {
            releases.put(appId, gson.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class));
        }
        JsonObject release = releases.get(appId);
        if (release == null) {
            send(ex, 404, "application/json; charset=utf-8", "{\"message\":\"not found\"}".getBytes(StandardCharsets.UTF_8));
        } else {
            sendJson(ex, 200, release);
        }
    }

    // ---------------------------------------------------------------------------- helpers

    private List<Question> asked(long uid) {
        List<Question> list = new ArrayList<>();
        for (Question q : questions.values()) {
            if (q.uid == uid) {
                list.add(q);
            }
        }
        list.sort(newest());
        return list;
    }

    private List<Question> answered(long uid) {
        List<Question> list = new ArrayList<>();
        for (Question q : questions.values()) {
            for (Answer a : answersOf(q.pid)) {
                if (a.uid == uid) {
                    list.add(q);
                    break;
                }
            }
        }
        list.sort(newest());
        return list;
    }

    private boolean answeredOnlyIncognito(long uid, long pid) {
        for (Answer a : answersOf(pid)) {
            if (a.uid == uid && a.incognito == 0) {
                return false;
            }
        }
        return true;
    }

    private List<Answer> answersOf(long pid) {
        List<Answer> list = new ArrayList<>();
        for (Answer a : answers.values()) {
            if (a.pid == pid) {
                list.add(a);
            }
        }
        return list;
    }

    private Answer best(List<Answer> list) {
        Answer best = list.get(0);
        for (Answer a : list) {
            if (a.flower + a.playNum > best.flower + best.playNum) {
                best = a;
            }
        }
        return best;
    }

    private long commentsOf(long prid) {
        long n = 0;
        for (Comment c : comments) {
            if (c.prid == prid) {
                n++;
            }
        }
        return n;
    }

    private int incomeOf(long pid) {
        int fen = 0;
        for (Order o : orders.values()) {
            if (o.paid && o.pid == pid) {
                fen += o.fen;
            }
        }
        return fen;
    }

    private boolean newAnswersSinceRead(long uid, Question q) {
        for (Message m : messages) {
            if (m.uid == uid && m.pid == q.pid && m.unread) {
                return true;
            }
        }
        return false;
    }

    private int unreadMessages(long uid) {
        int n = 0;
        for (Message m : messages) {
            if (m.uid == uid && m.unread) {
                n++;
            }
        }
        return n;
    }

    private void notify(long uid, long from, long pid, int type, String text) {
        if (uid == from) {
            return;
        }
        Message m = new Message();
        m.uid = uid;
        m.pid = pid;
        m.type = type;
        m.text = text;
        m.time = System.currentTimeMillis();
        messages.add(m);
    }

    private String tagNames(Question q) {
        StringBuilder sb = new StringBuilder();
        for (long t : q.tags) {
            sb.append(sb.length() == 0 ? "" : " ").append(tags.get(t));
        }
        return sb.toString();
    }

    private Comparator<Question> hottest() {
        return (a, b) -> b.views != a.views ? b.views - a.views : newest().compare(a, b);
    }

    private Comparator<Question> newest() {
        return (a, b) -> b.time != a.time ? Long.compare(b.time, a.time) : Long.compare(b.pid, a.pid);
    }

    private JsonObject toggle(Set<String> set, String key) {
        if (!set.remove(key)) {
            set.add(key);
        }
        return ok(new JsonObject());
    }

    private JsonObject page(List<JsonObject> rows, Map<String, String> p) {
        int page = pageParam(p);
        int from = Math.min((page - 1) * PAGE_SIZE, rows.size());
        int to = Math.min(from + PAGE_SIZE, rows.size());
        JsonArray list = new JsonArray();
        for (JsonObject o : rows.subList(from, to)) {
            list.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("is_end", to >= rows.size());
        return data;
    }

    private static int pageParam(Map<String, String> p) {
        return Math.max(1, (int) longParam(p, "page"));
    }

    private static long longParam(Map<String, String> p, String name) {
        try {
            return Long.parseLong(p.getOrDefault(name, "0").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : d) {
                sb.append(String.format("%02x", x));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonObject ok(JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("msg", "ok");
        o.add("data", data);
        return o;
    }

    private static JsonObject error(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> map = new HashMap<>();
        if (query == null || query.isEmpty()) {
            return map;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                map.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (IOException e) {
                throw new IllegalArgumentException(e);
            }
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private void sendJson(HttpExchange ex, int status, JsonElement json) throws IOException {
        send(ex, status, "application/json; charset=utf-8", gson.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Cache-Control", "no-store");
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    // ---------------------------------------------------------------------------- seed

    private void seed() throws IOException {
        JsonObject s;
        try (InputStream in = BackendServer.class.getResourceAsStream("seed.json")) {
            s = gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        }
        long now = System.currentTimeMillis();
        for (JsonElement e : s.getAsJsonArray("tags")) {
            tags.put(e.getAsJsonObject().get("pcid").getAsLong(), e.getAsJsonObject().get("name").getAsString());
        }
        for (JsonElement e : s.getAsJsonArray("users")) {
            User u = gson.fromJson(e, User.class);
            users.put(u.uid, u);
        }
        for (JsonElement e : s.getAsJsonArray("questions")) {
            Question q = gson.fromJson(e, Question.class);
            q.time = now - e.getAsJsonObject().get("minutesAgo").getAsLong() * 60000;
            questions.put(q.pid, q);
        }
        for (JsonElement e : s.getAsJsonArray("answers")) {
            Answer a = gson.fromJson(e, Answer.class);
            a.time = now - e.getAsJsonObject().get("minutesAgo").getAsLong() * 60000;
            answers.put(a.prid, a);
        }
        for (JsonElement e : s.getAsJsonArray("comments")) {
            Comment c = gson.fromJson(e, Comment.class);
            c.pid = answers.get(c.prid).pid;
            c.time = now;
            comments.add(c);
        }
        for (JsonElement e : s.getAsJsonArray("searches")) {
            searches.merge(e.getAsString(), 1, Integer::sum);
        }
        for (JsonElement e : s.getAsJsonArray("media")) {
            String name = e.getAsString();
            try (InputStream in = BackendServer.class.getResourceAsStream("media/" + name)) {
                byte[] bytes = readAll(in);
                media.put("/seed/" + name, bytes);
            }
        }
        JsonObject release = s.getAsJsonObject("release");
        releases.put(release.get("bundle_id").getAsString(), release);
    }
}
