/*
 * Renders a vertical timeline of bill logistics steps in a RecyclerView, with one row per
 * BillLogistcsBean in list order. onBindViewHolder first calls resetVisibility so that a recycled
 * row starts from one default state. It then picks one of three styles. The last row gets a gray
 * big marker and its bottom connector is hidden. The first row gets an orange marker, its top
 * connector is hidden, and setTag picks an icon or text badge from the status code. Middle rows
 * get a small gray dot and smaller text. getStatusTitle turns the numeric status into the label
 * shown on every row.
 */
package sjz.cn.bill.dman.postal_service.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.postal_service.model.BillLogistcsBean;

public class MyAdapterBillStatus extends RecyclerView.Adapter<MyAdapterBillStatus.ViewHolder> {
    /**
     * Used to inflate rows and resolve colors.
     */
    Context mContext;
    /**
     * Held by reference, so callers must notify the adapter after changing it. Index 0 is styled
     * as the newest status and the last index as the end of the timeline.
     */
    List<BillLogistcsBean> mList;

    public MyAdapterBillStatus(Context context, List<BillLogistcsBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_bill_status_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Must run first because holders are recycled. Without it, state from an earlier position
        // would carry over, such as the hidden top line from position 0 or a visible text tag.
        resetVisibility(holder);
        BillLogistcsBean bean = mList.get(position);
        // The last-row test comes before the first-row test. A one-entry list (size 1, position 0)
        // therefore takes this branch: both connectors are hidden, it gets the gray style rather
        // than orange, and setTag is not called.
        if (position == mList.size() - 1) {
            if (position == 0) {
                //如果只有一条数据
                holder.mrlTagLineTop.setVisibility(View.INVISIBLE);
            }
            holder.mrlTaglineBottom.setVisibility(View.INVISIBLE);

            holder.mtvStatus.setVisibility(View.VISIBLE);
            holder.mvTagBig.setBackgroundResource(R.drawable.icon_gray_tag_big);
            holder.mivIcon.setVisibility(View.VISIBLE);
            holder.mtvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.text_hint_color_gray));
            // 15sp for the two end rows, against 12sp for middle rows.
            holder.mtvStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        } else if (position == 0) {
            //最新状态标签
            holder.mrlTagLineTop.setVisibility(View.INVISIBLE);

            holder.mtvStatus.setVisibility(View.VISIBLE);
            holder.mvTagBig.setBackgroundResource(R.drawable.icon_orange_tag);
            holder.mtvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.color_theme_orange));
            holder.mtvStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            //设置tag
            setTag(holder, position, bean);
        } else {
            // GONE rather than INVISIBLE, so the big marker takes no space and the gray dot stands
            // in its place.
            holder.mvTagBig.setVisibility(View.GONE);
            holder.mvTagGray.setVisibility(View.VISIBLE);
            holder.mtvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.text_hint_color_gray));
            holder.mtvStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        }
        // An unknown status code shows an empty title, because getStatusTitle returns "" for it.
        holder.mtvStatus.setText(getStatusTitle(bean.currentStatus));

        holder.mtvDes.setText(bean.actionDescription);
        holder.mtvTime.setText(bean.actionTime);
    }

    /**
     * Chooses the first row's badge by status. Codes 1, 2, 8, 9 and 10 show the order icon, 3 and
     * 7 show the deliver icon, and 4 and 5 show the text tag instead. Any other code, such as 6 or
     * 11, leaves both hidden as resetVisibility set them. position is not read.
     */
    private void setTag(ViewHolder holder, int position, BillLogistcsBean billLogistcsBean) {
        switch (billLogistcsBean.currentStatus) {
            case 1://下单
                holder.mivIcon.setVisibility(View.VISIBLE);
                holder.mivIcon.setImageResource(R.drawable.icon_logistcs_order);
                break;
            case 2://接单
                holder.mivIcon.setVisibility(View.VISIBLE);
                holder.mivIcon.setImageResource(R.drawable.icon_logistcs_order);
                break;
            case 3://开始取件
                holder.mivIcon.setVisibility(View.VISIBLE);
                holder.mivIcon.setImageResource(R.drawable.icon_logistcs_deliver);
                break;
            case 4://取件完成
                holder.mtvTag.setVisibility(View.VISIBLE);
                holder.mtvTag.setText("发");
                break;
            case 5://付款
                holder.mtvTag.setVisibility(View.VISIBLE);
                holder.mtvTag.setText("发");
                break;
            case 7://开始派送
                holder.mivIcon.setVisibility(View.VISIBLE);
                holder.mivIcon.setImageResource(R.drawable.icon_logistcs_deliver);
                break;
            case 8://送达
                holder.mivIcon.setVisibility(View.VISIBLE);
                holder.mivIcon.setImageResource(R.drawable.icon_logistcs_order);
                break;
            // No break, so 9 falls through and is handled exactly like 10.
            case 9:

            case 10://取消
                holder.mivIcon.setVisibility(View.VISIBLE);
                holder.mivIcon.setImageResource(R.drawable.icon_logistcs_order);
                break;
        }
    }

    /**
     * Default state applied on every bind: both connector lines and the big marker are visible,
     * and the gray dot, text tag and icon are hidden. The branches in onBindViewHolder change only
     * what differs from this.
     */
    private void resetVisibility(ViewHolder holder) {
        holder.mrlTaglineBottom.setVisibility(View.VISIBLE);
        holder.mrlTagLineTop.setVisibility(View.VISIBLE);
        holder.mvTagBig.setVisibility(View.VISIBLE);
        holder.mvTagGray.setVisibility(View.GONE);
        holder.mtvTag.setVisibility(View.GONE);
        holder.mivIcon.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * 9 and 10 share the cancelled label. Codes not listed, such as 0, 13 to 15, or anything above
     * 16, return the empty string.
     */
    private String getStatusTitle(int statusCode) {
        String ret = "";
        switch (statusCode) {
            case 1://下单
                ret = "下单";
                break;
            case 2://接单
                ret = "接单";
                break;
            case 3://开始取件
                ret = "开始取件";
                break;
            case 4://取件完成
                ret = "取件完成";
                break;
            case 5://付款
                ret = "付款";
                break;
            case 6://中转中
                ret = "中转中";
                break;
            case 7://开始派送
                ret = "开始派送";
                break;
            case 8://送达
                ret = "送达";
                break;
            case 9://取消
            case 10://取消
                ret = "取消";
                break;
            case 11://异常
                ret = "异常";
                break;
            case 12://评价
                ret = "评价";
                break;
            case 16://签收
                ret = "签收";
                break;
        }
        return ret;
    }


    /**
     * Looks up the row's views once at creation, so each bind only sets their state.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mtvTime;
        TextView mtvDes;
        TextView mtvStatus;
        TextView mtvTag;
        View mvTagBig;
        View mvTagGray;
        View mrlTagLineTop;//显示在顶部的竖线
        View mrlTaglineBottom;//显示在底部的竖线
        ImageView mivIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            mtvTime = itemView.findViewById(R.id.tv_time);
            mtvDes = itemView.findViewById(R.id.tv_info);
            mtvStatus = itemView.findViewById(R.id.tv_status_des);
            mtvTag = itemView.findViewById(R.id.tv_tag);
            mvTagBig = itemView.findViewById(R.id.v_tag_big);
            mvTagGray = itemView.findViewById(R.id.v_gray);
            mivIcon = itemView.findViewById(R.id.iv_icon);
            mrlTagLineTop = itemView.findViewById(R.id.rl_dot_top);
            mrlTaglineBottom = itemView.findViewById(R.id.rl_dot_bottom);
        }
    }
}
