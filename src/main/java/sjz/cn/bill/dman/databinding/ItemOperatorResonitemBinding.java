/*
 * Gives typed access to the divider, pass icon and two row containers of the
 * item_operator_resonitem layout along with its ExceptionReasonItemViewModel, plus static
 * factories that inflate that layout or attach to an existing view. Overloads without a component
 * pass DataBindingUtil's default component to deprecated overloads that hand the layout id to
 * ViewDataBinding; the subclass implements setVm.
 */
package sjz.cn.bill.dman.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.operator.exception.ExceptionReasonItemViewModel;

public abstract class ItemOperatorResonitemBinding extends ViewDataBinding {
  @NonNull
  public final View divider2;

  @NonNull
  public final ImageView ivPass;

  @NonNull
  public final LinearLayout llEdu;

  @NonNull
  public final LinearLayout llEduStatus;

  /**
   * Set only through the subclass's setVm; getVm returns null before that.
   */
  @Bindable
  protected ExceptionReasonItemViewModel mVm;

  /**
   * llEdu and llEduStatus are both LinearLayout, so an argument swap in the subclass compiles and
   * wires the wrong containers.
   */
  protected ItemOperatorResonitemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View divider2, ImageView ivPass, LinearLayout llEdu,
      LinearLayout llEduStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider2 = divider2;
    this.ivPass = ivPass;
    this.llEdu = llEdu;
    this.llEduStatus = llEduStatus;
  }

  public abstract void setVm(@Nullable ExceptionReasonItemViewModel vm);

  @Nullable
  public ExceptionReasonItemViewModel getVm() {
    return mVm;
  }

  /**
   * With attachToRoot false, root only provides layout parameters and the caller attaches the
   * view.
   */
  @NonNull
  public static ItemOperatorResonitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemOperatorResonitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemOperatorResonitemBinding>inflateInternal(inflater, R.layout.item_operator_resonitem, root, attachToRoot, component);
  }

  /**
   * Passes no parent, leaving the caller to place the returned root view.
   */
  @NonNull
  public static ItemOperatorResonitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemOperatorResonitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemOperatorResonitemBinding>inflateInternal(inflater, R.layout.item_operator_resonitem, null, false, component);
  }

  /**
   * Expects a view inflated from item_operator_resonitem, the only layout id this binding passes
   * on.
   */
  @NonNull
  public static ItemOperatorResonitemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemOperatorResonitemBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemOperatorResonitemBinding)bind(component, view, R.layout.item_operator_resonitem);
  }
}
