/*
 * One logistics step for a bill: what happened, its status code and when.
 */
package sjz.cn.bill.dman.postal_service.model;

import java.io.Serializable;

public class BillLogistcsBean implements Serializable
{
    public String actionDescription;
    public int currentStatus;
    public String actionTime;
}
