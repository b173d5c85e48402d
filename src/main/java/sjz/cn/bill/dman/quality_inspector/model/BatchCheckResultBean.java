/*
 * Serializable value holder for one inspected batch: its code, box count, specification type,
 * checked and qualified counts, a flag and a creation time.
 */
package sjz.cn.bill.dman.quality_inspector.model;

import java.io.Serializable;

public class BatchCheckResultBean implements Serializable{
    public String batchCode,specsType,flag,creationTime;
    public int count,checkedCount,qualifiedCount;

    /**
     * The argument order differs from the field order: count comes second and flag sixth.
     */
    public BatchCheckResultBean(String batchCode, int count, String specsType, int checkedCount, int qualifiedCount, String flag, String creationTime) {
        this.batchCode = batchCode;
        this.count = count;
        this.specsType = specsType;
        this.checkedCount = checkedCount;
        this.qualifiedCount = qualifiedCount;
        this.flag = flag;
        this.creationTime = creationTime;
    }


}
