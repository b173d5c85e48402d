/*
 * Adapter for the rights list; each row it creates is a RightsItemView built from the parent
 * view's context.
 */
package sjz.cn.bill.dman.personal_center.rank.rankmain.itemrights;

import android.view.View;
import android.view.ViewGroup;

import com.l.base.view.recyclerview.BaseAdapter;

public class RightsAdapter extends BaseAdapter<RightsItemVm> {
    @Override
    protected View getCustomView(ViewGroup parent) {
        return new RightsItemView(parent.getContext());
    }
}
