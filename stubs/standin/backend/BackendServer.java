// Stands in for the app's backend: RetroFactory's base URL and the other hosts that the code names
// (tools/hosts maps them to this machine). A small working server on this machine, ports 8081 and 80.
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

/**
 * Answers RetrofitService's endpoints in the app's envelope (BaseEntity: isOk, type "bean", "list" or
 * "str", data, datas, info) from the state that earlier requests left: accounts, SMS codes that it
 * issues and prints, tokens, the bound watch, addresses, uploaded step, sleep and sport data summed by
 * day and month, orders and cards. Catalogue data that only an operator holds (phone plans, numbers,
 * bus cards, banks, watch faces, banners, weather, apps with icons) comes from catalogue.json beside
 * this file. Payment stays unpaid: nothing here marks an order paid.
 *
 * Uploads are zip files from the watch holding one JSON entry: per hour, an array of
 * {"date":"yyyy-MM-dd","hour":h,"walk":steps,"run":steps,"ride":minutes,"heat":kcal}; sleep, an array of
 * {"starttime":s,"endtime":s,"sleeptype":t} in seconds (1 light, 2 deep, 0 asleep, 4 awake); one sport,
 * {"sport":{G7Sports fields},"gps":[{"lat","lng"}],"heart":[n],"pace":[n],"stride":[n]}.
 */
public class BackendServer {

    public static final int PORT = 8081;
    private static final Gson GSON = new Gson();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final List<HttpServer> servers = new ArrayList<>();
    private final JsonObject catalogue;
    final Map<String, User> users = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> uploads = new HashMap<>();
    private final List<String> feedbacks = new ArrayList<>();
    private int nextId = 1000;

    static class User {
        String phone, password, token, nickname = "", sex = "1", birthday = "", avatar = "";
        int height, weight, stepGoal = 8000, id;
        String imei = "", mac = "", btMac = "", uuid = "";
        final List<Map<String, String>> addresses = new ArrayList<>();
        final Map<String, int[]> hours = new HashMap<>();          // date -> 24 x {walk, run, ride, heat}
        final List<JsonObject> sleeps = new ArrayList<>();
        final List<JsonObject> sports = new ArrayList<>();
        final Map<String, JsonObject> orders = new LinkedHashMap<>();
        final Map<String, JsonObject> bankCards = new LinkedHashMap<>();
        String gpsX = "", gpsY = "", gpsAddr = "", gpsDate = "";
    }

