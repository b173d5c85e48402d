/*
 * Serializable record for one lock: id, code, status, use time, and a nested holder for the user's
 * name and phone number.
 */
package sjz.cn.bill.dman.customs_lock.model;

import java.io.Serializable;

public class SingleLockInfo implements Serializable {
    public int id;
    public String code;
    public int currentStatus;
    public UseUserInfoBean useUserInfo;
    public String useTime;

    public class UseUserInfoBean implements Serializable {
        public String userName;
        public String phoneNumber;
    }
}
