/*
 * Row view for one rights entry. It supplies the rights_item layout id to its base class and
 * passes each RightsItemVm to that layout's data binding through the generated setVm setter.
 */
package sjz.cn.bill.dman.personal_center.rank.rankmain.itemrights;

import android.content.Context;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.baseclass.baselist.BaseCommonItemView;
import sjz.cn.bill.dman.databinding.RightsItemBinding;

public class RightsItemView extends BaseCommonItemView<RightsItemBinding, RightsItemVm> {

    public RightsItemView(Context context) {
        super(context);
    }

    @Override
    protected void setViewModel(RightsItemVm vm) {
        dataBinding.setVm(vm);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rights_item;
    }
}
