/*
 * Server reply to adding a goods type, with the id given to the new type.
 */
package sjz.cn.bill.dman.shop.model;

import sjz.cn.bill.dman.network.BaseResponse;

public class AddGoodsTypeBean extends BaseResponse {
    public int myGoodsTypeId;
}
