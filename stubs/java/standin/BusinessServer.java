/*
 * Stands in for the business server that the app talks to, which cannot be had: one HTTP process on
 * 127.0.0.1 that answers the JSON posts of sjz_business_api and sjz_user_api (TaskHttpPost through
 * HttpUtil, and the Retrofit loaders), the pages under /web/dman (privacy_version.conf and the
 * agreement pages) and file uploads to the file server; Notifications serves the notification
 * websocket beside it. Users, roles and what each role's main screen loads come from data.json
 * beside this file; the SMS codes it issues (printed on the console instead of being sent), sessions and each
 * user's chosen role are kept in memory. Every answer is worked out from that state and the
 * request's own fields. An interface it does not know is printed and answered with returnCode 1.
 * Posts go through the key handshake of Keys: one sent without the stand-in's current key is
 * answered 555 with that key, the others are answered encrypted with the AES password they carry.
 *
 * LocalConfig reads the system properties dman.server and dman.websocket; start() sets both to
 * this server before the app first reads LocalConfig.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

public final class BusinessServer {

    /** Where LocalConfig's file server address points; its last segment is the module name. */
    static final String FILE_API = "sjz_file_api";
    /** Interfaces that are answered without a session. */
    private static final Set<String> OPEN = new HashSet<>(Arrays.asList(
            "query_app_info", "get_verification_code", "check_verification_code", "user_login"));

    /** One request as the stand-in received it. */
    public static final class Received {
        public final String api;
        public final String iface;
        public final String body;
        /** The AES password read from its random_aes_password header; null if it was answered 555. */
        public final String password;

        Received(String api, String iface, String body, String password) {
            this.api = api;
            this.iface = iface;
            this.body = body;
            this.password = password;
        }

        @Override
        public String toString() {
            return api + " " + body;
        }
    }

    interface Api {
        JsonObject answer(Call call);
    }

    /** A post being answered: its api path, its JSON body and the user of its session (or null). */
    static final class Call {
        final BusinessServer server;
        final String api;
        final JsonObject body;
        final JsonObject user;

        Call(BusinessServer server, String api, JsonObject body, JsonObject user) {
            this.server = server;
            this.api = api;
            this.body = body;
            this.user = user;
        }

        int getInt(String key, int def) {
            return Json.intOf(body, key, def);
        }

        String getString(String key) {
            JsonElement e = body.get(key);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }
    }

    private static BusinessServer sInstance;

    private final HttpServer mServer;
    private final Notifications mNotifications;
    private final String mAddress;
    private final Map<String, Api> mApis = new HashMap<>();
    private final List<Received> mReceived = Collections.synchronizedList(new ArrayList<Received>());
    private final List<Received> mRefusedForKey = Collections.synchronizedList(new ArrayList<Received>());
    private final Map<String, byte[]> mFiles = Collections.synchronizedMap(new HashMap<String, byte[]>());
    final SecureRandom random = new SecureRandom();
    /** The RSA key pair of the handshake; reset() makes a new one, as a server restarted with a new key. */
    private volatile Keys mKeys = new Keys();

    /** The data file, read again by reset(); users are changed in place (chosen role, work status). */
    JsonObject data;
    /** Phone number → the SMS code last issued to it. */
    final Map<String, String> codes = new HashMap<>();
    /** Session id → user id. */
    final Map<String, Integer> sessions = new HashMap<>();

    private BusinessServer(int port, boolean daemon) throws IOException {
        data = loadData();
        Accounts.register(mApis);
        MainScreens.register(mApis);
        Shell.register(mApis);
        Wallet.register(mApis);
        Courier.register(mApis);
        Postal.register(mApis);
        Boxes.register(mApis);
        Inspection.register(mApis);
        Regions.register(mApis);
        Recycling.register(mApis);
        Locks.register(mApis);
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in");
            t.setDaemon(daemon);
            return t;
        }));
        mServer.createContext("/", this::handle);
        mServer.start();
        mAddress = "http://127.0.0.1:" + mServer.getAddress().getPort();
        mNotifications = new Notifications(0, daemon);
        mNotifications.startAndWait();
    }

    /**
     * Starts the stand-in once per JVM (later calls return the same one, on the same port) and
     * points dman.server and dman.websocket at it.
     */
    public static synchronized BusinessServer start() {
        if (sInstance == null) {
            try {
                sInstance = new BusinessServer(0, true);
            } catch (IOException e) {
                throw new IllegalStateException("stand-in could not start", e);
            }
            System.setProperty("dman.server", sInstance.mAddress);
            System.setProperty("dman.websocket", sInstance.websocketAddress());
        }
        return sInstance;
    }

    /** Runs the stand-in alone: java standin.BusinessServer [port]. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        BusinessServer server = new BusinessServer(port, false);
        System.out.println("business server stand-in at " + server.address()
                + " (start the app with -Ddman.server=" + server.address()
                + " -Ddman.websocket=" + server.websocketAddress() + ")");
    }

    public String address() {
        return mAddress;
    }

    public String websocketAddress() {
        return "ws://127.0.0.1:" + mNotifications.getPort();
    }

    /**
     * Pushes one message of this pushType to the user, on each notification socket subscribed with
     * a session the stand-in holds for the user: body is a JSON object of the message's fields
     * (what NotificationSocketListener and the screens it hands on read: content, billCode...), or
     * else a text taken as its content. Returns how many sockets it went to.
     */
    public synchronized int push(int userId, int pushType, String body) {
        JsonObject message;
        try {
            message = JsonParser.parseString(body).getAsJsonObject();
        } catch (RuntimeException e) {
            message = new JsonObject();
            message.addProperty("content", body);
        }
        message.addProperty("actionType", Notifications.ACTION_PUSH);
        message.addProperty("pushType", pushType);
        return mNotifications.send(userId, sessions, message);
    }

    /** How many notification sockets are subscribed for this user with a session the stand-in holds. */
    public synchronized int subscriptions(int userId) {
        return mNotifications.subscribed(userId, sessions);
    }

    /**
     * Reads the data file again and forgets codes, sessions and what was received. The key pair
     * stays, as a server's does: the app's Retrofit calls take a new key only by failing once.
     */
    public synchronized void reset() {
        data = loadData();
        codes.clear();
        sessions.clear();
        mReceived.clear();
        mRefusedForKey.clear();
    }

    /** Makes a new key pair, as the real server does when it renews its key. */
    public synchronized void newKeys() {
        mKeys = new Keys();
    }

    /** The requests received so far with this interface and answered, oldest first. */
    public List<Received> received(String iface) {
        return withInterface(mReceived, iface);
    }

    /** The requests with this interface answered 555 (sent without the current key), oldest first. */
    public List<Received> refusedForKey(String iface) {
        return withInterface(mRefusedForKey, iface);
    }

    private static List<Received> withInterface(List<Received> all, String iface) {
        List<Received> list = new ArrayList<>();
        synchronized (all) {
            for (Received r : all) {
                if (r.iface.equals(iface)) {
                    list.add(r);
                }
            }
        }
        return list;
    }

    /** The rows of the stand-in's data with this name, as JSON text (what a test reads back). */
    public synchronized String rows(String name) {
        return list(name).toString();
    }

    /** The SMS code last issued to this phone number, or null. */
    public synchronized String issuedCode(String phoneNumber) {
        return codes.get(phoneNumber);
    }

    // ---------------------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if ("GET".equals(ex.getRequestMethod())) {
                serveGet(ex, path);
            } else if ("1".equals(ex.getRequestHeaders().getFirst("is_file"))) {
                upload(ex, readAll(ex.getRequestBody()));
            } else {
                String api = path.replaceAll("^/+", "").replaceAll("/.*$", "");
                String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
                String password = mKeys.password(ex.getRequestHeaders().getFirst("random_aes_password"),
                        ex.getRequestHeaders().getFirst("pubkey_version"));
                String answer = post(api, body, password).toString();
                if (password != null) {
                    ex.getResponseHeaders().set("encryption", "1");
                    answer = Keys.encrypt(answer, password);
                }
                send(ex, 200, "application/json; charset=utf-8", answer);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    /**
     * Answers one JSON post of an API (sjz_business_api, sjz_user_api); password is the AES
     * password it carries, null if it was sent without the current key (answered 555).
     */
    JsonObject post(String api, String text, String password) {
        JsonObject body;
        try {
            body = JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            return Json.error(2, "请求不是JSON对象");
        }
        String iface = body.has("interface") ? body.get("interface").getAsString() : "";
        if (password == null) {
            mRefusedForKey.add(new Received(api, iface, text, null));
            return mKeys.refusal();
        }
        mReceived.add(new Received(api, iface, text, password));
        Api handler = mApis.get(iface);
        if (handler == null) {
            System.out.println("[stand-in] no such interface: " + iface + " (" + api + ")");
            return Json.error(1, "服务端替身没有接口：" + iface);
        }
        synchronized (this) {
            JsonObject user = sessionUser(body);
            if (user == null && !OPEN.contains(iface)) {
                return Json.error(1003, "会话已失效，请重新登录");
            }
            return handler.answer(new Call(this, api, body, user));
        }
    }

    /** The user whose session the request carries (userId and sessionId added by Utils.newJson). */
    private JsonObject sessionUser(JsonObject body) {
        JsonElement sessionId = body.get("sessionId");
        if (sessionId == null || sessionId.isJsonNull()) {
            return null;
        }
        Integer userId = sessions.get(sessionId.getAsString());
        if (userId == null || userId != Json.intOf(body, "userId", -1)) {
            return null;
        }
        return user(userId);
    }

    JsonObject user(int userId) {
        for (JsonElement e : data.getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("userId").getAsInt() == userId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    JsonArray list(String name) {
        JsonArray array = data.getAsJsonArray(name);
        return array != null ? array : new JsonArray();
    }

    private void serveGet(HttpExchange ex, String path) throws IOException {
        if (path.equals("/web/dman/privacy_version.conf")) {
            send(ex, 200, "text/plain; charset=utf-8", data.get("privacyVersion").getAsString());
            return;
        }
        if (path.startsWith("/web/dman/")) {
            String page = path.substring("/web/dman/".length());
            JsonObject pages = data.getAsJsonObject("pages");
            if (pages != null && pages.has(page)) {
                send(ex, 200, "text/html; charset=utf-8", "<html><head><meta charset=\"utf-8\"></head><body><p>"
                        + pages.get(page).getAsString() + "</p></body></html>");
                return;
            }
        }
        byte[] file = mFiles.get(path.replaceAll("^/+", ""));
        JsonObject downloads = data.getAsJsonObject("downloads");
        if (file == null && downloads != null && downloads.has(path.replaceAll("^/+", ""))) {
            // 安装包（InitializeActivity 的更新）：data 的 downloads 里的内容
            file = downloads.get(path.replaceAll("^/+", "")).getAsString().getBytes(StandardCharsets.UTF_8);
        }
        if (file != null) {
            ex.sendResponseHeaders(200, file.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(file);
            }
            return;
        }
        send(ex, 404, "text/plain; charset=utf-8", "not found: " + path);
    }

    /**
     * 文件服务器：json_length 字节的json在前，文件内容在后（HttpUtil.postFile、CommonHttpLoader.upLoadFile）。
     * The file is kept in memory and served back at the path answered.
     */
    private void upload(HttpExchange ex, byte[] raw) throws IOException {
        int jsonLength = 0;
        try {
            jsonLength = Math.min(raw.length, Integer.parseInt(ex.getRequestHeaders().getFirst("json_length")));
        } catch (RuntimeException ignored) {
        }
        String ext = ex.getRequestHeaders().getFirst("file_ext");
        JsonObject answer;
        synchronized (this) {
            JsonObject body = null;
            try {
                body = JsonParser.parseString(new String(raw, 0, jsonLength, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (RuntimeException ignored) {
            }
            // most of the app's uploads (TaskHttpPost with a file path) carry no JSON, only the file
            if (jsonLength > 0 && (body == null || sessionUser(body) == null)) {
                answer = Json.error(1003, "会话已失效，请重新登录");
            } else {
                String name = "files/" + System.nanoTime() + (ext == null || ext.isEmpty() ? "" : "." + ext);
                mFiles.put(name, Arrays.copyOfRange(raw, jsonLength, raw.length));
                answer = Json.ok();
                answer.addProperty("path", name);
                answer.addProperty("headerImageURL", mAddress + "/" + name);
            }
        }
        send(ex, 200, "application/json; charset=utf-8", answer.toString());
    }

    private static void send(HttpExchange ex, int code, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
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

    private static JsonObject read(File file) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /**
     * data.json, with each area's data-AREA.json beside it added in (arrays are joined, objects'
     * keys added, other keys set): the path in the system property standin.data, else stubs/java/standin/data.json
     * under the working folder or above the class folder, else beside this class on the class
     * path.
     */
    static JsonObject loadData() {
        List<File> candidates = new ArrayList<>();
        String property = System.getProperty("standin.data");
        if (property != null) {
            candidates.add(new File(property));
        }
        candidates.add(new File("stubs/java/standin/data.json"));
        try {
            File classes = new File(BusinessServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            candidates.add(new File(classes, "../../stubs/java/standin/data.json"));
        } catch (URISyntaxException | RuntimeException ignored) {
        }
        try {
            for (File file : candidates) {
                if (file.isFile()) {
                    JsonObject data = read(file);
                    File[] parts = file.getAbsoluteFile().getParentFile().listFiles((dir, name) -> name.matches("data-.*\\.json"));
                    Arrays.sort(parts);
                    for (File part : parts) {
                        for (Map.Entry<String, JsonElement> e : read(part).entrySet()) {
                            if (e.getValue().isJsonArray() && data.has(e.getKey())) {
                                data.getAsJsonArray(e.getKey()).addAll(e.getValue().getAsJsonArray());
                            } else if (e.getValue().isJsonObject() && data.has(e.getKey()) && data.get(e.getKey()).isJsonObject()) {
                                for (Map.Entry<String, JsonElement> inner : e.getValue().getAsJsonObject().entrySet()) {
                                    data.getAsJsonObject(e.getKey()).add(inner.getKey(), inner.getValue());
                                }
                            } else {
                                data.add(e.getKey(), e.getValue());
                            }
                        }
                    }
                    return data;
                }
            }
            try (InputStream in = BusinessServer.class.getResourceAsStream("data.json")) {
                if (in != null) {
                    return JsonParser.parseString(new String(readAll(in), StandardCharsets.UTF_8)).getAsJsonObject();
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("stand-in data unreadable", e);
        }
        throw new IllegalStateException("stand-in data not found: " + candidates);
    }
}
