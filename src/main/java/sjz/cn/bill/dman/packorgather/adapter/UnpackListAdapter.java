/*
 * Shows boxes to unpack as rows of item_unpack_list, numbered from 1, with text coloured red or
 * black by scan state. Rows of type 0 show a gray-blue details label and the select area, while
 * all other rows show their specs in black and keep the select area invisible. Only taps on type-0
 * rows are passed back, as adapter positions, through OnItemClickListener.
 */
package sjz.cn.bill.dman.packorgather.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
public class UnpackListAdapter extends RecyclerView.Adapter<UnpackListAdapter.ViewHolder> {
    List<PackItemBean> mList;
    Context mContext;
    /**
     * Must be non-null, because a tap on a type-0 row calls it without checking.
     */
    OnItemClickListener listener;

    public UnpackListAdapter(List<PackItemBean> mList, Context context, OnItemClickListener listener) {
        this.mList = mList;
        mContext = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_unpack_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {
        final PackItemBean bean = mList.get(position);
        holder.tvNumber.setText((position+1) + "、");
        holder.tvType.setText(bean.getTypeDes());
        holder.tvCode.setText(bean.lastZipCode);
        // Setting both the visibility and the text colour in each branch keeps recycled holders
        // from showing the previous row's state; INVISIBLE keeps the select area's layout space.
        if (bean.type == 0){
            holder.tvSpecs.setText("详情");
            holder.rlSelect.setVisibility(View.VISIBLE);
            holder.tvSpecs.setTextColor(ContextCompat.getColor(mContext, R.color.gray_blue));
        }else {
            holder.tvSpecs.setText(bean.specs);
            holder.tvSpecs.setTextColor(ContextCompat.getColor(mContext, R.color.black));
            holder.rlSelect.setVisibility(View.INVISIBLE);
        }
        // This colour is set after the specs colour above, so the scan state decides the final
        // colour of all four text views.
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
        // The position is the one captured at bind time; taps on rows whose type is not 0 are
        // ignored.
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
        // A null list is shown as an empty list.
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

        public ViewHolder(View itemView) {
            super(itemView);
            tvNumber = itemView.findViewById(R.id.tv_number);
            tvCode = itemView.findViewById(R.id.tv_code);
            tvType = itemView.findViewById(R.id.tv_type);
            tvSpecs = itemView.findViewById(R.id.tv_specs);
            rlSelect = itemView.findViewById(R.id.rl_select);
        }
    }


    /**
     * Called only for taps on type-0 rows.
     */
    public interface OnItemClickListener{
        void onClickItem(int position);
    }

}
