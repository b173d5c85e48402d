/*
 * Binds loaded-box entries to reusable list rows, showing each entry's picture, goods names and
 * last zip code. A row whose isSelected is set is drawn in orange with a delete icon. Other rows
 * are gray and show a revoke icon only when revoking is allowed. Two flags fixed at construction
 * control this, and mIsNeedSelectFlag set to false hides the flag area on every row. Taps on the
 * row body and on the flag area go to the listener with the row position. The adapter only reads
 * isSelected, so the owner must update the beans and refresh the list.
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

// 已装箱列表，
// 添加标志当前选中项
public class LoadBoxHasFinishAdapter extends BaseAdapter {

    Context mContext;
    /**
     * The list passed in is kept by reference, so the owner's changes appear after
     * notifyDataSetChanged.
     */
    List<LoadInfoBoxBean> mlist;
    boolean mIsCanRevoke = true; // 是否允许撤销标志
    boolean mIsNeedSelectFlag = true; // 是否需要选中标志

    OnLoadBoxItemListener mlistener;

    /**
     * Leaves both flags at true: unselected rows show revoke icons and the flag area is shown.
     */
    public LoadBoxHasFinishAdapter(Context context, List<LoadInfoBoxBean> list, OnLoadBoxItemListener listener) {
        this.mContext = context;
        this.mlist = list;

        this.mlistener = listener;
    }

    public LoadBoxHasFinishAdapter(Context context, List<LoadInfoBoxBean> list, boolean isCanRevoke, boolean isNeedSelectFlag, OnLoadBoxItemListener listener) {
        this.mContext = context;
        this.mlist = list;
        this.mIsCanRevoke = isCanRevoke;
        this.mIsNeedSelectFlag = isNeedSelectFlag;
        this.mlistener = listener;
    }

    @Override
    public int getCount() {
        // A null list shows as zero rows, so getView is never reached for it.
        if (mlist == null) return 0;
        return mlist.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the bean; callers must read mlist to get the entry.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Recycled rows keep their holder in the tag, so views are looked up only when a row is
        // first inflated.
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
        if (info.isSelected) {
            holder.tvTokenCode.setTextColor(ContextCompat.getColor(mContext, R.color.color_theme_orange));
            holder.tvGoodsType.setTextColor(ContextCompat.getColor(mContext, R.color.color_theme_orange));
            holder.ivArrowRight.setImageResource(R.drawable.arrow_right_orange);
            holder.ivFlagSelect.setImageResource(R.drawable.icon_delete_orange);
            holder.llFlagSelect.setVisibility(View.VISIBLE);
        } else {
            holder.tvTokenCode.setTextColor(ContextCompat.getColor(mContext, R.color.light_gray));
            holder.tvGoodsType.setTextColor(ContextCompat.getColor(mContext, R.color.text_hint_color));
            holder.ivArrowRight.setImageResource(R.drawable.arrow_right_black);
            // Example: an unselected row shows the revoke icon when mIsCanRevoke is true; when it
            // is false, the flag area is hidden.
            if (mIsCanRevoke) {
                holder.ivFlagSelect.setImageResource(R.drawable.icon_revoke_black);
                holder.llFlagSelect.setVisibility(View.VISIBLE);
            } else {
                holder.llFlagSelect.setVisibility(View.GONE);
            }
        }
        // Checked after the branches so it overrides them: with mIsNeedSelectFlag false, no row
        // shows a flag, selected or not.
        if (!mIsNeedSelectFlag) {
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
        // 标志-在此处表示“选中标志”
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
        View llFlagSelect; // 表示 “选中标志（或撤销标志）” 的容器
        ImageView ivGoodsPic; // 图片
        TextView tvTokenCode; // 标题：邮编
        TextView tvGoodsType; // 副标题："类型"
        ImageView ivArrowRight; // 右侧箭头图标
        ImageView ivFlagSelect; // 右侧-选中标志(包括已选中项的删除标志，以及未选中项的撤销标志)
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
