/*
 * Reply of the query_wallet call in WalletHttpLoader; every wallet figure, from balance and
 * deposits to today's recharge limit and shared amount, arrives as an int.
 */
package sjz.cn.bill.dman.mywallet.model;

import sjz.cn.bill.dman.network.BaseResponse;

public class MyWallet extends BaseResponse {

    public int balance;
    public int discountCount;
    public int points;
    public int couponCount;
    public int depositAmount;
    public int needRechargeSecurityAmount;
    public int rechargeDepositMaxAmountToday;
    public int rechargedDepositAmountToday;
    public int securityDepositAmount;
    public int deductAmount;
    public int sharedAmount;

}
