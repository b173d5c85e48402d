/*
 * RecyclerView adapter for the nodal point list, reading the list it is given by reference from
 * its owner. Each bind sets margins, then fills name, a joined address, a time, the status text
 * and an enterprise flag from one PointDetailBean. Tapping a row opens ActivityApplyPointResult
 * with that point's status, id and enterpriseType. ViewHolder looks up the row's views once so
 * binds reuse them.
 */
package sjz.cn.bill.dman.postal_personal_point.adapter;

import android.content.Context;
import android.content.Intent;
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
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.postal_service.ActivityApplyPointResult;
import sjz.cn.bill.dman.postal_service.model.PointDetailBean;

public class AdapterPointList extends RecyclerView.Adapter<AdapterPointList.ViewHolder> {
    /**
     * The owner's list object itself; its changes show only after the owner calls a notify method.
     */
    List<PointDetailBean> mList;
    Context mContext;

    public AdapterPointList(List<PointDetailBean> list, Context context) {
        this.mList = list;
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_point_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The bottom margin is set in both branches because holders are recycled: a row that was
        // once last would otherwise keep its 80dp margin.
        Utils.setItemShadowTopMargin(holder.mLlIn, position);
        RelativeLayout.LayoutParams LP = (RelativeLayout.LayoutParams) holder.mLlIn.getLayoutParams();
        // Only the last row gets the extra space, e.g. with 5 items only position 4 gets 80dp,
        // leaving room above the activity's bottom button.
        if (position == mList.size() - 1) {
            LP.bottomMargin = Utils.dip2px(80);
        } else {
            LP.bottomMargin = 0;
        }
        holder.mLlIn.setLayoutParams(LP);

        final PointDetailBean bean = mList.get(position);

        holder.tvPointName.setText(bean.postName);
        // The formatted province, city, area and detail are followed by address and
        // addressUserInput; Java string concatenation renders a null in either as the text "null".
        String addr = BillUtils.formatCompleteDetailAddress(bean.province, bean.city, bean.area, bean.addressDetail) +
                bean.address + bean.addressUserInput;
        holder.tvAddr.setText(addr);
        // checkTime is shown when present; creationTime is used when checkTime is null or empty.
        holder.tvTime.setText(TextUtils.isEmpty(bean.checkTime) ? bean.creationTime : bean.checkTime);
        holder.tvStatus.setText(bean.getCheckStatus());

        // The flag is shown only for enterpriseType 0, and is set both ways because recycled
        // holders keep the previous visibility.
        if (bean.enterpriseType == 0) {
            holder.ivEnterpriseFlag.setVisibility(View.VISIBLE);
        } else {
            holder.ivEnterpriseFlag.setVisibility(View.GONE);
        }

        // The final bean is captured, so each listener opens the point bound at this position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ActivityApplyPointResult.class);
                // The keys FROM_PAGE_STATUS, page_data and page_data_2 carry the check status,
                // nodalpointId and enterpriseType.
                intent.putExtra("FROM_PAGE_STATUS", bean.checkStatus);
                intent.putExtra("page_data", bean.nodalpointId);
                intent.putExtra("page_data_2", bean.enterpriseType);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Holds the row's views so each bind avoids searching the view tree; the ids come from
     * item_point_list.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvPointName, tvAddr, tvTime, tvStatus;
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
