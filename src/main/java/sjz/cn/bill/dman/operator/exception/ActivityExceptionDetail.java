/*
 * Shows the detail screen for an exception waybill. It creates the view model, binds it to the
 * layout, and puts two vertical lists on screen: handling ways in rcWay and reasons in rcReason.
 * Each list's adapter gets the matching list from the view model, and then the model is asked to
 * fill both lists. A navigation handler asks for the camera permission. If it is granted, the scan
 * screen opens; if not, a camera dialog is shown.
 */
package sjz.cn.bill.dman.operator.exception;

import android.Manifest;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.databinding.ActivityOperatorWarnbillDetailBinding;
import sjz.cn.bill.dman.scan_qrcode.tool.ToolsCaptureActivity;

/**
 * @describe 异常件详情页面
 */
public class ActivityExceptionDetail extends BaseActivity<ActivityOperatorWarnbillDetailBinding , ExceptionViewModel> {
    private static final String TAG = "ActivityExceptionDetail";



    ExceptionWayAdapter mAdapterWay;
    ExceptionReasonAdapter mAdapterReason;
    @Override
    protected void setViewModel() {
        // The view model has to exist before it is bound to the layout's vm variable and before
        // its lists are given to the adapters.
        mActivityViewModel = new ExceptionViewModel();
        mActivityDataBinding.setVm(mActivityViewModel);


        mAdapterWay = new ExceptionWayAdapter();
        mAdapterWay.setList(mActivityViewModel.mListWayViewModel);
        mActivityDataBinding.rcWay.setLayoutManager(new LinearLayoutManager(this));
        mActivityDataBinding.rcWay.setAdapter(mAdapterWay);

        mAdapterReason = new ExceptionReasonAdapter();
        mAdapterReason.setList(mActivityViewModel.mListReasonViewModel);
        mActivityDataBinding.rcReason.setLayoutManager(new LinearLayoutManager(this));
        mActivityDataBinding.rcReason.setAdapter(mAdapterReason);

        // Both adapters are attached before these queries run. Each query clears and refills its
        // list and then reports success. Ways are queried first because that query also creates
        // warnBillBean, which the view model's success handler reads.
        mActivityViewModel.mainModel.queryExceptionWay();
        mActivityViewModel.mainModel.queryExceptionReason();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_operator_warnbill_detail;
    }



    /**
     * Click handler that takes the clicked View and only closes this screen.
     */
    public void onBack(View view){
        finish();
    }

    public void onGoNavi(View view){

        // The request emits one Boolean for the single CAMERA permission. It is true only when the
        // permission is granted.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.setLogging(true);
        rxPermissions.request(Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        // Errors from opening the scanner or the dialog are caught and printed
                        // here, so they never reach the Rx subscription.
                        try {
                            Log.i(TAG, "accept: " + aBoolean);
                            if(aBoolean){
                                goScan();
                            }else{
                                Utils.openCameraDialog(mBaseContext);
                            }
                        }catch(Exception e){
                            e.printStackTrace();
                        }

                    }
                });
    }
    /**
     * Starts the scan screen with no extras and without waiting for a result.
     */
    private void goScan(){
        Intent intent = new Intent(this, ToolsCaptureActivity.class);
        startActivity(intent);
    }


}
