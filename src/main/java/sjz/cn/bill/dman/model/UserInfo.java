/*
 * Serializable profile of the signed-in user, holding identity and certification fields plus a
 * list of roles, with most role queries going through getCurRole. The current role is the first
 * enabled role that is either the only entry in roles or has selected == 1; when none qualifies,
 * an empty UserRole is returned so callers can read its fields without a null check. Selection
 * changes in two steps: resetSelectedRole clears every role and every postal company, then
 * setRoleSelected marks the role with a matching roleId and, for a postal role, the company whose
 * postId equals the passed role's tempPostId. getCompanyList expands one postal role into one copy
 * per company so each can be offered separately.
 */
package sjz.cn.bill.dman.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import sjz.cn.bill.dman.postal_service.model.CompanyInfoBean;

public class UserInfo implements Serializable {
    public int userId = -1;
    public int agentId = -1;  //代理用户Id
    public String phoneNumber = null;//iam用户登录手机号
    public String phoneNumberAgent = null;
    public String sessionId = null;//iam系统会话id
    public String sessionIdAgent = null;//二维码扫码之后，代理人的SessionId
    public String trueName = null;//真实姓名
    public String nickName = null;//昵称
    public int gender = 2;//性别   0-女性  1-男性  2-未知
    public String birthday = null;//出生日期

    public String headerImageURL = null;//头像
    public String idFaceImageURL = null;//身份证正面
    public String idBackImageURL = null;//身份证反面
    public String idFaceWithUserImageURL = null;//个人手持身份证照
    public String IDNumber = null;//身份证号

    public int certificationStatus = 0;//实名认证状态，0-未认证，1-已提交待审核，2-已审核通过，-1-审核未通过

    public int trainingStatus = 0;//-1-否 0-训练中  1-通过
    public int examStatus = 0;//-1-否 0-考试中  1-已通过

    public String serverEnv = "dev";//server 提供的环境变量，代表App是Debug/Release模式
    public String realNameRefusedReason = null;//实名认证的拒绝理由

    public String sharedBgURL;

    public int isBindingAlipay = 0;//是否绑定支付宝账号，1 是，0 否

    public int isCapability = 0;// -1-非公益部成员 0-公益部成员  默认为0
    public String servicePhoneNumber = null;//客服电话
    public int nodePointId = 0;
    public int signMode = 0;// 0-未登录  1-手机号登录  2-账号登录

    public int isEnterprise = -1;//是否为企业账号  -1-不是企业账户

    public String https_fileServer;//文件服务器地址
    public String privacyProtocolVersion = "";//用户签署的隐私版本号，为空表示未签署

    public String myQRcode;//我的二维码 该属性为地址

    public String shopName = "";//厂商/生产商姓名

    public int securityDepositRecharged = 0;//保证金是否充值  1-0元  2-不是  -1-否(0元以上)

    public int postUserLogoffTimeout; //(*)邮局超时剔除时长

    /**
     * Only status 2 counts as verified; pending (1) and refused (-1) both return false.
     */
    public boolean isRealName() {
        return (certificationStatus == 2);
    }

    public int isPostalUser;        // 是否为邮政用户(0-否 1-是)

    // 身份标识Token
    public final static String TK_ROLE_SHENCHUANSHOU        = "$TK_ROLE_SHENCHUANSHOU$";       // 30送送员
    public final static String TK_ROLE_CHECKER               = "$TK_ROLE_CHECKER$";              // 50质检员
    public final static String TK_ROLE_FACTORY_WORKER        = "$TK_ROLE_FACTORY_WORKER$";       // 60厂商(生产商)
    public final static String TK_ROLE_DISTRIBUTIVE_USER     = "$TK_ROLE_DISTRIBUTIVE_USER$";    // 20发货点
    public final static String TK_ROLE_POSTAL_USER           = "$TK_ROLE_POSTAL_USER$";          // 10邮政/便民点/公益点
    public final static String TK_ROLE_REGION_MANAGER        = "$TK_ROLE_REGIONAL_ADMIN$";       // 区域管理员
    public final static String TK_ROLE_SUPPLIER              = "$TK_ROLE_SUPPLIER$";             // 代理商-非出货点（审批中）

