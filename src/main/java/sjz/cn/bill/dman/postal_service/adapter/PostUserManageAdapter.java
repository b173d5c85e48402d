/*
 * Lists courier users by name and phone, with edit and delete controls on each row. Taps on those
 * controls are reported by position through OnClickOperation. The adapter changes no data itself,
 * so the caller must edit or remove list entries and then notify the adapter.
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
import sjz.cn.bill.dman.postal_service.model.PostUserBean;

/**
 * 快递员管理
 */
public class PostUserManageAdapter extends RecyclerView.Adapter<PostUserManageAdapter.ViewHolder> {
    Context mContext;
    List<PostUserBean> mList;
    OnClickOperation listener;

    public PostUserManageAdapter(Context patameter, List<PostUserBean> list, OnClickOperation listener) {
        mContext = patameter;
        mList = list;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewgroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_post_user_manage, viewgroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        PostUserBean bean = mList.get(position);
        holder.mtvName.setText(bean.userName);
        holder.mtvPhoneNumber.setText(bean.phoneNumber);

        // Both listeners are re-created on each bind to capture this row's position. listener must
        // be non-null, or a tap throws NullPointerException.
        holder.mbtnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.OnClickEdit(position);
            }
        });
        holder.mbtnDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.OnClickDel(position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mtvName;
        TextView mtvPhoneNumber;
        /**
         * Typed as View, so the edit and delete controls can be any clickable layout.
         */
        View mbtnEdit;
        View mbtnDel;

        public ViewHolder(View itemView) {
            super(itemView);
            mtvName = itemView.findViewById(R.id.tv_name);
            mtvPhoneNumber = itemView.findViewById(R.id.tv_phone);
            mbtnEdit = itemView.findViewById(R.id.rl_edit);
            mbtnDel = itemView.findViewById(R.id.rl_delete);
        }
    }


    /**
     * Each callback gets the position of the row whose control was tapped.
     */
    public interface OnClickOperation {
        void OnClickEdit(int position);

        void OnClickDel(int position);
    }
}
