/*
 * Binds a list of PackItemBean entries to RecyclerView rows, each showing a code, a label type
 * name and a description, with a delete button and sometimes a detail marker. Text color follows
 * bean.checked. Pack rows (labelType 0) also show their contained items as tags in a
 * RadioGroupLayout, whose style each holder sets once when it is created. Clicks go to an
 * OnClickItem set through setListener: a row tap reaches OnCallBack only for packs or type-5 items
 * with a specsType, while the button always reaches OnDel. The adapter reads the caller's list
 * directly, so changes to it show only after the caller notifies the adapter.
 */
package sjz.cn.bill.dman.pack_manage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.pack_manage.model.LabelTypeBean;
import sjz.cn.bill.dman.pack_manage.model.PackItemBean;
import sjz.cn.bill.dman.ui.RadioGroupLayout;

public class CollectOperationAdapter extends RecyclerView.Adapter<CollectOperationAdapter.ViewHolder> {

    /**
     * Stays null until setListener is called; both click handlers return early while it is null.
     */
    OnClickItem listener;
    Context mContext;
    List<PackItemBean> mList;

    public CollectOperationAdapter(Context mContext, List<PackItemBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(
                LayoutInflater.from(mContext).inflate(
                        R.layout.item_pack_operation_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Both click handlers capture this bind-time position and report it back, so the handler
        // indexes mList with it.
        final PackItemBean bean = mList.get(position);

        // Holders are recycled, so every visual state, including this visibility, is set again on
        // each bind.
        holder.mrlBtn.setVisibility(View.VISIBLE);
        //设置选中文字颜色
        if (bean.checked == 1) {
            // Only checked == 1 gets the main color; any other value, including 0, falls to black.
            holder.mtvCode.setTextColor(ContextCompat.getColor(mContext, R.color.app_main_color));
            holder.mtvName.setTextColor(ContextCompat.getColor(mContext, R.color.app_main_color));
            holder.mtvDes.setTextColor(ContextCompat.getColor(mContext, R.color.app_main_color));
        } else {
            holder.mtvCode.setTextColor(ContextCompat.getColor(mContext, R.color.bg_color_black));
            holder.mtvName.setTextColor(ContextCompat.getColor(mContext, R.color.bg_color_black));
            holder.mtvDes.setTextColor(ContextCompat.getColor(mContext, R.color.bg_color_black));
        }
        holder.mivBtn.setImageResource(R.drawable.inspector_btn_delete_box);


        // Non-pack rows hide the tag row with GONE, so a recycled holder does not keep tags from
        // an earlier pack and takes no space for them; setData must come before initView so the
        // view is built from the new strings.
        if (bean.labelType == 0) {

            holder.vRg.setVisibility(View.VISIBLE);
            holder.vRg.setData(getDataList(bean.itemsInPack));
            holder.vRg.initView();
        } else {
            holder.vRg.setVisibility(View.GONE);
        }

        holder.mtvCode.setText(bean.lastZipCode);
        holder.mtvName.setText(bean.getLabelType());
        holder.mtvDes.setText(bean.getDes());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) return;
                // only packs and type 5 items with a specs type have details
                if (bean.isPack() || (bean.labelType == 5 && !TextUtils.isEmpty(bean.specsType))) {
                    listener.OnCallBack(position);
                }

            }
        });
        if (bean.isPack() || (bean.labelType == 5 && !TextUtils.isEmpty(bean.specsType))) {
            holder.mrlDetail.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the marker's space, so row layouts stay aligned.
            holder.mrlDetail.setVisibility(View.INVISIBLE);
        }
        holder.mrlBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) return;
                listener.OnDel(position);
            }
        });
    }

    /**
     * Maps each item through PackItemBean.getLabelTypeItem into one tag string, in order, so three
     * items give three tags; null or empty input gives an empty list, which clears the tag row.
     */
    private List getDataList(List<LabelTypeBean> items) {
        if (items == null || items.size() < 1) {
            return new ArrayList();
        }
        List list = new ArrayList();
        for (LabelTypeBean labelTypeBean : items) {
            String bean = PackItemBean.getLabelTypeItem(labelTypeBean);
            list.add(bean);
        }
        return list;
    }

    public void setListener(OnClickItem listener) {
        this.listener = listener;
    }

    /**
     * OnCallBack receives a row tap and OnDel receives a delete-button tap, each with the bound
     * position.
     */
    public interface OnClickItem {
        void OnCallBack(int position);

        void OnDel(int position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        View mrlBtn, mrlDetail;

        public ViewHolder(final View view) {
            super(view);


            mrlBtn = view.findViewById(R.id.rl_btn);
            mtvCode = view.findViewById(R.id.tv_code);
            mtvName = view.findViewById(R.id.tv_name);
            mtvDes = view.findViewById(R.id.tv_des);
            mrlDetail = view.findViewById(R.id.rl_detail);
            mivBtn = view.findViewById(R.id.iv_btn);
            vContent = view.findViewById(R.id.rl_content);
            vRg = view.findViewById(R.id.v_rg);
            //设置标签栏
            int height = Utils.dip2px(24);
            // Every tag is full width and 24dp tall, with an 8dp top and a 12dp right margin;
            // these settings are applied once per inflated view, not on each bind.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, height);
            params.setMargins(0, Utils.dip2px(8), Utils.dip2px(12), 0);
            vRg.setBackgroundAndTextColor(R.drawable.shape_light_white_r12, R.drawable.shape_light_white_r12,
                    R.color.text_address_color_deep_gray, R.color.text_address_color_deep_gray);
            vRg.setLine_num(4);
            vRg.setTvStyle(R.style.box_pack_text, params);
        }

        TextView mtvCode, mtvName, mtvDes;
        ImageView mivBtn;
        View vContent;
        RadioGroupLayout vRg;
    }
}
