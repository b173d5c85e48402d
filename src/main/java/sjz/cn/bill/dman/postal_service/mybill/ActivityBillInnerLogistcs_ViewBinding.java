/*
 * Binds the views of an ActivityBillInnerLogistcs screen to its fields and later releases them.
 * The constructor looks up each view by resource id in the source and writes it into the matching
 * target field. unbind nulls the same set of fields and then drops the target, so it can run only
 * once per binding.
 */
package sjz.cn.bill.dman.postal_service.mybill;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import sjz.cn.bill.dman.R;

public class ActivityBillInnerLogistcs_ViewBinding<T extends ActivityBillInnerLogistcs> implements Unbinder {
  /**
   * Set by the constructor and held until unbind; null afterwards marks the bindings as cleared.
   */
  protected T target;

  public ActivityBillInnerLogistcs_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredView throws an exception that names the field from the quoted description when
    // the id is absent, so every listed view must exist in the layout.
    target.mrlDeliverInfo = finder.findRequiredView(source, R.id.rl_deliver_info, "field 'mrlDeliverInfo'");
    // The AsType variant also casts the found view, so a layout element of another type under this
    // id fails at bind time rather than at first use.
    target.mivHeader = finder.findRequiredViewAsType(source, R.id.iv_header, "field 'mivHeader'", ImageView.class);
    target.mtvDeliverName = finder.findRequiredViewAsType(source, R.id.tv_deliver_name, "field 'mtvDeliverName'", TextView.class);
    target.mrcvList = finder.findRequiredViewAsType(source, R.id.rcv_list, "field 'mrcvList'", RecyclerView.class);
    target.mrlList = finder.findRequiredViewAsType(source, R.id.rl_list, "field 'mrlList'", RelativeLayout.class);
    target.mvProgress = finder.findRequiredView(source, R.id.v_pg, "field 'mvProgress'");
    target.mvRate1 = finder.findRequiredView(source, R.id.v_progress_1, "field 'mvRate1'");
    target.mvRate2 = finder.findRequiredView(source, R.id.v_progress_2, "field 'mvRate2'");
    target.mvRate3 = finder.findRequiredView(source, R.id.v_progress_3, "field 'mvRate3'");
    target.mvRate4 = finder.findRequiredView(source, R.id.v_progress_4, "field 'mvRate4'");
    target.mvRate5 = finder.findRequiredView(source, R.id.v_progress_5, "field 'mvRate5'");
    target.mllRateStar = finder.findRequiredView(source, R.id.ll_rate_star, "field 'mllRateStar'");
    target.mtvRate = finder.findRequiredViewAsType(source, R.id.tv_courier_rate, "field 'mtvRate'", TextView.class);
    target.mbtnBack = finder.findRequiredView(source, R.id.btn_back, "field 'mbtnBack'");
    target.mivPhone = finder.findRequiredView(source, R.id.iv_phone, "field 'mivPhone'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mrlDeliverInfo = null;
    target.mivHeader = null;
    target.mtvDeliverName = null;
    target.mrcvList = null;
    target.mrlList = null;
    target.mvProgress = null;
    target.mvRate1 = null;
    target.mvRate2 = null;
    target.mvRate3 = null;
    target.mvRate4 = null;
    target.mvRate5 = null;
    target.mllRateStar = null;
    target.mtvRate = null;
    target.mbtnBack = null;
    target.mivPhone = null;

    // Dropping the reference lets the target be collected and arms the already-cleared check
    // above.
    this.target = null;
  }
}
