/*
 * One warehouse staff member parsed from a response, with id, name and phone exposed only through
 * getters and serializable for passing along.
 */
package sjz.cn.bill.dman.quality_inspector.unqualified.depositorydetail.detail.model;

import java.io.Serializable;

/**
 * 仓库人员，随仓库详情一起返回
 */
public class DepositoryUserBean implements Serializable {
    private int userId;
    private String userName;
    private String phoneNumber;

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
