/*
 * One exception handling option with its name and selection flag.
 */
package sjz.cn.bill.dman.operator.model;

import java.io.Serializable;

/**
 * 异常处理方式
 */
public class ExceptionWayBean implements Serializable {
    public String optionName;
    public boolean isSelected;
}
