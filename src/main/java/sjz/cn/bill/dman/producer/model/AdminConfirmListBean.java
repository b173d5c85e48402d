/*
 * Work-history row with an extra user name and phone number. dealwithresult fills each element of
 * the reply's list with Gson into this type.
 */
package sjz.cn.bill.dman.producer.model;

import java.io.Serializable;

public class AdminConfirmListBean  extends WorkListBean implements Serializable {

    public static class UserInfoBean implements Serializable{
        public String phoneNumber;
        public String userName;
    }
    public UserInfoBean userInfo;


}
