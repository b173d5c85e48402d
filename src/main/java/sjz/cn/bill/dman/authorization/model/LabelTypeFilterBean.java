/*
 * Response carrying the label types returned by the filter query, plus the shared BaseResponse
 * fields.
 */
package sjz.cn.bill.dman.authorization.model;

import java.util.List;

import sjz.cn.bill.dman.network.BaseResponse;
import sjz.cn.bill.dman.pack_manage.model.LabelTypeBean;

public class LabelTypeFilterBean extends BaseResponse {
    public List<LabelTypeBean> list;
}
