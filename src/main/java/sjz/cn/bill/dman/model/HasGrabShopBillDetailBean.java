package sjz.cn.bill.dman.model;

import java.io.Serializable;
import java.util.List;

/**
 * Shop bill detail: goods lines plus the grab, pickup and sign times.
 */
public class HasGrabShopBillDetailBean extends HasGrabBaseBillInfo {

    public List<GoodsItem> goodsItems;
    public BillProcess billProcess;

    /**
     * Each time getter returns "" when the field is null.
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
     * Only name and otherFeeName get a null-to-"" getter. Numeric fields default to 0.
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
