/*
 * Shows a list of goods types as rows, each with the type's name and a delete icon. The row at
 * selectedIndex gets the bg_color background and every other row is white. Taps on the name or the
 * icon are passed, with the row position, to the OnClickEvents listener from setOnClickEvents. The
 * click handlers call that listener directly, so it must be set before any row can be tapped.
 * Changing selectedIndex only affects rows drawn afterwards, so the list has to be redrawn for the
 * change to show.
 */
package sjz.cn.bill.dman.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.shop.model.GoodsTypeListBean;

public class AdapterGoodsType extends BaseAdapter {
    private Context mContext;
    private List<GoodsTypeListBean.GoodsType> mList;
    private OnClickEvents onClickEvents;
    /**
     * Position of the highlighted row; starts at the first row.
     */
    private int selectedIndex = 0;

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public AdapterGoodsType(Context context, List<GoodsTypeListBean.GoodsType> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the widget shows no rows.
        if (mList == null) return 0;
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an item's id changes when items before it are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated and its child views are cached in a ViewHolder stored as the tag.
        // A recycled row gets its holder back from the tag, so findViewById runs only once per row
        // view.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_goods_type, null);
            viewHolder.mtvTypeName = convertView.findViewById(R.id.tv_type_name);
            viewHolder.mivDel = convertView.findViewById(R.id.iv_delete);
            viewHolder.mvItem = convertView.findViewById(R.id.ll_content);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.mtvTypeName.setText(mList.get(position).name);
        // Listeners are set again on every bind; otherwise a recycled row would report the
        // position it was first bound to.
        viewHolder.mtvTypeName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickEvents.OnClickItem(position);
            }
        });
        viewHolder.mivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickEvents.OnClickDel(position);
            }
        });

        // Both branches set a color, so a recycled row that was highlighted before is reset to
        // white.
        if (position == selectedIndex) {
            viewHolder.mvItem.setBackgroundColor(ContextCompat.getColor(mContext, R.color.bg_color));
        } else {
            viewHolder.mvItem.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        }
        return convertView;
    }

    class ViewHolder {
        TextView mtvTypeName;
        ImageView mivDel;
        View mvItem;
    }

    public void setOnClickEvents(OnClickEvents onClickEvents) {
        this.onClickEvents = onClickEvents;
    }

    public interface OnClickEvents {
        void OnClickItem(int pos);

        void OnClickDel(int pos);
    }
}
