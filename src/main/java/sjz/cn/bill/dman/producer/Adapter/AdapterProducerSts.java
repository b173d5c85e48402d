/*
 * Shows production statistics as a numbered list with one ProduceStsBean per row, giving the work
 * step name and its total count. The list and click listener come in through the constructor and
 * are read on every bind. ViewHolderLog lets ButterKnife fill its TextViews, and the adapter fills
 * them from the bean at the bound position. A row tap reports that position to the listener.
 */
package sjz.cn.bill.dman.producer.Adapter;

import android.content.Context;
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
import sjz.cn.bill.dman.producer.model.ProduceStsBean;

public class AdapterProducerSts extends RecyclerView.Adapter<AdapterProducerSts.ViewHolderLog> {
    Context mContext;
    List<ProduceStsBean> mList;
    OnItemClickListener mItemClickListener;

    public AdapterProducerSts(Context context, List<ProduceStsBean> logList, OnItemClickListener listener) {
        this.mContext = context;
        this.mList = logList;
        this.mItemClickListener = listener;
    }

    @Override
    public ViewHolderLog onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With null as parent, LayoutInflater does not turn the root element's layout_ attributes
        // into layout params.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_list_producer_sts, null);
        ViewHolderLog viewHolderLog = new ViewHolderLog(itemView);
        return viewHolderLog;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderLog holder, final int position) {
        ProduceStsBean logItemBean = mList.get(position);

        // The number shown is 1-based, so position 0 shows "1、" and position 4 shows "5、".
        holder.mtvNo.setText((position + 1) + "、");
        holder.mtvProduce.setText(logItemBean.workStepName);
        holder.mtvCount.setText(logItemBean.totalCount + " >");
        // A fresh listener is set on each bind so that a recycled row reports its own position
        // rather than that of its earlier item.
        holder.mItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mItemClickListener != null) {
                    // position is the value captured at bind time and is not looked up again when
                    // the tap happens.
                    mItemClickListener.onClick(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of throwing.
        return mList == null ? 0 : mList.size();
    }

    public class ViewHolderLog extends RecyclerView.ViewHolder {

        View mItemView;

        @BindView(R.id.tv_no)
        TextView mtvNo;
        @BindView(R.id.tv_produce)
        TextView mtvProduce;
        @BindView(R.id.tv_count)
        TextView mtvCount;

        public ViewHolderLog(View itemView) {
            super(itemView);
            mItemView = itemView;
            // mItemView has to be set before binding because the click listener is attached to it
            // in onBindViewHolder.
            ButterKnife.bind(this, itemView);
        }
    }
}
