/*
 * Holds one bill as exchanged with the server: sender, receiver and current-user contacts, source
 * and target address parts, coordinates kept as strings, the boxes carried, and signing and
 * handover details. Every field is public and mutable, and the class is Serializable so an
 * instance can be passed whole.
 */
package sjz.cn.bill.dman.postal_service.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BillInfoPost implements Serializable
{
    public String billCode;
    public int billId;
    public String creationTime;
    public String orderUserName;
    public String orderUserPhoneNumber;
    public String sourceLongitude;
    public String sourceProvince;
    public int senderId;
    public String targetLatitude;
    public String sourceAddressDetail;
    public String currentUserPhoneNumber;
    public String receiverPhoneNumber;
    public String senderName;
    public String currentUserName;
    public String targetProvince;
    public String targetAddress;
    public String sourceLatitude;
    public int currentUserId;
    public String targetArea;
    public String targetAddressUserInput;
    public String senderPhoneNumber;
    public String receiverName;
    public String sourceUserInputAddress;
    public String targetUserInputAddress;
    public String sourceAddress;
    public String sourceArea;
    public String sourceCity;
    public String targetLongitude;
    public String sourceAddressUserInput;
    public String remarks;
    /**
     * Boxes on this bill; stays null until assigned, so check it before iterating.
     */
    public List<BoxInfoPost> boxList;

    /**
     * Starts as BILL_STATUS_USING (0). The constant is declared below, which Java allows here
     * because it is a static final used in an instance initializer.
     */
    public int currentStatus = BILL_STATUS_USING;

    /**
     * Values used for currentStatus: 0 in use, 1 in transit, 2 signed.
     */
    public static final int BILL_STATUS_USING = 0;
    public static final int BILL_STATUS_TRANSIT = 1;
    public static final int BILL_STATUS_SIGNED = 2;

    public String signReason;
    public String targetAddressDetail;
    public String targetCity;

    public int transfered = 0;

    public String signTime;
    public String signRemark;

    // Numeric variants of the coordinate fields; transient, so Gson does not fill them from JSON
    @SerializedName("sourceLongitude")
    public transient double sourceLongitudeValue;
    @SerializedName("sourceLatitude")
    public transient double sourceLatitudeValue;
    @SerializedName("targetLongitude")
    public transient double targetLongitudeValue;
    @SerializedName("targetLatitude")
    public transient double targetLatitudeValue;

    public int isSigned = 0;

    public String handoverTime;
}
