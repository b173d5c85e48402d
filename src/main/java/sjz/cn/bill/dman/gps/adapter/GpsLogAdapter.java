/*
 * Shows OperationRecord entries as a vertical log in a RecyclerView, with one item_gps_log row per
 * record. Each row shows the record's update time, its action text and a line built by
 * EventUtils.getOperationInfo. The connector views above and below a row are hidden at the ends of
 * the list. Taps on the location text go to the OnItemClickListener given at construction, along
 * with the row position captured at bind time.
 */
package sjz.cn.bill.dman.gps.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.OnItemClickListener;
import sjz.cn.bill.dman.personal_center.model.OperationRecord;
import sjz.cn.bill.dman.personal_center.utils.EventUtils;

public class GpsLogAdapter extends RecyclerView.Adapter<GpsLogAdapter.ViewHolder> {
    Context mContext;
    List<OperationRecord> mList;
    OnItemClickListener mItemClickListener;
    public GpsLogAdapter(Context context, List<OperationRecord> list, OnItemClickListener itemClickListener){
        this.mContext = context;
        this.mList = list;
        this.mItemClickListener = itemClickListener;
    }

    /**
     * Only swaps the list reference; no notify method is called here.
     */
    public void setList(List<OperationRecord> list){
        this.mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_gps_log, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Holders are recycled, so both connectors are made visible again before the end rules
        // below hide one. Without this, a row reused from an end of the list would keep a hidden
        // connector.
        resetVisibility(holder);
        OperationRecord record= mList.get(position);
        // For 3 records, row 0 hides the top view, row 2 hides the bottom view and row 1 keeps
        // both. With a single record, row 0 is both first and last, so both views are hidden.
        if(position==0){
            if(position==mList.size()-1) {
                holder.mrlTaglineBottom.setVisibility(View.INVISIBLE);
            }
            holder.mrlTagLineTop.setVisibility(View.INVISIBLE);
        }else if(position==mList.size()-1){
            holder.mrlTaglineBottom.setVisibility(View.INVISIBLE);
        }
        // If filling the row throws, for example when action is null, the exception is printed.
        // The fields after the failing step keep whatever the recycled holder showed before.
        try{
            holder.mtvTime.setText(record.updateTime==null?"":record.updateTime);
            holder.mtvAction.setText(record.action.show);
            holder.mtvPerson.setText(EventUtils.getOperationInfo(record));
            holder.mtvLocation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mItemClickListener!=null){
                        mItemClickListener.onClick(position);
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void resetVisibility(ViewHolder holder) {
        holder.mrlTaglineBottom.setVisibility(View.VISIBLE);
        holder.mrlTagLineTop.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is ever bound from it.
        if(mList==null)
            return 0;
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mtvTime;
        TextView mtvAction;
        TextView mtvPerson;
        TextView mtvLocation;
        View mrlTagLineTop;
        View mrlTaglineBottom;
        public ViewHolder(View itemView) {
            super(itemView);
            mtvTime = itemView.findViewById(R.id.tv_time);
            mtvAction = itemView.findViewById(R.id.tv_action);
            mtvPerson = itemView.findViewById(R.id.tv_person);
            mtvLocation = itemView.findViewById(R.id.tv_location);
            mrlTagLineTop = itemView.findViewById(R.id.rl_dot_top);
            mrlTaglineBottom = itemView.findViewById(R.id.rl_dot_bottom);
        }

    }
}
