// Stand-in for com.l.base (an MVVM base library that no registry serves): a RecyclerView adapter
// whose rows are BaseCustomViews bound to row view models.
package com.l.base.view.recyclerview;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.l.base.view.BaseItemViewModel;
import com.l.base.view.customview.BaseCustomView;

import java.util.List;

/**
 * Shows the list given to setList (the same list object, so changes to it show after a notify).
 * Binding a row stores the row's position in its view model and hands the view model to the row
 * view.
 */
public abstract class BaseAdapter<VM extends BaseItemViewModel> extends RecyclerView.Adapter<BaseAdapter.BaseViewHolder> {
    private List<VM> mItems;

    public void setList(List<VM> items) {
        mItems = items;
        notifyDataSetChanged();
    }

    /**
     * A new row view; usually a BaseCustomView.
     */
    protected abstract View getCustomView(ViewGroup parent);

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = getCustomView(parent);
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        VM item = mItems.get(position);
        item.position.set(position);
        if (holder.itemView instanceof BaseCustomView) {
            ((BaseCustomView) holder.itemView).setDataViewModel(item);
        }
    }

    @Override
    public int getItemCount() {
        return mItems == null ? 0 : mItems.size();
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
