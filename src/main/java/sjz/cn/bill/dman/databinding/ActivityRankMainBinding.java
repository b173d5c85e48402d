/*
 * Holds typed references to the views of the rank main layout and to a RankMainVm variable, and
 * offers static factories that inflate that layout or wrap an already inflated view. A concrete
 * subclass fills the view fields through the protected constructor and implements setVm. Every
 * inflate and bind overload ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.activity_rank_main. When no component is passed, the overloads supply DataBindingUtil's
 * default component.
 */
package sjz.cn.bill.dman.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.personal_center.rank.rankmain.RankMainVm;
import sjz.cn.bill.dman.ui.ShadowLayout;

public abstract class ActivityRankMainBinding extends ViewDataBinding {
  @NonNull
  public final View divider1;

  @NonNull
  public final ImageView ivCertPass;

  @NonNull
  public final ImageView ivRight1;

  @NonNull
  public final LinearLayout llCert;

  @NonNull
  public final LinearLayout llCertStatus;

  @NonNull
  public final LinearLayout llUserNamePhone;

  @NonNull
  public final PullToRefreshRecyclerView ptrList;

  @NonNull
  public final RecyclerView rcvRights;

  @NonNull
  public final RelativeLayout rlBack;

  @NonNull
  public final RelativeLayout rlRight;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final ShadowLayout slTitle;

  @NonNull
  public final TextView tvPageTitle;

  @NonNull
  public final TextView tvRealNameLabel;

  @NonNull
  public final TextView tvScore;

  /**
   * Last model passed to setVm; it stays null until one is set, and getVm returns it as is.
   */
  @Bindable
  protected RankMainVm mVm;

  /**
   * _localFieldCount tells the base class how many observable slots the subclass will register.
   * Views are stored in this exact parameter order, so a caller must match it: swapping two
   * arguments of the same type, such as rlBack and rlRight, would compile and silently wire the
   * wrong widgets.
   */
  protected ActivityRankMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider1, ImageView ivCertPass, ImageView ivRight1, LinearLayout llCert,
      LinearLayout llCertStatus, LinearLayout llUserNamePhone, PullToRefreshRecyclerView ptrList,
      RecyclerView rcvRights, RelativeLayout rlBack, RelativeLayout rlRight, RelativeLayout rlTitle,
      ShadowLayout slTitle, TextView tvPageTitle, TextView tvRealNameLabel, TextView tvScore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider1 = divider1;
    this.ivCertPass = ivCertPass;
    this.ivRight1 = ivRight1;
    this.llCert = llCert;
    this.llCertStatus = llCertStatus;
    this.llUserNamePhone = llUserNamePhone;
    this.ptrList = ptrList;
    this.rcvRights = rcvRights;
    this.rlBack = rlBack;
    this.rlRight = rlRight;
    this.rlTitle = rlTitle;
    this.slTitle = slTitle;
    this.tvPageTitle = tvPageTitle;
    this.tvRealNameLabel = tvRealNameLabel;
    this.tvScore = tvScore;
  }

  /**
   * The subclass stores the model, marks it dirty and schedules a rebind, so the views update on
   * the next binding pass rather than inside this call.
   */
  public abstract void setVm(@Nullable RankMainVm vm);

  @Nullable
  public RankMainVm getVm() {
    return mVm;
  }

  /**
   * root and attachToRoot behave as in LayoutInflater.inflate: root supplies layout parameters,
   * and the inflated tree is added to root only when attachToRoot is true.
   */
  @NonNull
  public static ActivityRankMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRankMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityRankMainBinding>inflateInternal(inflater, R.layout.activity_rank_main, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the root view to a
   * container itself.
   */
  @NonNull
  public static ActivityRankMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRankMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityRankMainBinding>inflateInternal(inflater, R.layout.activity_rank_main, null, false, component);
  }

  /**
   * Wraps a view that is already inflated; the cast in the overload assumes the view was inflated
   * from activity_rank_main.
   */
  public static ActivityRankMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRankMainBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityRankMainBinding)bind(component, view, R.layout.activity_rank_main);
  }
}
