/*
 * Serializable box record with label, specification and zip-code fields. It also builds a short
 * display string.
 */
package sjz.cn.bill.dman.producer.model;

import android.text.TextUtils;

import java.io.Serializable;

public class ProcessBoxBean implements Serializable {
    public String lastZipCode;
    public int labelId;
    public int specsId;
    public String zipCode;
    public String specsType;
    public String updateTime;

    /**
     * Returns lastZipCode, or an empty string when it is null, followed by "/" and specsType when
     * specsType is not empty. For example, "A1" and "S" give "A1/S", and a null code with "S"
     * gives "/S".
     */
    public String getBoxDisplay() {
        String result = lastZipCode != null ? lastZipCode : "";
        if (!TextUtils.isEmpty(specsType)) {
            result += "/" + specsType;
        }
        return result;
    }
}
