/*
 * Shows ProfitsResultList.Profits records as rows with a period, a profit name and an amount.
 * onCreateViewHolder inflates the profit row, and the ViewHolder binds it through ButterKnife.
 * onBindViewHolder builds the period text from the start and end times, prefixes the formatted
 * amount with a yuan sign, and reports row taps to an OnItemClickListener.
 */
package sjz.cn.bill.dman.region_manager.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.OnItemClickListener;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.region_manager.model.ProfitsResultList;

public class AdapterRMProfit extends RecyclerView.Adapter<AdapterRMProfit.ViewHolder> {

    Context mContext;
    List<ProfitsResultList.Profits> mList;
    OnItemClickListener mListenter;


    public AdapterRMProfit(Context context, List<ProfitsResultList.Profits> list, OnItemClickListener listenter){
        mContext = context;
        mList = list;
        mListenter = listenter;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_region_manage_sts_profits_list,null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ProfitsResultList.Profits profits = mList.get(position);
        String start = profits.startTime;
        String end = profits.endTime;
        // The range is shown only when both times are non-empty: start "A" and end "B" give "A~B",
        // while a missing start or end keeps this fixed open-ended text.
        String time = "至今";
        if(!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)){
            time = start+"~"+end;
        }
        holder.mtvTime.setText(time);
        holder.mtvProfitType.setText(profits.profitName);
        // The amount text is a yuan sign followed by whatever Utils.formatMoney returns for
        // profits.
        holder.mtvProfit.setText("￥"+ Utils.formatMoney(profits.profits));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListenter != null){
                    // The listener is checked for null on each tap and receives the position
                    // captured at bind time.
                    mListenter.onClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return mList == null ? 0 : mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_time)
        TextView mtvTime;

        @BindView(R.id.tv_profit_type)
        TextView mtvProfitType;

        @BindView(R.id.tv_profit)
        TextView mtvProfit;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }
}
