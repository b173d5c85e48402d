/*
 * Holds one grabbed bill as the app receives it: source and target addresses and contacts, status
 * actions, pricing and node fields, plus nested types for the underlying user bill and for the
 * single bills inside a pack. Most string getters return "" in place of null, so display code can
 * concatenate without null checks. The address-display getters branch on sourceAddressType or
 * targetAddressType and build text from the district-formatted detail (via
 * BillUtils.formatCompleteDetailAddress) plus the raw address and user-input parts. Time getters
 * search actionList by action id, and coordinate getters parse sourceLocation or targetLocation on
 * first read and cache the result in private fields.
 */
package sjz.cn.bill.dman.model;

import java.io.Serializable;
import java.util.List;

import sjz.cn.bill.dman.bill_new.BillUtils;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.zero_deliveryman.model.ActionInfo;

public class HasGrabBillInfoBean extends HasGrabBaseBillInfo {

    /**
     * getBillIds returns this string as-is, or "" when null; nothing in this class splits it on
     * commas.
     */
    public String billIds;// 摘星交运 billId集合, 多个billID以,隔开

    public String sourceAddressDetail;
    public String sourceAddressUserInput;
    public String targetAddressDetail;
    public String targetAddressUserInput;

    public String sourceAddress;//用户填写的详细地址
    public String targetAddress;

    public String sourceContactName;
    public String targetContactName;
    public String sourceContactPhoneNumber;
    public String targetContactPhoneNumber;

    public int pickupType;

    public String creationTime;//创建时间

    public String expressCompanyName;//快递公司姓名

    public int packType;//物品包装类型

    public int distance;

    public int canSwitch2Nodalpoint;//是否可以切换结点

    public int canAcceptByEndNodalpoint;//是否可以派单给末端结点

    public int targetAddressId;

    public int distanceOfPickup;//剩余取货距离

    public int switch2NodalpointId;

    public SourceBillInfo sourceBillInfo;//包含取件标签，服务标签，折叠筐

    /**
     * Read by getSourceAddressDisplay, getSourceAddressDetailDisplay, isUserBill and isPointBill;
     * any value other than 3 or 20 falls into their default branch.
     */
    public int sourceAddressType;//0：用户；3：结点；20：其他

    public int labelId;

    public String latestTime;

    public int mainPrice;//代码配送费

    public int nodalpointBillId;

    public String targetDistrict;

    /**
     * Private cache filled by getTargetLongitude from targetLocation; a value of 0 means not
     * parsed yet.
     */
    private double targetLongitude;

    public String statusName;

    public String sourceDistrict;

    public int expressCompanyId;

    /**
     * getActionTimeById searches this with List.indexOf, so a match depends on ActionInfo.equals
     * accepting an ActionInfo built from only an id; a null list makes every time getter return
     * "".
     */
    public List<ActionInfo> actionList;//包含结点状态，状态名称，所有时间记录，订单操作备注

    public String sourceLocation;
    public int sourceType;

    public int courierBillId;

    public int nodalpointProfit;//结点利润

    public String packageLocationImageURL;//包裹结点图

    public int canDeliverByCourier;

    public int canReceiveBill;

    public int courierProfits;

    public int courierId;

    /**
     * Private caches filled lazily by getSourceLatitude and getSourceLongitude from
     * sourceLocation; 0 means not parsed yet.
     */
    private double sourceLatitude;
    private double sourceLongitude;

    public String operatorUserInfo;

    public int targetAddressType;
    public String targetLocation;

    /**
     * Private cache filled by getTargetLatitude from targetLocation, using the same 0-means-unset
     * rule.
     */
    private double targetLatitude;

    public int nodalpointBillPackId;

    public int packId;
    public List<BillInfo> list;//包裹中的各个订单

    public int deliveryType;//1：送到收件人；其它：送到结点

    public String senderName;
    public String senderPhoneNumber;
    public String receiverName;
    public String receiverPhoneNumber;

