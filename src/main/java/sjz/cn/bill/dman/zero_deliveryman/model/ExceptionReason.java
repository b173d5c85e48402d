/*
 * Reason entry of id, description and remarks, compared by id alone and copyable through a public
 * clone.
 */
package sjz.cn.bill.dman.zero_deliveryman.model;

import java.io.Serializable;

public class ExceptionReason implements Serializable, Cloneable {

    public int id = 0;
    public String description = ""; // 原因描述
    public String remarks = "";

    public static final int EXC_REASON_NORMAL_ID = 0; // 正常一般异常原因

    public ExceptionReason() {

    }

    public ExceptionReason(int id, String description) {
        super();
        this.id = id;
        this.description = description;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        if (!(o instanceof ExceptionReason)) {
            return false;
        }

        if (this == o) {
            return true;
        }

        ExceptionReason object = (ExceptionReason) o;

        // Description and remarks are ignored, so a default reason with id 0 equals any reason
        // whose id is EXC_REASON_NORMAL_ID.
        return id == object.id;
    }

    @Override
    public ExceptionReason clone() throws CloneNotSupportedException {
        // Object.clone copies fields shallowly, and the shared strings are immutable.
        return (ExceptionReason) super.clone();
    }

}
