/*
 * One logistics status entry of a bill, as listed by the status query.
 */
package sjz.cn.bill.dman.operator.model;

import java.io.Serializable;

/**
 * 运单状态（物流信息）的一条记录
 */
public class BoxbillStatusBean implements Serializable {
    public String statusName;//状态文字，如 已收寄、已签收
    public String content;//描述
    public String updateTime;
}
