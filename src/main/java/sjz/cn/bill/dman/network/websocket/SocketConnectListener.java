/*
 * Receives socket status changes, and requests to resubscribe after a failed subscription reply.
 */
package sjz.cn.bill.dman.network.websocket;

public interface SocketConnectListener{
    void onStatusChanged(@SOCKECTSTATUS int state);
    void onReSubscribe();
}
