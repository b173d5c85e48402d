/*
 * Shows the items of a box log as numbered table rows, with an index, a label type, a zip code and
 * a specs text taken from each PackItemBean. ButterKnife fills the ViewHolderLog fields when a
 * holder is created. onBindViewHolder then sets backgrounds and texts by position, and row 0 gets
 * different backgrounds from the other rows.
 */
package sjz.cn.bill.dman.personal_center.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.pack_manage.model.PackItemBean;

public class AdapterLogBoxDetail  extends RecyclerView.Adapter<AdapterLogBoxDetail.ViewHolderLog> {

    Context mContext;
    List<PackItemBean> mList;

    public AdapterLogBoxDetail(Context mContext, List<PackItemBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public ViewHolderLog onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_list_log_box_detail, parent, false);
        return new ViewHolderLog(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolderLog holder, final int position) {
        PackItemBean packItemBean = mList.get(position);

        // Rows after the first use the _rb and _lrb drawables, while row 0 switches to _trb and
        // _ltrb. mtvNo gets its own drawable either way, and the other three cells share res.
        int res = R.drawable.shape_white_gray_stroke_rb;
        if(position == 0){
            res = R.drawable.shape_white_gray_stroke_trb;
            holder.mtvNo.setBackgroundResource(R.drawable.shape_white_gray_stroke_ltrb);
        }else{
            holder.mtvNo.setBackgroundResource(R.drawable.shape_white_gray_stroke_lrb);
        }

        holder.mtvLabelType.setBackgroundResource(res);
        holder.mtvZipCode.setBackgroundResource(res);
        holder.mtvSpecs.setBackgroundResource(res);

        // Numbers are 1-based, so position 0 shows 1.
        holder.mtvNo.setText(String.valueOf(position + 1));
        holder.mtvLabelType.setText(PackItemBean.getLabelType(packItemBean.labelType));
        holder.mtvZipCode.setText(getLastZipCode(packItemBean));
        String specs = "";
        // A pack with at least one inner item shows the text from Utils.getPackStatistics.
        // Anything else, including a pack with an empty item list, falls back to specsType, and a
        // null result leaves the cell empty.
        if(packItemBean.isPack() && packItemBean.itemsInPack != null && packItemBean.itemsInPack.size() > 0){
            String packStatistics = Utils.getPackStatistics(packItemBean.itemsInPack);
            if(packStatistics != null) {
                specs = packStatistics;
            }
        }else{
            if(packItemBean.specsType != null){
                specs = packItemBean.specsType;
            }
        }
        holder.mtvSpecs.setText(specs);
    }

    /**
     * Prefers lastZipCode when it is non-empty, otherwise uses zipCode, and returns an empty
     * string when both are missing; for example, lastZipCode "" and zipCode "A1" gives "A1".
     */
    private String getLastZipCode(PackItemBean packItemBean) {
        String zipCode = "";
        if(TextUtils.isEmpty(packItemBean.lastZipCode)){
            if(packItemBean.zipCode != null){
                zipCode = packItemBean.zipCode;
            }
        }else{
            if(packItemBean.lastZipCode != null){
                zipCode = packItemBean.lastZipCode;
            }
        }
        return zipCode;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mList == null ? 0 : mList.size();
    }

    public class ViewHolderLog extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_no)
        TextView mtvNo;
        @BindView(R.id.tv_label_type)
        TextView mtvLabelType;
        @BindView(R.id.tv_zip_code)
        TextView mtvZipCode;
        @BindView(R.id.tv_box_specs)
        TextView mtvSpecs;

        public ViewHolderLog(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
