/*
 * Static helpers for the GPS and box rental screens. They turn label fields into colors and status
 * texts, decide whether a label may be received or recycled, and check scanned labels against a
 * bill's needed counts. The decisions build on each other: checkIsCanReceiveGps combines isMineGps
 * and isFreeGps, and checkIsCanRecycle picks the GPS or box status rule by labelType. The S_KEY
 * strings and GPS_FROM codes are shared keys and entry-way values.
 */
package sjz.cn.bill.dman.gps.utils;

import android.graphics.Color;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map.Entry;
import java.util.Set;

import sjz.cn.bill.dman.common.LocalConfig;
import sjz.cn.bill.dman.gps.model.RentBillDetailBean.RentLabel;
import sjz.cn.bill.dman.gps.model.RentBillDetailBean.RentNeedLabel;
import sjz.cn.bill.dman.model.UserInfo;
import sjz.cn.bill.dman.pack_manage.model.PackItemBean;
import sjz.cn.bill.dman.postal_service.model.ConfirmRecordBean;

public class GpsUtils {

    public static final String S_KEY_GPS_INFO = "key_rent_bill";
    public static final String S_KEY_ENTER_WAY = "key_gps_enter_way";
    public static final String S_KEY_DEVICE_TYPE = "key_gps_devicetype";
    public static final String S_KEY_GPS_DEVICE_ID = "key_gps_deviceid";
    /**
     * 进入gps租赁详情界面入口方式-扫租赁开箱单
     */
    public static final int GPS_FROM_SCAN_RENT_BILL = 1;
    /**
     * 进入gps租赁详情界面入口方式-扫gps空闲设备
     */
    public static final int GPS_FROM_SCAN_FREE_GPS = 2;

    public static final int GPS_FROM_SJZ_PRODUCT_DETAIL = 3;
    public static final int GPS_FROM_RELA_LINK = 4;

    /**
     * Red only when power is strictly below the threshold; e.g. 20 with a threshold of 20 gets
     * #1CBC58.
     */
    public static int getPowerColor(int leftPower, int minPowerWhenUsing) {
        if (leftPower < minPowerWhenUsing) {
            return Color.RED;
        } else {
            return Color.parseColor("#1CBC58");
        }
    }

    /**
     * Only 0 is treated as offline here; any other value gets #1CBC58.
     */
    public static int getGpsOnLineColor(int gpsIsOnline) {
        if (gpsIsOnline == 0) {
            return Color.RED;
        } else {
            return Color.parseColor("#1CBC58");
        }
    }

    public static String getGpsOnLineDes(int gpsIsOnline) {    // 在线状态 0:离线 1:在线
        // Only 1 gives "有信号"; every other value gives "无信号".
        return gpsIsOnline == 1 ? "有信号" : "无信号";
    }

    public static boolean checkIsCharging(String status) {
        // True when the status is non-empty and contains "充电中" anywhere; null or "" gives false.
        return !TextUtils.isEmpty(status) && status.indexOf("充电中") >= 0;
    }

    // YES/NO 1/0
    public static boolean isMineGps(int gpsType) {
        return gpsType == 1;
    }

    public static String getGpsFrenquency(RentLabel rentLabel) { //上传位置频率：大于0为高频次，其他为低频次
        // A null label gives ""; e.g. frequency 0 and interval 30 give "低频次  30秒/次".
        if (rentLabel != null) {
            return (rentLabel.uploadLocationFrenquency > 0 ? "高频次" : "低频次")
                + "  " + rentLabel.uploadLocationTimeInterval + "秒/次";
        }
        return "";
    }

    /**
     * 不是自己名下gps、处于空闲状态的gps才能进行领取
     */
    public static boolean checkIsCanReceiveGps(RentLabel rentLabel, boolean curBillIsCanGrab) {
        // Evaluated left to right, so a false curBillIsCanGrab or a null label returns false
        // before any label field is read.
        return curBillIsCanGrab && rentLabel != null && !isMineGps(rentLabel.mine) && isFreeGps(rentLabel.currentStatus);
    }

