/*
 * Displays the details of a delivery bill that is either finished or cancelled. onCreate reads the
 * "bill_bundle" extra. When data_from is 1, the bean passed in is shown as it is; otherwise the
 * bill is fetched again by packId through query_bill, and the parsed response replaces mPackInfo
 * before showData fills the views. Both the back key and the back button finish with RESULT_OK.
 * The continue button moves the main activity to its first page, closes the bill list, and
 * finishes this page after a short delay; onDestroy clears that pending delay.
 */
package sjz.cn.bill.dman.bill;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.ActivityMain;
import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.bill.list.ActivityMainBill;
import sjz.cn.bill.dman.common.ActivityManager;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.model.HasGrabBillInfoBean;

/**
 * Description Fuction（描述功能）:订单派件详情
 */
public class ActivityDeliveryFinishDetail extends BaseActivity implements View.OnClickListener {

    /**
     * The launching intent must carry a "bill_bundle" extra holding "data_from" and a serializable
     * "pack_info", because both are read without null checks and queryBillInfo uses pack_info's
     * packId.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_detail_finish_deliver);
        mBundle = getIntent().getBundleExtra("bill_bundle");
        mDataOrigin = mBundle.getInt("data_from");
        mPackInfo = (HasGrabBillInfoBean) mBundle.getSerializable("pack_info");
        // initView must run before initData, because showData, whether called directly or from the
        // query callback, writes into the views looked up there.
        initView();
        initData();
    }

    private void initView() {
        mProgressView = findViewById(R.id.progress_load_page);
        mrlDeliveryTime = findViewById(R.id.rl_time_info);
        mtvStatusDes = (TextView) findViewById(R.id.tv_status_des);
        mrlBack = (RelativeLayout) findViewById(R.id.rl_back);
        mrlBack.setOnClickListener(this);
        mtvTime = (TextView) findViewById(R.id.tv_time);
        mtvIncomeLabel = (TextView) findViewById(R.id.tv_income_label);
        mtvIncome = (TextView) findViewById(R.id.tv_income);
        mtvSenderAddress = (TextView) findViewById(R.id.tv_sender_address);
        mtvTargetAddress = (TextView) findViewById(R.id.tv_receiver_address);
        mtvBoxType = (TextView) findViewById(R.id.tv_box_type);
        mtvHintLookWallet = (TextView) findViewById(R.id.tv_hint_look_wallet);
        mrlContinue = (RelativeLayout) findViewById(R.id.rl_continue);
        mrlContinue.setOnClickListener(this);
        mSenderFlowLayout = (TagFlowLayout) findViewById(R.id.tag_flow);
        mReceiverFlowLayout = (TagFlowLayout) findViewById(R.id.receiver_tag_flow);
        mtvGoodsType = (TextView) findViewById(R.id.tv_goods_type);
        mtvGoodsRemarks = (TextView) findViewById(R.id.tv_goods_remarks);
        mtvGoodsWeight = (TextView) findViewById(R.id.tv_goods_weight);
        mtvLabelSender = (TextView) findViewById(R.id.tv_sender_info);
        mtvLabelGoods = (TextView) findViewById(R.id.tv_goods_label);
        mtvLabelRemarks = (TextView) findViewById(R.id.tv_goods_remarks_label);
        mrlMap = (RelativeLayout) findViewById(R.id.rl_map);
        mtvSignLabel = (TextView) findViewById(R.id.tv_sign_lock_label);
        mtvSignCode = (TextView) findViewById(R.id.tv_sign_lock);
        mtvSignPwd = (TextView) findViewById(R.id.tv_sign_lock_pwd);

        setLookAddressDetailListener(mtvSenderAddress);
        setLookAddressDetailListener(mtvTargetAddress);
    }

    private void initData() {
        // getInt returns 0 when "data_from" is missing, so any value other than 1 takes the server
        // query path, including an absent key.
        if (mDataOrigin == 1) {
            showData(mPackInfo);
        } else {
            queryBillInfo();
        }
    }

    /**
     * 让商品和备注标签的宽度与发件人标签一致
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // This runs on every focus change, both gaining and losing focus. Widths are read here
        // rather than in onCreate because a view has no measured width before its first layout
        // pass, so getMeasuredWidth would return 0.
        super.onWindowFocusChanged(hasFocus);

        //获取控件的实际宽度
        int width = mtvLabelSender.getMeasuredWidth();
        ViewGroup.LayoutParams paramsGoods = mtvLabelGoods.getLayoutParams();
        paramsGoods.width = width;
        mtvLabelGoods.setLayoutParams(paramsGoods);

        ViewGroup.LayoutParams paramsRemarks = mtvLabelRemarks.getLayoutParams();
        paramsRemarks.width = width;
        mtvLabelRemarks.setLayoutParams(paramsRemarks);
    }

    private void queryBillInfo() {
        // Produces a body such as {"interface": "query_bill", "packId": 123}, with packId inserted
        // through %d as a bare number.
        String jsonRequest = String.format("{\n" +
                "\"interface\": \"query_bill\",\n" +
                "\"%s\": %d\n" +
                "}", "packId", mPackInfo.packId);
        new TaskHttpPost(this, jsonRequest, null,  mProgressView, true, new PostCallBack() {
            @Override
            public void onSuccess(String response) {
                // A null response is reported as a network error, and the page keeps whatever the
                // layout shows.
                if (response != null) {
                    try {
                        JSONObject jsonResponse = new JSONObject(response);
                        int returnCode = jsonResponse.getInt("returnCode");
                        if (returnCode == 0) {
                            // The whole response object is parsed into the bean, so its fields are
                            // read from the top level of the response, next to returnCode. Later
                            // taps on the map then use this server copy.
                            mPackInfo = mGson.fromJson(jsonResponse.toString(), HasGrabBillInfoBean.class);
                            showData(mPackInfo);
                        } else {
                            Toast.makeText(ActivityDeliveryFinishDetail.this,"订单信息错误：" + jsonResponse.getString("errorMsg"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        // A malformed response is only logged; no toast appears and no view is
                        // filled.
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(ActivityDeliveryFinishDetail.this, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                }
            }
        }).execute();
    }

    private void showData(HasGrabBillInfoBean packInfo) {
        // Only the first BillInfo in the list is ever displayed; an empty or missing list stops
        // before any view is touched.
        if (packInfo == null || packInfo.list == null || packInfo.list.size() == 0) {
            Toast.makeText(this, "信息不完整", Toast.LENGTH_SHORT).show();
            return;
        }

        final HasGrabBillInfoBean.BillInfo billInfo = packInfo.list.get(0);
        String sourceAddress;

        // State 4 is the branch labelled cancelled. It shows the compensation amount and hides the
        // time, box, wallet hint and map rows, while the sign-code views keep their layout
        // defaults.
        if (Utils.getCurrentState(packInfo.currentStatus) == 4) {
            mtvIncomeLabel.setText("下单人取消订单收入");
            mtvIncome.setText(Utils.formatMoney(billInfo.compensationAmount));
            mtvStatusDes.setText("已取消");

            mrlDeliveryTime.setVisibility(View.GONE);
            findViewById(R.id.rl_box_info).setVisibility(View.GONE);
            findViewById(R.id.tv_hint_look_wallet).setVisibility(View.GONE);
            mrlMap.setVisibility(View.GONE);
        } else {
            mtvIncomeLabel.setText("服务收入");
            mtvIncome.setText(Utils.formatMoney(billInfo.price));
            mtvStatusDes.setText("派送完成");

            // Example: a begin time of 10:00:00 and a completion time of 11:30:00 on the same day
            // give 5400 seconds, which is formatted as "1小时30分钟".
            mtvTime.setText(formatDateTime(calculateDeliveryTime(billInfo)));

            //箱子类型
            String boxInfo = "无需快盆";
            // The default text is kept when either field is null. The "无需" test below then treats
            // both that default and any looked-up text containing "无需" as meaning no box.
            if (billInfo.specsType != null && billInfo.lastZipCode != null) {
                boxInfo = Utils.getUseBoxInfo(0, billInfo.specsType, billInfo.lastZipCode) + " ";
            }

            if (!boxInfo.contains("无需")) {
                int currentStatus = packInfo.currentStatus;
                // 0x40000 位表示箱子已回收
                if ((currentStatus & 0x40000) > 0) {
                    boxInfo = boxInfo + "(已回收)";
                } else {
                    boxInfo = boxInfo + "(未回收)";
                }
            } else {
                // INVISIBLE keeps the hint's space in the layout, unlike the GONE used in the
                // cancelled branch.
                mtvHintLookWallet.setVisibility(View.INVISIBLE);
            }
            mtvBoxType.setText(boxInfo);

            // With no lock zip code the plain sign code is shown and the password row is removed.
            // Otherwise the label keeps its layout text and both lock code and password are shown.
            if (TextUtils.isEmpty(billInfo.signLockZipCode)) {
                mtvSignLabel.setText("签收码签收");
                mtvSignCode.setText(billInfo.signCode);
                mtvSignPwd.setVisibility(View.GONE);
            } else {
                mtvSignCode.setText(billInfo.getSignLockZipCode());
                mtvSignPwd.setText(billInfo.getSignLockPwd());
            }
        }


        // Only null is checked, so an empty user-input address still appends a trailing space.
        if (billInfo.sourceUserInputAddress != null) {
            sourceAddress = billInfo.sourceAddress + " " + billInfo.sourceUserInputAddress;
        } else {
            sourceAddress = billInfo.sourceAddress;
        }
        mtvSenderAddress.setText(sourceAddress);
        // Name and phone tags are built only when both values are present.
        if (billInfo.senderName != null && billInfo.senderPhoneNumber != null) {
            refreshSenderFlowLayout(billInfo.senderName, billInfo.senderPhoneNumber);
        }
        //目的地址
        String targetAddress;
        // Same joining rule as the sender address: the typed detail is appended after one space
        // unless it is null.
        targetAddress = (billInfo.targetUserInputAddress == null) ? billInfo.targetAddress : (billInfo.targetAddress + " " + billInfo.targetUserInputAddress);
        mtvTargetAddress.setText(targetAddress);
        if (billInfo.receiverName != null && billInfo.receiverPhoneNumber != null) {
            refreshFlowLayout(billInfo.receiverName, billInfo.receiverPhoneNumber);
        }

        if (billInfo.goodsTypeIds != null) {
            mtvGoodsType.setText(Utils.getGoodsTypeStrByList(ActivityDeliveryFinishDetail.this, billInfo.goodsTypeIds));
        }
        if (billInfo.remarks != null) {
            mtvGoodsRemarks.setText(billInfo.remarks);
        }
        // The weight is divided by 1000 before the kilogram unit is appended.
        mtvGoodsWeight.setText(billInfo.objectWeight/1000 + "公斤");
        // The listener is attached in both branches, even though the map row is hidden for
        // cancelled bills. billInfo is final so the click handler can pass it on to the route
        // screen as the "info" extra.
        mrlMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivityDeliveryFinishDetail.this, ActivityDeliveryRoute.class);
                intent.putExtra("info", billInfo);
                startActivity(intent);
            }
        });
    }

    /**
     * Returns the seconds between the begin and completion times. Any parse failure, or a null
     * date turning into an exception, is caught and leaves the result at 0, which formatDateTime
     * shows as "1分钟".
     */
    private long calculateDeliveryTime(HasGrabBillInfoBean.BillInfo billInfo) {
        String startDeliveryTime = billInfo.beginDeliveryTime;
        String completeDeliveryTime = billInfo.completeDeliveryTime;
        String dateFormat = "yyyy-MM-dd HH:mm:ss";

        long deliverySpendTime = 0;

        try {
            Date startDate = Utils.getStrToDate(startDeliveryTime, dateFormat);
            Date completeDate = Utils.getStrToDate(completeDeliveryTime, dateFormat);

            deliverySpendTime = (completeDate.getTime() - startDate.getTime()) / 1000;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return deliverySpendTime;
    }

    /**
     * Seconds are dropped and units with a value of zero are skipped. Example: 90061 s gives 1
     * day, 3661 % 86400 / 3600 = 1 hour and 61 / 60 = 1 minute, so the result is "1天1小时1分钟".
     * Anything under 60 s, or a negative value, yields "1分钟".
     */
    public String formatDateTime(long s) {
        long days = s / 86400;
        long hours = s % 86400 / 3600;
        long minutes = s % 3600 / 60;
        String textTime = "";
        if (days > 0) {
            textTime = textTime + days + "天";
        }
        if (hours > 0) {
            textTime = textTime + hours + "小时";
        }
        if (minutes > 0) {
            textTime = textTime + minutes + "分钟";
        }
        if (TextUtils.isEmpty(textTime)) {
            textTime = "1分钟";
        }
        return textTime;
    }

    private void refreshSenderFlowLayout(String name, String phoneNumber) {
        if (mSenderTagList == null) {
            mSenderTagList = new ArrayList<>();
        }
        // The adapter wraps the live list, so the clear and adds below show up after
        // notifyDataChanged.
        TagAdapter<String> tagNewAdapter = new TagAdapter<String>(mSenderTagList) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(ActivityDeliveryFinishDetail.this).inflate(R.layout.tv_name_phone,
                        mSenderFlowLayout, false);
                // Masking depends on order: the name is added first at position 0, so the phone at
                // position 1 is passed through setPhoneSecret.
                if (position == 1) {
                    tv.setText(Utils.setPhoneSecret(s));
                } else {
                    tv.setText(s);
                }
                return tv;
            }
        };
        mSenderFlowLayout.setAdapter(tagNewAdapter);
        // The list is shared across calls; clearing it keeps repeated refreshes from stacking
        // duplicate tags.
        mSenderTagList.clear();
        if (name != null) {
            mSenderTagList.add(name);
        }
        if (phoneNumber != null) {
            mSenderTagList.add(phoneNumber);
        }
        tagNewAdapter.notifyDataChanged();
    }

    /**
     * Receiver counterpart of refreshSenderFlowLayout, with the same list handling and the phone
     * masked at position 1.
     */
    private void refreshFlowLayout(String name, String phoneNumber) {
        if (mReceiverTagList == null) {
            mReceiverTagList = new ArrayList<>();
        }
        TagAdapter<String> tagNewAdapter = new TagAdapter<String>(mReceiverTagList) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) LayoutInflater.from(ActivityDeliveryFinishDetail.this).inflate(R.layout.tv_name_phone,
                        mReceiverFlowLayout, false);
                if (position == 1) {
                    tv.setText(Utils.setPhoneSecret(s));
                } else {
                    tv.setText(s);
                }
                return tv;
            }
        };
        mReceiverFlowLayout.setAdapter(tagNewAdapter);
        mReceiverTagList.clear();
        if (name != null) {
            mReceiverTagList.add(name);
        }
        if (phoneNumber != null) {
            mReceiverTagList.add(phoneNumber);
        }
        tagNewAdapter.notifyDataChanged();
    }

    /**
     * true finishes with RESULT_CANCELED and the given intent; false finishes with RESULT_OK and
     * no data. Every caller here passes false.
     */
    private void back(boolean isFinish, Intent i) {
        if (isFinish) {
            setResult(Activity.RESULT_CANCELED, i);
            finish();
        } else {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean sup = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The back key is consumed by returning true, so the default back handling does
                // not also run.
                back(false, null);
                break;
            default:
                sup = super.onKeyDown(keyCode, event);
                break;
        }
        return sup;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                back(false, null);
                break;
            case R.id.rl_continue:
                // When an instance of the main activity is found, its menu is closed and its pager
                // is moved to page 0.
                Activity activity = ActivityManager.getInstance().getClsActivity(ActivityMain.class);
                if (activity != null) {
                    ((ActivityMain) activity).closeMenu();
                    ((ActivityMain) activity).setViewPageSelectedPager(0);
                }
                ActivityManager.getInstance().finishActivity(ActivityMainBill.class);
                if (mHandler == null) {
                    // The handler is created lazily on the first tap and reused after that, so
                    // onDestroy has only one queue to clear.
                    mHandler = new Handler();
                }
                // Finishing is delayed by 350 ms, after the main activity has switched pages and
                // the bill list has been closed.
                mHandler.postDelayed(new Runnable() {
                    public void run() {
                        finish();
                    }
                }, 350);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (mHandler != null) {
            // Drops the pending delayed finish so it cannot run after this activity is destroyed.
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    RelativeLayout mrlBack;
    TextView mtvTime;
    TextView mtvIncomeLabel;
    TextView mtvIncome;
    TextView mtvSenderAddress;
    TextView mtvTargetAddress;
    TextView mtvBoxType;
    TextView mtvHintLookWallet;
    RelativeLayout mrlContinue;
    TagFlowLayout mSenderFlowLayout;
    TagFlowLayout mReceiverFlowLayout;
    /**
     * Both tag lists start null and are created on first use by their refresh method.
     */
    List<String> mSenderTagList;
    List<String> mReceiverTagList;
    TextView mtvGoodsType;
    TextView mtvGoodsRemarks;
    TextView mtvGoodsWeight;
    TextView mtvBillCode;
    TextView mtvStatusDes;
    TextView mtvLabelSender;
    TextView mtvLabelGoods;
    TextView mtvLabelRemarks;
    RelativeLayout mrlMap;
    TextView mtvSignLabel;
    TextView mtvSignCode;
    TextView mtvSignPwd;

    Bundle mBundle;
    /**
     * The default of 2 is always overwritten in onCreate by the bundle value.
     */
    int mDataOrigin = 2;
    Handler mHandler;
    View mrlDeliveryTime;
    /**
     * Starts as the bean from the bundle and is replaced by the parsed server response on a
     * successful query.
     */
    HasGrabBillInfoBean mPackInfo;
    private View mProgressView;
    Gson mGson = new Gson();
}
