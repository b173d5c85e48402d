/*
 * One page of goods with the total count. Each GoodsBean holds an item's name, type, description,
 * image, price, fees, stock and on/off status.
 */
package sjz.cn.bill.dman.shop.model;

import java.io.Serializable;
import java.util.List;

import sjz.cn.bill.dman.network.BaseResponse;

public class GoodsListBean extends BaseResponse {
    public int totalCount;
    public List<GoodsBean> list;

    public static class GoodsBean extends BaseResponse implements Serializable {
        public int goodsId;
        public String name = "";
        /**
         * Defaults to -1 until a type id is assigned.
         */
        public int myGoodsTypeId = -1;
        public String description = "";
        public String imageURL = "";
        public String tags = "";
        public int salePrice;
        public String specs = "";
        public int otherFee;
        public String otherFeeDescription = "";
        public int restGoodsCount;
        public String remarks = "";
        public int currentStatus;
        /**
         * Named values for currentStatus: on is 1, off is 0.
         */
        public final int STATUS_ON = 1;
        public final int STATUS_OFF = 0;
    }
}
