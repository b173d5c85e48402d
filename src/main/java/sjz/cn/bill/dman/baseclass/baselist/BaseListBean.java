/*
 * Network response that adds a generic list of items to the base response fields.
 */
package sjz.cn.bill.dman.baseclass.baselist;

import java.util.List;

import sjz.cn.bill.dman.network.BaseResponse;

public class BaseListBean<T> extends BaseResponse {
    public List<T> list;
}
