/*
 * Binds each BatchCheckResultBean to a row of the checked-batch list. Each row shows the batch
 * code, the checked, qualified and total counts, the status and the spec text, and tapping it
 * opens ActivityCheckBatchDetail. One label type is fixed when the adapter is built: it is 1
 * unless the four-argument constructor is used. That type picks the row heading through
 * getBatchType, hides the spec view for types 4 and 100, and goes to the detail screen as
 * page_type_data, with the bean as page_data. The list is kept by reference, so callers change its
 * contents and then notify the adapter.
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
import sjz.cn.bill.dman.activity_vp.FragmentViewPager;
import sjz.cn.bill.dman.quality_inspector.model.BatchCheckResultBean;
import sjz.cn.bill.dman.quality_inspector.myinspect.ActivityCheckBatchDetail;

public class MyBatchCheckedAdapter extends RecyclerView.Adapter<MyBatchCheckedAdapter.ViewHolder> {
    private Context mContext;
    private List<BatchCheckResultBean> mList;
    private LayoutInflater mInflater;
    private FragmentViewPager mFragment;
    /**
     * Label type shared by every row. It stays 1 when the three-argument constructor is used.
     */
    int type=1;

    public MyBatchCheckedAdapter(FragmentViewPager fragment, Context context, List<BatchCheckResultBean> mlList) {
        mFragment = fragment;
        mContext = context;
        mList = mlList;
        mInflater = LayoutInflater.from(context);
    }

    public MyBatchCheckedAdapter(FragmentViewPager fragment, Context context, List<BatchCheckResultBean> mlList,int labelType) {
        mContext = context;
        mList = mlList;
        type=labelType;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @NonNull
    @Override
    public MyBatchCheckedAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = mInflater.inflate(R.layout.inspector_item_checked_batch_list, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, int i) {
        final BatchCheckResultBean bean = mList.get(i);
        // The heading depends only on the adapter-wide type, so every row shows the same heading.
        viewHolder.tvBatchType.setText(getBatchType(type));
        viewHolder.tvBatch.setText(bean.batchCode);
        // Each number is joined to an empty string so that setText gets text. A bare int would be
        // read as a resource id.
        viewHolder.tvCheckedCount.setText(bean.checkedCount+"");
        viewHolder.tvQualifiedCount.setText(bean.qualifiedCount+"");
        viewHolder.tvStatus.setText(bean.flag);
        viewHolder.tvBoxType.setText(bean.specsType);
        viewHolder.tvSumBoxCount.setText(bean.count+"");

        // Visibility is set in both branches because a recycled holder keeps whatever state its
        // previous bind left.
        if (type==4||type==100){
            viewHolder.tvBoxType.setVisibility(View.GONE);
        }else{
            viewHolder.tvBoxType.setVisibility(View.VISIBLE);
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext,ActivityCheckBatchDetail.class);
                // The bean travels as an intent extra, so BatchCheckResultBean has to match a
                // Serializable or Parcelable putExtra overload.
                intent.putExtra("page_data",bean);
                intent.putExtra("page_type_data",type);
                mContext.startActivity(intent);
            }
        });

    }

    /**
     * Maps type 1, 2, 4 or 100 to its heading text. Any other value, such as 3, falls through the
     * switch and leaves the heading blank.
     */
    private String getBatchType(int type) {
        String tag="";
        switch (type){
            case 1:
                tag="快盆批次";
                break;
            case 2:
                tag="海关锁批次";
                break;
            case 4:
                tag="签收锁批次";
                break;
            case 100:
                tag="快令批次";
                break;

        }
        return tag;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvBatchType, tvBatch,tvCheckedCount,tvQualifiedCount,tvStatus,tvBoxType,tvSumBoxCount;


        public ViewHolder(View view) {
            super(view);
            tvBatchType=view.findViewById(R.id.tv_batch_label);
            tvBatch=view.findViewById(R.id.tv_batch);
            tvCheckedCount=view.findViewById(R.id.tv_checked_count);
            tvQualifiedCount=view.findViewById(R.id.tv_qualified_count);
            tvStatus=view.findViewById(R.id.tv_status);
            tvBoxType=view.findViewById(R.id.tv_boxtype);
            tvSumBoxCount=view.findViewById(R.id.tv_sum_boxcount);
        }
    }
}