    public static boolean isFreeGps(int currentStatus) {
        // Any status other than 1 counts as free, including 0.
        return currentStatus != 1;
    }

    /**
     * 租赁gps、开箱单标签使用后转为“可回收”标签时，自己需要使用扫一扫扫描入库
     */
    public static boolean checkIsCanRecycle(RentLabel rentLabel) {
        // rentLabel must be non-null because its fields are read unchecked. All three conditions
        // must hold: a recyclable status for its type, a deliver user with label role 2, and this
        // user as holder.
        UserInfo userInfo = LocalConfig.getUserInfo();
        boolean isStatusRecycle = checkIsStatusRecycle(rentLabel);
        boolean isDeliverRole = userInfo.isDeliver() && rentLabel.currentRoleId == 2;
        //只有自己持有的才能“去扫描”转为“空闲”
        boolean isHolder = rentLabel.currentUserId == userInfo.userId;
        return isStatusRecycle && isDeliverRole && isHolder;
    }

    private static boolean checkIsStatusRecycle(RentLabel rentLabel) {
        //gps 不甚明白具体中间状态取值有可能为null,或者其他，这时默认为非可回收状态
        return rentLabel.labelType == 12 ?
            checkIsStatusRecycleGps(rentLabel.currentStatus) :
            rentLabel.labelType == 1 && checkIsStatusRecycleBox(rentLabel.currentStatus);
    }

    /**
     * true:可抢
     * 分为已揽件、待抢单两个界面的流转
     */
    public static boolean rentBillIsCanGrab(boolean rentBillThresholdPassed, ConfirmRecordBean confirmRecordBean) {
        // confirmRecordBean must be non-null; a bill is grabbable only when the threshold flag is
        // true and no user id above 0 has confirmed it.
        return rentBillThresholdPassed && confirmRecordBean.confirmedUserId <= 0;
    }

    /**
     * 以下几个方法用于进行多个租赁gps、租赁盒子的数量匹配校验
     * */
    public static String getSpecsKey(String specsType) {
        // Null or empty specs share the key "GPS", so unnamed labels on both lists are counted
        // together.
        return TextUtils.isEmpty(specsType) ? "GPS" : specsType;
    }

    /**
     * 规格为空时显示“监控模块”
     */
    public static String getSpecsText(String specsType) {
        return TextUtils.isEmpty(specsType) ? "监控模块" : specsType;
    }

    public static String getRentNeedListText(List<RentNeedLabel> rentNeedLabelList, boolean isOmitRentBilllabelType) {
        // Entries are joined with "，". E.g. specs "S", count 2 and omission on give "S * 2". With
        // omission off, or with empty specs, PackItemBean's label type name follows the specs. A
        // null list gives "".
        String text = "";
        if (null != rentNeedLabelList) {
            for (RentNeedLabel billLabel : rentNeedLabelList) {
                if (!TextUtils.isEmpty(text)) {
                    text += "，";
                }
                String specsType = billLabel.specsType != null ? billLabel.specsType : "";
                //有规格名时可省略标签类型名
                text += specsType + (isOmitRentBilllabelType && !TextUtils.isEmpty(specsType) ? "" : PackItemBean.getLabelType(billLabel.labelType)) + " * " + billLabel.count;
            }
        }
        return text;
    }

    public static boolean checkIsAddRentLabel(String curCode, List<RentLabel> rentLabelList) {
        // True if any label code equals curCode; TextUtils.equals also matches two nulls.
        boolean isAdd = false;
        if (null != rentLabelList) {
            for (RentLabel rentLabel : rentLabelList) {
                if (TextUtils.equals(curCode, rentLabel.code)) {
                    isAdd = true;
                }
            }
        }
        return isAdd;
    }

