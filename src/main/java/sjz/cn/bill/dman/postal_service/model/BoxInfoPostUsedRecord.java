/*
 * One bill that used a box: bill id, creation time, label, current user, contact details,
 * addresses, coordinates as strings, and a status.
 */
package sjz.cn.bill.dman.postal_service.model;

import java.io.Serializable;

public class BoxInfoPostUsedRecord implements Serializable
{
    public int billId;
    public String creationTime;
    public int labelId;
    public int currentUserId;
    public String sourceAddress;
    public String userName;
    public String targetLatitude;
    public String sourceUserInputAddress;
    public String targetUserInputAddress;
    public String phoneNumber;
    public String targetAddress;
    public int currentStatus;
    public String sourceLongitude;
    public String targetLongitude;
    public String sourceLatitude;

    /**
     * Values for currentStatus: 1 finished, 2 in use, 3 not used. The int default 0 is not among
     * them.
     */
    public final static int RECORD_STATUS_FINISH = 1;
    public final static int RECORD_STATUS_USING = 2;
    public final static int RECORD_STATUS_NOUSE = 3;
}
