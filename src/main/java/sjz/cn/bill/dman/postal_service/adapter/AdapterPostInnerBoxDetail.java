/*
 * Displays BillPostInnerBean entries in a RecyclerView, binding the sequence number, user name,
 * creation time and target address to each row, with no click handling.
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
import sjz.cn.bill.dman.postal_service.model.BillPostInnerBean;

public class AdapterPostInnerBoxDetail extends RecyclerView.Adapter<AdapterPostInnerBoxDetail.ViewHolder> {

    Context mContext;
    List<BillPostInnerBean> list;

    public AdapterPostInnerBoxDetail(Context context, List<BillPostInnerBean> list) {
        mContext = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_post_inner_box_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BillPostInnerBean bill = list.get(position);

        // Concatenating with "" turns seq into text; if seq is an int, passing it straight to
        // setText would be read as a string resource id.
        holder.mtvSeq.setText("" + bill.seq);
        holder.mtvName.setText(bill.userName);
        holder.mtvTime.setText(bill.creationTime);
        // The address is the resolved target address joined directly to the user-entered part with
        // no separator; string concatenation renders a null part as "null".
        holder.mtvAddr.setText(bill.targetAddress+bill.targetAddressUserInput);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mtvSeq;
        TextView mtvName;
        TextView mtvTime;
        TextView mtvAddr;

        public ViewHolder(View itemView) {
            super(itemView);
            mtvSeq = (TextView) itemView.findViewById(R.id.tv_seq);
            mtvName = (TextView) itemView.findViewById(R.id.tv_name);
            mtvTime = (TextView) itemView.findViewById(R.id.tv_time);
            mtvAddr = (TextView) itemView.findViewById(R.id.tv_addr);
        }
    }
}
