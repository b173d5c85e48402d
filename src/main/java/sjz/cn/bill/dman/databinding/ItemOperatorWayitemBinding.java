/*
 * Declares the typed binding for the item_operator_wayitem layout. It holds final references to
 * the layout's named views and the bindable vm field. Its static inflate and bind factories create
 * or attach a binding through ViewDataBinding and return it cast to this type. The concrete
 * subclass supplies setVm and the rebinding logic.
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
import sjz.cn.bill.dman.operator.exception.ExceptionWayItemViewModel;

public abstract class ItemOperatorWayitemBinding extends ViewDataBinding {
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
  protected ExceptionWayItemViewModel mVm;

  /**
   * _localFieldCount is the number of observable slots the subclass registers. The view arguments
   * are taken from the bindings array that mapBindings fills.
   */
  protected ItemOperatorWayitemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider2, ImageView ivPass, LinearLayout llEdu, LinearLayout llEduStatus,
      TextView tvEduStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider2 = divider2;
    this.ivPass = ivPass;
    this.llEdu = llEdu;
    this.llEduStatus = llEduStatus;
    this.tvEduStatus = tvEduStatus;
  }

  public abstract void setVm(@Nullable ExceptionWayItemViewModel Vm);

  @Nullable
  public ExceptionWayItemViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ItemOperatorWayitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default DataBindingComponent from DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemOperatorWayitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.item_operator_wayitem against root, attaching it only when
    // attachToRoot is true, and returns the binding for the new view tree.
    return ViewDataBinding.<ItemOperatorWayitemBinding>inflateInternal(inflater, R.layout.item_operator_wayitem, root, attachToRoot, component);
  }

  @NonNull
  public static ItemOperatorWayitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemOperatorWayitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attaching, the inflated root gets no layout params from a parent.
    return ViewDataBinding.<ItemOperatorWayitemBinding>inflateInternal(inflater, R.layout.item_operator_wayitem, null, false, component);
  }

  public static ItemOperatorWayitemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemOperatorWayitemBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view already inflated from item_operator_wayitem, cast to this
    // type.
    return (ItemOperatorWayitemBinding)bind(component, view, R.layout.item_operator_wayitem);
  }
}
