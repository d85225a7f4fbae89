/* Stand-in for the SDK's own server (not the real service): the HTTP API, the bc questionnaire and redeem URLs and the socket, on loopback, state kept in memory. */
package localserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A small working replacement of the SDK's server on 127.0.0.1, for runs and tests where the real
 * one cannot be reached. HTTP: every path of com.zalnovio.sdk.net.ApiService that the SDK calls,
 * answered in the envelope http.ApiResponse reads ({"code":200,"msg":..,"data":..}; HTTP status
 * is always 200), plus the bc questionnaire and redeem URLs of app.callback.QuestionnaireApi.
 * Socket: keeps the length-framed messages the SDK sends. Users, tokens, orders, stored game data
 * and redeemed codes live in memory; every answer is worked out from the request and that state.
 * <p>
 * The SDK's config (app/config) and the sign key are read at start from the project's own
 * settings: {@code src/main/assets/powersdk_config.txt} and the {@code AW_APP_KEY} meta-data of
 * {@code src/main/AndroidManifest.xml} (paths relative to the working directory; system
 * properties {@code sdkserver.config} and {@code sdkserver.manifest} override them).
 */
public final class SdkServer {
    private static final int OK = 200;
    /** A field is missing or wrong (password, captcha, amount ...). */
    private static final int BAD_REQUEST = 400;
    /** The token is missing or not one this server issued (or it was logged out). */
    private static final int TOKEN_INVALID = 401;
    /** The sign does not match the parameters. */
    private static final int SIGN_INVALID = 403;
    /** Unknown path, package or order. */
    private static final int NOT_FOUND = 404;

    /** Paths whose requests the SDK signs: MD5 of the key-sorted "k=v&..." of its params + AW_APP_KEY. */
    private static final Set<String> SIGNED = new HashSet<>(Arrays.asList(
            "user-center/v1/user/login", "user-center/v1/user/bind", "user-center/v1/user/logout",
            "app/config", "web-api/dot/params", "order/unified", "order/game", "order_subs/game",
            "user-center/v1/device/activate", "user-center/v1/user/firebase/notice", "h5/user",
            "User/v20/captcha", "User/v20/forgetPwd"));
    /** The login_type values of the bc platforms, as the SDK sends them (PlatformConstants user types). */
    private static final String FACEBOOK = "2", GOOGLE = "3", TWITTER = "5";
    private static final long DAY = 24 * 3600;

    private final HttpServer http;
    private final ServerSocket socket;
    private final List<Socket> connections = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, List<Map<String, String>>> requests = new HashMap<>();
    private final List<byte[]> frames = Collections.synchronizedList(new ArrayList<>());
    private final Properties config = new Properties();
    private final String appKey;
    private final String baseUrl;
    private final SecureRandom random = new SecureRandom();

    // state, only touched on the HTTP dispatcher thread
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Set<String> redeemed = new HashSet<>();
    private final Map<String, Map<String, String>> roles = new HashMap<>();

    private static final class User {
        int uid;
        String account, subject, loginType, channelId, pwd, alias, mobile, captcha, captchaPhone, info = "";
        long regTime;
        final Set<String> bound = new LinkedHashSet<>();
        final Map<String, String> custom = new HashMap<>();
    }

    private static final class Order {
        String orderNo;
        User user;
        Map<String, String> params;
        long created;
        boolean paid;
    }

    /** A request the server refuses: answered as code and msg without data. */
    private static final class Refusal extends RuntimeException {
        final int code;

        Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private SdkServer(int httpPort, int socketPort) throws IOException {
        try (Reader in = Files.newBufferedReader(Paths.get(System.getProperty("sdkserver.config",
                "src/main/assets/powersdk_config.txt")), StandardCharsets.UTF_8)) {
            config.load(in);
        }
        Matcher m = Pattern.compile("android:name=\"AW_APP_KEY\"\\s+android:value=\"([^\"]*)\"").matcher(
                new String(Files.readAllBytes(Paths.get(System.getProperty("sdkserver.manifest",
                        "src/main/AndroidManifest.xml"))), StandardCharsets.UTF_8));
        if (!m.find()) {
            throw new IOException("AW_APP_KEY not found in the manifest");
        }
        appKey = m.group(1);
        InetAddress loopback = InetAddress.getLoopbackAddress();
        baseUrl = "http://" + loopback.getHostAddress() + ":" + httpPort + "/";
        socket = new ServerSocket(socketPort, 50, loopback);
        http = HttpServer.create(new InetSocketAddress(loopback, httpPort), 0);
        http.createContext("/", this::exchange);
    }

