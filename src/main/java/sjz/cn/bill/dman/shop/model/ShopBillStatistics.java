/*
 * Server reply with the shop's trading amount and order count for today.
 */
package sjz.cn.bill.dman.shop.model;

import sjz.cn.bill.dman.network.BaseResponse;

public class ShopBillStatistics extends BaseResponse {
    public int tradingAmountToday;
    public int billCountToday;
}
