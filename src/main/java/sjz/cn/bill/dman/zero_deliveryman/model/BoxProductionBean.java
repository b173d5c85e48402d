/*
 * Box or label production record that is either filled field by field or copied from an
 * authorization item, and that turns its numeric codes into display labels. Three switch-based
 * describers map boxType, currentStatus and type to fixed strings, and each returns an empty
 * string for any value outside its cases.
 */
package sjz.cn.bill.dman.zero_deliveryman.model;

import java.io.Serializable;
import java.util.List;

import sjz.cn.bill.dman.authorization.model.AuthItemBean;
import sjz.cn.bill.dman.pack_manage.model.LabelTypeBean;

public class BoxProductionBean implements Serializable {
    public int labelId;
    public int labelType;
    public String lastZipCode;
    public int boxType;//标签类型（0包，1快盒，2海关锁）
    public String specsType;
    public String zipCode;
    public String updateTime;
    public int currentStatus;
    public int type; //更新标签类型：1入库，2出库，3内部转移

    public String currentUser;
    public String creationTime;
    public String currentUserName;
    public String currentUserInfo;
    public String currentUserPhoneNumber;
    public String fromUserName;
    public String fromUserInfo;
    public String fromUserPhoneNumber;
    public String receiveBoxTime;
    public String toUserName;
    public String toUserPhoneNumber;

    public void setLabelType(int labelType) {
        this.labelType = labelType;
    }

    public String createTime;
    public int moveHistoryId;
    public int boxId;
    public int useCount;
    public String typeName;
    public String typeDetail;

    /**
     * Stays null unless assigned; neither constructor sets it.
     */
    public List<LabelTypeBean> itemsInPack;

    /**
     * Copies ten fields from the given item. boxType, the user names and phone numbers, the counts
     * and the history fields are not copied and keep their defaults, so boxType stays 0 and both
     * boxType describers return their case-0 text. A null item throws NullPointerException on the
     * first read.
     */
    public BoxProductionBean(AuthItemBean authItemBean) {
        labelId = authItemBean.labelId;
        labelType = authItemBean.labelType;
        lastZipCode = authItemBean.lastZipCode;
        specsType = authItemBean.specsType;
        zipCode = authItemBean.zipCode;
        updateTime = authItemBean.updateTime;
        currentUserInfo = authItemBean.currentUserInfo;
        fromUserInfo = authItemBean.fromUserInfo;
        currentStatus = authItemBean.currentStatus;
        type = authItemBean.type;
    }

    public BoxProductionBean() {
    }

    /**
     * Keyed on boxType, not on the specsType field; for example, boxType 3 falls to default and
     * returns an empty string.
     */
    public String getSpecsTypeDes() {
        switch (boxType) {
            case 0:
                return "包向量码";
            case 1:
                return "快盒向量码";
            case 2:
                return "海关锁向量码";
            default:
                return "";
        }
    }

    public String getTypeDes() {
        switch (boxType) {
            case 0:
                return "包";
            case 1:
                return "快盒";
            case 2:
                return "海关锁";
            default:
                return "";
        }
    }

    public String getCurrentStatusDescribe() {
//        0空闲 1使用中 2异常
        switch (currentStatus) {
            case 0:
                return "空闲";
            case 1:
                return "使用中";
            case 2:
                return "异常";
            default:
                return "";
        }
    }

    /**
     * Reads the type field, whose codes start at 1, so the default 0 also gives an empty string.
     */
    public String getTypeDescribe() {
        switch (type) {
            case 1:
                return "入库";
            case 2:
                return "出库";
            case 3:
                return "内部转移";
            default:
                return "";
        }
    }

    public int getLabelId() {
        return labelId;
    }

    public void setLabelId(int labelId) {
        this.labelId = labelId;
    }



}
