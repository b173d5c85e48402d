/*
 * Connects the fields of an ActivityFillAddressDetail to views in its layout through ButterKnife's
 * Finder, and clears them again on unbind. The constructor looks up each view by resource id and
 * assigns it to the target. unbind nulls the same fields and then its own target, so a second
 * unbind throws IllegalStateException.
 */
package sjz.cn.bill.dman.common_address;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import sjz.cn.bill.dman.R;

public class ActivityFillAddressDetail_ViewBinding<T extends ActivityFillAddressDetail> implements Unbinder {
  protected T target;

  /**
   * source is the object the Finder searches for the ids. Every lookup is a required one, so a
   * layout lacking any of these ids fails here, and the quoted field name is used in that error.
   */
  public ActivityFillAddressDetail_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mrcvList = finder.findRequiredViewAsType(source, R.id.rcv_list, "field 'mrcvList'", RecyclerView.class);
    target.metSearch = finder.findRequiredViewAsType(source, R.id.et_search, "field 'metSearch'", EditText.class);
    target.mrlList = finder.findRequiredViewAsType(source, R.id.rl_list, "field 'mrlList'", RelativeLayout.class);
    target.mtvCancel = finder.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mtvCancel'", TextView.class);
    target.mtvLocationTips = finder.findRequiredViewAsType(source, R.id.tv_location_tips, "field 'mtvLocationTips'", TextView.class);
    // mllHint and mbtnBack are taken as plain View with no cast, so any view type works for those
    // two ids.
    target.mllHint = finder.findRequiredView(source, R.id.ll_hint, "field 'mllHint'");
    target.mivClear = finder.findRequiredViewAsType(source, R.id.iv_clear_search, "field 'mivClear'", ImageView.class);
    target.mivIconSearch = finder.findRequiredViewAsType(source, R.id.iv_icon_search, "field 'mivIconSearch'", ImageView.class);
    target.mrlLocationPoint = finder.findRequiredViewAsType(source, R.id.rl_location_point, "field 'mrlLocationPoint'", RelativeLayout.class);
    target.mbtnBack = finder.findRequiredView(source, R.id.btn_back, "field 'mbtnBack'");
  }


  @Override
  public void unbind() {
    T target = this.target;
    // The null target marks a binding that was already released, so each binding can be unbound
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mrcvList = null;
    target.metSearch = null;
    target.mrlList = null;
    target.mtvCancel = null;
    target.mtvLocationTips = null;
    target.mllHint = null;
    target.mivClear = null;
    target.mivIconSearch = null;
    target.mrlLocationPoint = null;
    target.mbtnBack = null;

    this.target = null;
  }
}
