/*
 * Shop profile: name, region and address, contact, logo, business type, map location and two
 * status codes, which the helpers below turn into flags.
 */
package sjz.cn.bill.dman.shop.model;

import java.io.Serializable;

import sjz.cn.bill.dman.network.BaseResponse;

public class ShopInfoBean extends BaseResponse implements Serializable {
    public String shopName;
    public String regionProvince;
    public String regionCity;
    public String regionArea;
    public String address;
    public String addressDetail;
    public String contactName;
    public String contactPhoneNumber;
    public String shopLogo;
    public int businessTypeId;
    public String businessTypeName;
    public String inputAddress;
    public String location;
    public int receiveBillStatus;
    public int currentStatus;

    /**
     * Open only when currentStatus is exactly 1; any other value counts as closed.
     */
    public boolean isOpen(){
        return currentStatus == 1;
    }

    /**
     * Orders are received automatically only when receiveBillStatus is 1.
     */
    public boolean isAutoReceive(){
        return receiveBillStatus == 1;
    }

}
