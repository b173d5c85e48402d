/*
 * Looks up thirteen views of ActivityRealNameIDCard by id in the given source and stores them in
 * the activity's fields, then clears those fields on unbind. Each binding instance supports one
 * unbind, because it keeps its target only until then.
 */
package sjz.cn.bill.dman.personal_center.realname;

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

    // findRequiredViewAsType throws if the id is missing from source or the view is not the given
    // class, so a mismatched layout fails when binding runs.
    target.mivIdcardFront = finder.findRequiredViewAsType(source, R.id.iv_id_card_front, "field 'mivIdcardFront'", ImageView.class);
    target.mivIdcardBack = finder.findRequiredViewAsType(source, R.id.iv_id_card_back, "field 'mivIdcardBack'", ImageView.class);
    target.mtvTipFront = finder.findRequiredViewAsType(source, R.id.tv_tips_front, "field 'mtvTipFront'", TextView.class);
    target.mtvTipBack = finder.findRequiredViewAsType(source, R.id.tv_tips_back, "field 'mtvTipBack'", TextView.class);
    target.mtvTips = finder.findRequiredViewAsType(source, R.id.tv_tips, "field 'mtvTips'", TextView.class);
    target.mbtnNext = finder.findRequiredViewAsType(source, R.id.btn_next, "field 'mbtnNext'", Button.class);
    // The progress view and both clear icons are fetched without a type, as plain View.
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
    // A second unbind call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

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

    // Dropping the reference stops this binding from holding the activity and marks it as already
    // unbound.
    this.target = null;
  }
}
