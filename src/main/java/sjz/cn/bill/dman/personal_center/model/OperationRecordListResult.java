/*
 * Response page of OperationRecord entries, with totalCount carried apart from the list's own
 * size.
 */
package sjz.cn.bill.dman.personal_center.model;

import java.util.List;

import sjz.cn.bill.dman.network.BaseResponse;

public class OperationRecordListResult extends BaseResponse {
    public List<OperationRecord> list;
    public int totalCount;
}
