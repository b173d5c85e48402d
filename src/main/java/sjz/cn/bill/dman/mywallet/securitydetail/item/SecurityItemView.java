/*
 * Row view for one deposit record: BaseCustomView inflates R.layout.item_security from
 * getLayoutId, and setViewModel hands the row's SecurityItemVm to the binding's vm variable for
 * the layout to read.
 */
package sjz.cn.bill.dman.mywallet.securitydetail.item;

import android.content.Context;

import com.l.base.view.customview.BaseCustomView;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.databinding.ItemSecurityBinding;

public class SecurityItemView  extends BaseCustomView<ItemSecurityBinding,SecurityItemVm>{

    public SecurityItemView(Context context) {
        super(context);
    }

    @Override
    protected void setViewModel(SecurityItemVm vm) {
        dataBinding.setVm(vm);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_security;
    }
}
