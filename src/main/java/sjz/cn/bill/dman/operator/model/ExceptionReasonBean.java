/*
 * One exception reason choice; isSelected marks whether the user picked it and is set by the
 * constructor.
 */
package sjz.cn.bill.dman.operator.model;

import java.io.Serializable;

/**
 * 异常原因
 */
public class ExceptionReasonBean implements Serializable {
    public int reasonId;
    public String reasonName;
    public boolean isSelected;

    public ExceptionReasonBean(int reasonId, String reasonName, boolean isSelected) {
        this.reasonId = reasonId;
        this.reasonName = reasonName;
        this.isSelected = isSelected;
    }
}
