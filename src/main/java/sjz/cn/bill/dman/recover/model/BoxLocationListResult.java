/*
 * Server response carrying box locations, a label count and an estimated recycling profit.
 */
package sjz.cn.bill.dman.recover.model;

import java.util.List;

import sjz.cn.bill.dman.network.BaseResponse;

public class BoxLocationListResult extends BaseResponse {
    public int labelCount;
    public int estimatedProfitForRecycling;
    public List<BoxLocationBean> list;
}
