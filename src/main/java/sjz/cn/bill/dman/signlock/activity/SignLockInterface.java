/*
 * Gives access to the sign lock bean an implementing screen currently holds.
 */
package sjz.cn.bill.dman.signlock.activity;

import sjz.cn.bill.dman.signlock.model.SignLockInfoBean;

public interface SignLockInterface {
    public SignLockInfoBean getCurrentSignLockInfo();
}
