/*
 * A recycling point with contact details, coordinates and address text, serializable for passing
 * along.
 */
package sjz.cn.bill.dman.recover.model;

import java.io.Serializable;

/**
 * 可回收快盆的网点
 */
public class RecoverPointBean implements Serializable {
    public String name;
    public String phoneNumber;
    public double latitude;
    public double longitude;
    public String address;
    public String addressUserInput;

    /**
     * 地址加补充地址，为空的部分不显示
     */
    public String getAddressDes() {
        // Joins the two parts with no separator, and null parts become empty; if both are null the
        // result is an empty string.
        return (address == null ? "" : address) + (addressUserInput == null ? "" : addressUserInput);
    }
}
