/*
 * Shows the detail screen for one GPS tracking label: its basic fields, its reverse-geocoded
 * location, the related rental bill with the bill's other labels, and a button to collect the
 * device. onCreate binds the views, creates the loaders and the related-label adapter, then
 * initIntent takes the label from a bill, from a bare label or from a server query by device id.
 * Once a label is known, showData fills the views, calls showRela and may raise a low-power
 * dialog. The fields mGpsInfo, mRentBillDetail, mIsShowRala and mIsScanEnter decide what is
 * visible, and the click handlers read them later. Collecting posts the label id; when the server
 * answers that authorization is needed, the user can send an authorization request instead.
 */
package sjz.cn.bill.dman.gps;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.services.geocoder.RegeocodeResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.authorization.util.AuthHttpLoader;
import sjz.cn.bill.dman.common.DialogUtils;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.OnItemClickListener;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.gps.adapter.GpsRelaAdapter;
import sjz.cn.bill.dman.gps.model.RentBillDetailBean;
import sjz.cn.bill.dman.gps.utils.GpsHttpLoader;
import sjz.cn.bill.dman.gps.utils.GpsUtils;
import sjz.cn.bill.dman.map.ActivityNavi;
import sjz.cn.bill.dman.map.MapUtils;
import sjz.cn.bill.dman.model.AddressInfo;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.network.BaseResponse;
import sjz.cn.bill.dman.pack_manage.model.CollectResultBean;
import sjz.cn.bill.dman.pack_manage.util.PackHttpLoader;
import sjz.cn.bill.dman.postal_service.mybill.ActivityPostConfirmBill;
import sjz.cn.bill.dman.ui.RecycleViewForScrollView;

/**
 * @描述 物流监控_gps
 */

public class ActivityGps extends BaseActivity {

    private static final String TAG = "ActivityGps";

    GpsHttpLoader mHttpLoader;
    PackHttpLoader mPackHttpLoader;


    //物流监控_gps基础信息
    @BindView(R.id.tv_gps_location)
    TextView mtvGpsLocation;
    @BindView(R.id.tv_gps_number)
    TextView mtvGpsNumber;
    @BindView(R.id.tv_gps_online)
    TextView mtvGpsOnLine;
    @BindView(R.id.tv_gps_lasttime)
    TextView mtvGpsLastTime;
    @BindView(R.id.tv_gps_leftpower)
    TextView mtvGpsLeftPower;
    @BindView(R.id.tv_gps_status)
    TextView mtvGpsStatus;
    @BindView(R.id.tv_gps_frenquency)
    TextView mtvGpsFrenquency;
    @BindView(R.id.tv_gps_region_level)
    TextView mtvGpsRegionLevel;
    @BindView(R.id.tv_gps_cur_user)
    TextView mtvGpsCurUser;


    //关联标签(可能有多个)
    @BindView(R.id.rcv_labels)
    RecycleViewForScrollView mRcvLabels;
    GpsRelaAdapter mGpsAdapter;
    /**
     * Backing list of mGpsAdapter: the bill's labels other than the one shown. showRela refills
     * this same list object, so the adapter keeps a valid reference.
     */
    List<RentBillDetailBean.RentLabel> mListRelaLabel = new ArrayList<>();


    //关联租赁单
    @BindView(R.id.ll_bill_info)
    View mllBillInfo;
    @BindView(R.id.tv_gps_bill)
    TextView mtvGpsBill;


    //关联标签 container
    @BindView(R.id.ll_labels_info)
    View mllLabelsInfo;

    //收取按钮
    @BindView(R.id.btn_gps_pickup)
    Button mbtnGpsPickup;

    //loadView
    @BindView(R.id.progress)
    View mProgress;

    //GPS回收点
    @BindView(R.id.ll_gps_recyclepoint)
    View mllGpsRecyclePoint;

    //内容区域
    @BindView(R.id.rl_content)
    View mrlContent;


    //\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\
    // 数据
    //\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\


    RentBillDetailBean mRentBillDetail;
    /**
     * Reverse-geocode result for the label's location, stored asynchronously by showData;
     * lookGpsLocation does nothing while it is still null.
     */
    RegeocodeResult mRegocodeResult;

