/*
 * Turns the integer business type and bill status codes carried by HasGrabBillInfoBean into the
 * decisions and text the courier screens need. These include which kind of bill it is, which
 * detail activity to open, what status label and button caption to show, and whether an action is
 * available. Business types form three nested groups: isShopBill (30), isDirectType (1 or a shop
 * bill) and isBeeHiveBill (anything not direct). Because a shop bill also counts as direct, shop
 * is tested first wherever the two must be told apart. Most status checks are fixed set-membership
 * tests, several helpers delegate with a fixed business type, and the address helpers add or strip
 * province, city and county text around a detail address.
 */
package sjz.cn.bill.dman.bill_new;

import android.text.TextUtils;

import sjz.cn.bill.dman.bill_new.activity.ActivityBillDetail;
import sjz.cn.bill.dman.bill_new.activity.ActivityBillDetailPoint;
import sjz.cn.bill.dman.bill_new.activity.ActivityBillDetailShop;
import sjz.cn.bill.dman.model.HasGrabBillInfoBean;

public class BillUtils {

    public static boolean isWaitingGrab(int billstatus) {
        return billstatus == 202;
    }

    /**
     * 集合优品和普通同城
     */
    public static boolean isDirectType(int businessType) {
        // Only type 1 or shop type 30 counts as direct. Every other value, including 0 or an
        // unknown code, is therefore treated as beehive by isBeeHiveBill.
        return businessType == 1 || isShopBill(businessType);
    }

    public static boolean isBeeHiveBill(int businessType) {
        return !isDirectType(businessType);
    }

    public static boolean isDataFormatSourceBillInfo(HasGrabBillInfoBean billInfoBean) {
        if (isDirectType(billInfoBean.businessType)) {
            return true;
        }
        // True for every direct bill, and for a beehive bill only when the bean reports
        // isUserBill. billInfoBean must not be null, since its field is read at once.
        return isBeeHiveBill(billInfoBean.businessType) && billInfoBean.isUserBill();
    }

