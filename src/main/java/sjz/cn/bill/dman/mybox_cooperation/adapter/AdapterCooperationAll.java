/*
 * Renders CooperationBill records as RecyclerView rows, one inflated item layout per record.
 * onBindViewHolder fills the number, apply time, box summary and status text, then
 * setShowTypeByStatus shows or hides the start-time and invalid-time rows by status code. Status
 * codes 6 and 7 each get their own text and layout, while any other code, including unknown ones,
 * falls to the default state. The adapter keeps the caller's list reference, so the caller must
 * call a notify method after changing that list.
 */
package sjz.cn.bill.dman.mybox_cooperation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.mybox_cooperation.fragment.BaseFragmentCooperate;
import sjz.cn.bill.dman.mybox_cooperation.model.CooperationBill;

public class AdapterCooperationAll extends RecyclerView.Adapter<AdapterCooperationAll.ViewHolder> {

    BaseFragmentCooperate mFragment;
    Context mContext;
    /**
     * Must not be null, because getItemCount calls size() on it; it is the caller's list, not a
     * copy.
     */
    List<CooperationBill> mListData;

    public AdapterCooperationAll(BaseFragmentCooperate fragment, Context context, List listData){
        mFragment = fragment;
        mContext = context;
        mListData = listData;
    }

    @Override
    public int getItemCount() {
        return mListData.size();
    }

    @NonNull
    @Override
    public AdapterCooperationAll.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so layout params come from the
        // RecyclerView and the RecyclerView adds the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_specail_cooperation_report, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterCooperationAll.ViewHolder holder, int position) {

        CooperationBill cooperationBill = mListData.get(position);
        holder.tvContractNumber.setText(cooperationBill.batchNumber);
        holder.tvCooperationApplyTime.setText(Utils.getHourTime(cooperationBill.creationTime));
        holder.tvCooperationBoxInfo.setText(getContractBoxInfo(cooperationBill));
        holder.tvCooperationStatus.setText(getContractStatusDes(cooperationBill.currentStatus));
        // Runs after the status text is set; the two time texts below are filled even when their
        // rows end up hidden.
        setShowTypeByStatus(holder, cooperationBill.currentStatus);
        holder.mtvCooperationStartTime.setText(Utils.getHourTime(cooperationBill.startTime));
        holder.mtvCooperationInvalidTime.setText(Utils.getHourTime(cooperationBill.endTime));
        // Hides the separator only under the last row; with 3 records, positions 0 and 1 show it
        // and position 2 hides it. The else branch matters because a recycled holder keeps its old
        // visibility.
        if(position==mListData.size()-1){
            holder.vwDivider.setVisibility(View.GONE);
        } else {
            holder.vwDivider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 构造合同内的格珠信息
     */
    private String getContractBoxInfo(CooperationBill cooperationBill){
        String boxInfos = "";
        // Only the first box entry is shown; a missing or empty boxList, a null entry or an
        // empty specsType leaves the text empty.
        if(cooperationBill.boxList==null||cooperationBill.boxList.isEmpty()){
            return boxInfos;
        }
        // The result joins the getUseBoxInfo text, then "(¥" plus the changeF2Y result for the
        // price plus ")", then "*" plus the count, so a count of 3 ends the string with "*3".
        CooperationBill.BoxTypeInfo boxTypeInfo = cooperationBill.boxList.get(0);
        if(boxTypeInfo!=null&&!TextUtils.isEmpty(boxTypeInfo.specsType)){
            String type = Utils.getUseBoxInfo(boxTypeInfo.specsType);
            String price = "(¥" + Utils.changeF2Y(boxTypeInfo.price) + ")";
            String count = "*" + boxTypeInfo.count;
            boxInfos =  type + price + count;
        }
        return boxInfos;
    }

    /**
     * 根据status状态设置合同状态的信息
     */
    private String getContractStatusDes(int status){

        // Status 6 and 7 each return their own text, while 0, 5 or any other value returns the
        // default text, matching the branches in setShowTypeByStatus.
        switch (status){
            case 6://收益中
                return "收益中";
            case 7://已回收
                return "已回收";
            default:
                return "待运营";
        }
    }

    /**
     * 根据状态控制页面展示的数据
     */
    private void setShowTypeByStatus(ViewHolder holder, int status){
        // Each branch sets both rows' visibility explicitly so a recycled holder never keeps a
        // previous row's state; the label text is only set where the start-time row is visible. The
        // time texts are set by onBindViewHolder.
        switch (status){
            case 6://收益中
                holder.mllCooperationStartTime.setVisibility(View.VISIBLE);
                holder.mllCooperationInvalidTime.setVisibility(View.GONE);
                holder.mtvCooperationStartTimeLabel.setText(mContext.getString(R.string.special_cooperation_start_earning_time));
                break;
            // Unlike status 6, status 7 also shows the invalid-time row and captions the start
            // time with a different string resource.
            case 7://已回收
                holder.mllCooperationStartTime.setVisibility(View.VISIBLE);
                holder.mllCooperationInvalidTime.setVisibility(View.VISIBLE);
                holder.mtvCooperationStartTimeLabel.setText(mContext.getString(R.string.special_cooperation_start_working_time));
                break;
            default:     //待运营
                holder.mllCooperationStartTime.setVisibility(View.GONE);
                holder.mllCooperationInvalidTime.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Looks up every child view once per inflated row so that binding does no repeated searches;
     * the status text comes from the tv_cert_status id.
     */
    class ViewHolder extends RecyclerView.ViewHolder{

        TextView tvContractNumber, tvCooperationApplyTime, tvCooperationBoxInfo,
                mtvCooperationInvalidTime, mtvCooperationStartTime, mtvCooperationStartTimeLabel;
        TextView tvCooperationStatus;
        View vwDivider;
        View mllCooperationStartTime, mllCooperationInvalidTime;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvContractNumber = itemView.findViewById(R.id.tv_contract_number);
            tvCooperationApplyTime = itemView.findViewById(R.id.tv_cooperation_apply_time);
            tvCooperationBoxInfo = itemView.findViewById(R.id.tv_cooperation_box_info);
            tvCooperationStatus = itemView.findViewById(R.id.tv_cert_status);
            vwDivider = itemView.findViewById(R.id.vw_divider);
            mllCooperationStartTime = itemView.findViewById(R.id.ll_cooperation_start_time);
            mllCooperationInvalidTime = itemView.findViewById(R.id.ll_cooperation_invalid_time);
            mtvCooperationStartTimeLabel = itemView.findViewById(R.id.tv_cooperation_start_time_label);
            mtvCooperationStartTime = itemView.findViewById(R.id.tv_cooperation_start_time);
            mtvCooperationInvalidTime = itemView.findViewById(R.id.tv_cooperation_invalid_time);
        }
    }
}
