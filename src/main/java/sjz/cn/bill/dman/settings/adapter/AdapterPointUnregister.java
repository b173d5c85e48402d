/*
 * Lists CompanyInfoBean entries as plain rows. It reuses the item_role layout with its selection
 * circle hidden, and each row shows the post name and a fixed hint telling the user to scan the
 * point's QR code to deregister. It has no click handling of its own.
 */
package sjz.cn.bill.dman.settings.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.postal_service.model.CompanyInfoBean;

public class AdapterPointUnregister  extends RecyclerView.Adapter<AdapterPointUnregister.ViewHolder> {

    List<CompanyInfoBean> list;
    Context context;

    /**
     * The raw List is stored as given. Every element must be a CompanyInfoBean, or
     * onBindViewHolder fails with a ClassCastException.
     */
    public AdapterPointUnregister(Context context, List list){
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_role, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.ivCircle.setVisibility(View.GONE);

        CompanyInfoBean bean = list.get(position);
        holder.tvRoleName.setText(bean.postName);
        holder.tvRoleFunDes.setText("扫描网点二维码进入注销");
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they change whenever rows are inserted or removed.
        return position;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout itemView;
        TextView tvRoleName;
        TextView tvRoleFunDes;
        ImageView ivCircle;

        public ViewHolder(View view) {
            super(view);
            itemView = (RelativeLayout) view.findViewById(R.id.rl_item);
            tvRoleName = (TextView) view.findViewById(R.id.tv_role_name);
            tvRoleFunDes = (TextView) view.findViewById(R.id.tv_role_fun_des);
            ivCircle = (ImageView) view.findViewById(R.id.iv_circle);
        }
    }
}
