/*
 * Supplies the row views for the handling-way list. BaseAdapter drives the list itself.
 */
package sjz.cn.bill.dman.operator.exception;

import android.view.View;
import android.view.ViewGroup;

import com.l.base.view.recyclerview.BaseAdapter;

/**
 * 异常处理方式
 */
public class ExceptionWayAdapter extends BaseAdapter<ExceptionWayItemViewModel> {
    /**
     * The parameter is the parent group, and only its context is used to create each
     * ExceptionWayItemView.
     */
    @Override
    protected View getCustomView(ViewGroup viewType) {
        //包含itemviewdatabinding。即此为viewholder
        return new ExceptionWayItemView(viewType.getContext());
    }
}
