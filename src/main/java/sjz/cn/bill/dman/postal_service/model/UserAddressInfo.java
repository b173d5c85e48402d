/*
 * A saved address entry: id, type, pin flag, contact name and phone, and an AddressInfo. One
 * constructor sets the five main fields and another sets only the contact and address. equals and
 * hashCode use the same five fields and leave setTop out, so pinning an entry does not change its
 * equality or hash.
 */
package sjz.cn.bill.dman.postal_service.model;

import java.io.Serializable;

import sjz.cn.bill.dman.model.AddressInfo;

public class UserAddressInfo implements Serializable{
    public int addressId = 0;
    public int setTop = 0; // 地址置顶
    public String name = null;
    public String phoneNumber = null;
    public AddressInfo usedAddress = null;
    public int addressType = 0;

    public UserAddressInfo() {

    }

    public UserAddressInfo(int addressId, int addressType, String name, String phoneNumber, AddressInfo usedAddress) {
        this.addressId = addressId;
        this.addressType = addressType;
        this.name = name;
        this.phoneNumber = phoneNumber;
        this.usedAddress = usedAddress;
    }

    /**
     * addressId and addressType keep their default 0 here.
     */
    public UserAddressInfo(String name, String phoneNumber, AddressInfo usedAddress) {
        this.name = name;
        this.usedAddress = usedAddress;
        this.phoneNumber = phoneNumber;
    }

    public int getSetTop() {
        return setTop;
    }

    public void setSetTop(int setTop) {
        this.setTop = setTop;
    }

    public int getAddressId() {
        return addressId;
    }

    public void setAddressId(int addressId) {
        this.addressId = addressId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public AddressInfo getUsedAddress() {
        return usedAddress;
    }

    public void setUsedAddress(AddressInfo usedAddress) {
        this.usedAddress = usedAddress;
    }

    public int getAddressType() {
        return addressType;
    }

    public void setAddressType(int addressType) {
        this.addressType = addressType;
    }

    /**
     * Both objects must be of exactly the same class. name and phoneNumber are compared with null
     * checks, and usedAddress goes through AddressInfo.equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UserAddressInfo that = (UserAddressInfo) o;

        if (addressId != that.addressId) return false;
        if (addressType != that.addressType) return false;
        if (name != null ? !name.equals(that.name) : that.name != null) return false;
        if (phoneNumber != null ? !phoneNumber.equals(that.phoneNumber) : that.phoneNumber != null) return false;
        return usedAddress != null ? usedAddress.equals(that.usedAddress) : that.usedAddress == null;
    }

    /**
     * Folds addressId, name, phoneNumber, usedAddress and addressType with a multiplier of 31,
     * with null counting as 0. These are the same fields equals compares, so equal objects get
     * equal hashes.
     */
    @Override
    public int hashCode() {
        int result = addressId;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (phoneNumber != null ? phoneNumber.hashCode() : 0);
        result = 31 * result + (usedAddress != null ? usedAddress.hashCode() : 0);
        result = 31 * result + addressType;
        return result;
    }
}
