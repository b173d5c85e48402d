/*
 * Serializable result of looking up one box for qualification. It carries the box codes, check
 * time, result, comment, checker, activation and test times, batch, specification type, label id
 * and type, and a list of numeric reason codes. The nested Reason enum maps each numeric code to a
 * display text. getReasonString uses that enum to turn the reason list into one numbered string.
 */
package sjz.cn.bill.dman.quality_inspector.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NeedQualifyResultBean implements Serializable {
    public String zipCode, checkTime, checkResult, comment, checker, productActiveTime, productTestTime, batchCode, specsType, code, lastZipCode;
    public int returnCode, boxId;
    /**
     * Starts as an empty list, so getReasonString returns an empty string before any reasons are
     * set.
     */
    public List<Integer> reason = new ArrayList<>();
    public int labelId;
    public int labelType;

    public String getLastZipCode() {
        return lastZipCode;
    }

    public void setLastZipCode(String lastZipCode) {
        this.lastZipCode = lastZipCode;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public int getBoxId() {
        return boxId;
    }

    public void setBoxId(int boxId) {
        this.boxId = boxId;
    }

    public void setReturnCode(int returnCode) {
        this.returnCode = returnCode;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getBatchCode() {
        return batchCode;
    }

    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
    }

    public String getSpecsType() {
        return specsType;
    }

    public void setSpecsType(String specsType) {
        this.specsType = specsType;
    }

    public String getProductActiveTime() {
        return productActiveTime;
    }

    public void setProductActiveTime(String productActiveTime) {
        this.productActiveTime = productActiveTime;
    }

    public String getProductTestTime() {
        return productTestTime;
    }

    public void setProductTestTime(String productTestTime) {
        this.productTestTime = productTestTime;
    }

    public String getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(String checkTime) {
        this.checkTime = checkTime;
    }

    public String getCheckResult() {
        return checkResult;
    }

    public void setCheckResult(String checkResult) {
        this.checkResult = checkResult;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getChecker() {
        return checker;
    }

    public void setChecker(String checker) {
        this.checker = checker;
    }

    public List<Integer> getReason() {
        return reason;
    }

    /**
     * Appends, for each entry, its index plus one, a dot and the reason text, with no separator
     * between entries. For example, reasons [1, 10] give "1." plus SHAPE's text followed by "2."
     * plus COUNT's text. A code with no matching Reason makes getContent return null, and string
     * concatenation then appends the word null.
     */
    public String getReasonString() {
        String reasonContent = "";
        for (int i = 0; i < reason.size(); i++) {
            reasonContent += (i + 1) + "." + Reason.getContent(reason.get(i));
        }
        return reasonContent;
    }

    public void setReason(List<Integer> reason) {
        this.reason = reason;
    }

    public int getLabelId() {
        return labelId;
    }

    public void setLabelId(int labelId) {
        this.labelId = labelId;
    }

    /**
     * The codes fall in the groups 1–4, 10–12, 20–23 and 30–31. PACK and PACKSIGN share the same
     * text under different codes, so text alone cannot identify a reason.
     */
    public enum Reason {
        SHAPE("快盆外形不合格", 1), CODE("快盆向量码错误", 2),
        PRODUCTACTIVE("未激活", 3), PRODUCTTEST("未成品检验", 4),
        COUNT("包装数量不正确", 10), PACK("外包装不合格", 11),
        QRCODE("包装二维码不合格", 12), PWD("出厂密码未设置", 20),

        PACKSIGN("外包装不合格", 22), QRCODESIGN("二维码识别不合格", 21), PWDSET("密码设置不合格", 23),
        TOKEN_CODE("二维码不合格", 30), TOKEN_SHAPE("快令外观不合格", 31);
        private Integer code;
        private String content;

        Reason(String content, Integer code) {
            this.code = code;
            this.content = content;
        }

        /**
         * Scans all constants in declaration order and returns the content of the first one whose
         * code matches, or null when none match. The argument is unboxed for the int comparison,
         * so passing null throws NullPointerException.
         */
        public static String getContent(Integer code) {
            for (Reason reason : Reason.values()) {
                if (reason.getCode() == code) {
                    return reason.content;
                }
            }
            return null;
        }

        public int getCode() {
            return this.code;
        }
    }

}
