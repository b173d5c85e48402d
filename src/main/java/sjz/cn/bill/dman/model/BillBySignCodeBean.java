/*
 * Serializable bill details looked up by sign code: sender and receiver contacts, addresses, box
 * and bill codes, the pickup image and the node point fields. The last four string fields default
 * to empty strings, while the others start null.
 */
package sjz.cn.bill.dman.model;

import java.io.Serializable;

public class BillBySignCodeBean implements Serializable {

    public String receiverPhoneNumber;
    public String senderName;
    public String receiverName;
    public String senderPhoneNumber;
    public String targetAddress;
    public String pickUpImageURL;
    public String specsType;
    public String boxCode;
    public String sourceAddress;
    public String signCode;
    public int packId;
    public String billCode;
    public String nodePointName = "";
    public String nodePointReceiveTime = "";
    public String zipCode = "";
    public String lastZipCode = "";
}
