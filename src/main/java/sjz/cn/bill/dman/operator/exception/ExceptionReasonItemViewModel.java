/*
 * Row state for one exception reason. The bean's reasonName and isSelected are copied into
 * observable fields when the object is constructed. Later changes to these fields are not written
 * back to the bean.
 */
package sjz.cn.bill.dman.operator.exception;

import androidx.databinding.ObservableField;

import com.l.base.view.BaseItemViewModel;

import sjz.cn.bill.dman.operator.model.ExceptionReasonBean;

/**
 * 异常原因：
 */

public class ExceptionReasonItemViewModel extends BaseItemViewModel<ExceptionReasonBean> {

    public ObservableField<String> reasonName = new ObservableField<>("");

    /**
     * Starts as false and is then overwritten from the bean in the constructor.
     */
    public ObservableField<Boolean> isSelected = new ObservableField<>(false);



    public ExceptionReasonItemViewModel(ExceptionReasonBean data) {
        super(data);
        reasonName.set(data.reasonName);

        isSelected.set(data.isSelected);
    }
}
