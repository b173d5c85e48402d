/*
 * Record of a confirmed bill: addresses, renter and receiver contacts, spec type, labels, nodal
 * point name, confirming user and time, and status. All fields are public, and the getters and
 * setters read and write those same fields. Direct access and the accessors therefore always see
 * the same values.
 */
package sjz.cn.bill.dman.postal_service.model;

import java.io.Serializable;
import java.util.List;

import sjz.cn.bill.dman.gps.model.RentBillDetailBean;

public class ConfirmRecordBean implements Serializable
{
    public int billId;
    public String specsType;
    public String targetAddress;
    public String confirmedTime;
    public String renterPhoneNumber;
    public String targetAddressUserInput;
    public String sourceAddress;
    public String creationTime;
    /**
     * Nested label type from the GPS rent bill model; null until assigned.
     */
    public List<RentBillDetailBean.RentNeedLabel> labels;
    public String receiverPhoneNumber;
    public int delivered;
    public String noalpointName;
    public int confirmedUserId;
    public String renterName;
    public String receiverName;
    /**
     * A plain int with no named constants in this class; 0 until assigned.
     */
    public int currentStatus;
    public String sourceAddressUserInput;
    public String sourceAddressDetail;
    public String targetAddressDetail;

    public String lastZipCode;

    /**
     * The accessor pairs cover only status, nodal point name, renter, receiver and target address
     * fields. All other fields are reached directly.
     */
    public int getCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(int currentStatus) {
        this.currentStatus = currentStatus;
    }

    public String getNoalpointName() {
        return noalpointName;
    }

    public void setNoalpointName(String noalpointName) {
        this.noalpointName = noalpointName;
    }

    public String getRenterName() {
        return renterName;
    }

    public void setRenterName(String renterName) {
        this.renterName = renterName;
    }

    public String getRenterPhoneNumber() {
        return renterPhoneNumber;
    }

    public void setRenterPhoneNumber(String renterPhoneNumber) {
        this.renterPhoneNumber = renterPhoneNumber;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getReceiverPhoneNumber() {
        return receiverPhoneNumber;
    }

    public void setReceiverPhoneNumber(String receiverPhoneNumber) {
        this.receiverPhoneNumber = receiverPhoneNumber;
    }

    public String getTargetAddress() {
        return targetAddress;
    }

    public void setTargetAddress(String targetAddress) {
        this.targetAddress = targetAddress;
    }

    public String getTargetAddressDetail() {
        return targetAddressDetail;
    }

    public void setTargetAddressDetail(String targetAddressDetail) {
        this.targetAddressDetail = targetAddressDetail;
    }

    public String getTargetAddressUserInput() {
        return targetAddressUserInput;
    }

    public void setTargetAddressUserInput(String targetAddressUserInput) {
        this.targetAddressUserInput = targetAddressUserInput;
    }
}
