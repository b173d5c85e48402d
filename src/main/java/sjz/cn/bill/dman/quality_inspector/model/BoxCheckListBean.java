/*
 * Response for the checked-box query, with total, qualified and unqualified counts plus one page
 * of box results.
 */
package sjz.cn.bill.dman.quality_inspector.model;

import java.util.List;

import sjz.cn.bill.dman.network.BaseResponse;

public class BoxCheckListBean extends BaseResponse {
    public int totalCount;
    public int qualifiedCount;
    public int unqualifiedCount;
    public List<BoxCheckResultBean> list;
}
