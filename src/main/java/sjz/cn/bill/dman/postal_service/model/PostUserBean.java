/*
 * Serializable record of one staff member: id, phone number and name.
 */
package sjz.cn.bill.dman.postal_service.model;

import java.io.Serializable;

public class PostUserBean implements Serializable{
    public int staffId; // 员工id
    public String phoneNumber; // 手机号
    public String userName;// 姓名
}
