/*
 * Callback through which the socket listener reports status and subscription failures.
 */
package sjz.cn.bill.dman.jpush.websocket;

public interface SocketConnectListener {
    void onStatusChanged(@SOCKECTSTATUS int status);

    void onReSubscribe();
}
