/*
 * Server reply with a list of shop orders. Each ShopBillBean holds an order's prices, buyer,
 * courier, delivery address, status code and ordered items, and can turn its status code into a
 * label.
 */
package sjz.cn.bill.dman.shop.model;

import java.util.List;

import sjz.cn.bill.dman.network.BaseResponse;

public class ShopBillListBean extends BaseResponse {
    private int totalCount;
    public List<ShopBillBean> billList;

    public static class ShopBillBean extends BaseResponse {
        public int billId;
        public String id;
        public String billCode;

        public String creationTime;

        public int pricePay;
        public int priceRealPay;
        public int priceUsingBox;
        public int profitSupplier;

        public int buyerId;
        public String buyerName;
        public String buyerPhone;

        public String courierName;
        public String courierPhone;
        public String deliveryTime;
        public String receiverAddressUserInput;
        public String receiverAddressDetail;
        public String receiverLocation;
        public String receiverAddress;

        public String description;
        public int currentStatus;

        public List<GoodsItemsBean> goodsItems;

        /**
         * Maps currentStatus to a Chinese label. For example, 1 is awaiting payment, 6 is in
         * delivery, 7 is delivered and 20 is picking up. Any code not listed, such as 10, returns
         * an empty string.
         */
        public String getStatusDes() {
            String des = "";
            switch (currentStatus) {
                case 1:
                    des = "待付款";
                    break;
                case 2:
                    des = "待接单";
                    break;
                case 3:
                    des = "已拒单";
                    break;
                // Case order does not matter in a switch, so 11 (reviewed) sits here out of
                // numeric order.
                case 11:
                    des = "已评价";
                    break;
                case 4:
                    des = "已接单";
                    break;
                case 5:
                    des = "待取件";
                    break;
                case 6:
                    des = "派送中";
                    break;
                case 7:
                    des = "已送达";
                    break;
                case 8:
                    des = "异常";
                    break;
                case 9:
                    des = "已取消";
                    break;
                case 20:
                    des = "取件中";
                    break;
            }
            return des;
        }

        /**
         * True only at status 5, the awaiting-pickup stage.
         */
        public boolean isReceiveByDeliver() {
            // 5: 待取件
            return currentStatus == 5;
        }
    }

    /**
     * One line of an order: item id, name, image, unit price, quantity and an extra fee with its
     * name.
     */
    public static class GoodsItemsBean extends BaseResponse {
        public int goodsId;
        public String name;
        public String imageURL;
        public int price;
        public int count;
        public int otherFee;
        public String otherFeeName;
    }
}
