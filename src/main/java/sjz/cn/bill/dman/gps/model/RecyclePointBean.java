/*
 * Serializable record of a point with name, map and typed address, string coordinates, phone,
 * distance and an optional AddressInfo that starts null.
 */
package sjz.cn.bill.dman.gps.model;

import java.io.Serializable;

import sjz.cn.bill.dman.model.AddressInfo;

public class RecyclePointBean implements Serializable {

    public int postId;
    public String name;
    public String address;
    public String addressDetail;
    public String latitude;
    public String longitude;

    public String phoneNumber;
    public int distance;
	public String userInputAddress;

    public AddressInfo usedAddress = null;

}
