package sjz.cn.bill.dman.operator.model;

import sjz.cn.bill.dman.network.BaseListResponse;

/**
 * 查询运单跟踪（query_bill_trace_admin）的回复
 */
public class BoxbillTraceResultList extends BaseListResponse<BoxbillTraceBean> {
}
