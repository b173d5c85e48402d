/*
 * Abstract binding for the pic_item_view layout. It exposes the layout's clear icon, picture,
 * button containers and hint as public final fields and keeps the bindable PicItemVm in mVm. Every
 * inflate and bind factory ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.pic_item_view. The overloads without a component supply
 * DataBindingUtil.getDefaultComponent(). setVm is abstract so the concrete subclass can update its
 * dirty flags and request a rebind.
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

import sjz.cn.bill.dman.quality_inspector.unqualified.unqualifieddetail.picitem.PicItemVm;
import sjz.cn.bill.dman.ui.RoundImageView;

public abstract class PicItemViewBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ivClear;
    @NonNull
    public final RoundImageView ivPic;
    @NonNull
    public final RelativeLayout rlBtn;
    @NonNull
    public final RelativeLayout rlBtnPhoto;
    @NonNull
    public final TextView tvHint;
    /**
     * Set only through the subclass's setVm; getVm returns it as is, null until a model is
     * assigned.
     */
    @Bindable
    protected PicItemVm mVm;

    /**
     * _localFieldCount is the number of observables the subclass can register;
     * PicItemViewBindingImpl passes 4.
     */
    protected PicItemViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView ivClear, RoundImageView ivPic, RelativeLayout rlBtn,
        RelativeLayout rlBtnPhoto, TextView tvHint) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivClear = ivClear;
        this.ivPic = ivPic;
        this.rlBtn = rlBtn;
        this.rlBtnPhoto = rlBtnPhoto;
        this.tvHint = tvHint;
    }
    public abstract void setVm(@Nullable PicItemVm vm);

    @Nullable
    public PicItemVm getVm() {
        return mVm;
    }

    @NonNull
    public static PicItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated layout is added to root; otherwise root only
        // supplies layout parameters, and a null root supplies none.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PicItemViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<PicItemViewBinding>inflateInternal(inflater,
            sjz.cn.bill.dman.R.layout.pic_item_view, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static PicItemViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PicItemViewBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        // Inflates with no parent and without attaching, so the caller is responsible for adding
        // binding.getRoot() to a container.
        return ViewDataBinding.<PicItemViewBinding>inflateInternal(inflater,
            sjz.cn.bill.dman.R.layout.pic_item_view, null, false, bindingComponent);
    }

    @NonNull
    public static PicItemViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PicItemViewBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Binds a view that is already inflated; the cast expects it to come from pic_item_view.
        return (PicItemViewBinding)bind(bindingComponent, view, sjz.cn.bill.dman.R.layout.pic_item_view);
    }
}