    /**
     * isRegionManager and isPostRole compare against these IDs, while the other role checks
     * compare roleToken strings.
     */
    public final static int ROLE_ID_SHENCHUANSHOU            = 2;
    public final static int ROLE_ID_CHECKER                  = 11;
    public final static int ROLE_ID_FACTORY_WORKER           = 18;
    public final static int ROLE_ID_REGION_MANAGER           = 50;
    public final static int ROLE_ID_DISTRIBUTIVE_USER        = 12;
    public final static int ROLE_ID_POSTAL_USER              = 13;
    public final static int ROLE_ID_SUPPLIER                 = -100; // 供应商(代理商)

    public final static int USERTYPE_KCS = 2;
    public final static int USERTYPE_KCS_MINI = 8;

    // 角色
    public List<UserRole> roles;
    /**
     * Static, so the value is shared by every UserInfo instance and is not part of the serialized
     * object state.
     */
    public static boolean isShowDlgQInspectorCheckBox   = true;            //是否显示有更新时弹出对话框上的“不在提示”的标签

    public static boolean isShowGrabHintDlg   = true;                      //质检员上报质检结果时，自动出现对话框询问是否为继续抢单，默认开启

    /**
     * Non-static inner class: serializing a UserRole also serializes the UserInfo that encloses
     * it.
     */
    public class UserRole implements Serializable {
        public int enabled;
        public int roleId;
        public String roleName = "";
        public String roleToken = "";
        public int selected;
        public String userName = "";

        public int isWorking;//是否达标（是否工作）    1 -工作  -1非工作

        public String roleFunDes = "";

        /**
         * Starts as an empty list, but the methods that read it still check for null before
         * iterating.
         */
        public List<CompanyInfoBean> list = new ArrayList<>();
        public int isProductionAdmin = 0;                               //是否为厂商管理员 0为否，1为是。

        public String creationTime;
        public String factoryName = "";                                 // 所属厂商名,只有roleToken == TK_ROLE_FACTORY_WORKER才有值

        public UserRole() {
        }

        public UserRole(int enabled, int roleId, String roleName,
                        String roleToken, int selected, String userName) {
            this.enabled = enabled;
            this.roleId = roleId;
            this.roleName = roleName;
            this.roleToken = roleToken;
            this.selected = selected;
            this.userName = userName;
        }

        /**
         * Copies six fields and shares the same list object instead of copying it; roleFunDes,
         * isAdminUser, isProductionAdmin, factoryName and tempPostId keep their defaults.
         */
        public UserRole(UserRole userRole) {
            this.enabled = userRole.enabled;
            this.roleId = userRole.roleId;
            this.roleName = userRole.roleName;
            this.roleToken = userRole.roleToken;
            this.selected = userRole.selected;
            this.userName = userRole.userName;
            this.list = userRole.list;
        }

        //只有邮政角色才返回数据，每家公司对应一个角色
        public List<UserInfo.UserRole> getCompanyList() {
            List<UserInfo.UserRole> userRoleList = new ArrayList<>();
            if (this.roleToken.equals(TK_ROLE_POSTAL_USER) &&
                    null != this.list
                    && this.list.size() > 0) {
                for (CompanyInfoBean bean : this.list) {
                    UserInfo.UserRole temp = new UserInfo.UserRole(this);
                    temp.roleFunDes = bean.getPostNameDes();
                    temp.tempPostId = bean.postId;
                    userRoleList.add(temp);
                }
            }
            return userRoleList;
        }

        /**
         * Returns the first company with selected == 1, or null when the list is null or none is
         * selected.
         */
        public CompanyInfoBean getCurCompany() {
            if (null == this.list)
                return null;
            for (CompanyInfoBean bean : this.list) {
                if (bean.selected == 1)
                    return bean;
            }
            return null;
        }

        /**
         * Stays -1 unless set by getCompanyList; setRoleSelected uses it to pick which company to
         * mark selected.
         */
        public int tempPostId = -1;

        @Override
        public boolean equals(Object o) {
            if (null == o)
                return false;
            if (!(o instanceof UserRole))
                return false;
            UserRole role = (UserRole) o;
            // Roles match when either roleId or roleToken matches, so roleId 13 with token A
            // equals roleId 2 with token A; TextUtils.equals also treats two null tokens as equal.
            return (this.roleId == role.roleId || TextUtils.equals(this.roleToken, role.roleToken));
        }

        public boolean isOperator() {
            return (isAdminUser == 1);
        }

