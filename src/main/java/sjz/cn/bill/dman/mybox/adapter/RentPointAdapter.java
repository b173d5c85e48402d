/*
 * Lists rent points from NodalPointBean entries, showing name, contact, phone, formatted distance
 * and a combined address. Only the first row gets the "recently" label. Tapping the row, or its
 * inner ll_in layout, opens ActivityNavi with the point's usedAddress and name. Tapping the phone
 * icon places a call through BaseActivity.makeCall, but only when the context is a BaseActivity.
 * The fromPage value, fixed at construction, decides only the key_type extra sent to navigation.
 */
package sjz.cn.bill.dman.mybox.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.map.ActivityNavi;
import sjz.cn.bill.dman.model.AddressInfo;
import sjz.cn.bill.dman.model.NodalPointBean;

/**
 * 租借点列表adapter
 */

public class RentPointAdapter extends RecyclerView.Adapter<RentPointAdapter.ViewHolder> {

    private Context mContext;
    private List<NodalPointBean> mlistData;
    /**
     * Only the value 666 changes behaviour: it makes key_type 6. Any other value, including the
     * default 0, makes key_type 3.
     */
    private int fromPage = 0; // 标识来自哪个界面

    public RentPointAdapter(Context context, List<NodalPointBean> list, int fromPage) {
        mContext = context;
        mlistData = list;
        this.fromPage = fromPage;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_rent_point_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final NodalPointBean bean = mlistData.get(position);
        holder.tvPointName.setText(bean.nodalpointName);
        holder.tvContactName.setText(bean.contactUserName);
        holder.tvPhoneNumber.setText(bean.contactPhoneNumber);
        holder.tvDistance.setText(Utils.getShowDistance(bean.distance));
        // Joins the three address parts with no separator. Java string concatenation turns a null
        // part into the text "null".
        holder.tvAddress.setText(bean.addressDetail + bean.address + bean.addressUserInput);
        // Only position 0 shows the label. The else branch is needed because a recycled holder may
        // come from row 0 and would otherwise keep the label visible.
        if (position == 0) {
            holder.tvRecently.setVisibility(View.VISIBLE);
        } else {
            holder.tvRecently.setVisibility(View.GONE);
        }
        // Listeners are set again on every bind. The final bean they capture is therefore always
        // the item now in this row, not one bound earlier.
        holder.mLlIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddressInfo targetAddress = bean.usedAddress;
                Intent intent = new Intent(mContext, ActivityNavi.class);
                intent.putExtra("targetAddressInfo", targetAddress);
                intent.putExtra("key_type", (fromPage == 666 ? 6 : 3));
                intent.putExtra("capabilityName", bean.nodalpointName);
                mContext.startActivity(intent);
            }
        });
        // Builds the same intent as the ll_in listener. For example, fromPage 666 sends key_type 6
        // and any other value sends 3. Keep the two listeners in step when changing either one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddressInfo targetAddress = bean.usedAddress;
                Intent intent = new Intent(mContext, ActivityNavi.class);
                intent.putExtra("targetAddressInfo", targetAddress);
                intent.putExtra("key_type", (fromPage == 666 ? 6 : 3));
                intent.putExtra("capabilityName", bean.nodalpointName);
                mContext.startActivity(intent);
            }
        });

        holder.ivCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the adapter was built with a context that is not a BaseActivity, tapping the
                // icon does nothing.
                if (mContext instanceof BaseActivity) {
                    ((BaseActivity) mContext).makeCall(mContext, bean.contactPhoneNumber);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mlistData.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvPointName;
        public TextView tvRecently;
        public TextView tvDistance;
        public TextView tvAddress;
        public TextView tvContactName;
        public TextView tvPhoneNumber;
        public ImageView ivCall;
        public LinearLayout mLlIn;

        public ViewHolder(View itemView) {
            super(itemView);
            tvPointName = (TextView) itemView.findViewById(R.id.tv_rent_point_name);
            tvRecently = (TextView) itemView.findViewById(R.id.tv_recently);
            tvDistance = (TextView) itemView.findViewById(R.id.tv_distance);
            tvAddress = (TextView) itemView.findViewById(R.id.tv_address);
            tvContactName = (TextView) itemView.findViewById(R.id.tv_contact);
            tvPhoneNumber = (TextView) itemView.findViewById(R.id.tv_phone_number);
            ivCall = (ImageView) itemView.findViewById(R.id.iv_phone_call);
            mLlIn = (LinearLayout) itemView.findViewById(R.id.ll_in);
        }
    }
}
