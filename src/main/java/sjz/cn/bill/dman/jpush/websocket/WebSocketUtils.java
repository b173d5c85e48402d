/*
 * Keeps one OkHttp WebSocket open to the server address from LocalConfig and subscribes it to the
 * "business" channel. The private constructor builds the request, the listener and a status
 * callback, then opens the socket. The callback reconnects on any status other than 1. On status 1
 * it starts a timer that resubscribes periodically. startConnect creates the singleton and starts
 * the thread, whose run sends one subscribe. The webSocket field is shared by the callback, the
 * timer and both send methods, and each reconnect replaces it.
 */
package sjz.cn.bill.dman.jpush.websocket;

import android.content.Context;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;

import sjz.cn.bill.dman.common.LocalConfig;
import sjz.cn.bill.dman.common.Utils;

public class WebSocketUtils extends Thread {

    /**
     * Both timeouts are in seconds: 3 s for connect and write, and 3 s for read.
     */
    private static final int DEFAULT_READ_TIME_OUT = 3;
    private static final int DEFAULT_TIME_OUT = 3;
    private static WebSocketUtils INSTANCE;
    Request request;
    NotificationSocketListener webSocketListener;
    WebSocket webSocket;
    private Context context;
    OkHttpClient httpClient;

    boolean isConnected = false;

    private WebSocketUtils(Context context) {
        this.context = context;
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS);
        builder.writeTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS);//设置写入超时时间
        builder.readTimeout(DEFAULT_READ_TIME_OUT, TimeUnit.SECONDS);//设置读取数据超时时间
        request = new Request.Builder().get().url(LocalConfig.getWSServerAddress()).build();
        webSocketListener = new NotificationSocketListener(context);
        webSocketListener.setSocketConnectListener(new SocketConnectListener() {
            @Override
            public void onStatusChanged(int status) {
                // Any status other than 1 opens a new socket with the same request and listener
                // and stores it in webSocket, so later sends go to the new connection.
                if (status != 1) {
                    webSocket = httpClient.newWebSocket(request, webSocketListener);
                }else {
                    // A new Timer is created each time status 1 is reported. It sends the first
                    // subscribe after 5*1000 = 5000 ms and then one every 45*1000 = 45000 ms.
                    new Timer().schedule(new TimerTask() {

                        @Override
                        public void run() {
                            subscribeChanel();
                        }
                    }, 5*1000, 45 * 1000);
                }
            }

            @Override
            public void onReSubscribe() {
                subscribeChanel();
            }
        });

        // The callback above uses httpClient, so the client must be built before the first
        // newWebSocket call below can trigger a status change.
        httpClient = builder.build();

        webSocket = httpClient.newWebSocket(request, webSocketListener);
    }

    /**
     * Once an instance exists, the context passed in is ignored and the one from the first call
     * stays in use.
     */
    public static WebSocketUtils getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (WebSocketUtils.class) {
                INSTANCE = new WebSocketUtils(context);
            }
        }
        return INSTANCE;
    }

    /**
     * Only the call that finds no instance starts the thread; later calls do nothing.
     */
    public static void startConnect(Context context) {
        if (INSTANCE == null) {
            getInstance(context).start();
        }
    }

    @Override
    public void run() {
        subscribeChanel();
    }

    /**
     * Sends an actionType 1 message for the "business" channel on whichever socket the last
     * reconnect stored.
     */
    private void subscribeChanel() {
        //订阅频道
        String channels = "{\n" +
                "\t\"actionType\": 1,\n" +
                "\t\"channel\": \"business\"\n" +
                "}";
        webSocket.send(Utils.newJson(channels));
    }

    /**
     * 取消订阅频道
     */
    public void disSubscribeChanel() {
        // The same message as subscribeChanel, but with actionType 2.
        String channels = "{\n" +
                "\t\"actionType\": 2,\n" +
                "\t\"channel\": \"business\"\n" +
                "}";
        webSocket.send(Utils.newJson(channels));
    }
}
