/*
 * Lists the labels of a rent bill, as RentBillDetailBean.RentLabel entries, in a RecyclerView with
 * one item_gps_rela row each. A row shows the label type, looked up through
 * PackItemBean.getLabelType, and its lastZipCode. A row tap reports the position to the listener
 * given at construction. The holder's two TextViews are bound by ButterKnife through
 * GpsRelaAdapter$ViewHolder_ViewBinder.
 */
package sjz.cn.bill.dman.gps.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.OnItemClickListener;
import sjz.cn.bill.dman.gps.model.RentBillDetailBean;
import sjz.cn.bill.dman.pack_manage.model.PackItemBean;

public class GpsRelaAdapter extends RecyclerView.Adapter<GpsRelaAdapter.ViewHolder> {
    Context mContext;
    List<RentBillDetailBean.RentLabel> mList;
    OnItemClickListener mItemClickListener;
    public GpsRelaAdapter(Context context, List<RentBillDetailBean.RentLabel> list, OnItemClickListener itemClickListener){
        this.mContext =context;
        this.mList = list;
        this.mItemClickListener = itemClickListener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so layout parameters declared on the root of item_gps_rela are
        // not applied from XML.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_gps_rela, null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        RentBillDetailBean.RentLabel rentLabel = mList.get(position);
        // The prefix 绑定 reads "bind" and comes before the looked-up label type.
        holder.tvLabelType.setText("绑定"+PackItemBean.getLabelType(rentLabel.labelType));
        holder.tvLabelCode.setText(rentLabel.lastZipCode);
        // With no listener, rows get no click handler at all, so taps do nothing.
        if(mItemClickListener!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mItemClickListener.onClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvLabelType;
        TextView tvLabelCode;
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }
}
