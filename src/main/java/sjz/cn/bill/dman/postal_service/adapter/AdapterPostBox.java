/*
 * Binds a read-only RecyclerView list of BoxCodeSpecs, each row showing a 1-based sequence number,
 * the box's lastZipCode and its specsType. Rows have no click handling. The only per-position
 * styling is the top margin that Utils.setItemShadowTopMargin applies to the content view, which
 * receives the row position.
 */
package sjz.cn.bill.dman.postal_service.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.postal_service.model.BoxCodeSpecs;

public class AdapterPostBox extends RecyclerView.Adapter<AdapterPostBox.ViewHolder> {

    Context mContext;
    List<BoxCodeSpecs> mList;

    public AdapterPostBox(Context context, List<BoxCodeSpecs> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public AdapterPostBox.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AdapterPostBox.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_post_box_bill_list, parent, false));
    }

    @Override
    public void onBindViewHolder(AdapterPostBox.ViewHolder holder, int position) {

        // Called on every bind because the holder may be recycled from a different position.
        Utils.setItemShadowTopMargin(holder.mrlContent, position);
        BoxCodeSpecs bill = mList.get(position);

        holder.tvBoxCode.setText(bill.lastZipCode);
        holder.tvBoxType.setText(bill.specsType);
        // The sequence label is the position plus one followed by an enumeration comma, so
        // position 0 shows "1、".
        holder.tvNumber.setText(String.format("%d、",position+1));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Also looks up the line, trailing type and icon views, which onBindViewHolder leaves as
     * inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvNumber, tvBoxCode, tvLine, tvBoxTypeEnd, tvBoxType;
        RelativeLayout rlBtn;
        ImageView ivBtn;
        View mrlContent;

        public ViewHolder(View itemView) {
            super(itemView);
            mrlContent = itemView.findViewById(R.id.rl_content);
            tvNumber = (TextView) itemView.findViewById(R.id.tv_number);
            tvBoxCode = (TextView) itemView.findViewById(R.id.tv_boxcode);
            tvLine = (TextView) itemView.findViewById(R.id.tv_line);
            tvBoxType = (TextView) itemView.findViewById(R.id.tv_boxtype);
            tvBoxTypeEnd = (TextView) itemView.findViewById(R.id.tv_boxtype_end);
            rlBtn = (RelativeLayout) itemView.findViewById(R.id.rl_icon);
            ivBtn = (ImageView) itemView.findViewById(R.id.iv_icon);
        }
    }
}
