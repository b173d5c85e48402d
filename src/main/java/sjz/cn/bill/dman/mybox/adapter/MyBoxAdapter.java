/*
 * Shows a list of box records, one row of item_my_box_list per element. The adapter reads straight
 * from the list given to the constructor, so a caller that changes that list must notify the
 * adapter itself. Each row shows the box's short code, a time, its spec type and its status text.
 * The time shown, and whether the recover marker is visible, depend on whether
 * pickupFromReceiverTime is empty.
 */
package sjz.cn.bill.dman.mybox.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.mybox.model.MyBoxListBean;

/**
 * 我的物流盒列表adapter
 */

public class MyBoxAdapter extends RecyclerView.Adapter<MyBoxAdapter.ViewHolder> {

    private Context mContext;
    private List<MyBoxListBean> mList;

    /**
     * Takes a raw List and keeps the same reference. Every element must be a MyBoxListBean, or
     * onBindViewHolder throws ClassCastException. The list must not be null, because getItemCount
     * calls size() on it.
     */
    public MyBoxAdapter(Context context, List list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_my_box_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MyBoxListBean box = mList.get(position);
        holder.tvBoxCode.setText(box.lastZipCode);
        // When pickupFromReceiverTime is null or empty, the row shows the rent time and hides the
        // recover marker; otherwise it shows the pickup time and the marker. Both branches set the
        // visibility because holders are recycled, so a row could otherwise keep the previous
        // row's state.
        if (TextUtils.isEmpty(box.pickupFromReceiverTime)){
            holder.tvRentTime.setText(box.rentTime);
            holder.tvBoxRecover.setVisibility(View.GONE);
        }else {
            holder.tvRentTime.setText(box.pickupFromReceiverTime);
            holder.tvBoxRecover.setVisibility(View.VISIBLE);
        }
        holder.tvBoxType.setText(box.specsType);
        holder.tvBoxStatus.setText(box.getCurrentStatusDescribe());
    }

    /**
     * Looks up the row's views once, when the holder is created, so binding does not search the
     * view tree again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvBoxCode;
        TextView tvRentTime;
        TextView tvBoxType;
        TextView tvBoxStatus,tvPickupTimeLabel;
        TextView tvBoxRecover;

        public ViewHolder(View itemView) {
            super(itemView);
            tvBoxRecover = (TextView) itemView.findViewById(R.id.tv_recover);
            tvBoxCode = (TextView) itemView.findViewById(R.id.tv_boxcode);
            tvRentTime = (TextView) itemView.findViewById(R.id.tv_pickup_time);
            tvBoxType = (TextView) itemView.findViewById(R.id.tv_boxtype);
            tvBoxStatus = (TextView) itemView.findViewById(R.id.tv_boxstatus);
            tvPickupTimeLabel = (TextView)itemView.findViewById(R.id.tv_pickup_time_label);
        }
    }
}
