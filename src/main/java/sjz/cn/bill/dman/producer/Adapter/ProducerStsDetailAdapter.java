/*
 * Shows the production statistics detail, one AdminConfirmListBean per row with worker, start and
 * end time and output. It follows the row layout of ProducerAdminListAdapter but has no status or
 * action button. The admin flag passed to the constructor decides in each ViewHolder whether the
 * worker line is visible. Output is shown as a box count with specs type, or as active and check
 * counts whose taps go to the listener with true or false.
 */
package sjz.cn.bill.dman.producer.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.producer.model.AdminConfirmListBean;

public class ProducerStsDetailAdapter extends RecyclerView.Adapter<ProducerStsDetailAdapter.ViewHolder> {

    private List<AdminConfirmListBean> mListData;
    private Context mContext;
    private ProducerWorkListAdapter.OnClickListener mOnClickListener;

    /**
     * Default gap above the first row in dp; ProducerAdminListAdapter uses 48.
     */
    private int topMargin = 5;

    /**
     * Read in the ViewHolder constructor, so it is fixed for each holder when the holder is
     * created.
     */
    private boolean mIsAdmin;
    public ProducerStsDetailAdapter(List<AdminConfirmListBean> listData, Context context, boolean isAdmin, ProducerWorkListAdapter.OnClickListener clickListener) {
        mListData = listData;
        mContext = context;

        mIsAdmin = isAdmin;
        mOnClickListener = clickListener;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_producer_sts_list, parent,false);
        return new ViewHolder(view);
    }

    public void setTopMargin(int topMargin) {
        this.topMargin = topMargin;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // The margin is written on every bind because holders are reused; row 0 uses topMargin and
        // every other row uses 4 dp.
        LinearLayout.LayoutParams llParam = (LinearLayout.LayoutParams) holder.mllContent.getLayoutParams();
        if (position == 0) {
            llParam.topMargin = Utils.dip2px(topMargin);
            holder.mllContent.setLayoutParams(llParam);
        } else {
            llParam.topMargin = Utils.dip2px(4);
            holder.mllContent.setLayoutParams(llParam);
        }

        AdminConfirmListBean bean = mListData.get(position);
        // Shown as name/phone; the worker line itself may be hidden by mIsAdmin.
        holder.mtvProducer.setText(bean.userInfo.userName + "/" + bean.userInfo.phoneNumber);
        holder.mtvStartTime.setText(bean.startTime);

        holder.mtvEndTime.setText(bean.endTime);

        boolean  checkOrActive = bean.isCheckOrActive(); //true显示：激活和成品检验  false 显示数量

        // Count mode: boxCount 12 and specsType "A" give "12/A".
        if (!checkOrActive) {
            String outputStr = "";
            outputStr = bean.boxCount + "/" + bean.specsType;
            holder.mtvOutput.setText(outputStr);
            holder.mtvOutput.setVisibility(View.VISIBLE);
            holder.mllOutSubActiveCheck.setVisibility(View.GONE);
        } else {
            String activeDataStr = "激活：" + bean.activeCount;
            String checkDataStr = "成品检验：" + bean.checkCount;
            // This inner check always holds here, since it sits in the branch where checkOrActive
            // is true.
            if (checkOrActive) {
                holder.mtvOutSubActive.setText(activeDataStr);
                holder.mtvOutSubCheck.setText(checkDataStr);
            }
            holder.mtvOutput.setVisibility(View.GONE);
            holder.mllOutSubActiveCheck.setVisibility(View.VISIBLE);
        }
        // Set on every bind whatever the mode, capturing this row's bean; active taps pass true
        // and check taps pass false.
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

        TextView mtvProducer, mtvStartTime, mtvEndTime,  mtvWorkTime, mtvOutput, mtvOutSubActive, mtvOutSubCheck;
        LinearLayout  mllWorker, mllStartTime, mllStopTime, mllOutput, mllWorkTime, mllOutSubActiveCheck, mllContent;
        View mvContent;

        public ViewHolder(View itemView) {
            super(itemView);
            mvContent = itemView;

            mtvStartTime = itemView.findViewById(R.id.tv_start_time);
            mtvEndTime = itemView.findViewById(R.id.tv_stop_time);
            mtvWorkTime = itemView.findViewById(R.id.tv_work_time);
            mtvOutput = itemView.findViewById(R.id.tv_output);
            mtvOutSubActive = itemView.findViewById(R.id.tv_active_count);
            mtvOutSubCheck = itemView.findViewById(R.id.tv_check_count);
            mtvProducer = itemView.findViewById(R.id.tv_worker);

            mllWorker = itemView.findViewById(R.id.ll_worker);

            mllStartTime = itemView.findViewById(R.id.ll_start_time);
            mllStopTime = itemView.findViewById(R.id.ll_stop_time);
            mllWorkTime = itemView.findViewById(R.id.ll_work_time);
            mllOutput = itemView.findViewById(R.id.ll_output);
            mllOutSubActiveCheck = itemView.findViewById(R.id.ll_active_check);
            mllContent = itemView.findViewById(R.id.ll_content);
            // ViewHolder is an inner class, so it reads the adapter's mIsAdmin; only admins see
            // the worker line.
            mllWorker.setVisibility(mIsAdmin ? View.VISIBLE : View.GONE); //管理员可以看工人
        }
        
    } 

}
