/*
 * Holds the observable fields and click commands that the recycle box detail layout binds to.
 * initModel creates a RecycleBoxDetailModel, with this object as both listener and view model, and
 * starts queryDetail. When that model reports success, onLoadSuccess pushes the held
 * RecycleBoxBean into the observable fields through setData.
 */
package sjz.cn.bill.dman.operator.recycledetail;

import android.util.Log;

import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.l.base.model.BaseMvvmModel;

import sjz.cn.bill.dman.baseclass.baseviewmodel.BaseCommonViewModel;
import sjz.cn.bill.dman.operator.model.RecycleBoxBean;
import sjz.cn.bill.dman.operator.util.BindingAction;
import sjz.cn.bill.dman.operator.util.BindingCommand;
import sjz.cn.bill.dman.operator.util.BindingConsumer;

public class RecycleBoxDetailViewModel extends BaseCommonViewModel {

    private static final String TAG = "RecycleBoxDetailViewMod";
    /**
     * Bean behind the shown fields; setData replaces it and may store null.
     */
    public RecycleBoxBean mRecycleBoxBean;
    public RecycleBoxDetailModel model;
    /*
       数据
     */
    // 110102
    public ObservableField<String> boxZipCode = new ObservableField<>("");
    //  距离您约0.2km，步行3分钟
    public ObservableField<String> distanceDes = new ObservableField<>("");
    // 用户名
    public ObservableField<String> userName = new ObservableField<>("");
    // 2单3楼
    public ObservableField<String> billCode = new ObservableField<>("");
    // 快运单状态
    public ObservableInt billStatus = new ObservableInt();
    public ObservableField<String> billStatusDes = new ObservableField<>("");
    // 可回收项文字提示
    public ObservableField<String> hintInfo = new ObservableField<>("为确保顺利回收，请在回收前先联系当前快盆用户拥有人。");

    /**
     * 命令
     */
    public BindingCommand onBillDetail = new BindingCommand(new BindingConsumer() {
        @Override
        public void call(Object o) {

        }
    });
    /**
     * Built with a BindingAction, so only the no-argument execute runs it; execute(T) does nothing
     * for this command.
     */
    public BindingCommand onAddTrace = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            Log.i(TAG, "call: add");
        }
    });
    /**
     * Built with a BindingConsumer, so only execute(T) runs it and passes its argument on to call.
     */
    public BindingCommand onLookTrace = new BindingCommand(new BindingConsumer() {
        @Override
        public void call(Object o) {

        }
    });
    public BindingCommand onContactUser = new BindingCommand(new BindingAction() {
        @Override
        public void call() {

        }
    });
    public BindingCommand onGoNavi = new BindingCommand(new BindingConsumer() {
        @Override
        public void call(Object o) {

        }
    });

    @Override
    protected void initModel() {
        // Passes itself twice: once as the listener that receives load callbacks and once as the
        // view model the model serves.
        model = new RecycleBoxDetailModel(this, this);
        // The request starts as soon as the model exists, so the fields keep their initial values
        // until success arrives.
        model.queryDetail();
    }

    @Override
    public void onLoadSuccess(BaseMvvmModel mvvmModel, Object[] data) {
        super.onLoadSuccess(mvvmModel, data);
        // Only the detail model triggers a refresh; success from any other model leaves the fields
        // untouched.
        if (mvvmModel instanceof RecycleBoxDetailModel){
            // Refreshes from the bean already held in mRecycleBoxBean rather than from data.
            setData(mRecycleBoxBean);
        }

    }


    public void setData(RecycleBoxBean boxBean){
        mRecycleBoxBean = boxBean;
        // A null bean clears the field, but the observables keep their previous values.
        if (mRecycleBoxBean != null){
            boxZipCode.set(mRecycleBoxBean.getLastZipCode());
            distanceDes.set(mRecycleBoxBean.getAddress());
            userName.set(mRecycleBoxBean.getUserName());
        }
    }
}
