/*
 * Shows picked-up boxes in the pickup-box row layout, with each box's code, formatted date, specs
 * type and status text. The type given to the constructor decides whether each row also shows a
 * link. That link opens a map screen with the box's current and historic locations, and only type
 * 1 shows it.
 */
package sjz.cn.bill.dman.zero_deliveryman.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.postal_service.ActivityMapPickboxAddress;
import sjz.cn.bill.dman.zero_deliveryman.model.BoxBean;

public class MyPickupBoxAdapter extends RecyclerView.Adapter<MyPickupBoxAdapter.ViewHolder> {
    private Context mContext;
    private List<BoxBean> mList;
    private int type = 0;

    /**
     * The raw List is stored unchecked. Its elements must be BoxBean, or the cast implied by
     * mList.get fails at bind time.
     */
    public MyPickupBoxAdapter(Context mContext,List list, int type) {
        this.mContext = mContext;
        mList = list;
        this.type = type;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @NonNull
    @Override
    public MyPickupBoxAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.zero_item_my_pickup_box_list, parent, false);
        MyPickupBoxAdapter.ViewHolder holder = new MyPickupBoxAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyPickupBoxAdapter.ViewHolder holder, int position) {
        // Only the first row gets a 4dp top padding. The else branch resets it to zero because a
        // recycled row may have been bound at position 0 before.
        if (position == 0){
            holder.itemView.setPadding(0,Utils.dip2px(4),0,0);
        }else {
            holder.itemView.setPadding(0,0,0,0);
        }

        final BoxBean boxBean = mList.get(position);
        holder.tvBoxCode.setText(boxBean.getLastZipCode());
        // The update time is passed through Utils.transDate2PointFormat together with the pattern
        // yyyy-MM-dd.
        holder.tvPickupTime.setText(Utils.transDate2PointFormat(boxBean.getUpdateTime(),"yyyy-MM-dd"));
        holder.tvBoxType.setText(boxBean.getSpecsType());
        holder.tvBoxStatus.setText(boxBean.getCurrentStatusDescribe());

        // Visibility is set on every bind, so a recycled row never keeps the link state of another
        // adapter type.
        holder.tvLookPickboxAddress.setVisibility(type == 1?View.VISIBLE:View.GONE);
        // The listener is set on every row, but a GONE view cannot be tapped, so it only acts when
        // type is 1.
        holder.tvLookPickboxAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ActivityMapPickboxAddress.class);
                intent.putExtra("current_box_location",boxBean.getCurrentBoxLocation());
                intent.putExtra("pick_box_location",boxBean.getHistoryBoxLocation());
                mContext.startActivity(intent);
            }
        });
    }

    class ViewHolder extends RecyclerView .ViewHolder{
        TextView tvBoxCode;
        TextView tvPickupTime;
        TextView tvBoxType;
        TextView tvBoxStatus;
        TextView tvLookPickboxAddress;

        public ViewHolder(View itemview){
            super(itemview);
            tvBoxCode = itemview.findViewById(R.id.tv_boxcode);
            tvPickupTime = itemview.findViewById(R.id.tv_pick_up_time);
            tvBoxType = itemview.findViewById(R.id.tv_boxtype);
            tvBoxStatus = itemview.findViewById(R.id.tv_boxstatus);
            tvLookPickboxAddress = itemview.findViewById(R.id.tv_look_pick_box_address);
        }
    }
}
