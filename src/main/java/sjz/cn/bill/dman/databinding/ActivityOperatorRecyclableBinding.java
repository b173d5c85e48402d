/*
 * Abstract data-binding class for the activity_operator_recyclable layout. It exposes the layout's
 * views that carry ids as final fields and holds the RecyclableViewModel variable mVm, which
 * subclasses assign through setVm. Static inflate and bind helpers create an instance either by
 * inflating the layout or by attaching to a view that is already inflated. The overloads without a
 * component argument pass DataBindingUtil's default component.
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
import sjz.cn.bill.dman.operator.recyclable.RecyclableViewModel;
import sjz.cn.bill.dman.ui.ShadowLayout;

public abstract class ActivityOperatorRecyclableBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rlBack;

  @NonNull
  public final RelativeLayout rlBase;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final ShadowLayout slTitle;

  @NonNull
  public final TextView tvBoxAction;

  @NonNull
  public final TextView tvPageTitle;

  @NonNull
  public final TextView tvTimesLabel;

  @NonNull
  public final View vPg;

  /**
   * Read by getVm and written only through setVm implementations; it stays null until a view model
   * is set.
   */
  @Bindable
  protected RecyclableViewModel mVm;

  /**
   * _localFieldCount tells ViewDataBinding how many observable slots the subclass may register;
   * the view arguments are stored positionally, so callers must pass them in this order.
   */
  protected ActivityOperatorRecyclableBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout rlBack, RelativeLayout rlBase, RelativeLayout rlTitle,
      ShadowLayout slTitle, TextView tvBoxAction, TextView tvPageTitle, TextView tvTimesLabel,
      View vPg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rlBack = rlBack;
    this.rlBase = rlBase;
    this.rlTitle = rlTitle;
    this.slTitle = slTitle;
    this.tvBoxAction = tvBoxAction;
    this.tvPageTitle = tvPageTitle;
    this.tvTimesLabel = tvTimesLabel;
    this.vPg = vPg;
  }

  /**
   * Implementations store the model and schedule a rebind; passing null leaves every bound view
   * with null values on the next pass.
   */
  public abstract void setVm(@Nullable RecyclableViewModel vm);

  @Nullable
  public RecyclableViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static ActivityOperatorRecyclableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component, so both paths end in
    // inflateInternal.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_operator_recyclable, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityOperatorRecyclableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout by resource id; with attachToRoot false the root is used only for layout
    // parameters, and the caller adds the view.
    return ViewDataBinding.<ActivityOperatorRecyclableBinding>inflateInternal(inflater, R.layout.activity_operator_recyclable, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOperatorRecyclableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_operator_recyclable, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityOperatorRecyclableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the returned root view is not attached
    // anywhere and the caller must add it.
    return ViewDataBinding.<ActivityOperatorRecyclableBinding>inflateInternal(inflater, R.layout.activity_operator_recyclable, null, false, component);
  }

  @NonNull
  public static ActivityOperatorRecyclableBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @NonNull
  @Deprecated
  public static ActivityOperatorRecyclableBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds to an existing view by layout id and casts the result, so the view must come from
    // activity_operator_recyclable.
    return (ActivityOperatorRecyclableBinding)bind(component, view, R.layout.activity_operator_recyclable);
  }
}
