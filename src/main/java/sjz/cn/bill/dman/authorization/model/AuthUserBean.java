/*
 * Serializable user record with name, phone and id, the reply type of the phone lookup.
 */
package sjz.cn.bill.dman.authorization.model;

import java.io.Serializable;

import sjz.cn.bill.dman.network.BaseResponse;

public class AuthUserBean extends BaseResponse implements Serializable {
    public String userName;
    public String phoneNumber;
    public int userId;
    public int itemStatus = 0;//用于存储状态
}
