/*
 * Shows one shop bill passed in through the launching Intent and lets the user accept it, call the
 * courier or buyer, or open navigation to the receiver. onCreate reads the bill from the "data"
 * extra, copies its goods into the list behind the goods adapter, then fills every view from that
 * same bill object. Accepting goes through ShopHttpLoader and, on success, changes the in-memory
 * status and sets RESULT_OK so the caller can reload. All click handlers read the bill field,
 * which is only assigned in onCreate.
 */
package sjz.cn.bill.dman.shop.activity.bill;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.map.ActivityNavi;
import sjz.cn.bill.dman.model.AddressInfo;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.network.BaseResponse;
import sjz.cn.bill.dman.shop.ShopHttpLoader;
import sjz.cn.bill.dman.shop.adapter.AdapterBillDetailGoods;
import sjz.cn.bill.dman.shop.model.ShopBillListBean;

public class ActivityBillDetail extends BaseActivity {
    @BindView(R.id.tv_order)
    TextView mtvOrder;
    @BindView(R.id.tv_bill_status)
    TextView mtvBillStatus;
    @BindView(R.id.tv_bill_code)
    TextView mtvBillCode;
    @BindView(R.id.tv_deliver_time)
    TextView mtvDeliverTime;
    @BindView(R.id.tv_bill_target)
    TextView mtvTargetAddr;
    @BindView(R.id.lv_goods)
    ListView mlvGoods;
    @BindView(R.id.tv_bill_price)
    TextView mtvBillPrice;
    @BindView(R.id.tv_bill_income)
    TextView mtvBillIncome;
    @BindView(R.id.tv_bill_remarks)
    TextView mtvRemarks;
    @BindView(R.id.btn_accept)
    Button mbtnAccept;
    @BindView(R.id.tv_buyer_name)
    TextView mtvBuyerName;
    @BindView(R.id.ll_deliver)
    View mllDeliver;
    @BindView(R.id.tv_delivery_name)
    TextView mtvDeliver;
    @BindView(R.id.pg_list)
    View mvProgress;

    AdapterBillDetailGoods mAdapter;

    /**
     * Copy of the bill's goodsItems that the goods ListView adapter displays; filled once in
     * onCreate before the adapter is built.
     */
    List<ShopBillListBean.GoodsItemsBean> mList = new ArrayList<>();
    ShopBillListBean.ShopBillBean data;

    ShopHttpLoader shopHttpLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_bill_detail);
        ButterKnife.bind(this);
        shopHttpLoader = new ShopHttpLoader(mBaseContext, mvProgress);
        data = (ShopBillListBean.ShopBillBean) getIntent().getSerializableExtra("data");
        // When the extra is missing or has no goods list, only a toast is shown and intiView never
        // runs, so the views keep their layout defaults.
        if (data != null && data.goodsItems != null) {
            mList.addAll(data.goodsItems);
            intiView();
        } else {
            MyToast.showToast(mBaseContext, "数据出错");
        }
    }

    private void intiView() {
        mAdapter = new AdapterBillDetailGoods(mBaseContext, mList);
        mlvGoods.setAdapter(mAdapter);

        mtvOrder.setText(data.id);
        mtvBuyerName.setText(data.buyerName);
        mtvBillStatus.setText(data.getStatusDes());
        mtvBillCode.setText(data.billCode);
        // An empty or null delivery time is replaced by the fallback text instead of showing a
        // blank.
        String deliverTime = TextUtils.isEmpty(data.deliveryTime) ? "尽快送达" : data.deliveryTime;
        mtvDeliverTime.setText(deliverTime);
        mtvTargetAddr.setText(data.receiverAddress + data.receiverAddressDetail + data.receiverAddressUserInput);
        // The price is summed from the goods rows rather than read from a bill total, while the
        // income line uses profitSupplier directly.
        mtvBillPrice.setText("￥" + Utils.formatMoney(getGoodsSumPrice()));
        mtvBillIncome.setText("￥" + Utils.formatMoney(data.profitSupplier));
        mtvRemarks.setText(data.description);
        //当前状态==待接单
        if (data.currentStatus == 2) {
            mbtnAccept.setText("接单");
        } else if (data.currentStatus == 4 || data.currentStatus == 5 || data.currentStatus == 20) {
            mbtnAccept.setText("打印订单");
        } else {
            mbtnAccept.setVisibility(View.GONE);
        }

        // The courier row appears from status 5 upward, so 5 and 20 show courierName while 2 and 4
        // hide it.
        if (data.currentStatus >= 5) {
            mllDeliver.setVisibility(View.VISIBLE);
            mtvDeliver.setText(data.courierName);
        } else {
            mllDeliver.setVisibility(View.GONE);
        }
    }

    /**
     * Adds (price + otherFee) * count for each goods row, e.g. rows (500, 100, 2) and (300, 0, 1)
     * give 1200 + 300 = 1500; an empty list gives 0.
     */
    private int getGoodsSumPrice() {
        int sum = 0;
        for (int i = 0; i < data.goodsItems.size(); i++) {
            ShopBillListBean.GoodsItemsBean itemBean = data.goodsItems.get(i);
            sum += (itemBean.price + itemBean.otherFee) * itemBean.count;
        }
        return sum;
    }

    public void OnClickAccept(View view) {
        //当前状态==待接单
        if (data.currentStatus != 2) {
            return;
        }
        shopHttpLoader.accept_bill(data.billId, data.buyerId, new BaseHttpLoader.CallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                MyToast.showToast(mBaseContext, "接单成功");
                // RESULT_OK makes FragmentBillNew reload its list when this screen closes; setting
                // currentStatus to 4 stops later taps from re-sending the accept and matches the
                // print label set below.
                setResult(RESULT_OK);
                data.currentStatus = 4;
                mtvBillStatus.setText("已接单");
                mbtnAccept.setText("打印订单");
            }

            @Override
            public void onFailed(BaseResponse response) {
                MyToast.showToast(mBaseContext, "接单失败");
            }
        });
    }

    public void onBack(View view) {
        finish();
    }

    public void OnClickCallDeliver(View view) {
        makeCall(mBaseContext, data.courierPhone);
    }

    public void OnClickCallBuyer(View view) {
        makeCall(mBaseContext, data.buyerPhone);
    }

    public void OnClickLocateBuyer(View view) {
        Intent intent = new Intent(mBaseContext, ActivityNavi.class);
        AddressInfo addressInfo = new AddressInfo();
        try {
            addressInfo.location = data.receiverAddress;
            addressInfo.locationDetail = data.receiverAddressDetail;
            // receiverLocation is read as "longitude,latitude", e.g. "114.5,38.0" gives longitude
            // 114.5 and latitude 38.0; a null value, a missing comma or a non-number throws into
            // the catch, which shows a toast instead of opening navigation.
            String[] location = data.receiverLocation.split(",");
            addressInfo.longitude = Double.parseDouble(location[0]);
            addressInfo.latitude = Double.parseDouble(location[1]);
            addressInfo.userInputAddress = data.receiverAddressUserInput;
            intent.putExtra("targetAddressInfo", addressInfo);
            intent.putExtra("key_type", 1);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            MyToast.showToast(mBaseContext, "地址信息不完完整");
        }

    }
}
