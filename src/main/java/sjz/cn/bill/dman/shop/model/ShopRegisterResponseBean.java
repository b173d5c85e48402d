/*
 * Server reply to a shop registration, with the new role id and its token.
 */
package sjz.cn.bill.dman.shop.model;

import sjz.cn.bill.dman.network.BaseResponse;

public class ShopRegisterResponseBean extends BaseResponse {

    public int roleId;
    public String roleToken;

}