    public String nodalpointName;//推荐的交付结点
    public String sourceNodalpointName;
    public String targetNodalpointName;

    public String getNodalpointName() {
        return nodalpointName == null ? "" : nodalpointName;
    }

    /**
     * Any positive value counts as true; 0 and negative values count as false.
     */
    public boolean isCanAcceptByEndNP() {
        return canAcceptByEndNodalpoint > 0;
    }

    /**
     * Same positive-means-true rule, applied to canDeliverByCourier.
     */
    public boolean isCanDeliveryByCourier() {
        return canDeliverByCourier > 0;
    }

    public String getSwitch2NodalpointName() {
        return switch2NodalpointName == null ? "" : switch2NodalpointName;
    }

    public String getSourceContactName() {
        return sourceContactName == null ? "" : sourceContactName;
    }

    public String getSourceContactPhoneNumber() {
        return sourceContactPhoneNumber == null ? "" : sourceContactPhoneNumber;
    }

    public String getSoucrceAddress() {
        return sourceAddress == null ? "" : sourceAddress;
    }

    public String getSourceAddressUserInput() {
        return sourceAddressUserInput == null ? "" : sourceAddressUserInput;
    }

    public String getSourceAddressDetail() {
        return sourceAddressDetail == null ? "" : sourceAddressDetail;
    }

    public String getTargetContactName() {
        return targetContactName == null ? "" : targetContactName;
    }

    public String getTargetContactPhoneNumber() {
        return targetContactPhoneNumber == null ? "" : targetContactPhoneNumber;
    }

    public String getTargetAddress() {
        return targetAddress == null ? "" : targetAddress;
    }

    public String getTargetAddressUserInput() {
        return targetAddressUserInput == null ? "" : targetAddressUserInput;
    }

    public String getTargetAddressDetail() {
        return targetAddressDetail == null ? "" : targetAddressDetail;
    }

    public String switch2NodalpointName;//结束配送时的交付结点

    /**
     * Formats sourceDistrict with sourceAddressDetail through BillUtils and turns a null result
     * into "", so callers can append to it.
     */
    public String getSourceAddressDetailPCA() {//四级地址
        String tmp = BillUtils.formatCompleteDetailAddress(sourceDistrict, sourceAddressDetail);
        return tmp == null ? "" : tmp;
    }

    //包裹取件时及中转结点展示，含用户输入地址，若包含补充信息，需要加上
    public String getSourceCompleteDetailAddress() {
        // Joins three parts with no separator: the district-formatted detail (or "" when BillUtils
        // returns null), then sourceAddress, then sourceAddressUserInput, each null-safe. For
        // example, a formatted detail "A", address "B" and input "C" give "ABC".
        String tmp = BillUtils.formatCompleteDetailAddress(sourceDistrict, sourceAddressDetail);
        String completeAddress;
        if (tmp == null) {
            completeAddress = "";
        } else
            completeAddress = tmp;

        completeAddress += getSoucrceAddress();
        completeAddress += getSourceAddressUserInput();

        return completeAddress;
    }

    public String getTargetAddressDetailPCA() {
        // Target counterpart of getSourceAddressDetailPCA, using targetDistrict and
        // targetAddressDetail.
        String tmp = BillUtils.formatCompleteDetailAddress(targetDistrict, targetAddressDetail);
        return (tmp == null ? "" : tmp);
    }

    public String getTargetCompleteDetailAddress() {
        // Same three-part concatenation as the source version, built from targetDistrict,
        // targetAddressDetail, targetAddress and targetAddressUserInput.
        String tmp = BillUtils.formatCompleteDetailAddress(targetDistrict, targetAddressDetail);
        String completeAddress;
        if (tmp == null) {
            completeAddress = "";
        } else
            completeAddress = tmp;

        completeAddress += getTargetAddress();
        completeAddress += getTargetAddressUserInput();

        return completeAddress;
    }

    public String getSourceAddressDisplay() {
        // Default form: no masked contact name is appended.
        return getSourceAddressDisplay(false);
    }

