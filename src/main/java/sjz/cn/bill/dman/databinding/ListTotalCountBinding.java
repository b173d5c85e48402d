/*
 * Abstract binding for the list_total_count layout. It holds the count and label views as public
 * final fields and keeps the bindable ListTotalCountVm in mVm. Its static factories inflate or
 * bind that layout through ViewDataBinding and return it as this type. The overloads without a
 * component pass DataBindingUtil.getDefaultComponent() to the deprecated ones. setVm is abstract
 * so the concrete subclass can mark its dirty bits and schedule a rebind.
 */
package sjz.cn.bill.dman.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import sjz.cn.bill.dman.quality_inspector.unqualified.depositorylist.customview.ListTotalCountVm;
import sjz.cn.bill.dman.ui.BoldTextView;

public abstract class ListTotalCountBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvCount;
    @NonNull
    public final BoldTextView tvLabel;
    /**
     * Written only by the subclass's setVm and read back by getVm; it can be null before a model
     * is set.
     */
    @Bindable
    protected ListTotalCountVm mVm;

    /**
     * _localFieldCount is the number of observable slots the subclass tracks;
     * ListTotalCountBindingImpl passes 2, one each for the count and the label.
     */
    protected ListTotalCountBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView tvCount, BoldTextView tvLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvCount = tvCount;
        this.tvLabel = tvLabel;
    }
    public abstract void setVm(@Nullable ListTotalCountVm vm);

    @Nullable
    public ListTotalCountVm getVm() {
        return mVm;
    }

    @NonNull
    public static ListTotalCountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated layout is added to root; either way the binding is
        // returned.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListTotalCountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<ListTotalCountBinding>inflateInternal(inflater,
            sjz.cn.bill.dman.R.layout.list_total_count, root, attachToRoot,
            bindingComponent);
    }

    @NonNull
    public static ListTotalCountBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListTotalCountBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        // A null parent and false mean the inflated view is not attached to anything, and the
        // caller must add it.
        return ViewDataBinding.<ListTotalCountBinding>inflateInternal(inflater,
            sjz.cn.bill.dman.R.layout.list_total_count, null, false, bindingComponent);
    }

    @NonNull
    public static ListTotalCountBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ListTotalCountBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The layout id tells ViewDataBinding which binding to build for an already inflated view;
        // the cast expects that view to come from list_total_count.
        return (ListTotalCountBinding)bind(bindingComponent, view, sjz.cn.bill.dman.R.layout.list_total_count);
    }
}
