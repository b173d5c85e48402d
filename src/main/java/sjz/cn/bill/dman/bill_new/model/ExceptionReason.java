/*
 * Reason entry with an id, its text and an isSelected flag, built on BaseResponse.
 */
package sjz.cn.bill.dman.bill_new.model;

import sjz.cn.bill.dman.network.BaseResponse;

public class ExceptionReason extends BaseResponse {
    public int reasonId;
    public String reason;
    public boolean isSelected;
}
