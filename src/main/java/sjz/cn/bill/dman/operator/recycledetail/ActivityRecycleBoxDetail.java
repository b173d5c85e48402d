/*
 * Shows the recycle box detail screen. The base activity inflates the layout named by getLayoutId,
 * and setViewModel creates the view model and hands it to the binding as vm.
 */
package sjz.cn.bill.dman.operator.recycledetail;

import android.os.Bundle;
import android.view.View;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.databinding.ActivityOperatorRecycleboxDetailBinding;

/**
 * 回收快盆详情
 */
public class ActivityRecycleBoxDetail extends BaseActivity<ActivityOperatorRecycleboxDetailBinding,RecycleBoxDetailViewModel> {


    @Override
    protected void setViewModel() {
        mActivityViewModel = new RecycleBoxDetailViewModel();
        // The binding variable is set only after the view model exists, so the layout's fields and
        // commands resolve against a live object.
        mActivityDataBinding.setVm(mActivityViewModel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Takes a View so it can serve as a layout click handler; it just closes this screen.
     */
    public void onBack(View view) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_operator_recyclebox_detail;
    }
}
