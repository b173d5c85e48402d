/*
 * Builds one page of the grabbed-order pager. It inflates an address layout and fills the sender
 * and receiver addresses and details from one bill. It then asks MapUtils to show two distances:
 * from the current location stored in GDLocationClient to the pickup point, and from pickup to
 * delivery.
 */
package sjz.cn.bill.dman.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.GDLocationClient;
import sjz.cn.bill.dman.map.MapUtils;
import sjz.cn.bill.dman.model.HasGrabBillInfoBean;

public class ChildView {

    View mView;

    MapUtils mMapUtils;

    public ChildView(Context context, HasGrabBillInfoBean billInfoBean,HasGrabBillInfoBean.BillInfo billInfo){
        mView = LayoutInflater.from(context).inflate(R.layout.item_viewpager_address,null);
        mMapUtils = new MapUtils(context);
        initData(billInfoBean,billInfo);
    }

    public View getView(){
        return mView;
    }


    public void initData(HasGrabBillInfoBean infoBean,HasGrabBillInfoBean.BillInfo info){
        // If either bean is null, the inflated page is kept with its texts as the layout defines
        // them.
        if(infoBean==null||info==null)
            return;
        TextView ts=mView.findViewById(R.id.tv_sender_address);
        ts.setText(info.sourceAddress);
        TextView tsDetail = mView.findViewById(R.id.tv_sender_address_detail);
        tsDetail.setText(info.sourceAddressDetail);
        TextView tns = mView.findViewById(R.id.tv_receiver_address);
        tns.setText(info.targetAddress);
        TextView tnsDetail = mView.findViewById(R.id.tv_receiver_address_detail);
        tnsDetail.setText(info.targetAddressDetail);
        TextView tsDistance = mView.findViewById(R.id.tv_sender_distance);
        TextView tnsDistance = mView.findViewById(R.id.tv_receiver_distance);
        // Uses the static coordinates GDLocationClient last stored, so the distance reflects the
        // position known when this page was built.
        mMapUtils.setShowDistance(tsDistance,true,GDLocationClient.mGdCurLatitude,GDLocationClient.mGdCurLongitude,info.sourceLatitude,info.sourceLongitude);
        mMapUtils.setShowDistance(tnsDistance,true,info.sourceLatitude,info.sourceLongitude,info.targetLatitude,info.targetLongitude);
    }
}