    /** Starts HTTP on 127.0.0.1:httpPort and the socket on 127.0.0.1:socketPort. */
    public static SdkServer start(int httpPort, int socketPort) throws IOException {
        SdkServer server = new SdkServer(httpPort, socketPort);
        server.http.start();
        Thread acceptor = new Thread(server::accept, "sdkserver-socket");
        acceptor.setDaemon(true);
        acceptor.start();
        return server;
    }

    public void stop() {
        http.stop(0);
        close(socket);
        synchronized (connections) {
            for (Socket s : connections) {
                close(s);
            }
        }
    }

    /** The parameter maps received on path (no leading slash), oldest first. */
    public List<Map<String, String>> requests(String path) {
        synchronized (requests) {
            return new ArrayList<>(requests.getOrDefault(path, Collections.emptyList()));
        }
    }

    /** The decoded bodies of the socket frames received, oldest first. */
    public List<byte[]> socketFrames() {
        synchronized (frames) {
            return new ArrayList<>(frames);
        }
    }

    public static void main(String[] args) throws Exception {
        SdkServer server = start(8040, 8041);
        System.out.println("SDK server stand-in on " + server.baseUrl + " and socket 127.0.0.1:8041");
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- HTTP

    private void exchange(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(1);
        byte[] raw = readAll(ex.getRequestBody());
        String body = new String(raw, StandardCharsets.UTF_8).trim();
        Map<String, String> params = new LinkedHashMap<>(decode(ex.getRequestURI().getRawQuery()));
        if (body.startsWith("{")) {
            for (Map.Entry<String, Object> e : JSON.parseObject(body).entrySet()) {
                params.put(e.getKey(), e.getValue() == null ? null : String.valueOf(e.getValue()));
            }
        } else {
            params.putAll(decode(body));
        }
        synchronized (requests) {
            requests.computeIfAbsent(path, k -> new ArrayList<>()).add(Collections.unmodifiableMap(params));
        }
        JSONObject reply = new JSONObject(true);
        try {
            if (path.startsWith("bc/")) {
                reply = bc(path, params);
            } else {
                if (SIGNED.contains(path) && !sign(params).equals(params.get("sign"))) {
                    throw new Refusal(SIGN_INVALID, "sign error");
                }
                Object data = answer(path, params);
                reply.put("code", OK);
                reply.put("msg", "success");
                reply.put("data", data);
            }
        } catch (RuntimeException e) {
            reply.put("code", e instanceof Refusal ? ((Refusal) e).code : BAD_REQUEST);
            reply.put("msg", e instanceof Refusal ? e.getMessage() : e.toString());
        }
        byte[] out = JSON.toJSONString(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Object answer(String path, Map<String, String> p) {
        switch (path) {
            case "user-center/v1/user/login":
                return login(p);
            case "user-center/v1/user/bind": {
                User u = user(p);
                u.bound.add(required(p, "login_type"));
                return userData(u, p.get("token"), false);
            }
            case "user-center/v1/user/logout":
                user(p);
                tokens.remove(p.get("token"));
                return null;
            case "app/config":
                return sdkConfig(p);
            case "web-api/dot/params": {
                // event name -> Adjust event token, from the config of the package
                JSONObject adjust = sdkConfig(p).getJSONObject("adjust");
                return adjust == null ? new JSONObject() : adjust.getJSONObject("client");
            }
            case "order/unified":
                return createOrder(p);
            case "order/game": {
                String outTradeNo = required(p, "out_trade_no");
                Order order = null;
                for (Order o : orders.values()) {
                    if (outTradeNo.equals(o.params.get("out_trade_no"))) {
                        order = o;
                    }
                }
                if (order == null) {
                    throw new Refusal(NOT_FOUND, "order not found");
                }
                JSONObject status = new JSONObject();
                status.put("status", order.paid ? 1 : 0);
                return status;
            }
            case "callback/google": {
                // the store's payment notice (pay_notice_url of the order)
                Order order = orders.get(required(p, "order_no"));
                if (order == null) {
                    throw new Refusal(NOT_FOUND, "order not found");
                }
                order.paid = true;
                return null;
            }
            case "order_subs/game": {
                User u = user(p);
                JSONArray list = new JSONArray();
                for (Order o : orders.values()) {
                    if (o.user == u && "subs".equals(o.params.get("order_type"))) {
                        JSONObject subs = new JSONObject(true);
                        subs.put("item_id", o.params.get("item_id"));
                        subs.put("start_time", String.valueOf(o.created));
                        subs.put("end_time", String.valueOf(o.paid ? o.created + 30 * DAY : o.created));
                        subs.put("subs_status", o.paid ? "1" : "0");
                        subs.put("deduct_status", o.paid ? "1" : "0");
                        list.add(subs);
                    }
                }
                return list;
            }
            case "h5/user_custom": {
                JSONObject kv = JSON.parseObject(required(p, "data"));
                user(p).custom.put(kv.getString("key"), kv.getString("value"));
                return kv.getString("value");
            }
            case "h5/user_custom/have": {
                String value = user(p).custom.get(JSON.parseObject(required(p, "data")).getString("key"));
                return value == null ? "" : value;
            }
            case "h5/user_info":
                return user(p).info = required(p, "data");
            case "h5/user_info/have":
                return user(p).info;
            case "h5/props_exchange": {
                User u = user(p);
                return redeem(u.account, required(p, "data"), "msg", "data", "num");
            }
            case "User/editPwd": {
                User u = user(p);
                if (!required(p, "old_pwd").equals(u.pwd)) {
                    throw new Refusal(BAD_REQUEST, "old password is wrong");
                }
                if (!required(p, "new_pwd").equals(p.get("re_pwd"))) {
                    throw new Refusal(BAD_REQUEST, "passwords differ");
                }
                u.pwd = p.get("new_pwd");
                return userData(u, p.get("token"), false);
            }
            case "User/v20/captcha": {
                // no SMS here: the code comes back in data.content
                User u = user(p);
                String phone = u.mobile != null ? u.mobile : required(p, "phone");
                u.captcha = String.format("%06d", random.nextInt(1000000));
                u.captchaPhone = phone;
                JSONObject notice = new JSONObject(true);
                notice.put("title", p.get("tpl"));
                notice.put("content", u.captcha);
                notice.put("type", "sms");
                return notice;
            }
            case "User/v20/forgetPwd": {
                User u = user(p);
                String phone = u.mobile != null ? u.mobile : p.get("phone");
                if (u.captcha == null || !u.captcha.equals(p.get("captcha")) || !u.captchaPhone.equals(phone)) {
                    throw new Refusal(BAD_REQUEST, "verification code is wrong");
                }
                u.captcha = null;
                u.pwd = required(p, "new_pwd");
                return userData(u, p.get("token"), false);
            }
            case "User/setAlias":
                user(p).alias = required(p, "alias");
                return null;
            case "FbUser/friends":
                return friends(user(p));
            case "h5/user":
                // role report: kept per account, read back by the friends list
                if (p.get("openid") != null) {
                    roles.put(p.get("openid"), p);
                }
                return null;
            case "user-center/v1/user/firebase/notice":
                user(p);
                return null;
            case "h5/gg":
            case "user-center/v1/device/activate":
                return null;
            default:
                throw new Refusal(NOT_FOUND, "no such path: " + path);
        }
    }

    /**
     * The account follows the sign-in: login_method plus the account part of session_id
     * ("account:random" for bc). First sight makes a new user; a new token each time.
     */
    private JSONObject login(Map<String, String> p) {
        String session = required(p, "session_id");
        String subject = session.contains(":") ? session.substring(0, session.indexOf(':')) : session;
        String identity = p.get("login_method") + ":" + subject;
        User u = users.get(identity);
        boolean fresh = u == null;
        String newPwd = null;
        if (fresh) {
            u = new User();
            u.uid = users.size() + 1;
            u.account = "aw" + md5(identity).substring(0, 10);
            u.subject = subject;
            u.loginType = p.get("login_type");
            u.channelId = p.get("channel_id");
            u.regTime = System.currentTimeMillis() / 1000;
            newPwd = md5(identity + random.nextLong()).substring(0, 8);
            u.pwd = md5(newPwd);
            users.put(identity, u);
        }
        if (p.get("login_type") != null) {
            u.bound.add(p.get("login_type"));
        }
        if (p.get("token") != null) {
            // switching: the old session ends
            tokens.remove(p.get("token"));
        }
        String token = md5(u.account + "|" + session + "|" + p.get("time") + "|" + random.nextLong());
        tokens.put(token, u);
        JSONObject data = userData(u, token, fresh);
        data.put("new_user_pwd", newPwd);
        return data;
    }

    private JSONObject userData(User u, String token, boolean fresh) {
        JSONObject d = new JSONObject(true);
        d.put("token", token);
        d.put("account", u.account);
        d.put("show_account", u.alias != null ? u.alias : u.account);
        d.put("type", u.loginType);
        d.put("new_user", fresh ? 1 : 0);
        d.put("new_game_user", fresh ? 1 : 0);
        d.put("new_game_user_regtime", u.regTime);
        d.put("reg_channel_id", u.channelId);
        d.put("is_bind_facebook", u.bound.contains(FACEBOOK) ? 1 : 0);
        d.put("is_bind_google", u.bound.contains(GOOGLE) ? 1 : 0);
        d.put("is_bind_twitter", u.bound.contains(TWITTER) ? 1 : 0);
        d.put("is_bind_mobile", u.mobile != null ? 1 : 0);
        d.put("mobile", u.mobile);
        return d;
    }

    /** The data of the config the shipped settings carry under the package name. */
    private JSONObject sdkConfig(Map<String, String> p) {
        String json = config.getProperty(required(p, "package_name"));
        if (json == null) {
            throw new Refusal(NOT_FOUND, "no config for package " + p.get("package_name"));
        }
        return JSON.parseObject(json).getJSONObject("data");
    }

    private JSONObject createOrder(Map<String, String> p) {
        User u = user(p);
        double amount;
        try {
            amount = Double.parseDouble(required(p, "amount"));
        } catch (NumberFormatException e) {
            throw new Refusal(BAD_REQUEST, "amount is not a number");
        }
        Order o = new Order();
        o.orderNo = String.format("AW%d%06d", System.currentTimeMillis() / 1000, orders.size() + 1);
        o.user = u;
        o.params = p;
        o.created = System.currentTimeMillis() / 1000;
        orders.put(o.orderNo, o);
        String item = required(p, "item_id");
        JSONObject d = new JSONObject(true);
        d.put("RET", 1);
        d.put("MSG", "success");
        d.put("APP_ID", p.get("app_id"));
        d.put("ORDER_NO", o.orderNo);
        d.put("UID", u.uid);
        d.put("AMOUNT", p.get("amount"));
        d.put("AMOUNT_UNIT", p.get("amount_unit"));
        d.put("AMOUNT_USD", p.get("amount_usd") == null ? 0 : Double.parseDouble(p.get("amount_usd")));
        d.put("amount_str", String.valueOf(amount));
        d.put("CHANNEL", p.get("channel"));
        d.put("SITE_UID", p.get("site_uid"));
        d.put("ITEM_ID", item);
        d.put("ITEM_NAME", p.get("item_name"));
        d.put("order_item", item);
        d.put("ext_account", u.subject);
        d.put("pay_notice_url", baseUrl + "callback/google");
        d.put("order_sign", md5(o.orderNo + "|" + item + "|" + p.get("amount") + appKey));
        return d;
    }

    /** For a Facebook user: the other users signed in or bound through Facebook, with their last role report. */
    private JSONArray friends(User self) {
        JSONArray list = new JSONArray();
        for (User u : users.values()) {
            if (u != self && self.bound.contains(FACEBOOK) && u.bound.contains(FACEBOOK)) {
                Map<String, String> role = roles.getOrDefault(u.account, Collections.emptyMap());
                JSONObject f = new JSONObject(true);
                f.put("account", u.account);
                f.put("nick_name", u.alias != null ? u.alias : u.account);
                f.put("role_name", role.get("nickname"));
                f.put("stage", role.get("stage") == null ? 0 : Integer.parseInt(role.get("stage")));
                f.put("power", role.get("power") == null ? 0 : Integer.parseInt(role.get("power")));
                list.add(f);
            }
        }
        return list;
    }

    /**
     * A code is taken once per user; the props are named after the code. status 0 taken,
     * 1 already taken by this user, 2 no user or no code.
     */
    private JSONObject redeem(String userId, String code, String msgKey, String listKey, String countKey) {
        JSONObject r = new JSONObject(true);
        if (userId == null || code == null || code.isEmpty()) {
            r.put("status", 2);
            r.put(msgKey, "no user or code");
        } else if (!redeemed.add(userId + "|" + code)) {
            r.put("status", 1);
            r.put(msgKey, "code " + code + " already redeemed");
        } else {
            JSONObject prop = new JSONObject(true);
            prop.put("id", Math.abs(code.hashCode() % 100000));
            prop.put(countKey, 1);
            prop.put("name", code);
            r.put("status", 0);
            r.put(msgKey, "code " + code + " redeemed");
            r.put(listKey, Collections.singletonList(prop));
        }
        return r;
    }

    /** The bc questionnaire (bc/questionnaire) and redeem (bc/redeem/{code}) URLs, in their own replies. */
    private JSONObject bc(String path, Map<String, String> p) {
        if (path.startsWith("bc/redeem/")) {
            return redeem(p.get("userId"), path.substring("bc/redeem/".length()), "message", "goodsInfo", "count");
        }
        JSONObject r = new JSONObject(true);
        if (!"bc/questionnaire".equals(path) || p.get("uuid") == null) {
            r.put("code", path.equals("bc/questionnaire") ? BAD_REQUEST : NOT_FOUND);
            r.put("msg", path.equals("bc/questionnaire") ? "no user" : "no such path: " + path);
            return r;
        }
        // one questionnaire per world and language, addressed to the role asking
        String id = "q" + p.get("worldId") + p.get("systemLanguage");
        long now = System.currentTimeMillis() / 1000;
        JSONObject q = new JSONObject(true);
        q.put("questionnaireId", id);
        q.put("questionnaireName", "Survey " + p.get("systemLanguage"));
        q.put("questionnaireUrl", baseUrl + "bc/questionnaire/" + id + "?uuid=" + p.get("uuid") + "&roleId=" + p.get("roleId"));
        q.put("worlds", p.get("worldId"));
        q.put("channels", p.get("channelId"));
        q.put("roles", p.get("roleId"));
        q.put("startTime", now);
        q.put("endTime", now + 30 * DAY);
        r.put("code", OK);
        r.put("msg", "success");
        r.put("result", Collections.singletonList(q));
        return r;
    }

    private User user(Map<String, String> p) {
        User u = p.get("token") == null ? null : tokens.get(p.get("token"));
        if (u == null) {
            throw new Refusal(TOKEN_INVALID, "token invalid, please log in again");
        }
        return u;
    }

    private static String required(Map<String, String> p, String key) {
        String value = p.get(key);
        if (value == null || value.isEmpty()) {
            throw new Refusal(BAD_REQUEST, key + " is missing");
        }
        return value;
    }

    /** The sign the SDK computes: MD5 of the key-sorted "k=v&k=v" of the params (sign left out) + AW_APP_KEY. */
    private String sign(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (!e.getKey().equals("sign")) {
                sb.append(sb.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
            }
        }
        return md5(sb + appKey);
    }

    private static Map<String, String> decode(String query) throws IOException {
        Map<String, String> map = new LinkedHashMap<>();
        if (query == null || query.isEmpty()) {
            return map;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            // OkHttp writes a space as %20, so a '+' is a plus
            map.put(URLDecoder.decode(key.replace("+", "%2B"), "UTF-8"),
                    URLDecoder.decode(value.replace("+", "%2B"), "UTF-8"));
        }
        return map;
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- socket

    private void accept() {
        while (!socket.isClosed()) {
            try {
                Socket s = socket.accept();
                connections.add(s);
                Thread reader = new Thread(() -> read(s), "sdkserver-socket-read");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /**
     * Frames: cmd (2 bytes), header (4), msgId (4), body length (4), body; big-endian. Body byte i
     * is XORed with header byte 2 (even i) or 3 (odd i).
     */
    private void read(Socket s) {
        try (DataInputStream in = new DataInputStream(s.getInputStream())) {
            while (true) {
                in.readShort();
                int header = in.readInt();
                in.readInt();
                byte[] body = new byte[in.readInt()];
                in.readFully(body);
                for (int i = 0; i < body.length; i++) {
                    body[i] ^= (byte) (header >> (i % 2 == 0 ? 8 : 0));
                }
                frames.add(body);
            }
        } catch (IOException e) {
            // the client closed the connection, or the server stopped
        } finally {
            connections.remove(s);
            close(s);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void close(Closeable c) {
        try {
            c.close();
        } catch (IOException ignored) {
        }
    }
}
