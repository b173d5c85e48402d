/*
 * Response type that adds a list of HasGrabBillInfoBean entries to the fields inherited from
 * BaseResponse.
 */
package sjz.cn.bill.dman.bill_new.model;

import java.util.List;

import sjz.cn.bill.dman.model.HasGrabBillInfoBean;
import sjz.cn.bill.dman.network.BaseResponse;

public class BillListBean extends BaseResponse {
    public List<HasGrabBillInfoBean> list;
}
