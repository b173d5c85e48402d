/*
 * Binds a worker's own work records into a RecyclerView, reusing the admin row layout with the
 * worker column hidden. For each row, onBindViewHolder sets the top margin, the step name and
 * times, and then one of two outputs: a single box-count/specs text, or separate active and check
 * counts, chosen by isCheckOrActive. workStatus decides the status text and whether the operation
 * button shows and how it is styled. Every tap is forwarded with that row's bean to the
 * OnClickListener given at construction. The adapter itself never changes the data; that is left
 * to the listener.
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
import sjz.cn.bill.dman.producer.model.WorkListBean;

/**
 * 产线工人自己的工作记录：工序、时间、产量、状态和按钮（开工中：收工，数量有误：修改产量）。
 * 与管理员列表同一行布局，不显示工人。
 */
public class ProducerWorkListAdapter extends RecyclerView.Adapter<ProducerWorkListAdapter.ViewHolder> {

    /**
     * isActive 为 true 表示点了激活数量，false 表示点了成品检验数量
     */
    public interface OnClickListener {
        void onItemClicked(WorkListBean bean, boolean isActive);

        /**
         * The button only appears for status 1 and 5, so the handler can tell which action was
         * meant from bean.workStatus.
         */
        void onBtnClicked(WorkListBean bean);
    }

    private List<WorkListBean> mListData;
    private Context mContext;
    /**
     * Used in the click handlers without a null check, so a listener must be supplied for taps to
     * work.
     */
    private OnClickListener mOnClickListener;

    /**
     * 第一行的上边距（dp），其余行 4dp
     */
    private int topMargin = 48;

    public ProducerWorkListAdapter(List<WorkListBean> listData, Context context, OnClickListener clickListener) {
        mListData = listData;
        mContext = context;
        mOnClickListener = clickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_producer_admin_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LinearLayout.LayoutParams llParam = (LinearLayout.LayoutParams) holder.mllContent.getLayoutParams();
        // The margin is set on every bind so that a holder recycled from row 0 does not keep the
        // large margin. For example, position 0 gets dip2px(48) and position 3 gets dip2px(4).
        llParam.topMargin = Utils.dip2px(position == 0 ? topMargin : 4);
        holder.mllContent.setLayoutParams(llParam);

        WorkListBean bean = mListData.get(position);
        holder.mtvProcessName.setText(bean.workStepInfo.workStepName);
        holder.mtvStartTime.setText(bean.startTime);
        holder.mtvEndTime.setText(bean.endTime);

        boolean checkOrActive = bean.isCheckOrActive(); //true显示：激活和成品检验  false 显示数量
        // Each branch sets the visibility of both the single output and the active/check group, so
        // a recycled holder never shows both.
        if (!checkOrActive) {
            // The string joins the two values with a slash, e.g. boxCount 12 and specsType 6 give
            // "12/6".
            holder.mtvOutput.setText(bean.boxCount + "/" + bean.specsType);
            holder.mtvOutput.setVisibility(View.VISIBLE);
            holder.mllOutSubActiveCheck.setVisibility(View.GONE);
        } else {
            holder.mtvOutSubActive.setText("激活：" + bean.activeCount);
            holder.mtvOutSubCheck.setText("成品检验：" + bean.checkCount);
            holder.mtvOutput.setVisibility(View.GONE);
            holder.mllOutSubActiveCheck.setVisibility(View.VISIBLE);
        }

        // 1开工中  2待确认  3强制收工  4已完成  5数量有误
        boolean isOpen = bean.workStatus == 1;
        // Stop time and output rows are hidden only while status is 1; every other status,
        // including unknown codes, shows them.
        holder.mllStopTime.setVisibility(isOpen ? View.GONE : View.VISIBLE);
        holder.mllOutput.setVisibility(isOpen ? View.GONE : View.VISIBLE);
        // Every case sets the button visibility, and each visible case also resets the button text
        // and style, since a holder can be rebound to a row of a different status.
        switch (bean.workStatus) {
            case 1:
                holder.mtvStatus.setText("开工中");
                holder.mBtnOperation.setText("收工");
                setBtnStyle(true, holder.mBtnOperation);
                holder.mBtnOperation.setVisibility(View.VISIBLE);
                break;
            case 2:
                holder.mtvStatus.setText("待确认");
                holder.mBtnOperation.setVisibility(View.GONE);
                break;
            case 3:
                holder.mtvStatus.setText("强制收工");
                holder.mBtnOperation.setVisibility(View.GONE);
                break;
            case 4:
                holder.mtvStatus.setText("已完成");
                holder.mBtnOperation.setVisibility(View.GONE);
                break;
            case 5:
                holder.mtvStatus.setText("数量有误");
                holder.mBtnOperation.setText("修改产量");
                setBtnStyle(false, holder.mBtnOperation);
                holder.mBtnOperation.setVisibility(View.VISIBLE);
                break;
            // Unknown status codes clear the status text and hide the button.
            default:
                holder.mtvStatus.setText("");
                holder.mBtnOperation.setVisibility(View.GONE);
                break;
        }

        // Listeners are replaced on every bind and capture this row's bean, so a recycled holder
        // always reports the bean it currently shows.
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
        holder.mBtnOperation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnClickListener.onBtnClicked(bean);
            }
        });
    }

    /**
     * 提交类按钮：红底白字；否则红框主题色字
     */
    private void setBtnStyle(boolean isCommitBtn, TextView btnView) {
        // Status 1's end-work button gets the filled style; status 5's edit-output button gets the
        // outlined style.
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
        return mListData == null ? 0 : mListData.size();
    }

    /**
     * Finds each row view once per holder. bind casts ll_content's layout params to
     * LinearLayout.LayoutParams, so ll_content must sit directly inside a LinearLayout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mtvProcessName, mtvStartTime, mtvEndTime, mtvOutput, mtvOutSubActive, mtvOutSubCheck, mBtnOperation, mtvStatus;
        LinearLayout mllStopTime, mllOutput, mllOutSubActiveCheck, mllContent;

        public ViewHolder(View itemView) {
            super(itemView);
            mtvProcessName = itemView.findViewById(R.id.tv_process);
            mtvStartTime = itemView.findViewById(R.id.tv_start_time);
            mtvEndTime = itemView.findViewById(R.id.tv_stop_time);
            mtvOutput = itemView.findViewById(R.id.tv_output);
            mtvOutSubActive = itemView.findViewById(R.id.tv_active_count);
            mtvOutSubCheck = itemView.findViewById(R.id.tv_check_count);
            mBtnOperation = itemView.findViewById(R.id.btn_operation);
            mtvStatus = itemView.findViewById(R.id.tv_status);
            mllStopTime = itemView.findViewById(R.id.ll_stop_time);
            mllOutput = itemView.findViewById(R.id.ll_output);
            mllOutSubActiveCheck = itemView.findViewById(R.id.ll_active_check);
            mllContent = itemView.findViewById(R.id.ll_content);
            // 工人只看自己的记录，不显示工人
            itemView.findViewById(R.id.tv_worker).setVisibility(View.GONE);
        }
    }
}
