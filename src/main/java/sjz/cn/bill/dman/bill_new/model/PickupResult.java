/*
 * Response type that adds courierBillId and depositPrice integers to the base response fields.
 */
package sjz.cn.bill.dman.bill_new.model;

import sjz.cn.bill.dman.network.BaseResponse;

public class PickupResult extends BaseResponse {
    public int courierBillId;
    public int depositPrice;
}
