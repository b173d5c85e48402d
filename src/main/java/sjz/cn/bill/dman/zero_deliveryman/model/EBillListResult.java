/*
 * Response holding a bill entry list and a totalCount that is stored independently of the list's
 * size.
 */
package sjz.cn.bill.dman.zero_deliveryman.model;

import java.util.List;

import sjz.cn.bill.dman.model.HasGrabBillInfoBean;
import sjz.cn.bill.dman.network.BaseResponse;

public class EBillListResult extends BaseResponse {

    public int totalCount;
    public List<HasGrabBillInfoBean> list;

}
