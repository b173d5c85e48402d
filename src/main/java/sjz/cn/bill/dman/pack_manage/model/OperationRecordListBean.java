/*
 * Response holding the operation record entries for a list page.
 */
package sjz.cn.bill.dman.pack_manage.model;

import java.util.List;

import sjz.cn.bill.dman.network.BaseResponse;

public class OperationRecordListBean extends BaseResponse {
    public List<OperationRecordBean> list;
}
