/*
 * Response grouping the items that share one target address: the address id and type, plus a list
 * of LoadOverBox entries.
 */
package sjz.cn.bill.dman.postal_service.model;

import java.util.List;

import sjz.cn.bill.dman.network.BaseResponse;

// 同目标位置件统计
public class SameTargetAddressResult extends BaseResponse {
    public int targetAddressId; // 目标位置id
    public int targetAddressType; // 目标位置类型
    public List<LoadOverBox> list;
}
