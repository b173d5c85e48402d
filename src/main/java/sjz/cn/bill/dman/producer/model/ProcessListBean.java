/*
 * Serializable work-step entry with a selection flag. Entries are identified only by their step
 * id.
 */
package sjz.cn.bill.dman.producer.model;

import java.io.Serializable;
import java.util.Objects;

public class ProcessListBean implements Serializable {
    public int workStepId;
    public String workStepName;
    public boolean isSelected;

    public ProcessListBean(int workStepId, String workStepName) {
        this.workStepId = workStepId;
        this.workStepName = workStepName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ProcessListBean)) return false;
        ProcessListBean that = (ProcessListBean) o;
        return workStepId == that.workStepId ;
    }

    @Override
    public int hashCode() {
        return Objects.hash(workStepId);
    }

}
