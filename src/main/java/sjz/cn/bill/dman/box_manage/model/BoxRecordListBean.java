/*
 * Response bean that adds a list of BoxProductionBean records to the shared BaseResponse fields.
 */
package sjz.cn.bill.dman.box_manage.model;

import java.util.List;

import sjz.cn.bill.dman.network.BaseResponse;
import sjz.cn.bill.dman.zero_deliveryman.model.BoxProductionBean;

public class BoxRecordListBean extends BaseResponse {
    public List<BoxProductionBean> list;
}
