/*
 * Same shape as SameTargetAddressResult, except that its list holds LoadInfoBoxBean entries
 * instead of LoadOverBox.
 */
package sjz.cn.bill.dman.postal_service.model;

import java.util.List;

import sjz.cn.bill.dman.network.BaseResponse;
import sjz.cn.bill.dman.zero_deliveryman.model.LoadInfoBoxBean;

// 同目标位置件统计
public class SameTargetAddressResultTK extends BaseResponse {
    public int targetAddressId; // 目标位置id
    public int targetAddressType; // 目标位置类型
    public List<LoadInfoBoxBean> list;
}
