/*
 * Shows a shop's bills in a RecyclerView, one card per bill. Each card has the first goods item's
 * name and picture, the total piece count and total amount, the buyer, status and remark, and an
 * action button for two statuses. Taps on the card and on the action button are reported by
 * position to the listener the caller supplies through setListener.
 */
package sjz.cn.bill.dman.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.shop.model.ShopBillListBean;

/**
 * 商家单据列表
 *
 * @see AdapterBillList
 */
public class AdapterBillList extends RecyclerView.Adapter<AdapterBillList.ViewHolder> {

    private Context mContext;
    private List<ShopBillListBean.ShopBillBean> mList;
    /**
     * Receives both kinds of tap; it is read at click time, not at bind time.
     */
    OnItemClickListener listener;

    public AdapterBillList(Context context, List<ShopBillListBean.ShopBillBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(mContext).inflate(R.layout.item_shop_bill_list, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Holders are recycled, so the top margin is set on every bind: 10dp above the first card
        // and 4dp above the rest. Without this, a holder moved from position 0 would keep the
        // larger gap.
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) holder.mvContent.getLayoutParams();
        if (position == 0) {
            param.topMargin = Utils.dip2px(10);

        } else {
            param.topMargin = Utils.dip2px(4);
        }
        holder.mvContent.setLayoutParams(param);
        ShopBillListBean.ShopBillBean shopBillBean = mList.get(position);
        // The bill id is shown only for bills received by a deliverer; INVISIBLE rather than GONE
        // keeps its space, so the rest of the row does not shift.
        if (shopBillBean.isReceiveByDeliver()) {
            holder.mtvOrder.setVisibility(View.VISIBLE);
            holder.mtvOrder.setText(shopBillBean.id);
        } else {
            holder.mtvOrder.setVisibility(View.INVISIBLE);
        }
        List<ShopBillListBean.GoodsItemsBean> list = shopBillBean.goodsItems;
        // Name and picture come from the first goods item only, while the piece count sums every
        // item; for example, counts 2 and 1 show "3件".
        if (list != null && list.size() > 0) {
            holder.mtvName.setText(list.get(0).name);
            holder.mtvSpecs.setText(getGoodsTotalCount(list) + "件");
            Utils.showImage(holder.mivPic, shopBillBean.goodsItems.get(0).imageURL, R.drawable.icon_default_image_with_bg);
        } else {
            // Without goods items, placeholder text is shown and the picture is reset, so a
            // recycled row keeps no image from an earlier bill.
            holder.mtvName.setText("未知商品");
            holder.mtvSpecs.setText("未知件数");
            holder.mivPic.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_default_image_with_bg));
        }
        holder.mtvStatus.setText(shopBillBean.getStatusDes());
        holder.mtvCustomer.setText(shopBillBean.buyerName);
        // The total includes each item's extra fee, and it is 0 when the bill has no goods list.
        holder.mtvPrice.setText("￥" + Utils.formatMoney(getGoodsTotalPrice(list)));
        holder.mtvRemarks.setText("备注:" + shopBillBean.description);
        // Status 2 offers accepting the order and status 4 offers printing it; any other status
        // hides the button along with its space.
        if (shopBillBean.currentStatus == 2) {
            holder.mbtnOperation.setVisibility(View.VISIBLE);
            holder.mbtnOperation.setText("接单");
        } else if (shopBillBean.currentStatus == 4) {
            holder.mbtnOperation.setVisibility(View.VISIBLE);
            holder.mbtnOperation.setText("打印订单");
        } else {
            holder.mbtnOperation.setVisibility(View.GONE);
        }
        // New listeners are set on every bind and capture the bound position, replacing those from
        // the holder's previous row.
        holder.mbtnOperation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.OnOperateClick(position);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.OnItemClick(position);
            }
        });
    }

    /**
     * Adds up item quantities; the only caller passes a non-empty list.
     */
    private int getGoodsTotalCount(List<ShopBillListBean.GoodsItemsBean> list) {
        int count = 0;
        for (int i = 0; i < list.size(); i++) {
            count += list.get(i).count;
        }
        return count;
    }

    /**
     * Sums count × (price + otherFee) over all items; for example, an item with count 2, price
     * 100, fee 10 and one with count 1, price 50, fee 0 give 2×110 + 50 = 270. A null list gives
     * 0.
     */
    private int getGoodsTotalPrice(List<ShopBillListBean.GoodsItemsBean> list) {
        int price = 0;
        if (list == null) {
            return price;
        }
        for (int i = 0; i < list.size(); i++) {
            ShopBillListBean.GoodsItemsBean bean = list.get(i);
            price += bean.count * (bean.price + bean.otherFee);
        }
        return price;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        View mvContent;
        TextView mtvName;
        TextView mtvPrice;
        TextView mtvSpecs;
        TextView mtvRemarks;
        TextView mtvCustomer;
        TextView mtvStatus;
        TextView mtvOrder;
        TextView mbtnOperation;
        ImageView mivPic;

        public ViewHolder(View itemView) {
            super(itemView);
            mvContent = itemView.findViewById(R.id.rl_content);
            mtvName = (TextView) itemView.findViewById(R.id.tv_name);
            mtvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            mtvSpecs = (TextView) itemView.findViewById(R.id.tv_specs);
            mtvRemarks = (TextView) itemView.findViewById(R.id.tv_remarks);
            mtvCustomer = (TextView) itemView.findViewById(R.id.tv_customer_name);
            mtvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            mtvOrder = (TextView) itemView.findViewById(R.id.tv_order);
            mbtnOperation = (TextView) itemView.findViewById(R.id.tv_operation);
            mivPic = (ImageView) itemView.findViewById(R.id.iv_pic);
        }
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The tapped row's position goes to OnItemClick for the whole card and to OnOperateClick for
     * the action button.
     */
    public interface OnItemClickListener {
        void OnItemClick(int position);

        void OnOperateClick(int position);
    }
}
