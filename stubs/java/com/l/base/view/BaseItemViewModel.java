// Stand-in for com.l.base (an MVVM base library that no registry serves): the view model of one
// list row.
package com.l.base.view;

import android.view.View;

import androidx.databinding.ObservableInt;

import com.l.base.view.recyclerview.OnItemViewClick;
import com.l.base.view.recyclerview.OnItemViewLongClick;

/**
 * Holds one row's data and its position in the list. BaseAdapter sets the position when it binds
 * the row; clicks on the row are handed to the listeners with that position.
 */
public class BaseItemViewModel<DATA> extends BaseMvvmViewModel {
    public DATA data;
    public ObservableInt position = new ObservableInt(0);
    protected OnItemViewClick mListener;
    protected OnItemViewLongClick mLongListener;

    public BaseItemViewModel() {
    }

    public BaseItemViewModel(DATA data) {
        this.data = data;
    }

    public void setListener(OnItemViewClick listener) {
        this.mListener = listener;
    }

    public void setLongListener(OnItemViewLongClick listener) {
        this.mLongListener = listener;
    }

    public void OnItemViewClick(int position) {
        if (mListener != null) {
            mListener.onClick(position);
        }
    }

    /**
     * Without a long-click listener the press is not consumed.
     */
    public boolean OnItemViewLongClick(View view) {
        if (mLongListener != null) {
            return mLongListener.OnLongClick(position.get(), view);
        }
        return false;
    }

    @Override
    protected void clearModel() {
    }
}
