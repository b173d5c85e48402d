/*
 * Server response that adds a processTime string to the BaseResponse fields.
 */
package sjz.cn.bill.dman.bill.shopbill.model;

import sjz.cn.bill.dman.network.BaseResponse;

public class ShopBillResultBean  extends BaseResponse {

    public String processTime;
}
