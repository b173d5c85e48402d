/*
 * Response wrapping a list of pack rows.
 */
package sjz.cn.bill.dman.pack_manage.model;

import java.util.List;

import sjz.cn.bill.dman.network.BaseResponse;

public class PackManageListBean extends BaseResponse {

    public List<PackItemBean> list;
}
