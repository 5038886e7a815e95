/*
 * Stand-in for the app's backend service, which cannot be had here: the one service that the app
 * reaches as www.app-server.example, www.watch-service.example and www.watchapp.example (pictures
 * also from www.avatars.example/userLogo/), and which also commands the watches and sends the SMS
 * codes. It answers the app's form posts by the URI's path, whatever the host, keeps its state in
 * memory, and has a device side through which a test plays a watch (position, battery, messages).
 * Tests and the app start run it in-process on a loopback port and point the JVM's http.proxyHost
 * and http.proxyPort at it, so requests arrive in proxy form.
 */
package com.seldato.yiban.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

public class StandInServer implements HttpHandler {
    private static final String EXPIRED = "登录已失效，请重新登录";
    private static final String NO_RIGHT = "无权限操作！";
    private static final String CAPTCHA_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    /** Paths that need the token and uid of a logged-in user; the rest of the known ones do not. */
    private static final Set<String> USER_PATHS = new HashSet<String>(Arrays.asList("updatePassword",
            "getCombine", "addCombine", "unBinding", "switchDefaultCombine", "updateCombine",
            "setFamilyNo", "getFamily", "delFamilyNo", "getArea", "doAddArea", "doUpdateArea",
            "deleteArea", "getSmsTemplate", "addSmsTemplate", "updateSmsTemplate",
            "deleteSmsTemplate", "getCurrentPosition", "getRouteHistory", "getLastRoute",
            "getMessage", "unReadCount"));
    /** Paths about the watch given by imeiNo, which must be among the user's own or family ones. */
    private static final Set<String> SEEN_WATCH_PATHS = new HashSet<String>(Arrays.asList(
            "switchDefaultCombine", "getFamily", "getArea", "doAddArea", "getCurrentPosition",
            "getRouteHistory", "getLastRoute"));

    private final HttpServer server;
    /** The files served under userLogo/: captcha pictures and avatars. */
    private final Path logoDir;
    private final JSONArray regions;
    private final Random random = new Random();
    private int nextId = 1;
    private String lastCaptcha;

    // Records are JSON objects keyed as the app's entities read them, plus userId where needed.
    private final Map<String, JSONObject> users = new HashMap<String, JSONObject>();
    private final Map<String, String> captchas = new HashMap<String, String>();
    private final Map<String, String> smsCodes = new HashMap<String, String>();
    /** One record per user and IMEI bound; the child's fields are the same in all records of an IMEI. */
    private final List<JSONObject> watches = new ArrayList<JSONObject>();
    private final List<JSONObject> families = new ArrayList<JSONObject>();
    private final List<JSONObject> areas = new ArrayList<JSONObject>();
    private final List<JSONObject> templates = new ArrayList<JSONObject>();
    private final List<JSONObject> messages = new ArrayList<JSONObject>();
    /** Per message id, its recipients (mobile numbers), and those that have not fetched it yet. */
    private final Map<Integer, Set<String>> recipients = new HashMap<Integer, Set<String>>();
    private final Map<Integer, Set<String>> unfetched = new HashMap<Integer, Set<String>>();
    private final Map<String, List<JSONObject>> positions = new HashMap<String, List<JSONObject>>();
    private final Map<String, Integer> batteries = new HashMap<String, Integer>();

