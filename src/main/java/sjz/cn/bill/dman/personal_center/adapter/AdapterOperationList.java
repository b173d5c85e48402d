/*
 * Shows operation records as rows with a time, a description from EventUtils.getLogDes and an
 * optional look-detail link. EventUtils.isCanLookDetail decides per record whether the link shows.
 * Tapping it reports the row position through the OnClickItem set with setListener, and nothing is
 * reported until a listener is set.
 */
package sjz.cn.bill.dman.personal_center.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.personal_center.model.OperationRecord;
import sjz.cn.bill.dman.personal_center.utils.EventUtils;

public class AdapterOperationList extends RecyclerView.Adapter<AdapterOperationList.ViewHolder> {

    Context mContext;
    List<OperationRecord> mList;
    OnClickItem listener;

    public AdapterOperationList(Context mContext, List<OperationRecord> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_operation_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        Utils.setItemShadowTopMargin(holder.mrlContent, position);

        OperationRecord operationRecords = mList.get(position);

        // A null updateTime shows as an empty string.
        holder.mtvTime.setText(operationRecords.updateTime == null ? "" : operationRecords.updateTime);
        holder.mtvAcceptor.setText(EventUtils.getLogDes(operationRecords));
        boolean isCanLookDetail = EventUtils.isCanLookDetail(operationRecords);
        holder.mtvLookDetail.setVisibility(isCanLookDetail ? View.VISIBLE : View.GONE);
        // The handler is replaced on every bind and captures the position at bind time. It reads
        // listener at click time, so setListener may be called after rows are already bound.
        holder.mtvLookDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null){
                    listener.OnCallBack(position);
                }
            }
        });
    }

    public void setListener(OnClickItem listener){
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // The list must be non-null.
        return mList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        View mrlContent;
        TextView mtvAcceptor;
        TextView mtvTime;
        TextView mtvLookDetail;

        public ViewHolder(View itemView) {
            super(itemView);
            mrlContent = itemView.findViewById(R.id.rl_content);
            mtvAcceptor = (TextView) itemView.findViewById(R.id.tv_acceptor);
            mtvTime = (TextView) itemView.findViewById(R.id.tv_time);
            mtvLookDetail = (TextView) itemView.findViewById(R.id.tv_look_detail);
        }
    }




    /**
     * Callback for the look-detail link; position indexes the list this adapter was built with.
     */
    public interface OnClickItem{
        void OnCallBack(int position);
    }

}
