/*
 * Backs a ListView with LeftMenuBean entries, drawing each row's icon, title and number text from
 * the bean at that position. Rows are recycled: getView inflates a row only when no convertView is
 * passed, caches its child views in a ViewHold stored as the view's tag, and refills them on every
 * call.
 */
package sjz.cn.bill.dman.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.model.LeftMenuBean;

public class LeftMenuAdapter extends BaseAdapter {
    private Context context;
    private List<LeftMenuBean> list;
    /**
     * Starts at -1, which is not a valid position, until setSelectedItem stores whatever the
     * caller passes.
     */
    private int selectedItem = -1;

    public LeftMenuAdapter(Context context, List<LeftMenuBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * 设置选中的Item
     *
     * @param selectedItem
     */
    public void setSelectedItem(int selectedItem) {
        this.selectedItem = selectedItem;
    }

    @Override
    public int getCount() {
        // A null list is reported as empty, so the ListView requests no rows.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list != null ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id comes from the bean rather than from the position, so ids follow the data if the
        // list is reordered.
        return list.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHold hold = null;
        // Only a fresh row pays for inflation and the findViewById lookups; a recycled row gets
        // its holder back from the tag.
        if (convertView == null) {
            hold = new ViewHold();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_left_menu, null);
            hold.imageView = convertView.findViewById(R.id.iv_left_list_item);
            hold.imageDot = convertView.findViewById(R.id.iv_dot);
            hold.tvTitle = convertView.findViewById(R.id.tv_left_list_item_title);
            hold.tvNumber = convertView.findViewById(R.id.tv_left_list_item_number);

            convertView.setTag(hold);
        } else {
            hold = (ViewHold) convertView.getTag();
        }

        //为ViewHold中的控件设置值
        hold.imageView.setImageResource(list.get(position).getImage());
        hold.tvTitle.setText(list.get(position).getTvTitle());
        hold.tvNumber.setText(list.get(position).getTvNumber());
        // The colour is set on every bind because a recycled row keeps whatever colour it had
        // before.
        hold.tvNumber.setTextColor(Color.BLACK);
        return convertView;
    }

    /**
     * 封装item中的控件
     */
    class ViewHold {
        public ImageView imageView;
        public TextView tvTitle;
        public TextView tvNumber;
        public ImageView imageDot;
    }

}
