/*
 * Shows delivery confirmation records as cards. Each card has sender and receiver with phones
 * masked by Utils.setPhoneSecret, both addresses, a status text and a time. Whether the current
 * user is a post user is read from LocalConfig once at construction. That flag steers both the
 * status text from GpsUtils.getStatusDes and whether the grab button appears. Card taps and
 * grab-button taps are forwarded by position to the OnClickItem listener, which may be null.
 */
package sjz.cn.bill.dman.postal_service.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.LocalConfig;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.gps.utils.GpsUtils;
import sjz.cn.bill.dman.postal_service.model.ConfirmRecordBean;

/**
 * 确认投件记录
 */
public class PostConfirmRecordAdapter extends RecyclerView.Adapter<PostConfirmRecordAdapter.ViewHolder> {

    Context mContext;
    List<ConfirmRecordBean> mList;
    OnClickItem listener;
    /**
     * Cached at construction. A change of logged-in user is only picked up by a new adapter.
     */
    boolean isPostUser;

    public PostConfirmRecordAdapter(Context context, List<ConfirmRecordBean> mList, OnClickItem listener) {
        this.mContext = context;
        this.mList = mList;
        this.listener = listener;
        isPostUser = LocalConfig.getUserInfo().isPost();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_post_confirm_record, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ConfirmRecordBean bean = mList.get(position);

        // The margin depends on position, so it is applied on every bind.
        Utils.setItemShadowTopMargin(holder.mrlContent,position);

        holder.tvSrcUser.setText(bean.renterName + " " + Utils.setPhoneSecret(bean.renterPhoneNumber));
        holder.tvTarUser.setText(bean.receiverName + " " + Utils.setPhoneSecret(bean.receiverPhoneNumber));

        // Plain concatenation with no separator. A null part prints as "null".
        holder.tvSrcAddr.setText(bean.sourceAddress + bean.sourceAddressUserInput);
        holder.tvTarAddr.setText(bean.targetAddress + bean.targetAddressUserInput);

        holder.tvBillStatus.setText(GpsUtils.getStatusDes(isPostUser, bean.currentStatus, bean.confirmedUserId, bean.delivered));

        // Falls back to creationTime when confirmedTime is null or empty, so a record with no
        // confirmation shows when it was created.
        String strTime = "";
        if (TextUtils.isEmpty(bean.confirmedTime)) {
            strTime = bean.creationTime;
        } else {
            strTime = bean.confirmedTime;
        }
        holder.tvTime.setText(Utils.transDateTime2CharDes(strTime));
        // Passes the inverse of isPostUser together with the bean, so visibility depends on the
        // user not being a post user and on the bean's state.
        holder.mbtnGrabBill.setVisibility(GpsUtils.rentBillIsCanGrab(!isPostUser,bean) ? View.VISIBLE: View.GONE);
        //查看详情
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check lets the adapter be used without click handling; taps then do
                // nothing.
                if (listener != null) {
                    listener.onClickItem(position);
                }
            }
        });
        holder.mbtnGrabBill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickGrabForShenCS(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        View mrlContent;
        TextView tvBillStatus;
        TextView tvTime;
        TextView tvSrcUser;//发货人
        TextView tvSrcAddr;//发货地址
        TextView tvTarUser;//收货人
        TextView tvTarAddr;//收货地址

        Button mbtnGrabBill;

        public ViewHolder(View convertView) {
            super(convertView);
            mrlContent = convertView.findViewById(R.id.rl_address);
            tvBillStatus = (TextView) convertView.findViewById(R.id.tv_bill_status);
            tvTime = (TextView) convertView.findViewById(R.id.tv_confirm_time);
            tvSrcUser = (TextView) convertView.findViewById(R.id.tv_sender_name_and_phone);
            tvSrcAddr = (TextView) convertView.findViewById(R.id.tv_sender_address);
            tvTarUser = (TextView) convertView.findViewById(R.id.tv_rec_name_and_phone);
            tvTarAddr = (TextView) convertView.findViewById(R.id.tv_rec_address);
            mbtnGrabBill = convertView.findViewById(R.id.btn_grab_bill);
        }
    }

    /**
     * Both callbacks receive the position captured at bind time.
     */
    public interface OnClickItem {
        void onClickItem(int position);
        void onClickGrabForShenCS(int position);
    }
}
