package sjz.cn.bill.dman.operator.model;

import sjz.cn.bill.dman.network.BaseListResponse;

/**
 * 查询运单（query_bills_admin）的回复：list 和 totalCount。
 */
public class BoxBillInfoResultList extends BaseListResponse<BoxBillInfo> {
}
