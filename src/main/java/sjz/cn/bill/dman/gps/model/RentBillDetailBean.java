/*
 * Response model for a rental bill detail query, adding the bill, its attached labels and its
 * action history to BaseResponse. RentBillInfo carries parties, prices, addresses and the label
 * counts the bill needs. RentLabel describes one attached box or GPS label with holder, status,
 * power and prices. getRentLabelById finds a label by id, and the address getters join map detail,
 * address and user input, turning null text into "".
 */
package sjz.cn.bill.dman.gps.model;

import java.io.Serializable;
import java.util.List;

import sjz.cn.bill.dman.network.BaseResponse;

public class RentBillDetailBean extends BaseResponse{
    public RentBillInfo billInfo;
    public int mine;//YES/NO 1/0 判断gps是否在我名下
    public int currentObjectType;
    public int currentObjectId;
    public int businessType;//  1 租赁开箱单   2 租赁GPS  3 其它

    public int minPowerWhenUsing;
    public List<RentLabel> labels;

    public List<RentAction> actions;

    /**
     * Stays -1 unless a value is assigned, so an unset value can be told apart from 0 or 1.
     */
    public int received = -1;

    /**
     * Linear scan that returns the first label whose labelId matches, so with duplicate ids the
     * earliest wins; a null list, an empty list or no match gives null.
     */
    public RentLabel getRentLabelById(int labelId){
        if (labels != null && labels.size() > 0){
            for (int i = 0; i < labels.size(); i++){
                RentLabel label = labels.get(i);
                if (label.labelId == labelId){
                    return label;
                }
            }
        }
        return null;
    }

    public static class RentBillInfo implements Serializable{

        public int billId;
        public int renterId;
        public String renterName;
        public String renterPhoneNumber;
        public String nodalpointName;

        public String receiverName;
        public String receiverPhoneNumber;

        public String expressCode;
        public int price;
        public int priceRealPay;
        public String feeTypeName;

        public String creationTime;
        public int currentStatus;

        public int delivered;//是否已确认/揽件 0:未确认 1:已确认
        public String sourceAddress;
        public String sourceAddressDetail;//地图详细地址
        public String targetAddress;
        public String targetAddressDetail;

        /**
         * Public and assignable to null despite the "" default, so reads go through the getter,
         * which gives "" for null.
         */
        public String sourceAddressUserInput = "";
        public String getSourceAddressUserInput(){
            if (sourceAddressUserInput == null){
                return "";
            }
            return sourceAddressUserInput;
        }

        public String targetAddressUserInput = "";
        public String getTargetAddressUserInput(){
            if (targetAddressUserInput == null){
                return "";
            }
            return targetAddressUserInput;
        }

        /**
         * Joins map detail, address and user input with no separator, treating a null detail or
         * null input as ""; e.g. detail "A", address "B" and input null give "AB".
         */
        public String getSourceCompleteAddress(){
            String sourceAddressDetail1 = sourceAddressDetail;
            if (sourceAddressDetail1 == null){
                sourceAddressDetail1 = "";
            }
            return sourceAddressDetail1 + sourceAddress + getSourceAddressUserInput();
        }

        /**
         * Same joining as getSourceCompleteAddress, on the target fields.
         */
        public String getTargetCompleteAddress(){
            String targetAddressDetail1 = targetAddressDetail;
            if (targetAddressDetail1 == null){
                targetAddressDetail1 = "";
            }
            return targetAddressDetail1 + targetAddress + getTargetAddressUserInput();
        }

        public String billCode;
        public String boxImageURL;
        public String goodsImageURL;

        public List<RentNeedLabel> labels;//GPS租赁单时有效
        public String billZipCode;
        public String billLastZipCode;

        public int confirmedUserId;
        public String confirmedUserInfo;//揽收用户信息(寄件人)
        /**
         * Gives "" in place of null so the text can be shown directly.
         */
        public String getConfirmedUserInfo(){
            if (confirmedUserInfo == null){
                return "";
            } else {
                return confirmedUserInfo;
            }
        }
    }

    public static class RentAction implements Serializable{
        public int action;
        public String actionName;
        public String actionDetail;
        public String location;
        public String updateTime;
    }

    /**
     * One specification and count that a GPS rental bill needs; GpsUtils.checkScanList compares
     * scanned RentLabels against these counts per specsType.
     */
    public static class RentNeedLabel implements Serializable{
        public String specsType;
        public int count;
        public int labelType;//GPS:12 盒子:1
    }

    /**
     * GpsUtils reads mine, currentStatus, labelType, currentRoleId and currentUserId to decide
     * whether this label can be received or recycled.
     */
    public static class RentLabel implements Serializable {
        public int labelId;
        public int labelType;//分为盒子、gps两种
        public int specsId;

        public String code;//配对码
        public String zipCode;
        public String lastZipCode;//历史租赁过的GPS:上一件快递的zipCode

        public int currentUserId;//当前持有人用户id
        public int currentRoleId;
        public String currentUserInfo;//name phone companyName

        public int currentStatus;//使用状态
        public String statusName;//状态名：使用中 充电中  异常  无信号
        public int mine;//YES/NO 1/0 判断gps是否在我名下

        public int gpsIsOnline;//在线状态 0:离线 1:在线
        public String latestHeartbeatTime;//最后一次在线时间
        public int leftPower;//剩余电量
        public String chargeStatus;//充电状态：充电中、充电停止、未充电
        public int minPowerWhenUsing;//临界电量，当前 leftPower 小于 minPowerWhenUsing 时显示红色，其余显示绿色
        public int buyerId;//买家id


        public int uploadLocationTimeInterval;
        public int uploadLocationFrenquency;
        public String specsType;
        public String regionLevelName;

        public int rentPrice;//租赁单价
        public int rentPriceRealPay;//租赁实付款
        public int depositPrice;//押金


        public String currentLocation;
        public int enterpriseId;

        public int specsWeight;
    }
}
