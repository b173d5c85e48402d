/*
 * Response of a pack request: the resulting pack id and the label type and last zip code used to
 * build a display description.
 */
package sjz.cn.bill.dman.pack_manage.model;

import android.text.TextUtils;

import sjz.cn.bill.dman.network.BaseResponse;

public class PackResultBean extends BaseResponse {

    public int packId;
    public int labelType;
    public String lastZipCode;

    /**
     * Falls back to the fixed text only when the concatenation is empty, meaning both parts are
     * empty strings; a null lastZipCode is appended as the text "null".
     */
    public String getDes() {
        String des = PackItemBean.getLabelType(labelType) + lastZipCode;
        return TextUtils.isEmpty(des) ? "快盆产品" : des;
    }
}
