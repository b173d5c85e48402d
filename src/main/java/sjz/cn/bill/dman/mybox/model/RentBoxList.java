/*
 * Response type that adds two lists to BaseResponse: box rows and per-spec counts.
 */
package sjz.cn.bill.dman.mybox.model;

import java.util.List;

import sjz.cn.bill.dman.network.BaseResponse;

public class RentBoxList extends BaseResponse {

    public List<MyBoxListBean> list;
    public List<BoxSpecsRentCountBean> rent_list;

}
