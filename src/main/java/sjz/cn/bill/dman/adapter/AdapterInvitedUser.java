/*
 * Shows InvitedUserBean records in a RecyclerView in one of two layouts, chosen once by the
 * constructor's type. Type 0 gives the invited-user row, with a masked phone number and the
 * creation time. Any other type gives the record row, which also shows a record-type label and a
 * signed amount in yuan. onCreateViewHolder picks the holder class from mType, and
 * onBindViewHolder dispatches on the holder's class, so each bind fills the fields of the layout
 * it was given. Every record needs a non-null description, since both layouts read its phone
 * number.
 */
package sjz.cn.bill.dman.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.model.InvitedUserBean;

public class AdapterInvitedUser extends RecyclerView.Adapter {
    Context mContext;
    List<InvitedUserBean> mListData;
    LayoutInflater inflater;
    int mType=0;//0 被邀请人账户，1邀请列表
    boolean mIsLastItem=false;

    /**
     * mType is fixed here and has no setter, so all rows of one adapter share the same layout.
     */
    public AdapterInvitedUser(Context context, List<InvitedUserBean> data,int type) {
        mContext = context;
        mListData = data;
        inflater=LayoutInflater.from(context);
        mType=type;
    }

    @Override
    public int getItemCount() {
        if (mListData != null) {
            return mListData.size();
        }
        return 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder=null;
        // Only 0 selects the invited-user layout; 1 and any other value select the record layout.
        if(mType==0){
            View itemView= inflater.inflate(R.layout.item_invited_user,parent,false);
            holder=new ViewHolderInvited(itemView);
        }else{
            View itemView=inflater.inflate(R.layout.item_invited_user_complete,parent,false);
            holder=new ViewHolderFinish(itemView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final InvitedUserBean user = mListData.get(position);
        // The branch follows the holder's class rather than mType. Both lead to the same result,
        // because the holder was created from mType.
        if(holder instanceof ViewHolderInvited){
            ViewHolderInvited viewHolderInvited=(ViewHolderInvited)holder;
            // Utils.setPhoneSecret builds the masked form shown in place of the raw phone number.
            viewHolderInvited.tvPhone.setText(Utils.setPhoneSecret(user.getDescription().getPhoneNumber()));
            viewHolderInvited.tvDateTime.setText(user.getCreationTime());
        }else if(holder instanceof ViewHolderFinish){
            ViewHolderFinish viewHolderFinish=(ViewHolderFinish)holder;
            viewHolderFinish.tvPhone.setText(Utils.setPhoneSecret(user.getDescription().getPhoneNumber()));
            viewHolderFinish.tvDateTime.setText(user.getCreationTime());
            viewHolderFinish.tvCoupon.setText(getRecordType(user.getRecordType()));
            // A zero amount gets "+". For an amount of -3 the row shows "-" followed by
            // Utils.formatMoney(3) and "元". The sign is added here because only the absolute value
            // is formatted.
            String strSymbol=user.getAmount()>=0?"+":"-";
            viewHolderFinish.tvPoints.setText(strSymbol+Utils.formatMoney(Math.abs(user.getAmount()))+"元");
        }
    }

    // 记录类型对应的描述文字
    private String getRecordType(int type){
        // Codes 0 to 5 and 20 have labels, with 0 mapping to empty text. Any other code falls
        // through to the empty string as well.
        switch (type){
            case 0:
                return "";
            case 1:
                return "注册有奖";
            case 2:
                return "邀请\"下单人\"";
            case 3:
                return "邀请\"神传手\"";
            case 4:
                return "下单人累计消费奖励";
            case 5:
                return "派送人收益奖励";
            case 20:
                return "分享金提现";
        }
        return "";
    }

    /**
     * Holder for the type-0 layout. It also keeps a reference to the row's container layout.
     */
    public static class ViewHolderInvited extends  RecyclerView.ViewHolder{
        TextView tvPhone,tvDateTime;
        RelativeLayout rlItemInvitedUser;
        public ViewHolderInvited(@NonNull View itemView) {
            super(itemView);
            tvPhone=itemView.findViewById(R.id.tv_phone);
            tvDateTime=itemView.findViewById(R.id.tv_time);
            rlItemInvitedUser=itemView.findViewById(R.id.rl_item_invited_user);
        }
    }

    /**
     * Holder for the record layout. It adds the record-type label and the amount fields to the
     * phone and time fields.
     */
    public static class ViewHolderFinish extends  RecyclerView.ViewHolder{
        TextView tvPhone,tvDateTime,tvCoupon,tvPoints;
        public ViewHolderFinish(@NonNull View itemView) {
            super(itemView);
            tvPhone=itemView.findViewById(R.id.tv_phone);
            tvDateTime=itemView.findViewById(R.id.tv_time);
            tvCoupon=itemView.findViewById(R.id.tv_coupon);
            tvPoints=itemView.findViewById(R.id.tv_points);
        }
    }
}
