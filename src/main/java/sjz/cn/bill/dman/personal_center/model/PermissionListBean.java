/*
 * Response listing permission grants. Each item names the granted user, the action and the
 * granting agent, with an enabled flag, and a ScanUserBean can be built from one.
 */
package sjz.cn.bill.dman.personal_center.model;

import java.io.Serializable;
import java.util.List;

import sjz.cn.bill.dman.network.BaseResponse;

public class PermissionListBean extends BaseResponse {


    public List<PermissionItemBean> list;

    public class PermissionItemBean implements Serializable {

        public int id;
        public int userId;
        public String phoneNumber;
        public String userName;
        public String actionName;
        public int agentId;
        public String agentUserName;
        public String agentPhoneNumber;
        public int enabled;
    }
}