    //姓名做脱敏处理
    public String getSourceAddressDisplay(boolean secret) {
        // Type 3 (node) shows the contact name in place of an address, type 20 shows only
        // sourceAddress, and every other type shows sourceAddress plus the user input. Only that
        // last branch appends a space and the contact name masked by Utils.setNameSecret, and only
        // when secret is true.
        String address;
        if (sourceAddressType == 3) {//结点
            address = getSourceContactName();
        } else if (sourceAddressType == 20) {
            address = getSoucrceAddress();
        } else {
            address = getSoucrceAddress() + getSourceAddressUserInput();
            if (secret)
                address += (" " + Utils.setNameSecret((getSourceContactName())));
        }

        return address;
    }

    public String getSourceAddressDetailDisplay() {
        // Default form: node sources get the district-formatted detail, not the full concatenated
        // address.
        return getSourceAddressDetailDisplay(false);
    }

    public String getSourceAddressDetailDisplay(boolean needDetail) {
        // needDetail matters only for node sources (type 3), where true picks the full
        // concatenated address and false the district-formatted detail. Type 20 returns the raw
        // sourceAddressDetail with no district prefix, and every other type gets the
        // district-formatted detail.
        String sourceAddressDetailDisplay;
        if (sourceAddressType == 3) {//结点
            if (needDetail)
                sourceAddressDetailDisplay = getSourceCompleteDetailAddress();
            else
                sourceAddressDetailDisplay = getSourceAddressDetailPCA();
        } else if (sourceAddressType == 20) {
            sourceAddressDetailDisplay = getSourceAddressDetail();
        } else
            sourceAddressDetailDisplay = getSourceAddressDetailPCA();

        return sourceAddressDetailDisplay;
    }

    public String getTargetAddressDisplay() {
        // Default form: no masked contact name is appended.
        return getTargetAddressDisplay(false);
    }

    public String getTargetAddressDisplay(boolean secret) {
        // Unlike the source version there is no type-20 branch. Node targets (type 3) show the
        // contact name; any other type shows targetAddress plus the user input, with a space and
        // the masked contact name appended when secret is true.
        String targetAddressDisplay;
        if (targetAddressType == 3) {//结点
            targetAddressDisplay = getTargetContactName();
        } else {
            targetAddressDisplay = getTargetAddress() + getTargetAddressUserInput();
            if (secret)
                targetAddressDisplay += (" " + Utils.setNameSecret((getTargetContactName())));
        }

        return targetAddressDisplay;
    }

    public String getTargetAddressDetailDisplay() {
        // Default form: node targets get the district-formatted detail.
        return getTargetAddressDetailDisplay(false);
    }

    public String getTargetAddressDetailDisplay(boolean needComplete) {
        // needComplete changes the result only for node targets (type 3); every other target type
        // gets the district-formatted detail.
        String targetAddressDetailDisplay;
        if (targetAddressType == 3) {//结点
            if (needComplete)
                targetAddressDetailDisplay = getTargetCompleteDetailAddress();
            else
                targetAddressDetailDisplay = getTargetAddressDetailPCA();
        } else {
            targetAddressDetailDisplay = getTargetAddressDetailPCA();
        }

        return targetAddressDetailDisplay;
    }

    public String getBillIds() {//摘星交接单，多个billId
        return billIds == null ? "" : billIds;
    }

    public String getCreationTime() {
        return creationTime == null ? "" : creationTime;
    }

    public String getCompletePickupTime() {
        // The time getters below each pass a fixed action id to getActionTimeById, so each returns
        // "" when actionList lacks that id.
        return getActionTimeById(5);
    }

    public String getPayedTime() {
        return getActionTimeById(12);
    }

    public String getSendPointTime() {
        return getActionTimeById(9);
    }

    public String getCancelTime() {
        return getActionTimeById(5);
    }

    public String getBeginDeliveTime() {
        return getActionTimeById(20);
    }

    public String getArrivedTime() {
        return getActionTimeById(13);
    }

