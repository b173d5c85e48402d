/*
 * Renders BoxInfoBean rows with a one-based index, the box code, type, and a state label chosen
 * from getExceptionStatus. Rows in any status other than scanned or reported also show a report
 * link, which passes the row position to OnReportExceptionListener. Rows are recycled through a
 * ViewHolder kept in the view's tag.
 */
package sjz.cn.bill.dman.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.model.BoxInfoBean;

/**
 * 取件时包裹中的快盒列表：每个快盒显示扫描状态，未处理的快盒可以上报异常
 */
public class AdapterPickupBox extends BaseAdapter {
    Context mContext;
    List<BoxInfoBean> mListData;
    OnReportExceptionListener mListener;

    /**
     * The list is kept by reference, not copied, so the caller's later changes appear once the
     * adapter is refreshed. The listener may be null.
     */
    public AdapterPickupBox(Context context, List<BoxInfoBean> listData, OnReportExceptionListener listener) {
        this.mContext = context;
        this.mListData = listData;
        this.mListener = listener;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getItem and getView are never asked for a position.
        return mListData != null ? mListData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_pickup_box, null);
            holder = new ViewHolder();
            holder.tvNumber = (TextView) convertView.findViewById(R.id.tv_number);
            holder.tvBoxCode = (TextView) convertView.findViewById(R.id.tv_boxcode);
            holder.tvBoxType = (TextView) convertView.findViewById(R.id.tv_boxtype);
            holder.tvState = (TextView) convertView.findViewById(R.id.tv_state);
            holder.tvReport = (TextView) convertView.findViewById(R.id.tv_report_exception);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        BoxInfoBean box = mListData.get(position);
        // Positions are zero-based, so position 0 is shown as "1、".
        holder.tvNumber.setText((position + 1) + "、");
        holder.tvBoxCode.setText(box.getLastZipCode());
        holder.tvBoxType.setText(box.getSpecsType());
        // 只有未扫描、未上报异常的快盒可以上报异常
        holder.tvReport.setVisibility(View.GONE);
        // The report link was hidden just above because a recycled row may still show it. Only the
        // default case shows it again.
        switch (box.getExceptionStatus()) {
            case BoxInfoBean.EXCEPTION_STATUS_SCAN_SUCCESS:
                holder.tvState.setText("已扫描");
                break;
            case BoxInfoBean.EXCEPTION_STATUS_REPORT_SUCCESS:
                holder.tvState.setText("已上报异常");
                break;
            default:
                holder.tvState.setText("未扫描");
                holder.tvReport.setVisibility(View.VISIBLE);
                break;
        }
        // The listener is rebound on every bind so a recycled row reports its current position,
        // not the one it was created for. A null listener makes the click do nothing.
        holder.tvReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onReportException(position);
                }
            }
        });
        return convertView;
    }

    public interface OnReportExceptionListener {
        void onReportException(int position);
    }

    class ViewHolder {
        TextView tvNumber;
        TextView tvBoxCode;
        TextView tvBoxType;
        TextView tvState;
        TextView tvReport;
    }
}
