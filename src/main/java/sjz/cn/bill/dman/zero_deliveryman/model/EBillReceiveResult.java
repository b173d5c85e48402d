/*
 * Response whose only added field is the nodalpointBillId it returns.
 */
package sjz.cn.bill.dman.zero_deliveryman.model;

import sjz.cn.bill.dman.network.BaseResponse;

public class EBillReceiveResult extends BaseResponse {
    public int nodalpointBillId;
}
