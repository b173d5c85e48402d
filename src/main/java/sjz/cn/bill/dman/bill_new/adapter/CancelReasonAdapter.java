/*
 * Lists cancel reasons with single selection, stored as an index in selectItem. The selected row
 * gets the checked icon and black text, and every other row gets the unchecked icon and gray text.
 * Taps do not change selectItem here, so the caller must set it and refresh the list for the
 * highlight to move.
 */
package sjz.cn.bill.dman.bill_new.adapter;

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

public class CancelReasonAdapter extends BaseAdapter {

    Context mContext;
    List<CancelBillReason> mListData;

    public CancelReasonAdapter(Context context, List<CancelBillReason> listData){
        this.mContext = context;
        this.mListData = listData;
    }

    /**
     * -1 means no reason is selected, because no position can match it.
     */
    private int selectItem = -1;

    public int getSelectItem() {
        return selectItem;
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    @Override
    public int getCount() {
        return mListData != null ? mListData.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return mListData != null ? mListData.get(i) : null;
    }

    @Override
    public long getItemId(int i) {
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHold viewHold = null;
        if (view == null) {
            viewHold = new ViewHold();
            view = LayoutInflater.from(mContext).inflate(R.layout.cancel_reason_item, null);

            viewHold.imageViewButton = (ImageView) view.findViewById(R.id.iv_select_button);
            viewHold.tvText = (TextView) view.findViewById(R.id.tv_text);
            viewHold.imageViewCheck = (ImageView) view.findViewById(R.id.iv_select_check);
            view.setTag(viewHold);
        } else {
            viewHold = (ViewHold) view.getTag();
        }

        // mListData is not null-checked here. When it is null, getCount returns 0, so this method
        // is not called.
        viewHold.tvText.setText(mListData.get(position).description);
        // Each branch sets both the icon and the text colour, so a recycled row never keeps the
        // look of its previous position.
        if (position == selectItem) {
            viewHold.imageViewButton.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_cancel_reason_check_2x));
            viewHold.tvText.setTextColor(mContext.getResources().getColor(R.color.text_black));
        } else {
            viewHold.imageViewButton.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_cancel_reason_uncheck_2x));
            viewHold.tvText.setTextColor(mContext.getResources().getColor(R.color.gray_bill_status));
        }
        return view;
    }

    class ViewHold {
        ImageView imageViewButton;
        ImageView imageViewCheck;
        TextView tvText;
    }

}
