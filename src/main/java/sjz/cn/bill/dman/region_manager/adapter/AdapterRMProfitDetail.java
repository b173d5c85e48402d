/*
 * Lists ProfitsDetailResultList.ProfitDetail records, one row each, with creation time, a code
 * line, an amount and an optional buyer line. onCreateViewHolder inflates the detail row, and the
 * ViewHolder binds it through ButterKnife. onBindViewHolder shows the buyer block only when a
 * buyer is present, and reports row taps to an OnItemClickListener with the row position.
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
import sjz.cn.bill.dman.region_manager.model.ProfitsDetailResultList;

public class AdapterRMProfitDetail extends RecyclerView.Adapter<AdapterRMProfitDetail.ViewHolder> {

    Context mContext;
    List<ProfitsDetailResultList.ProfitDetail> mList;
    OnItemClickListener mListenter;

    public AdapterRMProfitDetail(Context context, List<ProfitsDetailResultList.ProfitDetail> list, OnItemClickListener listenter){
        mContext = context;
        mList = list;
        mListenter = listenter;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_region_manage_sts_profits_detail_list,null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ProfitsDetailResultList.ProfitDetail profitDetail = mList.get(position);
        holder.mtvTime.setText(profitDetail.creationTime);
        // Null and empty buyer both count as no buyer.
        boolean isHasBuyer = TextUtils.isEmpty(profitDetail.buyer) ? false : true;
        // Both branches set visibility, so a recycled row never keeps the previous item's buyer
        // block. Buyer "X" shows the block with the label prefix followed by a space and X.
        if(!isHasBuyer){
            holder.mllBuyer.setVisibility(View.GONE);
        }else{
            holder.mllBuyer.setVisibility(View.VISIBLE);
            holder.mtvBuyerName.setText("购买人 "+profitDetail.buyer);
        }
        // codeName and code are joined with one space; a null field appears as the text "null"
        // through string concatenation.
        holder.mtvProfitType.setText(profitDetail.codeName+" "+profitDetail.code);
        // The amount is a yuan sign followed by Utils.formatMoney applied to profit.
        holder.mtvProfit.setText("￥"+Utils.formatMoney(profitDetail.profit));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mListenter != null){
                    // A null listener is skipped; otherwise it gets the position captured when
                    // this row was bound.
                    mListenter.onClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mList == null ? 0 : mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_time)
        TextView mtvTime;

        @BindView(R.id.tv_profit_type)
        TextView mtvProfitType;

        @BindView(R.id.tv_profit)
        TextView mtvProfit;

        @BindView(R.id.ll_buyer)
        View mllBuyer;

        @BindView(R.id.tv_buyer_name)
        TextView mtvBuyerName;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }
}