    public static final double getLngOrLat(String mapLng, boolean isLat) {
        double result = 0;
        try {
            // Expects "lng,lat". For "114.5,38.0", isLat true returns 38.0 and false returns
            // 114.5. A null string, a missing comma or a non-numeric part is caught and yields 0
            // instead of an exception.
            String[] res = mapLng.split(",");
            if (isLat) {
                result = Double.valueOf(res[1]);
            } else {
                result = Double.valueOf(res[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String getBuisnessType(HasGrabBillInfoBean billInfoBean) {

        String s;
        // Shop is tested before direct because a shop bill also passes isDirectType, and testing
        // direct first would label it 同城急送.
        if (BillUtils.isShopBill(billInfoBean.businessType))
            s = "商家订单";
        else if (BillUtils.isDirectType(billInfoBean.businessType))
            s = "同城急送";
        else
            s = "普通寄件";
        // Non-shop bills get a suffix from sourceBillInfo.pickupType 1 or 2. For example, type 1
        // with pickupType 2 gives 同城急送/网点自寄. A null sourceBillInfo or any other pickupType adds
        // nothing.
        if (!BillUtils.isShopBill(billInfoBean.businessType))
            if (billInfoBean.sourceBillInfo != null && billInfoBean.sourceBillInfo
                    .pickupType == 1) {
                s += "/上门取件";
            } else if (billInfoBean.sourceBillInfo != null && billInfoBean.sourceBillInfo
                    .pickupType == 2) {
                s += "/网点自寄";
            }
        return s;
    }

    public static String getBusinessTypeTag(int businessType) {
        return isShopBill(businessType) ? "优品" : isDirectType(businessType) ? "同城" : "普通";
    }

    public static final String getBillType(HasGrabBillInfoBean mInfo) {
        // Returns 预 only for sourceAddressType 0 with pickupType 1. Source type 3 gives 网 or 派
        // when the target type is 3 or 1. Every other combination, including source 0 with another
        // pickupType, falls through to the empty string.
        if (mInfo.sourceAddressType == 0) {
            if (mInfo.pickupType == 1)
                return "预";
        } else if (mInfo.sourceAddressType == 3 && mInfo.targetAddressType == 3)
            return "网";
        else if (mInfo.sourceAddressType == 3 && mInfo.targetAddressType == 1)
            return "派";
        return "";
    }

    public static Class getActivityDetailClz(int billtype) {
        // Type 1 keeps this default, shop type 30 gets the shop screen, and every remaining type
        // is beehive and gets the point screen.
        Class clz = ActivityBillDetail.class;
        if (BillUtils.isShopBill(billtype)) {
            clz = ActivityBillDetailShop.class;
        } else if (BillUtils.isBeeHiveBill(billtype)) {
            clz = ActivityBillDetailPoint.class;
        }
        return clz;
    }

    public static boolean isCanSlideFinish(int businessType, int billstatus) {
        // Slide-to-finish is allowed only at status 209 and never for a shop bill.
        return !isShopBill(businessType) && (isDirectType(businessType) || isBeeHiveBill(businessType)) && billstatus == 209;
    }


    public static boolean isBillCanOperationWithHint(int businessType, int billstatus) {
        // Returns true only at status 205, for any business type except shop.
        return !isShopBill(businessType) && billstatus == 205;
    }

    public static boolean isBHP2Point(HasGrabBillInfoBean info) {
        return info.isPointBill() && info.isToPointBill();
    }

    public static boolean isBHP2Recevier(HasGrabBillInfoBean info) {
        return info.isPointBill() && info.isToReceiverBill();
    }

    /**
     * 订单状态描述
     */
    public static String getPackStatusDes(int businessType, int billstatus) {
        return getPackStatusDes(businessType, billstatus, false);
    }

    /**
     * 订单状态描述
     *
     * @param isPointReceived 已装盆状态下是否显示为网点已收件
     */
    public static String getPackStatusDes(int businessType, int billstatus, boolean isPointReceived) {
        String des;
        // Only 205, 206 and 250 depend on the extra arguments. Unknown statuses give an empty
        // string rather than null, so the result can be shown directly.
        switch (billstatus) {
            case 202:
                des = "待处理";
                break;
            case 203:
                des = "待取件";
                break;
            case 204:
                des = "取件中";
                break;
            case 205:
                des = isShopBill(businessType) ? "待送网点" : "等待客户支付";
                break;
            case 206:
                // For 206, a direct non-shop bill reads 待派送 and a beehive bill reads 待装盆. A shop
                // bill, the only case left, reads 已支付.
                des = isDirectType(businessType) && !isShopBill(businessType) ? "待派送"
                        : isBeeHiveBill(businessType) ? "待装盆" : "已支付";
                break;
            case 207:
                des = "中转中";
                break;
            case 208:
                des = "中转完成";
                break;
            case 209:
                des = "派送中";
                break;
            case 210:
                des = "已送达";
                break;
            case 211:
                des = "下单人已取消";
                break;
            case 212:
                des = "神传手已取消";
                break;
            case 213:
                des = "异常";
                break;
            case 218:
                des = "已签收";
                break;
            case 220:
                des = "已送至网点";
                break;
            case 228:
                des = "系统签收";
                break;
            case 229:
                des = "系统取消";
                break;
            case 250:
                des = isPointReceived ? "网点已收件，待派送" : "已装盆";
                break;
            default:
                des = "";
                break;
        }
        return des;
    }

    /**
     * 订单列表按钮文字
     */
    public static String getBillListBtnString(int businessType, int billstatus, boolean isToLoadBox) {
        switch (billstatus) {
            case 202:
                return "确认接单";
            case 203:
                return "开始取件";
            case 204:
                return "继续取件";
            case 205:
                return "待下单人付款";
            case 206:
                // For 206, any direct bill, shop included, gets 开始派送. A beehive bill gets 去装盆 when
                // isToLoadBox is true and 完成装盆 otherwise.
                return isDirectType(businessType) ? "开始派送"
                        : isBeeHiveBill(businessType) ? isToLoadBox ? "去装盆" : "完成装盆"
                        : "送网点";
            case 207:
                return "中转中";
            case 208:
                return "中转完成";
            case 209:
                return isDirectType(businessType) ? "送达" : "送网点中";
            case 210:
                return "扫描证书签收";
            case 211:
            case 212:
            // Statuses 211, 212 and 229 share one caption, matching the three codes isbillCancel
            // accepts. Unlisted statuses such as 250 or 218 return an empty string.
            case 229:
                return "已取消";
            case 213:
                return "异常";
            default:
                return "";
        }
    }

    /**
     * 订单取消
     */
    public static boolean isbillCancel(int billstatus) {
        return billstatus == 212 || billstatus == 211 || billstatus == 229;
    }

    /**
     * 配送中及之后
     */
    public static boolean isDeliveringAfter(int billstatus) {
        return billstatus == 209 || billstatus == 210
                || billstatus == 218
                || billstatus == 228;
    }

    /**
     * 【急送】订单完成
     */
    public static boolean isDBillFinish(int billstatus) {
        // Counts 208 as finished alongside the delivered and signed codes 210, 218 and 228.
        return billstatus == 218 || billstatus == 210
                || billstatus == 208 || billstatus == 228;
    }

    public static boolean isBtnOperateBH(int status) {
        // Beehive buttons use this explicit whitelist. For example, 250 and 210 return false, so
        // the button is hidden after loading or arrival.
        return status == 202 || status == 203 || status == 204
                || status == 205 || status == 206 || status == 209;
    }

    /**
     * 操作按钮是否可见
     * 【1】优品：订单完成、取消或派送中时按钮消失
     * 【2】其它同城急送：订单完成或取消时按钮消失
     */
    public static boolean isBtnOperateVisible(int businessType, int billstatus) {
        if (isDirectType(businessType)) {
            // Shop bills hide the button while 209 as well. Other direct bills hide it only once
            // finished or cancelled, so a type-1 bill at 209 keeps its button.
            return isShopBill(businessType)
                    ? !(isDBillFinish(billstatus) || isbillCancel(billstatus) || billstatus == 209) : !(isDBillFinish(billstatus) || isbillCancel(billstatus));
        } else {
            return isBtnOperateBH(billstatus);
        }

    }

    /**
     * 是否处于取件完成之前
     */
    public static boolean isPickupFinishBefore(int billstatus) {
        return !isPickupFinished(billstatus);
    }

    /**
     * 是否已经支付
     */
    public static boolean isHasPayed(int businessType, int billstatus) {
        // Shop bills count as paid at every status. Other bills count as unpaid at 202 to 205, and
        // beehive bills also at 250. For example, type 1 at 250 is paid, but a beehive type at 250
        // is not.
        return isShopBill(businessType) || !(billstatus == 202 || billstatus == 203
                || billstatus == 204 || billstatus == 205 || (isBeeHiveBill
                (businessType) && billstatus == 250));
    }

    /**
     * 完善收寄件地址
     */
    public static final String formatCompleteDetailAddress(String sourceShortProvince, String sourceShortCity, String sourceCounty, String
            sourceDetailAddress) {
        // All four parts must be non-empty, or the detail is returned unchanged. Province "P",
        // city "C", county "K" and detail "Road 1" give "PCKRoad 1". When the province equals the
        // city the prefix is "CK", and when the city equals the county it collapses to "K"
        // regardless of the province.
        if (!TextUtils.isEmpty(sourceShortProvince) && !TextUtils.isEmpty(sourceShortCity) && !TextUtils.isEmpty
                (sourceCounty) && !TextUtils.isEmpty(sourceDetailAddress)) {
            String sheng = sourceShortProvince + sourceShortCity + sourceCounty;

            if (sourceShortProvince.equals(sourceShortCity)) {
                sheng = sourceShortCity + sourceCounty;
            }
            if (sourceShortCity.equals(sourceCounty))
                sheng = sourceCounty;

            // The prefix is added only when the detail does not already start with it, so calling
            // this twice does not double it.
            if (!sourceDetailAddress.startsWith(sheng)) {
                sourceDetailAddress = sheng + sourceDetailAddress;
            }
        }
        return sourceDetailAddress;
    }

    public static final String formatCompleteDetailAddress(String provicecityaddress, String detailAddress) {
        String[] pca;
        // The split uses an escaped dot because split takes a regex. Anything other than exactly
        // three parts, such as "P.C", returns detailAddress unchanged.
        if (!TextUtils.isEmpty(provicecityaddress) && provicecityaddress.contains(".")) {
            pca = provicecityaddress.split("\\.");
            if (pca.length == 3)
                return formatCompleteDetailAddress(pca[0], pca[1], pca[2], detailAddress);
            else
                return detailAddress;
        } else {
            return detailAddress;
        }
    }

    /**
     * 处理Shop的
     */
    public static final String formatShopSrcAddress(String provicecityaddress, String detailAddress) {
        String pca;
        if (!TextUtils.isEmpty(provicecityaddress) && provicecityaddress.contains(".")) {
            // Removing the dots turns "P.C.K" into "PCK". String.replace then removes every
            // occurrence of that text, not only the leading one.
            pca = provicecityaddress.replaceAll("\\.", "");

            if (!TextUtils.isEmpty(detailAddress) && detailAddress.startsWith(pca)) {
                detailAddress = detailAddress.replace(pca, "");
            }
        }

        return detailAddress;
    }

    /**
     * 删除地址中得pca部分
     *
     * @return xx小区 xx楼 xx栋
     */
    public static final String formatDetailDeletePCA(String provice, String city, String country, String detailAddress) {
        String pca = "";
        if (null != provice) pca += provice;
        if (null != city) pca += city;
        if (null != country) pca = country;

        if (null != detailAddress) {
            // indexOf finds the first occurrence anywhere in the text, and everything before it is
            // dropped along with it. A null detailAddress is returned as null.
            int index = detailAddress.indexOf(pca);

            if (index > -1) {
                int n = index + pca.length();
                detailAddress = detailAddress.substring(n);
            }
        }
        return detailAddress;
    }

    /**
     * 是否需要快盆
     */
    public static boolean isNeedBox(HasGrabBillInfoBean info) {
        // Requires a user bill whose sourceBillInfo is present with packageType 1. A missing
        // sourceBillInfo yields false rather than an exception.
        return info.isUserBill() && info.sourceBillInfo != null && info.sourceBillInfo.packageType == 1;
    }

    /**
     * 是否为用户订单
     */
    public static boolean isDirectDoorBill(HasGrabBillInfoBean info) {
        if (info.isUserBill()) {
            return true;
        }
        return false;
    }

    /**
     * 包装信息
     */
    public static String getPackageInfo(HasGrabBillInfoBean info) {
        return isNeedBox(info) ? "使用快盆" : "无需快盆";
    }

    public static String getSampleImage4BH() {
        return "https://static.example/image/business/KpPackExample.png";
    }

    /**
     * 【急送】签收
     */
    public static boolean isBillSigned(int billstatus) {
        return billstatus == 228 || billstatus == 218;
    }

    public static boolean isDeliveryEndPoint(int billstatus) {
        return billstatus == 32;
    }

    public static boolean isShopBill(int boundType) {
        return boundType == 30;
    }


    /**
     * 状态值
     */

    public static boolean isLoadBoxFinsih(int billstatus) {
        return billstatus == 250;
    }

    /**
     * Accepts 202 through 206, which is the beehive whitelist of isBtnOperateBH without 209.
     */
    public static boolean isBillCanOperation(int billstatus) {
        return billstatus == 202 || billstatus == 203
                || billstatus == 204 || billstatus == 205 || billstatus == 206;
    }

    //已取件
    public static boolean isPickupFinished(int billstatus) {
        // Any status outside 202 to 204 counts as picked up, including cancelled or unknown codes.
        return billstatus != 202 && billstatus != 203
                && billstatus != 204;
    }


    /**=====蜂巢======*/
    public static boolean isBHbillWaitReceiveByPoint(int billstatus) {
        return billstatus == 209;
    }

    public static boolean isBHbillSendArrived(int billstatus) {
        return billstatus == 210;
    }

    public static boolean isBHPickupProcessFinish(int businessType, int billstatus) {
        // Both checks read only billstatus. The intersection leaves 220 and 208, because
        // isBHpickBill rejects 250, 218 and 228.
        return isBHpickBill(billstatus) && isBHbillFinish(billstatus);
    }

    public static boolean isBHpickBill(int billstatus) {
        return !(billstatus == 250 || billstatus == 210 || billstatus == 218 ||
                billstatus == 228);
    }

    public static boolean isBHbillFinish(int billstatus) {
        return billstatus == 250 || billstatus == 220 || billstatus == 218 || billstatus == 228 || billstatus == 208;
    }

    //不含已装盆状态
    public static boolean isBHbillFinishWithoutLoadbox(int billstatus) {
        return billstatus == 220 || billstatus == 218 || billstatus == 228 || billstatus == 208;
    }

    public static boolean isBHbillFinishOrCancel(int billstatus) {
        return isBHbillFinish(billstatus) || isbillCancel(billstatus);
    }

    public static boolean isCanCancel(HasGrabBillInfoBean info) {
        //除了商家订单、已支付
        return !(BillUtils.isHasPayed(info.businessType, info.currentStatus)) && info.isUserBill();
    }

    public static boolean isBHShowBox(int billstatus) {
        // Hidden at 202, 203, 204, 205 and 211, and shown for every other status, unknown ones
        // included.
        return !(billstatus == 205 || billstatus == 203
                || billstatus == 204 || billstatus == 211 || billstatus == 202);
    }

    public static boolean isBHShowAb(int billstatus) {
        return !(billstatus == 204
                || billstatus == 202);
    }

    public static boolean isBHShowExpressFee(int billstatus) {
        return false;
    }

    public static boolean isBHScanBox(int billstatus) {
        // Box scanning is limited to 206. isBHScanAirbag accepts that status and 204 as well.
        return billstatus == 206;
    }

    public static boolean isBHScanAirbag(int billstatus) {
        return billstatus == 204 || billstatus == 206;
    }

    public static boolean isPickuping(int billstatus) {
        return billstatus == 204;
    }

    /**
     * 直邮：配送类型 1 直接送到收件人
     */
    public static boolean isDirectDeliveryType(int deliveryType) {
        return deliveryType == 1;
    }

    /**=====蜂巢包裹（旧列表）======*/
    public static String getBeeHivePackStatusDes(int billstatus) {
        // Type 2 is neither 1 nor 30, so it takes the beehive branches of the shared method. For
        // example, 206 gives 待装盆.
        return getPackStatusDes(2, billstatus);
    }

    public static String getBeeHiveBillListBtnString(int billstatus) {
        // Passes isToLoadBox as true, so status 206 captions as 去装盆 and never as 完成装盆.
        return getBillListBtnString(2, billstatus, true);
    }

    public static boolean isBHBtnOperateVisible(int billstatus) {
        return isBtnOperateBH(billstatus);
    }

    public static boolean isBHbillCanOperation(int billstatus) {
        return isBillCanOperation(billstatus);
    }

    public static boolean isBHbillCancel(int billstatus) {
        return isbillCancel(billstatus);
    }

    /**
     * 刚完成取件（205 等待客户支付），按钮显示为不可用样式
     */
    public static boolean isCurStatusPickupFinished(int billstatus) {
        return billstatus == 205;
    }
}
