/*
 * Serializable record of one box pickup location: target coordinates and address, contact details,
 * spec type, zip codes and an optional recycling time window.
 */
package sjz.cn.bill.dman.recover.model;

import android.text.TextUtils;

import java.io.Serializable;

public class BoxLocationBean implements Serializable {
    public int labelId;
    public double targetLatitude;
    public double targetLongitude;
    public String targetUserInputAddress;
    public String contactName;
    public String specsType;
    public String contactPhoneNumber;
    public String zipCode;
    public String lastZipCode;
    public String recycleStartTime;
    public String recycleEndTime;
    public String targetAddress;
    public String targetAddressDetail;

    /**
     * Returns "随时" (anytime) when either end of the window is empty; otherwise both ends on
     * separate lines, e.g. "8:00" and "18:00" give "\n8:00至\n18:00".
     */
    public String getRecycleStartTime() {
        if (TextUtils.isEmpty(recycleStartTime) || TextUtils.isEmpty(recycleEndTime)) {
            return "随时";
        }
        return "\n" + recycleStartTime + "至\n" + recycleEndTime;
    }
}
