/*
 * Lists recycle points, as RecyclePointBean entries, in a RecyclerView using the
 * item_rent_point_list row. Each row shows the point's name, a contact label, the phone number
 * passed through Utils.setPhoneSecret, a distance from Utils.getShowDistance and a joined address.
 * Only the first row shows the tvRecently view. Tapping a row opens ActivityNavi aimed at the
 * point's usedAddress. Tapping the phone icon asks the hosting BaseActivity to call the raw
 * phoneNumber field rather than the displayed text.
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

public class RecyclePointAdapter extends RecyclerView.Adapter<RecyclePointAdapter.ViewHolder> {
    private Context mContext;
    private List<RecyclePointBean> mlistData;
    private  int fromPage =0;
    public RecyclePointAdapter(Context context,List<RecyclePointBean> listBean,int fromPage){
        this.mContext = context;
        this.mlistData = listBean;
        this.fromPage = fromPage;

    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_rent_point_list,parent,false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final RecyclePointBean bean = mlistData.get(position);

        holder.tvPointName.setText(bean.name);
        // The label is set on every bind; 联系电话 reads "contact phone".
        holder.tvContaceLabel.setText("联系电话");
        holder.tvPhoneNumber.setText(Utils.setPhoneSecret(bean.phoneNumber));
        holder.tvDistance.setText(Utils.getShowDistance(bean.distance));
        // The parts are joined with no separator, and because this is plain string concatenation a
        // null part shows as the text null.
        holder.tvAddress.setText(bean.addressDetail+bean.address+bean.userInputAddress);
        // Both branches are needed because holders are recycled: a holder that once showed row 0
        // must hide tvRecently again when reused for a later row.
        if (position == 0) {
            holder.tvRecently.setVisibility(View.VISIBLE);
        } else {
            holder.tvRecently.setVisibility(View.GONE);
        }
        // The listener is replaced on every bind and captures this row's bean, so a recycled
        // holder never opens the previous point.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddressInfo info = bean.usedAddress;
                Intent intent = new Intent(mContext, ActivityNavi.class);
                intent.putExtra("targetAddressInfo", info);
                // ActivityNavi receives the address under targetAddressInfo, key_type 9 and the
                // point name as capabilityName, and these keys must match what it reads.
                intent.putExtra("key_type", 9);
                intent.putExtra("capabilityName", bean.name);
                mContext.startActivity(intent);
            }
        });
        holder.ivCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // makeCall belongs to BaseActivity, so when the Context is anything else the tap
                // is ignored.
                if(mContext instanceof BaseActivity) {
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
