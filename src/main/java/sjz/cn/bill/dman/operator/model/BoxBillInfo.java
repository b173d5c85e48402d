/*
 * Holds one bill as the server returns it, both in list pages and in the detail query, with public
 * fields filled from the response. The getters give layouts display text: every missing string
 * becomes an empty one, and name and phone pairs are joined with a space and trimmed.
 */
package sjz.cn.bill.dman.operator.model;

import sjz.cn.bill.dman.network.BaseResponse;

/**
 * 快盆运单：列表中的一项，也是查询运单详情（query_bill_detail_admin）的回复。
 * boxStatus 和 billStatus 是服务器给出的显示文字（UtilOperator 按文字比较）。
 */
public class BoxBillInfo extends BaseResponse {
    public int billId;
    public String creationTime;
    public String expressCode;//快递单号
    public String billStatus;//运单状态文字
    public String expressImageURL;//单据图片

    public String zipCode;
    public String lastZipCode;
    public String boxStatus;//快盆状态文字

    public String sourceUserName;
    public String sourceUserPhoneNumber;
    public String sourceNodalpointName;

    public String targetUserName;
    public String targetUserPhoneNumber;
    public String targetAddress;
    public String targetAddressDetail;

    public String courierName;
    public String courierPhoneNumber;
    public String recycledNodalpointName;//回收网点

    public int traceStatus;//0 可跟踪 1 已关闭跟踪

    public String getCreationTime() {
        return show(creationTime);
    }

    public String getExpressCode() {
        return show(expressCode);
    }

    public String getBillStatus() {
        return show(billStatus);
    }

    public String getZipCode() {
        return show(zipCode);
    }

    public String getLastZipCode() {
        return show(lastZipCode);
    }

    public String getBoxStatus() {
        return show(boxStatus);
    }

    public String getSourceNameAndPhone() {
        return nameAndPhone(sourceUserName, sourceUserPhoneNumber);
    }

    public String getSourceNodalpointName() {
        return show(sourceNodalpointName);
    }

    /**
     * 名字 电话，例如 "张三 13800000000"
     */
    public String getTaregetNameAndPhone() {
        return nameAndPhone(targetUserName, targetUserPhoneNumber);
    }

    public String getTargetAddressInfo() {
        // Address and detail are joined with no separator, so a missing part simply disappears
        // from the result.
        return show(targetAddress) + show(targetAddressDetail);
    }

    public String getCourierNameAndPhone() {
        return nameAndPhone(courierName, courierPhoneNumber);
    }

    /**
     * Trimming drops the joining space when one side is missing: name "张三" with a null phone gives
     * "张三", and both null give an empty string.
     */
    private static String nameAndPhone(String name, String phone) {
        return (show(name) + " " + show(phone)).trim();
    }

    /**
     * Null becomes an empty string so bound text views never receive null.
     */
    private static String show(String s) {
        return s == null ? "" : s;
    }
}
