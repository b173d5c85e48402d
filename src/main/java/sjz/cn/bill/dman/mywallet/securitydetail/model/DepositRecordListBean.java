/*
 * Reply holding the deposit records; list has package access, which SecurityModel in this package
 * reads directly.
 */
package sjz.cn.bill.dman.mywallet.securitydetail.model;

import java.util.List;

import sjz.cn.bill.dman.mywallet.model.DepositRecord;
import sjz.cn.bill.dman.network.BaseResponse;

public class DepositRecordListBean extends BaseResponse {
    List<DepositRecord> list;
}
