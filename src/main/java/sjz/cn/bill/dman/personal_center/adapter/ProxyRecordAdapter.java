/*
 * Shows operation records as cards with an action text, a shortened time and the record's labels.
 * The action text joins a verb chosen by the action code with packLastZipCode. The labels are
 * turned into label items and drawn by a RadioGroupLayout, which the ViewHolder styles once at
 * creation. The first card gets a larger top margin.
 */
package sjz.cn.bill.dman.personal_center.adapter;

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
import sjz.cn.bill.dman.pack_manage.model.OperationRecordBean;
import sjz.cn.bill.dman.pack_manage.model.PackItemBean;
import sjz.cn.bill.dman.ui.RadioGroupLayout;

public class ProxyRecordAdapter extends RecyclerView.Adapter<ProxyRecordAdapter.ViewHolder> {

    Context mContext;
    List<OperationRecordBean> mList;

    public ProxyRecordAdapter(Context mContext, List<OperationRecordBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_proxy_record, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Needs ll_content to sit in a LinearLayout. The margin is reset on each bind, 10dp for
        // row 0 and 4dp otherwise.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.mllContent.getLayoutParams();

        if(position == 0){
            layoutParams.topMargin = Utils.dip2px(10);
        }else{
            layoutParams.topMargin = Utils.dip2px(4);
        }

        holder.mllContent.setLayoutParams(layoutParams);

        OperationRecordBean record = mList.get(position);

        // A record without labels hides the group with GONE so it takes no space. Otherwise the
        // group's data is replaced before initView, since a recycled holder may still hold another
        // record's labels.
        if(record.items != null && record.items.size() > 0){
            holder.vRg.setVisibility(View.VISIBLE);
            holder.vRg.setData(getDataList(record.items));
            holder.vRg.initView();
        }else{
            holder.vRg.setVisibility(View.GONE);
        }
        holder.tvPackageId.setText(getAction(record.action, record.packLastZipCode));
        // Reformats the time from year-to-seconds to month-day hour:minute, dropping the year and
        // the seconds.
        holder.tvPackageTime.setText(Utils.transTime(record.updateTime, "yyyy-MM-dd HH:mm:ss", "MM-dd HH:mm"));
    }

    /**
     * Maps an action code to a verb: 200 and 210 give 打包, 201 and 216 give 解包, 211 and 206 give
     * 更新, and 212 gives 收取. Any other code returns an empty string, without the zip code.
     */
    public String getAction(int action,String packLastZipCode) {
        String result = "";
        switch (action) {
            case 200:
                result = "打包" + packLastZipCode;
                break;
            case 201:
                result = "解包" + packLastZipCode;
                break;
            case 211:
                result = "更新" + packLastZipCode;
                break;
            case 212:
                result = "收取" + packLastZipCode;
                break;
            case 216:
                result = "解包" + packLastZipCode;
                break;
            case 206:
                result = "更新" + packLastZipCode;
                break;
            case 210:
                result = "打包" + packLastZipCode;
                break;
        }
        return result;
    }

    /**
     * Converts each label with PackItemBean.getLabelTypeItem, keeping the input order. A null or
     * empty input gives a new empty list.
     */
    private List getDataList(List<LabelTypeBean> labels) {
        if(labels == null || labels.size() < 1){
            return new ArrayList<>();
        }
        List result = new ArrayList<>();
        for(LabelTypeBean label: labels) {
            result.add(PackItemBean.getLabelTypeItem(label));
        }
        return result;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        View mllContent;
        TextView tvPackageId;
        TextView tvPackageTime;
        RadioGroupLayout vRg;//箱标

        public ViewHolder(View itemView) {
            super(itemView);
            mllContent = itemView.findViewById(R.id.ll_content);
            tvPackageId = (TextView) itemView.findViewById(R.id.tv_packageid);
            tvPackageTime = (TextView) itemView.findViewById(R.id.tv_packagetime);
            vRg = (RadioGroupLayout) itemView.findViewById(R.id.v_rg);
            // These params go to the label group with the text style: full width, 24dp tall, 8dp
            // top margin and 12dp right margin.
            LinearLayout.LayoutParams rgp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.dip2px(24));
            int mar = Utils.dip2px(8);
            rgp.setMargins(0, mar, Utils.dip2px(12), 0);
            vRg.setBackgroundAndTextColor(R.drawable.shape_light_white_r12,R.drawable.shape_light_white_r12, R.color.text_address_color_deep_gray, R.color.text_address_color_deep_gray);
            vRg.setLine_num(4);
            vRg.setTvStyle(R.style.box_pack_text, rgp);
        }
    }

}
