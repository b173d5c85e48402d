/*
 * Gives typed access to the views of the depository_detail layout and to the DepositoryDetailVm
 * bound to them, plus static entry points that inflate that layout or attach to a view already
 * inflated from it. Each inflate overload without a component argument passes DataBindingUtil's
 * default component to the matching deprecated overload, which hands R.layout.depository_detail to
 * ViewDataBinding.inflateInternal; the bind pair works the same way through ViewDataBinding.bind.
 * A concrete subclass supplies setVm and the binding logic, while this class only stores the views
 * and exposes the model through getVm.
 */
package sjz.cn.bill.dman.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.quality_inspector.unqualified.depositorydetail.detail.DepositoryDetailVm;
import sjz.cn.bill.dman.ui.BoldTextView;
import sjz.cn.bill.dman.ui.EditTextFilterSpecialChar;
import sjz.cn.bill.dman.ui.ShadowLayout;

/**
 * Abstract because setVm and the work of pushing model values into views are left to a subclass;
 * callers obtain an instance only through inflate or bind.
 */
public abstract class DepositoryDetailBinding extends ViewDataBinding {
  @NonNull
  public final Button btnConfirm;

  @NonNull
  public final EditTextFilterSpecialChar etAddressInput;

  @NonNull
  public final EditTextFilterSpecialChar etName;

  @NonNull
  public final EditTextFilterSpecialChar etRemarks;

  @NonNull
  public final ImageView iconAdd;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final LinearLayout llBase;

  @NonNull
  public final RecyclerView rcvUser;

  @NonNull
  public final RelativeLayout rlBack;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final ShadowLayout slTitle;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final BoldTextView tvAddressInputLabel;

  @NonNull
  public final BoldTextView tvAddressLabel;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final BoldTextView tvCodeLabel;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final BoldTextView tvCountLabel;

  @NonNull
  public final TextView tvCreator;

  @NonNull
  public final BoldTextView tvCreatorLabel;

  @NonNull
  public final BoldTextView tvNameLabel;

  @NonNull
  public final TextView tvPageTitle;

  @NonNull
  public final BoldTextView tvPhoneLabel;

  @NonNull
  public final TextView tvPoint1;

  @NonNull
  public final TextView tvPoint2;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final BoldTextView tvTimeLabel;

  @NonNull
  public final BoldTextView tvUserLabel;

  /**
   * Marked bindable so the getter is treated as an observable property; it is written only by the
   * subclass's setVm and stays null until then.
   */
  @Bindable
  protected DepositoryDetailVm mVm;

  /**
   * Stores views the subclass has already located; many parameters share a type such as TextView
   * or BoldTextView, so swapping two arguments in the subclass's call would compile yet wire the
   * wrong view. _localFieldCount goes to ViewDataBinding as the number of observable fields the
   * subclass tracks.
   */
  protected DepositoryDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnConfirm, EditTextFilterSpecialChar etAddressInput,
      EditTextFilterSpecialChar etName, EditTextFilterSpecialChar etRemarks, ImageView iconAdd,
      ImageView ivRight, LinearLayout llBase, RecyclerView rcvUser, RelativeLayout rlBack,
      RelativeLayout rlTitle, ShadowLayout slTitle, TextView tvAddress,
      BoldTextView tvAddressInputLabel, BoldTextView tvAddressLabel, TextView tvCode,
      BoldTextView tvCodeLabel, TextView tvCount, BoldTextView tvCountLabel, TextView tvCreator,
      BoldTextView tvCreatorLabel, BoldTextView tvNameLabel, TextView tvPageTitle,
      BoldTextView tvPhoneLabel, TextView tvPoint1, TextView tvPoint2, TextView tvRight,
      TextView tvTime, BoldTextView tvTimeLabel, BoldTextView tvUserLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnConfirm = btnConfirm;
    this.etAddressInput = etAddressInput;
    this.etName = etName;
    this.etRemarks = etRemarks;
    this.iconAdd = iconAdd;
    this.ivRight = ivRight;
    this.llBase = llBase;
    this.rcvUser = rcvUser;
    this.rlBack = rlBack;
    this.rlTitle = rlTitle;
    this.slTitle = slTitle;
    this.tvAddress = tvAddress;
    this.tvAddressInputLabel = tvAddressInputLabel;
    this.tvAddressLabel = tvAddressLabel;
    this.tvCode = tvCode;
    this.tvCodeLabel = tvCodeLabel;
    this.tvCount = tvCount;
    this.tvCountLabel = tvCountLabel;
    this.tvCreator = tvCreator;
    this.tvCreatorLabel = tvCreatorLabel;
    this.tvNameLabel = tvNameLabel;
    this.tvPageTitle = tvPageTitle;
    this.tvPhoneLabel = tvPhoneLabel;
    this.tvPoint1 = tvPoint1;
    this.tvPoint2 = tvPoint2;
    this.tvRight = tvRight;
    this.tvTime = tvTime;
    this.tvTimeLabel = tvTimeLabel;
    this.tvUserLabel = tvUserLabel;
  }

  /**
   * Null is allowed by the annotation; what the views then show depends on the subclass.
   */
  public abstract void setVm(@Nullable DepositoryDetailVm vm);

  @Nullable
  public DepositoryDetailVm getVm() {
    return mVm;
  }

  /**
   * With attachToRoot true the inflated layout is added to root; with false root only supplies
   * layout parameters.
   */
  @NonNull
  public static DepositoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DepositoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DepositoryDetailBinding>inflateInternal(inflater, R.layout.depository_detail, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, so the caller must add the returned root view
   * to a hierarchy itself.
   */
  @NonNull
  public static DepositoryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DepositoryDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DepositoryDetailBinding>inflateInternal(inflater, R.layout.depository_detail, null, false, component);
  }

  /**
   * The view must be the root of a depository_detail layout, since the layout id passed on is
   * fixed.
   */
  @NonNull
  public static DepositoryDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DepositoryDetailBinding bind(@NonNull View view, @Nullable Object component) {
    return (DepositoryDetailBinding)bind(component, view, R.layout.depository_detail);
  }
}
