/*
 * Declares the binding for the user_item layout: four view references set once by the constructor,
 * the bound DepositoryUserItemVm held in mVm, and static factories that either inflate the layout
 * or bind an existing view and return the concrete binding subclass.
 */
package sjz.cn.bill.dman.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.quality_inspector.unqualified.depositorydetail.detail.useritem.DepositoryUserItemVm;

public abstract class UserItemBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout llContent;

  @NonNull
  public final RelativeLayout rlDelete;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPhone;

  /**
   * Written only by the subclass's setVm, and getVm just returns it, so it is null until a view
   * model has been set.
   */
  @Bindable
  protected DepositoryUserItemVm mVm;

  protected UserItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout llContent, RelativeLayout rlDelete, TextView tvName, TextView tvPhone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llContent = llContent;
    this.rlDelete = rlDelete;
    this.tvName = tvName;
    this.tvPhone = tvPhone;
  }

  /**
   * The concrete binding stores the view model, marks it dirty and schedules a rebind; null is
   * accepted and leaves the views empty.
   */
  public abstract void setVm(@Nullable DepositoryUserItemVm vm);

  @Nullable
  public DepositoryUserItemVm getVm() {
    return mVm;
  }

  @NonNull
  public static UserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the application-wide default component; with attachToRoot true the inflated view is
    // also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static UserItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<UserItemBinding>inflateInternal(inflater, R.layout.user_item, root, attachToRoot, component);
  }

  @NonNull
  public static UserItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static UserItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a hierarchy itself.
    return ViewDataBinding.<UserItemBinding>inflateInternal(inflater, R.layout.user_item, null, false, component);
  }

  public static UserItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static UserItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts whatever ViewDataBinding.bind returns for the user_item layout, so the view must be
    // the root of that layout.
    return (UserItemBinding)bind(component, view, R.layout.user_item);
  }
}
