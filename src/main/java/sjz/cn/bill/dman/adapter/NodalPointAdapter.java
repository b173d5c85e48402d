/*
 * Binds NodalPointBean records to list rows that show phone, duty hours, name, address and
 * distance from the current location, and sets up tap actions for calling and navigating. Each
 * fresh row caches its text views in a ViewHolder stored as the view tag, and recycled rows read
 * it back. A tap on the address mark builds an AddressInfo from the bean's usedAddress and starts
 * ActivityNavi with it.
 */
package sjz.cn.bill.dman.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.GDLocationClient;
import sjz.cn.bill.dman.map.ActivityNavi;
import sjz.cn.bill.dman.map.MapUtils;
import sjz.cn.bill.dman.model.AddressInfo;
import sjz.cn.bill.dman.model.NodalPointBean;

public class NodalPointAdapter extends BaseAdapter {

    /**
     * Index held for callers through the getter and setter below. It starts at 0, and getView
     * never reads it.
     */
    private int selectItem = 0;

    public int getSelectItem() {
        return selectItem;
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    /**
     * The caller's list is kept by reference, so later edits to it appear after
     * notifyDataSetChanged. A null list gives zero rows.
     */
    public NodalPointAdapter(Context context, List<NodalPointBean> lists) {
        mContext = context;
        mListData = lists;
        mInflater = LayoutInflater.from(context);
        mapUtils = new MapUtils(context);
    }

    @Override
    public int getCount() {
        return mListData != null ? mListData.size() : 0;
    }

    Context mContext;
    List<NodalPointBean> mListData;
    LayoutInflater mInflater;
    MapUtils mapUtils;

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;

        // The layout is inflated and the four text views are looked up only for a new row; a
        // recycled row skips both.
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_nodal_point, null);
            vh.tvPhoneNumber = (TextView) convertView.findViewById(R.id.tv_nodal_phone);
            vh.tvOnlineTime = (TextView) convertView.findViewById(R.id.tv_nodal_online_time);
            vh.tvNodalName = (TextView) convertView.findViewById(R.id.tv_nodal_name);
            vh.tvLocationDetail = (TextView) convertView.findViewById(R.id.tv_detail_address);

            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        final NodalPointBean nodalPointBean = mListData.get(position);
        vh.tvPhoneNumber.setText(nodalPointBean.phoneNumber);
        // Start and end of duty are joined by a hyphen, so 08:00 and 18:00 become 08:00-18:00. A
        // null field prints as the text null.
        vh.tvOnlineTime.setText(nodalPointBean.onDutyTime + "-" + nodalPointBean.offDutyTime);
        // With a null name the view keeps its current text, which on a recycled row is whatever it
        // showed before.
        if (nodalPointBean.capabilityName != null) {
            vh.tvNodalName.setText(nodalPointBean.capabilityName);
        }

        vh.tvLocationDetail.setText(nodalPointBean.usedAddress.locationDetail);


        TextView tv_distance = (TextView) convertView.findViewById(R.id.tv_distance);
        // MapUtils fills the distance text from the location GDLocationClient holds now and the
        // bean.
        mapUtils.setShowDistance(tv_distance, true, GDLocationClient.getGdCurrentLocation(), nodalPointBean);


        // Listeners are set again on each bind, so a recycled row acts on its current bean. The
        // call is made only when the context is a BaseActivity.
        convertView.findViewById(R.id.rl_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContext instanceof BaseActivity) {
                    ((BaseActivity) mContext).makeCall(mContext, nodalPointBean.phoneNumber);
                }
            }
        });
        RelativeLayout rlAddressMark = (RelativeLayout) convertView.findViewById(R.id.rl_address_mark);
        rlAddressMark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, ActivityNavi.class);
                AddressInfo addressInfo = new AddressInfo();

                // The bean is read again by position when tapped, so it reflects the list at tap
                // time, not at bind time.
                NodalPointBean mNodaPoint = mListData.get(position);

                // A null location becomes an empty string. The coordinates are copied unchanged.
                addressInfo.location = mNodaPoint.usedAddress.location == null ? "" : mNodaPoint.usedAddress.location;
                addressInfo.longitude = mNodaPoint.usedAddress.longitude;
                addressInfo.latitude = mNodaPoint.usedAddress.latitude;

                intent.putExtra("targetAddressInfo", addressInfo);
                intent.putExtra("capabilityName", mNodaPoint.capabilityName);
                intent.putExtra("key_type", 2);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder {

        TextView tvPhoneNumber;
        TextView tvOnlineTime;
        TextView tvNodalName;
        TextView tvLocationDetail;
        TextView tvDistance;
    }
}
