/*
 * Binds review messages into RecyclerView rows. Each row's text, status and arrow depend on
 * whether the reviewed user in the message is the signed-in user from LocalConfig. Tapping a row
 * passes its position to the supplied OnItemClickListener and hides the unread dot a second later.
 * After show_invalid_coupon_block has been called, later binds of the final row also show its tips
 * block; nothing here clears that flag.
 */
package sjz.cn.bill.dman.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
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
import sjz.cn.bill.dman.common.LocalConfig;
import sjz.cn.bill.dman.common.OnItemClickListener;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.model.UserActivityMessage;

public class AdapterMessageReview extends RecyclerView.Adapter<AdapterMessageReview.ViewHolder> {

    /**
     * Must be an Activity, because onBindViewHolder casts it to read the display metrics.
     */
    Context mContext;
    List<UserActivityMessage> mListData;
    LayoutInflater inflater;
    /**
     * Once true, the row at the last index of mListData shows rlTips. Only
     * show_invalid_coupon_block sets it.
     */
    boolean mIsLastItem = false;
    OnItemClickListener mItemClickListener;

    public AdapterMessageReview(Context context, List<UserActivityMessage> mListData, OnItemClickListener itemClickListener) {
        mContext = context;
        this.mListData = mListData;
        this.inflater = LayoutInflater.from(context);
        mItemClickListener = itemClickListener;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The parent is passed with attachToRoot false so the row gets RecyclerView layout params
        // without being added to the parent here.
        View view = inflater.inflate(R.layout.item_message_review, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final UserActivityMessage userActivityMessage = mListData.get(position);
        // The text's maximum width is the display width in pixels minus Utils.dip2px(86). It is
        // recomputed on every bind.
        DisplayMetrics dm = new DisplayMetrics();
        Activity activity = (Activity) mContext;
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        holder.tvInformation.setMaxWidth(screenWidth - Utils.dip2px(86));
        // For the user's own message, the row shows the user-facing text and hides status and
        // arrow. For another user's message, it shows the admin text and status. The arrow stays
        // only while authStatus is 0; any other value hides it.
        if (userActivityMessage.authedUserId == LocalConfig.getUserInfo().userId) { //审核对象是当前用户
            holder.tvInformation.setText(userActivityMessage.getDesPostUser());
            holder.mtvStatus.setVisibility(View.GONE);
            holder.ivArrow.setVisibility(View.GONE);
        } else { //审核对象是其他用户
            holder.mtvStatus.setVisibility(View.VISIBLE);
            holder.tvInformation.setText(userActivityMessage.getDesPostAdmin());
            holder.ivArrow.setVisibility(View.VISIBLE);
            if (userActivityMessage.authStatus != 0) {
                holder.ivArrow.setVisibility(View.GONE);
            }
            holder.mtvStatus.setText(userActivityMessage.getStatusDes());
        }
        // The listener is replaced on each bind, so a recycled holder reports the position it was
        // last bound to.
        holder.llInformation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onClick(position);
                }
                //延迟隐藏未读标记
                holder.llInformation.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        holder.ivNew.setVisibility(View.GONE);
                    }
                },1000);
            }
        });
        // Both the flag and the last index are required. Every other row is set to GONE so a
        // recycled holder does not keep the tips block.
        if (mIsLastItem && mListData.size() - 1 == position) {
            holder.rlTips.setVisibility(View.VISIBLE);
        } else {
            holder.rlTips.setVisibility(View.GONE);
        }
        holder.mtvTime.setText(userActivityMessage.updateTime);
        // read == 1 hides the dot; any other value shows it.
        holder.ivNew.setVisibility(userActivityMessage.read == 1 ? View.GONE : View.VISIBLE);
    }

    public void show_invalid_coupon_block() {
        mIsLastItem = true;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        if (mListData != null) {
            return mListData.size();
        }
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        LinearLayout llInformation;
        TextView tvInformation;
        ImageView ivNew;
        RelativeLayout rlTips;
        TextView mtvTime;
        TextView mtvStatus;
        ImageView ivArrow;
        public ViewHolder(View itemView) {
            super(itemView);
            llInformation = (LinearLayout) itemView.findViewById(R.id.ll_message);
            tvInformation = (TextView) itemView.findViewById(R.id.tv_message);
            ivNew = (ImageView) itemView.findViewById(R.id.iv_new);
            rlTips = (RelativeLayout) itemView.findViewById(R.id.rl_tips);
            mtvStatus = itemView.findViewById(R.id.tv_status);
            mtvTime = itemView.findViewById(R.id.tv_time);
            ivArrow = itemView.findViewById(R.id.iv_next_step);
        }
    }
}
