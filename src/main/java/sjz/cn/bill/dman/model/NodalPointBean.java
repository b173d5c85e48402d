/*
 * Holds one node as the server sends it: contact, coordinates, address parts, capability, duty
 * hours and a source address. It has no methods, so every field is read and written directly.
 */
package sjz.cn.bill.dman.model;

import java.io.Serializable;

public class NodalPointBean implements Serializable {
    public String contactUserName;
    public String contactPhoneNumber;

    /**
     * Coordinates are strings here, so they must be parsed before any numeric use.
     */
    public String latitude;
    public String longitude;

    public String address;
    public String addressDetail;
    public String addressUserInput;
    public String nodalpointName;
    public int nodalpointId;
    public AddressInfo usedAddress = null;//后台返回数据无该字段，以地址+补充地址+区县补齐

    public int distance;//距离

    public int capabilityId;//运单能力（结点）id
    public String capabilityName;
    public String name;
    public String phoneNumber;
    public String onDutyTime;
    public String offDutyTime;

    public String sourceAddress;
    public String sourceAddressDetail;
    public String sourceUserInputAddress;
    public String sourceLocation;//经度,纬度
}
