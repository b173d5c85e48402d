/*
 * Serializable holder for one lock's code, password, image URL, host details, creation time and
 * zone; by default isMine is true, hostType is 0 and enabled is 1.
 */
package sjz.cn.bill.dman.signlock.model;

import java.io.Serializable;

public class SignLockInfoBean implements Serializable {
    public String code;// 设备id
    public String signLockPwd;//智能柜初始密码
    public String signLockImageURL;
    public String hostName;
    public String hostPhoneNumber;
    public String creationTime;
    public String zipCode; // 区域编号
    public boolean isMine = true;
    public int hostType = 0;
    public int enabled = 1;// 可用的
}
