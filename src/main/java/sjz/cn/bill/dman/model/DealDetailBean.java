/*
 * Serializable record of one payment entry: its id, amount, payment type code and time, plus a
 * nested description of addresses, contacts, goods and remuneration type. The getters turn the
 * description into display strings. The address and express-code getters return "" when the
 * description or the needed field is missing. Entries are equal when their paymentRecordId
 * matches.
 */
package sjz.cn.bill.dman.model;

import android.text.TextUtils;

import java.io.Serializable;

public class DealDetailBean implements Serializable {
    // paymentType
    public static final int DEAL_PAYTYPE_WITHDRAW = 0;// 提现
    public static final int DEAL_PAYTYPE_STANDARD_SERVICE = 1;
    public static final int DEAL_PAYTYPE_RECYCLEBOX = 2;// 回收箱子
    public static final int DEAL_PAYTYPE_FSBOX_PROFIT = 5;
    public static final int DEAL_PAYTYPE_IMMEDIATE_SERVICE = 4;
    public static final int DEAL_PAYTYPE_CANCEL_BILL = 6;
    public static final int DEAL_PAYTYPE_PAY_FOR_BILL = 7;
    public static final int DEAL_PAYTYPE_CONFIRM_BOX = 8;// 确认箱子
    public static final int DEAL_PAYTYPE_RECVOER_BOX_POINT = 9;
    public static final int DEAL_PAYTYPE_RECVOER_BOX_USER = 10;
    public static final int DEAL_PAYTYPE_SHARE_PLACEORDER = 11;// 分享下单奖励
    public static final int DEAL_PAYTYPE_DELIVERY_TIMEOUT = 15;// 超时派送
    public static final int DEAL_PAYTYPE_PICKUP_TIMEOUT = 16;// 延时揽件
    public static final int DEAL_PAYTYPE_DELIVERY_FINISH_SUBSIDY = 17;// 配送成功奖励
    public static final int DEAL_PAYTYPE_SHARE_DELIVERY = 22;// 分享跑腿收益
    public static final int DEAL_PAYTYPE_CONFIRM_BOX_USER = 30;
    public static final int DEAL_PAYTYPE_CONFIRM_BOX_USER_EXTRA = 31;
    public static final int DEAL_PAYTYPE_CONFIRM_BOX_USER_SUPER = 32;
    public static final int DEAL_PAYTYPE_RECVOER_BOX_POINT_USER = 35;
    public static final int DEAL_PAYTYPE_SUPPLIER_PROFIT = 50;// 供应商受益

    public static final int DEAL_PAYTYPE_NP_RECEIVE_BILL = 80;
    public static final int DEAL_PAYTYPE_NP_LOAD_BOX = 82;

    // 分享类型
    public static final int SHARE_PAYTYPE_REGISTER = 1;// 注册
    public static final int SHARE_PAYTYPE_INVITE_PLACEORDER = 2;// 邀请下单
    public static final int SHARE_PAYTYPE_INVITE_DELIVERY = 3;// 邀请配送
    public static final int SHARE_PAYTYPE_WITHDRAW = 20;

    public int paymentRecordId = 0;
    public int amount = 0;
    public int paymentType = 0;

    public String creationTime = "";
    /**
     * May be null; getDescription and the string getters check it before use.
     */
    public Des description;

    public Des getDescription() {
        // When description is null, a fresh empty Des is returned without being stored, so changes
        // made to it are not kept on this bean.
        return description == null ? new Des() : description;
    }

    public String getSourceAddress() {
        if (description != null) {
            // Address type 3 shows the contact name instead of an address.
            if (description.sourceAddressType == 3) {
                return description.sourceContactName != null ? description.sourceContactName : "";
            } else {
                if (description.sourceAddress != null) {
                    // The user-entered part is appended with no separator, e.g. "X路" and "8号" give
                    // "X路8号". A null sourceAddress gives "" even when the user part is set.
                    String address = description.sourceAddress;
                    if (description.sourceAddressUserInput != null)
                        address += description.sourceAddressUserInput;
                    return address;
                }
            }
        }
        return "";
    }

    public String getTargetAddress() {
        if (description != null) {
            // Applies the same rules as getSourceAddress to the target fields.
            if (description.targetAddressType == 3) {
                return description.targetContactName != null ? description.targetContactName : "";
            } else {
                if (description.targetAddress != null) {
                    String address = description.targetAddress;
                    if (description.targetAddressUserInput != null)
                        address += description.targetAddressUserInput;
                    return address;
                }
            }
        }

        return "";
    }

    public String getType() {
        // Returns "" when there is no description, "其他" when the type name is empty, and the name
        // otherwise.
        return description != null ? (TextUtils.isEmpty(description.remunerateTypeName) ? "其他" : description.remunerateTypeName) : "";
    }

    public String getExpressCode() {
        return description != null && !TextUtils.isEmpty(description.expressCode) ? description.expressCode : "";
    }

    public String getLabelHint() {
        // The hint for an entry is its creation time string.
        return creationTime;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof DealDetailBean)) return false;
        DealDetailBean that = (DealDetailBean) obj;
        // Only paymentRecordId counts; all other fields are ignored.
        if (this.paymentRecordId != that.paymentRecordId) return false;
        return true;
    }

    /**
     * Non-static inner class, so each instance carries a reference to its DealDetailBean and is
     * serialized along with it.
     */
    public class Des implements Serializable {
        public int sourceAddressType;
        public String sourceAddress;
        public String sourceAddressUserInput;
        public String sourceAddressDetail;
        public int goodsCount;
        public int targetAddressType;
        public String targetAddress;
        public String targetAddressUserInput;
        public String targetAddressDetail;
        public String sourceContactName;
        public String targetContactName;
        public String sourceUserInputAddress;
        public String targetUserInputAddress;

        /**
         * Unlike the fields above, these default to empty strings.
         */
        public String address = "";
        public String addressDetail = "";
        public String userInputAddress = "";
        public String changeDescribe = "";// 改址描述
        public String lastZipCode = "";
        public String phoneNumber = "";//返回的手机号码

        public String remunerateTypeName = "";//酬金类型
        public String goodsName = "";//物品名
        public String goodsUnitTotal = "";//件数
        public String expressCode = "";//快递单号

    }
}
