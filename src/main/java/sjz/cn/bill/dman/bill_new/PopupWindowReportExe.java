/*
 * Shows a popup listing exception reasons in a RecyclerView, where tapping a row toggles its
 * reason's selection between a red and a gray check mark. Selection state lives in the
 * ExceptionReason objects of the list passed to the constructor. That list is kept by reference,
 * so the caller's list reflects each toggle. Cancel dismisses the popup, and getSelectIds collects
 * the ids of the selected reasons.
 */
package sjz.cn.bill.dman.bill_new;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.bill_new.model.ExceptionReason;
import sjz.cn.bill.dman.customs_lock.BasePopupWindow;

/**
 * 异常框
 */

public class PopupWindowReportExe extends BasePopupWindow {

    RecyclerView mRcView;

    View rlCancel;
    View rlOk;
    MyAdater myAdater;
    List<ExceptionReason> mListData;

    /**
     * The raw List must hold ExceptionReason elements; any other element fails with
     * ClassCastException when its row is bound.
     */
    public PopupWindowReportExe(Context context,List listData) {
        super(context);
        this.mListData = listData;
    }

    @Override
    protected void initListener() {

        rlCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        rlOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    /**
     * Returns the reasonId of each selected reason in list order, or an empty list when none is
     * selected.
     */
    private List<Integer> getSelectIds() {
        List<Integer> listIds = new ArrayList<>();
        for (ExceptionReason reason : mListData) {
            if (reason.isSelected)
                listIds.add(reason.reasonId);
        }
        return listIds;
    }

    @Override
    protected void initData() {

        myAdater = new MyAdater();
        mRcView.setAdapter(myAdater);

    }

    @Override
    protected void initView() {

        mContentView = mInflater.inflate(R.layout.pop_window_reason_exception, null);
        rlCancel = mContentView.findViewById(R.id.btn_cancel);
        rlOk = mContentView.findViewById(R.id.btn_ok);
        mRcView = mContentView.findViewById(R.id.rc_reason);
        // The layout manager is set here so that the adapter attached in initData lays its rows
        // out in a vertical list.
        mRcView.setLayoutManager(new LinearLayoutManager(mContext));

    }

    class MyAdater extends RecyclerView.Adapter<MyAdater.ViewHolder> {

        @NonNull
        @Override
        public MyAdater.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.pop_window_reason_exception_item, null);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyAdater.ViewHolder holder, int position) {

            ExceptionReason ex = mListData.get(position);
            holder.tvReason.setText(ex.reason);
            holder.ivSelect.setImageResource(ex.isSelected ? R.drawable.mark_checked_red : R.drawable.mark_checked_gray);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flipping the model flag and rebinding the row redraws the check icon; this
                    // flag is what getSelectIds reads.
                    ex.isSelected = !ex.isSelected;
                    notifyItemChanged(position);
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list shows no rows.
            return mListData == null ? 0 : mListData.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView tvReason;
            ImageView ivSelect;

            public ViewHolder(View itemView) {
                super(itemView);

                tvReason = itemView.findViewById(R.id.tv_reason);
                ivSelect = itemView.findViewById(R.id.iv_select);
            }
        }
    }
}
