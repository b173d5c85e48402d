/*
 * Declares the views of the warning bill detail layout that carry ids as public final fields,
 * along with the bindable ExceptionViewModel. It also provides static factories that inflate or
 * bind that layout. The inflate overloads without a component pass DataBindingUtil's default
 * component to the deprecated overloads' path. The subclass supplies setVm and the observable
 * wiring.
 */
package sjz.cn.bill.dman.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.operator.exception.ExceptionViewModel;
import sjz.cn.bill.dman.ui.ShadowLayout;

public abstract class ActivityOperatorWarnbillDetailBinding extends ViewDataBinding {
  public final LinearLayout llBill;

  public final LinearLayout llCode;

  public final LinearLayout llContact;

  public final LinearLayout llDistance;

  public final RecyclerView rcReason;

  public final RecyclerView rcWay;

  public final RelativeLayout rlBack;

  public final RelativeLayout rlBase;

  public final RelativeLayout rlTitle;

  public final ShadowLayout slTitle;

  public final ScrollView svView;

  public final TextView tvBillLabel;

  public final TextView tvCode;

  public final TextView tvCodeLabel;

  public final TextView tvContactLabel;

  public final TextView tvDistance;

  public final TextView tvDistanceLabel;

  public final TextView tvPageTitle;

  public final View vPg;

  @Bindable
  protected ExceptionViewModel mVm;

  /**
   * _localFieldCount is the number of observable slots the subclass reserves. The views must
   * arrive in exactly this parameter order.
   */
  protected ActivityOperatorWarnbillDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llBill, LinearLayout llCode, LinearLayout llContact,
      LinearLayout llDistance, RecyclerView rcReason, RecyclerView rcWay, RelativeLayout rlBack,
      RelativeLayout rlBase, RelativeLayout rlTitle, ShadowLayout slTitle, ScrollView svView,
      TextView tvBillLabel, TextView tvCode, TextView tvCodeLabel, TextView tvContactLabel,
      TextView tvDistance, TextView tvDistanceLabel, TextView tvPageTitle, View vPg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llBill = llBill;
    this.llCode = llCode;
    this.llContact = llContact;
    this.llDistance = llDistance;
    this.rcReason = rcReason;
    this.rcWay = rcWay;
    this.rlBack = rlBack;
    this.rlBase = rlBase;
    this.rlTitle = rlTitle;
    this.slTitle = slTitle;
    this.svView = svView;
    this.tvBillLabel = tvBillLabel;
    this.tvCode = tvCode;
    this.tvCodeLabel = tvCodeLabel;
    this.tvContactLabel = tvContactLabel;
    this.tvDistance = tvDistance;
    this.tvDistanceLabel = tvDistanceLabel;
    this.tvPageTitle = tvPageTitle;
    this.vPg = vPg;
  }

  /**
   * The concrete subclass stores the view model, marks it dirty and schedules a rebind.
   */
  public abstract void setVm(@Nullable ExceptionViewModel Vm);

  @Nullable
  public ExceptionViewModel getVm() {
    return mVm;
  }

  /**
   * With attachToRoot true the inflated view is added to root; otherwise root only supplies layout
   * parameters.
   */
  @NonNull
  public static ActivityOperatorWarnbillDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOperatorWarnbillDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the warning bill detail layout and returns its binding cast to this
    // type.
    return ViewDataBinding.<ActivityOperatorWarnbillDetailBinding>inflateInternal(inflater, R.layout.activity_operator_warnbill_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOperatorWarnbillDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOperatorWarnbillDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent, so the view is inflated standalone without layout parameters from a
    // container.
    return ViewDataBinding.<ActivityOperatorWarnbillDetailBinding>inflateInternal(inflater, R.layout.activity_operator_warnbill_detail, null, false, component);
  }

  /**
   * Binds a view tree that already exists, using the default component.
   */
  public static ActivityOperatorWarnbillDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOperatorWarnbillDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id passed here determines which binding class the cast result must be.
    return (ActivityOperatorWarnbillDetailBinding)bind(component, view, R.layout.activity_operator_warnbill_detail);
  }
}
