/*
 * Holds one in-app activity message as a serializable record of public fields, plus helpers that
 * turn the numeric authStatus into display text. getDesPostUser, getDesPostAdmin and getStatusDes
 * each switch on authStatus against the four AUTH_STATUS constants and return an empty string for
 * any other value. getDesPostUser phrases the text from the applicant's side with postName, while
 * getDesPostAdmin builds it from the applicant's name, phone and postName. getSecretPhone passes
 * userPhoneNumber to Utils.setPhoneSecret and returns its result.
 */
package sjz.cn.bill.dman.model;

import java.io.Serializable;

import sjz.cn.bill.dman.common.Utils;

/**
 * 用户站内信息内容，如：站内信中“创建成为管理员” ....等
 */

public class UserActivityMessage implements Serializable {    //站内信消息
    public int userId = 0;
    public int msgId;
    public int newsId = 0;
    public String title = "";
    public String content;
    public String url = "";
    public int isNew = 1;          // 是否为新信息：1-最新未读 0-旧信息 已读
    public int msgType = 0;       // 信息类型
    public int read = 0;
    public int authedUserId;   //申请列表中 申请人的UserId
    public String authedUserPhoneNumber;
    public String authedUserName;
    public String creationTime;
    public int postId;
    public String userPhoneNumber;
    public String userName;
    public String postName;
    public int agentId;
    public int agentRoleId;
    public int authStatus;     //管理员对该申请的操作状态。  0-未处理  1-同意   2-拒绝   3-已取消
    public String zipCode;
    public String code;
    public String updateTime;
    public int checked;
    public int pushType;

    // 新旧状态
    public final static int MSG_IS_OLD   = 0;   // 旧信息，已读
    public final static int MSG_IS_NEW   = 1;   // 新信息，未读

    // 查看状态
    public final static int MSG_UN_READ     = 0;   // 未查看详情
    public final static int MSG_HAS_READ    = 1;   // 已经查看详情

    public final static int AUTH_STATUS_REQUEST = 0;// 未处理
    public final static int AUTH_STATUS_AGREE = 1;// 同意
    public final static int AUTH_STATUS_REJECT = 2;//拒绝
    public final static int AUTH_STATUS_CANCEL = 3;//已取消

    public UserActivityMessage() {}

    /**
     * Applicant-side wording: with authStatus 1 and postName "X" the result is "X管理员 同意了我的成为员工申请".
     * String.format prints a null postName as "null".
     */
    public String getDesPostUser() {
        String ms = "";
        switch (authStatus) {
            case AUTH_STATUS_REQUEST:
                ms = String.format("申请成为%s管理员工", postName);
                break;
            case AUTH_STATUS_AGREE:
                ms = String.format("%s管理员 同意了我的成为员工申请", postName);
                break;
            case AUTH_STATUS_REJECT:
                ms = String.format("%s管理员 拒绝了我的成为员工申请", postName);
                break;
            case AUTH_STATUS_CANCEL:
                ms = "已取消";
                break;
        }
        return ms;
    }

    /**
     * Request, agree and reject produce identical text here, so only the cancel state reads
     * differently; a null name or phone is printed as "null".
     */
    public String getDesPostAdmin() {
        String ms = "";
        switch (authStatus) {
            case AUTH_STATUS_REQUEST:
                ms = String.format("%s %s 申请成为%s 员工", authedUserName, authedUserPhoneNumber, postName);
                break;
            case AUTH_STATUS_AGREE:
                ms = String.format("%s %s 申请成为%s 员工", authedUserName, authedUserPhoneNumber, postName);
                break;
            case AUTH_STATUS_REJECT:
                ms = String.format("%s %s 申请成为%s 员工", authedUserName, authedUserPhoneNumber, postName);
                break;
            case AUTH_STATUS_CANCEL:
                ms = "已取消";
                break;
        }
        return ms;
    }

    public String getSecretPhone() {
        return Utils.setPhoneSecret(userPhoneNumber);
    }

    //驳回和通过 的 消息内容
    public class ReviewMsgContent {
        public int currentStatus;  //审核状态
        public String failedReason;//驳回原因描述
    }

    /**
     * Short status label for the same four authStatus values; 2 maps to "不同意", and unknown values
     * give "".
     */
    public String getStatusDes() {
        String ms = "";
        switch (authStatus) {
            case AUTH_STATUS_REQUEST:
                ms = "未处理";
                break;
            case AUTH_STATUS_AGREE:
                ms = "同意";
                break;
            case AUTH_STATUS_REJECT:
                ms = "不同意";
                break;
            case AUTH_STATUS_CANCEL:
                ms = "已取消";
                break;
        }
        return ms;
    }
}
