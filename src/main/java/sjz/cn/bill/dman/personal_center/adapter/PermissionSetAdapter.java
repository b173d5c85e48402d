/*
 * Shows a single-choice list of permissions, each row with an action name and a selected or
 * unselected icon. The chosen row is the index in selected, where -1 means none. Taps only report
 * the position to the listener, so the caller decides whether to call setSelected, and icons
 * change only when rows are rebound.
 */
package sjz.cn.bill.dman.personal_center.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.personal_center.model.PermissionBean;

public class PermissionSetAdapter extends RecyclerView.Adapter<PermissionSetAdapter.ViewHolder> {

    Context mContext;
    List<PermissionBean> mList;
    OnClickListener listener;
    /**
     * Index into mList of the chosen row; -1 matches no position, so every row shows the
     * unselected icon.
     */
    int selected = -1;


    public PermissionSetAdapter(Context mContext, List<PermissionBean> mList, OnClickListener listener) {
        this.mContext = mContext;
        this.mList = mList;
        this.listener = listener;
    }

    /**
     * Only stores the index; no row is redrawn until the adapter rebinds it.
     */
    public void setSelected(int selected){
        this.selected = selected;
    }

    public int getSelected(){
        return this.selected;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_permission_set_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        PermissionBean bean = mList.get(position);

        holder.mtvName.setText(bean.actionName);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(position);
            }
        });

        // The icon is set on every bind, so a recycled holder never keeps the icon of its previous
        // row.
        holder.mivSelected.setImageResource(selected == position ? R.drawable.icon8_selected_orange : R.drawable.icon9_unselected);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mtvName;
        ImageView mivSelected;

        public ViewHolder(View itemView) {
            super(itemView);
            mtvName = (TextView) itemView.findViewById(R.id.tv_name);
            mivSelected = (ImageView) itemView.findViewById(R.id.iv_selected);
        }
    }

    public interface OnClickListener{
        void onClick(int position);
    }

}
