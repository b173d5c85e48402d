/*
 * Server response, via BaseResponse, that adds two lists: box spec info entries and box production
 * labels.
 */
package sjz.cn.bill.dman.postal_service.model;

import java.util.List;

import sjz.cn.bill.dman.network.BaseResponse;
import sjz.cn.bill.dman.zero_deliveryman.model.BoxProductionBean;
import sjz.cn.bill.dman.zero_deliveryman.model.BoxSpecsInfoBean;

public class BoxPostInnerBean extends BaseResponse
{
    public List<BoxSpecsInfoBean> specsList;
    public List<BoxProductionBean> labelList;
}
