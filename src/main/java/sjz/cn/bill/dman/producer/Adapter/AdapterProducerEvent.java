/*
 * Adapts a list of work steps for a list or grid widget: each cell shows workStepName and takes
 * its style from the bean's isSelected flag. The selection state lives only in the beans, so the
 * caller flips isSelected and refreshes the adapter, while getView only reads it.
 */
package sjz.cn.bill.dman.producer.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.producer.model.ProcessListBean;

/**
 * 生产统计的作业步骤：每格一个步骤名，bean.isSelected 为 true 时显示为选中（橙底白字）。
 */
public class AdapterProducerEvent extends BaseAdapter {
    Context mContext;
    List<ProcessListBean> mList;

    public AdapterProducerEvent(Context context, List<ProcessListBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_process_list, parent, false);
        }
        TextView tvProcess = convertView.findViewById(R.id.tv_process);
        ProcessListBean bean = mList.get(position);
        tvProcess.setText(bean.workStepName);
        // Both branches set the background and the text color, because convertView may be a
        // recycled cell still styled for the other state.
        if (bean.isSelected) {
            tvProcess.setBackgroundResource(R.drawable.selector_orange_r24);
            tvProcess.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        } else {
            tvProcess.setBackgroundResource(R.drawable.shape_solid_white_r24);
            tvProcess.setTextColor(ContextCompat.getColor(mContext, R.color.middle_gray));
        }
        return convertView;
    }
}
