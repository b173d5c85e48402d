/*
 * Serializable holder of public fields for one bill: ids, status, quantities, prices, creation
 * time, receiver contact, target address and remarks.
 */
package sjz.cn.bill.dman.customs_lock.model;

import java.io.Serializable;

public class LockBillInfo implements Serializable {
    public int billId;
    public String billCode;
    public int perBagNumber;
    public int currentStatus;
    public int buyCount;
    public int price;
    public int totalPrice;
    public String creationTime;
    public String receiverName;
    public String receiverPhoneNumber;
    public String targetAddress;
    public String targetAddressDetail;
    public String remarks;
}
