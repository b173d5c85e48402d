/*
 * Shows the detail screen for one box label: number, specs, status and current user, a
 * recycle-point entry and, when opened from a bill, that bill and the bill's other labels.
 * onCreate binds the views and sets up the related-label adapter, then initIntent takes the label
 * from a bill (way 1) or as a bare label (way 4) and calls showData, which fills the views and
 * calls showRela. Any other entry way, including the default 2, leaves the screen unfilled.
 * Clicking a related label opens the box or GPS screen through entry way 4.
 */
package sjz.cn.bill.dman.gps;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.OnItemClickListener;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.gps.adapter.GpsRelaAdapter;
import sjz.cn.bill.dman.gps.model.RentBillDetailBean;
import sjz.cn.bill.dman.gps.utils.GpsHttpLoader;
import sjz.cn.bill.dman.gps.utils.GpsUtils;
import sjz.cn.bill.dman.postal_service.mybill.ActivityPostConfirmBill;
import sjz.cn.bill.dman.ui.RecycleViewForScrollView;

public class ActivityGpsBox extends BaseActivity {

    GpsHttpLoader mHttpLoader;

    //物流监控_box基础信息
    @BindView(R.id.tv_box_number)
    TextView mtvBoxNumber;
    @BindView(R.id.tv_box_specs)
    TextView mtvBoxSpecs;
    @BindView(R.id.tv_box_status)
    TextView mtvBoxStatus;
    @BindView(R.id.tv_box_cur_user)
    TextView mtvBoxCurUser;
    //箱子回收点
    @BindView(R.id.ll_box_recyclepoint)
    View mllBoxRecyclePoint;


    //关联 gps
    @BindView(R.id.rcv_labels)
    RecycleViewForScrollView mRcvLabels;
    GpsRelaAdapter mGpsAdapter;
    /**
     * Backing list of mGpsAdapter, refilled in place by showRela with the bill's labels other than
     * this box.
     */
    List<RentBillDetailBean.RentLabel> mListRelaLabel = new ArrayList<>();


    //关联租赁单
    @BindView(R.id.ll_bill_info)
    View mllBillInfo;
    @BindView(R.id.tv_gps_bill)
    TextView mtvGpsBill;


    //关联 gps container
    @BindView(R.id.ll_labels_info)
    View mllLabelsInfo;


    //loadView
    @BindView(R.id.progress)
    View mProgress;


    //\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\
    // 数据
    //\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\\


    RentBillDetailBean mRentBillDetail;
    // 进入方式 1:从租赁单取当前标签 4:直接传入标签
    int mGpsEnterWay = 2;
    // 入口1 是否需要显示 租赁单信息和关联标签
    boolean mIsShowRala = false;

