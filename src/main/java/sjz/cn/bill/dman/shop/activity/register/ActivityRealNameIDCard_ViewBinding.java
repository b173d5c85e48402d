/*
 * Fills thirteen view fields of ActivityRealNameIDCard from the layout when constructed, and nulls
 * them again on unbind. Lookups go through the Finder against the source object, so the same code
 * serves whatever root Butter Knife passes in. Every lookup is required, so a missing id fails at
 * bind time with the quoted field name in the message. The binding holds the target until unbind,
 * which may run only once.
 */
package sjz.cn.bill.dman.shop.activity.register;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import sjz.cn.bill.dman.R;

public class ActivityRealNameIDCard_ViewBinding<T extends ActivityRealNameIDCard> implements Unbinder {
  protected T target;

  public ActivityRealNameIDCard_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mivIdcardFront = finder.findRequiredViewAsType(source, R.id.iv_id_card_front, "field 'mivIdcardFront'", ImageView.class);
    target.mivIdcardBack = finder.findRequiredViewAsType(source, R.id.iv_id_card_back, "field 'mivIdcardBack'", ImageView.class);
    target.mtvTipFront = finder.findRequiredViewAsType(source, R.id.tv_tips_front, "field 'mtvTipFront'", TextView.class);
    target.mtvTipBack = finder.findRequiredViewAsType(source, R.id.tv_tips_back, "field 'mtvTipBack'", TextView.class);
    target.mtvTips = finder.findRequiredViewAsType(source, R.id.tv_tips, "field 'mtvTips'", TextView.class);
    target.mbtnNext = finder.findRequiredViewAsType(source, R.id.btn_next, "field 'mbtnNext'", Button.class);
    // mvProgress, mivClearFront and mivClearBack are looked up as plain View with no type check,
    // unlike the typed lookups around them.
    target.mvProgress = finder.findRequiredView(source, R.id.pg_list, "field 'mvProgress'");
    target.mtvProgresstext = finder.findRequiredViewAsType(source, R.id.tv_progress, "field 'mtvProgresstext'", TextView.class);
    target.mtvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'mtvName'", TextView.class);
    target.mtvIdNumber = finder.findRequiredViewAsType(source, R.id.tv_id_number, "field 'mtvIdNumber'", TextView.class);
    target.mtvValidTime = finder.findRequiredViewAsType(source, R.id.tv_valid_time, "field 'mtvValidTime'", TextView.class);
    target.mivClearFront = finder.findRequiredView(source, R.id.iv_clear_front, "field 'mivClearFront'");
    target.mivClearBack = finder.findRequiredView(source, R.id.iv_clear_back, "field 'mivClearBack'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one ends by setting target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing each field means the activity no longer holds its views after unbind.
    target.mivIdcardFront = null;
    target.mivIdcardBack = null;
    target.mtvTipFront = null;
    target.mtvTipBack = null;
    target.mtvTips = null;
    target.mbtnNext = null;
    target.mvProgress = null;
    target.mtvProgresstext = null;
    target.mtvName = null;
    target.mtvIdNumber = null;
    target.mtvValidTime = null;
    target.mivClearFront = null;
    target.mivClearBack = null;

    this.target = null;
  }
}
