/*
 * Response shape adding a list of deal detail entries to the base response fields, Serializable so
 * it can be passed whole.
 */
package sjz.cn.bill.dman.shareaward;

import java.io.Serializable;
import java.util.List;

import sjz.cn.bill.dman.model.DealDetailBean;
import sjz.cn.bill.dman.network.BaseResponse;

public class ShareMoneyListBean extends BaseResponse implements Serializable {

    List<DealDetailBean> list;

}
