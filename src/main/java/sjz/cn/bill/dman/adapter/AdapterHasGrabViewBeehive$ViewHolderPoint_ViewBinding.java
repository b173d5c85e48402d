/*
 * Fills a ViewHolderPoint's view fields from its row layout and clears them again. The constructor
 * looks up each view by id through the Finder and casts most of them to TextView or ImageView.
 * findRequiredView fails if an id is missing from the layout. unbind nulls every field and drops
 * the target, so it may run only once per binding.
 */
package sjz.cn.bill.dman.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import sjz.cn.bill.dman.R;

public class AdapterHasGrabViewBeehive$ViewHolderPoint_ViewBinding<T extends AdapterHasGrabViewBeehive.ViewHolderPoint> implements Unbinder {
  protected T target;

  public AdapterHasGrabViewBeehive$ViewHolderPoint_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // rlContent is kept as a plain View, so this lookup needs no cast.
    target.rlContent = finder.findRequiredView(source, R.id.rl_content, "field 'rlContent'");
    target.tvPickSend = finder.findRequiredViewAsType(source, R.id.tv_pick_or_send, "field 'tvPickSend'", TextView.class);
    target.tvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvBillStatus = finder.findRequiredViewAsType(source, R.id.tv_status, "field 'tvBillStatus'", TextView.class);
    target.ivArrowRight = finder.findRequiredViewAsType(source, R.id.iv_arrow_right, "field 'ivArrowRight'", ImageView.class);
    target.tvNamePhone = finder.findRequiredViewAsType(source, R.id.tv_name_phone, "field 'tvNamePhone'", TextView.class);
    target.tvAddressDetail = finder.findRequiredViewAsType(source, R.id.tv_address_detail, "field 'tvAddressDetail'", TextView.class);
    target.btnOperation = finder.findRequiredViewAsType(source, R.id.btn_operation, "field 'btnOperation'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlContent = null;
    target.tvPickSend = null;
    target.tvTime = null;
    target.tvBillStatus = null;
    target.ivArrowRight = null;
    target.tvNamePhone = null;
    target.tvAddressDetail = null;
    target.btnOperation = null;

    this.target = null;
  }
}
