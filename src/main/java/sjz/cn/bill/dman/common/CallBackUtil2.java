/*
 * Callback interface that hands one untyped data object back to the caller.
 */
package sjz.cn.bill.dman.common;

/**
 * 带参的回调接口
 *
 */
public interface CallBackUtil2 {
    void onCallback( Object data);
}
