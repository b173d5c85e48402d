/*
 * Describes one inner postal bill row with its addresses, contacts, numeric coordinates, boxes and
 * per-status timestamps. The status constants run from 0 to 5. Three display helpers switch on
 * them: getStatus labels the status, getBoxList summarises the boxes, and isTimeEmpty flags a
 * missing timestamp.
 */
package sjz.cn.bill.dman.postal_service.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class BillPostInnerBean implements Serializable
{
    public int billId;
    public String billCode;
    public int currentStatus;
    public String creationTime;
    public String sourceAddressDetail;
    public String sourceAddressUserInput;
    public String sourceArea;
    public String sourceProvince;
    public String sourceCity;
    public String targetAddressDetail;
    public String targetAddressUserInput;
    public String targetArea;
    public String targetCity;
    public String targetProvince;
    public String targetAddress;
    public String sourceAddress;
    public String senderName;
    public String senderPhoneNumber;
    public String receiverName;
    public String receiverPhoneNumber;
    public double sourceLatitude;
    public double sourceLongitude;
    public double targetLatitude;
    public double targetLongitude;
    public String timeDeliver;
    public String timeDelivered;
    public String timeCanceled;
    public String senderHeaderImageURL;

    public String phoneNumber;
    public String userName;
    public String remarks;
    public List<BoxCodeSpecs> boxList;
    /**
     * 自定义的属性，用以声明条目的顺序
     */
    public int seq;
    public double courierLatitude;
    public double courierLongitude;

    public static final int BILL_POST_INNER_STATUS_SUBMIT = 0;
    public static final int BILL_POST_INNER_STATUS_DELIVERYING = 1;
    public static final int BILL_POST_INNER_STATUS_TRANS = 2;
    public static final int BILL_POST_INNER_STATUS_DELIVERIED = 3;
    public static final int BILL_POST_INNER_STATUS_SIGN = 4;
    public static final int BILL_POST_INNER_STATUS_CANCEL = 5;

    /**
     * Starts from the label used for cancelled bills and overwrites it only for codes 0 to 4.
     * Status 5 and any unknown code, for example 7, therefore both return that starting label.
     */
    public String getStatus(){
        String result = "已取消";
        switch (currentStatus){
            case BILL_POST_INNER_STATUS_SUBMIT:
                result = "待派送";
                break;
            case BILL_POST_INNER_STATUS_DELIVERYING:
                result = "派送中";
                break;

            case BILL_POST_INNER_STATUS_TRANS:
                result = "已中转";
                break;

            case BILL_POST_INNER_STATUS_DELIVERIED:
                result = "已完成";
                break;

            case BILL_POST_INNER_STATUS_SIGN:
                result = "已签收";
                break;
        }

        return result;
    }

    /**
     * Returns a fixed placeholder when boxList is null or empty. Otherwise it appends lastZipCode,
     * a slash, specsType and a space for each box, so two boxes give "A/S B/M " with a trailing
     * space.
     */
    public String getBoxList() {
        if(boxList == null || boxList.size() == 0){
            return "无快盒";
        }
        StringBuilder sb = new StringBuilder();
        for(BoxCodeSpecs boxCodeSpecs : boxList){
            sb.append(boxCodeSpecs.lastZipCode);
            sb.append("/");
            sb.append(boxCodeSpecs.specsType);
            sb.append(" ");
        }


        return sb.toString();
    }

    /**
     * Checks only statuses 1, 3 and 5, each against its own field. Statuses 0, 2 and 4 return
     * false whatever the times are, and TextUtils.isEmpty treats null and "" alike.
     */
    public boolean isTimeEmpty(){
        if(currentStatus == BILL_POST_INNER_STATUS_DELIVERYING
                && TextUtils.isEmpty(timeDeliver)){
            return true;
        }
        if(currentStatus == BILL_POST_INNER_STATUS_DELIVERIED
                && TextUtils.isEmpty(timeDelivered)){
            return true;
        }
        if(currentStatus == BILL_POST_INNER_STATUS_CANCEL
                && TextUtils.isEmpty(timeCanceled)){
            return true;
        }
        return false;
    }
}
