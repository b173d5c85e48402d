/*
 * Supplies cancel reasons to a list view. Each row shows a reason's description. The row at
 * selectItem gets the checked icon and black text, and the others get the unchecked icon and grey
 * text. The caller sets the selection through setSelectItem, and rows repaint it the next time
 * getView draws them.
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
import sjz.cn.bill.dman.model.CancelBillReason;

/**
 * 取消原因列表
 */
public class CancelReasonAdapter extends BaseAdapter {
    List<CancelBillReason> mListData;
    Context mContext;
    /**
     * -1 matches no row, so nothing is checked at first.
     */
    private int selectItem = -1;

    public CancelReasonAdapter(Context context, List<CancelBillReason> listData) {
        this.mContext = context;
        this.mListData = listData;
    }

    public int getSelectItem() {
        return selectItem;
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getView is never asked to read from it.
        if (mListData != null) {
            return mListData.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        // Returns null instead of throwing when there is no list.
        return mListData != null ? mListData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHold hold = null;
        if (convertView == null) {
            hold = new ViewHold();
            // Views are built once per new convertView and then reused through the tag.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.cancel_reason_item, null);
            hold.imageViewButton = (ImageView) convertView.findViewById(R.id.iv_select_button);
            hold.tvText = (TextView) convertView.findViewById(R.id.tv_text);
            hold.imageViewCheck = (ImageView) convertView.findViewById(R.id.iv_select_check);
            convertView.setTag(hold);
        } else {
            hold = (ViewHold) convertView.getTag();
        }
        hold.tvText.setText(mListData.get(position).description);
        // Both branches set the icon and the text color, so a recycled row does not keep a
        // previous selection.
        if (position == selectItem) {
            hold.imageViewButton.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_cancel_reason_check_2x));
            hold.tvText.setTextColor(mContext.getResources().getColor(R.color.text_black));
        } else {
            hold.imageViewButton.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_cancel_reason_uncheck_2x));
            hold.tvText.setTextColor(mContext.getResources().getColor(R.color.gray_bill_status));

        }
        return convertView;
    }

    class ViewHold {
        TextView tvText;
        ImageView imageViewButton;
        ImageView imageViewCheck;
    }
}
