/*
 * Empty response type carrying only the fields inherited from BaseResponse.
 */
package sjz.cn.bill.dman.quality_inspector.model;

import sjz.cn.bill.dman.network.BaseResponse;

public class BatchCheckListBean extends BaseResponse {
}
