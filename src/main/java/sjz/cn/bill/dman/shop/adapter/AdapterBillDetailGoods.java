/*
 * Fills a plain list view with the goods of one shop bill. Each row shows a goods item's name, its
 * line total, its extra-fee line total, its quantity and its picture, and rows are recycled
 * through a holder stored in the view's tag.
 */
package sjz.cn.bill.dman.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.shop.model.ShopBillListBean;

/**
 * 商家订单商品列表
 *
 * @see AdapterBillDetailGoods
 */
public class AdapterBillDetailGoods extends BaseAdapter {
    private Context mContext;
    private List<ShopBillListBean.GoodsItemsBean> mList;

    public AdapterBillDetailGoods(Context context, List<ShopBillListBean.GoodsItemsBean> list) {
        mContext = context;
        mList = list;

    }

    @Override
    public int getCount() {
        // A null list shows as an empty list instead of failing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as its id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            // Inflated without a parent, so the inflater does not apply layout parameters from the
            // row's root element.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_shop_bill_detail_goods, null);
            viewHolder = new ViewHolder();
            viewHolder.mtvGoodsName = (TextView) view.findViewById(R.id.tv_goods_name);
            viewHolder.mtvGoodsPrice = (TextView) view.findViewById(R.id.tv_price);
            viewHolder.mtvCount = (TextView) view.findViewById(R.id.tv_num);
            viewHolder.mtvOtherFeedes = (TextView) view.findViewById(R.id.tv_other_fee_name);
            viewHolder.mtvOtherFee = (TextView) view.findViewById(R.id.tv_other_fee);
            viewHolder.mivPic = (ImageView) view.findViewById(R.id.iv_pic);
            // The holder saved in the tag lets a recycled row skip the findViewById lookups.
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        ShopBillListBean.GoodsItemsBean item = mList.get(i);
        viewHolder.mtvGoodsName.setText(item.name);
        viewHolder.mtvOtherFeedes.setText(item.otherFeeName);
        // Both amounts are multiplied by the quantity before formatting; for example, price 250
        // and count 3 format 750.
        viewHolder.mtvGoodsPrice.setText("￥" + Utils.formatMoney(item.price * item.count));
        viewHolder.mtvOtherFee.setText("￥" + Utils.formatMoney(item.otherFee * item.count));
        // The quantity is shown with a "×" prefix, for example "×3".
        viewHolder.mtvCount.setText("×" + item.count);
        // The item's stored image address is made absolute before the image is loaded into the
        // row.
        Utils.showImage(viewHolder.mivPic, Utils.getAbsoluteURL(item.imageURL), R.drawable.icon_default_image_with_bg);
        return view;
    }

    class ViewHolder {
        TextView mtvGoodsName;
        TextView mtvGoodsPrice;
        TextView mtvCount;
        TextView mtvOtherFeedes;
        TextView mtvOtherFee;
        ImageView mivPic;

    }
}
