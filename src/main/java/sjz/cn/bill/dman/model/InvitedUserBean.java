/*
 * Holds one reward record in an invitation list: amount, record type, record id, creation time and
 * a nested description of the invited user.
 */
package sjz.cn.bill.dman.model;

import java.util.Objects;

public class InvitedUserBean {
    public int amount = 0;//integer:金额(用于显示加减)
    public int recordType = 0;//integer:stream记录类型,1：创建账户,2:被邀请用户的配送费
    public int recordId = 0;//int:奖励记录ID
    public String creationTime;

    public Description description;

    public Description getDescription() {
        // Returns a fresh empty Description when none is set, so callers can read its fields
        // without a null check. The new object is not stored, so each call creates another one.
        return description == null ? new Description() : description;
    }

    public String getCreationTime() {
        return creationTime == null ? "" : creationTime;
    }

    public int getAmount() {
        return amount;
    }

    public int getRecordType() {
        return recordType;
    }

    @Override
    public boolean equals(Object obj) {
        // Two records are equal when recordId, recordType and creationTime match; amount and
        // description are ignored, and two null creationTimes compare equal through
        // Objects.equals.
        if (obj == null || !( obj instanceof InvitedUserBean))
            return  false;
        InvitedUserBean bean = (InvitedUserBean) obj;
        return recordId == bean.recordId && Objects.equals(creationTime, bean.creationTime)
                && recordType == bean.recordType;
    }

    public static class Description {
        public String phoneNumber;
        public int userId = -1;//int:被邀请用户ID

        public String getPhoneNumber() {
            return phoneNumber == null ? "" : phoneNumber;
        }

    }
}