    /**
     * Both lists must be non-null. When two need entries share a specs key, the later count
     * replaces the earlier one.
     */
    public static boolean checkScanList(List<RentNeedLabel> rentNeedLabelList, List<RentLabel> rentLabelList) {
        HashMap<String, Integer> needMap = new HashMap<>();
        for (int i = 0; i < rentNeedLabelList.size(); i++) {
            RentNeedLabel rentNeedLabel = rentNeedLabelList.get(i);
            needMap.put(getSpecsKey(rentNeedLabel.specsType), rentNeedLabel.count);
        }

        HashMap<String, Integer> scanMap = new HashMap<>();
        boolean isSame = true;
        for (int i = 0; i < rentLabelList.size(); i++) {
            RentLabel rentLabel = rentLabelList.get(i);
            String specsKey = getSpecsKey(rentLabel.specsType);
            scanMap.put(specsKey, scanMap.containsKey(specsKey) ? scanMap.get(specsKey) + 1 : 1);

            if (!needMap.containsKey(specsKey)) {
                isSame = false;
            }
        }
        // Each scanned key was found in needMap, so equal sizes mean equal key sets and the
        // lookups below always hit. E.g. need {GPS:2} with two unnamed scans gives true, and with
        // one scan the difference is 1, giving false.
        if (isSame && needMap.size() != scanMap.size()) {
            isSame = false;
        }

        if (isSame) {
            Set<Entry<String, Integer>> entrySet = needMap.entrySet();
            for (Iterator<Entry<String, Integer>> it = entrySet.iterator(); it.hasNext(); ) {
                Entry<String, Integer> entry = it.next();
                int scanCount = needMap.get(entry.getKey()) - scanMap.get(entry.getKey());
                if (scanCount != 0) {
                    isSame = false;
                    break;
                }
            }
        }
        return isSame;
    }

    private static boolean checkIsStatusRecycleGps(int statu) {
        return statu == 2;
    }

    //盒子	状态：1使用中、2异常、8可回收
    public static boolean checkIsStatusRecycleBox(int statu) {
        return statu == 8;
    }

    /**
     * @param currentStatus 盒子	当前状态：1使用中 2异常 8可回收，其他为空闲
     */
    public static String getBoxStatus(int currentStatus) {
        // Statuses not listed, including 0, give "空闲".
        String status = "空闲";
        switch (currentStatus) {
        case 8:
            status = "可回收";
            break;
        case 1:
            status = "使用中";
            break;
        case 2:
            status = "异常";
            break;
        }
        return status;
    }

    public static boolean isFreeBox(int currentStatus) {
        // A box counts as free only for one of these three status codes.
        return currentStatus == 2004
            || currentStatus == 2000
            || currentStatus == 2029;
    }

    /**
     * 租赁单状态：1：未付款;2:待快递员接单; 4:已接单、待快递员确认 3:已取消;5、8:已完成
     */
    public static String getStatusDes(boolean isSpecialDevice, int currentStatus, int confirmedUserId, int delivered) {
        // Status 2 splits on whether a user id above 0 has confirmed, and status 4 splits on
        // delivered == 1; isSpecialDevice changes only the wording. The initial "已完成" is always
        // replaced, and statuses outside 1–5 and 8, such as 6, give "".
        String rentBillStatus = "已完成";
        if (currentStatus == 1) {
            rentBillStatus = "未付款";
        } else if (currentStatus == 2) {
            if (confirmedUserId > 0) {
                rentBillStatus = isSpecialDevice ? "待神传手确认" : "待确认";
            } else {
                rentBillStatus = isSpecialDevice ? "待神传手接单" : "待抢单";
            }
        } else if (currentStatus == 4) {
            if (delivered == 1) {
                rentBillStatus = "已确认";
            } else {
                rentBillStatus = isSpecialDevice ? "已确认，待签收" : "已确认，待派送";
            }
        } else if (currentStatus == 3) {
            rentBillStatus = "已取消";
        } else if (currentStatus == 5 || currentStatus == 8) {
            rentBillStatus = "已完成";
        } else {
            rentBillStatus = "";
        }
        return rentBillStatus;
    }

}
