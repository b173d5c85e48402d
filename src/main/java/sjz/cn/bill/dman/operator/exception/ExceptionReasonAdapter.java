/*
 * Supplies the row views for the reason list. BaseAdapter drives the list itself.
 */
package sjz.cn.bill.dman.operator.exception;

import android.view.View;
import android.view.ViewGroup;

import com.l.base.view.recyclerview.BaseAdapter;

public class ExceptionReasonAdapter extends BaseAdapter<ExceptionReasonItemViewModel> {
    /**
     * The parameter is the parent group, and only its context is used to build each row.
     */
    @Override
    protected View getCustomView(ViewGroup viewType) {
        //包含itemviewdatabinding。即此为viewholder
        return new ExceptionReasonItemView(viewType.getContext());
    }
}