        /**
         * Read by isOperator; 1 means administrator.
         */
        public int isAdminUser;//是否是管理员 1-是  0-否  只有邮政用来判断是否是邮局管理员，roleToken:“$TK_ROLE_POSTAL_USER$”

        // 是否是区域管理员
        public boolean isRegionManager() {
            return this.roleId == ROLE_ID_REGION_MANAGER;
        }

        // 是否是送传送
        public boolean isDeliver() {
            return this.roleToken.equals(TK_ROLE_SHENCHUANSHOU);
        }

        // 是否是质检员
        public boolean isQualityInspector() {
            return this.roleToken.equals(TK_ROLE_CHECKER);
        }

        // 是否是生产商
        public boolean isProducer() {
            return this.roleToken.equals(TK_ROLE_FACTORY_WORKER);
        }

        // 是否是邮政
        public boolean isPost() {
            return this.roleToken.equals(TK_ROLE_POSTAL_USER);
        }

        // 是否是发货点
        public boolean isZero(){
            return this.roleToken.equals(TK_ROLE_DISTRIBUTIVE_USER);
        }
    }

    // 获取当前用户当前角色
    public UserRole getCurRole() {
        if (null != this.roles) {
            for (UserRole role : this.roles) {
                if (role.enabled == 1) {
                    if (this.roles.size() == 1 || role.selected == 1)
                        return role;
                }
            }
        }
        // 没有找到当前角色时返回空角色
        UserRole role = new UserRole();
        return role;

    }

    /**
     * Iterates roles without a null check, so roles must be set before this is called.
     */
    public void resetSelectedRole() {//全部设置为未选中状态
        for (UserRole userRole : this.roles) {
            userRole.selected = 0;
            if (userRole.roleToken.equals(TK_ROLE_POSTAL_USER)){
                if (null != userRole.list && userRole.list.size() > 0){
                    for (CompanyInfoBean bean : userRole.list) {
                        bean.selected = 0;
                    }
                }
            }
        }
    }

    /**
     * Does not clear other roles, so call resetSelectedRole first to leave exactly one selected; a
     * passed role with tempPostId -1 marks no company unless one has postId -1.
     */
    public void setRoleSelected(final UserRole userRole) {//设置某个身份为选中状态
        for (UserRole role1 : this.roles) {
            if (role1.roleId == userRole.roleId) {
                role1.selected = 1;
                if (role1.roleToken.equals(TK_ROLE_POSTAL_USER)){//说明是邮政角色
                    if (null != role1.list && role1.list.size() > 0) {
                        for (CompanyInfoBean bean : role1.list) {
                            if (bean.postId == userRole.tempPostId)
                                bean.selected = 1;
                        }
                    }
                }
            }
        }
    }

    // 获取当前邮政PostId
    public int getCurPostId() {
        if (null != this.roles) {
            for (UserRole role : this.roles) {
                if (role.enabled == 1
                        && (this.roles.size() == 1 || role.selected == 1)) {
                    if (role.roleToken.equals(TK_ROLE_POSTAL_USER)) {
                        if (null != role.list && role.list.size() >= 1) {
                            for (CompanyInfoBean bean : role.list) {
                                if (bean.selected == 1)
                                    return bean.postId;
                            }
                        } else {
                            return -1;
                        }
                    }
                }
            }
        }
        return -1;
    }

    // 获取当前厂商名
    public String getFactoryName() {
        // When no role is current, the empty role's token "" fails the check and "" is returned.
        if (getCurRole().roleToken.equals(UserInfo.TK_ROLE_FACTORY_WORKER)) {
            return getCurRole().factoryName;
        }
        return "";
    }

    // 是否是管理员
    public boolean isOperator() {
        UserRole role = getCurRole();
        return (null != role) && role.isOperator();
    }

    // 是否是区域管理员
    public boolean isRegionManager(){
        UserRole role = getCurRole();
        return (null != role) && role.isRegionManager();
    }

    // 是否是质检员
    public boolean isQualityInspector() {
        UserRole role = getCurRole();
        return null != role && TextUtils.equals(role.roleToken, TK_ROLE_CHECKER);
    }

    // 是否是生产商
    public boolean isProducer() {
        UserRole role = getCurRole();
        return null != role && TextUtils.equals(role.roleToken, TK_ROLE_FACTORY_WORKER);
    }

    // 是否是管理员的生产商角色
    public boolean isProducerAdmin() {
        UserRole role = getCurRole();
        return null != role && TextUtils.equals(role.roleToken, TK_ROLE_FACTORY_WORKER) &&
                role.isProductionAdmin == 1;
    }