    public String getReceiveTimeByPoint() {
        return getActionTimeById(19);
    }

    private String getActionTimeById(int id) {
        // Builds a probe ActionInfo from the id and takes the first matching entry found by
        // List.indexOf. It returns that entry's updateTime, or "" when actionList is null or has
        // no match.
        ActionInfo actionInfo = new ActionInfo(id);
        if (actionList != null) {
            int index = actionList.indexOf(actionInfo);
            if (index > -1)
                return actionList.get(index).updateTime;
        }
        return "";
    }

    public double getSourceLatitude() {
        // Lazy read: while the cached value is 0, it parses sourceLocation through
        // BillUtils.getLngOrLat with true and narrows the result to float precision before storing
        // it. A location that parses to 0 is parsed again on every call.
        if (sourceLatitude == 0)
            sourceLatitude = (float) BillUtils.getLngOrLat(sourceLocation, true);

        return sourceLatitude;
    }

    public double getSourceLongitude() {
        // Same lazy parse as getSourceLatitude, passing false to BillUtils.getLngOrLat for the
        // longitude part of sourceLocation.
        if (sourceLongitude == 0)
            sourceLongitude = (float) BillUtils.getLngOrLat(sourceLocation, false);

        return sourceLongitude;
    }

    public double getTargetLatitude() {
        // Same lazy parse, applied to targetLocation with true.
        if (targetLatitude == 0)
            targetLatitude = (float) BillUtils.getLngOrLat(targetLocation, true);
        return targetLatitude;
    }

    public double getTargetLongitude() {
        // Same lazy parse, applied to targetLocation with false.
        if (targetLongitude == 0)
            targetLongitude = (float) BillUtils.getLngOrLat(targetLocation, false);
        return targetLongitude;
    }

    public boolean isUserBill() {
        // Source type 0 is the user case listed on sourceAddressType.
        return sourceAddressType == 0;
    }

    public boolean isPointBill() {
        return sourceAddressType == 3;
    }

    //附加信息里，只表明目标是否是用户，是否是结点，去用户，二维码交付
    public boolean isToReceiverBill() {
        // Checks targetAddressType 1, while isToPointBill checks 3; any other value makes both
        // return false.
        return targetAddressType == 1;
    }

    public boolean isToPointBill() {
        return targetAddressType == 3;
    }

    public boolean isDirectBill() {
        // businessType is not declared in this class, so it comes from HasGrabBaseBillInfo; the
        // classification is left to BillUtils.
        return BillUtils.isDirectType(businessType);
    }

    public boolean isBHbill() {
        return BillUtils.isBeeHiveBill(businessType);
    }

    public boolean isTransitBill() {
        // Returns a constant false for instances of this class.
        return false;
    }

    /** 实体订单，存储在BillInfo的sourceBillInfo
     *
     */
    public class SourceBillInfo implements Serializable {

        /**
         * SourceBillInfo is an inner (non-static) class, so each instance keeps a reference to its
         * enclosing HasGrabBillInfoBean.
         */
        public int pickupType;//取件类型

        public int pickupTimeType;

        public String goodsRemarks;//物品备注

        public int packageType;

        public String expressCode;//快递单号


        public List<Integer> goodsTypeIds;//物品类型id

        public int userBillId;
        public String creationTime;
        public int estimatedPrice;
        public String estimatedDeliveryTime;//最晚送达时间
        public String estimatedPickupTime;//最早取件时间，共同表示一个预计取件和送达时间段
        public String pickupImageURL;//物品图
        public String specsType;//折叠筐快递类型
        public int goodsWeight;
        /**
         * Scanned in list order by the label getters below; each returns the first label whose
         * labelType matches.
         */
        public List<Label> labels;//纸箱标签，气囊标签，mark标签，图文标签
        public String boxImageURL;//fristImage
        public String goodsTypeOther;//用户填写的物品类型
        public String billCode;
        public String goodsImageURL;

        public String goodsImageLocation;
        public String billQRcode;

        public String billLastZipCode;

