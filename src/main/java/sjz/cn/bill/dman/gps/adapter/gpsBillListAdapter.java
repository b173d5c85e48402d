/*
 * Binds RecyclePointBean entries into item_gps_bill rows of a RecyclerView, with the same fields
 * and taps as the recycle point list but a different row layout and no page flag. A row shows the
 * name, a contact label, the phone number through Utils.setPhoneSecret, the distance through
 * Utils.getShowDistance and a joined address. Only position 0 shows tvRecently. A row tap starts
 * ActivityNavi for the bean's usedAddress, and the phone icon calls the raw phoneNumber through
 * the hosting BaseActivity.
 */
package sjz.cn.bill.dman.gps.adapter;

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
import sjz.cn.bill.dman.gps.model.RecyclePointBean;
import sjz.cn.bill.dman.map.ActivityNavi;
import sjz.cn.bill.dman.model.AddressInfo;

public class gpsBillListAdapter extends RecyclerView.Adapter<gpsBillListAdapter.ViewHolder> {
    private Context mContext;
    private List<RecyclePointBean> mlistData;

    public gpsBillListAdapter(Context context, List<RecyclePointBean> listBean) {
        this.mContext = context;
        this.mlistData = listBean;

    }

    @Override
    public gpsBillListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false keeps the XML layout parameters and
        // leaves attachment to the RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_gps_bill, parent, false);
        return new ViewHolder(view);


    }

    @Override
    public void onBindViewHolder(gpsBillListAdapter.ViewHolder holder, int position) {
        final RecyclePointBean bean = mlistData.get(position);
        holder.tvPointName.setText(bean.name);
        holder.tvContaceLabel.setText("联系电话");
        holder.tvPhoneNumber.setText(Utils.setPhoneSecret(bean.phoneNumber));
        holder.tvDistance.setText(Utils.getShowDistance(bean.distance));
        // No separator is inserted between the three address parts, and a null part becomes the
        // text null.
        holder.tvAddress.setText(bean.addressDetail + bean.address + bean.userInputAddress);
        // Resetting to GONE in the else branch matters because a recycled holder may still show
        // tvRecently from row 0.
        if (position == 0) {
            holder.tvRecently.setVisibility(View.VISIBLE);
        } else {
            holder.tvRecently.setVisibility(View.GONE);
        }
        // Each bind installs a fresh listener capturing this bean. ActivityNavi is started with
        // the extras targetAddressInfo, key_type 9 and capabilityName.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddressInfo info = bean.usedAddress;
                Intent intent = new Intent(mContext, ActivityNavi.class);
                intent.putExtra("targetAddressInfo", info);
                intent.putExtra("key_type", 9);
                intent.putExtra("capabilityName", bean.name);
                mContext.startActivity(intent);
            }
        });
        holder.ivCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the adapter was built with a Context that is not a BaseActivity, the call
                // tap does nothing.
                if (mContext instanceof BaseActivity) {
                    ((BaseActivity) mContext).makeCall(mContext, bean.phoneNumber);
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
        public TextView tvContaceLabel;
        public TextView tvPhoneNumber;
        public ImageView ivCall;
        public LinearLayout mLlIn;

        /**
         * Views are looked up once per holder, so each bind only sets text and listeners.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            tvPointName = itemView.findViewById(R.id.tv_rent_point_name);
            tvRecently = itemView.findViewById(R.id.tv_recently);
            tvDistance = itemView.findViewById(R.id.tv_distance);
            tvAddress = itemView.findViewById(R.id.tv_address);
            tvContaceLabel = itemView.findViewById(R.id.tv_contact);
            tvPhoneNumber = itemView.findViewById(R.id.tv_phone_number);
            ivCall = itemView.findViewById(R.id.iv_phone_call);
            mLlIn = itemView.findViewById(R.id.ll_in);


        }
    }
}
