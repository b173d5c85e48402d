/*
 * One grantable permission: query_add sends actionId, and the confirm hint shows actionName.
 */
package sjz.cn.bill.dman.personal_center.model;

import java.io.Serializable;

public class PermissionBean implements Serializable {
    public int actionId;
    public String actionName;
    public String description;

}
