/*
 * One action entry whose identity is its id alone, so a list of entries can be searched with a
 * probe built from just the id.
 */
package sjz.cn.bill.dman.zero_deliveryman.model;

import java.io.Serializable;
import java.util.Objects;

public class ActionInfo implements Serializable {

    public String action;
    public String actionDetail;
    public int actionId;
    public String updateTime;


    public ActionInfo(){

    }

    public ActionInfo(int actionId){
        this.actionId = actionId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ActionInfo))
            return false;
        ActionInfo other = (ActionInfo) obj;
        return actionId == other.actionId;
    }

    @Override
    public int hashCode() {
        return Objects.hash(actionId);
    }
}
