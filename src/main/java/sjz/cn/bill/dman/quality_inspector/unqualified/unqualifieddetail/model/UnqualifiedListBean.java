/*
 * List payload of unqualified-item records that adds a labelCount beside the inherited list
 * fields.
 */
package sjz.cn.bill.dman.quality_inspector.unqualified.unqualifieddetail.model;

import sjz.cn.bill.dman.baseclass.baselist.BaseListBean;

public class UnqualifiedListBean extends BaseListBean<UnqualifiedDetailBean> {
    public int labelCount;
}
