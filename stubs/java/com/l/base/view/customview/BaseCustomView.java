// Stand-in for com.l.base (an MVVM base library that no registry serves): a view that inflates a
// data-binding layout and shows one view model.
package com.l.base.view.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.l.base.view.BaseItemViewModel;
import com.l.base.view.BaseMvvmViewModel;

/**
 * Inflates getLayoutId through DataBindingUtil into dataBinding. setDataViewModel hands the view
 * model to the subclass's setViewModel and binds at once; for a row view model, taps and long
 * presses on the view go to that view model with its position.
 */
public abstract class BaseCustomView<BINDING extends ViewDataBinding, VM extends BaseMvvmViewModel> extends FrameLayout {
    protected BINDING dataBinding;
    protected VM viewModel;

    public BaseCustomView(Context context) {
        super(context);
        init();
    }

    public BaseCustomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BaseCustomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public BaseCustomView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        dataBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), getLayoutId(), this, false);
        addView(dataBinding.getRoot());
    }

    public void setDataViewModel(VM vm) {
        viewModel = vm;
        setViewModel(vm);
        dataBinding.executePendingBindings();
        if (vm instanceof BaseItemViewModel) {
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    BaseItemViewModel item = (BaseItemViewModel) viewModel;
                    item.OnItemViewClick(item.position.get());
                }
            });
            setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return ((BaseItemViewModel) viewModel).OnItemViewLongClick(v);
                }
            });
        }
    }

    public VM getDataViewModel() {
        return viewModel;
    }

    protected abstract void setViewModel(VM vm);

    protected abstract int getLayoutId();
}
