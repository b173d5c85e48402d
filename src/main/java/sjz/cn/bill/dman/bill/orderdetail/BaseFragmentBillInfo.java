/*
 * Base fragment for order-detail screens that reads the shipment passed in its arguments. onCreate
 * takes the Serializable under "pack_info", keeps its first bill for subclasses and reads the
 * "data_from" origin. Subclasses then build their views from these fields, and can link address
 * text views to the host activity's detail-address dialog.
 */
package sjz.cn.bill.dman.bill.orderdetail;

import android.app.Fragment;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.model.HasGrabBillInfoBean;

/**
 * Fragment之间的数据传递
 */

public class BaseFragmentBillInfo extends Fragment {
    protected HasGrabBillInfoBean mPackInfo;//单笔运单详情
    protected HasGrabBillInfoBean.BillInfo mBillInfo;//单笔运单中每个包裹的详情
    /**
     * The default 2 is always replaced in initArgs, and a missing "data_from" key gives 0 from
     * Bundle.getInt.
     */
    protected int mDataOrigin = 2;

    protected Bundle mBundle;

    protected Gson mGson = new Gson();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initArgs();
    }

    private void initArgs() {
        // Arguments must be set before onCreate, because the bundle is used without a null check.
        mBundle = getArguments();
        mPackInfo = (HasGrabBillInfoBean) mBundle.getSerializable("pack_info");
        // mBillInfo stays null when the list is null or empty, so subclasses must check it before
        // use.
        if (mPackInfo != null && !(mPackInfo.list == null || mPackInfo.list.size() == 0)) {
            mBillInfo = mPackInfo.list.get(0);
        }

        mDataOrigin = mBundle.getInt("data_from");
    }

    public void setLookAddressListener(final TextView textView) {
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null && getActivity() instanceof BaseActivity) {
                    ((BaseActivity) getActivity()).showDetailAddressDlg(textView.getText().toString());
                }
            }
        });
    }
}
