/*
 * Shows authorized users as rows with a phone number and a user name. The text colour and button
 * icon depend on itemStatus. A tap on the row's button passes the row position to the listener
 * given in the constructor. The adapter never changes its list, so the listener must update mList
 * and notify the adapter itself.
 */
package sjz.cn.bill.dman.authorization.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.authorization.model.AuthUserBean;

public class AuthOperationAdapter extends RecyclerView.Adapter<AuthOperationAdapter.ViewHolder> {
    Context mContext;
    List<AuthUserBean> mList;
    /**
     * This is fixed at construction and is the only way button taps leave the adapter.
     */
    OnClickItem listener;

    public AuthOperationAdapter(Context context, List<AuthUserBean> list, OnClickItem listener) {
        this.mContext = context;
        this.mList = list;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_auth_user_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        AuthUserBean bean = mList.get(position);
        // itemStatus 1 uses the main colour with a delete icon, 2 uses the hint gray with an add
        // icon, and every other value uses black with a delete icon. Each branch sets both colours
        // and the icon, so a recycled holder never keeps the previous row's style.
        if(bean.itemStatus == 1){
            holder.mtvName.setTextColor(ContextCompat.getColor(mContext,R.color.app_main_color));
            holder.mtvDes.setTextColor(ContextCompat.getColor(mContext,R.color.app_main_color));
            holder.mivBtn.setImageResource(R.drawable.inspector_btn_delete_box);
        }else if(bean.itemStatus == 2){
            holder.mtvName.setTextColor(ContextCompat.getColor(mContext,R.color.text_hint_color_gray));
            holder.mtvDes.setTextColor(ContextCompat.getColor(mContext,R.color.text_hint_color_gray));
            holder.mivBtn.setImageResource(R.drawable.inspector_btn_add_box);
        }else {
            holder.mivBtn.setImageResource(R.drawable.inspector_btn_delete_box);
            holder.mtvName.setTextColor(ContextCompat.getColor(mContext,R.color.bg_color_black));
            holder.mtvDes.setTextColor(ContextCompat.getColor(mContext,R.color.bg_color_black));
        }
        holder.mtvName.setText(bean.phoneNumber);
        holder.mtvDes.setText(bean.userName);
        // Only the button area reacts to taps, not the whole row. OnDel fires for every status,
        // including rows that show the add icon, with the position from this bind.
        holder.mrlBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.OnDel(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public interface OnClickItem {
        /**
         * The position is the row's adapter index at bind time, and the implementer uses it to
         * index into its own list.
         */
        void OnDel(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        View mrlBtn;
        TextView mtvName;
        TextView mtvDes;
        View vContent;
        ImageView mivBtn;

        /**
         * vContent is looked up here but never used by onBindViewHolder.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            mrlBtn = itemView.findViewById(R.id.rl_btn);
            mtvName = (TextView) itemView.findViewById(R.id.tv_name);
            mtvDes = (TextView) itemView.findViewById(R.id.tv_des);
            mivBtn = (ImageView) itemView.findViewById(R.id.iv_btn);
            vContent = itemView.findViewById(R.id.rl_content);
        }
    }
}
