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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.OnItemClickListener;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.model.UserActivityMessage;

/**
 * Adapter for message lists; mCurMsgType picks which field marks a message as unread.
 */
public class AdapterMessage extends RecyclerView.Adapter<AdapterMessage.ViewHolder> {
    Context mContext;
    List<UserActivityMessage> mListData;
    LayoutInflater inflater;
    boolean mIsLastItem = false;
    OnItemClickListener mItemClickListener;
    /**
     * Holds one of the MessageType values. Any other value skips the switch, so the status and the
     * new badge keep their recycled state.
     */
    int mCurMsgType;//0：系统信息，1：签收通知，2：评价通知

    public AdapterMessage(Context context, List<UserActivityMessage> data,OnItemClickListener itemClickListener, int msgType) {
        mContext = context;
        mListData = data;
        inflater=LayoutInflater.from(context);
        mItemClickListener=itemClickListener;
        mCurMsgType = msgType;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_message, parent, false);
        ViewHolder holder = new ViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        UserActivityMessage msg = mListData.get(position);
        DisplayMetrics metrics = new DisplayMetrics();
        // The context must be an Activity, because the screen width is read from its window
        // manager.
        Activity activity = (Activity) mContext;
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int widthPixels = metrics.widthPixels;
        // Caps the text width at screen width minus 86dp (2*35+16), leaving room for the side
        // views.
        holder.tvInformation.setMaxWidth(widthPixels - Utils.dip2px(2 * 35 + 16));
        holder.tvInformation.setText(msg.title);
        holder.llInformation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    // position is the one captured at bind time and can be stale if rows are
                    // inserted or removed without rebinding.
                    mItemClickListener.onClick(position);
                }
                // The new badge is hidden after 1 s on this holder only; if the holder is recycled
                // before then, the row now bound to it loses its badge.
                holder.llInformation.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        holder.ivNew.setVisibility(View.GONE);
                    }
                }, 1000);
            }
        });
        // The tips block shows only under the last row after show_invalid_coupon_block() has been
        // called. The GONE branch resets recycled rows.
        if (mIsLastItem && mListData.size() - 1 == position) {
            holder.rlTips.setVisibility(View.VISIBLE);
        } else {
            holder.rlTips.setVisibility(View.GONE);
        }
        switch (mCurMsgType) {
            case MessageType.SYSTEM_MESSAGE:
                holder.mtvStatus.setVisibility(View.GONE);
                // For system messages, isNew==1 marks unread; signing notices use read!=1 and
                // review notices use checked!=1.
                holder.ivNew.setVisibility(msg.isNew == 1 ? View.VISIBLE : View.GONE);
                break;
            case MessageType.SIGNLOCK_MESSAGE:
                holder.mtvStatus.setVisibility(View.VISIBLE);
                holder.mtvStatus.setText(msg.getStatusDes());
                holder.ivNew.setVisibility(msg.read != 1 ? View.VISIBLE : View.GONE);
                break;
            case MessageType.REVIEW_MESSAGE:
                // The review status is made visible, but its text is not set here, so it keeps
                // whatever text the view already holds.
                holder.mtvStatus.setVisibility(View.VISIBLE);
                holder.ivNew.setVisibility(msg.checked != 1 ? View.VISIBLE : View.GONE);
                break;
        }
    }

    /**
     * Only sets the flag; the caller must refresh the list for the tips block to appear.
     */
    public void show_invalid_coupon_block() {
        mIsLastItem = true;
    }

    @Override
    public int getItemCount() {
        if (mListData != null) {
            return mListData.size();
        }
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvInformation;
        LinearLayout llInformation;
        ImageView ivNew;
        RelativeLayout rlTips;
        TextView mtvStatus;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            llInformation = itemView.findViewById(R.id.ll_message);
            tvInformation = itemView.findViewById(R.id.tv_message);
            ivNew = itemView.findViewById(R.id.iv_new);
            rlTips=itemView.findViewById(R.id.rl_tips);
            mtvStatus = itemView.findViewById(R.id.tv_status);
        }
    }
    @Retention(RetentionPolicy.CLASS)
    public @interface MessageType {
        public static final int SYSTEM_MESSAGE = 0x00;
        public static final int SIGNLOCK_MESSAGE = 0x01;
        public static final int REVIEW_MESSAGE = 0x02;
    }
}
