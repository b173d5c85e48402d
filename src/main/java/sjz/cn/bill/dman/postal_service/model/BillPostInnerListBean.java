/*
 * Server response, via BaseResponse, that adds a list of inner postal bills.
 */
package sjz.cn.bill.dman.postal_service.model;

import java.util.List;

import sjz.cn.bill.dman.network.BaseResponse;

public class BillPostInnerListBean extends BaseResponse
{
    public List<BillPostInnerBean> list;
}
