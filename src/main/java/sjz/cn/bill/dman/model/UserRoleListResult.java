/*
 * Response carrying the role list and a service phone number; the getter turns a null or empty
 * number into "".
 */
package sjz.cn.bill.dman.model;

import android.text.TextUtils;

import java.util.List;

import sjz.cn.bill.dman.network.BaseResponse;

public class UserRoleListResult extends BaseResponse {
    public String servicePhoneNumber;
    public List<UserInfo.UserRole> roles;

    public String getServicePhoneNumber() {
        return TextUtils.isEmpty(servicePhoneNumber) ? "" : servicePhoneNumber;
    }
}
