/*
 * Serializable pair of a box code and a box type, both set by the constructor.
 */
package sjz.cn.bill.dman.quality_inspector.model;

import java.io.Serializable;

public class BoxTestBean implements Serializable{
    public String boxCode,boxType;

    public BoxTestBean(String boxCode, String boxType) {
        this.boxCode = boxCode;
        this.boxType = boxType;
    }
}
