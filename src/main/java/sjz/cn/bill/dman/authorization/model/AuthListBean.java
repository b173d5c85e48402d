/*
 * Response holding the authorization item list and label types, on top of the shared BaseResponse
 * fields.
 */
package sjz.cn.bill.dman.authorization.model;

import java.util.List;

import sjz.cn.bill.dman.network.BaseResponse;
import sjz.cn.bill.dman.pack_manage.model.LabelTypeBean;

public class AuthListBean extends BaseResponse {
    public List<AuthItemBean> list;
    public List<LabelTypeBean> items;
}
