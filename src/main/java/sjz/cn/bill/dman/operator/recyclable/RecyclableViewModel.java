/*
 * Holds the text shown on the recyclable box screen and the click commands its layout binds to.
 * Each text field starts as an empty string, so bound views never receive null before values are
 * set, and initModel loads nothing, so the screen shows only what is later set into these fields.
 */
package sjz.cn.bill.dman.operator.recyclable;

import androidx.databinding.ObservableField;

import sjz.cn.bill.dman.baseclass.baseviewmodel.BaseCommonViewModel;
import sjz.cn.bill.dman.operator.util.BindingAction;
import sjz.cn.bill.dman.operator.util.BindingCommand;

/**
 * 可回收快盆页面（activity_operator_recyclable）的数据和命令
 */
public class RecyclableViewModel extends BaseCommonViewModel {
    // 快盆编号
    public ObservableField<String> boxZipCode = new ObservableField<>("");
    // 快运单状态
    public ObservableField<String> billStatusDes = new ObservableField<>("");
    // 距离您约0.2km，步行3分钟
    public ObservableField<String> distanceDes = new ObservableField<>("");
    // 用户名
    public ObservableField<String> userName = new ObservableField<>("");

    /**
     * 命令：快盆操作、回收、异常上报
     */
    public BindingCommand onBoxAction = new BindingCommand(new BindingAction() {
        @Override
        public void call() {

        }
    });
    public BindingCommand onRecycleBox = new BindingCommand(new BindingAction() {
        @Override
        public void call() {

        }
    });
    public BindingCommand onExceptionReport = new BindingCommand(new BindingAction() {
        @Override
        public void call() {

        }
    });

    /**
     * 本页面没有要加载的数据
     */
    @Override
    protected void initModel() {
    }
}
