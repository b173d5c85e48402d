/*
 * ListView adapter that shows each Label as one line of its type name and last zip code, with a
 * delete control on every row. Deleting removes the entry from the held list, reports the removed
 * label's code to an optional listener and redraws. The list reference passed in is kept rather
 * than copied, so deletions also change the caller's list.
 */
package sjz.cn.bill.dman.scan_qrcode;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.model.Label;
import sjz.cn.bill.dman.pack_manage.model.PackItemBean;

/**
 * describe:可删除条目的标签列表Adapter
 */
public class PickLabelAdapter extends BaseAdapter {
    Context mContext;
    List<Label> mListPickups;
    boolean mIsShowDel;
    OnDelListener mListener;


    /**
     * This constructor leaves mIsShowDel false and mListener null, so delete taps still remove
     * rows but report to no one.
     */
    public PickLabelAdapter(Context context, List<Label> pickups) {
        mContext = context;
        mListPickups = pickups;
    }

    public PickLabelAdapter(Context context, List<Label> pickups, boolean isShow, OnDelListener listener) {
        mContext = context;
        mListPickups = pickups;
        mIsShowDel = isShow;
        mListener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows rather than failing.
        return mListPickups == null ? 0 : mListPickups.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not the Label; callers that need the label must index the
        // list directly.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        View v = view;
        ViewHolder holder = null;
        // Inflates and tags a holder only for a new row; a recycled row reuses its stored holder.
        if (v == null) {
            v = LayoutInflater.from(mContext).inflate(R.layout.item_pickup_scan_tk_box, null);
            holder = new ViewHolder(v);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        final Label pickup = mListPickups.get(i);
        // Label type 101 gets a fixed text; every other type is named by
        // PackItemBean.getLabelType.
        String line = pickup.labelType == 101 ? "气囊" : PackItemBean.getLabelType(pickup.labelType);
        line += ":" + pickup.getLastZipCode();
        holder.tvLabel.setText(line);
        // The listener is set again on each bind, so a recycled row deletes the position and label
        // it now shows rather than those it showed earlier.
        holder.rlDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row is removed before notifyDataSetChanged, so the redraw and the reported
                // code reflect the shortened list.
                mListPickups.remove(i);
                if (mListener != null) {
                    mListener.onDelItem(pickup.code);
                }
                notifyDataSetChanged();
            }
        });

        return v;
    }


    public interface OnDelListener {
        void onDelItem(String data);
    }

    class ViewHolder {
        TextView tvLabel;
        View rlDel;
        public ViewHolder(View view) {
            tvLabel = (TextView) view.findViewById(R.id.tv_label);
            rlDel = view.findViewById(R.id.rl_del);
        }
    }
}
