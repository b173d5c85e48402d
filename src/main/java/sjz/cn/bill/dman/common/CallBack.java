package sjz.cn.bill.dman.common;

/**
 * 公共的回调接口
 */

public interface CallBack {
    /**
     * 回调
     */
    void onCallback();
}
