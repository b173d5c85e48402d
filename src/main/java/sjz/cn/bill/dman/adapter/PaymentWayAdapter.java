/*
 * Shows payment options in a ListView and tracks the chosen one by pay-way id rather than by
 * position. The first entry's id becomes the selection as soon as the adapter is built.
 * setSelectedPayWayId is later given a clicked position and stores that row's id. getView marks
 * the row whose id matches with a filled check icon and every other row with an outlined one, so
 * callers must call notifyDataSetChanged after changing the selection for the marks to redraw.
 */
package sjz.cn.bill.dman.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.model.PaymentWayBean;

/**
 * Payment pay_way  adapter
 */
public class PaymentWayAdapter extends BaseAdapter {

    private Context context;
    private List<PaymentWayBean> list;
    /**
     * Holds a pay-way id, not a row index; the initial 1 remains only when the list is null or
     * empty.
     */
    private int selectedPayWayId = 1;

    public PaymentWayAdapter(Context context, List<PaymentWayBean> list) {
        this.context = context;
        this.list = list;

        initSelected();
    }

    public void initSelected() {
        if (list != null && list.size() > 0) {
            setSelectedPayWayId(0);
        }
    }

    public void setSelectedPayWayId(int income) {
        // Turns a position into its bean's id, e.g. position 0 holding an entry with id 1 stores
        // 1; the position must lie within the list.
        this.selectedPayWayId = list.get(income).getPayWayId();
    }

    public int getSelectedPayWayId() {
        return this.selectedPayWayId;
    }

    @Override
    public int getCount() {
        return list != null ? list.size() : 0;
    }

    @Override
    public boolean isEnabled(int position) {
        // The ListView does not deliver taps on rows reported as disabled, so such beans cannot
        // become the selection through a click.
        return list.get(position).isEnabled();
    }

    @Override
    public Object getItem(int position) {
        return list != null ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0; selection is tracked through selectedPayWayId instead.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_payment_way, null);
            holder.ivIcon = convertView.findViewById(R.id.iv_pay_icon);
            holder.tvPayWay = convertView.findViewById(R.id.tv_pay_way);
            holder.tvPayWayExplain = convertView.findViewById(R.id.tv_pay_way_explain);
            holder.ivMarkIcon = convertView.findViewById(R.id.iv_pay_take_mark);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.ivIcon.setImageResource(list.get(position).getIamgeId());
        holder.tvPayWay.setText(list.get(position).getPayWay());
        holder.tvPayWayExplain.setText(list.get(position).getPayWayExplain());
        int payWayId = list.get(position).getPayWayId();

        // Matching is by id, so if two beans share an id both rows show as checked.
        if (selectedPayWayId == payWayId) {
            holder.ivMarkIcon.setImageResource(R.drawable.mark_checked_red);
        } else {
            holder.ivMarkIcon.setImageResource(R.drawable.mark_checked_stroke);
        }
        return convertView;
    }

    class ViewHolder {
        public ImageView ivIcon;
        public TextView tvPayWay;
        public TextView tvPayWayExplain;
        public ImageView ivMarkIcon;
    }
}
