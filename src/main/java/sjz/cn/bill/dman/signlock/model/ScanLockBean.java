/*
 * Public-field holder for a scanned lock's code, password, image URL, host, zone and label;
 * isAfterBind starts false.
 */
package sjz.cn.bill.dman.signlock.model;

public class ScanLockBean {
    public String code;
    public String signLockPwd;
    public String signLockImageURL;
    public String hostPhoneNumber;
    public String hostName;
    public String zipCode;// 此智能锁的区域编号
    public int labelId; // 标签ID
    public String lastZipCode;// 如果是更换区域的时候，上一次的区域
    public int mine;//是否是自己绑定的锁

    public boolean isAfterBind = false;//是否是绑定后拿到的
}
