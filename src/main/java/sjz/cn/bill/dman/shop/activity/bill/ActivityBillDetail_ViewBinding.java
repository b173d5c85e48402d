/*
 * Fills each annotated view field of an ActivityBillDetail from the given source and clears them
 * again on unbind. The constructor looks up every id through the Finder; the typed lookups cast to
 * TextView, ListView or Button, while the deliver row and progress view stay plain View. The
 * target is kept so that unbind can null the same fields, dropping the activity's references to
 * the views.
 */
package sjz.cn.bill.dman.shop.activity.bill;

import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import sjz.cn.bill.dman.R;

public class ActivityBillDetail_ViewBinding<T extends ActivityBillDetail> implements Unbinder {
  protected T target;

  public ActivityBillDetail_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each required lookup fails when the id is absent from the source, and the quoted field name
    // is the text used in that error.
    target.mtvOrder = finder.findRequiredViewAsType(source, R.id.tv_order, "field 'mtvOrder'", TextView.class);
    target.mtvBillStatus = finder.findRequiredViewAsType(source, R.id.tv_bill_status, "field 'mtvBillStatus'", TextView.class);
    target.mtvBillCode = finder.findRequiredViewAsType(source, R.id.tv_bill_code, "field 'mtvBillCode'", TextView.class);
    target.mtvDeliverTime = finder.findRequiredViewAsType(source, R.id.tv_deliver_time, "field 'mtvDeliverTime'", TextView.class);
    target.mtvTargetAddr = finder.findRequiredViewAsType(source, R.id.tv_bill_target, "field 'mtvTargetAddr'", TextView.class);
    target.mlvGoods = finder.findRequiredViewAsType(source, R.id.lv_goods, "field 'mlvGoods'", ListView.class);
    target.mtvBillPrice = finder.findRequiredViewAsType(source, R.id.tv_bill_price, "field 'mtvBillPrice'", TextView.class);
    target.mtvBillIncome = finder.findRequiredViewAsType(source, R.id.tv_bill_income, "field 'mtvBillIncome'", TextView.class);
    target.mtvRemarks = finder.findRequiredViewAsType(source, R.id.tv_bill_remarks, "field 'mtvRemarks'", TextView.class);
    target.mbtnAccept = finder.findRequiredViewAsType(source, R.id.btn_accept, "field 'mbtnAccept'", Button.class);
    target.mtvBuyerName = finder.findRequiredViewAsType(source, R.id.tv_buyer_name, "field 'mtvBuyerName'", TextView.class);
    target.mllDeliver = finder.findRequiredView(source, R.id.ll_deliver, "field 'mllDeliver'");
    target.mtvDeliver = finder.findRequiredViewAsType(source, R.id.tv_delivery_name, "field 'mtvDeliver'", TextView.class);
    target.mvProgress = finder.findRequiredView(source, R.id.pg_list, "field 'mvProgress'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbind works once: it nulls the stored target at the end, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mtvOrder = null;
    target.mtvBillStatus = null;
    target.mtvBillCode = null;
    target.mtvDeliverTime = null;
    target.mtvTargetAddr = null;
    target.mlvGoods = null;
    target.mtvBillPrice = null;
    target.mtvBillIncome = null;
    target.mtvRemarks = null;
    target.mbtnAccept = null;
    target.mtvBuyerName = null;
    target.mllDeliver = null;
    target.mtvDeliver = null;
    target.mvProgress = null;

    this.target = null;
  }
}
