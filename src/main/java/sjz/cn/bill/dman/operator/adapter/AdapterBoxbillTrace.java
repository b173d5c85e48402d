/*
 * Shows trace entries in a RecyclerView, one row per bean with its time, operator and optional
 * content. The adapter keeps the caller's list by reference. onCreateViewHolder inflates a row and
 * lets ViewHolder bind its views. onBindViewHolder then fills those views from the bean at that
 * position.
 */
package sjz.cn.bill.dman.operator.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.operator.model.BoxbillTraceBean;

public class AdapterBoxbillTrace extends RecyclerView.Adapter<AdapterBoxbillTrace.ViewHolder> {

    Context mContext;

    List<BoxbillTraceBean> mList;

    public AdapterBoxbillTrace(Context context, List<BoxbillTraceBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        // Passing the parent with attach set to false gives the row the parent's layout params and
        // leaves attaching to RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_operator_boxbill_trace_list, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        BoxbillTraceBean boxbillTraceBean = mList.get(position);
        viewHolder.mtvTime.setText(boxbillTraceBean.getTime());
        // The operator info is shown after a fixed prefix label.
        viewHolder.mtvOperator.setText("来自 " + boxbillTraceBean.getOperatorUserInfo());
        // Both branches set visibility because holders are reused. A row hidden for empty content
        // must show again when a later bean has text. Null and "" both count as empty.
        if (TextUtils.isEmpty(boxbillTraceBean.getContent())) {
            viewHolder.mtvContent.setVisibility(View.GONE);
        } else {
            viewHolder.mtvContent.setVisibility(View.VISIBLE);
            viewHolder.mtvContent.setText(boxbillTraceBean.getContent());
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so no row is bound and mList.get is not reached.
        return mList == null ? 0 : mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * These fields are not private, because the binding class assigns them directly from the
         * same package.
         */
        @BindView(R.id.tv_time)
        TextView mtvTime;
        @BindView(R.id.tv_operator)
        TextView mtvOperator;
        @BindView(R.id.tv_action_content)
        TextView mtvContent;

        public ViewHolder(View itemView) {
            super(itemView);
            // Runs in the constructor so the fields are set before onBindViewHolder reads them.
            ButterKnife.bind(this, itemView);
        }
    }
}
