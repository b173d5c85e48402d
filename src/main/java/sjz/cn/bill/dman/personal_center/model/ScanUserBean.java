/*
 * User record from a lookup. Whether userId is set decides both the role id and whether a
 * collector line is shown.
 */
package sjz.cn.bill.dman.personal_center.model;

import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.network.BaseResponse;

public class ScanUserBean extends BaseResponse {

    public ScanUserBean(){

    }

    /**
     * Copies only the id, phone and name from a grant item. headerImageURL keeps its empty
     * default, authType stays 0 and sessionId stays null.
     */
    public ScanUserBean(PermissionListBean.PermissionItemBean bean){
        this.userId = bean.userId;
        this.phoneNumber = bean.phoneNumber;
        this.userName = bean.userName;
    }

       public int userId = 0;
       public String userName = "";
       public String phoneNumber = "";
       public int authType;    //0 未授权 1 授权
       public String headerImageURL = "";
       public String sessionId;

    public boolean isAuthed(){
       return authType == 1;
    }

    /**
     * Empty unless userId is set and the phone passes Utils.isLegalPhoneNumber; otherwise it shows
     * the name plus the phone's last four digits.
     */
    public String getDes() {
        if (userId==0 || !Utils.isLegalPhoneNumber(phoneNumber)){
            return "";
        }
        return String.format("代收%s %s", userName, Utils.getPhoneLastWithDes("尾号", phoneNumber, 4));
    }

    public int getRoleId(){
        return userId == 0 ? 0 : 2;// 0：普通用户 2：操作代收员
    }
}
