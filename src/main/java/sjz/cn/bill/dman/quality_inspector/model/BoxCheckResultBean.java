/*
 * Serializable record of one checked box, holding its codes, specification type, batch code, flag
 * and update time.
 */
package sjz.cn.bill.dman.quality_inspector.model;

import java.io.Serializable;

public class BoxCheckResultBean implements Serializable {
    public String code, zipCode, specsType, batchCode, updateTime, flag;
    public String lastZipCode;

    /**
     * The parameter order is code, zipCode, lastZipCode, specsType, batchCode, flag, updateTime,
     * which does not match the order the fields are declared in.
     */
    public BoxCheckResultBean(String code, String zipCode, String lastZipCode, String specsType, String batchCode, String flag, String updateTime) {
        this.code = code;
        this.zipCode = zipCode;
        this.specsType = specsType;
        this.batchCode = batchCode;
        this.flag = flag;
        this.updateTime = updateTime;
        this.lastZipCode = lastZipCode;
    }
}
