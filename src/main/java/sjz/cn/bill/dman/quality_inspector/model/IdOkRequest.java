/*
 * Serializable request payload that pairs an id with an ok value and an optional update time.
 */
package sjz.cn.bill.dman.quality_inspector.model;

import java.io.Serializable;

public class IdOkRequest implements Serializable {

    public int id;
    public int ok;
    public String updateTime;

    public IdOkRequest(int id, int ok, String updateTime) {
        this.id = id;
        this.ok = ok;
        this.updateTime = updateTime;
    }

    /**
     * Leaves updateTime null for callers that have no time to send.
     */
    public IdOkRequest(int id, int ok) {
        this.id = id;
        this.ok = ok;
    }
}
