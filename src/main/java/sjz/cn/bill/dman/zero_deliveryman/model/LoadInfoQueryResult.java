/*
 * Response whose only added field is the list of loaded box entries.
 */
package sjz.cn.bill.dman.zero_deliveryman.model;

import java.util.List;

import sjz.cn.bill.dman.network.BaseResponse;

public class LoadInfoQueryResult extends BaseResponse {

    public List<LoadInfoBoxBean> list;

}
