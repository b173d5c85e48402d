/*
 * Response type that adds one integer packId field to the base response fields.
 */
package sjz.cn.bill.dman.bill_new.model;

import sjz.cn.bill.dman.network.BaseResponse;

public class DeliverResult extends BaseResponse {
    public int packId;

}