    // 是否有出货权
    public boolean isCapability() {
        // True only when the current role is the distributive user; a null roles list gives false.
        if (this.roles != null) {
            UserRole curRole = getCurRole();
            return (curRole.roleToken.equals(UserInfo.TK_ROLE_DISTRIBUTIVE_USER));
        }
        return false;
    }

    // 是否是邮政
    public boolean isPost() {
        if (this.roles != null) {
            UserRole curRole = getCurRole();
            return (curRole.roleToken.equals(UserInfo.TK_ROLE_POSTAL_USER));
        }
        return false;
    }

    // 是否是邮政管理员
    public boolean isPostAdministrator() {
        // Needs both a postal current role and the user-level isEnterprise == 1; the role's own
        // isAdminUser is not consulted.
        if (this.roles != null) {
            UserRole curRole = getCurRole();
            return (curRole.roleToken.equals(UserInfo.TK_ROLE_POSTAL_USER) &&
                    (this.isEnterprise == 1));
        }
        return false;
    }

    // 是否是送传送
    public boolean isDeliver() {
        if (this.roles != null) {
            UserRole curRole = getCurRole();
            return (curRole.roleToken.equals(UserInfo.TK_ROLE_SHENCHUANSHOU));
        }
        return false;
    }

    public boolean isSupplier() {
        if (this.roles != null) {
            UserRole curRole = getCurRole();
            return (curRole.roleToken.equals(UserInfo.TK_ROLE_SUPPLIER));
        }
        return false;
    }

    // 是否是表单里的身份
    public boolean isLegalRole(UserRole role) {
        return role.isOperator() || TextUtils.equals(role.roleToken, TK_ROLE_CHECKER)
                || TextUtils.equals(role.roleToken, TK_ROLE_DISTRIBUTIVE_USER)
                || TextUtils.equals(role.roleToken, TK_ROLE_POSTAL_USER)
                || TextUtils.equals(role.roleToken, TK_ROLE_SHENCHUANSHOU)
                || TextUtils.equals(role.roleToken, TK_ROLE_FACTORY_WORKER)
                || TextUtils.equals(role.roleToken, TK_ROLE_REGION_MANAGER)
                || TextUtils.equals(role.roleToken, TK_ROLE_SUPPLIER);
    }

    // 是否存在指定类型的身份
    public boolean isExistAppointRole(String token) {
        boolean isRet = false;
        for (UserRole role : this.roles) {
            if (TextUtils.equals(token, role.roleToken)) {
                isRet = true;
                break;
            }
        }

        return isRet;
    }

    /** 设置 是否显示有更新时弹出对话框上的“不在提示”的标签
     *
     */
    public static void setIsShowDlgQInspectorCheckBox(boolean cbxValue){
        isShowDlgQInspectorCheckBox = cbxValue;
    }

    /** 点击继续抢单时提示对话框
     *
     */
    public static void setIsShowGrabHintDlg(boolean cbxValue){
        isShowGrabHintDlg = cbxValue;
    }


    //是否拥有个人点（邮政超级点）
    public boolean hasPersonPoint() {
        if (isExistAppointRole(TK_ROLE_POSTAL_USER)) {
            for (UserRole role : roles) {
                if (role.isPost()) {
                    if (null != role.list && role.list.size() > 1)
                        for (CompanyInfoBean bean : role.list) {
                            if (bean.enterpriseType == 2)
                                return true;
                        }
                }
            }
        }
        return false;
    }

    /**
     * Returns the first company with enterpriseType 2 in any postal role, or null.
     */
    public CompanyInfoBean getPersonPoint() {
        if (isExistAppointRole(TK_ROLE_POSTAL_USER)) {
            for (UserRole role : roles) {
                if (role.isPost() && role.list != null && role.list.size() > 0) {
                    for (CompanyInfoBean bean : role.list) {
                        if (bean.enterpriseType == 2)
                            return bean;
                    }
                }
            }
        }
        return null;
    }

    /**
     * True when sessionIdAgent is neither null nor empty.
     */
    public boolean isAgent() {
        return !TextUtils.isEmpty(sessionIdAgent);
    }

    public static boolean isPostRole(int roleId) {
        if (roleId == ROLE_ID_POSTAL_USER) {
            return true;
        }
        return false;
    }

}
