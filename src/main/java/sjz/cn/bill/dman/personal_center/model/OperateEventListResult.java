/*
 * Response that carries only a list of OperateEvent entries.
 */
package sjz.cn.bill.dman.personal_center.model;

import java.util.List;

import sjz.cn.bill.dman.network.BaseResponse;

public class OperateEventListResult extends BaseResponse {
   public List<OperateEvent> list;
}
