/*
 * Shows point records in a RecyclerView, one item_point_list card per PointDetailBean, and reports
 * taps by position to an optional OnItemClickListener. The adapter keeps the caller's list
 * reference, and both getItemCount and binding read that list directly, so the caller must notify
 * the adapter after changing it. Each bind resets margins, text and flag visibility, because
 * recycled holders still carry the previous item's state.
 */
package sjz.cn.bill.dman.settings.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.bill_new.BillUtils;
import sjz.cn.bill.dman.common.OnItemClickListener;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.postal_service.model.PointDetailBean;

public class AdapterPointList extends RecyclerView.Adapter<AdapterPointList.ViewHolder> {
    List<PointDetailBean> mList;
    Context mContext;
    OnItemClickListener mListener;

    public AdapterPointList(List<PointDetailBean> list, Context context, OnItemClickListener listener) {
        this.mList = list;
        mContext = context;
        this.mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).
                inflate(R.layout.item_point_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        Utils.setItemShadowTopMargin(holder.mLlIn, position);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.mLlIn.getLayoutParams();
        // Only the final row gets the 80dp space. With 5 items, position 4 gets it and positions 0
        // to 3 are set to 0, which also clears a margin left on a recycled holder.
        if (position == mList.size() - 1){
            //如果是最后一个，给80dp的底部间距
            layoutParams.bottomMargin = Utils.dip2px(80);
        }else {
            layoutParams.bottomMargin = 0;
        }
        holder.mLlIn.setLayoutParams(layoutParams);

        PointDetailBean pointDetailBean = mList.get(position);
        holder.tvPointName.setText(pointDetailBean.postName);
        // The address line joins the formatted region and detail address, then address, then
        // addressUserInput, in that order and with no separator added here.
        holder.tvAddr.setText(BillUtils.formatCompleteDetailAddress(pointDetailBean.province, pointDetailBean.city, pointDetailBean.area, pointDetailBean.addressDetail) + pointDetailBean.address + pointDetailBean.addressUserInput);
        // Shows checkTime when it is set and falls back to creationTime when checkTime is null or
        // empty.
        holder.tvTime.setText(TextUtils.isEmpty(pointDetailBean.checkTime) ? pointDetailBean.creationTime : pointDetailBean.checkTime);
        holder.tvStatus.setText(pointDetailBean.getCheckStatus());
        // The enterprise flag appears only for enterpriseType 0; every other value hides it.
        if (pointDetailBean.enterpriseType == 0){
            holder.ivEnterpriseFlag.setVisibility(View.VISIBLE);
        }else {
            holder.ivEnterpriseFlag.setVisibility(View.GONE);
        }

        // The listener gets the position captured when this row was bound. A null listener makes
        // taps do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * Looks up the card's views once per holder so binding does not search the hierarchy. mLlIn's
     * parent must give it RelativeLayout.LayoutParams for the cast in onBindViewHolder to succeed.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvPointName;
        public TextView tvAddr;
        public TextView tvTime;
        public TextView tvStatus;
        public ImageView ivEnterpriseFlag;
        public LinearLayout mLlIn;

        public ViewHolder(View itemView) {
            super(itemView);
            tvPointName = itemView.findViewById(R.id.tv_name);
            tvAddr = itemView.findViewById(R.id.tv_address);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvStatus = itemView.findViewById(R.id.tv_status);
            ivEnterpriseFlag = itemView.findViewById(R.id.iv_enterprise_flag);
            mLlIn = itemView.findViewById(R.id.ll_item);
        }
    }

}
