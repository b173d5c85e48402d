package sjz.cn.bill.dman.baseclass.baseviewmodel;

/**
 * Description: 页面状态
 */
public enum PageStates {
    /** 正常 */
    NORMAL,
    /** 加载中 */
    LOADING,
    /** 加载完成 */
    LOADED,
    /** 空布局 */
    EMPTY,
    DESTROY,
    DESTROY_RESULT_OK,
    RESULT_OK,
}
