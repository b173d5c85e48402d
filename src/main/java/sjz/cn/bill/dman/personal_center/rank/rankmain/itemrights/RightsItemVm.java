/*
 * Item view model that wraps one string for a rights row.
 */
package sjz.cn.bill.dman.personal_center.rank.rankmain.itemrights;

import com.l.base.view.BaseItemViewModel;

public class RightsItemVm extends BaseItemViewModel<String> {

    public RightsItemVm(String item) {
        super(item);
    }
}
