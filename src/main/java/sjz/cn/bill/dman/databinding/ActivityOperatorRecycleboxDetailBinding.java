/*
 * Abstract data-binding class for the activity_operator_recyclebox_detail layout, giving typed
 * access to its views that carry ids and holding a RecycleBoxDetailViewModel in mVm. Subclasses
 * supply the views through the constructor and implement setVm. Callers obtain an instance through
 * the static inflate helpers, which inflate the layout, or through bind, which attaches to a view
 * that already came from this layout. The overloads without a component fall back to
 * DataBindingUtil's default component.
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

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.operator.recycledetail.RecycleBoxDetailViewModel;
import sjz.cn.bill.dman.ui.ShadowLayout;

public abstract class ActivityOperatorRecycleboxDetailBinding extends ViewDataBinding {
  /**
   * Each public view field is assigned once in the constructor and is annotated non-null, so
   * callers can use it without a check after inflate or bind returns.
   */
  @NonNull
  public final LinearLayout llBill;

  @NonNull
  public final LinearLayout llBillstatusLook;

  @NonNull
  public final LinearLayout llCode;

  @NonNull
  public final LinearLayout llContact;

  @NonNull
  public final LinearLayout llDistance;

  @NonNull
  public final LinearLayout llHint;

  @NonNull
  public final LinearLayout llTrace;

  @NonNull
  public final LinearLayout llTraceLook;

  @NonNull
  public final RelativeLayout rlBack;

  @NonNull
  public final RelativeLayout rlBase;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final ShadowLayout slTitle;

  @NonNull
  public final ScrollView svView;

  @NonNull
  public final TextView tvBillLabel;

  @NonNull
  public final TextView tvBillcode;

  @NonNull
  public final TextView tvBillstatus;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvCodeLabel;

  @NonNull
  public final TextView tvContact;

  @NonNull
  public final TextView tvContactLabel;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvDistanceLabel;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvHintLabel;

  @NonNull
  public final TextView tvPageTitle;

  @NonNull
  public final TextView tvTraceLabel;

  @NonNull
  public final TextView tvTraceLook;

  @NonNull
  public final View vPg;

  @Bindable
  protected RecycleBoxDetailViewModel mVm;

  /**
   * Views are assigned strictly by position, so an implementation that passes two same-typed views
   * in swapped order gets fields that point at the wrong views with no error.
   */
  protected ActivityOperatorRecycleboxDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llBill, LinearLayout llBillstatusLook, LinearLayout llCode,
      LinearLayout llContact, LinearLayout llDistance, LinearLayout llHint, LinearLayout llTrace,
      LinearLayout llTraceLook, RelativeLayout rlBack, RelativeLayout rlBase,
      RelativeLayout rlTitle, ShadowLayout slTitle, ScrollView svView, TextView tvBillLabel,
      TextView tvBillcode, TextView tvBillstatus, TextView tvCode, TextView tvCodeLabel,
      TextView tvContact, TextView tvContactLabel, TextView tvDistance, TextView tvDistanceLabel,
      TextView tvHint, TextView tvHintLabel, TextView tvPageTitle, TextView tvTraceLabel,
      TextView tvTraceLook, View vPg) {
    // _localFieldCount sets how many observable slots the base class reserves for the
    // implementation's listeners.
    super(_bindingComponent, _root, _localFieldCount);
    this.llBill = llBill;
    this.llBillstatusLook = llBillstatusLook;
    this.llCode = llCode;
    this.llContact = llContact;
    this.llDistance = llDistance;
    this.llHint = llHint;
    this.llTrace = llTrace;
    this.llTraceLook = llTraceLook;
    this.rlBack = rlBack;
    this.rlBase = rlBase;
    this.rlTitle = rlTitle;
    this.slTitle = slTitle;
    this.svView = svView;
    this.tvBillLabel = tvBillLabel;
    this.tvBillcode = tvBillcode;
    this.tvBillstatus = tvBillstatus;
    this.tvCode = tvCode;
    this.tvCodeLabel = tvCodeLabel;
    this.tvContact = tvContact;
    this.tvContactLabel = tvContactLabel;
    this.tvDistance = tvDistance;
    this.tvDistanceLabel = tvDistanceLabel;
    this.tvHint = tvHint;
    this.tvHintLabel = tvHintLabel;
    this.tvPageTitle = tvPageTitle;
    this.tvTraceLabel = tvTraceLabel;
    this.tvTraceLook = tvTraceLook;
    this.vPg = vPg;
  }

  /**
   * The implementation decides which views refresh when the model changes; this class only
   * declares the setter.
   */
  public abstract void setVm(@Nullable RecycleBoxDetailViewModel vm);

  @Nullable
  public RecycleBoxDetailViewModel getVm() {
    // Returns null until setVm has been called with a model.
    return mVm;
  }

  @NonNull
  public static ActivityOperatorRecycleboxDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component so callers need not supply one; the resulting binding is the
    // same as from the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_operator_recyclebox_detail, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityOperatorRecycleboxDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates by layout id through ViewDataBinding; with a non-null root and attachToRoot true
    // the new view is added to that parent.
    return ViewDataBinding.<ActivityOperatorRecycleboxDetailBinding>inflateInternal(inflater, R.layout.activity_operator_recyclebox_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOperatorRecycleboxDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the null-parent form, so the inflated root is detached and gets no layout parameters
    // from a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_operator_recyclebox_detail, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityOperatorRecycleboxDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // attachToRoot is fixed to false here because there is no parent to attach to.
    return ViewDataBinding.<ActivityOperatorRecycleboxDetailBinding>inflateInternal(inflater, R.layout.activity_operator_recyclebox_detail, null, false, component);
  }

  @NonNull
  public static ActivityOperatorRecycleboxDetailBinding bind(@NonNull View view) {
    // Reuses bind with the default component, for a view already inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @NonNull
  @Deprecated
  public static ActivityOperatorRecycleboxDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id is passed so ViewDataBinding can create the binding for this layout; the
    // result is cast to this abstract type.
    return (ActivityOperatorRecycleboxDetailBinding)bind(component, view, R.layout.activity_operator_recyclebox_detail);
  }
}
