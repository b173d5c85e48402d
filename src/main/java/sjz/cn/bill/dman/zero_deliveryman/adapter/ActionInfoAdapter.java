/*
 * Binds a list of ActionInfo records to timeline rows, each showing an action, its detail and its
 * update time. Position 0 is highlighted with an orange tag, an icon and larger bold text. The
 * last row hides its bottom connector, and all other rows use a gray dot with smaller plain text.
 * Each recycled row is reset to a baseline look before these styles are applied.
 */
package sjz.cn.bill.dman.zero_deliveryman.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.zero_deliveryman.model.ActionInfo;

public class ActionInfoAdapter extends BaseAdapter {

    Context mContext;
    List<ActionInfo> mList;

    public ActionInfoAdapter(Context context, List<ActionInfo> mList) {
        this.mContext = context;
        this.mList = mList;
    }

    /**
     * This constructor leaves mList null, so setListData must be called before the adapter is
     * attached, because getCount reads mList.size().
     */
    public ActionInfoAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Only the reference is stored and no change is signalled, so the caller must call
     * notifyDataSetChanged after setting new data.
     */
    public void setListData(List list) {
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder mviewHolder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_bill_status_list, null);
            mviewHolder = new ViewHolder(view);
            view.setTag(mviewHolder);
        } else {
            mviewHolder = (ViewHolder) view.getTag();
        }

        // A recycled row keeps the visibility of the position it showed last; resetting first
        // means each branch below only changes what differs from the baseline.
        resetVisibility(mviewHolder);

        ActionInfo actionInfo = mList.get(i);
        // In a one-item list the first row is also the last, so both the top and bottom connectors
        // are hidden. Example: size 1, i 0 takes this branch and hides both connectors.
        if (i == 0) {
            if (i == (mList.size() - 1)) {
                mviewHolder.mrlTaglineBottom.setVisibility(View.INVISIBLE);
            }
            mviewHolder.mrlTagLineTop.setVisibility(View.INVISIBLE);
            mviewHolder.mivIcon.setVisibility(View.VISIBLE);
            mviewHolder.mvTagBig.setBackgroundResource(R.drawable.icon_orange_tag);
            mviewHolder.mtvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.color_theme_orange));
            mviewHolder.mtvStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            // Fake bold lives on the row's Paint and stays across recycling, so every branch sets
            // it explicitly.
            mviewHolder.mtvStatus.getPaint().setFakeBoldText(true);
        } else if (i == (mList.size() - 1)) {
            mviewHolder.mrlTaglineBottom.setVisibility(View.INVISIBLE);
            mviewHolder.mvTagBig.setVisibility(View.GONE);
            mviewHolder.mvTagGray.setVisibility(View.VISIBLE);
            mviewHolder.mtvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.text_hint_color_gray));
            mviewHolder.mtvStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            mviewHolder.mtvStatus.getPaint().setFakeBoldText(false);
        } else {
            mviewHolder.mvTagBig.setVisibility(View.GONE);
            mviewHolder.mvTagGray.setVisibility(View.VISIBLE);
            mviewHolder.mtvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.text_hint_color_gray));
            mviewHolder.mtvStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            mviewHolder.mtvStatus.getPaint().setFakeBoldText(false);
        }

        mviewHolder.mtvStatus.setText(actionInfo.action);
        mviewHolder.mtvDes.setText(actionInfo.actionDetail);
        mviewHolder.mtvTime.setText(actionInfo.updateTime);

        return view;
    }

    /**
     * Baseline for every row: both connectors and the big tag are visible, while the gray dot, tag
     * text and icon are hidden.
     */
    private void resetVisibility(ViewHolder mviewHolder) {
        mviewHolder.mrlTaglineBottom.setVisibility(View.VISIBLE);
        mviewHolder.mrlTagLineTop.setVisibility(View.VISIBLE);
        mviewHolder.mvTagBig.setVisibility(View.VISIBLE);
        mviewHolder.mvTagGray.setVisibility(View.GONE);
        mviewHolder.mtvTag.setVisibility(View.GONE);
        mviewHolder.mivIcon.setVisibility(View.GONE);
    }

    /**
     * Looks up each child view once per inflated row; it is stored as the row's tag and reused
     * when the row is recycled.
     */
    class ViewHolder {
        TextView mtvTime;
        TextView mtvDes;
        TextView mtvStatus;
        TextView mtvTag;
        View mvTagBig;
        View mvTagGray;
        ImageView mivIcon;
        View mrlTagLineTop;
        View mrlTaglineBottom;

        public ViewHolder(View view) {
            mtvTime = view.findViewById(R.id.tv_time);
            mtvDes = view.findViewById(R.id.tv_info);
            mtvStatus = view.findViewById(R.id.tv_status_des);
            mtvTag = view.findViewById(R.id.tv_tag);
            mvTagBig = view.findViewById(R.id.v_tag_big);
            mvTagGray = view.findViewById(R.id.v_gray);
            mivIcon = view.findViewById(R.id.iv_icon);
            mrlTagLineTop = view.findViewById(R.id.rl_dot_top);
            mrlTaglineBottom = view.findViewById(R.id.rl_dot_bottom);
        }
    }



}
