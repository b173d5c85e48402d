/*
 * Abstract base for the rights_item layout: it holds five views found during binding, the bindable
 * mVm that a subclass setVm fills, and static factories that inflate or bind that layout. The
 * inflate and bind overloads without a component pass DataBindingUtil's default component to the
 * deprecated overloads, which call inflateInternal or the static ViewDataBinding.bind with
 * R.layout.rights_item.
 */
package sjz.cn.bill.dman.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.personal_center.rank.rankmain.itemrights.RightsItemVm;

public abstract class RightsItemBinding extends ViewDataBinding {
    @NonNull
    public final View divider2;
    @NonNull
    public final ImageView ivPass;
    @NonNull
    public final LinearLayout llEdu;
    @NonNull
    public final LinearLayout llEduStatus;
    @NonNull
    public final TextView tvEduStatus;
    @Bindable
    protected RightsItemVm mVm;
    /**
     * Views are passed in by the subclass in a fixed order and stored as final fields, so this
     * parameter order must match the order of the casts in the subclass constructor.
     */
    protected RightsItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        View divider2, ImageView ivPass, LinearLayout llEdu, LinearLayout llEduStatus,
        TextView tvEduStatus) {
        super(_bindingComponent, _root, _localFieldCount);
        this.divider2 = divider2;
        this.ivPass = ivPass;
        this.llEdu = llEdu;
        this.llEduStatus = llEduStatus;
        this.tvEduStatus = tvEduStatus;
    }
    /**
     * Assigning mVm directly would skip the dirty flag and rebind; the subclass setVm does both.
     */
    public abstract void setVm(@Nullable RightsItemVm vm);
    @Nullable
    public RightsItemVm getVm() {
        return mVm;
    }
    @NonNull
    public static RightsItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static RightsItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<RightsItemBinding>inflateInternal(inflater, R.layout.rights_item, root, attachToRoot, component);
    }
    @NonNull
    public static RightsItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static RightsItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates with no parent and attachToRoot false, so the caller must add the returned root
        // view to a container itself.
        return ViewDataBinding.<RightsItemBinding>inflateInternal(inflater, R.layout.rights_item, null, false, component);
    }
    @NonNull
    public static RightsItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static RightsItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (RightsItemBinding)bind(component, view, R.layout.rights_item);
    }
}
