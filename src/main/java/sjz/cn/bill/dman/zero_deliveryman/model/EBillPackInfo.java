/*
 * Delivery pack response carrying pack ids, status codes, profit, detail entries and action
 * records. The time getters pull action update times out of actionList by action id through one
 * private lookup, which returns an empty string when the list is null or the id is absent. The
 * nested detail class null-guards its address strings, finds labels by labelType, lazily parses
 * coordinates from location strings and joins formatted address text. isCurNodalpoint compares
 * nodalpointId with the current user's post id from LocalConfig.
 */
package sjz.cn.bill.dman.zero_deliveryman.model;

import java.io.Serializable;
import java.util.List;

import sjz.cn.bill.dman.bill_new.BillUtils;
import sjz.cn.bill.dman.common.LocalConfig;
import sjz.cn.bill.dman.model.Label;
import sjz.cn.bill.dman.network.BaseResponse;

public class EBillPackInfo extends BaseResponse implements Serializable {

    public int nodalpointBillPackId;
    public int nodalpointId; // 配送包的当前网点id
    public int businessType;
    public int currentStatus;
    public int nodalpointProfit;//网点佣金
    public int nodalpointBillId;//包id
    public String creationTime;//创建时间
    public int nodalpointBillPackStatus;


    /**
     * Default for maxDeliveryDistance; the public field holds 2000 until something assigns it.
     */
    private final int MAX_DISTANCE_COMPLETE_DELIVERY_DEF = 2000;
    public int maxDeliveryDistance = MAX_DISTANCE_COMPLETE_DELIVERY_DEF;

    //是否可以到配送员处取件
    public boolean isCanArriveByCourier() {
        // Only status codes 500 and 520 return true; every other value, including the default 0,
        // returns false.
        return nodalpointBillPackStatus == 500 || nodalpointBillPackStatus == 520;
    }

    public boolean isCurNodalpoint() {
        // Reads the user info from LocalConfig on every call, so the result follows whatever user
        // is stored at that moment.
        return LocalConfig.getUserInfo().getCurPostId() == nodalpointId;
    }

    public String getCreationTime() {
        return creationTime == null ? "" : creationTime;
    }

    public String getReceiveTimeFromCourier() {
        // Action id 8; the result is the matching entry's updateTime, which may itself be null if
        // that entry has none.
        return getActionTimeById(8);
    }

    public String getPackTime() {
        // Same lookup with action id 42.
        return getActionTimeById(42);
    }

    public String getReceiveTimeFromPoint() {
        // Uses action id 19, the same id as getReceiveTimeByPoint, so both return the same text.
        return getActionTimeById(19);
    }

    public String getReceiveTimeByPoint() {
        return getActionTimeById(19);
    }

    // 按动作id在动作列表中查找其更新时间，找不到返回空串
    private String getActionTimeById(int actionId) {
        // The probe carries only actionId, and indexOf relies on ActionInfo.equals comparing ids
        // alone, so the first stored entry with, say, id 19 is found whatever its other fields.
        ActionInfo info = new ActionInfo(actionId);
        if (actionList != null) {
            int index = actionList.indexOf(info);
            if (index > -1) {
                // Returns the stored updateTime as it is, so a matching entry with no time yields
                // null, not an empty string.
                return actionList.get(index).updateTime;
            }
        }
        return "";
    }

    public List<EBillDetailInfo> list;

    public List<ActionInfo> actionList;

    /**
     * Non-static inner class, so each instance holds a reference to an enclosing EBillPackInfo,
     * and serializing a detail entry also serializes that enclosing object.
     */
    public class EBillDetailInfo implements Serializable {
        public String billCode;
        public int billId;
        public String billLastZipCode;
        public String billQRcode;
        public int senderId;
        public String creationTime;
        public String sourceAddress;
        public String pickupImageURL;//转单取货照
        public String boxImageURL;//箱子图
        public String goodsRemarks;
        public int currentStatus;//当前状态
        /**
         * Package-private with no accessor; here only the three label finders below read it.
         */
        List<Label> labels;
        public String sourceAddressDetail;
        public String sourceAddressUserInput;
        public String sourceDistrict;
        public String sourceLocation; // 经纬度，逗号分隔
        public String targetLocation; //本段终点的坐标点
        public String targetDistrict;
        /**
         * Cached values in which 0 means not yet parsed; the matching getter fills them from the
         * location strings on first use.
         */
        private float targetLatitude;//本段终点纬度
        private float targetLongitude;
        private float sourceLatitude;//本段起点纬度
        private float sourceLongitude;

        public String sourceContactPhoneNumber;
        public String sourceContactName;
        public String targetContactPhoneNumber;
        public String targetContactName;
        public String targetAddressDetail;

        public String senderName;//寄件人
        public String senderPhoneNumber;
        public String receiverName;//收件人
        public String receiverPhoneNumber;
        public String sourceProvince;
        public String sourceCity;
        public String sourceArea;
        public String targetProvince;
        public String targetCity;
        public String targetArea;
        public String customsLockPath1;//关锁照片

