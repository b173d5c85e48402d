/*
 * Shows the admin confirmation list: one AdminConfirmListBean per row with worker, process, start
 * and end time, output, status and an action button. onBindViewHolder first sets the row's top
 * margin, then the output area, then the status-dependent parts, then the click listeners, and
 * each step writes its views on every bind because holders are reused. Output is either a box
 * count with specs type, or active and check counts, depending on isCheckOrActive. Taps on the
 * counts and on the button go to a ProducerWorkListAdapter.OnClickListener, which the caller
 * handles.
 */
package sjz.cn.bill.dman.producer.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.producer.model.AdminConfirmListBean;

public class ProducerAdminListAdapter extends RecyclerView.Adapter<ProducerAdminListAdapter.ViewHolder> {

    private List<AdminConfirmListBean> mListData;
    private Context mContext;
    /**
     * Set only by the three-argument constructor; the two-argument constructor leaves it null.
     */
    private ProducerWorkListAdapter.OnClickListener mOnClickListener;

    /**
     * In dp and used only for the first row; Utils.dip2px converts it when binding.
     */
    private int topMargin = 48;

    public ProducerAdminListAdapter(List<AdminConfirmListBean> listData, Context context) {
        mListData = listData;
        mContext = context;
    }

    public ProducerAdminListAdapter(List<AdminConfirmListBean> listData, Context context, ProducerWorkListAdapter.OnClickListener clickListener) {
        mListData = listData;
        mContext = context;
        mOnClickListener = clickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_producer_admin_list, parent,false);
        return new ViewHolder(view);
    }

    /**
     * Takes effect on rows bound after the call, so a row already on screen keeps its old margin
     * until it is bound again.
     */
    public void setTopMargin(int topMargin) {
        this.topMargin = topMargin;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // The cast requires mllContent to sit inside a LinearLayout; both branches write the
        // margin because a recycled holder may keep the value from another position.
        LinearLayout.LayoutParams llParam = (LinearLayout.LayoutParams) holder.mllContent.getLayoutParams();
        // Row 0 gets the gap set by topMargin (48 dp by default) and every later row gets 4 dp.
        if (position == 0) {
            llParam.topMargin = Utils.dip2px(topMargin);
            holder.mllContent.setLayoutParams(llParam);
        } else {
            llParam.topMargin = Utils.dip2px(4);
            holder.mllContent.setLayoutParams(llParam);
        }

        AdminConfirmListBean bean = mListData.get(position);
        // Shown as name/phone, for example "Li/13800000000".
        holder.mtvProducer.setText(bean.userInfo.userName + "/" + bean.userInfo.phoneNumber);
        holder.mtvProcessName.setText(bean.workStepInfo.workStepName);
        holder.mtvStartTime.setText(bean.startTime);

        holder.mtvEndTime.setText(bean.endTime);

        boolean  checkOrActive = bean.isCheckOrActive(); //true显示：激活和成品检验  false 显示数量

        // Count mode: boxCount 12 with specsType "A" gives "12/A", and the active/check row is
        // hidden.
        if (!checkOrActive) {
            String outputStr = "";
            outputStr = bean.boxCount + "/" + bean.specsType;
            holder.mtvOutput.setText(outputStr);
            holder.mtvOutput.setVisibility(View.VISIBLE);
            holder.mllOutSubActiveCheck.setVisibility(View.GONE);
        } else {
            holder.mtvOutput.setVisibility(View.GONE);
            holder.mllOutSubActiveCheck.setVisibility(View.VISIBLE);
            holder.mtvOutSubActive.setText("激活：" + bean.activeCount);
            holder.mtvOutSubCheck.setText("成品检验：" + bean.checkCount);
        }

        // 1开工中  2待确认  3强制收工  4已完成  5数量有误
        switch (bean.workStatus) {
            // For any status outside 1 to 5, the button, stop time, output and status text keep
            // whatever the last bind of this holder left there.
            default:
                break;
            // Working: an outlined button for force stopping, and no stop time or output because
            // the job has not ended.
            case 1:
                holder.mBtnOperation.setVisibility(View.VISIBLE);

                holder.mBtnOperation.setText("强制收工");
                setBtnStyle(false, holder.mBtnOperation);
                holder.mllStopTime.setVisibility(View.GONE);
                holder.mllOutput.setVisibility(View.GONE);
                holder.mtvStatus.setText("开工中");
                break;
            // Awaiting confirmation: a filled button (setBtnStyle true) and the stop time and
            // output are shown.
            case 2:
                holder.mBtnOperation.setVisibility(View.VISIBLE);
                holder.mBtnOperation.setText("确认");
                setBtnStyle(true, holder.mBtnOperation);
                holder.mllStopTime.setVisibility(View.VISIBLE);
                holder.mllOutput.setVisibility(View.VISIBLE);
                
                holder.mtvStatus.setText("待确认");
                break;
            // These texts match what the active/check branch above already set, so the shown
            // values do not change.
            case 3:
                String activeDataStr = "激活：" + bean.activeCount;
                String checkDataStr = "成品检验：" + bean.checkCount;
                if (checkOrActive) {
                    holder.mtvOutSubActive.setText(activeDataStr);
                    holder.mtvOutSubCheck.setText(checkDataStr);
                }
                holder.mtvStatus.setText("强制收工");

                holder.mllStopTime.setVisibility(View.VISIBLE);
                holder.mllOutput.setVisibility(View.VISIBLE);

                holder.mBtnOperation.setVisibility(View.GONE);
                break;
            case 4:
                String activeDataStr2 = "激活：" + bean.activeCount;
                String checkDataStr2 = "成品检验：" + bean.checkCount;
                if (checkOrActive) {
                    holder.mtvOutSubActive.setText(activeDataStr2);
                    holder.mtvOutSubCheck.setText(checkDataStr2);
                }
                holder.mtvStatus.setText("已完成");
                holder.mllStopTime.setVisibility(View.VISIBLE);
                holder.mllOutput.setVisibility(View.VISIBLE);
                holder.mBtnOperation.setVisibility(View.GONE);
                break;
            // Wrong count: no action button, but stop time and output stay visible for checking.
            case 5:
                holder.mBtnOperation.setVisibility(View.GONE);
                holder.mllStopTime.setVisibility(View.VISIBLE);
                holder.mllOutput.setVisibility(View.VISIBLE);
                holder.mtvStatus.setText("数量有误");
                break;
        }

        // Listeners are set on every bind and capture this bean; the flag passed on tap is true
        // for the active count and false for the check count.
        holder.mtvOutSubActive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnClickListener.onItemClicked(bean, true);
            }
        });
        holder.mtvOutSubCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnClickListener.onItemClicked(bean, false);
            }
        });
        // The button is hidden for statuses 3 to 5, so in practice it only reports taps for
        // statuses 1 and 2, where it is visible.
        holder.mBtnOperation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnClickListener.onBtnClicked(bean);
            }
        });
        
    }

    /**
     * isCommitBtn true gives a solid red shape with white text, as for the confirm button; false
     * gives a red outline with the app's main color as text, as for force stop.
     */
    private void setBtnStyle(boolean isCommitBtn, TextView btnView) {
        if (isCommitBtn) {
            btnView.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_solid_red_radius_15));
            btnView.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        } else {
            btnView.setBackgroundDrawable(ContextCompat.getDrawable(mContext, R.drawable.shape_stroke_red_radius_15));
            btnView.setTextColor(ContextCompat.getColor(mContext, R.color.app_main_color));
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        if (mListData != null) {
            return mListData.size();
        }
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView mtvProducer, mtvProcessName, mtvStartTime, mtvEndTime, mtvWorkTime, mtvOutput, mtvOutSubActive, mtvOutSubCheck, mBtnOperation,mtvStatus;
        LinearLayout mllStartTime, mllStopTime, mllOutput, mllWorkTime, mllOutSubActiveCheck, mllContent;
        View mvContent;

        /**
         * Every view is looked up once here, so binding reads only fields; mvContent keeps the
         * whole row.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            mvContent = itemView;

            mtvProcessName = itemView.findViewById(R.id.tv_process);
            mtvStartTime = itemView.findViewById(R.id.tv_start_time);
            mtvEndTime = itemView.findViewById(R.id.tv_stop_time);
            mtvWorkTime = itemView.findViewById(R.id.tv_work_time);
            mtvOutput = itemView.findViewById(R.id.tv_output);
            mtvOutSubActive = itemView.findViewById(R.id.tv_active_count);
            mtvOutSubCheck = itemView.findViewById(R.id.tv_check_count);
            mBtnOperation = itemView.findViewById(R.id.btn_operation);
            mtvStatus = itemView.findViewById(R.id.tv_status);
            mtvProducer = itemView.findViewById(R.id.tv_worker);

            mllStartTime = itemView.findViewById(R.id.ll_start_time);
            mllStopTime = itemView.findViewById(R.id.ll_stop_time);
            mllWorkTime = itemView.findViewById(R.id.ll_work_time);
            mllOutput = itemView.findViewById(R.id.ll_output);
            mllOutSubActiveCheck = itemView.findViewById(R.id.ll_active_check);
            mllContent = itemView.findViewById(R.id.ll_content);
        }
        
    } 

}
