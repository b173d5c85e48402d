/*
 * EditText that adds a SpecialCharFilter to its input filters in every constructor.
 */
package sjz.cn.bill.dman.ui;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;

import sjz.cn.bill.dman.common.SpecialCharFilter;

public class EditTextFilterSpecialChar extends EditText {
    //过滤特殊字符的输入框
    public EditTextFilterSpecialChar(Context context) {
        super(context);
        init(context);
    }
    public EditTextFilterSpecialChar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    public EditTextFilterSpecialChar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The filters already set by the super constructor are copied in order, and
        // SpecialCharFilter is appended last. Android applies filters one after another, so it
        // works on the output of earlier ones, such as a maxLength limit set in XML.
        InputFilter[] filters = getFilters();
        int length = filters.length;
        InputFilter []newFilters = new InputFilter[length+1];
        for (int i = 0; i < length+1; i++) {
            if (i != length ){
                newFilters[i] = filters[i];
            }else {
                newFilters[i] = new SpecialCharFilter(context);
            }
        }
        setFilters(newFilters);
    }
}
