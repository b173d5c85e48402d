/*
 * The constructor looks up the type ListView and the progress view in source and writes them into
 * the activity's fields, as required views. unbind sets both fields and the stored target to null,
 * so a second call throws IllegalStateException.
 */
package sjz.cn.bill.dman.shop.activity.goods;

import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import sjz.cn.bill.dman.R;

// Generated code from Butter Knife. Do not modify!
public class ActivityGoodsList_ViewBinding<T extends ActivityGoodsList> implements Unbinder {
  protected T target;
  public ActivityGoodsList_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;
    target.mlvGoodsType = finder.findRequiredViewAsType(source, R.id.lv_goods_type_list, "field 'mlvGoodsType'", ListView.class);
    target.mvProgress = finder.findRequiredView(source, R.id.pg_list, "field 'mvProgress'");
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mlvGoodsType = null;
    target.mvProgress = null;

    this.target = null;
  }
}
