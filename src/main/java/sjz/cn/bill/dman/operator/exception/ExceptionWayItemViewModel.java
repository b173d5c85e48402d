/*
 * Row state for one handling way. The bean's optionName and isSelected are copied into observable
 * fields when the object is constructed. Toggling isSelected later leaves the bean unchanged.
 */
package sjz.cn.bill.dman.operator.exception;

import androidx.databinding.ObservableField;

import com.l.base.view.BaseItemViewModel;

import sjz.cn.bill.dman.operator.model.ExceptionWayBean;

/**
 * @describe 异常处理方式
 */

public class ExceptionWayItemViewModel extends BaseItemViewModel<ExceptionWayBean> {

    public ObservableField<String> wayName = new ObservableField<>("");

    /**
     * Starts as false and is then overwritten from the bean in the constructor.
     */
    public ObservableField<Boolean> isSelected = new ObservableField<>(false);



    public ExceptionWayItemViewModel(ExceptionWayBean data) {
        super(data);
        wayName.set(data.optionName);
        isSelected.set(data.isSelected);
    }
}