    private StandInServer() throws IOException {
        logoDir = Files.createTempDirectory("stand-in-userLogo");
        try (InputStream in = StandInServer.class.getResourceAsStream("regions.json")) {
            regions = JSON.parseArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        for (String content : new String[] {"我到学校了。", "我放学了，马上回家。", "请来接我。"}) {
            addTemplate("", content);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this);
        server.start();
    }

    /** Starts a server with empty state on a free port of 127.0.0.1. */
    public static StandInServer start() {
        try {
            return new StandInServer();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        for (File file : logoDir.toFile().listFiles()) {
            file.delete();
        }
        logoDir.toFile().delete();
    }

    // ---- for tests: accounts and bindings made directly, codes read back ----

    /** Creates an account and returns the token of a fresh login, as the login path would give. */
    public synchronized String addUser(String mobile, String password, String username, String email) {
        JSONObject user = new JSONObject().fluentPut("password", password)
                .fluentPut("username", username).fluentPut("email", email);
        users.put(mobile, user);
        return newToken(user);
    }

    /**
     * Binds a watch to the user as addCombine does, and returns the live record (WatchInfo's keys),
     * in which a test may set the child's fields (nickname, hobby, height...).
     */
    public synchronized JSONObject addWatch(String mobile, String imei, String phoneNo, String relation) {
        JSONObject watch = new JSONObject(new LinkedHashMap<String, Object>());
        JSONObject other = watchOf(imei);
        if (other != null) {
            watch.putAll(other);
        } else {
            watch.put("nickname", "");
            watch.put("avatar", "");
            watch.put("hobby", "");
            watch.put("school", "");
        }
        watch.put("id", nextId++);
        watch.put("userId", mobile);
        watch.put("imeiNo", imei);
        watch.put("phoneNo", phoneNo);
        watch.put("relation", relation);
        watches.add(watch);
        return watch;
    }

    /** The text of the last captcha picture drawn. */
    public synchronized String captchaText() {
        return lastCaptcha;
    }

    /** The last code that the SMS gateway sent to that mobile number, or null. */
    public synchronized String lastSmsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    // ---- the device side: what the watches report ----

    public synchronized void reportPosition(String imei, double latitude, double longitude,
            String address, long timeMillis) {
        JSONObject position = new JSONObject(new LinkedHashMap<String, Object>());
        position.put("latitude", String.valueOf(latitude));
        position.put("longitude", String.valueOf(longitude));
        position.put("address", address);
        position.put("time", String.valueOf(timeMillis));
        if (!positions.containsKey(imei)) {
            positions.put(imei, new ArrayList<JSONObject>());
        }
        positions.get(imei).add(position);
    }

    public synchronized void reportBattery(String imei, int level) {
        batteries.put(imei, level);
    }

    /**
     * Files a message (type as the app reads it, e.g. "2" battery, "3" person, "5" area) for the
     * users of a watch (given its IMEI: the users who bound it and its family numbers), or for one
     * user (given a mobile number). Returns the message's id.
     */
    public synchronized int reportMessage(String imeiOrMobile, String type, String content) {
        Set<String> to = new HashSet<String>();
        for (JSONObject watch : watches) {
            if (imeiOrMobile.equals(watch.getString("imeiNo"))) {
                to.add(watch.getString("userId"));
            }
        }
        for (JSONObject family : families) {
            if (imeiOrMobile.equals(family.getString("imeiNo"))) {
                to.add(family.getString("phoneNo"));
            }
        }
        if (to.isEmpty()) {
            to.add(imeiOrMobile);
        }
        JSONObject message = new JSONObject(new LinkedHashMap<String, Object>());
        message.put("id", nextId++);
        message.put("type", type);
        message.put("content", content);
        message.put("createdOn", System.currentTimeMillis());
        messages.add(message);
        recipients.put(message.getInteger("id"), to);
        unfetched.put(message.getInteger("id"), new HashSet<String>(to));
        return message.getInteger("id");
    }

    // ---- HTTP ----

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        System.out.println("[stand-in server] " + exchange.getRequestMethod() + " "
                + exchange.getRequestURI());
        try {
            if (path.startsWith("/userLogo/")) {
                File file = logoDir.resolve(new File(path).getName()).toFile();
                if (file.isFile()) {
                    byte[] data = Files.readAllBytes(file.toPath());
                    send(exchange, 200, data.length > 0 && data[0] == (byte) 0x89 ? "image/png"
                            : "image/jpeg", data);
                } else {
                    send(exchange, 404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            Map<String, String> params = new HashMap<String, String>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8),
                    params);
            JSONObject reply;
            synchronized (this) {
                reply = answer(path.substring(1), params);
            }
            if (reply == null) {
                send(exchange, 404, "text/plain", "Not Found".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json;charset=UTF-8",
                        reply.toJSONString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private static void parseForm(String form, Map<String, String> params) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body)
            throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static JSONObject reply(int result, String info) {
        return new JSONObject(new LinkedHashMap<String, Object>()).fluentPut("result", result)
                .fluentPut("info", info);
    }

    private static JSONObject ok(String info) {
        return reply(0, info);
    }

    private static JSONObject refuse(String info) {
        return reply(1, info);
    }

    /** The reply to a form posted to path, or null for an unknown path. */
    private JSONObject answer(String path, Map<String, String> p) {
        switch (path) {
            case "isMobileRegisted":
                return ok("").fluentPut("obj", users.containsKey(p.get("phoneNum")) ? 1 : 0);
            case "refreshCode":
                return refreshCode();
            case "sendCode":
                return sendCode(p.get("phoneNum"), p.get("codePath"), p.get("imgCode"));
            case "register":
                return register(p);
            case "login":
                return login(p.get("phoneNum"), p.get("password"));
            case "forgetPassword": {
                JSONObject user = users.get(p.get("phoneNum"));
                if (user == null) {
                    return refuse("该手机号尚未注册！");
                }
                if (!takeSmsCode(p.get("phoneNum"), p.get("code"))) {
                    return refuse("验证码错误！");
                }
                user.put("password", p.get("newPassword"));
                return ok("密码重置成功！");
            }
            case "region":
                return ok("").fluentPut("objList", regions);
            default:
                break;
        }
        if (!USER_PATHS.contains(path)) {
            return null;
        }
        String me = p.get("uid");
        JSONObject user = users.get(me);
        if (user == null || p.get("token") == null || !p.get("token").equals(user.getString("token"))) {
            return reply(2, EXPIRED);
        }
        String imei = p.get("imeiNo");
        if (SEEN_WATCH_PATHS.contains(path) && !sees(me, imei)) {
            return refuse(NO_RIGHT);
        }
        switch (path) {
            case "updatePassword":
                if (!user.getString("password").equals(p.get("srcPassword"))) {
                    return refuse("原密码错误！");
                }
                user.put("password", p.get("destPassword"));
                return ok("密码修改成功！");
            case "getCombine":
                return ok("").fluentPut("objList", watchList(me));
            case "addCombine": {
                if (imei == null || imei.isEmpty()) {
                    return refuse("请填写手表IMEI号！");
                }
                if (ownWatch(me, imei) != null) {
                    return refuse("您已绑定过该手表！");
                }
                addWatch(me, imei, p.get("phoneNo"), p.get("relation"));
                JSONArray added = new JSONArray();
                for (JSONObject watch : watchList(me)) {
                    if (imei.equals(watch.getString("imeiNo")) && "main".equals(watch.getString("combineType"))) {
                        added.add(watch);
                    }
                }
                return ok("绑定成功！").fluentPut("objList", added);
            }
            case "unBinding":
                if (!watches.remove(ownWatch(me, imei))) {
                    return refuse("您没有绑定该手表！");
                }
                return ok("解绑成功！").fluentPut("objList", watchList(me));
            case "switchDefaultCombine":
                user.put("defaultImei", imei);
                return ok("切换成功！").fluentPut("objList", watchList(me));
            case "updateCombine":
                return updateCombine(me, p);
            case "setFamilyNo": {
                if (ownWatch(me, imei) == null) {
                    return refuse(NO_RIGHT);
                }
                for (JSONObject family : families) {
                    if (imei.equals(family.getString("imeiNo"))
                            && family.getString("phoneNo").equals(p.get("familyPhoneNo"))) {
                        return refuse("该亲情号已存在！");
                    }
                }
                JSONObject family = new JSONObject(new LinkedHashMap<String, Object>());
                family.put("id", nextId++);
                family.put("imeiNo", imei);
                family.put("phoneNo", p.get("familyPhoneNo"));
                family.put("relation", p.get("relation"));
                families.add(family);
                return ok("添加成功！");
            }
            case "getFamily":
                return ok("查询成功").fluentPut("objList", select(families, "imeiNo", imei));
            case "delFamilyNo": {
                JSONObject family = byId(families, p.get("id"));
                if (family == null || ownWatch(me, family.getString("imeiNo")) == null) {
                    return refuse(NO_RIGHT);
                }
                families.remove(family);
                return ok("删除成功！");
            }
            case "getArea":
                return ok("").fluentPut("objList", select(areas, "imeiNo", imei));
            case "doAddArea": {
                JSONObject area = new JSONObject(new LinkedHashMap<String, Object>());
                area.put("id", nextId++);
                area.put("imeiNo", imei);
                area.put("userId", me);
                area.put("safeScope", p.containsKey("safeScope") ? p.get("safeScope") : "500");
                areas.add(area);
                return ok("添加成功！").fluentPut("objList", new JSONArray().fluentAdd(setArea(area, p)));
            }
            case "doUpdateArea":
            case "deleteArea": {
                JSONObject area = byId(areas, p.get("id"));
                if (area == null || !sees(me, area.getString("imeiNo"))) {
                    return refuse(NO_RIGHT);
                }
                if (path.equals("deleteArea")) {
                    areas.remove(area);
                    return ok("删除成功！");
                }
                return ok("编辑成功！").fluentPut("objList", new JSONArray().fluentAdd(setArea(area, p)));
            }
            case "getSmsTemplate": {
                JSONArray list = select(templates, "userId", "");
                list.addAll(select(templates, "userId", me));
                return ok("").fluentPut("objList", list);
            }
            case "addSmsTemplate":
                return ok("添加成功！").fluentPut("objList",
                        new JSONArray().fluentAdd(addTemplate(me, p.get("content"))));
            case "updateSmsTemplate":
            case "deleteSmsTemplate": {
                JSONObject template = byId(templates, p.get("id"));
                if (template == null || !me.equals(template.getString("userId"))) {
                    return refuse(path.equals("deleteSmsTemplate") ? "默认短信模板不能删除！" : "默认短信模板不能编辑！");
                }
                if (path.equals("deleteSmsTemplate")) {
                    templates.remove(template);
                    return ok("删除成功！");
                }
                template.put("content", p.get("content"));
                return ok("编辑成功！").fluentPut("objList", new JSONArray().fluentAdd(template));
            }
            case "getCurrentPosition": {
                List<JSONObject> track = positions.get(imei);
                if (track == null) {
                    return refuse("暂无定位信息！");
                }
                JSONObject position = new JSONObject(new LinkedHashMap<String, Object>());
                position.putAll(track.get(track.size() - 1));
                position.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                        .format(Long.valueOf(position.getString("time"))));
                return ok("").fluentPutAll(position);
            }
            case "getRouteHistory":
                return ok("").fluentPut("objList", positions.containsKey(imei) ? positions.get(imei)
                        : new JSONArray());
            case "getLastRoute":
                return ok("").fluentPut("obj", batteries.containsKey(imei)
                        ? new JSONObject().fluentPut("terminal", batteries.get(imei)) : null);
            case "getMessage": {
                JSONArray found = new JSONArray();
                for (int i = messages.size() - 1; i >= 0; i--) {
                    JSONObject message = messages.get(i);
                    if (recipients.get(message.getInteger("id")).contains(me)
                            && (!p.containsKey("id") || message.getString("id").equals(p.get("id")))) {
                        unfetched.get(message.getInteger("id")).remove(me);
                        found.add(message);
                    }
                }
                return ok("").fluentPut("objList", found);
            }
            case "unReadCount": {
                int count = 0;
                for (JSONObject message : messages) {
                    if (unfetched.get(message.getInteger("id")).contains(me)) {
                        count++;
                    }
                }
                return ok("").fluentPut("obj", count);
            }
            default:
                return null;
        }
    }

    private JSONObject refreshCode() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            text.append(CAPTCHA_CHARS.charAt(random.nextInt(CAPTCHA_CHARS.length())));
        }
        BufferedImage image = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 100, 40);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 26));
        for (int i = 0; i < text.length(); i++) {
            g.setColor(new Color(random.nextInt(150), random.nextInt(150), random.nextInt(150)));
            g.drawString(String.valueOf(text.charAt(i)), 8 + i * 23, 30);
        }
        g.dispose();
        String file = "captcha" + nextId++ + ".png";
        try {
            ImageIO.write(image, "png", logoDir.resolve(file).toFile());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        lastCaptcha = text.toString();
        captchas.put(file, lastCaptcha);
        return ok("").fluentPut("obj", file);
    }

