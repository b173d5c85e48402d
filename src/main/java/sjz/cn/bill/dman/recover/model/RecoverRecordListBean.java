/*
 * Response bean whose list field holds RecoverRecordBean entries from the server.
 */
package sjz.cn.bill.dman.recover.model;

import java.util.List;

import sjz.cn.bill.dman.network.BaseResponse;

public class RecoverRecordListBean extends BaseResponse {

    public List<RecoverRecordBean> list;

}
