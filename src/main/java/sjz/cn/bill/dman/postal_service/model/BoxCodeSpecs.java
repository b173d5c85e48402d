/*
 * Identifies one box by code, with its zip codes, spec type, label id and a selection flag.
 * Equality depends on boxCode alone.
 */
package sjz.cn.bill.dman.postal_service.model;

import android.text.TextUtils;

import java.io.Serializable;

import sjz.cn.bill.dman.pack_manage.model.PackItemBean;

public class BoxCodeSpecs implements Serializable
{
    public String boxCode;
    public String specsType;
    public String zipCode;
    public String lastZipCode;
    public int labelId;

    public boolean isChecked = false;

    public BoxCodeSpecs(String boxCode, String zipCode, String lastZipCode, String specsType){
        this.boxCode = boxCode;
        this.zipCode = zipCode;
        this.lastZipCode = lastZipCode;
        this.specsType = specsType;
    }

    /**
     * Copies code, lastZipCode and specsType from the pack item; zipCode stays null and labelId
     * stays 0.
     */
    public BoxCodeSpecs(PackItemBean packItemBean) {
        this.boxCode = packItemBean.code;
        this.lastZipCode = packItemBean.lastZipCode;
        this.specsType = packItemBean.specsType;

    }

    /**
     * A subclass instance never equals a BoxCodeSpecs because the classes must match exactly. Two
     * null boxCodes count as equal under TextUtils.equals.
     */
    @Override
    public boolean equals(Object o) {
        if(o == null) return false;
        if(o.getClass() != this.getClass()) return false;
        BoxCodeSpecs other = (BoxCodeSpecs) o;
        return TextUtils.equals(this.boxCode, other.boxCode);
    }
}
