/*
 * Binds bill entries from a list shared with the owning activity into RecyclerView rows. Each row
 * shows status, operation time, profit and target address. The load button appears only for bills
 * whose status PostUtil reports as waiting to be packed. Row and button taps go to the callback
 * with the row position, and when the callback is null no listeners are set.
 */
package sjz.cn.bill.dman.postal_service.express_bill.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.model.HasGrabBillInfoBean;
import sjz.cn.bill.dman.postal_service.util.PostUtil;

public class PointEBillListAdapter extends RecyclerView.Adapter<PointEBillListAdapter.ViewHolder> {
    /**
     * This is the same list object the caller passed; the caller fills it and calls
     * notifyDataSetChanged.
     */
    private List<HasGrabBillInfoBean> mlist;
    private Context mContext;

    OnClickCallbackEBill mClickCallbackEbill;


    public PointEBillListAdapter(Context context, List<HasGrabBillInfoBean> list, OnClickCallbackEBill callback) {
        this.mlist = list;
        this.mContext = context;
        this.mClickCallbackEbill = callback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent but not attached, because RecyclerView adds the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_list_ebill_unpack, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        HasGrabBillInfoBean bean = mlist.get(position);

        // The time shows only when the helper returns two parts and the second is non-empty. The
        // second part is formatted and colored orange, and the first part follows it as plain
        // text.
        String[] displayTime = PostUtil.getNPOperationTime(bean);
        if (displayTime.length == 2 && !TextUtils.isEmpty(displayTime[1])) {
            holder.tvTime.setVisibility(View.VISIBLE);
            holder.tvTime.setText(Html.fromHtml(String.format("<font color=\"#fa7500\">%s</font>%s", Utils.transPickupTime(displayTime[1], false), displayTime[0])));
        } else {
            // INVISIBLE rather than GONE keeps the space the time would take.
            holder.tvTime.setVisibility(View.INVISIBLE);
        }
        holder.tvStatus.setText(bean.statusName);

        // The profit is formatted by Utils.formatMoney and prefixed with the yuan sign.
        holder.tvProfits.setText("￥" + Utils.formatMoney(bean.nodalpointProfit));
        holder.tvNamePhone.setText(bean.getTargetAddressDisplay()); // 目标地址名称与电话
        holder.tvAddressDetail.setText(bean.getTargetAddressDetailDisplay()); // 目标地址

        // Both branches set visibility, because a recycled holder keeps the button state of its
        // previous bill.
        if (PostUtil.isWaitLoadPack(bean.currentStatus)) {
            holder.btnGoLoad.setVisibility(View.VISIBLE);
        } else {
            holder.btnGoLoad.setVisibility(View.GONE);
        }

        // With a null callback, the row and the button get no listeners at all; otherwise each tap
        // reports the position this row was bound with.
        if (mClickCallbackEbill != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mClickCallbackEbill.onClickItem(position);
                }
            });
            // 装包
            holder.btnGoLoad.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mClickCallbackEbill.onGoLoad(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mlist.size();
    }

    /**
     * Holds the row's views so each bind skips findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView tvStatus; // 运单状态
        TextView tvTime; // 操作时间
        TextView tvType; // 业务类型
        TextView tvProfits; // 自营网点收益

        TextView tvNamePhone; // 目标地址名称与电话
        TextView tvAddressDetail; // 目标地址

        Button btnGoLoad; // 装包按钮(投放货箱)

        public ViewHolder(View view) {
            super(view);
            itemView = view;
            tvStatus = view.findViewById(R.id.tv_status);
            tvTime = view.findViewById(R.id.tv_time);
            tvType = view.findViewById(R.id.tv_type);
            tvProfits = view.findViewById(R.id.tv_profits);

            tvNamePhone = view.findViewById(R.id.tv_name_phone);
            tvAddressDetail = view.findViewById(R.id.tv_address_detail);

            btnGoLoad = view.findViewById(R.id.btn_go_load);
        }
    }

    /**
     * Implemented by the owner; both calls carry the adapter position from when the row was bound.
     */
    public interface OnClickCallbackEBill {
        void onClickItem(int position);
        void onGoLoad(int position);
    }
}
