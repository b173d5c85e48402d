/*
 * Reply of query_invited_amount, carrying total and available amounts as ints.
 */
package sjz.cn.bill.dman.mywallet.model;

import sjz.cn.bill.dman.network.BaseResponse;

public class ShareMoneyBean extends BaseResponse {

    public int totalAmount;
    public int availableAmount;
}
