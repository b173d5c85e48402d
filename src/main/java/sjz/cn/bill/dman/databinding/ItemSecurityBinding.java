/*
 * Declares the typed binding for the item_security layout. It holds its three named text views and
 * the bindable vm of type SecurityItemVm. Static inflate and bind factories build or attach the
 * binding through ViewDataBinding and cast it to this type. A concrete subclass supplies setVm and
 * fills the views.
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

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.mywallet.securitydetail.item.SecurityItemVm;

public abstract class ItemSecurityBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvTime;

  /**
   * Written by the subclass's setVm and returned as stored by getVm.
   */
  @Bindable
  protected SecurityItemVm mVm;

  /**
   * The three TextViews come from the bindings array filled by the concrete subclass, in the order
   * amount, description, time.
   */
  protected ItemSecurityBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvAmount, TextView tvDes, TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAmount = tvAmount;
    this.tvDes = tvDes;
    this.tvTime = tvTime;
  }

  public abstract void setVm(@Nullable SecurityItemVm Vm);

  @Nullable
  public SecurityItemVm getVm() {
    return mVm;
  }

  @NonNull
  public static ItemSecurityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default DataBindingComponent from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSecurityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.item_security against root, attaching only when attachToRoot is true.
    return ViewDataBinding.<ItemSecurityBinding>inflateInternal(inflater, R.layout.item_security, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSecurityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSecurityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so no parent layout params are applied to the root.
    return ViewDataBinding.<ItemSecurityBinding>inflateInternal(inflater, R.layout.item_security, null, false, component);
  }

  public static ItemSecurityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSecurityBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view already inflated from item_security, cast to this type.
    return (ItemSecurityBinding)bind(component, view, R.layout.item_security);
  }
}
