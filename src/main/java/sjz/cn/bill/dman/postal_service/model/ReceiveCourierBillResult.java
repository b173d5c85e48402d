/*
 * Response that adds the id of the created pickup order to the BaseResponse fields.
 */
package sjz.cn.bill.dman.postal_service.model;

import sjz.cn.bill.dman.network.BaseResponse;

public class ReceiveCourierBillResult extends BaseResponse{
    public int nodalpointBillId;// 领件订单Id
}
