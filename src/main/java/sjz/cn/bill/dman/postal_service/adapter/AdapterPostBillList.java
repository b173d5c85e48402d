/*
 * Shows postal bills in a RecyclerView, one row per BillInfoPost, with a status label, a
 * timestamp, the sender and receiver addresses and an optional send-SMS button. A row tap is
 * forwarded by position to the owning FragmentViewPager's onClick. Which time is shown and whether
 * the SMS button appears both depend on the logged-in user, read from LocalConfig.getUserInfo on
 * each bind. The SMS button can appear only when the adapter was built with the four-argument
 * constructor.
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
import sjz.cn.bill.dman.activity_vp.FragmentViewPager;
import sjz.cn.bill.dman.common.LocalConfig;
import sjz.cn.bill.dman.model.UserInfo;
import sjz.cn.bill.dman.postal_service.model.BillInfoPost;

/**
 * 邮政
 */

public class AdapterPostBillList extends RecyclerView.Adapter<AdapterPostBillList.ViewHolder> {

    private Context mContext;
    private List<BillInfoPost> mListData;
    private FragmentViewPager mFragment;
    /**
     * Set to true only by the listener constructor; with the three-argument constructor every row
     * hides the send-SMS button.
     */
    private boolean isShowSendSms = false;
    private OnClickSendSmsListener mListener;

    public AdapterPostBillList(FragmentViewPager fragment, Context context, List listData) {
        mFragment = fragment;
        mContext = context;
        mListData = listData;
    }

    public AdapterPostBillList(FragmentViewPager fragment, Context context, List listData, OnClickSendSmsListener listener) {
        mFragment = fragment;
        mContext = context;
        mListData = listData;
        mListener = listener;
        isShowSendSms = true;
    }

    @Override
    public int getItemCount() {
        return mListData.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_bill_list_post, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        BillInfoPost bill = mListData.get(position);
        holder.tvBillStatus.setText(getBillStatus(bill));

        showTime(holder, bill);
        showSendSms(holder, bill, position);

        holder.tvSenderAddress.setText(bill.sourceAddress + "  " + bill.sourceUserInputAddress);
        holder.tvReceiverAddress.setText(bill.targetAddress + "  " + bill.targetUserInputAddress);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment receives the position captured at bind time, so it must index the
                // same list this adapter holds.
                mFragment.onClick(position);
            }
        });
    }

    private void showSendSms(ViewHolder holder, BillInfoPost bill, final int position) {
        UserInfo sysUser = LocalConfig.getUserInfo();
        if (isShowSendSms) {
            // The button shows only on bills held by the logged-in user that are not in status 2.
            // For example, user 7 holding a status 0 bill sees it, but the same user on a signed
            // bill does not.
            if (bill.currentUserId == sysUser.userId && bill.currentStatus != 2) {
                holder.tvSendSms.setVisibility(View.VISIBLE);
                // The listener is set again on every bind so that the callback reports this row's
                // position, not one left over from a recycled row.
                holder.tvSendSms.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) {
                            mListener.OnSendSms(position);
                        }
                    }
                });
            } else {
                holder.tvSendSms.setVisibility(View.GONE);
            }
        } else {
            holder.tvSendSms.setVisibility(View.GONE);
        }
    }

    private void showTime(ViewHolder holder, BillInfoPost bill) {
        UserInfo sysUser = LocalConfig.getUserInfo();
        // Post administrators see the timestamp that matches the status: creation time for 0,
        // handover time for 1, and sign time for any other value.
        if (sysUser.isPostAdministrator()) {
            if (bill.currentStatus == 0) {
                holder.tvTime.setText(bill.creationTime);
            } else if (bill.currentStatus == 1) {
                holder.tvTime.setText(bill.handoverTime);
            } else {
                holder.tvTime.setText(bill.signTime);
            }
        } else {
            // For non-administrators, statuses outside 0 to 2 match no case and set no time.
            switch (bill.currentStatus) {
                case 0:
                    // On an in-delivery bill, a sender who has already passed the bill on sees the
                    // handover time, while the holder or anyone else sees the creation time. For
                    // example, with senderId 5, currentUserId 9 and a viewer of 5, handoverTime is
                    // shown.
                    if (sysUser.userId == bill.senderId && bill.senderId != bill.currentUserId) {
                        holder.tvTime.setText(bill.handoverTime);
                    } else {
                        holder.tvTime.setText(bill.creationTime);
                    }
                    break;
                case 1:
                    holder.tvTime.setText(bill.handoverTime);
                    break;
                case 2:
                    holder.tvTime.setText(bill.signTime);
                    break;
            }
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvBillStatus, tvSenderAddress, tvReceiverAddress, tvTime,tvSendSms;

        public ViewHolder(View itemView) {
            super(itemView);
            tvBillStatus = itemView.findViewById(R.id.tv_status_des);
            tvSenderAddress = itemView.findViewById(R.id.tv_address_src);
            tvReceiverAddress = itemView.findViewById(R.id.tv_address_tar);
            tvTime = itemView.findViewById(R.id.tv_date);
            tvSendSms=itemView.findViewById(R.id.tv_send_sms);
        }
    }

    /**
     * Static, so it needs no adapter instance. Any status other than 0 or 1 reads as signed, so a
     * status of 3 also gets the signed label.
     */
    public static String getBillStatus(BillInfoPost bill) {
        //业务状态描述(0:派送中 1:已中转  2:已签收)
        String status;
        if (bill.currentStatus == 0) {
            status = "派送中";
        } else if (bill.currentStatus == 1) {
            status = "已中转";
        } else {
            status = "已签收";
        }
        return status;
    }

    /**
     * 接口 发送短信
     */
    public interface OnClickSendSmsListener{
        /**
         * Receives the row position whose send-SMS button was tapped.
         */
        void OnSendSms(int pos);
    }
}
