/*
 * Shows a list of PackItemBean rows in a RecyclerView for three page types: operation, record and
 * collect. onBindViewHolder sets each row's text colour and action icon from itemStatus, action
 * and checked, and from mType. It hides the button on the root row and fills a label summary for
 * pack rows. Row taps and button taps go to an OnClickItem listener with the row position. mType
 * is fixed by the constructor, while isRoot, isCollectListAdd and the listener are set later. All
 * are read at bind time, so a change only shows on rows bound after it.
 */
package sjz.cn.bill.dman.pack_manage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.pack_manage.model.LabelTypeBean;
import sjz.cn.bill.dman.pack_manage.model.PackItemBean;
import sjz.cn.bill.dman.ui.RadioGroupLayout;

public class PackOperationAdapter extends RecyclerView.Adapter<PackOperationAdapter.ViewHolder> {
    /**
     * When true, and isCollectListAdd is false on a non-collect page, the last row's button is
     * hidden.
     */
    boolean isRoot = false;

    public static final int PAGE_TYPE_OPERATION = 1;
    public static final int PAGE_TYPE_RECORD = 2;
    public static final int PAGE_TYPE_COLLECT = 3;

    @IntDef(value = {PAGE_TYPE_OPERATION, PAGE_TYPE_RECORD, PAGE_TYPE_COLLECT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface PageType {
    }

    /**
     * Stays PAGE_TYPE_OPERATION when the two-argument constructor is used.
     */
    @PageType
    int mType = PAGE_TYPE_OPERATION;
    /**
     * When true, the root-row rule is off, so the last row keeps its button.
     */
    boolean isCollectListAdd = false;
    Context mContext;
    List<PackItemBean> mList;

    /**
     * Keeps the caller's list itself, not a copy, so the caller's edits show once the adapter is
     * notified.
     */
    public PackOperationAdapter(Context mContext, List<PackItemBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    public PackOperationAdapter(Context mContext, List<PackItemBean> mList, @PageType int type) {
        this.mContext = mContext;
        this.mList = mList;
        this.mType = type;
    }

    /**
     * Sets the root-row flags; rows already on screen keep their old look until they are bound
     * again.
     */
    public void setRoot(boolean isRoot, boolean isCollectListAdd) {
        this.isRoot = isRoot;
        this.isCollectListAdd = isCollectListAdd;
    }

    @Override
    public PackOperationAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passes false so that the RecyclerView, not the inflater, attaches the row to the parent.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_pack_operation_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PackOperationAdapter.ViewHolder holder, final int position) {

        final PackItemBean bean = mList.get(position);
        // The cast needs rl_content to sit inside a RelativeLayout in the item layout. The first
        // row gets a 10dp top margin and every other row gets 4dp.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.vContent
                .getLayoutParams();
        if (position == 0) {
            layoutParams.topMargin = Utils.dip2px(10);
        } else {
            layoutParams.topMargin = Utils.dip2px(4);
        }

        //默认删除图标
        holder.mrlBtn.setVisibility(View.VISIBLE);
        // Recycled holders may still be hidden from an earlier bind, so the button is shown again
        // first. A row counts as added when either itemStatus or action marks it. Added text uses
        // the main colour; the operation page shows the delete icon and the record page shows the
        // add icon.
        if (bean.itemStatus == PackItemBean.ITEM_STATUS_ADD
                || bean.action == PackItemBean.UPDATE_ACTION_ADD) {
            holder.mtvCode.setTextColor(ContextCompat.getColor(mContext, R.color.app_main_color));
            holder.mtvName.setTextColor(ContextCompat.getColor(mContext, R.color.app_main_color));
            holder.mtvDes.setTextColor(ContextCompat.getColor(mContext, R.color.app_main_color));
            if (mType == PAGE_TYPE_OPERATION)
                holder.mivBtn.setImageResource(R.drawable.inspector_btn_delete_box);
            else if (mType == PAGE_TYPE_RECORD) {
                holder.mivBtn.setImageResource(R.drawable.inspector_btn_add_box);
            }

        } else if (bean.itemStatus == PackItemBean.ITEM_STATUS_DEL
                || bean.action == PackItemBean.UPDATE_ACTION_DEL) {//删除：文本置灰
            // Deleted rows are greyed out and the icons are swapped: the operation page offers add
            // and the record page shows delete.
            holder.mtvCode.setTextColor(ContextCompat.getColor(mContext, R.color.text_hint_color_gray));
            holder.mtvName.setTextColor(ContextCompat.getColor(mContext, R.color.text_hint_color_gray));
            holder.mtvDes.setTextColor(ContextCompat.getColor(mContext, R.color.text_hint_color_gray));
            if (mType == PAGE_TYPE_OPERATION)
                holder.mivBtn.setImageResource(R.drawable.inspector_btn_add_box);
            else if (mType == PAGE_TYPE_RECORD) {
                holder.mivBtn.setImageResource(R.drawable.inspector_btn_delete_box);
            }

        } else {
            // Unchanged rows show the delete icon on the operation page and hide the button on the
            // record page. Their text colour follows checked, where 1 means highlighted.
            if (mType == PAGE_TYPE_OPERATION)
                holder.mivBtn.setImageResource(R.drawable.inspector_btn_delete_box);
            else if (mType == PAGE_TYPE_RECORD) {
                holder.mrlBtn.setVisibility(View.INVISIBLE);
            }
            if (bean.checked == 1) {//勾选 字体高亮
                holder.mtvCode.setTextColor(ContextCompat.getColor(mContext, R.color.app_main_color));
                holder.mtvName.setTextColor(ContextCompat.getColor(mContext, R.color.app_main_color));
                holder.mtvDes.setTextColor(ContextCompat.getColor(mContext, R.color.app_main_color));
            } else {
                holder.mtvCode.setTextColor(ContextCompat.getColor(mContext, R.color.bg_color_black));
                holder.mtvName.setTextColor(ContextCompat.getColor(mContext, R.color.bg_color_black));
                holder.mtvDes.setTextColor(ContextCompat.getColor(mContext, R.color.bg_color_black));
            }
        }

        // On the collect page the icon set above is replaced, whatever the status, by the
        // completed or unfinished icon from isSelected.
        if (mType == PAGE_TYPE_COLLECT) {
            holder.mivBtn.setImageResource(bean.isSelected ? R.drawable.icon_receivebox_completed_state : R.drawable.icon_receivebox_unfinished_state);
        }

        // 根节点列表的最后一项（根包本身）不可操作
        if (!isCollectListAdd && isRoot && mType != PAGE_TYPE_COLLECT
                && position == mList.size() - 1) {
            // With 5 rows, only position 4 loses its button; the collect page is exempt.
            holder.mrlBtn.setVisibility(View.INVISIBLE);
        }


        // Pack rows (labelType 0) list their contents, such as a LabelTypeBean of count 3 and box
        // type turning into "3个" plus its specsType. setData must come before initView, which
        // builds from that data.
        if (bean.labelType == 0) {

            holder.vRg.setVisibility(View.VISIBLE);
            holder.vRg.setData(getDataList(bean.itemsInPack));
            holder.vRg.initView();

        } else {
            // GONE rather than INVISIBLE, so non-pack rows take no space for the group.
            holder.vRg.setVisibility(View.GONE);
        }

        // The name comes from the label type alone; getDes adds specsType only for boxes, customs
        // locks and IoT codes.
        holder.mtvCode.setText(bean.lastZipCode);
        holder.mtvName.setText(bean.getLabelType());
        holder.mtvDes.setText(bean.getDes());


        // Uses the position captured at bind time. Only packs that are not newly added, and IoT
        // items with a non-empty specsType, reach OnCallBack; other taps do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener == null)
                    return;
                if (bean.isPack() && bean.itemStatus != PackItemBean.ITEM_STATUS_ADD) {
                    listener.OnCallBack(position);
                } else if (bean.labelType == PackItemBean.LABEL_TYPE_IOT && !TextUtils.isEmpty(bean.specsType)) {

                    listener.OnCallBack(position);
                }
            }
        });

