/*
 * Looks up each view of the to-handle bill item layout by resource id and stores it in the
 * matching ViewHolder field. unbind clears those fields and its own reference to the holder. Every
 * view is required: ButterKnife throws IllegalStateException while binding if an id is absent or,
 * for typed lookups, if the view is not of the stated class. For example, the view with id
 * btn_finish must be a DragButton.
 */
package sjz.cn.bill.dman.bill_new.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.ui.DragButton;

public class AdapterHasGrabViewBeehive$ViewHolder_ViewBinding<T extends AdapterHasGrabViewBeehive.ViewHolder> implements Unbinder {
  /**
   * Non-null from construction until unbind, then null, so unbind can detect a repeat call.
   */
  protected T target;

  public AdapterHasGrabViewBeehive$ViewHolder_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // rlContent and ivBox are taken as plain View, so any view class is accepted for these two
    // ids.
    target.rlContent = finder.findRequiredView(source, R.id.rl_content, "field 'rlContent'");
    target.ivBox = finder.findRequiredView(source, R.id.iv_box, "field 'ivBox'");
    target.tvReserve = finder.findRequiredViewAsType(source, R.id.tv_reserve, "field 'tvReserve'", TextView.class);
    target.tvTimePickup = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTimePickup'", TextView.class);
    target.tvBoxCount = finder.findRequiredViewAsType(source, R.id.tv_box_count, "field 'tvBoxCount'", TextView.class);
    target.tvDeliveryType = finder.findRequiredViewAsType(source, R.id.tv_delivery_type, "field 'tvDeliveryType'", TextView.class);
    target.tvStartDistance = finder.findRequiredViewAsType(source, R.id.tv_start_distance, "field 'tvStartDistance'", TextView.class);
    target.tvStartUnit = finder.findRequiredViewAsType(source, R.id.tv_start_unit, "field 'tvStartUnit'", TextView.class);
    target.tvEndDistance = finder.findRequiredViewAsType(source, R.id.tv_end_distance, "field 'tvEndDistance'", TextView.class);
    target.tvEndUnit = finder.findRequiredViewAsType(source, R.id.tv_end_unit, "field 'tvEndUnit'", TextView.class);
    target.tvSrcAddress = finder.findRequiredViewAsType(source, R.id.tv_source_address, "field 'tvSrcAddress'", TextView.class);
    target.tvSrcAddressDetail = finder.findRequiredViewAsType(source, R.id.tv_source_address_detail, "field 'tvSrcAddressDetail'", TextView.class);
    target.tvTarAddress = finder.findRequiredViewAsType(source, R.id.tv_target_address, "field 'tvTarAddress'", TextView.class);
    target.tvTarAddressDetail = finder.findRequiredViewAsType(source, R.id.tv_target_address_detail, "field 'tvTarAddressDetail'", TextView.class);
    // The operation button comes from id btn_grab and the drag button from id btn_finish. Keep
    // these ids in step with the layout when renaming.
    target.btnOperation = finder.findRequiredViewAsType(source, R.id.btn_grab, "field 'btnOperation'", TextView.class);
    target.btnLookRoute = finder.findRequiredViewAsType(source, R.id.btn_look_route, "field 'btnLookRoute'", TextView.class);
    target.mbtnDrag = finder.findRequiredViewAsType(source, R.id.btn_finish, "field 'mbtnDrag'", DragButton.class);
    target.tvBillStatus = finder.findRequiredViewAsType(source, R.id.tv_status, "field 'tvBillStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlContent = null;
    target.ivBox = null;
    target.tvReserve = null;
    target.tvTimePickup = null;
    target.tvBoxCount = null;
    target.tvDeliveryType = null;
    target.tvStartDistance = null;
    target.tvStartUnit = null;
    target.tvEndDistance = null;
    target.tvEndUnit = null;
    target.tvSrcAddress = null;
    target.tvSrcAddressDetail = null;
    target.tvTarAddress = null;
    target.tvTarAddressDetail = null;
    target.btnOperation = null;
    target.btnLookRoute = null;
    target.mbtnDrag = null;
    target.tvBillStatus = null;

    // Clearing target last makes any later unbind throw at the null check.
    this.target = null;
  }
}