    public BackendServer() {
        try (InputStream in = BackendServer.class.getResourceAsStream("catalogue.json")) {
            catalogue = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Starts at 8081 and 80 (the hosts that name no port) on the address that the hosts setting gives
     * the app's backend host, 127.0.0.1 without one.
     */
    public BackendServer start() throws IOException {
        InetAddress address;
        try {
            address = InetAddress.getByName("api-server.example");
        } catch (UnknownHostException e) {
            address = InetAddress.getByName("127.0.0.1");
        }
        for (int port : new int[]{PORT, 80}) {
            HttpServer server = HttpServer.create(new InetSocketAddress(address, port), 0);
            server.createContext("/", this::handle);
            server.start();
            servers.add(server);
        }
        return this;
    }

    public void stop() {
        for (HttpServer server : servers) server.stop(0);
        servers.clear();
    }

    /** The SMS code last issued for this phone number, as the server printed it. */
    public synchronized String smsCodeFor(String phone) {
        return smsCodes.get(phone);
    }

    public static void main(String[] args) throws Exception {
        new BackendServer().start();
        System.out.println("backend stand-in on 127.0.0.1:" + PORT + " and :80");
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            // A path that starts with "//" (a base URL ending in '/' joined to "/v2...") reads as an authority.
            String authority = ex.getRequestURI().getAuthority();
            String path = ((authority == null ? "" : authority + "/") + ex.getRequestURI().getPath()).replaceAll("/+", "/").replaceFirst("^/", "");
            byte[] body = readAll(ex.getRequestBody());
            Map<String, String> p = new HashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            String query = ex.getRequestURI().getRawQuery();
            if (query != null) parseForm(query, p);
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), p, files);
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.UTF_8), p);
            }
            Object reply;
            synchronized (this) {
                reply = route(path, p, files);
            }
            if (reply instanceof byte[]) {
                send(ex, 200, (byte[]) reply, "application/octet-stream");
            } else if (reply == null) {
                send(ex, 404, "not found".getBytes(StandardCharsets.UTF_8), "text/plain");
            } else if (reply instanceof Integer) {
                send(ex, (Integer) reply, new byte[0], "text/plain");
            } else {
                send(ex, 200, reply.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    private static void send(HttpExchange ex, int code, byte[] bytes, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
        ex.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void parseForm(String form, Map<String, String> p) {
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            try {
                p.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (IOException e) {
                throw new IllegalArgumentException(e);
            }
        }
    }

    /** Text parts go to p, parts with a filename to files (under their name, and the file name in p). */
    private static void parseMultipart(byte[] body, String boundary, Map<String, String> p, Map<String, byte[]> files) {
        String raw = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : raw.split("--" + boundary.replace("\"", ""))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            String content = part.substring(head + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String name = between(headers, "name=\"", "\"");
            if (name == null) continue;
            String filename = between(headers, "filename=\"", "\"");
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (filename != null) {
                files.put(name, bytes);
                p.put(name, filename);
            } else {
                p.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String between(String s, String start, String end) {
        int i = s.indexOf(start);
        if (i < 0) return null;
        int j = s.indexOf(end, i + start.length());
        return j < 0 ? null : s.substring(i + start.length(), j);
    }

    // ---------------------------------------------------------------- envelope

    private static JsonObject envelope(boolean ok, String type, String info) {
        JsonObject o = new JsonObject();
        o.addProperty("isOk", ok);
        o.addProperty("type", type);
        o.addProperty("info", info);
        return o;
    }

    static JsonObject bean(Object data) {
        JsonObject o = envelope(true, "bean", "");
        o.add("data", GSON.toJsonTree(data));
        return o;
    }

    static JsonObject list(Object datas) {
        JsonObject o = envelope(true, "list", "");
        o.add("datas", GSON.toJsonTree(datas));
        return o;
    }

    static JsonObject str(String info) {
        return envelope(true, "str", info);
    }

    static JsonObject fail(String info) {
        return envelope(false, "str", info);
    }

    // ---------------------------------------------------------------- routes

    private Object route(String path, Map<String, String> p, Map<String, byte[]> files) {
        String key = path.toLowerCase(Locale.ROOT);
        switch (key) {
            case "v2smscode/getcode":
                // Asked with a token and no phone number: the picture code of the SIM card form (its image; not checked here).
                if (phone(p) == null && p.containsKey("token")) return str("img/code/" + newId() + ".png");
            case "v2smscode/checkandgetcode":
            case "v2smscode/checkandgetcode3":
                return issueSmsCode(p);
            case "user/reg":
                return register(p);
            case "user/loginv2":
                return login(p);
            case "user/forgotpwd":
                return resetPassword(p);
            case "user/checkphone":
                return users.containsKey(phone(p)) ? str("1") : fail("该手机号未注册");
            case "v2shouye/getbanner":
                return list(catalogue.get("banners"));
            case "set/mobbanben":
                return checkUpdate(p);
            case "v2help/feedback":
                return feedback(p, files);
            case "v2icon/geticon":
                return icon(p.get("jarName"));
            case "v2nfczhifu/readrecord":
                // The app asks for a card's balance by the watch's secure element (seid), with no token.
                return Shop.route(this, null, key, p);
        }
        if (!key.startsWith("v2") && !key.startsWith("set/") && !key.startsWith("user/")) {
            return file(path, p, files);
        }
        User u = byToken(p);
        if (u == null) return 401;
        switch (key) {
            case "v2bind/bind":
                return bind(u, p);
            case "v2bind/unbind":
                u.imei = u.mac = u.btMac = u.uuid = "";
                return str("解绑成功");
            case "v2bind/settelselect":
            case "set/jpushensure2":
            case "v2voice/voiceok":
                return str("ok");
            case "v2center/setuserinfo":
                return setUserInfo(u, p, files);
            case "v2center/setaddress":
                return setAddress(u, p);
            case "v2center/getaddress":
                // Home (0) and work (1); the position that home's location saves (2) is kept apart.
                List<Map<String, String>> listed = new ArrayList<>(u.addresses);
                listed.removeIf(a -> "2".equals(a.get("addresstype")));
                return list(listed);
            case "v2dail/downloaddails":
                return list(catalogue.get("faces"));
            case "v2voice/downloadvoice":
                return voice(p);
            case "v2voice/getmusic":
                if (!files.containsKey("file")) return fail("文件为空");
                uploads.put("music/" + p.get("fileid"), new String(files.get("file"), StandardCharsets.ISO_8859_1));
                return str("上传成功");
            case "v2help/setgps2":
                u.gpsX = p.getOrDefault("googlepx", "");
                u.gpsY = p.getOrDefault("googlepy", "");
                u.gpsAddr = p.getOrDefault("addr", "");
                u.gpsDate = "/Date(" + System.currentTimeMillis() + ")/";
                return str("ok");
            case "v2help/getgps":
                return u.gpsDate.isEmpty() ? fail("腕表暂无定位") : bean(position(u));
            case "v2help/sendgpsjpush":
                return u.imei.isEmpty() ? fail("未绑定腕表") : str("已通知腕表定位");
            case "v2tianqi/gettianqi":
                return weather(p);
            case "v2sport/sportshour":
                return upPerHour(u, files);
            case "v2sleep/sleepshangchuan":
                return upSleep(u, files);
            case "v2sport/setstepcounting2":
                return upSport(u, files);
            case "v2sleep/getstep":
                return Health.steps(u, p);
            case "v2sleep/getheat":
                return Health.heat(u, p);
            case "v2sleep/getsleep":
                return Health.sleep(u, p);
            case "v2sleep/getshouye":
                return Health.home(u, p);
            case "v2sleep/sharestep":
                return Health.shareStep(u, p);
            case "v2sleep/sharesleep":
                return Health.shareSleep(u, p);
            case "v2sport/getnewsport":
                return u.sports.isEmpty() ? fail("暂无运动数据") : bean(u.sports.get(u.sports.size() - 1).get("sport"));
            case "v2sport/getmonthlist":
                return list(Health.sportMonths(u));
            case "v2sport/getsportlist":
                return list(Health.sportsOfMonth(u, p.get("year"), p.get("month")));
            case "v2sport/getsportdata":
                return list(Health.sportsOfDay(u, p.get("time")));
            case "v2sport/gettrace":
                return Health.trace(u, p.get("sportsid"));
            case "v2sport/getcurve":
                return Health.curves(u, p.get("sportsid"));
            case "v2sport/sharesport":
            case "v2sport/shareride":
                return Health.shareSport(u, p.get("sportid"), key.endsWith("ride"));
        }
        return Shop.route(this, u, key, p);
    }

    // ---------------------------------------------------------------- accounts

    private static String phone(Map<String, String> p) {
        return p.get("shouji");
    }

    private static String password(Map<String, String> p) {
        return p.get("mima");
    }

    private static String code(Map<String, String> p) {
        return p.get("yanzhengma");
    }

    private Object issueSmsCode(Map<String, String> p) {
        String phone = phone(p);
        if (phone == null || !phone.matches("1\\d{10}")) return fail("手机号格式不正确");
        String type = p.getOrDefault("type", "");
        boolean registering = "1".equals(type) || "reg".equals(type);
        boolean resetting = "2".equals(type) || "back".equals(type);
        if (registering && users.containsKey(phone)) return fail("该手机号已注册");
        if (resetting && !users.containsKey(phone)) return fail("该手机号未注册");
        String code = String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("[backend stand-in] SMS code for " + phone + ": " + code);
        return str("验证码已发送");
    }

    private boolean takeCode(String phone, String code) {
        if (code == null || !code.equals(smsCodes.get(phone))) return false;
        smsCodes.remove(phone);
        return true;
    }

    private Object register(Map<String, String> p) {
        String phone = phone(p), pwd = password(p);
        if (phone == null || pwd == null || pwd.isEmpty()) return fail("参数不完整");
        if (users.containsKey(phone)) return fail("该手机号已注册");
        if (!takeCode(phone, code(p))) return fail("验证码错误");
        User u = new User();
        u.phone = phone;
        u.password = pwd;
        u.id = nextId++;
        users.put(phone, u);
        return str("注册成功");
    }

    private Object resetPassword(Map<String, String> p) {
        String phone = phone(p), pwd = password(p);
        User u = users.get(phone);
        if (u == null) return fail("该手机号未注册");
        if (!takeCode(phone, code(p))) return fail("验证码错误");
        u.password = pwd;
        u.token = null;
        return str("密码修改成功");
    }

    /**
     * By phone and password, or, for the app's automatic login, by the stored token and password.
     * The account keeps its token across logins (the app stores the first one) until a password
     * change ends it.
     */
    private Object login(Map<String, String> p) {
        String phone = phone(p);
        User u = phone == null || phone.isEmpty() ? byToken(p) : users.get(phone);
        if (u == null || !u.password.equals(password(p))) return fail("用户名或密码错误");
        if (u.token == null) u.token = UUID.randomUUID().toString().replace("-", "");
        return bean(loginBean(u));
    }

    User byToken(Map<String, String> p) {
        String token = p.containsKey("token") ? p.get("token") : p.get("Token");
        if (token == null || token.isEmpty()) return null;
        for (User u : users.values()) {
            if (token.equals(u.token)) return u;
        }
        return null;
    }

    private Map<String, Object> loginBean(User u) {
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("istongbu", 1);
        bean.put("shebei", device(u));
        bean.put("stepgoal", u.stepGoal);
        bean.put("token", u.token);
        bean.put("yonghu", person(u));
        return bean;
    }

    private static Map<String, Object> device(User u) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("imei", u.imei);
        d.put("mac", u.mac);
        d.put("btmac", u.btMac);
        d.put("uuid", u.uuid);
        d.put("useryonghuid", u.id);
        return d;
    }

    private static Map<String, Object> person(User u) {
        Map<String, Object> y = new LinkedHashMap<>();
        y.put("useryonghuid", u.id);
        y.put("shouji", u.phone);
        y.put("mima", u.password);
        y.put("nicheng", u.nickname);
        y.put("sex", u.sex);
        y.put("shengao", u.height);
        y.put("tizhong", u.weight);
        y.put("shengri", u.birthday);
        y.put("touxiang", u.avatar);
        return y;
    }

    private Object bind(User u, Map<String, String> p) {
        String imei = p.getOrDefault("imei", "");
        if (imei.isEmpty()) return fail("腕表信息不完整");
        for (User other : users.values()) {
            if (other != u && imei.equals(other.imei)) return fail("该腕表已被其他账号绑定");
        }
        u.imei = imei;
        u.mac = p.getOrDefault("mac", "");
        u.btMac = p.getOrDefault("btmac", "");
        u.uuid = p.getOrDefault("uuid", "");
        return str("绑定成功");
    }

    private Object setUserInfo(User u, Map<String, String> p, Map<String, byte[]> files) {
        if (p.containsKey("name")) u.nickname = p.get("name");
        if (p.containsKey("sex")) u.sex = p.get("sex");
        if (p.containsKey("birth")) u.birthday = p.get("birth");
        if (p.containsKey("height")) u.height = Integer.parseInt(p.get("height"));
        if (p.containsKey("weight")) u.weight = Integer.parseInt(p.get("weight"));
        if (p.containsKey("stepGoal")) u.stepGoal = Integer.parseInt(p.get("stepGoal"));
        byte[] avatar = files.get("touxiang");
        if (avatar != null) {
            u.avatar = "upload/avatar/" + u.id + "_" + (nextId++) + ".jpg";
            uploads.put(u.avatar, new String(avatar, StandardCharsets.ISO_8859_1));
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("baseinfo", person(u));
        info.put("stepgoal", u.stepGoal);
        return bean(info);
    }

    private Object setAddress(User u, Map<String, String> p) {
        Map<String, String> a = new LinkedHashMap<>();
        a.put("addresstype", p.getOrDefault("AddressType", ""));
        a.put("city", p.getOrDefault("City", ""));
        a.put("address", p.getOrDefault("Province", "") + p.getOrDefault("City", "") + p.getOrDefault("Zone", "") + p.getOrDefault("Address", ""));
        u.addresses.removeIf(old -> old.get("addresstype").equals(a.get("addresstype")));
        u.addresses.add(a);
        return str("设置成功");
    }

    /** Keeps each opinion with the number of photos that came with it; an empty one is refused. */
    private Object feedback(Map<String, String> p, Map<String, byte[]> files) {
        String question = p.getOrDefault("question", "").trim();
        if (question.isEmpty()) return fail("请填写问题描述");
        feedbacks.add(question + " (" + files.size() + ")");
        return str("感谢您的反馈");
    }

    /** The opinions received, each as "question (photos)". */
    public synchronized List<String> feedbacks() {
        return new ArrayList<>(feedbacks);
    }

    private static Map<String, Object> position(User u) {
        Map<String, Object> w = new LinkedHashMap<>();
        w.put("googlepx", u.gpsX);
        w.put("googlepy", u.gpsY);
        w.put("addr", u.gpsAddr);
        w.put("updatedon", u.gpsDate);
        return w;
    }

    private Object checkUpdate(Map<String, String> p) {
        JsonObject latest = catalogue.getAsJsonObject("version");
        int have = Integer.parseInt(p.getOrDefault("appnum", "0"));
        if (have >= latest.get("versionnum").getAsInt()) return fail("已经是最新版本");
        return bean(latest);
    }

    private Object voice(Map<String, String> p) {
        String name = p.getOrDefault("filename", "");
        if (!uploads.containsKey(name.replace('\\', '/'))) return fail("录音不存在");
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("filename", name);
        v.put("fileurl", name.replace('\\', '/'));
        v.put("type", 0);
        return bean(v);
    }

    private Object weather(Map<String, String> p) {
        String city = p.getOrDefault("LocalCity", "");
        JsonElement w = catalogue.getAsJsonObject("weather").get(city);
        return w == null ? fail("暂无该城市天气") : w;
    }

    /** commonbase's icon lookup: a plain icon for an app in the catalogue, as Base64 of its PNG (as the wizards decode it). */
    private Object icon(String pkg) {
        if (!catalogue.getAsJsonArray("apps").contains(new JsonPrimitive(String.valueOf(pkg)))) return fail("暂无该应用图标");
        return bean(Collections.singletonMap("iconstr", Base64.getEncoder().encodeToString(Png.solid(pkg.hashCode()))));
    }

    /** Stored uploads (avatars, recordings, music) and generated images and packages by path. */
    private Object file(String path, Map<String, String> p, Map<String, byte[]> files) {
        if (!files.isEmpty()) {
            for (byte[] f : files.values()) uploads.put(path, new String(f, StandardCharsets.ISO_8859_1));
            return str("上传成功");
        }
        String stored = uploads.get(path);
        if (stored != null) return stored.getBytes(StandardCharsets.ISO_8859_1);
        if (path.endsWith(".png") || path.endsWith(".jpg")) return Png.solid(path.hashCode());
        if (path.endsWith(".apk")) return apk(path);
        return null;
    }

    /** A package the installer can take: a zip holding a manifest entry (the text names the path). */
    private static byte[] apk(String path) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(("stand-in package " + path).getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    /** Lets the watch stand-in and the tests place a recording where the voice download finds it. */
    public synchronized void putFile(String path, byte[] bytes) {
        uploads.put(path, new String(bytes, StandardCharsets.ISO_8859_1));
    }

    // ---------------------------------------------------------------- uploads

    private static JsonElement unzip(Map<String, byte[]> files) {
        for (byte[] zip : files.values()) {
            try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
                ZipEntry entry = in.getNextEntry();
                if (entry != null) {
                    return new JsonParser().parse(new String(readAll(in), StandardCharsets.UTF_8));
                }
            } catch (IOException e) {
                return null;
            }
        }
        return null;
    }

    private Object upPerHour(User u, Map<String, byte[]> files) {
        JsonElement data = unzip(files);
        if (data == null || !data.isJsonArray()) return fail("文件格式错误");
        for (JsonElement e : data.getAsJsonArray()) {
            JsonObject h = e.getAsJsonObject();
            int[] day = u.hours.computeIfAbsent(h.get("date").getAsString(), d -> new int[24 * 4]);
            int hour = h.get("hour").getAsInt();
            day[hour * 4] += h.get("walk").getAsInt();
            day[hour * 4 + 1] += h.get("run").getAsInt();
            day[hour * 4 + 2] += h.get("ride").getAsInt();
            day[hour * 4 + 3] += h.get("heat").getAsInt();
        }
        return str("上传成功");
    }

    private Object upSleep(User u, Map<String, byte[]> files) {
        JsonElement data = unzip(files);
        if (data == null || !data.isJsonArray()) return fail("文件格式错误");
        for (JsonElement e : data.getAsJsonArray()) u.sleeps.add(e.getAsJsonObject());
        return str("上传成功");
    }

    private Object upSport(User u, Map<String, byte[]> files) {
        JsonElement data = unzip(files);
        if (data == null || !data.isJsonObject() || !data.getAsJsonObject().has("sport")) return fail("文件格式错误");
        JsonObject sport = data.getAsJsonObject();
        JsonObject s = sport.getAsJsonObject("sport");
        s.addProperty("sportid", String.valueOf(nextId++));
        s.addProperty("useryonghuid", u.id);
        u.sports.add(sport);
        return str("上传成功");
    }

    static String now(String pattern) {
        return new SimpleDateFormat(pattern, Locale.ROOT).format(new Date());
    }

    static Calendar day(String date) {
        try {
            Calendar c = Calendar.getInstance();
            c.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).parse(date));
            return c;
        } catch (java.text.ParseException e) {
            throw new IllegalArgumentException("bad date " + date);
        }
    }

    static String format(Calendar c, String pattern) {
        return new SimpleDateFormat(pattern, Locale.ROOT).format(c.getTime());
    }

    JsonObject catalogue() {
        return catalogue;
    }

    String newId() {
        return String.valueOf(nextId++);
    }

    static JsonArray array(List<?> items) {
        return GSON.toJsonTree(items).getAsJsonArray();
    }
}
