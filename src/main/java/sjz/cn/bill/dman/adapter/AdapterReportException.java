/*
 * Shows ExceptionReason descriptions as a single-choice list. The row whose position equals
 * selectItem gets the checked icon and dark text; all other rows get the unchecked icon and grey
 * text. Rows are recycled through a ViewHold kept in the view's tag.
 */
package sjz.cn.bill.dman.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.zero_deliveryman.model.ExceptionReason;

/**
 * 异常原因列表（单选），selectItem 为 -1 表示未选择
 */
public class AdapterReportException extends BaseAdapter {
    List<ExceptionReason> mListData;
    Context mContext;
    /**
     * Holds a position, not an item, so it stays tied to whatever row sits there if the list
     * changes.
     */
    private int selectItem = -1;

    public AdapterReportException(Context context, List<ExceptionReason> listData) {
        this.mContext = context;
        this.mListData = listData;
    }

    public int getSelectItem() {
        return selectItem;
    }

    public void setSelectItem(int selectItem) {
        // Only stores the value. The rows redraw with the new choice once the adapter is
        // refreshed.
        this.selectItem = selectItem;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHold hold;
        if (convertView == null) {
            hold = new ViewHold();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.cancel_reason_item, null);
            hold.imageViewButton = (ImageView) convertView.findViewById(R.id.iv_select_button);
            hold.tvText = (TextView) convertView.findViewById(R.id.tv_text);
            convertView.setTag(hold);
        } else {
            hold = (ViewHold) convertView.getTag();
        }
        hold.tvText.setText(mListData.get(position).description);
        // Both branches set the icon and colour, so a recycled row never keeps the previous row's
        // selection look.
        if (position == selectItem) {
            hold.imageViewButton.setImageResource(R.drawable.icon_cancel_reason_check_2x);
            hold.tvText.setTextColor(mContext.getResources().getColor(R.color.text_black));
        } else {
            hold.imageViewButton.setImageResource(R.drawable.icon_cancel_reason_uncheck_2x);
            hold.tvText.setTextColor(mContext.getResources().getColor(R.color.gray_bill_status));
        }
        return convertView;
    }

    class ViewHold {
        TextView tvText;
        ImageView imageViewButton;
    }
}
