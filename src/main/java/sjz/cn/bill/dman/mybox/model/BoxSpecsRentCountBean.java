/*
 * Serializable holder pairing a spec type name with a count. The name starts as an empty string
 * rather than null, and the count starts at zero.
 */
package sjz.cn.bill.dman.mybox.model;

import java.io.Serializable;

/**
 * 我的物流盒 规格、数量
 */

public class BoxSpecsRentCountBean implements Serializable {

    private String specsType = "";
    private int boxSpecsCount;

    public String getSpecsType() {
        return specsType;
    }

    public void setSpecsType(String specsType) {
        this.specsType = specsType;
    }

    public int getBoxSpecsCount() {
        return boxSpecsCount;
    }

    public void setBoxSpecsCount(int boxSpecsCount) {
        this.boxSpecsCount = boxSpecsCount;
    }
}
