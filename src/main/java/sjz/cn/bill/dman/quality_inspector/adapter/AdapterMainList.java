/*
 * A RecyclerView adapter that shows one row per TodayCheckBean, with its label type, total,
 * qualified and unqualified counts, and qualified rate. Tapping a row opens ActivityCheckList for
 * that row's label type. The adapter keeps the caller's list, so the caller must notify after
 * changing it.
 */
package sjz.cn.bill.dman.quality_inspector.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.pack_manage.model.PackItemBean;
import sjz.cn.bill.dman.quality_inspector.activity.ActivityCheckList;
import sjz.cn.bill.dman.quality_inspector.model.TodayCheckBean;

public class AdapterMainList extends RecyclerView.Adapter<AdapterMainList.ViewHolder> {
    List<TodayCheckBean> mList;
    Context mContext;

    public AdapterMainList(List<TodayCheckBean> list, Context context) {
        this.mList = list;
        this.mContext = context;
    }

    @NonNull
    @Override
    public AdapterMainList.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_quality_today,parent,false));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Sets the card's top margin from its position.
        Utils.setItemShadowTopMargin(holder.mllContent,position);
        final TodayCheckBean bean = mList.get(position);
        holder.mtvLabelType.setText(PackItemBean.getLabelType(bean.labelType));
        holder.mtvTotal.setText(bean.totalCount+"");
        holder.mtvQulified.setText(bean.qualifiedCount+"");
        holder.mtvNotQualified.setText(bean.unqualifiedCount+"");
        // The cast to double avoids integer division. For example, 45 qualified of 50 gives
        // 45.0/50*100 = 90.0, which is formatted and then given a percent sign.
        holder.mtvRate.setText(Utils.formatDecimal((double) bean.qualifiedCount/bean.totalCount*100.0)+"%");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ActivityCheckList.class);
                // Passes page_data 1 and the bean's labelType, so the list screen opens for this
                // label type.
                intent.putExtra("page_data",1);
                intent.putExtra("page_type_data",bean.labelType);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mtvLabelType;
        TextView mtvTotal;
        TextView mtvQulified;
        TextView mtvNotQualified;
        TextView mtvRate;
        View mllContent;

        public ViewHolder(View v) {
            super(v);
            mtvLabelType = v.findViewById(R.id.tv_title_label);
            mtvTotal = v.findViewById(R.id.tv_total);
            mtvQulified = v.findViewById(R.id.tv_qualified);
            mtvNotQualified = v.findViewById(R.id.tv_not_qualified);
            mtvRate = v.findViewById(R.id.tv_rate);
            mllContent = v.findViewById(R.id.ll_content);
        }
    }
}
