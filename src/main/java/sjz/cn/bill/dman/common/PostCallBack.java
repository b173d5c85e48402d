package sjz.cn.bill.dman.common;

/**
 * Post请求完成的接口回调
 */

public interface PostCallBack {
    /**
     * Receives the raw response text from TaskHttpPost. It is also called when the result is
     * null.
     */
    void onSuccess(String response);
}
