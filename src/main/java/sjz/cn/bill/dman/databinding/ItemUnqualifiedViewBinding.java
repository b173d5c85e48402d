/*
 * Declares the typed binding for the item_unqualified_view layout. It holds final references to
 * its named views, including a CircleImageView logo, a RelativeLayout and a BoldTextView name,
 * plus the bindable vm of type UnqualifiedItemVm. Static inflate and bind factories create or
 * attach the binding through ViewDataBinding and cast the result to this type. A concrete subclass
 * supplies setVm and the logic that writes to the views.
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
import sjz.cn.bill.dman.quality_inspector.unqualified.depositorydetail.contentlist.item.UnqualifiedItemVm;
import sjz.cn.bill.dman.ui.BoldTextView;
import sjz.cn.bill.dman.ui.CircleImageView;

public abstract class ItemUnqualifiedViewBinding extends ViewDataBinding {
  @NonNull
  public final CircleImageView ivDepositoryLogo;

  @NonNull
  public final RelativeLayout rlPic;

  @NonNull
  public final TextView tvDepositoryCode;

  @NonNull
  public final BoldTextView tvDepositoryName;

  @NonNull
  public final TextView tvTime;

  @Bindable
  protected UnqualifiedItemVm mVm;

  /**
   * _localFieldCount tells ViewDataBinding how many observable slots the subclass will use. The
   * five views arrive already mapped from the layout.
   */
  protected ItemUnqualifiedViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CircleImageView ivDepositoryLogo, RelativeLayout rlPic, TextView tvDepositoryCode,
      BoldTextView tvDepositoryName, TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDepositoryLogo = ivDepositoryLogo;
    this.rlPic = rlPic;
    this.tvDepositoryCode = tvDepositoryCode;
    this.tvDepositoryName = tvDepositoryName;
    this.tvTime = tvTime;
  }

  public abstract void setVm(@Nullable UnqualifiedItemVm Vm);

  @Nullable
  public UnqualifiedItemVm getVm() {
    return mVm;
  }

  @NonNull
  public static ItemUnqualifiedViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent from DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemUnqualifiedViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.item_unqualified_view against root, adding it to root only when
    // attachToRoot is true.
    return ViewDataBinding.<ItemUnqualifiedViewBinding>inflateInternal(inflater, R.layout.item_unqualified_view, root, attachToRoot, component);
  }

  @NonNull
  public static ItemUnqualifiedViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemUnqualifiedViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent or attaching, so the root view receives no parent layout params.
    return ViewDataBinding.<ItemUnqualifiedViewBinding>inflateInternal(inflater, R.layout.item_unqualified_view, null, false, component);
  }

  public static ItemUnqualifiedViewBinding bind(@NonNull View view) {
    // Uses the default component to bind a view that is already inflated.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemUnqualifiedViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view inflated from item_unqualified_view, cast to this type.
    return (ItemUnqualifiedViewBinding)bind(component, view, R.layout.item_unqualified_view);
  }
}
