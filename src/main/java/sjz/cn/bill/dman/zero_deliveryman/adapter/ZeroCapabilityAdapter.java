/*
 * Adapter for a list of box types, each row listing that type's quantities as radio buttons.
 * getView rebuilds a row's buttons from the bean every time, checking the one at selectedIndex. A
 * click only reports the row and chosen index to OnCheckedListener and then redraws the list, so
 * the caller must store the choice in the bean for it to appear.
 */
package sjz.cn.bill.dman.zero_deliveryman.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.zero_deliveryman.model.BoxTypeCapBean;

/**
 * 每行一种快盆规格，后面是可选的数量，同一行最多选一个；再点已选中的数量则取消选择。
 * 选择的结果由 OnCheckedListener 交给调用方写回列表。
 */
public class ZeroCapabilityAdapter extends BaseAdapter {
    Context mContext;
    List<BoxTypeCapBean> mListData;
    OnCheckedListener mListener;

    public interface OnCheckedListener {
        /**
         * parentPos为行，pos为该行选中的数量下标，-1表示取消选择
         */
        void onChecked(int parentPos, int pos);
    }

    public ZeroCapabilityAdapter(Context context, List<BoxTypeCapBean> list, OnCheckedListener listener) {
        mContext = context;
        mListData = list;
        mListener = listener;
    }

    @Override
    public int getCount() {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent, so layout parameters set on the item's root in XML are
            // not applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_zero_capability, null);
        }
        TextView tvSpecsType = convertView.findViewById(R.id.tv_specs_type);
        LinearLayout llCapability = convertView.findViewById(R.id.ll_capability);

        final BoxTypeCapBean bean = mListData.get(position);
        tvSpecsType.setText(bean.getSpecsType());
        // A recycled row still holds the buttons of the row it showed before, so they are removed
        // before rebuilding.
        llCapability.removeAllViews();
        for (int i = 0; i < bean.getBoxCapability().size(); i++) {
            final int index = i;
            RadioButton rb = new RadioButton(mContext);
            rb.setText(bean.getBoxCapability().get(i) + "个");
            // The buttons are not in a RadioGroup; one choice per row holds only because checked
            // state always comes from selectedIndex.
            rb.setChecked(i == bean.selectedIndex);
            rb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // Example: with selectedIndex 1, tapping index 1 reports -1 and tapping
                        // index 2 reports 2.
                        mListener.onChecked(position, index == bean.selectedIndex ? -1 : index);
                    }
                    // Redraws every row from the beans; if the listener did not update
                    // selectedIndex, the tapped button returns to the old selection.
                    notifyDataSetChanged();
                }
            });
            llCapability.addView(rb);
        }
        return convertView;
    }
}