        /**
         * Returns the first label with labelType 100, or null when labels is null, empty or
         * contains none.
         */
        public Label getTokenLabel() {
            if (labels != null && labels.size() > 0) {
                for (int i = 0; i < labels.size(); i++) {
                    Label label = labels.get(i);
                    if (label.labelType == 100) {
                        return label;
                    }
                }
            }
            return null;
        }

        /**
         * Returns the first label with labelType 1, or null when none is found.
         */
        public Label getBoxLabel() {
            if (labels != null && labels.size() > 0) {
                for (int i = 0; i < labels.size(); i++) {
                    if (labels.get(i).labelType == 1) {
                        return labels.get(i);
                    }
                }
            }
            return null;
        }

        /**
         * Returns the first label with labelType 101, or null when none is found.
         */
        public Label getAirbagLabel() {
            if (labels != null && labels.size() > 0) {
                for (int i = 0; i < labels.size(); i++) {
                    Label label = labels.get(i);
                    if (label.labelType == 101) {
                        return label;
                    }
                }
            }
            return null;
        }

        /**
         * General form of the three fixed-type lookups above; returns null on a null or empty list
         * or when no label has the type.
         */
        public Label getLabelByType(int labelType) {
            if (labels != null && labels.size() > 0) {
                for (int i = 0; i < labels.size(); i++) {
                    if (labels.get(i).labelType == labelType) {
                        return labels.get(i);
                    }
                }
            }
            return null;
        }

        public String getExpressCode() {
            return  expressCode == null ? "" : expressCode;
        }
    }

    /** 包裹中的单个订单 */
    public static class BillInfo implements Serializable {
        /**
         * Static nested class, so instances stand alone without an enclosing bean; it is the
         * element type of the outer list field.
         */
        public int billId;
        public int packId;
        public String billCode;
        public String creationTime;

        public String senderName;
        public String senderPhoneNumber;
        public String receiverName;
        public String receiverPhoneNumber;

        public String sourceProvince;
        public String sourceCity;
        public String sourceArea;
        public String sourceAddress;
        public String sourceAddressDetail;
        public String sourceUserInputAddress;
        public double sourceLatitude;
        public double sourceLongitude;

        public String targetProvince;
        public String targetCity;
        public String targetArea;
        public String targetAddress;
        public String targetAddressDetail;
        public String targetUserInputAddress;
        public double targetLatitude;
        public double targetLongitude;
        public int targetNodePointId;//目标结点

        public List<Integer> goodsTypeIds;//物品类型id
        public String goodsTypeOther;//用户填写的物品类型
        public int goodsWeight;//克
        public int objectWeight;//克
        public String goodsRemarks;
        public String remarks;
        public String goodsImageURL;
        public String goodsImageLocation;
        public String pickupImageURL;//物品图
        public String billQRcode;
        public String billLastZipCode;

        public int packageType;//0：无需快盆
        public int isUseSenderBox;
        public int specsId;
        public String specsType;//快盆规格
        public String boxCode;
        public String lastZipCode;
        public String lockCode;
        public String signCode;//签收码
        public String signLockZipCode;
        public String signLockPwd;
        public List<Label> labels;

        public int pickupTimeType;//1：建议取件时间
        public String estimatedPickupTime;
        public String estimatedDeliveryTime;
        public String rapidPickUpTime;
        public String grabTime;
        public String beginDeliveryTime;
        public String completeDeliveryTime;
        public String latestTime;

        public int price;//分
        public int courierProfit;
        public int compensationAmount;//下单人取消时的补偿

        public String getSignLockZipCode() {
            return signLockZipCode == null ? "" : signLockZipCode;
        }

        public String getSignLockPwd() {
            return signLockPwd == null ? "" : signLockPwd;
        }

        /**
         * Returns the first label whose type is 100, or null when there is none.
         */
        public Label getTokenLabel() {
            if (labels != null) {
                for (Label label : labels) {
                    if (label.labelType == 100) {
                        return label;
                    }
                }
            }
            return null;
        }
    }
}