    private JSONObject sendCode(String mobile, String codePath, String typed) {
        if (mobile == null || mobile.isEmpty()) {
            return refuse("请输入手机号！");
        }
        String text = captchas.get(codePath);
        if (text == null || !text.equalsIgnoreCase(typed)) {
            return refuse("图片验证码错误！");
        }
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        // the SMS gateway's stand-in: the text is printed, and the code kept for lastSmsCode
        System.out.println("[stand-in SMS to " + mobile + "] 您的验证码是" + code);
        return ok("验证码已发送！");
    }

    private boolean takeSmsCode(String mobile, String code) {
        if (code == null || !code.equals(smsCodes.get(mobile))) {
            return false;
        }
        smsCodes.remove(mobile);
        return true;
    }

    private JSONObject register(Map<String, String> p) {
        String mobile = p.get("phoneNum");
        if (mobile == null || users.containsKey(mobile)) {
            return refuse("该手机号已经被注册过了！");
        }
        if (!takeSmsCode(mobile, p.get("code"))) {
            return refuse("验证码错误！");
        }
        addUser(mobile, p.get("password"), p.get("userName"), p.get("email"));
        return ok("注册成功！");
    }

    private JSONObject login(String mobile, String password) {
        JSONObject user = users.get(mobile);
        if (user == null) {
            return refuse("该手机号尚未注册！");
        }
        if (!user.getString("password").equals(password)) {
            return refuse("密码错误！");
        }
        JSONObject userInfo = new JSONObject().fluentPut("username", user.getString("username"))
                .fluentPut("email", user.getString("email"));
        return ok("登录成功！").fluentPut("token", newToken(user))
                .fluentPut("username", user.getString("username"))
                .fluentPut("combineCount", watchList(mobile).size()).fluentPut("obj", userInfo);
    }

