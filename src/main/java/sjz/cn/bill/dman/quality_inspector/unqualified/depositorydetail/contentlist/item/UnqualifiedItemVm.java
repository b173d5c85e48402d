/*
 * Wraps one UnqualifiedDetailBean as the view model for a list row.
 */
package sjz.cn.bill.dman.quality_inspector.unqualified.depositorydetail.contentlist.item;

import com.l.base.view.BaseItemViewModel;

import sjz.cn.bill.dman.quality_inspector.unqualified.unqualifieddetail.model.UnqualifiedDetailBean;

public class UnqualifiedItemVm extends BaseItemViewModel<UnqualifiedDetailBean> {

    public UnqualifiedItemVm(UnqualifiedDetailBean data) {
        super(data);
    }
}
