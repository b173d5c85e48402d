/*
 * Server reply listing the shop's goods types, each pairing its myGoodsTypeId with a display name.
 */
package sjz.cn.bill.dman.shop.model;

import java.io.Serializable;
import java.util.List;

import sjz.cn.bill.dman.network.BaseResponse;

public class GoodsTypeListBean extends BaseResponse {
    public List<GoodsType> list;

    public class GoodsType implements  Serializable{
        public int myGoodsTypeId;
        public String name;
    }
}
