/*
 * Response model holding the user's roles and several counts and flags. isZeroExist and
 * isPointExist scan roles for roleId 12 and 13 respectively. Each returns true on the first match
 * and false when roles is null, empty or has no match.
 */
package sjz.cn.bill.dman.security.model;

import java.util.List;

import sjz.cn.bill.dman.network.BaseResponse;

public class LoginOffDealBean extends BaseResponse{

    public List<RolesBean> roles;
    public int processingBillCount;
    public int haveSignLock;
    public int haveWallet;
    public int haveLabel;

    public boolean isZeroExist() {
        if (roles == null || roles.size() < 1) {
            return false;
        }
        for (LoginOffDealBean.RolesBean rolesBean : roles) {
            if (rolesBean.roleId == 12) {
                return true;
            }
        }
        return false;
    }
    public boolean isPointExist(){
        if (roles == null || roles.size() < 1) {
            return false;
        }
        for (LoginOffDealBean.RolesBean rolesBean : roles) {
            if (rolesBean.roleId == 13) {
                return true;
            }
        }
        return false;
    }

    public static class RolesBean {

        public int roleId;
        public int postId;
        public String postName;

    }
}
