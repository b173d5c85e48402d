/*
 * Lists a post administrator's box usage records in a RecyclerView and picks one of two row
 * layouts from each record's currentStatus. Statuses 1 and 2 use the used layout, which shows
 * start and end addresses and a status label. Every other status uses the leisure layout, which is
 * bound only with the creation time and the current user. Tapping a status 1 or 2 row converts the
 * record into a BillInfoPost and opens ActivityPostRoutePlan with it under the "info" extra. The
 * list is held by reference, so the caller owns it and must notify the adapter after changing it.
 */
package sjz.cn.bill.dman.postal_service.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.postal_service.ActivityPostRoutePlan;
import sjz.cn.bill.dman.postal_service.model.BillInfoPost;
import sjz.cn.bill.dman.postal_service.model.BoxInfoPostUsedRecord;

public class AdapterPostAdminUsedRecord extends RecyclerView.Adapter<AdapterPostAdminUsedRecord.ViewHolder> {

    boolean mIsNoMoreData = false;
    private Context mContext;
    private List<BoxInfoPostUsedRecord> mList;
    /**
     * These view type ids are returned by getItemViewType and mapped to layouts in
     * onCreateViewHolder.
     */
    final int ViewTypeUsed = 0, ViewTypeLeisure = 1;

    /**
     * The raw List is stored as List<BoxInfoPostUsedRecord>, so its elements must be
     * BoxInfoPostUsedRecord or reading them fails with a ClassCastException.
     */
    public AdapterPostAdminUsedRecord(Context context, List list) {
        mContext = context;
        mList = list;
    }

    public void setIsNoMoreData(boolean state) {
        mIsNoMoreData = state;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        BoxInfoPostUsedRecord bean = mList.get(position);
        // 1:已使用 2:未完成
        if (bean.currentStatus == 1 || bean.currentStatus == 2) {
            return ViewTypeUsed;
        } else return ViewTypeLeisure;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        int resId = viewType == ViewTypeUsed ? R.layout.item_post_administrator_used_detail_list :
                R.layout.item_post_administrator_unused_detail_list;
        View view = LayoutInflater.from(mContext).inflate(resId, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final BoxInfoPostUsedRecord boxBean = mList.get(position);
        // Statuses 1 and 2 both show both address rows. They differ only in the status label and
        // in ivEnter, which is visible only for status 2. Address text is the resolved address
        // followed directly by the user-typed part, with no separator.
        if (boxBean.currentStatus == 1) {
            holder.rlStartAddress.setVisibility(View.VISIBLE);
            holder.rlEndAddress.setVisibility(View.VISIBLE);
            holder.ivEnter.setVisibility(View.GONE);
            holder.tvBoxStatus.setText("使用1次");
            holder.tvStartAddress.setText(boxBean.sourceAddress + boxBean.sourceUserInputAddress);
            holder.tvEndAddress.setText(boxBean.targetAddress + boxBean.targetUserInputAddress);
        } else if (boxBean.currentStatus == 2) {
            holder.rlStartAddress.setVisibility(View.VISIBLE);
            holder.rlEndAddress.setVisibility(View.VISIBLE);
            holder.ivEnter.setVisibility(View.VISIBLE);
            holder.tvBoxStatus.setText("未完成");
            holder.tvStartAddress.setText(boxBean.sourceAddress + boxBean.sourceUserInputAddress);
            holder.tvEndAddress.setText(boxBean.targetAddress + boxBean.targetUserInputAddress);
        }
        // A null creation time is shown as empty text.
        holder.tvCreationOrFinishTime.setText(boxBean.creationTime == null ? "" : boxBean.creationTime);

        String userName = "";
        // The user line reads "name/phone" only when both values are present; if either is null
        // the field is cleared, so a name with a null phone gives "".
        if (boxBean.userName != null && boxBean.phoneNumber != null) {
            userName = boxBean.userName + "/" + boxBean.phoneNumber;
        }
        holder.tvCurrentUser.setText(userName);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickItem(boxBean);
            }
        });
    }

    private void onClickItem(BoxInfoPostUsedRecord boxBean) {
        // Taps on rows with any other status are ignored.
        if (boxBean.currentStatus == 2 || boxBean.currentStatus == 1) {
            Intent intent = new Intent(mContext, ActivityPostRoutePlan.class);
            BillInfoPost bill = new BillInfoPost();
            bill.billId = boxBean.billId;
            bill.currentUserId = boxBean.currentUserId;
            // The record status is mapped to bill codes. Record status 2 becomes bill status 0
            // with isSigned 0. Record status 1 becomes bill status 2 with isSigned 1.
            // AdapterPostBillList.getBillStatus labels these bill codes as in delivery and signed.
            bill.currentStatus = boxBean.currentStatus == 2 ? 0 : 2;
            bill.isSigned = boxBean.currentStatus == 2 ? 0 : 1;
            bill.sourceLatitude = boxBean.sourceLatitude;
            bill.sourceLongitude = boxBean.sourceLongitude;
            bill.sourceAddress = boxBean.sourceAddress;
            bill.sourceUserInputAddress = boxBean.sourceUserInputAddress;
            bill.targetLatitude = boxBean.targetLatitude;
            bill.targetLongitude = boxBean.targetLongitude;
            bill.targetAddress = boxBean.targetAddress;
            bill.targetUserInputAddress = boxBean.targetUserInputAddress;
            // Passing the bill as an Intent extra requires BillInfoPost to be Serializable or
            // Parcelable.
            intent.putExtra("info", bill);
            mContext.startActivity(intent);
        }
    }

    /**
     * Looks up views in whichever layout was inflated. onBindViewHolder touches the address rows,
     * ivEnter and the status label only for statuses 1 and 2, which use the used layout.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvCreationOrFinishTime, tvBoxStatus, tvStartAddress, tvEndAddress, tvCurrentUser;
        View rlStartAddress, rlEndAddress, ivEnter;

        public ViewHolder(View itemView) {
            super(itemView);
            tvCreationOrFinishTime = itemView.findViewById(R.id.tv_creation_finish_time);
            tvBoxStatus = itemView.findViewById(R.id.tv_box_status);
            tvStartAddress = itemView.findViewById(R.id.tv_start_address);
            tvEndAddress = itemView.findViewById(R.id.tv_end_address);
            tvCurrentUser = itemView.findViewById(R.id.tv_current_user);
            rlStartAddress = itemView.findViewById(R.id.rl_start_address);
            rlEndAddress = itemView.findViewById(R.id.rl_end_address);
            ivEnter = itemView.findViewById(R.id.iv_enter);
        }
    }
}
