/*
 * Shows BoxProductionBean entries as RecyclerView rows with the code, a type description, the
 * creation time and a row of tags. For each row, getDataList turns the bean's labelType into a
 * list of tag strings. For labelType 0 it also adds one tag per itemsInPack entry. The
 * RadioGroupLayout shows these tags after setData and initView. Each ViewHolder sets that layout's
 * drawables, colors, tag size and line setting once, when its item is inflated. A listener passed
 * to setListener receives the tapped row's position.
 */
package sjz.cn.bill.dman.box_manage.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.pack_manage.model.LabelTypeBean;
import sjz.cn.bill.dman.pack_manage.model.PackItemBean;
import sjz.cn.bill.dman.ui.RadioGroupLayout;
import sjz.cn.bill.dman.zero_deliveryman.model.BoxProductionBean;

public class BoxRecordAdapter extends RecyclerView.Adapter<BoxRecordAdapter.ViewHolder> {

    Context mContext;
    List<BoxProductionBean> mList;
    OnClickItem listener;
    /**
     * Defaults to true, can be changed through setRecord, and is read on every bind.
     */
    boolean isRecord = true;
    public BoxRecordAdapter(Context c, List<BoxProductionBean> list) {
        mContext = c;
        mList = list;
    }

    public void setRecord(boolean record) {
        isRecord = record;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_boxrecord_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        BoxProductionBean data = mList.get(position);
        if (isRecord) {
            holder.mivSelect.setVisibility(View.GONE);
        } else {
            holder.mivSelect.setVisibility(View.GONE);
        }
        Utils.setItemShadowTopMargin(holder.mrlContent, position);
        // The tag row is made visible and filled from this row's bean on every bind, and initView
        // runs after setData. This stops a recycled holder from showing the previous row's tags.
        holder.vRg.setVisibility(View.VISIBLE);
        holder.vRg.setData(getDataList(data));
        holder.vRg.initView();

        // Formatting with %s turns a null lastZipCode into the text "null" instead of passing null
        // to setText.
        String code = String.format("%s", data.lastZipCode);
        holder.mtvCode.setText(code);
        holder.mtvName.setText(data.getTypeDescribe());
        holder.mtvTime.setText(data.creationTime);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(position);
            }
        });

    }

    public void setListener(OnClickItem listener) {
        this.listener = listener;
    }

    /**
     * Returns a raw List whose first element is a fixed label for the labelType. Depending on the
     * type, specsType or per-item labels follow. A labelType that no case matches gives an empty
     * list, so no tags are shown. For example, labelType 1 always gives two entries, and labelType
     * 12 gives one.
     */
    private List getDataList(BoxProductionBean data) {
        List<LabelTypeBean> labelTypeBean = data.itemsInPack;
        List list = new ArrayList();
        switch (data.labelType) {
            case 1:
                list.add("快盆");
                list.add(data.specsType);
                break;
            case 5:
                list.add("物联码");
                // Only labelType 5 checks specsType. A null or empty value is left out here, while
                // types 1 and 2 add specsType as it is.
                if (!TextUtils.isEmpty(data.specsType))
                    list.add(data.specsType);
                break;
            case 12:
                list.add("监控模块");
                break;
            case 4:
                list.add("签收锁");
                break;
            case 2:
                list.add("海关锁");
                list.add(data.specsType);
                break;
            case 100:
                list.add("快令");
                break;
            case 101:
                list.add("快递气囊");
                break;
            case 0:
                list.add("包");
                // Each itemsInPack entry adds one tag from PackItemBean.getLabelTypeItem, in list
                // order. Three items give four tags, and a null or empty list leaves only the
                // first label.
                if (labelTypeBean != null && labelTypeBean.size() > 0) {
                    for (LabelTypeBean ltBean : labelTypeBean) {
                        list.add(PackItemBean.getLabelTypeItem(ltBean));
                    }
                }
                break;
        }

        return list;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public interface OnClickItem {
        void onClick(int i);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView mtvCode;
        TextView mtvName;
        TextView mtvTime;
        RadioGroupLayout vRg;
        ImageView mivSelect;
        View mrlContent;

        public ViewHolder(View itemView) {
            super(itemView);
            mrlContent = itemView.findViewById(R.id.rl_content);
            mtvCode = itemView.findViewById(R.id.tv_code);
            mtvName = itemView.findViewById(R.id.tv_name);
            mtvTime = itemView.findViewById(R.id.tv_time);
            vRg = itemView.findViewById(R.id.v_rg);
            // Each tag gets match-parent width, 24dp height, an 8dp top margin and a 12dp right
            // margin. These params and the drawables and colors are applied once per holder, so
            // they hold for every row that holder binds later.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    Utils.dip2px(24F));
            lp.setMargins(0, Utils.dip2px(8F), Utils.dip2px(12F), 0);
            vRg.setBackgroundAndTextColor(R.drawable.shape_light_white_r12, R.drawable.shape_light_white_r12,
                    R.color.text_address_color_deep_gray, R.color.text_address_color_deep_gray);
            vRg.setLine_num(4);
            vRg.setTvStyle(R.style.box_pack_text, lp);

            mivSelect = itemView.findViewById(R.id.iv_select);
        }
    }
}
