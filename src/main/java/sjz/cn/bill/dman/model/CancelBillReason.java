/*
 * Serializable pair of a cancel type id and its text description.
 */
package sjz.cn.bill.dman.model;

import java.io.Serializable;

// 取消订单原因
public class CancelBillReason implements Serializable {
    public int cancelTypeId;
    public String description;
}
