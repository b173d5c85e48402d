/*
 * Lists the boxes in a progress detail, one ProcessBoxBean per row, showing the box display text
 * and update time. Every row also shows the same operation name, which is given once in the
 * constructor. Row views are looked up once per holder and filled on each bind.
 */
package sjz.cn.bill.dman.producer.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.producer.model.ProcessBoxBean;

/**
 *  进度明细
 */
public class ProcessDetailAdapter extends RecyclerView.Adapter<ProcessDetailAdapter.ViewHolder> {

    Context mContext;
    List<ProcessBoxBean> mListData;
    String operation; //操作名称
    /**
     * op is shared by every row; the beans carry no operation of their own here.
     */
    public ProcessDetailAdapter(Context context,   List<ProcessBoxBean> listData, String op) {
        mContext = context;
        mListData = listData;
        operation = op;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout is inflated with the parent but not attached (false), so its layout_
        // attributes take effect and RecyclerView adds the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_produce_process_detail,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ProcessBoxBean boxBean = mListData.get(position);
        holder.mtvBoxCode.setText(boxBean.getBoxDisplay());
        holder.mtvUpdateTime.setText(boxBean.updateTime);
        // The same string is set on every row, whatever the box.
        holder.mtvOperation.setText(operation);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        if (mListData != null) {
            return mListData.size();
        }
        return 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mtvBoxCode, mtvUpdateTime, mtvOperation;

        public ViewHolder(View view) {
            super(view);
            mtvBoxCode = view.findViewById(R.id.tv_box_code);
            mtvUpdateTime = view.findViewById(R.id.tv_time);
            mtvOperation = view.findViewById(R.id.tv_operation);
        }
    }

}
