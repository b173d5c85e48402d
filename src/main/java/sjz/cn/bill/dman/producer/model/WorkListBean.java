/*
 * Serializable work-history row, with nested step info and counts of active and checked items.
 */
package sjz.cn.bill.dman.producer.model;

import java.io.Serializable;

public class WorkListBean implements Serializable{
    public class WorkStepInfoBean implements Serializable{
        public int workStepId;
        public String workStepName;
        public int needConfirm;// 是否客户经理确认 0 需要 1 不需要
    }

    public int workHistoryId;
    public WorkStepInfoBean workStepInfo;
    public String specsType;
    public int specsId;
    public int boxCount;
    public int workStatus;
    public String startTime;
    public String endTime;

    public int activeCount = 0;//已激活总数
    public int checkCount = 0;//已检测总数

    /**
     * True only when needConfirm is 0. workStepInfo must be non-null, or this throws.
     */
    public boolean isCheckOrActive() {
        return workStepInfo.needConfirm == 0;
    }
}
