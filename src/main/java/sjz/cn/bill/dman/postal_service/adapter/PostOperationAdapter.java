/*
 * Lists operation log entries, each row showing the update time and content of a PostOperationBean
 * in list order. Rows have no click handling, and the list is held by reference, so changes need
 * an adapter notify to appear.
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
import sjz.cn.bill.dman.postal_service.model.PostOperationBean;

public class PostOperationAdapter extends RecyclerView.Adapter<PostOperationAdapter.ViewHolder> {
    Context mContext;
    List<PostOperationBean> mList;

    public PostOperationAdapter(Context context, List<PostOperationBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_operatione_info_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Both texts are set straight from the bean with no formatting or null handling.
        PostOperationBean operationBean = mList.get(position);
        holder.mtvTime.setText(operationBean.updateTime);
        holder.mtvDes.setText(operationBean.content);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Holds the two text views, found once when the row is created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mtvTime;
        TextView mtvDes;

        public ViewHolder(View itemView) {
            super(itemView);
            mtvDes = itemView.findViewById(R.id.tv_operation_des);
            mtvTime = itemView.findViewById(R.id.tv_time);
        }
    }
}
