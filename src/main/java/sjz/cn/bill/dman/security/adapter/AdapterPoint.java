/*
 * RecyclerView adapter that shows each CompanyInfoBean as an item_role row, with its postName and
 * a fixed hint to scan the outlet QR code. It keeps the caller's list reference rather than a
 * copy, so the caller's changes show after notifyDataSetChanged.
 */
package sjz.cn.bill.dman.security.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.postal_service.model.CompanyInfoBean;

public class AdapterPoint extends RecyclerView.Adapter<AdapterPoint.ViewHolder> {
    List<CompanyInfoBean> list;
    Context context;
    /**
     * Takes a raw List; every element must be a CompanyInfoBean, or the cast in onBindViewHolder
     * fails.
     */
    public AdapterPoint(Context context, List l) {
        this.list = l;
        this.context = context;
    }

    @NonNull
    @Override
    public AdapterPoint.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_role, viewGroup,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        // Hidden on every bind, since recycled rows share the role item layout that shows this
        // icon.
        holder.ivCircle.setVisibility(View.GONE);
        CompanyInfoBean bean = list.get(i);
        holder.tvRoleName.setText(bean.postName);
        holder.tvRoleFunDes.setText("扫描网点二维码进入注销");
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it follows the row slot rather than the outlet.
        return position;
    }


    /**
     * Its itemView field holds rl_item and hides the inherited itemView inside this class.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout itemView;
        TextView tvRoleName;
        TextView tvRoleFunDes;
        ImageView ivCircle;
        public ViewHolder(View view) {
            super(view);
            this.itemView = view.findViewById(R.id.rl_item);
            tvRoleName = view.findViewById(R.id.tv_role_name);
            tvRoleFunDes = view.findViewById(R.id.tv_role_fun_des);
            ivCircle = view.findViewById(R.id.iv_circle);
        }
    }

}
