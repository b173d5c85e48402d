/*
 * Lists permission items as cards, like AuthTempAdapter and with the same item layout, but shows
 * the agent's name and phone and a different fixed prefix before the permission name. The delete
 * control reports the row position to the constructor's OnClickListener, which must be non-null.
 * The first card sits lower than the rest.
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

public class PermissionListAdapter extends RecyclerView.Adapter<PermissionListAdapter.ViewHolder> {

    Context mContext;
    List<PermissionListBean.PermissionItemBean> mList;
    OnClickListener listener;
    public PermissionListAdapter(Context mContext, List<PermissionListBean.PermissionItemBean> mList, OnClickListener listener) {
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
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // ll_content must have a RelativeLayout parent for this cast. The top margin is reset on
        // each bind, 10dp for row 0 and 4dp otherwise, so a recycled holder does not keep the
        // wrong spacing.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.mllContent.getLayoutParams();

        if(position == 0){
            layoutParams.topMargin = Utils.dip2px(10);
        }else{
            layoutParams.topMargin = Utils.dip2px(4);
        }

        holder.mllContent.setLayoutParams(layoutParams);

        PermissionListBean.PermissionItemBean bean = mList.get(position);

        // Reads agentUserName and agentPhoneNumber, not the userName and phoneNumber that
        // AuthTempAdapter shows.
        holder.mtvName.setText(bean.agentUserName);
        holder.mtvPhone.setText(Utils.setPhoneSecret(bean.agentPhoneNumber));
        holder.mtvPermission.setText("授权   " + bean.actionName);

        // The position is the one captured at bind time. After an item is removed, later rows keep
        // reporting their old positions until they are rebound.
        holder.mivDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClickDel(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout mllContent;
        TextView mtvName;
        TextView mtvPhone;
        TextView mtvPermission;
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
