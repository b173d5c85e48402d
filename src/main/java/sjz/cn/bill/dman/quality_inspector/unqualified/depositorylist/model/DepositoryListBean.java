/*
 * One page of DepositoryBean items plus the totalCount reported by the server.
 */
package sjz.cn.bill.dman.quality_inspector.unqualified.depositorylist.model;

import sjz.cn.bill.dman.baseclass.baselist.BaseListBean;

public class DepositoryListBean extends BaseListBean<DepositoryBean> {

    public int totalCount;
}
