/*
 * Serializable record for one box row. Its string fields default to empty strings, so they only
 * become null if something explicitly assigns null.
 */
package sjz.cn.bill.dman.mybox.model;

import java.io.Serializable;

/**
 * 我的物流盒 列表
 */

public class MyBoxListBean implements Serializable {

    public String zipCode = "";   // 物流盒编号
    public String lastZipCode = "";   // 物流盒编号后四位
    public String specsType = "";  // 当前物流盒规格名称
    public int currentStatus; // 当前物流盒状态，0:空闲;1:使用中;7:回收
    public String rentTime = ""; // 租借时间
    public String returnTime = "";  // 归还时间
    public int labelId; // 物流盒id
    public String pickupFromReceiverTime="";//用户归还


    /**
     * Maps the status codes 0, 1 and 7 to their labels. Any other value, for example 3, returns an
     * empty string, so the row shows blank status text.
     */
    public String getCurrentStatusDescribe() {
        String status = "";

        switch (currentStatus) {
            case 0:
                status = "空闲";
                break;
            case 1:
                status = "使用中";
                break;
            case 7:
                status = "回收";
                break;
            default:
                break;
        }

        return status;
    }
}