    // 进入方式 1、2:从租赁单取当前标签 3:按设备id查询 4:直接传入标签
    int mGpsEnterWay = 2;
    // 是否需要显示 租赁单信息和关联标签
    boolean mIsShowRala = false;
    //是否是scanEnter过来的
    boolean mIsScanEnter = false;

    /**
     * Label currently shown, set by whichever entry path initIntent takes; showData, the click
     * handlers and goPickGps all read it.
     */
    RentBillDetailBean.RentLabel mGpsInfo;
    //gps id
    int mGpsDeviceId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gps_info);
        // Binding must come before the loaders and the adapter below, because they use the bound
        // mProgress and mRcvLabels views.
        ButterKnife.bind(this);

        mHttpLoader = new GpsHttpLoader(this, mProgress);
        mPackHttpLoader = new PackHttpLoader(this, mProgress);

        // Item clicks are forwarded by position into mListRelaLabel through onClickItem.
        mGpsAdapter = new GpsRelaAdapter(this, mListRelaLabel, new OnItemClickListener() {
            @Override
            public void onClick(int position) {
                onClickItem(position);
            }
        });
        mRcvLabels.setLayoutManager(new LinearLayoutManager(this));
        mRcvLabels.setAdapter(mGpsAdapter);

        // Reads the extras last, once views and adapter are ready, because most entry ways call
        // showData at once.
        initIntent();
    }

    private void initIntent() {
        // Picks the label source by key_gps_enter_way, defaulting to 2. Ways 1 and 2 take a whole
        // bill and select the label whose id is currentObjectId; only way 1 also enables the
        // related bill and labels. Way 3 stores the device id and queries the server. Way 4 takes
        // a label already prepared by a caller's onClickItem. Any other value does nothing. An
        // exception, for example from an absent bill extra, is only printed and leaves the screen
        // unfilled.
        try {
            Intent intent = getIntent();
            mGpsEnterWay = intent.getIntExtra("key_gps_enter_way", mGpsEnterWay);
            switch (mGpsEnterWay) {
                case 1:
                    mIsShowRala = true;
                    mIsScanEnter = true;
                    mRentBillDetail = (RentBillDetailBean) intent.getSerializableExtra("key_rent_bill");
                    mGpsInfo = mRentBillDetail.getRentLabelById(mRentBillDetail.currentObjectId);
                    // Bill-level values are copied onto the label because showData and
                    // showGpsPowerLowDlg read them from mGpsInfo, not from the bill.
                    mGpsInfo.minPowerWhenUsing = mRentBillDetail.minPowerWhenUsing;
                    mGpsInfo.mine = mRentBillDetail.mine;
                    showData();
                    break;
                // Same as way 1, except that mIsShowRala stays false, so the related bill and
                // labels stay hidden.
                case 2:
                    mIsScanEnter = true;
                    mRentBillDetail = (RentBillDetailBean) intent.getSerializableExtra("key_rent_bill");
                    mGpsInfo = mRentBillDetail.getRentLabelById(mRentBillDetail.currentObjectId);
                    mGpsInfo.minPowerWhenUsing = mRentBillDetail.minPowerWhenUsing;
                    mGpsInfo.mine = mRentBillDetail.mine;
                    showData();
                    break;
                case 3:
                    // Falls back to id 0 when the extra is absent; the query still runs with that
                    // id.
                    mGpsDeviceId = intent.getIntExtra("key_gps_deviceid", 0);
                    queryGpsDetailInfo();
                    break;
                case 4:
                    mGpsInfo = (RentBillDetailBean.RentLabel) intent.getSerializableExtra("key_rent_bill");
                    showData();
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void queryGpsDetailInfo() {
        // Whether the related section shows depends only on billInfo being present. Data is
        // displayed only when the bill has at least one label. The label is then looked up by the
        // device id itself, not by currentObjectId.
        mHttpLoader.queryGpsDetail(mGpsDeviceId, new BaseHttpLoader.CallBack2<RentBillDetailBean>() {
            @Override
            public void onSuccess(RentBillDetailBean bean) {
                if (bean.billInfo == null) {
                    mIsShowRala = false;
                } else {
                    mIsShowRala = true;
                }
                if (bean != null && bean.labels != null && bean.labels.size() > 0) {
                    mRentBillDetail = bean;
                    mGpsInfo = mRentBillDetail.getRentLabelById(mGpsDeviceId);
                    mGpsInfo.minPowerWhenUsing = mRentBillDetail.minPowerWhenUsing;
                    mGpsInfo.mine = mRentBillDetail.mine;
                    showData();
                }
            }

            @Override
            public void onFailed(RentBillDetailBean bean) {
                // A failure only toasts a network error, so the screen stays empty.
                MyToast.showToast(getString(R.string.network_error));
            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void showData() {
        // Without a label nothing is filled, and the toast reports that the data is missing.
        if (mGpsInfo != null) {
            //基础信息
            mtvGpsNumber.setText(mGpsInfo.zipCode);
            mtvGpsOnLine.setText(GpsUtils.getGpsOnLineDes(mGpsInfo.gpsIsOnline));
            mtvGpsOnLine.setTextColor(GpsUtils.getGpsOnLineColor(mGpsInfo.gpsIsOnline));
            mtvGpsLastTime.setText(mGpsInfo.latestHeartbeatTime);
            // Charge status, two spaces, then the percentage; for example leftPower 35 ends in
            // "35%". The colour comes from comparing leftPower with minPowerWhenUsing.
            mtvGpsLeftPower.setText(mGpsInfo.chargeStatus + "  " + mGpsInfo.leftPower + "%");
            mtvGpsLeftPower.setTextColor(GpsUtils.getPowerColor(mGpsInfo.leftPower, mGpsInfo.minPowerWhenUsing));
            mtvGpsStatus.setText(mGpsInfo.statusName);
            mtvGpsFrenquency.setText(GpsUtils.getGpsFrenquency(mGpsInfo));
            mtvGpsRegionLevel.setText(mGpsInfo.regionLevelName);
            mtvGpsCurUser.setText(mGpsInfo.currentUserInfo);

            //回收点入口
            mllGpsRecyclePoint.setVisibility(GpsUtils.checkIsCanRecycle(mGpsInfo) ? View.VISIBLE : View.GONE);

            //领取按钮显示
            if (GpsUtils.checkIsCanReceiveGps(mGpsInfo, mIsScanEnter)) {
                // A bottom padding of 98dp keeps the content clear of the visible pickup button;
                // the padding is not reset in the hidden branch.
                mbtnGpsPickup.setVisibility(View.VISIBLE);
                //设置内容区域padding
                mrlContent.setPadding(0, 0, 0, Utils.dip2px(98));
            } else {
                mbtnGpsPickup.setVisibility(View.GONE);
            }

            //定位信息
            MapUtils mapUtils = new MapUtils(this);
            // Geocoding answers through a callback, which shows the address text and keeps the
            // result for lookGpsLocation.
            mapUtils.getGeocode(mGpsInfo.currentLocation, new MapUtils.CallbackGeocode() {
                @Override
                public void onGeocode(String location, RegeocodeResult regocodeResult) {
                    mRegocodeResult = regocodeResult;
                    mtvGpsLocation.setText(location);
                }
            });


            //关联租赁单+关联标签
            showRela();

            //gps电量低对话框
            showGpsPowerLowDlg();
        } else {
            MyToast.showToast("数据信息缺失");
        }

    }

    /**
     * Builds the related section from mRentBillDetail, and only when mIsShowRala is set. The list
     * keeps every bill label whose labelId differs from the shown label. Example: bill labels 5, 8
     * and 9 while label 8 is shown leaves 5 and 9, and a bill holding only the shown label hides
     * the container.
     */
    private void showRela() {
        //关联租赁单构造
        if (mIsShowRala && mRentBillDetail != null && mRentBillDetail.billInfo != null) {
            mllBillInfo.setVisibility(View.VISIBLE);
            mtvGpsBill.setText(mRentBillDetail.billInfo.billLastZipCode);
        } else {
            mllBillInfo.setVisibility(View.GONE);
        }

        //关联label构造
        if (mIsShowRala && mRentBillDetail != null && mRentBillDetail.labels != null) {
            // Cleared first so that repeated calls do not duplicate entries.
            mListRelaLabel.clear();
            for (RentBillDetailBean.RentLabel rentLabel : mRentBillDetail.labels) {
                if (rentLabel.labelId != mGpsInfo.labelId) {
                    mListRelaLabel.add(rentLabel);
                }
            }
            if (mListRelaLabel.size() > 0) {
                mllLabelsInfo.setVisibility(View.VISIBLE);
                mGpsAdapter.notifyDataSetChanged();
            } else {
                mllLabelsInfo.setVisibility(View.GONE);
            }
        } else {
            mllLabelsInfo.setVisibility(View.GONE);
        }
    }

    /**
     * @param view
     * @描述 查看定位
     */
    public void lookGpsLocation(View view) {
        // Acts only after geocoding has finished. currentLocation is split on a comma into
        // longitude then latitude, so "116.4,39.9" gives longitude 116.4 and latitude 39.9. The
        // formatted address fills both location and detail.
        if (mRegocodeResult != null) {
            AddressInfo addressInfo = new AddressInfo();
            String[] ls = mGpsInfo.currentLocation.split(",");
            addressInfo.longitude = Double.valueOf(ls[0]);
            addressInfo.latitude = Double.valueOf(ls[1]);
            addressInfo.location = mRegocodeResult.getRegeocodeAddress().getFormatAddress();
            addressInfo.locationDetail = mRegocodeResult.getRegeocodeAddress().getFormatAddress();
            Intent intent2Navi = new Intent(this, ActivityNavi.class);
            intent2Navi.putExtra("capabilityName", addressInfo.location);
            intent2Navi.putExtra("targetAddressInfo", addressInfo);
            intent2Navi.putExtra("key_type", 7);
            startActivity(intent2Navi);
        }
    }

    /**
     * @param view
     * @描述 查看gps运行日志
     */
    public void lookGpsLog(View view) {
        // Utils.isFastClick filters rapid repeated taps so that only one log screen opens.
        if (Utils.isFastClick()) {
            return;
        }
        if (mGpsInfo == null) {
            MyToast.showToast("数据信息缺失");
            return;
        }
        Intent intent = new Intent(this, ActivityGpsLog.class);
        // The log screen gets this label's id and the device type DEVICE.GPS.
        intent.putExtra("key_gps_deviceid", mGpsInfo.labelId);
        intent.putExtra("key_gps_devicetype", "DEVICE.GPS");
        startActivity(intent);
    }

    /**
     * @param view
     * @描述 查看gps回收点说明
     */
    public void lookGpsRecyclePoint(View view) {
        if (Utils.isFastClick()) {
            return;
        }
        Intent intent = new Intent(this, ActivityRecyclePoint.class);
        startActivity(intent);
    }

    /**
     * @param view
     * @描述 查看gps绑定租赁单详情
     */
    public void lookGpsBillDetail(View view) {
        // Opens the bill detail only under the same condition that makes the bill row visible in
        // showRela.
        if (mIsShowRala && mRentBillDetail != null && mRentBillDetail.billInfo != null) {
            Intent intent = new Intent(this, ActivityPostConfirmBill.class);
            intent.putExtra("key_rent_bill", mRentBillDetail);
            startActivity(intent);
        }
    }

    @OnClick(R.id.btn_gps_pickup)
    public void pickupGps(View view) {
        goPickGps();
    }

    @OnClick(R.id.iv_back)
    public void onBack(View view) {
        finish();
    }


    /**
     * Opens the clicked related label through entry way 4. Label type 1 goes to the box screen.
     * Type 12 opens a new instance of this screen after copying mine and minPowerWhenUsing from
     * the current label, so the new screen uses the same values. Other types do nothing.
     */
    public void onClickItem(int pos) {
        RentBillDetailBean.RentLabel box = mListRelaLabel.get(pos);
        if (box.labelType == 1) {
            Intent intent = new Intent(this, ActivityGpsBox.class);
            intent.putExtra("key_gps_enter_way", 4);//直接通过relaLabel.数据渲染结果
            intent.putExtra("key_rent_bill", box);
            startActivity(intent);
        } else if (box.labelType == 12) {
            Intent intent = new Intent(this, ActivityGps.class);
            box.mine = mGpsInfo.mine;
            box.minPowerWhenUsing = mGpsInfo.minPowerWhenUsing;
            intent.putExtra("key_gps_enter_way", 4);//直接通过relaLabel.数据渲染结果
            intent.putExtra("key_rent_bill", box);
            startActivity(intent);
        }
    }


    private void showGpsPowerLowDlg() {
        if (mGpsInfo == null) {
            return;
        }
        Log.i(TAG, "showGpsPowerLowDlg: leftPower " + mGpsInfo.leftPower);
        Log.i(TAG, "showGpsPowerLowDlg: minPowerWhenUsing " + mGpsInfo.minPowerWhenUsing);
        // Example: leftPower 15 with minPowerWhenUsing 20 and not charging shows the dialog with
        // "15%". A leftPower of 20 or more, or a charging device, shows nothing.
        if (mGpsInfo.leftPower < mGpsInfo.minPowerWhenUsing && !GpsUtils.checkIsCharging(mGpsInfo.chargeStatus)) {
            String powerText = mGpsInfo.leftPower + "%";
            String temp = "监控设备电量" + powerText + "较低，请及时充电！";
            DialogUtils du = new DialogUtils(this, 1);
            du.setDialogParams(true, false)
                    .setTitle("提示")
                    .setHint(temp)
                    .setBtnOkText("我知道了")
                    .setBtnOkTextColor(ContextCompat.getColor(mBaseContext, R.color.color_theme_orange))
                    .show();
        }
    }

    private void goPickGps() {
        // Builds a one-element JSON array {id: labelId, type: 12}. The same array object is reused
        // if an authorization request follows.
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", mGpsInfo.labelId).put("type", 12);//gps
            jsonArray.put(jsonObject);

            mPackHttpLoader.collect(jsonArray, new BaseHttpLoader.CallBack<CollectResultBean>() {
                @Override
                public void onSuccess(CollectResultBean collectResultBean) {
                    MyToast.showToast(mBaseContext, "收取成功");
                    finish();
                }

                @Override
                public void onFailed(CollectResultBean collectResultBean) {
                    // Return code 10005 offers an authorization request, naming the authorizer and
                    // the phone as formatted by Utils.setPhoneSecret. Choosing the right button
                    // passes the same array to query_request; the left button only closes the
                    // dialog.
                    if (collectResultBean.returnCode == 10005) {
                        DialogUtils du = new DialogUtils(mBaseContext, 2);
                        du.setDialogParams(true, false);

                        String temp = String.format("收取需要%s %s授权，是否申请授权？", collectResultBean.authorizerName, Utils.setPhoneSecret(collectResultBean.authorizerPhoneNumber));
                        du.setHint(temp)
                                .setBtnLeftText("不申请")
                                .setBtnRightText("申请")
                                .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                                    @Override
                                    public void onClickRight() {
                                        query_request(jsonArray);
                                    }

                                    @Override
                                    public void onClickLeft() {

                                    }
                                }).show();
                    } else {
                        // Other failures toast the server's error text, or a default
                        // collect-failed message.
                        MyToast.showToast(mBaseContext, collectResultBean.getErrInfo("收取失败"));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void query_request(JSONArray jsonArray) {
        AuthHttpLoader authHttpLoader = new AuthHttpLoader(mBaseContext, mProgress);
        // Requests authorization for the collect action on the given array. Success toasts and
        // closes the screen. Codes 1015, 4520 and 1039 each get their own toast: the product has
        // changed, the request was already sent, or ownership in the list has changed. Any other
        // code gets a generic failure toast.
        authHttpLoader.queryRequest(jsonArray, "收取", new BaseHttpLoader.CallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                MyToast.showToast(mBaseContext, "申请已发送");
                finish();
            }

            @Override
            public void onFailed(BaseResponse baseResponse) {
                if (baseResponse.returnCode == 1015) {
                    MyToast.showToast(mBaseContext, "该快盆产品发生变动，请重新进入");
                } else if (baseResponse.returnCode == 4520) {
                    MyToast.showToast(mBaseContext, "申请已发送，无需重复发起");
                } else if (baseResponse.returnCode == 1039) {
                    MyToast.showToast(mBaseContext, "列表中快盆产品归属发生变动");
                } else {
                    MyToast.showToast(mBaseContext, "发起授权申请失败");
                }
            }
        });
    }

}
