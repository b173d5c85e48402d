/*
 * Response describing what blocks an account deregistration: label, sign-lock and wallet flags,
 * the count of bills in transit, and the roles tied to posts. The two helpers scan those roles for
 * role ids 12 and 13.
 */
package sjz.cn.bill.dman.settings.model;

import java.util.List;

import sjz.cn.bill.dman.network.BaseResponse;

public class LoginOffDealBean extends BaseResponse {
    public int haveLabel; //1不能注销
    public int haveSignLock; //0不能提交照片
    public int haveWallet; //1不能注销
    public int processingBillCount; //流转中的运单数量

    public List<RolesBean> roles;

    public static class RolesBean{
        public int roleId;  //12Z0注销 13Q0注销
        public String postName;
        public int postId;
    }

    //是否允许Z0注销
    public boolean isZeroExist(){
        // A null or empty roles list gives false. Otherwise the first role with id 12 returns
        // true, and duplicate roles change nothing.
        if (roles != null && roles.size() >= 1){
            for (RolesBean bean : roles ){
                if (bean.roleId == 12){
                    return true;
                }
            }
            return false;
        }else {
            return false;
        }
    }

    //是否允许Q0注销
    public boolean isPointExist(){
        // Same scan as isZeroExist, but it matches role id 13.
        if (roles != null && roles.size() >= 1){
            for (RolesBean bean : roles ){
                if (bean.roleId == 13){
                    return true;
                }
            }
            return false;
        }else {
            return false;
        }
    }
}
