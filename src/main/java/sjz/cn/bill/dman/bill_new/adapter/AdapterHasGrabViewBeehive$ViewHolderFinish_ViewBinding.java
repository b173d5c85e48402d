/*
 * Looks up each view of the finished-bill item layout by resource id and stores it in the matching
 * ViewHolderFinish field. unbind clears those fields again. The constructor fills every field at
 * once. ButterKnife's findRequiredView and findRequiredViewAsType throw IllegalStateException when
 * an id is absent or the view has the wrong class, so a layout change that drops or retypes one of
 * these ids fails at bind time.
 */
package sjz.cn.bill.dman.bill_new.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import sjz.cn.bill.dman.R;

public class AdapterHasGrabViewBeehive$ViewHolderFinish_ViewBinding<T extends AdapterHasGrabViewBeehive.ViewHolderFinish> implements Unbinder {
  /**
   * Kept only so unbind can reach the holder; it becomes null after the first unbind.
   */
  protected T target;

  public AdapterHasGrabViewBeehive$ViewHolderFinish_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.rlContent = finder.findRequiredView(source, R.id.rl_content, "field 'rlContent'");
    target.tvReserve = finder.findRequiredViewAsType(source, R.id.tv_reserve, "field 'tvReserve'", TextView.class);
    target.tvTimePickup = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTimePickup'", TextView.class);
    target.tvBoxCount = finder.findRequiredViewAsType(source, R.id.tv_box_count, "field 'tvBoxCount'", TextView.class);
    target.tvDeliverType = finder.findRequiredViewAsType(source, R.id.tv_delivery_type, "field 'tvDeliverType'", TextView.class);
    // The profit flag field is filled from the view with id tv_unit, so that view is the one whose
    // visibility follows the profit value.
    target.tvProfitFlag = finder.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvProfitFlag'", TextView.class);
    target.tvProfit = finder.findRequiredViewAsType(source, R.id.tv_profit, "field 'tvProfit'", TextView.class);
    target.tvStartDistance = finder.findRequiredViewAsType(source, R.id.tv_start_distance, "field 'tvStartDistance'", TextView.class);
    target.tvStartUnit = finder.findRequiredViewAsType(source, R.id.tv_start_unit, "field 'tvStartUnit'", TextView.class);
    target.tvEndDistance = finder.findRequiredViewAsType(source, R.id.tv_end_distance, "field 'tvEndDistance'", TextView.class);
    target.tvEndUnit = finder.findRequiredViewAsType(source, R.id.tv_end_unit, "field 'tvEndUnit'", TextView.class);
    target.tvSrcAddress = finder.findRequiredViewAsType(source, R.id.tv_source_address, "field 'tvSrcAddress'", TextView.class);
    target.tvSrcAddressDetail = finder.findRequiredViewAsType(source, R.id.tv_source_address_detail, "field 'tvSrcAddressDetail'", TextView.class);
    target.tvTarAddress = finder.findRequiredViewAsType(source, R.id.tv_target_address, "field 'tvTarAddress'", TextView.class);
    target.tvTarAddressDetail = finder.findRequiredViewAsType(source, R.id.tv_target_address_detail, "field 'tvTarAddressDetail'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because target was nulled by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlContent = null;
    target.tvReserve = null;
    target.tvTimePickup = null;
    target.tvBoxCount = null;
    target.tvDeliverType = null;
    target.tvProfitFlag = null;
    target.tvProfit = null;
    target.tvStartDistance = null;
    target.tvStartUnit = null;
    target.tvEndDistance = null;
    target.tvEndUnit = null;
    target.tvSrcAddress = null;
    target.tvSrcAddressDetail = null;
    target.tvTarAddress = null;
    target.tvTarAddressDetail = null;

    // Nulling the reference releases the holder and marks this binding as already cleared.
    this.target = null;
  }
}
