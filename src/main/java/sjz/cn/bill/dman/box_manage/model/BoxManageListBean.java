/*
 * Response type carrying two lists: box production entries in list and label type entries in
 * items.
 */
package sjz.cn.bill.dman.box_manage.model;

import java.util.List;

import sjz.cn.bill.dman.network.BaseResponse;
import sjz.cn.bill.dman.pack_manage.model.LabelTypeBean;
import sjz.cn.bill.dman.zero_deliveryman.model.BoxProductionBean;

public class BoxManageListBean extends BaseResponse {
    public List<BoxProductionBean> list;
    public List<LabelTypeBean> items; //箱子标签类型
}
