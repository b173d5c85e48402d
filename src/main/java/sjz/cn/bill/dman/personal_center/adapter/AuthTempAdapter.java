/*
 * Lists permission items as cards showing a user name, a phone number passed through
 * Utils.setPhoneSecret, the permission name after a fixed prefix, and a delete control. The delete
 * control reports the row position to the OnClickListener given to the constructor, which must be
 * non-null. The first card gets a larger top margin than the rest.
 */
package sjz.cn.bill.dman.personal_center.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.personal_center.model.PermissionListBean;

public class AuthTempAdapter extends RecyclerView.Adapter<AuthTempAdapter.ViewHolder> {

    Context mContext;
    List<PermissionListBean.PermissionItemBean> mList;
    OnClickListener listener;
    public AuthTempAdapter(Context mContext, List<PermissionListBean.PermissionItemBean> mList, OnClickListener listener) {
        this.mContext = mContext;
        this.mList = mList;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_permission_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // The cast needs ll_content to sit in a RelativeLayout. The margin is set on every bind
        // because a recycled holder may move to or from row 0: 10dp for the first row and 4dp for
        // the others, converted with Utils.dip2px.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.mllContent.getLayoutParams();

        if(position == 0){
            layoutParams.topMargin = Utils.dip2px(10);
        }else{
            layoutParams.topMargin = Utils.dip2px(4);
        }

        holder.mllContent.setLayoutParams(layoutParams);

        PermissionListBean.PermissionItemBean bean = mList.get(position);

        holder.mtvName.setText(bean.userName);
        holder.mtvPhone.setText(Utils.setPhoneSecret(bean.phoneNumber));
        holder.mtvPermission.setText("代理   " + bean.actionName);

        holder.mivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClickDel(position);
            }
        });

        // A no-op listener still makes the card clickable, so taps on it are consumed here and do
        // nothing else.
        holder.mllContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout mllContent;
        TextView mtvName;
        TextView mtvPhone;
        TextView mtvPermission;
        /**
         * Holds the delete control, which is looked up as a TextView.
         */
        TextView mivDel;

        public ViewHolder(View itemView) {
            super(itemView);
            mllContent = (RelativeLayout) itemView.findViewById(R.id.ll_content);
            mtvName = (TextView) itemView.findViewById(R.id.tv_name);
            mtvPhone = (TextView) itemView.findViewById(R.id.tv_phone);
            mtvPermission = (TextView) itemView.findViewById(R.id.tv_permission);
            mivDel = (TextView) itemView.findViewById(R.id.iv_del);
        }
    }

    public interface OnClickListener{
        void onClickDel(int position);
    }

}
