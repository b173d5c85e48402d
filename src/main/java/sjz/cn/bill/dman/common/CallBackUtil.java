/*
 * Callback interface that reports one integer status code, with named code values.
 */
package sjz.cn.bill.dman.common;

public interface CallBackUtil {
    int CB_CODE_DEF = 0;
    int CB_CODE_FINISH = 1;
    int CB_CODE_GRAB_BILL = -1;
    int CB_CODE_SHOP_PICK_UP = 3;
    void onCallback(int statusCode);
}
