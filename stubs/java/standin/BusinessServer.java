/*
 * Stands in for the business server that the app talks to, which cannot be had: one HTTP process on
 * 127.0.0.1 that answers the JSON posts of sjz_business_api and sjz_user_api (TaskHttpPost through
 * HttpUtil, and the Retrofit loaders), the pages under /web/dman (privacy_version.conf and the
 * agreement pages), file uploads to the file server, and the handshake of the notification
 * websocket. Users, roles and what each role's main screen loads come from data.json beside this
 * file; the SMS codes it issues (printed on the console instead of being sent), sessions and each
 * user's chosen role are kept in memory. Every answer is worked out from that state and the
 * request's own fields. An interface it does not know is printed and answered with returnCode 1.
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
    /** Path of the notification websocket. */
    static final String WS_PATH = "/ws";
    /** Interfaces that are answered without a session. */
    private static final Set<String> OPEN = new HashSet<>(Arrays.asList(
            "query_app_info", "get_verification_code", "check_verification_code", "user_login"));

    /** One request as the stand-in received it. */
    public static final class Received {
        public final String api;
        public final String iface;
        public final String body;

        Received(String api, String iface, String body) {
            this.api = api;
            this.iface = iface;
            this.body = body;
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
    private final String mAddress;
    private final Map<String, Api> mApis = new HashMap<>();
    private final List<Received> mReceived = Collections.synchronizedList(new ArrayList<Received>());
    private final Map<String, byte[]> mFiles = Collections.synchronizedMap(new HashMap<String, byte[]>());
    final SecureRandom random = new SecureRandom();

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
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in");
            t.setDaemon(daemon);
            return t;
        }));
        mServer.createContext("/", this::handle);
        mServer.start();
        mAddress = "http://127.0.0.1:" + mServer.getAddress().getPort();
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
        return "ws://127.0.0.1:" + mServer.getAddress().getPort() + WS_PATH;
    }

    /** Reads the data file again and forgets codes, sessions and what was received. */
    public synchronized void reset() {
        data = loadData();
        codes.clear();
        sessions.clear();
        mReceived.clear();
    }

    /** The requests received so far with this interface, oldest first. */
    public List<Received> received(String iface) {
        List<Received> list = new ArrayList<>();
        synchronized (mReceived) {
            for (Received r : mReceived) {
                if (r.iface.equals(iface)) {
                    list.add(r);
                }
            }
        }
        return list;
    }

    /** The SMS code last issued to this phone number, or null. */
    public synchronized String issuedCode(String phoneNumber) {
        return codes.get(phoneNumber);
    }

    // ---------------------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if (path.equals(WS_PATH)) {
            refuseWebsocket(ex);
            return;
        }
        try {
            if ("GET".equals(ex.getRequestMethod())) {
                serveGet(ex, path);
            } else if ("1".equals(ex.getRequestHeaders().getFirst("is_file"))) {
                upload(ex, readAll(ex.getRequestBody()));
            } else {
                String api = path.replaceAll("^/+", "").replaceAll("/.*$", "");
                String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
                send(ex, 200, "application/json; charset=utf-8", post(api, body).toString());
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    /** Answers one JSON post of an API (sjz_business_api, sjz_user_api). */
    JsonObject post(String api, String text) {
        JsonObject body;
        try {
            body = JsonParser.parseString(text).getAsJsonObject();
        } catch (RuntimeException e) {
            return Json.error(2, "请求不是JSON对象");
        }
        String iface = body.has("interface") ? body.get("interface").getAsString() : "";
        mReceived.add(new Received(api, iface, text));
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

    /**
     * The notification websocket is not served. Its client opens a new socket at once after each
     * failure, so the handshake is held for a few seconds before it is refused, which keeps that
     * loop slow.
     */
    private void refuseWebsocket(HttpExchange ex) throws IOException {
        try {
            Thread.sleep(5000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        send(ex, 503, "text/plain; charset=utf-8", "websocket not served by the stand-in");
        ex.close();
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
     * data.json, with each area's data-AREA.json beside it added in (arrays are joined, other keys
     * set): the path in the system property standin.data, else stubs/java/standin/data.json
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
