/*
 * Lists boxes rented out to other users, showing each box's code, the update date, and the current
 * holder as name/phone. As in the pick-box list, boxType chooses the label and whether the type
 * and status fields are shown. Tapping a row opens the pack info screen with type 0 and the bean
 * as data.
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
import sjz.cn.bill.dman.packorgather.activity.ActivityPackInfo;
import sjz.cn.bill.dman.zero_deliveryman.model.BoxProductionBean;

public class MyRentBoxListAdapter extends RecyclerView.Adapter<MyRentBoxListAdapter.ViewHolder>{
    private Context mContext;
    private List<BoxProductionBean> mList;

    /**
     * The list is kept by reference, so the caller's later changes show up after the adapter is
     * notified.
     */
    public MyRentBoxListAdapter(Context mContext,List<BoxProductionBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @NonNull
    @Override
    public MyRentBoxListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.zero_item_my_rent_box_list, parent, false);
        MyRentBoxListAdapter.ViewHolder holder = new MyRentBoxListAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyRentBoxListAdapter.ViewHolder holder, int position) {
        final BoxProductionBean bean = mList.get(position);
        holder.tvBoxCode.setText(bean.lastZipCode);
        // The update time is formatted by Utils.transDate2PointFormat with the pattern yyyy-MM-dd.
        holder.tvRentoutTime.setText(Utils.transDate2PointFormat(bean.updateTime,"yyyy-MM-dd"));
        // Name and phone are joined with a slash. Java string concatenation turns a null field
        // into the text null, so a name A with a null phone shows A/null.
        holder.tvPerson.setText(bean.currentUserName + "/"+bean.currentUserPhoneNumber);

        // boxType 0 hides type and status, 1 shows both, and 2 shows the type only. Other values
        // leave the recycled row's previous label and visibility in place.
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

        // bean is final so the listener captures this row's own bean. The opened screen receives
        // the int extra type 0 and the bean under data.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ActivityPackInfo.class);
                intent.putExtra("type", 0);
                intent.putExtra("data",bean);
                mContext.startActivity(intent);
            }
        });

    }

    /**
     * Caches the row's text views once per inflated row, so each bind only sets text and
     * visibility.
     */
    class ViewHolder extends RecyclerView .ViewHolder{
        TextView tvBoxCode;
        TextView tvRentoutTime;
        TextView tvPerson;

        TextView tvBoxType;
        TextView tvBoxStatus;
        TextView tvBoxLabel;
        TextView tvPersonLabel;
        public ViewHolder(View itemview){
            super(itemview);
            tvBoxLabel = itemview.findViewById(R.id.tv_boxcode_label);
            tvBoxCode = itemview.findViewById(R.id.tv_boxcode);
            tvRentoutTime = itemview.findViewById(R.id.tv_rent_time);
            tvPerson = itemview.findViewById(R.id.tv_rent_person);
            tvBoxType = itemview.findViewById(R.id.tv_boxtype);
            tvBoxStatus = itemview.findViewById(R.id.tv_boxstatus);
            tvPersonLabel = itemview.findViewById(R.id.tv_rent_person_label);
        }
    }
}
