/*
 * Serializable record for one labelled package in the authorization list, with fields filled from
 * the server plus the local isSelect flag; the three is...Free checks all read currentStatus.
 */
package sjz.cn.bill.dman.authorization.model;

import java.io.Serializable;
import java.util.List;

import sjz.cn.bill.dman.pack_manage.model.IdListBean;
import sjz.cn.bill.dman.pack_manage.model.LabelTypeBean;

public class AuthItemBean implements Serializable {
    public static final int AUTH_MODE_NO_NEED = 0;//出借无需授权
    public static final int AUTH_MODE_NEED = 1;//出借需授权给所有用户
    public static final int AUTH_MODE_USERS = 2;//出借需授权给指定用户

    public int authHistoryId;
    public String creationTime;
    public String updateTime;
    public IdListBean ids;
    public List<LabelTypeBean> itemsInPack;
    public String specsType;
    public String lastZipCode;
    public int labelId;
    public int authMode;//出借授权模式；0 出借无需授权；1 出借需授权给所有用户；2 出借需授权给指定用户
    public List<AuthUserBean> authedUsers;
    public String currentStatusName;//当前状态名称
    public int currentStatus = 0;//当前状态
    public String chargeStatus;
    public int type;
    public String receiveBoxTime;//收箱时间
    public int minPowerWhenUsing;
    public int leftPower;
    public String zipCode;
    public int labelType;//标签类型

    public String currentUserInfo;

    /**
     * True for status 0 or 8; since currentStatus defaults to 0, a bean whose status was never set
     * also counts as free.
     */
    public boolean isBoxFree() {
        return currentStatus == 0 ||
                currentStatus == 8;
    }

    public boolean isSignLockFree() {
        return currentStatus == 11;
    }

    /**
     * True for every status except 1, including the default 0.
     */
    public boolean isGpsFree() {
        return currentStatus != 1;
    }

    public String fromUserInfo;//来自那个用户的收下可用包裹消息
    public boolean isSelect = false;//选中表示使用可用包裹消息的标签领取出借合同

    /**
     * Null becomes an empty string, so callers can show the name without a null check.
     */
    public String getCurrentStatusName() {
        return currentStatusName == null ? "" : currentStatusName;
    }

    public String getCurrentUserInfo() {
        return currentUserInfo;
    }

    public void setCurrentUserInfo(String currentUserInfo) {
        this.currentUserInfo = currentUserInfo;
    }

    public String getFromUserInfo() {
        return fromUserInfo;
    }

    public void setFromUserInfo(String fromUserInfo) {
        this.fromUserInfo = fromUserInfo;
    }
}
