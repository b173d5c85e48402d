/*
 * Lists boxes as rows showing use count, last zip code, a fixed name, specs type and status text,
 * and reports row taps to an OnClickItem as the row position. The first row gets a 6dp top margin
 * and every other row none. setListener must be called before any row can be tapped, because the
 * click handler calls the listener directly.
 */
package sjz.cn.bill.dman.postal_service.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.zero_deliveryman.model.BoxProductionBean;

public class AdapterBoxPostInner extends RecyclerView.Adapter<AdapterBoxPostInner.ViewHolder> {


    Context mContext;
    List<BoxProductionBean> mList;

    public AdapterBoxPostInner(Context mContext, List<BoxProductionBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_box_post_inner, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        BoxProductionBean itemData = mList.get(position);

        // 设置item 格式
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.vContent.getLayoutParams();
        // lp is the view's own LayoutParams object, so setting topMargin changes that view. Both
        // branches assign it because holders are recycled: a holder bound at position 0 and reused
        // at position 4 would otherwise keep its 6dp margin.
        if (position == 0) {
            lp.topMargin = Utils.dip2px(6);
        } else {
            lp.topMargin = Utils.dip2px(0);
        }

        // Formats the use count into the label with %d; for example a useCount of 3 puts the
        // number 3 into the text.
        holder.mtvOperation.setText(String.format("已用%d次", itemData.useCount));
        holder.mtvCode.setText(itemData.lastZipCode);
        holder.mtvName.setText("快盆");
        holder.mtvDes.setText(itemData.specsType);

        holder.mtvStatus.setText(itemData.getCurrentStatusDescribe());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured at bind time, so the listener receives the
                // index the row had when it was last bound.
                listener.onClick(position);
            }
        });
    }

    /**
     * Receives row taps; it is read only when a row is clicked, so it can be set after the adapter
     * is attached.
     */
    OnClickItem listener;
    public void setListener(OnClickItem listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView mtvCode;
        TextView mtvName;
        TextView mtvDes;
        TextView mtvOperation;
        TextView mtvStatus;
        View vContent;

        public ViewHolder(View itemView) {
            super(itemView);
            mtvCode = (TextView) itemView.findViewById(R.id.tv_code);
            mtvName = (TextView) itemView.findViewById(R.id.tv_name);
            mtvDes = (TextView) itemView.findViewById(R.id.tv_des);
            mtvOperation = (TextView) itemView.findViewById(R.id.tv_operation);
            vContent = itemView.findViewById(R.id.rl_content);
            mtvStatus = (TextView) itemView.findViewById(R.id.tv_status);
        }
    }

    /**
     * Callback for a tapped row, given its adapter position.
     */
    public interface OnClickItem {
        void onClick(int position);
    }
}
