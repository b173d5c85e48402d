/*
 * Serializable holder for one authed user's id, name and phone number, plus a zone code and a
 * creation time.
 */
package sjz.cn.bill.dman.signlock.model;

import java.io.Serializable;

public class ShareUserBean implements Serializable {
    public String creationTime;
    public String zipCode;
    public int authedUserId;
    public String authedUserName;
    public String  authedUserPhoneNumber;// 授权用户电话号码
}
