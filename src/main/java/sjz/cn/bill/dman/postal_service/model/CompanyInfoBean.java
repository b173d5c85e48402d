/*
 * Network point record with enterprise, region and admin contact details; its int flags are read
 * through small helpers.
 */
package sjz.cn.bill.dman.postal_service.model;

import java.io.Serializable;

/**
 * @description 网点信息对象
 */
public class CompanyInfoBean implements Serializable
{
    public int postId;
    public String zipCode;
    public String postName;
    public String enterpriseName;
    public String province;
    public String city;
    public String area;
    public int userFlag;  // 此值为1，代表当前用户为管理员
    public String userName;
    public String adminUserName;
    public String adminPhoneNumber;

    /**
     * 1 means applying is enabled. isApplyAble and getApplyStatusDes test for exactly 1, so any
     * other value reads as off.
     */
    public int enableUserApplyfor;
    public int userCount;
    //机构代码
    public String code;

    //机构类型，默认为0
    public int enterpriseType = 0;

    public int selected;

    //收单权限，默认为1
    public int receiveAuthType = 1;

    public boolean isApplyAble(){
        return enableUserApplyfor == 1;
    }

    public boolean isAdmin(){
        return userFlag == 1;
    }

    public String getApplyStatusDes(){
        return isApplyAble() ? "开" : "关";
    }

    /**
     * Returns postName when it is not null and a fixed fallback label otherwise. An empty postName
     * is returned as it is.
     */
    public String getPostNameDes() {
        String result = "" + postName;
        isAdmin();
        if(postName != null){
            return postName;
        }
        return "网点信息";
    }
}
