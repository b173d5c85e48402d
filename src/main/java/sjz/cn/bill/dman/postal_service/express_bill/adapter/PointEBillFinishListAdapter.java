/*
 * Binds a list of EBillInfo records into RecyclerView rows built from item_list_ebill_packed, one
 * row per list entry. onCreateViewHolder inflates a row, and ViewHolder looks up its text views
 * and image view once. onBindViewHolder then fills them from the record at that position and loads
 * the record's image with Glide. Row taps go back to the owner through OnClickCallbackEBill with
 * the bound position.
 */
package sjz.cn.bill.dman.postal_service.express_bill.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.postal_service.util.PostUtil;
import sjz.cn.bill.dman.ui.RelativeLayoutFSBoxImage;
import sjz.cn.bill.dman.zero_deliveryman.model.EBillInfo;

public class PointEBillFinishListAdapter extends RecyclerView.Adapter<PointEBillFinishListAdapter.ViewHolder> {

    /**
     * The caller's list is kept by reference, so the caller must notify this adapter after
     * changing it.
     */
    private List<EBillInfo> mlist;
    private Context mContext;
    /**
     * Optional; when null, no click listener is set and rows are not clickable.
     */
    OnClickCallbackEBill mClickCallbackEbill;

    public PointEBillFinishListAdapter(Context context, List<EBillInfo> list,
                                       OnClickCallbackEBill onClickCallbackEBill) {
        mlist = list;
        mContext = context;
        mClickCallbackEbill = onClickCallbackEBill;
    }

    @Override
    public PointEBillFinishListAdapter.ViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout params resolve.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_list_ebill_packed, parent, false));
    }

    @Override
    public void onBindViewHolder(final PointEBillFinishListAdapter.ViewHolder holder, final int position) {
        EBillInfo info = mlist.get(position);
        // The status text comes from two status fields together, the bill's current status and its
        // pack status.
        holder.tvStatus.setText(PostUtil.getEBillStatusDes(info.currentStatus, info.nodalpointBillPackStatus, true));
        holder.tvTime.setText(info.creationTime);
        holder.tvType.setText("普通");
        // The profit is formatted by Utils.formatMoney and prefixed with the yuan sign.
        holder.tvProfits.setText("￥" + Utils.formatMoney(info.nodalpointProfit));
        holder.tvBox.setText(info.zipCode);
        // The bill count is shown with the Chinese measure word appended.
        holder.tvTokenCount.setText(info.nodalpointBillCount + "个");

        //绑定图片
        Glide.with(mContext).load(Utils.getAbsoluteURL(info.customsLockPath1)).error(R.drawable.icon_default_image_with_bg)
                .into(holder.rlFsBoxImage.getImageView());

        // The listener reports the position this row was bound at, captured when onBindViewHolder
        // ran.
        if (mClickCallbackEbill != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mClickCallbackEbill.onClickItem(position);
                }
            });
        }
    }

    /**
     * Implemented by the owner to react to a row tap with that row's adapter position.
     */
    public interface OnClickCallbackEBill {
        void onClickItem(int position);
    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the same view that was passed to super.
         */
        View itemView;

        TextView tvStatus;
        TextView tvTime;
        TextView tvType;
        TextView tvProfits;
        TextView tvBox;
        TextView tvTokenCount;
        RelativeLayoutFSBoxImage rlFsBoxImage;

        /**
         * Each view is looked up once per holder, so binding only sets values.
         */
        public ViewHolder(View view) {
            super(view);
            itemView = view;
            tvStatus = (TextView) view.findViewById(R.id.tv_status);
            tvTime = (TextView) view.findViewById(R.id.tv_time);
            tvType = (TextView) view.findViewById(R.id.tv_type);
            tvProfits = (TextView) view.findViewById(R.id.tv_profits);
            tvBox = (TextView) view.findViewById(R.id.tv_box);
            tvTokenCount = (TextView) view.findViewById(R.id.tv_token_count);
            rlFsBoxImage = (RelativeLayoutFSBoxImage) view.findViewById(R.id.rl_fsbox_image);
        }
    }


}
