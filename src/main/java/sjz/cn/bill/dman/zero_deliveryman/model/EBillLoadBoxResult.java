/*
 * Response that carries one value beyond the base response: the nodalpointBillPackId.
 */
package sjz.cn.bill.dman.zero_deliveryman.model;

import sjz.cn.bill.dman.network.BaseResponse;

public class EBillLoadBoxResult extends BaseResponse {

    /**
     * nodalpointBillPackId : 1
     */

    public int nodalpointBillPackId;

}