        // labelType：100为计步骨摇，1为箱子，101为安全气袋
        public Label getTokenLabel() {
            // Returns the first label whose labelType is 100, scanning in list order; a null or
            // empty list, or a list with no match, gives null.
            if (null != labels && labels.size() > 0) {
                for (int i = 0; i < labels.size(); i++) {
                    Label label = labels.get(i);
                    if (label.labelType == 100) {
                        return label;
                    }
                }
            }
            return null;
        }

        public Label getBoxLabel() {
            if (null != labels && labels.size() > 0) {
                for (int i = 0; i < labels.size(); i++) {
                    Label label = labels.get(i);
                    // Same scan as getTokenLabel, but for labelType 1; later labels of that type
                    // are never returned.
                    if (label.labelType == 1) {
                        return label;
                    }
                }
            }
            return null;
        }

        public Label getAirbagLabel() {
            if (null != labels && labels.size() > 0) {
                for (int i = 0; i < labels.size(); i++) {
                    Label label = labels.get(i);
                    if (label.labelType == 101) {
                        return label;
                    }
                }
            }
            return null;
        }

        public String getCreationTime() {
            return creationTime == null ? "" : creationTime;
        }

        public String getSourceAddress() {
            return sourceAddress == null ? "" : sourceAddress;
        }

        public String getSourceAddressDetail() {
            return sourceAddressDetail == null ? "" : sourceAddressDetail;
        }

        public String getSourceAddressUserInput() {
            return sourceAddressUserInput == null ? "" : sourceAddressUserInput;
        }

        public String getTargetAddress() {
            return targetAddress == null ? "" : targetAddress;
        }

        public String getTargetAddressDetail() {
            return targetAddressDetail == null ? "" : targetAddressDetail;
        }

        public String getTargetAddressUserInput() {
            return targetAddressUserInput == null ? "" : targetAddressUserInput;
        }


        public int deliveryType;
        public String targetAddress;//完整目的地址
        public int targetAddressId;//目的地id
        public String targetAddressUserInput;//用户输入地址

        public int estimatedPrice;//预计价格
        public int payedPrice;//已支付价格

        public String goodsImageURL;//商品图片
        public String goodsTypeOther;//填写货物名称时，单独存储
        public List<String> goodsType;//货物类别、名称
        public List<Integer> goodsTypeIds;//货物类别id
        public int goodsWeight;  //货物重量
        public String goodsImageLocation;
        public int platformType;//订单平台类型
        public int packageType;//包装类型
        public int pickupType;
        public String specsType;


        public double getSourceLatitude() {
            // Zero doubles as the unparsed marker, so a location that truly parses to 0 is parsed
            // again on every call. BillUtils.getLngOrLat gets true in the latitude getters and
            // false in the longitude ones, and the result is narrowed to float before caching, so
            // the returned double has float precision.
            if (sourceLatitude == 0) {
                sourceLatitude = (float) BillUtils.getLngOrLat(sourceLocation, true);
            }
            return sourceLatitude;
        }

        public double getSourceLongitude() {
            if (sourceLongitude == 0) {
                sourceLongitude = (float) BillUtils.getLngOrLat(sourceLocation, false);
            }
            return sourceLongitude;
        }

        public double getTargetLatitude() {
            if (targetLatitude == 0) {
                targetLatitude = (float) BillUtils.getLngOrLat(targetLocation, true);
            }
            return targetLatitude;
        }

        public double getTargetLongitude() {
            // Same lazy pattern on targetLocation, with false for longitude.
            if (targetLongitude == 0) {
                targetLongitude = (float) BillUtils.getLngOrLat(targetLocation, false);
            }
            return targetLongitude;
        }

        /**
         * Starts with the district-and-detail text from BillUtils when it is non-null, then
         * appends sourceAddress and sourceAddressUserInput through their null-safe getters. If the
         * formatter returns "F", sourceAddress is "A" and the user input is null, the result is
         * "FA"; if the formatter returns null, the result starts with "A".
         */
        public String getSourceCompleteDetailAddress() {
            String addressDetail = "";
            // 格式化下地址
            String completeDetailAddress = BillUtils.formatCompleteDetailAddress(
                    sourceDistrict, sourceAddressDetail);
            if (completeDetailAddress != null) {
                addressDetail += completeDetailAddress;
            }

            // 附加地址
            addressDetail += getSourceAddress() + getSourceAddressUserInput();

            return addressDetail;
        }

        public String getTargetCompleteDetailAddress() {
            String addressDetail = "";
            // 格式化下地址
            String completeDetailAddress = BillUtils.formatCompleteDetailAddress(
                    targetDistrict, targetAddressDetail);
            if (completeDetailAddress != null) {
                addressDetail += completeDetailAddress;
            }

            // 附加地址
            addressDetail += getTargetAddress() + getTargetAddressUserInput();

            return addressDetail;
        }
    }


}
