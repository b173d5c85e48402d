/*
 * Lists exception boxes in a RecyclerView and sends taps back through an ItemListener. The adapter
 * shares the caller's list and listener. Each row shows four texts from its bean. A tap on the
 * button calls onClickOpt with the row position, and a tap on the rest of the row calls
 * onClickItem with that position.
 */
package sjz.cn.bill.dman.operator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.operator.ItemListener;
import sjz.cn.bill.dman.operator.model.ExceptionBoxBean;

public class AdapterExceptionbox extends RecyclerView.Adapter<AdapterExceptionbox.VHolderBoxBill> {

    Context mContext;

    List<ExceptionBoxBean> mList;

    /**
     * Optional; when it is null, taps on rows and buttons are ignored.
     */
    ItemListener mListener;

    public AdapterExceptionbox(Context context, List<ExceptionBoxBean> list, ItemListener listener) {
        mContext = context;
        mList = list;
        mListener = listener;
    }

    @Override
    public VHolderBoxBill onCreateViewHolder(ViewGroup viewGroup, int type) {
        // The row is inflated without a parent, so it is not attached here; RecyclerView attaches
        // it when it lays out the row.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_operator_recyclebox, null);
        return new VHolderBoxBill(view);
    }

    @Override
    public void onBindViewHolder(VHolderBoxBill viewHolder, int position) {
        ExceptionBoxBean bean = mList.get(position);

        viewHolder.mtvZipcode.setText(bean.getLastZipCode());
        viewHolder.mtvBoxSpecs.setText(bean.getSpecsSize());
        viewHolder.mtvAddressDes.setText(bean.getAddress());
        // The view bound to tv_delay_time receives the bean's user name.
        viewHolder.mtvDelayTime.setText(bean.getUserName());

        // Each bind replaces the previous listener, so a reused holder reports the position it was
        // last bound at; a holder moved from row 5 to row 2 sends 2.
        viewHolder.mbtnOpt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClickOpt(position);
                }
            }
        });

        // Taps on the row outside the button reach this listener; the button's own listener
        // consumes its taps.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClickItem(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so mList.get is not reached.
        return mList == null ? 0 : mList.size();
    }

    public class VHolderBoxBill extends RecyclerView.ViewHolder {

        /**
         * Fields stay non-private because the binding class writes them directly.
         */
        @BindView(R.id.tv_box_zipcode)
        TextView mtvZipcode;
        @BindView(R.id.tv_box_specs)
        TextView mtvBoxSpecs;
        @BindView(R.id.tv_address_desc)
        TextView mtvAddressDes;
        @BindView(R.id.tv_delay_time)
        TextView mtvDelayTime;
        @BindView(R.id.btn_opt)
        Button mbtnOpt;

        public VHolderBoxBill(View itemView) {
            super(itemView);
            // The views are bound here, before any onBindViewHolder call uses them.
            ButterKnife.bind(this, itemView);
        }
    }
}
