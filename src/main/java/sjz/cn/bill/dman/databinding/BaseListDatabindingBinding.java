/*
 * Holds typed references to the views of the base list layout and to a BaseCommonViewModel
 * variable named listModel. It also provides static factories that inflate that layout or wrap an
 * existing view. A concrete subclass fills the view fields through the protected constructor and
 * implements setListModel. Every inflate and bind overload ends in inflateInternal or bind with
 * R.layout.base_list_databinding, using DataBindingUtil's default component when none is passed.
 */
package sjz.cn.bill.dman.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.baseclass.baseviewmodel.BaseCommonViewModel;
import sjz.cn.bill.dman.ui.LoadingResultView;
import sjz.cn.bill.dman.ui.ShadowLayout;

public abstract class BaseListDatabindingBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flReservePlace;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final LoadingResultView lrvResult;

  @NonNull
  public final PullToRefreshRecyclerView ptrList;

  @NonNull
  public final RelativeLayout rlBack;

  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final RelativeLayout rlRight;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final ShadowLayout slTitle;

  @NonNull
  public final TextView tvPageTitle;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final View vPg;

  /**
   * Last model passed to setListModel; it is null until one is set, and getListModel returns it
   * unchanged.
   */
  @Bindable
  protected BaseCommonViewModel mListModel;

  /**
   * _localFieldCount is the number of observable slots the subclass registers. The views must
   * arrive in this parameter order, because arguments of the same type, such as the four
   * RelativeLayouts, could be swapped without any compile error.
   */
  protected BaseListDatabindingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout flReservePlace, ImageView ivRight, LoadingResultView lrvResult,
      PullToRefreshRecyclerView ptrList, RelativeLayout rlBack, RelativeLayout rlContent,
      RelativeLayout rlRight, RelativeLayout rlTitle, ShadowLayout slTitle, TextView tvPageTitle,
      TextView tvRight, View vPg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flReservePlace = flReservePlace;
    this.ivRight = ivRight;
    this.lrvResult = lrvResult;
    this.ptrList = ptrList;
    this.rlBack = rlBack;
    this.rlContent = rlContent;
    this.rlRight = rlRight;
    this.rlTitle = rlTitle;
    this.slTitle = slTitle;
    this.tvPageTitle = tvPageTitle;
    this.tvRight = tvRight;
    this.vPg = vPg;
  }

  /**
   * The subclass stores the model, raises its dirty bit and schedules a rebind, so the title,
   * right text and result view update on the next pass.
   */
  public abstract void setListModel(@Nullable BaseCommonViewModel listModel);

  @Nullable
  public BaseCommonViewModel getListModel() {
    return mListModel;
  }

  /**
   * As in LayoutInflater.inflate, root only supplies layout parameters unless attachToRoot is
   * true, in which case the tree is also added to it.
   */
  @NonNull
  public static BaseListDatabindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseListDatabindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BaseListDatabindingBinding>inflateInternal(inflater, R.layout.base_list_databinding, root, attachToRoot, component);
  }

  /**
   * Inflates detached from any parent, so the caller must place the root view itself.
   */
  @NonNull
  public static BaseListDatabindingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BaseListDatabindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BaseListDatabindingBinding>inflateInternal(inflater, R.layout.base_list_databinding, null, false, component);
  }

  /**
   * The cast in the delegated overload assumes the view was inflated from base_list_databinding.
   */
  public static BaseListDatabindingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BaseListDatabindingBinding bind(@NonNull View view, @Nullable Object component) {
    return (BaseListDatabindingBinding)bind(component, view, R.layout.base_list_databinding);
  }
}
