/*
 * Gives typed access to the six views of the depository_item_view layout and the DepositoryItemVm
 * bound to them, with static factories that inflate that layout or attach to an already inflated
 * view. Overloads without a component forward DataBindingUtil's default component to deprecated
 * overloads that pass R.layout.depository_item_view to ViewDataBinding; the subclass fills the
 * views in setVm.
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
import sjz.cn.bill.dman.quality_inspector.unqualified.depositorylist.item.DepositoryItemVm;
import sjz.cn.bill.dman.ui.BoldTextView;
import sjz.cn.bill.dman.ui.CircleImageView;

public abstract class DepositoryItemViewBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView ivDepositoryLogo;

  @NonNull
  public final RelativeLayout rlPic;

  @NonNull
  public final TextView tvDepositoryCode;

  @NonNull
  public final TextView tvDepositoryCount;

  @NonNull
  public final BoldTextView tvDepositoryName;

  @NonNull
  public final TextView tvTime;

  /**
   * Only set through the subclass's setVm; getVm returns null until a model is supplied.
   */
  @Bindable
  protected DepositoryItemVm mVm;

  /**
   * Arguments arrive from the subclass in declared order; four of them are TextView or a subtype,
   * so an order slip would still compile.
   */
  protected DepositoryItemViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView ivDepositoryLogo, RelativeLayout rlPic, TextView tvDepositoryCode,
      TextView tvDepositoryCount, BoldTextView tvDepositoryName, TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDepositoryLogo = ivDepositoryLogo;
    this.rlPic = rlPic;
    this.tvDepositoryCode = tvDepositoryCode;
    this.tvDepositoryCount = tvDepositoryCount;
    this.tvDepositoryName = tvDepositoryName;
    this.tvTime = tvTime;
  }

  public abstract void setVm(@Nullable DepositoryItemVm vm);

  @Nullable
  public DepositoryItemVm getVm() {
    return mVm;
  }

  /**
   * attachToRoot decides whether the inflated layout is added to root or root only lends layout
   * parameters.
   */
  @NonNull
  public static DepositoryItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DepositoryItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DepositoryItemViewBinding>inflateInternal(inflater, R.layout.depository_item_view, root, attachToRoot, component);
  }

  /**
   * No parent is used, so the caller attaches the returned root view itself.
   */
  @NonNull
  public static DepositoryItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DepositoryItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DepositoryItemViewBinding>inflateInternal(inflater, R.layout.depository_item_view, null, false, component);
  }

  /**
   * Expects a view inflated from depository_item_view, because that layout id is the one passed
   * on.
   */
  @NonNull
  public static DepositoryItemViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DepositoryItemViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (DepositoryItemViewBinding)bind(component, view, R.layout.depository_item_view);
  }
}
