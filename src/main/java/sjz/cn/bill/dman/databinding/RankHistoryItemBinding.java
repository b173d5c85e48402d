/*
 * Abstract binding for the rank_history_item layout, used to show a HistoryItemVm. It exposes the
 * icon, several text views and a container as public final fields and keeps the model in the
 * bindable mVm. The static inflate and bind factories all resolve R.layout.rank_history_item
 * through ViewDataBinding and return it as this type. The overloads without a component supply
 * DataBindingUtil.getDefaultComponent(). setVm is abstract, so dirty tracking and rebinding when
 * the model changes are left to the concrete subclass.
 */
package sjz.cn.bill.dman.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import sjz.cn.bill.dman.personal_center.rank.list.item.HistoryItemVm;
import sjz.cn.bill.dman.ui.BoldTextView;

public abstract class RankHistoryItemBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final BoldTextView tvName;
    @NonNull
    public final TextView tvRmb;
    @NonNull
    public final TextView tvScore;
    @NonNull
    public final TextView tvSpecial;
    @NonNull
    public final BoldTextView tvTime;
    /**
     * The field named tvTitle holds a RelativeLayout, not a text view, so code that reaches it
     * through this name gets a container.
     */
    @NonNull
    public final RelativeLayout tvTitle;
    /**
     * Written by the subclass's setVm and returned as is by getVm; it stays null until a model is
     * set.
     */
    @Bindable
    protected HistoryItemVm mVm;

    /**
     * _localFieldCount tells the base class how many observable slots the concrete subclass
     * registers.
     */
    protected RankHistoryItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView ivIcon, BoldTextView tvName, TextView tvRmb, TextView tvScore,
        TextView tvSpecial, BoldTextView tvTime, RelativeLayout tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivIcon = ivIcon;
        this.tvName = tvName;
        this.tvRmb = tvRmb;
        this.tvScore = tvScore;
        this.tvSpecial = tvSpecial;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
    }
    public abstract void setVm(@Nullable HistoryItemVm vm);

    @Nullable
    public HistoryItemVm getVm() {
        return mVm;
    }

    @NonNull
    public static RankHistoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated layout is added to root; otherwise root only
        // supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RankHistoryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<RankHistoryItemBinding>inflateInternal(inflater,
            sjz.cn.bill.dman.R.layout.rank_history_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static RankHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RankHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        // No parent and no attaching, so the caller must add binding.getRoot() to a container.
        return ViewDataBinding.<RankHistoryItemBinding>inflateInternal(inflater,
            sjz.cn.bill.dman.R.layout.rank_history_item, null, false, bindingComponent);
    }

    @NonNull
    public static RankHistoryItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static RankHistoryItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The layout id tells ViewDataBinding which binding to build for an already inflated view;
        // the cast expects that view to come from rank_history_item.
        return (RankHistoryItemBinding)bind(bindingComponent, view, sjz.cn.bill.dman.R.layout.rank_history_item);
    }
}