        // The detail marker follows the same rule as the row tap, except that pack rows on the
        // record page leave it invisible.
        if (bean.isPack() && bean.itemStatus != PackItemBean.ITEM_STATUS_ADD && mType != PAGE_TYPE_RECORD) {
            holder.mrlDetail.setVisibility(View.VISIBLE);
        } else if (bean.labelType == PackItemBean.LABEL_TYPE_IOT && !TextUtils.isEmpty(bean.specsType)) {
            holder.mrlDetail.setVisibility(View.VISIBLE);
        } else {
            holder.mrlDetail.setVisibility(View.INVISIBLE);
        }

        // The same OnDel callback serves the delete, add and collect icons, so the listener has to
        // tell them apart by the item's state.
        holder.mrlBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener == null)
                    return;

                listener.OnDel(position);

            }
        });

    }

    /**
     * Turns each LabelTypeBean into one display string with getLabelTypeItem. A null or empty
     * input gives an empty list.
     */
    private List getDataList(List<LabelTypeBean> bean) {

        List list = new ArrayList();
        if (bean == null || bean.size() < 1)
            return list;
        for (LabelTypeBean item : bean) {

            list.add(PackItemBean.getLabelTypeItem(item));
        }
        return list;


    }

    /**
     * Null until setListener runs; both click handlers return early while it is null.
     */
    OnClickItem listener;
    public void setListener(OnClickItem listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * OnCallBack is for row taps that open details, and OnDel is for taps on the button.
     */
    public interface OnClickItem {
        void OnCallBack(int position);
        void OnDel(int position);
    }

    /**
     * Finds the child views once per holder and sets the label group's style, which every later
     * bind reuses.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        View mrlBtn;
        TextView mtvCode;

        TextView mtvName;
        TextView mtvDes;


        View mrlDetail;
        ImageView mivBtn;
        View vContent;
        RadioGroupLayout vRg;

        public ViewHolder(View itemView) {
            super(itemView);

            mrlBtn = itemView.findViewById(R.id.rl_btn);
            mtvCode = itemView.findViewById(R.id.tv_code);
            mtvName = itemView.findViewById(R.id.tv_name);
            mtvDes = itemView.findViewById(R.id.tv_des);
            mrlDetail = itemView.findViewById(R.id.rl_detail);
            mivBtn = itemView.findViewById(R.id.iv_btn);
            vContent = itemView.findViewById(R.id.rl_content);
            vRg = itemView.findViewById(R.id.v_rg);

            // -1 is MATCH_PARENT. Each label is 24dp high, with an 8dp top margin and a 12dp right
            // margin.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, Utils.dip2px(24));
            layoutParams.setMargins(0, Utils.dip2px(8), Utils.dip2px(12), 0);

            // The same drawable and colour are passed for both states, so a selected label looks
            // the same as an unselected one.
            vRg.setBackgroundAndTextColor(R.drawable.shape_light_white_r12, R.drawable.shape_light_white_r12,
                    R.color.text_address_color_deep_gray, R.color.text_address_color_deep_gray);
            vRg.setLine_num(4);

            vRg.setTvStyle(R.style.box_pack_text, layoutParams);

        }


    }
}