    /**
     * Box label currently shown; only initIntent sets it.
     */
    RentBillDetailBean.RentLabel mBoxInfo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gps_box_info);
        // Must run before the loader and adapter below, which use the bound mProgress and
        // mRcvLabels.
        ButterKnife.bind(this);

        mHttpLoader = new GpsHttpLoader(this, mProgress);

        mGpsAdapter = new GpsRelaAdapter(this, mListRelaLabel, new OnItemClickListener() {
            @Override
            public void onClick(int position) {
                onClickItem(position);
            }
        });
        mRcvLabels.setLayoutManager(new LinearLayoutManager(this));
        mRcvLabels.setAdapter(mGpsAdapter);

        initIntent();
    }

    private void initIntent() {
        // Way 1 selects the bill's label whose id is currentObjectId and enables the related
        // section. Unlike the GPS screen, no bill-level values are copied onto the label. Way 4
        // takes a label passed directly. Exceptions are only printed.
        try {
            Intent intent = getIntent();
            mGpsEnterWay = intent.getIntExtra("key_gps_enter_way", mGpsEnterWay);
            switch (mGpsEnterWay) {
                case 1:
                    mIsShowRala = true;
                    mRentBillDetail = (RentBillDetailBean) intent.getSerializableExtra("key_rent_bill");
                    mBoxInfo = mRentBillDetail.getRentLabelById(mRentBillDetail.currentObjectId);
                    showData();
                    break;
                case 4:
                    mBoxInfo = (RentBillDetailBean.RentLabel) intent.getSerializableExtra("key_rent_bill");
                    showData();
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void showData() {
        // Without a label nothing is filled, and the toast reports that the data is missing.
        if (mBoxInfo != null) {
            //基础信息
            mtvBoxNumber.setText(mBoxInfo.zipCode);
            mtvBoxSpecs.setText(mBoxInfo.specsType);
            // The status text is derived from currentStatus by GpsUtils.getBoxStatus.
            mtvBoxStatus.setText(GpsUtils.getBoxStatus(mBoxInfo.currentStatus));
            mtvBoxCurUser.setText(mBoxInfo.currentUserInfo);

            //回收点入口
            mllBoxRecyclePoint.setVisibility(GpsUtils.checkIsCanRecycle(mBoxInfo) ? View.VISIBLE : View.GONE);

            //关联租赁单+RelaGps
            showRela();

        } else {
            MyToast.showToast("数据信息缺失");
        }

    }

    /**
     * Uses the same filtering as the GPS screen: it keeps the bill labels whose labelId differs
     * from this box. When the outer condition fails, the labels container keeps its layout
     * visibility, because this method has no else branch for it.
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
            mListRelaLabel.clear();
            for (RentBillDetailBean.RentLabel rentLabel : mRentBillDetail.labels) {
                if (rentLabel.labelId != mBoxInfo.labelId) {
                    mListRelaLabel.add(rentLabel);
                }
            }
            if (mListRelaLabel.size() > 0) {
                mllLabelsInfo.setVisibility(View.VISIBLE);
                mGpsAdapter.notifyDataSetChanged();
            } else {
                mllLabelsInfo.setVisibility(View.GONE);
            }
        }
    }


    /**
     * @param view
     * @描述 查看箱子运行日志
     */
    public void lookBoxLog(View view) {
        // Utils.isFastClick filters rapid repeated taps.
        if (Utils.isFastClick()) {
            return;
        }
        if (mBoxInfo == null) {
            MyToast.showToast("数据信息缺失");
            return;
        }
        Intent intent = new Intent(this, ActivityGpsLog.class);
        intent.putExtra("key_gps_deviceid", mBoxInfo.labelId);
        // The log screen is told the device type BOX, with this label's id.
        intent.putExtra("key_gps_devicetype", "BOX");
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
        if (mIsShowRala && mRentBillDetail != null && mRentBillDetail.billInfo != null) {
            Intent intent = new Intent(this, ActivityPostConfirmBill.class);
            intent.putExtra("key_rent_bill", mRentBillDetail);
            startActivity(intent);
        }
    }


    @OnClick(R.id.iv_back)
    public void onBack(View view) {
        finish();
    }


    public void onClickItem(int pos) {
        // Type 1 opens another box screen. Type 12 needs the bill, because mine and
        // minPowerWhenUsing are copied from it onto the label before the GPS screen opens; without
        // a bill the click does nothing.
        RentBillDetailBean.RentLabel box = mListRelaLabel.get(pos);
        if (box.labelType == 1) {
            Intent intent = new Intent(this, ActivityGpsBox.class);
            intent.putExtra("key_gps_enter_way", 4);//直接通过relaLabel.数据渲染结果
            intent.putExtra("key_rent_bill", box);
            startActivity(intent);
        } else if (box.labelType == 12) {
            if (mRentBillDetail == null) {
                return;
            }
            Intent intent = new Intent(this, ActivityGps.class);
            box.mine = mRentBillDetail.mine;
            box.minPowerWhenUsing = mRentBillDetail.minPowerWhenUsing;
            intent.putExtra("key_gps_enter_way", 4);//直接通过relaLabel.数据渲染结果
            intent.putExtra("key_rent_bill", box);
            startActivity(intent);
        }
    }


}
