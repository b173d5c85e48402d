/*
 * Bound-account reply whose list items are AccountBean, plus available amount and poundage.
 */
package sjz.cn.bill.dman.mywallet.model;

import sjz.cn.bill.dman.network.BaseListResponse;

public class WithdrawAmount extends BaseListResponse<AccountBean> {

    public int availableAmount;
    public int poundage;
}
