/*
 * Callback through which a computed price is delivered as a double.
 */
package sjz.cn.bill.dman.bill.list;

public interface CalculateCallBack {
    void onResult(double computedPrice);
}
