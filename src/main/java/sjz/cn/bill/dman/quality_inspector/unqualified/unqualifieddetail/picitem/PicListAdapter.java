/*
 * Adapter for PicItemVm items that creates each row as a PicItemView from the parent's context,
 * with all other behaviour inherited from BaseAdapter.
 */
package sjz.cn.bill.dman.quality_inspector.unqualified.unqualifieddetail.picitem;

import android.view.View;
import android.view.ViewGroup;

import com.l.base.view.recyclerview.BaseAdapter;

public class PicListAdapter extends BaseAdapter<PicItemVm> {
    @Override
    protected View getCustomView(ViewGroup parent) {
        return new PicItemView(parent.getContext());
    }
}
