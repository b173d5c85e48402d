/*
 * Binds deposit records to a RecyclerView, one row per record showing its time, a recharge or
 * withdrawal label and its amount. After setLastItem(true), the final row also shows a tips view.
 */
package sjz.cn.bill.dman.mywallet.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.mywallet.model.DepositRecord;

public class DepositRecordAdapter extends RecyclerView.Adapter<DepositRecordAdapter.ViewHolder> {
    Context mContext;
    List<DepositRecord> mList;

    /**
     * When true, the last row shows the tips view; it starts false.
     */
    private boolean isLastItem = false;

    public void setLastItem(boolean lastItem) {
        isLastItem = lastItem;
    }

    /**
     * The list must be non-null, because getItemCount and onBindViewHolder read it directly.
     */
    public DepositRecordAdapter(Context mContext, List<DepositRecord> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_deposit_record, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Visibility is set in both branches because holders are recycled; a holder that once
        // showed the tips would otherwise keep showing them at another position.
        if (isLastItem && position == mList.size() - 1) {
            holder.mvTips.setVisibility(View.VISIBLE);
        } else {
            holder.mvTips.setVisibility(View.GONE);
        }
        DepositRecord data = mList.get(position);
        holder.mtvTime.setText(data.creationTime);
        // Recharges get a + prefix, and withdrawals show the formatted amount with no added sign.
        if (data.isRecharge()) {
            holder.mtvDes.setText("充值");
            holder.mtvAmount.setText("+" + Utils.formatMoney(data.amount) + "元");
        } else {
            holder.mtvDes.setText("提现");
            holder.mtvAmount.setText(Utils.formatMoney(data.amount) + "元");
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mtvTime;
        TextView mtvDes;
        TextView mtvAmount;
        View mvTips;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            mtvTime = itemView.findViewById(R.id.tv_time);
            mtvDes = itemView.findViewById(R.id.tv_des);
            mtvAmount = itemView.findViewById(R.id.tv_amount);
            mvTips = itemView.findViewById(R.id.rl_tips);
        }
    }
}