    private static String newToken(JSONObject user) {
        String token = UUID.randomUUID().toString();
        user.put("token", token);
        return token;
    }

    private JSONObject updateCombine(String me, Map<String, String> p) {
        String imei = p.get("imeiNo");
        if (ownWatch(me, imei) == null) {
            return refuse(NO_RIGHT);
        }
        String avatar = null;
        if (p.get("avatar") != null && !p.get("avatar").isEmpty()) {
            avatar = "avatar" + nextId++ + ".jpg";
            try {
                Files.write(logoDir.resolve(avatar), Base64.getMimeDecoder().decode(p.get("avatar")));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        JSONObject birthday = null;
        if (p.get("birthday") != null && !p.get("birthday").isEmpty()) {
            try {
                birthday = new JSONObject().fluentPut("time",
                        new SimpleDateFormat("yyyy-MM-dd").parse(p.get("birthday")).getTime());
            } catch (ParseException e) {
                return refuse("生日格式错误！");
            }
        }
        for (JSONObject watch : watches) {
            if (imei.equals(watch.getString("imeiNo"))) {
                if (avatar != null) {
                    watch.put("avatar", avatar);
                }
                if (birthday != null) {
                    watch.put("birthday", birthday);
                }
                watch.put("nickname", p.get("nickName"));
                watch.put("hobby", p.get("hobby"));
                watch.put("school", p.get("school"));
                watch.put("age", number(p.get("age")));
                watch.put("height", number(p.get("height")));
                watch.put("weight", number(p.get("weight")));
            }
        }
        return ok("编辑成功！");
    }

    private static int number(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /**
     * The user's watches: the own ones ("main") and those having the user's number as a family
     * number ("family"), with isDefault "1" on the default one (the first, unless switched).
     */
    private List<JSONObject> watchList(String me) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject watch : watches) {
            if (me.equals(watch.getString("userId"))) {
                list.add(new JSONObject(new LinkedHashMap<String, Object>(watch))
                        .fluentPut("combineType", "main"));
            }
        }
        for (JSONObject family : families) {
            JSONObject watch = watchOf(family.getString("imeiNo"));
            if (me.equals(family.getString("phoneNo")) && watch != null) {
                list.add(new JSONObject(new LinkedHashMap<String, Object>(watch))
                        .fluentPut("combineType", "family").fluentPut("relation", family.getString("relation")));
            }
        }
        String defaultImei = users.get(me).getString("defaultImei");
        boolean switched = false;
        for (JSONObject watch : list) {
            switched |= watch.getString("imeiNo").equals(defaultImei);
        }
        for (JSONObject watch : list) {
            boolean isDefault = switched ? watch.getString("imeiNo").equals(defaultImei) : watch == list.get(0);
            watch.put("isDefault", isDefault ? "1" : "0");
        }
        return list;
    }

    private boolean sees(String me, String imei) {
        for (JSONObject watch : watchList(me)) {
            if (watch.getString("imeiNo").equals(imei)) {
                return true;
            }
        }
        return false;
    }

    private JSONObject ownWatch(String me, String imei) {
        for (JSONObject watch : watches) {
            if (me.equals(watch.getString("userId")) && watch.getString("imeiNo").equals(imei)) {
                return watch;
            }
        }
        return null;
    }

    private JSONObject watchOf(String imei) {
        for (JSONObject watch : watches) {
            if (watch.getString("imeiNo").equals(imei)) {
                return watch;
            }
        }
        return null;
    }

    private JSONObject setArea(JSONObject area, Map<String, String> p) {
        for (String key : new String[] {"name", "address", "longitude", "latitude"}) {
            area.put(key, p.get(key));
        }
        return area;
    }

    private JSONObject addTemplate(String userId, String content) {
        JSONObject template = new JSONObject(new LinkedHashMap<String, Object>());
        template.put("id", nextId++);
        template.put("content", content);
        template.put("userId", userId);
        templates.add(template);
        return template;
    }

    private static JSONArray select(List<JSONObject> records, String key, String value) {
        JSONArray found = new JSONArray();
        for (JSONObject record : records) {
            if (record.getString(key).equals(value)) {
                found.add(record);
            }
        }
        return found;
    }

    private static JSONObject byId(List<JSONObject> records, String id) {
        for (JSONObject record : records) {
            if (record.getString("id").equals(id)) {
                return record;
            }
        }
        return null;
    }
}
