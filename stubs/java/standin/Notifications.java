/*
 * Part of the business-server stand-in (see BusinessServer): the notification websocket that
 * jpush.websocket.WebSocketUtils connects to (LocalConfig.getWSServerAddress, the system property
 * dman.websocket). Java-WebSocket does the protocol. Each connection's last subscription
 * (actionType 1, channel business, with the userId and sessionId that Utils.newJson adds) is kept
 * until it unsubscribes (actionType 2) or closes; BusinessServer.push sends a message to the
 * connections subscribed with a session that the stand-in still holds for that user.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

final class Notifications extends WebSocketServer {

    /** actionType of a message the server pushes (1 and 2 answer a subscribe and an unsubscribe). */
    static final int ACTION_PUSH = 3;

    private final Map<WebSocket, JsonObject> mSubscriptions = new ConcurrentHashMap<>();
    private final CountDownLatch mStarted = new CountDownLatch(1);

    Notifications(int port, boolean daemon) {
        super(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        setReuseAddr(true);
        setDaemon(daemon);
    }

    /** Starts listening and returns once the port is bound. */
    void startAndWait() {
        start();
        try {
            mStarted.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public void onStart() {
        mStarted.countDown();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        mSubscriptions.remove(conn);
    }

    /** 订阅（actionType 1）与取消订阅（actionType 2）频道，回答同一 actionType 与 returnCode */
    @Override
    public void onMessage(WebSocket conn, String message) {
        JsonObject request;
        try {
            request = JsonParser.parseString(message).getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        int action = Json.intOf(request, "actionType", 0);
        if (action == 1) {
            mSubscriptions.put(conn, request);
        } else if (action == 2) {
            mSubscriptions.remove(conn);
        } else {
            return;
        }
        JsonObject answer = Json.ok();
        answer.addProperty("actionType", action);
        conn.send(answer.toString());
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        if (conn == null) {
            // the server's own error (the port could not be bound): startAndWait returns
            ex.printStackTrace();
            mStarted.countDown();
        }
    }

    /** Sends the message on each open socket subscribed for this user with a session that sessions (id → user) holds. */
    int send(int userId, Map<String, Integer> sessions, JsonObject message) {
        List<WebSocket> subscribers = subscribers(userId, sessions);
        for (WebSocket conn : subscribers) {
            conn.send(message.toString());
        }
        return subscribers.size();
    }

    int subscribed(int userId, Map<String, Integer> sessions) {
        return subscribers(userId, sessions).size();
    }

    private List<WebSocket> subscribers(int userId, Map<String, Integer> sessions) {
        List<WebSocket> list = new ArrayList<>();
        for (Map.Entry<WebSocket, JsonObject> e : mSubscriptions.entrySet()) {
            JsonElement sessionId = e.getValue().get("sessionId");
            Integer holder = sessionId == null || sessionId.isJsonNull() ? null : sessions.get(sessionId.getAsString());
            if (holder != null && holder == userId && Json.intOf(e.getValue(), "userId", -1) == userId && e.getKey().isOpen()) {
                list.add(e.getKey());
            }
        }
        return list;
    }
}
