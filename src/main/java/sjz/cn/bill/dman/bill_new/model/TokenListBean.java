/*
 * Serializable entry wrapping a Label with a logo and a selection flag. Its getters read through
 * to the label and return an empty string when no label is set, so callers need no null check.
 */
package sjz.cn.bill.dman.bill_new.model;

import java.io.Serializable;

import sjz.cn.bill.dman.model.Label;

public class TokenListBean implements Serializable {
    public Label label;
    public String logo;
    public boolean isSelect;

    public String getZipCode() {
        if (label != null) {
            return label.getZipCode();
        }
        return "";
    }

    public String getSpecsType() {
        if (label != null) {
            return label.getSpecsType();
        }
        return "";
    }

    public String getCode() {
        if (label != null) {
            return label.getCode();
        }
        return "";
    }
}
