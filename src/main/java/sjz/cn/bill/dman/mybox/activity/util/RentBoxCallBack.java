/*
 * Single-method listener that a host hands to RentBox when constructing it.
 */
package sjz.cn.bill.dman.mybox.activity.util;

public interface RentBoxCallBack {
    void OnRentBoxCallBack();
}
