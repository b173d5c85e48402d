/*
 * Binds box-loading entries to reusable rows built from the same layout as the loaded-box list.
 * The first row is always highlighted and never shows its flag area. Later rows are orange with
 * the flag area shown when isSelected is set, and gray with no flag otherwise. Row and flag taps
 * go to the listener with the row position, and updateData swaps in a new list and redraws.
 */
package sjz.cn.bill.dman.postal_service.express_bill.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;

import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.zero_deliveryman.model.LoadInfoBoxBean;

// 装箱列表，
// 添加标志当前选中项（首项始终高亮）
public class LoadIntoBoxAdapter extends BaseAdapter {

    Context mContext;
    /**
     * Must not be null: getCount reads its size without a check.
     */
    List<LoadInfoBoxBean> mlist;

    OnLoadBoxItemListener mlistener;

    public LoadIntoBoxAdapter(Context context, List<LoadInfoBoxBean> list, OnLoadBoxItemListener listener) {
        this.mContext = context;
        this.mlist = list;

        this.mlistener = listener;
    }

    /**
     * Replaces the list reference rather than copying its items, so later changes to the passed
     * list also appear here after a refresh.
     */
    public void updateData(List<LoadInfoBoxBean> list) {
        this.mlist = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the bean.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // The holder is stored in the tag, so a recycled row skips the view lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_post_scan_loadinto_box, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        LoadInfoBoxBean info = mlist.get(position);
        // 图片
        Glide.with(mContext).load(Utils.getAbsoluteURL(info.pickupImageURL)).into(holder.ivGoodsPic);
        // 类型
        holder.tvGoodsType.setText(info.goodsNames);
        // 邮编
        holder.tvTokenCode.setText(info.lastZipCode);
        // 是否是已选中
        if (info.isSelected || (position == 0)) {
            holder.tvTokenCode.setTextColor(ContextCompat.getColor(mContext, R.color.color_theme_orange));
            holder.tvGoodsType.setTextColor(ContextCompat.getColor(mContext, R.color.color_theme_orange));
            holder.ivArrowRight.setImageResource(R.drawable.arrow_right_orange);
            holder.llFlagSelect.setVisibility((position == 0)?View.GONE : View.VISIBLE);  // 首项不显示选中框
        } else {
            holder.tvTokenCode.setTextColor(ContextCompat.getColor(mContext, R.color.light_gray));
            holder.tvGoodsType.setTextColor(ContextCompat.getColor(mContext, R.color.text_hint_color));
            holder.ivArrowRight.setImageResource(R.drawable.arrow_right_black);
            // Unselected rows never show the flag, so they cannot raise onClickSelected.
            holder.llFlagSelect.setVisibility(View.GONE);
        }

        // 点击
        holder.llContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mlistener != null) {
                    mlistener.onClickItem(position);
                }
            }
        });
        // 选中框
        holder.llFlagSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mlistener != null) {
                    mlistener.onClickSelected(position);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        View llFlagSelect;
        ImageView ivGoodsPic; // 图片
        TextView tvTokenCode; // 标题：邮编
        TextView tvGoodsType; // 副标题："类型"
        ImageView ivArrowRight; // 右侧箭头图标
        /**
         * Its image is never set by this adapter, so it keeps whatever the layout gives it.
         */
        ImageView ivFlagSelect;
        ImageView ivVLine;
        View llContent;

        public ViewHolder(View view) {
            ivGoodsPic = view.findViewById(R.id.iv_goods_pic);
            tvTokenCode = view.findViewById(R.id.tv_token_zipcode);
            tvGoodsType = view.findViewById(R.id.tv_goods_type);
            llContent = view.findViewById(R.id.ll_content);
            ivArrowRight = view.findViewById(R.id.iv_right);
            ivVLine = view.findViewById(R.id.iv_v_line);
            llFlagSelect = view.findViewById(R.id.ll_flag_select);
            ivFlagSelect = view.findViewById(R.id.iv_flag_select);
        }
    }

    // 回调
    public interface OnLoadBoxItemListener {
        void onClickItem(int position);
        void onClickSelected(int position);
    }

}
