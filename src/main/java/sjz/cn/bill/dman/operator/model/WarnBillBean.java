/*
 * Describes one exception item row with the same fields as the other box row beans. It also has
 * setters, so code can fill an instance field by field; all five fields have setters but only four
 * have getters, so the phone number is read straight from its public field.
 */
package sjz.cn.bill.dman.operator.model;

import java.io.Serializable;

/**
 * 异常件：快盆编号、规格、地址和当前用户
 */
public class WarnBillBean implements Serializable {
    public String lastZipCode;
    public String specsSize;
    public String address;
    public String userName;
    public String userPhoneNumber;

    public String getLastZipCode() {
        return lastZipCode;
    }

    public String getSpecsSize() {
        return specsSize;
    }

    public String getAddress() {
        return address;
    }

    public String getUserName() {
        return userName;
    }

    public void setLastZipCode(String lastZipCode) {
        this.lastZipCode = lastZipCode;
    }

    public void setSpecsSize(String specsSize) {
        this.specsSize = specsSize;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserPhoneNumber(String userPhoneNumber) {
        this.userPhoneNumber = userPhoneNumber;
    }
}
