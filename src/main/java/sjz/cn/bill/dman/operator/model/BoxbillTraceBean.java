/*
 * One trace note added to a bill, with its author; the getters feed the row display.
 */
package sjz.cn.bill.dman.operator.model;

import java.io.Serializable;

/**
 * 运单跟踪信息的一条记录
 */
public class BoxbillTraceBean implements Serializable {
    public String creationTime;
    public String operatorName;
    public String operatorPhoneNumber;
    public String content;

    public String getTime() {
        return creationTime == null ? "" : creationTime;
    }

    /**
     * 添加跟踪的人：名字 电话
     */
    public String getOperatorUserInfo() {
        // Trimmed so a missing name or phone leaves no stray space.
        return ((operatorName == null ? "" : operatorName) + " " + (operatorPhoneNumber == null ? "" : operatorPhoneNumber)).trim();
    }

    public String getContent() {
        // Unlike the other getters this can return null.
        return content;
    }
}
