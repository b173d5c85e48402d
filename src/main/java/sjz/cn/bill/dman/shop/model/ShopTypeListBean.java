/*
 * Server reply listing business types, each pairing a businessTypeId with its display name.
 */
package sjz.cn.bill.dman.shop.model;

import java.io.Serializable;
import java.util.List;

import sjz.cn.bill.dman.network.BaseResponse;

public class ShopTypeListBean extends BaseResponse {
    public List<ShopTypeBean> list;


    public static class ShopTypeBean implements Serializable {
        public int businessTypeId;
        public String name;
    }
}
