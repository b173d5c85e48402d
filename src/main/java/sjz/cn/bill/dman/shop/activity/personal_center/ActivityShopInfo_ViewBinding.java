/*
 * Connects ActivityShopInfo to its layout by looking up seven typed views and the progress view
 * through the Finder and storing them in the activity's fields. It attaches no click listeners, so
 * unbind only nulls those fields and the target. Calling unbind a second time throws.
 */
package sjz.cn.bill.dman.shop.activity.personal_center;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import sjz.cn.bill.dman.R;

public class ActivityShopInfo_ViewBinding<T extends ActivityShopInfo> implements Unbinder {
  protected T target;

  public ActivityShopInfo_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Finds the view and casts it to the given class; a missing id or a wrong type fails, and the
    // description string names the field in that error.
    target.mtvShopName = finder.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'mtvShopName'", TextView.class);
    target.mivLogo = finder.findRequiredViewAsType(source, R.id.iv_logo, "field 'mivLogo'", ImageView.class);
    target.mtvShopType = finder.findRequiredViewAsType(source, R.id.tv_shop_type, "field 'mtvShopType'", TextView.class);
    target.mtvAddress = finder.findRequiredViewAsType(source, R.id.tv_address, "field 'mtvAddress'", TextView.class);
    target.mtvAddressInput = finder.findRequiredViewAsType(source, R.id.tv_shop_address_input, "field 'mtvAddressInput'", TextView.class);
    target.mtvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'mtvName'", TextView.class);
    target.mtvPhone = finder.findRequiredViewAsType(source, R.id.tv_phone, "field 'mtvPhone'", TextView.class);
    // mvProgress is kept as a plain View, with no cast, and the activity hands it to its
    // ShopHttpLoader.
    target.mvProgress = finder.findRequiredView(source, R.id.pg_list, "field 'mvProgress'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Fails on a second call because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mtvShopName = null;
    target.mivLogo = null;
    target.mtvShopType = null;
    target.mtvAddress = null;
    target.mtvAddressInput = null;
    target.mtvName = null;
    target.mtvPhone = null;
    target.mvProgress = null;

    this.target = null;
  }
}
