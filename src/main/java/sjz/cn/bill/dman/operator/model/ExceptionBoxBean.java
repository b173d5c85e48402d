/*
 * Describes one exception box row: its code, size spec, address and current user. Getters cover
 * four fields; the phone number is read only through its public field.
 */
package sjz.cn.bill.dman.operator.model;

import java.io.Serializable;

/**
 * 异常快盆：快盆编号、规格、地址和当前用户
 */
public class ExceptionBoxBean implements Serializable {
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
}
