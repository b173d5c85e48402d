/*
 * Response for the pickup and receive calls, adding a pickup time string.
 */
package sjz.cn.bill.dman.bill_finish.model;

import sjz.cn.bill.dman.network.BaseResponse;

public class ShopBillResultBean extends BaseResponse {
    /**
     * 取货时间
     */
    public String processTime;
}
