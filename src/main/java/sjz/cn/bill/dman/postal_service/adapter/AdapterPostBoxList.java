/*
 * Shows a ListView of boxes (BoxCodeSpecs) whose trailing control depends on btnType. Mode 0 is a
 * delete button that forwards to CallbackDelete, mode 1 is a checked or unchecked state icon, and
 * mode 2 shows the spec text only. btnType is fixed at construction, so every row in one adapter
 * uses the same mode. Rows reuse convertView with a ViewHolder kept in the tag, and the row at
 * mScanItem is drawn in the main app color.
 */
package sjz.cn.bill.dman.postal_service.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.postal_service.model.BoxCodeSpecs;

/**
 * 箱子列表
 * btnType 0:删除按钮 1:签收状态 2:仅显示规格
 */
public class AdapterPostBoxList extends BaseAdapter {
    /**
     * Index of the highlighted row; -1 matches no position, so nothing is highlighted until
     * setScanItem is called. As with any change here, the caller must refresh the list for it to
     * be redrawn.
     */
    private int mScanItem = -1;
    private List<BoxCodeSpecs> mListData;
    private Context mContext;
    private LayoutInflater inflater;
    private CallbackDelete mCallback;
    private int btnType = 0;

    /**
     * Without a callback, the delete button in mode 0 has no effect because mCallback stays null.
     */
    public AdapterPostBoxList(Context context, List<BoxCodeSpecs> list, int btnType) {
        mContext = context;
        mListData = list;
        inflater = LayoutInflater.from(mContext);
        this.btnType = btnType;
    }

    /**
     * The delete-button constructor always forces mode 0.
     */
    public AdapterPostBoxList(Context context, List<BoxCodeSpecs> listData, CallbackDelete callback) {
        mContext = context;
        mListData = listData;
        mCallback = callback;
        inflater = LayoutInflater.from(mContext);
        btnType = 0;
    }

    public void setScanItem(int scanItem) {
        mScanItem = scanItem;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested instead of failing on size().
        return mListData == null ? 0 : mListData.size();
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
        ViewHolder viewHolder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_post_box_list, null);
            viewHolder = new ViewHolder();
            viewHolder.tvNumber = (TextView) convertView.findViewById(R.id.tv_number);
            viewHolder.tvBoxCode = (TextView) convertView.findViewById(R.id.tv_boxcode);
            viewHolder.tvLine = (TextView) convertView.findViewById(R.id.tv_line);
            viewHolder.tvBoxType = (TextView) convertView.findViewById(R.id.tv_boxtype);
            viewHolder.tvBoxTypeEnd = (TextView) convertView.findViewById(R.id.tv_boxtype_end);
            viewHolder.rlBtn = (RelativeLayout) convertView.findViewById(R.id.rl_icon);
            viewHolder.ivBtn = (ImageView) convertView.findViewById(R.id.iv_icon);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final BoxCodeSpecs boxCodeSpecs = mListData.get(position);
        // Both branches set all four text colors, so a recycled view never keeps a highlight left
        // over from another position.
        if (position == mScanItem) {//当前扫描的箱子
            viewHolder.tvBoxCode.setTextColor(ContextCompat.getColor(mContext, R.color.app_main_color));
            viewHolder.tvBoxType.setTextColor(ContextCompat.getColor(mContext, R.color.app_main_color));
            viewHolder.tvNumber.setTextColor(ContextCompat.getColor(mContext, R.color.app_main_color));
            viewHolder.tvLine.setTextColor(ContextCompat.getColor(mContext, R.color.app_main_color));
        } else {
            viewHolder.tvBoxCode.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));
            viewHolder.tvBoxType.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));
            viewHolder.tvNumber.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));
            viewHolder.tvLine.setTextColor(ContextCompat.getColor(mContext, R.color.text_black));
        }

        viewHolder.tvBoxCode.setText(boxCodeSpecs.lastZipCode);
        viewHolder.tvBoxType.setText(boxCodeSpecs.specsType);
        viewHolder.tvNumber.setText(String.format("%d、", position + 1));//序号从1开始
        // btnType values other than 0, 1 and 2 leave the trailing area as inflated.
        switch (btnType) {
            case 0:
                // The listener captures boxCodeSpecs, so the callback receives this row's box
                // object rather than its index.
                viewHolder.rlBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mCallback != null) {
                            mCallback.deleteBox(boxCodeSpecs);
                        }
                    }
                });
                break;
            case 1:
                // isChecked picks between the completed icon and the unfinished icon.
                if(boxCodeSpecs.isChecked) {
                    viewHolder.ivBtn.setImageResource(R.drawable.icon_receivebox_completed_state);
                }else{
                    viewHolder.ivBtn.setImageResource(R.drawable.icon_receivebox_unfinished_state);
                }
                break;
            case 2:
                // Hides the button, the separator and the inline type, and shows the spec in the
                // trailing text view instead.
                viewHolder.rlBtn.setVisibility(View.GONE);
                viewHolder.tvLine.setVisibility(View.GONE);
                viewHolder.tvBoxType.setVisibility(View.GONE);
                viewHolder.tvBoxTypeEnd.setVisibility(View.VISIBLE);
                viewHolder.tvBoxTypeEnd.setText(boxCodeSpecs.specsType);
                break;
        }

        return convertView;
    }

    class ViewHolder {
        TextView tvNumber, tvBoxCode, tvLine, tvBoxTypeEnd, tvBoxType;
        RelativeLayout rlBtn;
        ImageView ivBtn;
    }

    /**
     * 接口 删除按钮
     */
    public interface CallbackDelete {
        /**
         * Receives the box whose delete button was tapped; the adapter does not remove the box
         * from its list.
         */
        void deleteBox(BoxCodeSpecs bill);
    }
}
