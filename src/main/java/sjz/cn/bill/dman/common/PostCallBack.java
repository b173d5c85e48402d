package sjz.cn.bill.dman.common;

/**
 * Post请求完成的接口回调
 */

public interface PostCallBack {
    /**
     * Receives the raw response text from TaskHttpPost, despite the parameter name. It is also
     * called when the result is null.
     */
    void onSuccess(String date);
}
