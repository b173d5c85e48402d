/*
 * Keeps one process-wide OkHttp WebSocket open to the server address from LocalConfig and
 * subscribes it to the "business" channel. The private constructor builds the client with 3-second
 * connect, write and read timeouts and opens the socket. startConnect creates the single instance
 * and starts it as a thread whose run sends the first subscribe message. After that, status
 * callbacks from NotificationSocketListener drive the connection: any status other than 1 opens a
 * new socket, and status 1 starts a timer that keeps resending the subscription.
 */
package sjz.cn.bill.dman.network.websocket;

import android.content.Context;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;

import sjz.cn.bill.dman.common.LocalConfig;
import sjz.cn.bill.dman.common.Utils;

public class WebSocketUtils extends Thread
{
	private static final int DEFAULT_TIME_OUT = 3;
	private static final int DEFAULT_READ_TIME_OUT = 3;
	
	/**
	 * Single shared instance, created by getInstance and read by startConnect to decide whether
	 * the thread still needs starting.
	 */
	private static WebSocketUtils INSTANCE = null;
	
	private Context context;    
	Request request;
	OkHttpClient httpClient;
	WebSocket webSocket;	
	NotificationSocketListener webSocketListener;
	boolean isConnected = false;
	Timer timer;
	
	
	private WebSocketUtils(Context context)
	{
		this.context = context;
		
		 OkHttpClient.Builder builder = new OkHttpClient.Builder();
		 builder.connectTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS);
		 builder.writeTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS);
		 builder.readTimeout(DEFAULT_READ_TIME_OUT, TimeUnit.SECONDS);
		 
		 request = new Request.Builder().get().url(LocalConfig.getWSServerAddress()).build();
		 webSocketListener = new NotificationSocketListener(context);	 
		 webSocketListener.setSocketConnectListener(new SocketConnectListener()
		 {			
			@Override
			public void onStatusChanged(int status)
			{		
				// Any status other than 1 reconnects with the same request and listener, so the
				// socket field always points at the newest connection.
				if(status != 1)
				{					
					webSocket = httpClient.newWebSocket(request, webSocketListener);
				}
				else
				{	
					// Cancelling the old timer first keeps repeated status-1 callbacks from
					// stacking several resubscribe loops.
					if(timer != null)
					{
						timer.cancel();
					}
					timer = new Timer();
					
					// The first resend comes 5000 ms after connecting, then every 45000 ms until
					// the timer is replaced.
					timer.schedule(new TimerTask()
					{						
						@Override
						public void run()
						{
							subscribeChanel();
						}
					}, 5000, 45000);
				}		
			}
			
			@Override
			public void onReSubscribe()
			{
				subscribeChanel();
			}
		 });
		 
		 // The callback reads httpClient only when it fires, so assigning it here, after the
		 // listener is registered, still takes effect.
		 httpClient = builder.build();		 		 
		 webSocket = httpClient.newWebSocket(request, webSocketListener);	 	
	}
	
	public static WebSocketUtils getInstance(Context context)
	{
		if(INSTANCE == null)
		{
			synchronized (WebSocketUtils.class)
			{
				INSTANCE = new WebSocketUtils(context);
			}
		}
		
		return INSTANCE;
	}
	
	public static void startConnect(Context context)
	{
		// Only the first call creates the instance and starts the thread; later calls do nothing.
		if(INSTANCE == null)
		{
			INSTANCE = WebSocketUtils.getInstance(context);
			INSTANCE.start();
		}
	}

	@Override
	public void run()
	{
		subscribeChanel();		
	}
	
	/**
	 * Sends actionType 1 for the "business" channel, wrapped by Utils.newJson, on whichever socket
	 * is current.
	 */
	private void subscribeChanel()
	{
		String sendText = "{\n" +
				"	\"actionType\": 1,\n" +
				"	\"channel\": \"business\"\n" +
				"}";	
		
		webSocket.send(Utils.newJson(sendText));	
	}
	
	
	/**
	 * Same message as subscribeChanel but with actionType 2.
	 */
	public void disSubscribeChanel()
	{
		String sendText = "{\n" +
				"	\"actionType\": 2,\n" +
				"	\"channel\": \"business\"\n" +
				"}";		
		
		webSocket.send(Utils.newJson(sendText));	
	}
}
