/*
 * Holds a shop order's detail on top of HasGrabBaseBillInfo: goods lines, a process timeline, the
 * courier fee, and supplier and receiver addresses. Its string getters return "" in place of null
 * so views can show fields directly, and isFinishShopBill reads currentStatus from the base class.
 */
package sjz.cn.bill.dman.model;

import java.io.Serializable;
import java.util.List;

public class HasGrabShopBillDetailBean extends HasGrabBaseBillInfo {

    public List<GoodsItem> goodsItems;
    public BillProcess billProcess;

    public int priceCourier;//配送费，分
    public String deliveryTime;//送达时间
    public String description;//订单备注

    public String supplierAddress;
    public String supplierAddressDetail;
    public String supplierAddressUserInput;
    /**
     * Kept as one combined string; getSupplierLocation returns it unparsed, and receiverLocation
     * is handled the same way.
     */
    public String supplierLocation;//经度,纬度
    public String supplierContactPhoneNumber;

    public String receiverAddress;
    public String receiverAddressDetail;
    public String receiverAddressUserInput;
    public String receiverLocation;//经度,纬度
    public String receiverPhoneNumber;

    /**
     * 7：已签收
     */
    public boolean isFinishShopBill() {
        // Compares currentStatus, inherited from HasGrabBaseBillInfo; only the value 7 counts as
        // finished.
        return currentStatus == 7;
    }

    public String getBillCode() {
        // billCode is not declared here, so it comes from HasGrabBaseBillInfo; null becomes "".
        return billCode == null ? "" : billCode;
    }

    public String getDeliveryTime() {
        return deliveryTime == null ? "" : deliveryTime;
    }

    public String getDescription() {
        return description == null ? "" : description;
    }

    public String getSupplierAddress() {
        return supplierAddress == null ? "" : supplierAddress;
    }

    public String getSupplierAddressDetail() {
        return supplierAddressDetail == null ? "" : supplierAddressDetail;
    }

    public String getSupplierAddressUserInput() {
        return supplierAddressUserInput == null ? "" : supplierAddressUserInput;
    }

    public String getSupplierLocation() {
        return supplierLocation == null ? "" : supplierLocation;
    }

    public String getSupplierContactPhoneNumber() {
        return supplierContactPhoneNumber == null ? "" : supplierContactPhoneNumber;
    }

    public String getReceiverAddress() {
        return receiverAddress == null ? "" : receiverAddress;
    }

    public String getReceiverAddressDetail() {
        return receiverAddressDetail == null ? "" : receiverAddressDetail;
    }

    public String getReceiverAddressUserInput() {
        return receiverAddressUserInput == null ? "" : receiverAddressUserInput;
    }

    public String getReceiverLocation() {
        return receiverLocation == null ? "" : receiverLocation;
    }

    public String getReceiverPhoneNumber() {
        return receiverPhoneNumber == null ? "" : receiverPhoneNumber;
    }

    /**
     * Three step timestamps kept as strings; each getter returns "" while its step is unset.
     */
    public static class BillProcess implements Serializable{

        public String timeGrab;
        public String timePickup;
        public String timeSigned;

        public String getTimeGrab() {
            return timeGrab == null ? "" : timeGrab;
        }
        public String getTimePickup() {
            return timePickup == null ? "" : timePickup;
        }
        public String getTimeSigned() {
            return timeSigned == null ? "" : timeSigned;
        }
    }

    /**
     * One goods line; count, price and otherFee are plain ints, and no total is computed in this
     * class.
     */
    public static class GoodsItem implements Serializable{
        public int count;

        public String name;
        public String imageURL;

        public int otherFee;
        public String otherFeeName;

        public int price;
        public int goodsId;

        public String getName() {
            return name == null ? "" : name;
        }

        public String getOtherFeeName() {
            return otherFeeName == null ? "" : otherFeeName;
        }
    }
}
