/*
 * Lists the objects of one operation record, one text row per OperationRecord.OperationObj, with
 * the text produced by OperationRecord.getObjectOr. Each bind passes the row's position to
 * Utils.setItemShadowTopMargin on the rl_content view, so its top spacing can vary by row.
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

public class AdapterOperationAccepter extends RecyclerView.Adapter<AdapterOperationAccepter.ViewHolder> {

    Context mContext;
    List<OperationRecord.OperationObj> mList;


    public AdapterOperationAccepter(Context mContext, List<OperationRecord.OperationObj> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_operation_accepter_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Runs on every bind, because a recycled holder can come back at a different position.
        Utils.setItemShadowTopMargin(holder.mrlContent, position);

        OperationRecord.OperationObj operationObj = mList.get(position);

        holder.mtvAcceptor.setText(OperationRecord.getObjectOr(operationObj));
    }

    @Override
    public int getItemCount() {
        // Unlike AdapterLogBoxDetail, this adapter needs a non-null list.
        return mList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        View mrlContent;
        TextView mtvAcceptor;


        public ViewHolder(View itemView) {
            super(itemView);
            mrlContent = itemView.findViewById(R.id.rl_content);
            mtvAcceptor = (TextView) itemView.findViewById(R.id.tv_acceptor);
        }
    }


}
