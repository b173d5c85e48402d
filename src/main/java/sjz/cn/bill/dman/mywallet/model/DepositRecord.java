/*
 * One deposit or wallet transaction from a server reply, with the amount held as an int and
 * formatted for display on request.
 */
package sjz.cn.bill.dman.mywallet.model;

import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.network.BaseResponse;

public class DepositRecord extends BaseResponse {

    public static final int BUSINESS_TYPE_RECHARGE_SECURITY = 10;
    public static final int BUSINESS_TYPE_WITHDRAW_SECURITY = 11;
    public static final int BUSINESS_TYPE_TIMEOUT_DELIVER = 15;
    public static final int BUSINESS_TYPE_TIMEOU_PICK = 16;

    public static final int BUSINESS_TYPE_RECHARGE = 3;
    public static final int BUSINESS_TYPE_WITHDRAW = 4;

    public String creationTime;
    public int businessType;
    public int currentStatus;
    public int amount;
    public int payType;

    /**
     * Passes the raw int to Utils.changeF2Y and returns its string, so callers never format the
     * number themselves.
     */
    public String getAmount() {
        return Utils.changeF2Y(amount);
    }

    /**
     * Only the four deposit types 10, 11, 15 and 16 get a label; any other type, including 3 and
     * 4, yields an empty string.
     */
    public String getDes() {
        switch (businessType) {
            case BUSINESS_TYPE_RECHARGE_SECURITY:
                return "充值保证金";
            case BUSINESS_TYPE_WITHDRAW_SECURITY:
                return "退还保证金";
            case BUSINESS_TYPE_TIMEOUT_DELIVER:
                return "超时送达处罚";
            case BUSINESS_TYPE_TIMEOU_PICK:
                return "超时取件处罚";
        }
        return "";
    }

    /**
     * Matches type 3 only, so a deposit recharge (type 10) returns false here.
     */
    public boolean isRecharge(){
        return businessType==BUSINESS_TYPE_RECHARGE;
    }
}
