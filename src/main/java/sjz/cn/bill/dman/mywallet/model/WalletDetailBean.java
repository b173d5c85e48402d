/*
 * Serializable data holder for a wallet summary, with the counts and amounts kept as int fields.
 */
package sjz.cn.bill.dman.mywallet.model;

import java.io.Serializable;

public class WalletDetailBean implements Serializable {

    public int balance;
    public int couponCount;
    public int depositAmount;
    public int discountCount;
    public int points;
    public int rechargeDepositMaxAmountToday;
    public int rechargedDepositAmountToday;
    public int securityDepositAmount;
    public int sharedAmount;

}
