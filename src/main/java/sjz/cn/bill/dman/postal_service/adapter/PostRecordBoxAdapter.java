/*
 * Lists box production records, each row showing the box code, creation time, a type label and a
 * status. The label and whether spec text shows depend on boxType: 0, 1 and 2 each pick a label,
 * and only type 1 shows the spec text. Row taps go by position to an OnClickListener that must not
 * be null.
 */
package sjz.cn.bill.dman.postal_service.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.zero_deliveryman.model.BoxProductionBean;

public class PostRecordBoxAdapter extends RecyclerView.Adapter<PostRecordBoxAdapter.ViewHolder> {

    private Context mContext;
    private List<BoxProductionBean> mList;
    OnClickListener listener;

    public PostRecordBoxAdapter(Context context, List<BoxProductionBean> list, OnClickListener listener) {
        mContext = context;
        mList = list;
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.zero_item_my_pickup_box_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        BoxProductionBean boxBean = mList.get(position);
        //箱体编码
        holder.tvBoxCode.setText(boxBean.lastZipCode);
        holder.tvPickupTime.setText(boxBean.creationTime);
        int boxType = boxBean.boxType;
        // Any boxType other than 0, 1 or 2 matches no case. The label, spec visibility and status
        // then keep whatever the layout or a recycled holder last showed.
        switch (boxType) {
            case 0://包向量
                holder.tvBoxLabel.setText("包向量码");
                holder.tvBoxType.setVisibility(View.GONE);
                holder.tvBoxStatus.setText(boxBean.getTypeDescribe());
                break;
            case 1://快盒码
                holder.tvBoxLabel.setText("快盒向量码");
                holder.tvBoxType.setVisibility(View.VISIBLE);

                holder.tvBoxType.setText(boxBean.specsType);
                holder.tvBoxStatus.setText(boxBean.getTypeDescribe());
                break;
            case 2://海关锁
                holder.tvBoxLabel.setText("海关锁");
                holder.tvBoxType.setVisibility(View.GONE);

                // The spec text is set even though the view was just hidden for type 2.
                holder.tvBoxType.setText(boxBean.specsType);
                holder.tvBoxStatus.setText(boxBean.getTypeDescribe());
                break;
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No null check: a listener must be supplied, or a tap throws
                // NullPointerException.
                listener.onClick(position);
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        View mllContent;
        TextView tvBoxLabel;
        TextView tvBoxCode;
        TextView tvPickupTime;
        TextView tvBoxType;
        TextView tvBoxStatus;

        public ViewHolder(View convertView) {
            super(convertView);
            mllContent = convertView.findViewById(R.id.ll_content);
            tvBoxLabel = (TextView) convertView.findViewById(R.id.tv_boxcode_label);
            tvBoxCode = (TextView) convertView.findViewById(R.id.tv_boxcode);
            tvPickupTime = (TextView) convertView.findViewById(R.id.tv_pick_up_time);
            tvBoxType = (TextView) convertView.findViewById(R.id.tv_boxtype);
            tvBoxStatus = (TextView) convertView.findViewById(R.id.tv_boxstatus);
        }
    }

    /**
     * Receives the position captured at bind time.
     */
    public interface OnClickListener {
        void onClick(int position);
    }
}
