/*
 * Shows one bill's sender, receiver, addresses, goods and box details. onCreate binds the views,
 * then initData reads a ScanBoxInfoNew from the "key_scan_box_info" extra, takes its packId and
 * posts a query_bill request. On a zero returnCode the reply is parsed into HasGrabBillInfoBean
 * and its first bill fills the views through showData. The click_ methods open the logistics
 * screen, a transit-bill dialog, navigation to either address or a phone call; the address and
 * call ones return early until the reply has set mBillInfo.
 */
package sjz.cn.bill.dman.mybox.box_using;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.LocalConfig;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.map.ActivityNavi;
import sjz.cn.bill.dman.model.AddressInfo;
import sjz.cn.bill.dman.model.HasGrabBillInfoBean;
import sjz.cn.bill.dman.mybox.BoxUtils;
import sjz.cn.bill.dman.mybox.model.ScanBoxInfoNew;

public class ActivityBillDetail extends BaseActivity {
    TextView mtvSrcLocation, mtvSrcLocationDetail, mtvSenderName, mtvReceiverName, mtvBoxCode, mtvLockId, mtvGoodsType, mtvGoodsWeight, mtvRemarks;
    TextView mtvTarLocation, mtvTarLocationDetail;
    View mRlTransitBill, mRlLookLogistics, mProgress;
    /**
     * Stays 0 until initData reads it from the extra.
     */
    private int mPackId = 0;
    /**
     * First bill of the query reply; null until a successful reply arrives, which the address and
     * call handlers check.
     */
    HasGrabBillInfoBean.BillInfo mBillInfo;
    HasGrabBillInfoBean mPackInfo;
    Gson mGson = new Gson();
    /**
     * Kept so click_logistics can pass the same object on.
     */
    ScanBoxInfoNew mScanBoxInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_box_using_detail);

        initView();
        initData();
    }

    private void initView() {
        mtvSrcLocation = (TextView) findViewById(R.id.tv_src_location);
        mtvSrcLocationDetail = (TextView) findViewById(R.id.tv_source_location_detail);
        mtvSenderName = (TextView) findViewById(R.id.tv_name_src);
        mtvTarLocation = (TextView) findViewById(R.id.tv_target_location);
        mtvTarLocationDetail = (TextView) findViewById(R.id.tv_target_location_detail);
        mtvReceiverName = (TextView) findViewById(R.id.tv_name_tar);
        mtvBoxCode = (TextView) findViewById(R.id.tv_box_code);
        mtvLockId = (TextView) findViewById(R.id.tv_lock_id);
        mtvGoodsType = (TextView) findViewById(R.id.tv_goods_type);
        mtvGoodsWeight = (TextView) findViewById(R.id.tv_goods_weight);
        mtvRemarks = (TextView) findViewById(R.id.tv_goods_remarks);

        mRlTransitBill = findViewById(R.id.rl_transit_bill);
        mRlLookLogistics = findViewById(R.id.rl_look_logistics);
        mProgress = findViewById(R.id.progress_public_layout);

        setLookAddressDetailListener(mtvSrcLocation);
        setLookAddressDetailListener(mtvSrcLocationDetail);
        setLookAddressDetailListener(mtvTarLocation);
        setLookAddressDetailListener(mtvTarLocationDetail);
    }

    private void initData() {
        Intent intent = getIntent();
        mScanBoxInfo = (ScanBoxInfoNew) intent.getSerializableExtra("key_scan_box_info");
        // No query is sent unless the extra carries a pack with at least one entry; the views then
        // keep their layout text.
        if (mScanBoxInfo == null || mScanBoxInfo.packInfo == null || mScanBoxInfo.packInfo.list == null || mScanBoxInfo.packInfo.list.isEmpty()) {
            return;
        }
        mPackId = mScanBoxInfo.packInfo.packId;
        // The transit-bill row stays visible only when Utils.isDirectPack is true for the pack
        // type and the user's isCapability() is false; every other case hides it.
        if (!Utils.isDirectPack(mScanBoxInfo.packInfo.packType) || LocalConfig.getUserInfo().isCapability()) {
            mRlTransitBill.setVisibility(View.GONE);
        }
        queryBillInfo(mPackId);
    }

    private void queryBillInfo(int packId) {
        // JSON built by hand, e.g. packId 57 gives {"interface": "query_bill", "packId": 57}.
        String packInfoJson = String.format("{\n\"interface\": \"query_bill\",\n\"%s\": %d\n}", "packId", packId);

        TaskHttpPost task = new TaskHttpPost(this, packInfoJson, null, mProgress, true, new PostCallBack() {
            @Override
            public void onSuccess(String response) {
                // Only a null response raises the network toast; a non-zero returnCode or a reply
                // without bills leaves the screen unchanged with no message.
                if (response != null) {
                    try {
                        JSONObject temp = new JSONObject(response);
                        // A missing or non-numeric returnCode throws JSONException, which is only
                        // logged.
                        if (temp.getInt("returnCode") == 0) {
                            // Gson parses the whole reply again into the bean, since the check
                            // above used only returnCode.
                            mPackInfo = mGson.fromJson(temp.toString(), HasGrabBillInfoBean.class);
                            if (mPackInfo != null && mPackInfo.list != null && mPackInfo.list.size() > 0) {
                                // Only the first bill in the list is shown.
                                mBillInfo = mPackInfo.list.get(0);
                                showData();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(ActivityBillDetail.this, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                }
            }
        });
        task.execute();
    }

    private void showData() {
        // Each field is written only when present, so missing values keep whatever the layout
        // shows.
        if (!TextUtils.isEmpty(mBillInfo.sourceAddress)) {
            // User-typed text is appended with no separator, e.g. "Main St" and "Room 5" give
            // "Main StRoom 5".
            String location = TextUtils.isEmpty(mBillInfo.sourceUserInputAddress) ? mBillInfo.sourceAddress : mBillInfo.sourceAddress + mBillInfo.sourceUserInputAddress;
            mtvSrcLocation.setText(location);
        }
        if (!TextUtils.isEmpty(mBillInfo.sourceAddressDetail)) {
            mtvSrcLocationDetail.setText(mBillInfo.sourceAddressDetail);
        }
        if (!TextUtils.isEmpty(mBillInfo.targetAddress)) {
            String location = TextUtils.isEmpty(mBillInfo.targetUserInputAddress) ? mBillInfo.targetAddress : mBillInfo.targetAddress + mBillInfo.targetUserInputAddress;
            mtvTarLocation.setText(location);
        }
        if (!TextUtils.isEmpty(mBillInfo.targetAddressDetail)) {
            mtvTarLocationDetail.setText(mBillInfo.targetAddressDetail);
        }
        if (!TextUtils.isEmpty(mBillInfo.senderName)) {
            mtvSenderName.setText(mBillInfo.senderName);
        }
        if (!TextUtils.isEmpty(mBillInfo.receiverName)) {
            mtvReceiverName.setText(mBillInfo.receiverName);
        }
        if (mBillInfo.goodsTypeIds != null) {
            mtvGoodsType.setText(Utils.getGoodsTypeStrByList(this, mBillInfo.goodsTypeIds, mBillInfo.goodsTypeOther));
        }
        if (mBillInfo.remarks != null) {
            mtvRemarks.setText(mBillInfo.remarks);
        }
        // objectWeight is divided by 1000 and "公斤" (kilograms) appended; if the field is an
        // integer type the remainder is dropped, so 2500 shows "2公斤".
        String weight = mBillInfo.objectWeight / 1000 + "公斤";
        mtvGoodsWeight.setText(weight);
        if (!TextUtils.isEmpty(mBillInfo.lastZipCode)) {
            String boxCode = mBillInfo.lastZipCode;
            // The specs type follows the box code after one space, e.g. "A123 M".
            if (!TextUtils.isEmpty(mBillInfo.specsType)) {
                boxCode += " " + mBillInfo.specsType;
            }
            mtvBoxCode.setText(boxCode);
        }
        if (!TextUtils.isEmpty(mBillInfo.lockCode)) {
            mtvLockId.setText(mBillInfo.lockCode);
        }

    }


    public void click_back(View v) {
        finish();
    }

    public void click_logistics(View v) {
        Intent intent = new Intent(this, ActivityLogisticsInfo.class);
        // Same object under the same key that this screen read, so the logistics screen gets it
        // unchanged.
        intent.putExtra("key_scan_box_info", mScanBoxInfo);
        startActivity(intent);
    }

    public void click_transit_bill(View v) {
        BoxUtils boxUtils = new BoxUtils(this);
        // Uses mPackId, which is still 0 if initData returned early.
        boxUtils.dlg_transit_bill(mPackId);
    }

    public void click_src_address(View view) {
        if (mBillInfo == null) {
            return;
        }
        Intent intent = new Intent(this, ActivityNavi.class);
        AddressInfo addressInfo = new AddressInfo();
        addressInfo.location = mBillInfo.sourceAddress;
        addressInfo.locationDetail = mBillInfo.sourceAddressDetail;
        // Navigation starts only when both coordinates are non-zero; a zero latitude or longitude
        // makes the tap do nothing.
        if (mBillInfo.sourceLatitude != 0 && mBillInfo.sourceLongitude != 0) {
            addressInfo.latitude = mBillInfo.sourceLatitude;
            addressInfo.longitude = mBillInfo.sourceLongitude;
            intent.putExtra("targetAddressInfo", addressInfo);
            // key_type is 1 here and 2 in click_tar_address; otherwise the two handlers send the
            // same kind of extras.
            intent.putExtra("key_type", 1);
            this.startActivity(intent);
        }
    }

    public void click_tar_address(View view) {
        if (mBillInfo == null) {
            return;
        }
        Intent intent = new Intent(this, ActivityNavi.class);
        AddressInfo addressInfo = new AddressInfo();
        addressInfo.location = mBillInfo.targetAddress;
        addressInfo.locationDetail = mBillInfo.targetAddressDetail;
        if (mBillInfo.targetLatitude != 0 && mBillInfo.targetLongitude != 0) {
            addressInfo.latitude = mBillInfo.targetLatitude;
            addressInfo.longitude = mBillInfo.targetLongitude;
            intent.putExtra("targetAddressInfo", addressInfo);
            intent.putExtra("key_type", 2);
            this.startActivity(intent);
        }
    }

    public void click_call_src(View view) {
        if (mBillInfo == null) {
            return;
        }
        // Runs only once the bill has loaded; the number comes from that bill.
        super.makeCall(this, mBillInfo.senderPhoneNumber);
    }

    public void click_call_tar(View view) {
        if (mBillInfo == null) {
            return;
        }
        super.makeCall(this, mBillInfo.receiverPhoneNumber);
    }
}
