/*
 * Lists packs from PackItemBean entries, each row showing the pack's code, its update date
 * formatted with the pattern "yyyy-MM-dd", and, for labelType 0, a tag for each item it contains.
 * The first row gets a larger top margin than the rest. A row tap calls OnClickItem.OnCallBack
 * with the row position. The listener is called without a null check, so setListener must run
 * before rows can be tapped.
 */
package sjz.cn.bill.dman.pack_manage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class PackManageAdapter extends RecyclerView.Adapter<PackManageAdapter.ViewHolder> {

    OnClickItem listener;
    Context mContext;
    List<PackItemBean> mList;

    public PackManageAdapter(Context mContext, List<PackItemBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(
                LayoutInflater.from(mContext).inflate(
                        R.layout.item_pack_manage_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        //设置item外层上边距
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.mllContent.getLayoutParams();
        // The cast above requires ll_content to sit in a LinearLayout. The first row gets a 10dp
        // top margin and every other row 4dp; both branches assign it, because a recycled holder
        // that was once at position 0 would otherwise keep 10dp.
        if (position == 0) {
            params.topMargin = Utils.dip2px(10);
        } else {
            params.topMargin = Utils.dip2px(4);
        }
        holder.mllContent.setLayoutParams(params);

        final PackItemBean bean = mList.get(position);

        // Only packs show item tags; other rows use GONE so a recycled holder drops earlier tags
        // and their space.
        if (bean.labelType == 0) {

            holder.vRg.setVisibility(View.VISIBLE);
            holder.vRg.setData(getDataList(bean.itemsInPack));
            holder.vRg.initView();
        } else {
            holder.vRg.setVisibility(View.GONE);
        }


        // The row shows packLastZipCode rather than lastZipCode, matching how
        // OperationRecordAdapter displays pack records.
        holder.tvPackageId.setText(bean.packLastZipCode);
        holder.tvPackageTime.setText(
                Utils.transDate2PointFormat(bean.updateTime, "yyyy-MM-dd"));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the bind-time position, so the handler reads mList at that index.
                listener.OnCallBack(position);
            }
        });
    }

    /**
     * Produces one tag string per item through PackItemBean.getLabelTypeItem, in order; null or
     * empty input gives an empty list.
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

    public interface OnClickItem {
        void OnCallBack(int position);

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View view) {
            super(view);
            mllContent = view.findViewById(R.id.ll_content);
            tvPackageId = view.findViewById(R.id.tv_packageid);
            tvPackageTime = view.findViewById(R.id.tv_packagetime);
            vRg = view.findViewById(R.id.v_rg);

            //设置标签栏
            int height = Utils.dip2px(24);
            // Tags are full width and 24dp tall, with an 8dp top and a 12dp right margin; they are
            // configured once here, since binding only replaces the data.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, height);
            params.setMargins(0, Utils.dip2px(8), Utils.dip2px(12), 0);
            vRg.setBackgroundAndTextColor(R.drawable.shape_light_white_r12, R.drawable.shape_light_white_r12,
                    R.color.text_address_color_deep_gray, R.color.text_address_color_deep_gray);
            vRg.setLine_num(4);
            vRg.setTvStyle(R.style.box_pack_text, params);
        }

        TextView tvPackageId, tvPackageTime;
        View mllContent;
        RadioGroupLayout vRg;
    }
}
