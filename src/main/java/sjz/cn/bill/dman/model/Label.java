/*
 * Holds one label attached to a bill: id, type, code, the QR-related lastZipCode, zipCode and
 * specsType strings, and a UI selection flag. The constructors fill different subsets of fields,
 * and the getters turn null strings into "". Equality and hashing use only labelId, labelType and
 * code, so labels that differ only in zip codes or selection state still count as equal in sets
 * and lists.
 */
package sjz.cn.bill.dman.model;

import java.io.Serializable;
import java.util.Objects;

import sjz.cn.bill.dman.pack_manage.model.PackItemBean;

public class Label implements Serializable {
    public int labelId;//单号后的标签

    public int labelType;//标签分类型

    public String code;
    public String lastZipCode;//二维码解密标记
    public String specsType;//也为快递信息，需要转码
    public String zipCode;//其实是二维码的解密密钥


    /**
     * No constructor sets this flag, and it is not part of equals or hashCode, so toggling it
     * never changes a label's identity in collections.
     */
    public boolean isSelected;

    public Label(String code, int labelType, String lastZipCode, String zipCode) {
        this.code = code;
        this.labelType = labelType;
        this.lastZipCode = lastZipCode;
        this.zipCode = zipCode;
    }

    public Label(String code, int labelId, int labelType, String lastZipCode, String zipCode) {
        this.code = code;
        this.labelId = labelId;
        this.labelType = labelType;
        this.lastZipCode = lastZipCode;
        this.zipCode = zipCode;
    }

    public Label(String code, int labelId, int labelType, String lastZipCode, String encryptSpecsType, String zipCode) {
        this.code = code;
        this.labelId = labelId;
        this.labelType = labelType;
        this.lastZipCode = lastZipCode;
        this.specsType = encryptSpecsType;
        this.zipCode = zipCode;
    }

    /**
     * Leaves code and zipCode null; getCode still returns "", and equals treats a null code as
     * equal to an empty one.
     */
    public Label(int labelId, int labelType, String lastZipCode, String encryptSpecsType) {
        this.labelId = labelId;
        this.labelType = labelType;
        this.lastZipCode = lastZipCode;
        this.specsType = encryptSpecsType;
    }

    public String getCode() {
        return code == null ? "" : code;
    }

    public String getLastZipCode() {
        return lastZipCode == null ? "" : lastZipCode;
    }

    public String getSpecsType() {
        return specsType == null ? "" : specsType;
    }

    public String getZipCode() {
        return zipCode == null ? "" : zipCode;
    }

    /**
     * Ignores this label's own type and looks up the argument through PackItemBean.getLabelType.
     */
    public String getLabelTypeText(int labelType) {
        return PackItemBean.getLabelType(labelType);
    }

    public String getLabelTypeText() {
        return PackItemBean.getLabelType(labelType);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof Label))
            return false;

        Label compareLabel = (Label) obj;
        // Codes are compared through getCode, so null and "" match; hashCode also uses getCode, so
        // equal labels always hash alike.
        return labelId == compareLabel.labelId &&
                labelType == compareLabel.labelType &&
                Objects.equals(getCode(), compareLabel.getCode());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getCode(), labelId, labelType);
    }
}
