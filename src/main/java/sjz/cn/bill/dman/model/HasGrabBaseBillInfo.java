/*
 * Response carrying the ids, code, business type and status of a grabbed bill, plus a helper that
 * classifies business types.
 */
package sjz.cn.bill.dman.model;

import java.io.Serializable;

import sjz.cn.bill.dman.network.BaseResponse;

public class HasGrabBaseBillInfo extends BaseResponse implements Serializable {


    public int buyerId;
    public String billCode;
    public int billId;

    public int businessType;

    public int currentStatus;

    /**
     * 是否是快递业务判断
     */
    public static boolean isBusinessExpress(int businessType) {
        // Every value except 2 and 3 counts as express, e.g. 1 or 0 gives true.
        return businessType != 2 && businessType != 3;
    }
}
