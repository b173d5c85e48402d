/*
 * Looks up the views of an ActivityRoutePlan by resource ID and stores them in the activity's
 * fields, then clears them again on unbind. The constructor uses findRequiredView for fields typed
 * as plain View and findRequiredViewAsType where the field needs an ImageView or TextView. The
 * quoted string names the field in the error Butter Knife raises when a view is missing or has the
 * wrong type. unbind nulls the same set of fields and drops the target, so it can run only once
 * per binding.
 */
package sjz.cn.bill.dman.map;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import sjz.cn.bill.dman.R;

public class ActivityRoutePlan_ViewBinding<T extends ActivityRoutePlan> implements Unbinder {
  /**
   * Held until unbind. A null value marks the binding as already cleared.
   */
  protected T target;

  public ActivityRoutePlan_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mbtnBack = finder.findRequiredView(source, R.id.btn_back, "field 'mbtnBack'");
    // Field names and IDs differ in places. mivArrow is taken from R.id.iv_block, and the two
    // "btn" fields below come from btn_contact_src and btn_grab.
    target.mivArrow = finder.findRequiredViewAsType(source, R.id.iv_block, "field 'mivArrow'", ImageView.class);
    target.mrlContent = finder.findRequiredView(source, R.id.rl_content, "field 'mrlContent'");
    target.mrlAddress = finder.findRequiredView(source, R.id.rl_address, "field 'mrlAddress'");
    target.mllTime = finder.findRequiredView(source, R.id.ll_time, "field 'mllTime'");
    target.mivTimeIcon = finder.findRequiredViewAsType(source, R.id.iv_time_icon, "field 'mivTimeIcon'", ImageView.class);
    target.mtvTimeString = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'mtvTimeString'", TextView.class);
    target.mtvBillStatus = finder.findRequiredViewAsType(source, R.id.tv_status, "field 'mtvBillStatus'", TextView.class);
    target.mtvSrcAddress = finder.findRequiredViewAsType(source, R.id.tv_source_address, "field 'mtvSrcAddress'", TextView.class);
    target.mtvSrcNameAndPhone = finder.findRequiredViewAsType(source, R.id.tv_source_name_phone, "field 'mtvSrcNameAndPhone'", TextView.class);
    target.mtvSrcDistance = finder.findRequiredViewAsType(source, R.id.tv_sender_distance, "field 'mtvSrcDistance'", TextView.class);
    target.mtvTarAddress = finder.findRequiredViewAsType(source, R.id.tv_target_address, "field 'mtvTarAddress'", TextView.class);
    target.mtvTarNameAndPhone = finder.findRequiredViewAsType(source, R.id.tv_target_name_phone, "field 'mtvTarNameAndPhone'", TextView.class);
    target.mtvTarDistance = finder.findRequiredViewAsType(source, R.id.tv_receiver_distance, "field 'mtvTarDistance'", TextView.class);
    target.mtvReserve = finder.findRequiredViewAsType(source, R.id.tv_reserve, "field 'mtvReserve'", TextView.class);
    target.mtvUnitSrc = finder.findRequiredViewAsType(source, R.id.tv_sender_unit, "field 'mtvUnitSrc'", TextView.class);
    target.mtvUnitTar = finder.findRequiredViewAsType(source, R.id.tv_receiver_unit, "field 'mtvUnitTar'", TextView.class);
    target.mrlProfit = finder.findRequiredView(source, R.id.rl_profit, "field 'mrlProfit'");
    target.mtvProfit = finder.findRequiredViewAsType(source, R.id.tv_profit, "field 'mtvProfit'", TextView.class);
    // mbtnContact and mbtnOperation are cast to TextView, so the activity's fields must have a
    // TextView-compatible type.
    target.mbtnContact = finder.findRequiredViewAsType(source, R.id.btn_contact_src, "field 'mbtnContact'", TextView.class);
    target.mbtnOperation = finder.findRequiredViewAsType(source, R.id.btn_grab, "field 'mbtnOperation'", TextView.class);
    target.mvProgress = finder.findRequiredView(source, R.id.v_pg, "field 'mvProgress'");
    target.mbtnRefresh = finder.findRequiredView(source, R.id.btn_refresh, "field 'mbtnRefresh'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call reaches this check with a null target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field assigned in the constructor is nulled here. When a binding is added or removed,
    // both lists must change together, or a field will keep its view after unbind.
    target.mbtnBack = null;
    target.mivArrow = null;
    target.mrlContent = null;
    target.mrlAddress = null;
    target.mllTime = null;
    target.mivTimeIcon = null;
    target.mtvTimeString = null;
    target.mtvBillStatus = null;
    target.mtvSrcAddress = null;
    target.mtvSrcNameAndPhone = null;
    target.mtvSrcDistance = null;
    target.mtvTarAddress = null;
    target.mtvTarNameAndPhone = null;
    target.mtvTarDistance = null;
    target.mtvReserve = null;
    target.mtvUnitSrc = null;
    target.mtvUnitTar = null;
    target.mrlProfit = null;
    target.mtvProfit = null;
    target.mbtnContact = null;
    target.mbtnOperation = null;
    target.mvProgress = null;
    target.mbtnRefresh = null;

    // Clearing the target is what makes the guard above fail on any later call.
    this.target = null;
  }
}
