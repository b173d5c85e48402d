/*
 * Lists box records, showing each one's last code and update time. boxType picks the label text
 * and decides which of the type and status fields are visible. Taps are not handled here: each row
 * forwards its position to the OnClickListener the caller supplies.
 */
package sjz.cn.bill.dman.zero_deliveryman.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.zero_deliveryman.model.BoxProductionBean;

public class MyPickBoxListAdapter extends RecyclerView.Adapter<MyPickBoxListAdapter.ViewHolder> {
    private Context mContext;
    private List<BoxProductionBean> mList;
    OnClickListener listener;

    /**
     * The owner implements this to react to a row tap, given the list position of the tapped row.
     */
    public interface OnClickListener{
        void onClick(int position);
    }
    public MyPickBoxListAdapter(Context mContext, List<BoxProductionBean> mList, OnClickListener listener) {
        this.mContext = mContext;
        this.mList = mList;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @NonNull
    @Override
    public MyPickBoxListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.zero_item_my_pickup_box_list, parent, false);
        return new MyPickBoxListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyPickBoxListAdapter.ViewHolder holder, final int position) {
        BoxProductionBean bean = mList.get(position);

        holder.tvBoxCode.setText(bean.lastZipCode);
        // updateTime is shown exactly as stored, without any date formatting.
        holder.tvPickupTime.setText(bean.updateTime);
        // boxType 0 hides type and status, 1 shows both, and 2 shows the type only. Any other
        // value sets nothing, so a recycled row keeps the label and visibility from its previous
        // bind.
        switch (bean.boxType){
            case 0:
                holder.tvBoxLabel.setText("包向量码");
                holder.tvBoxType.setVisibility(View.GONE);
                holder.tvBoxStatus.setVisibility(View.GONE);
                break;
            case 1:
                holder.tvBoxLabel.setText("快盆向量码");
                holder.tvBoxType.setVisibility(View.VISIBLE);
                holder.tvBoxType.setText(bean.specsType);
                holder.tvBoxStatus.setText(bean.getCurrentStatusDescribe());
                holder.tvBoxStatus.setVisibility(View.VISIBLE);
                break;
            case 2:
                holder.tvBoxLabel.setText("海关锁");
                holder.tvBoxType.setVisibility(View.VISIBLE);
                holder.tvBoxType.setText(bean.specsType);
                holder.tvBoxStatus.setVisibility(View.GONE);
                break;
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the position captured at bind time, so it matches the list index only
                // while the row has been rebound after any insert or removal.
                listener.onClick(position);
            }
        });
    }

    class ViewHolder extends RecyclerView .ViewHolder{
        TextView tvBoxCode;
        TextView tvPickupTime;
        TextView tvBoxType;
        TextView tvBoxStatus;
        TextView tvBoxLabel;
        View mllContent;

        public ViewHolder(View itemview){
            super(itemview);
            mllContent = itemview.findViewById(R.id.ll_content);
            tvBoxLabel = itemview.findViewById(R.id.tv_boxcode_label);
            tvBoxCode = itemview.findViewById(R.id.tv_boxcode);
            tvPickupTime = itemview.findViewById(R.id.tv_pick_up_time);
            tvBoxType = itemview.findViewById(R.id.tv_boxtype);
            tvBoxStatus = itemview.findViewById(R.id.tv_boxstatus);
        }
    }
}
