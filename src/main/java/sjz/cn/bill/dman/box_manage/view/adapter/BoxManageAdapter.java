/*
 * Shows a list of BoxProductionBean entries as RecyclerView rows. Each row shows the box code, the
 * update time formatted to minute precision, and a label, type and status chosen by labelType. The
 * adapter keeps the caller's list reference, so getItemCount and each bind read that list as it is
 * when RecyclerView asks. A listener set through setListener receives the position of the tapped
 * row.
 */
package sjz.cn.bill.dman.box_manage.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.zero_deliveryman.model.BoxProductionBean;

public class BoxManageAdapter extends RecyclerView.Adapter<BoxManageAdapter.ViewHolder> {

    Context mContext;
    List<BoxProductionBean> mList;
    OnClickItem listener;

    public BoxManageAdapter(Context c, List<BoxProductionBean> list) {
        mContext = c;
        mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.zero_item_my_pickup_box_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The cast requires ll_content to sit in a LinearLayout in the item layout. The first row
        // gets a 10dp top margin and every later row gets 4dp, so the list starts with extra space
        // above its first item.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.mllContent.getLayoutParams();
        if (position == 0) {
            params.topMargin = Utils.dip2px(10);
        } else {
            params.topMargin = Utils.dip2px(4);
        }
        // Setting the params back makes the view lay out again with the changed margin.
        holder.mllContent.setLayoutParams(params);

        BoxProductionBean data = mList.get(position);
        holder.tvBoxCode.setText(data.lastZipCode);
        holder.tvPickupTime.setText(Utils.transDate2PointFormat(data.updateTime, "yyyy-MM-dd HH:mm"));
        // labelType 1 shows both the spec type and the status text, 2 shows only the spec type,
        // and 4 hides both. Each case sets visibility itself because a recycled holder would
        // otherwise keep the previous row's state.
        switch (data.labelType) {
            case 1:
                holder.tvBoxLabel.setText("快盆向量码");
                holder.tvBoxType.setVisibility(View.VISIBLE);
                holder.tvBoxType.setText(data.specsType);
                holder.tvBoxStatus.setText(data.getCurrentStatusDescribe());
                holder.tvBoxStatus.setVisibility(View.VISIBLE);
                break;
            case 4:
                holder.tvBoxLabel.setText("签收锁");
                holder.tvBoxType.setVisibility(View.GONE);
                holder.tvBoxStatus.setVisibility(View.GONE);
                break;
            case 2:
                holder.tvBoxLabel.setText("海关锁");
                holder.tvBoxType.setVisibility(View.VISIBLE);
                holder.tvBoxType.setText(data.specsType);
                holder.tvBoxStatus.setVisibility(View.GONE);
                break;
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the position this row was bound with. setListener must have been called
                // before any row is tapped.
                listener.onClick(position);
            }
        });

    }

    public void setListener(OnClickItem listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Callback that receives the adapter position of a tapped row.
     */
    public interface OnClickItem {
        void onClick(int i);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        View mllContent;
        TextView tvBoxLabel;
        TextView tvBoxCode;
        TextView tvPickupTime;
        TextView tvBoxType;
        TextView tvBoxStatus;

        /**
         * Finds the child views once per inflated item, so each later bind of this holder reuses
         * them.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            mllContent = itemView.findViewById(R.id.ll_content);
            tvBoxLabel = itemView.findViewById(R.id.tv_boxcode_label);
            tvBoxCode = itemView.findViewById(R.id.tv_boxcode);
            tvPickupTime = itemView.findViewById(R.id.tv_pick_up_time);
            tvBoxType = itemView.findViewById(R.id.tv_boxtype);
            tvBoxStatus = itemView.findViewById(R.id.tv_boxstatus);
        }
    }
}
