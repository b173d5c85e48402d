/*
 * Shows a list of PackItemBean boxes as rows of item_collect_list, numbered from 1, with text
 * coloured by scan state and a status icon. The showType given to the constructor is fixed for the
 * adapter's life and decides both the specs label and which status icon is drawn. Taps go back to
 * the caller through OnItemClickListener as adapter positions: the select area reports every row,
 * while a tap on the whole row reports only rows whose type is 0. The list is held by reference,
 * so the caller changes it and then notifies the adapter.
 */
package sjz.cn.bill.dman.packorgather.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.packorgather.model.PackItemBean;

/**
 *  功能：箱子集合列表
 */
public class CollectListAdapter extends RecyclerView.Adapter<CollectListAdapter.ViewHolder> {
    List<PackItemBean> mList;
    Context mContext;
    /**
     * Only 0, 1 and 2 are handled in onBindViewHolder; 0 also decides whether type-0 rows show the
     * details label.
     */
    int showType = 0;
    OnItemClickListener listener;

    public CollectListAdapter(List<PackItemBean> mList, Context context,int showType, OnItemClickListener listener) {
        this.mList = mList;
        mContext = context;
        this.listener = listener;
        this.showType = showType;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_collect_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final PackItemBean bean = mList.get(position);
        // Positions start at 0, so the first row shows "1、".
        holder.tvNumber.setText((position+1) + "、");
        holder.tvType.setText(bean.getTypeDes());
        holder.tvCode.setText(bean.lastZipCode);
        // Type-0 rows show a gray-blue details label only when showType is 0 and a blank label
        // otherwise; all other types show their specs in black.
        if (bean.type == 0){
            if (showType == 0){
                holder.tvSpecs.setText("详情");
                holder.tvSpecs.setTextColor(ContextCompat.getColor(mContext, R.color.gray_blue));
            }else {
                holder.tvSpecs.setText("");
            }

        }else {
            holder.tvSpecs.setText(bean.specs);
            holder.tvSpecs.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        }
        // Both branches set the colour of all four text views because holders are recycled; a row
        // that skipped this would keep the colours of the last bean bound to the holder.
        if (bean.isScanBox){
            holder.tvNumber.setTextColor(ContextCompat.getColor(mContext, R.color.china_red));
            holder.tvType.setTextColor(ContextCompat.getColor(mContext, R.color.china_red));
            holder.tvCode.setTextColor(ContextCompat.getColor(mContext, R.color.china_red));
            holder.tvSpecs.setTextColor(ContextCompat.getColor(mContext, R.color.china_red));
        }else {
            holder.tvNumber.setTextColor(ContextCompat.getColor(mContext, R.color.black));
            holder.tvType.setTextColor(ContextCompat.getColor(mContext, R.color.black));
            holder.tvCode.setTextColor(ContextCompat.getColor(mContext, R.color.black));
            holder.tvSpecs.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        }

        // For showType 0 or 2, isSelected == -1 gives the unfinished icon and any other value the
        // completed one; showType 1 always shows completed, and any other showType leaves the icon
        // as it was.
        switch (showType){
            case 0:
            case 2:
                if (bean.isSelected == -1){
                    holder.ivState.setImageResource(R.drawable.icon_receivebox_unfinished_state);
                }else {
                    holder.ivState.setImageResource(R.drawable.icon_receivebox_completed_state);
                }
                break;
            case 1:
                holder.ivState.setImageResource(R.drawable.icon_receivebox_completed_state);
                break;
        }

        // The position is captured at bind time and is passed on unchanged; the listener given to
        // the constructor must be non-null.
        holder.rlSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClickSelectItem(position);
            }
        });
        // Rows of other types ignore taps on the row itself, though their select area still
        // reports.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean.type == 0){
                    listener.onClickItem(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is shown as an empty list rather than failing.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Looks up each child view once per inflated row so binding does no further searches.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvNumber;
        TextView tvCode;
        TextView tvType;
        TextView tvSpecs;
        RelativeLayout rlSelect;
        ImageView ivState;

        public ViewHolder(View itemView) {
            super(itemView);
            tvNumber = itemView.findViewById(R.id.tv_number);
            tvCode = itemView.findViewById(R.id.tv_code);
            tvType = itemView.findViewById(R.id.tv_type);
            tvSpecs = itemView.findViewById(R.id.tv_specs);
            rlSelect = itemView.findViewById(R.id.rl_select);
            ivState = itemView.findViewById(R.id.iv_state);
        }
    }


    /**
     * onClickItem reports taps on type-0 rows and onClickSelectItem reports taps on the select
     * area, both by adapter position.
     */
    public interface OnItemClickListener{
        void onClickItem(int position);
        void onClickSelectItem(int position);
    }

}
