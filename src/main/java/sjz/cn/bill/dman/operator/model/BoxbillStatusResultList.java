package sjz.cn.bill.dman.operator.model;

import sjz.cn.bill.dman.network.BaseListResponse;

/**
 * 查询运单状态（query_logistics_admin）的回复
 */
public class BoxbillStatusResultList extends BaseListResponse<BoxbillStatusBean> {
}
