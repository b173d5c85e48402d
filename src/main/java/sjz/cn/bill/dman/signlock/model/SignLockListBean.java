/*
 * Serializable row for a lock list: code, host name and phone, creation time, zone and an
 * authed-user count.
 */
package sjz.cn.bill.dman.signlock.model;

import java.io.Serializable;

public class SignLockListBean implements Serializable {
    public String code;// 智能锁编号
    public String hostPhoneNumber;//主人电话号码
    public String hostName;// 主人名字
    public String creationTime;// 绑定时间
    public int authedUserCount;// 授权用户个数
    public String zipCode; // 区域编号
}
