/*
 * Shows one assigned delivery order that arrived by push message and lets the courier grab it. The
 * flow runs onCreate, then initView, then initData, which reads the pack id from the push extra
 * JSON and calls query_bill. On returnCode 0, query_bill parses the reply into mPackInfo and
 * mBillInfo and calls generateView, which inflates one pager page; initViewPager then calls
 * showData to fill the header and that page. showData also fills mStartAddress, mEndAddress and
 * mDistanceS2T, which the route link reads. The grab button goes through send_grab_bill, which
 * either posts code 208 to mHandler itself or hands mPackInfo, mHandler and mGson to GrabBillUtil;
 * mHandler turns each message code into an overlay or dialog.
 */
package sjz.cn.bill.dman.jpush;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.alipay.PayDialogUtil;
import sjz.cn.bill.dman.common.DialogUtils;
import sjz.cn.bill.dman.common.GDLocationClient;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.heartbeat_msg.TaskQueryMessage;
import sjz.cn.bill.dman.map.ActivityRoutePlan;
import sjz.cn.bill.dman.map.MapUtils;
import sjz.cn.bill.dman.model.AddressInfo;
import sjz.cn.bill.dman.model.HasGrabBillInfoBean;
import sjz.cn.bill.dman.mybox.activity.ActivityMyBox;
import sjz.cn.bill.dman.mywallet.RechargeSecurityActivity;
import sjz.cn.bill.dman.ui.MyViewPager;

public class AssignGrabBillActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Passed to TaskHttpPost during the detail query, which receives it as its progress view.
     */
    private View mProgressView = null;
    MyViewPager mViewPager;
    RelativeLayout rlClose;
    TextView tvBillPrice, tvTimeRequire, tvTimeRequireLabel, tvBoxInfo;
    /**
     * generateView appends exactly one page per call, and showData looks pages up by pager
     * position.
     */
    List<View> mVPList = new ArrayList<>();    // VP数据集合 页面列表
    MyVPAdapter myVPAdapter;    // VP适配器
    Button btnGrabBill;
    View rlContent;
    /**
     * Copied from mPackInfo.distance in showData and sent as key_distance to the route screen; it
     * stays 0 until showData runs.
     */
    int mDistanceS2T = 0;    // 开始到结束距离
    /**
     * Both stay null until showData runs after a successful query, and onClick checks them before
     * opening the route screen.
     */
    AddressInfo mStartAddress, mEndAddress;
    /**
     * Set only after a query whose reply has a non-null sourceBillInfo; the grab button does
     * nothing but toast while this is null.
     */
    private HasGrabBillInfoBean.SourceBillInfo mBillInfo;
    /**
     * Filled by query_bill; showData and send_grab_bill read this field directly, so it must be
     * set before either runs.
     */
    private HasGrabBillInfoBean mPackInfo;
    /**
     * Created in initData, used to parse the query reply and passed on to GrabBillUtil.
     */
    Gson mGson;

    /**
     * Child panes of the rl_dialog overlay; showDiffDialog keeps exactly one of them visible.
     */
    private RelativeLayout mrl_dialog, mrl_dialog_success, mrl_dialog_failure, mrl_dialog_has_unfinish_bill,
            mrl_dialog_has_grabed, mrl_dialog_bill_cancel;
    private LinearLayout mll_dialog_loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initData, because the query callback fills views that initView
        // looks up.
        setContentView(R.layout.activity_assign_bill);
        initView();
        initData();
    }

    private void initView() {
        rlClose = findViewById(R.id.rl_close);
        rlClose.setOnClickListener(this);
        rlContent = findViewById(R.id.rl_content);
        // The included dialog view is made visible below, but its container rl_dialog is hidden by
        // hideDialog, so the overlay starts ready and off screen.
        View view = findViewById(R.id.view_include_dialog);

        mrl_dialog = findViewById(R.id.rl_dialog);
        mll_dialog_loading = findViewById(R.id.rl_dialog_layout_loading);
        mrl_dialog_success = findViewById(R.id.rl_dialog_layout_success);
        mrl_dialog_failure = findViewById(R.id.rl_dialog_layout_failure);
        mrl_dialog_has_unfinish_bill = findViewById(R.id.rl_dialog_layout_has_unfinish_bill);
        mrl_dialog_has_grabed = findViewById(R.id.rl_dialog_layout_has_grabed);
        mrl_dialog_bill_cancel = findViewById(R.id.rl_dialog_layout_bill_cancel);

        view.setVisibility(View.VISIBLE);
        hideDialog();
        mProgressView = findViewById(R.id.view_progress);
        mViewPager = findViewById(R.id.vp_viewpager);
        tvBillPrice = findViewById(R.id.tv_money);
        tvTimeRequire = findViewById(R.id.tv_require_time);
        tvTimeRequireLabel = findViewById(R.id.tv_label_require_time);
        tvBoxInfo = findViewById(R.id.tv_box_type);

        // Tapping grab is routed through onClick, which checks mBillInfo first.
        btnGrabBill = findViewById(R.id.btn_grab_bill);
        btnGrabBill.setOnClickListener(this);
    }

    private void initData() {
        // The Gson instance is created here, before query_bill starts, because the query callback
        // uses it.
        mGson = new Gson();

        Intent intentExtras = getIntent();
        Bundle bundle = intentExtras.getExtras();
        // The push payload arrives as a JSON string under this extra key; when it is absent, no
        // query runs and the screen stays blank.
        String extras = bundle.getString("cn.jpush.android.EXTRA");

        if (extras != null) {
            try {
                JSONObject jsonObject = new JSONObject(extras);
                // getInt throws JSONException when packId is missing or not a number, and that
                // exception closes the activity.
                int packId = jsonObject.getInt("packId");
                query_bill(packId, true);
            } catch (JSONException e) {
                e.printStackTrace();
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The tv_look_route listener is attached per page in initSelectedPagerView; the other two
        // ids are attached in initView.
        switch (v.getId()) {
            case R.id.rl_close:
                finish();
                break;
            case R.id.tv_look_route:
                // Both addresses exist only after showData, so a tap before the query finishes
                // shows the error toast.
                if (mStartAddress != null && mEndAddress != null) {
                    Intent intent = new Intent(this, ActivityRoutePlan.class);
                    intent.putExtra("start_address", mStartAddress);
                    intent.putExtra("end_address", mEndAddress);
                    intent.putExtra("key_distance", mDistanceS2T);
                    this.startActivity(intent);
                } else
                    Toast.makeText(this, "订单信息错误", Toast.LENGTH_SHORT).show();
                break;
            case R.id.btn_grab_bill:
                if (mBillInfo != null) {
                    send_grab_bill(v);
                } else {
                    Toast.makeText(this, "订单信息错误", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows the overlay root, hides all six panes, then shows the given one, so calling it again
     * swaps panes cleanly; for example, code 207 passes mll_dialog_loading.
     */
    private void showDiffDialog(View view) {
        mrl_dialog.setVisibility(View.VISIBLE);
        mll_dialog_loading.setVisibility(View.GONE);
        mrl_dialog_success.setVisibility(View.GONE);
        mrl_dialog_failure.setVisibility(View.GONE);
        mrl_dialog_has_unfinish_bill.setVisibility(View.GONE);
        mrl_dialog_has_grabed.setVisibility(View.GONE);
        mrl_dialog_bill_cancel.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Only the root is hidden; child pane visibility is left as it was, and the next
     * showDiffDialog resets it.
     */
    private void hideDialog() {
        mrl_dialog.setVisibility(View.GONE);
    }

    /**
     * Messages carry a status code in what, and some cases also read arg1, arg2 or obj. Each
     * branch except 207 hides the overlay before showing its dialog.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // This is the only case that keeps the overlay visible, showing just the loading
                // pane.
                case 207:    // 等待抢单结果
                    showDiffDialog(mll_dialog_loading);
                    break;
                case 202:    // 抢单成功
                    hideDialog();
                    // The dialog auto-dismisses after 2000 ms, and its callback then closes the
                    // activity.
                    new DialogUtils(mBaseContext, 0)
                            .setHint(getString(R.string.grab_bill_success))
                            .setDialogParams(true, false)
                            .setAutoDismissMills(2000)
                            .setImageType(R.drawable.icon_finish_dlg)
                            .setCallbackWithoutChoose(new DialogUtils.CallbackWithoutChoose() {
                                @Override
                                public void onCallback() {
                                    finish();
                                }
                            }).show();
                    break;
                case 203:    // 抢单失败
                    hideDialog();
                    // No callback is set here, so the activity stays open and the courier can tap
                    // grab again.
                    new DialogUtils(mBaseContext, 0)
                            .setHint(getString(R.string.grab_bill_failure))
                            .setDialogParams(true, true)
                            .setAutoDismissMills(2000)
                            .setImageType(R.drawable.icon_failure)
                            .show();
                    break;
                case 212:    // 缺少快盆
                    hideDialog();
                    // msg.obj must hold a String with the box spec text.
                    showDialogRentBox((String)msg.obj);
                    break;
                case 213:    // 押金不足
                    hideDialog();
                    // msg.obj must hold a non-null Integer amount, which is unboxed into the int
                    // parameter.
                    showDialogLackDeposit((Integer)msg.obj);
                    break;
                case 206:    // 有未完成订单
                    hideDialog();
                    new DialogUtils(mBaseContext, 0)
                            .setHint(getString(R.string.grab_bill_failure_unfinish))
                            .setDialogParams(true, false)
                            .setAutoDismissMills(2000)
                            .setImageType(R.drawable.icon_failure)
                            .setCallbackWithoutChoose(new DialogUtils.CallbackWithoutChoose() {
                                @Override
                                public void onCallback() {
                                    finish();
                                }
                            })
                            .show();
                    break;
                case 208:    // 订单已被抢
                    hideDialog();
                    new DialogUtils(mBaseContext, 0)
                            .setHint(getString(R.string.grab_bill_failure_grabed))
                            .setDialogParams(true, false)
                            .setAutoDismissMills(2000)
                            .setImageType(R.drawable.icon_failure)
                            .setCallbackWithoutChoose(new DialogUtils.CallbackWithoutChoose() {
                                @Override
                                public void onCallback() {
                                    finish();
                                }
                            })
                            .show();
                    break;
                case 209:    // 订单已取消
                    hideDialog();
                    new DialogUtils(mBaseContext, 0)
                            .setHint(getString(R.string.grab_bill_failure_cancel))
                            .setDialogParams(true, false)
                            .setAutoDismissMills(2000)
                            .setImageType(R.drawable.icon_failure)
                            .setCallbackWithoutChoose(new DialogUtils.CallbackWithoutChoose() {
                                @Override
                                public void onCallback() {
                                    finish();
                                }
                            })
                            .show();
                    break;
                case 214:    // 今日超时次数过多
                    hideDialog();
                    new DialogUtils(mBaseContext, 0)
                            .setHint(String.format(getString(R.string.grab_bill_failure_timeout_today), msg.arg1))
                            .setDialogParams(true, false)
                            .setAutoDismissMills(2000)
                            .setImageType(R.drawable.icon_failure)
                            .setCallbackWithoutChoose(new DialogUtils.CallbackWithoutChoose() {
                                @Override
                                public void onCallback() {
                                    finish();
                                }
                            })
                            .show();
                    break;
                case 215:    // 累计超时次数过多
                    hideDialog();
                    new DialogUtils(mBaseContext, 0)
                            .setHint(String.format(getString(R.string.grab_bill_failure_timeout_total), msg.arg1))
                            .setDialogParams(true, false)
                            .setAutoDismissMills(2000)
                            .setImageType(R.drawable.icon_failure)
                            .setCallbackWithoutChoose(new DialogUtils.CallbackWithoutChoose() {
                                @Override
                                public void onCallback() {
                                    finish();
                                }
                            })
                            .show();
                    break;
                case 217:    // 积分不足
                    hideDialog();
                    new DialogUtils(mBaseContext, 0)
                            .setHint(String.format(getString(R.string.grab_bill_failure_lack_score), msg.arg1, msg.arg2))
                            .setDialogParams(true, false)
                            .setAutoDismissMills(2000)
                            .setImageType(R.drawable.icon_failure)
                            .setCallbackWithoutChoose(new DialogUtils.CallbackWithoutChoose() {
                                @Override
                                public void onCallback() {
                                    finish();
                                }
                            })
                            .show();
                    break;
                case 218:    // 保证金不足
                    hideDialog();
                    // Type 2 is the two-button variant used with setBtnLeftText and
                    // setBtnRightText. Unlike the other failures, this branch leaves the activity
                    // open whichever button is pressed.
                    new DialogUtils(mBaseContext, 2)
                            .setHint(mBaseContext.getString(R.string.grab_bill_failure_lack_security))
                            .setDialogParams(true, false)
                            .setAutoDismissMills(2000)
                            .setImageType(R.drawable.icon_failure)
                            .setBtnLeftText("不抢了")
                            .setBtnRightText("去充值")
                            .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                                @Override
                                public void onClickRight() {
                                    // The right button opens the security recharge screen; the
                                    // left button does nothing.
                                    Intent intent = new Intent(mBaseContext, RechargeSecurityActivity.class);
                                    mBaseContext.startActivity(intent);
                                }

                                @Override
                                public void onClickLeft() {
                                }
                            })
                            .show();
                    break;
                default:
                    // Any unlisted code just removes the overlay without a message.
                    hideDialog();
                    break;
            }
        }
    };

    private void generateView(HasGrabBillInfoBean packInfo) {
        // Fixed at 1, so the pager always holds a single page. Each call appends to mVPList, so
        // this expects one successful query per activity.
        int billCount = 1;
        for (int index = 0; index < billCount; index++) {
            // Inflated with a null parent, so the pager adds the view later in instantiateItem.
            View view = LayoutInflater.from(AssignGrabBillActivity.this).inflate(R.layout.activity_assign_bill_item, null);
            mVPList.add(view);
        }
        initViewPager(packInfo);
    }

    private void initViewPager(final HasGrabBillInfoBean packInfo) {
        myVPAdapter = new MyVPAdapter();
        mViewPager.setAdapter(myVPAdapter);
        // The listener refreshes the data whenever a page becomes selected.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                showData(position, packInfo);
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // The first page is filled explicitly, because setting the adapter does not report page 0
        // through onPageSelected.
        showData(0, packInfo);
    }

    /**
     * specs appears twice in the hint. The right button opens ActivityMyBox with the spec under
     * data and from_page 555; the left button only closes the dialog.
     */
    private void showDialogRentBox(final String specs) {
        new DialogUtils(this, 2)
                .setDialogParams(true, true)
                .setHint("本单需要" + specs + "快盆，请确保手中存在" + specs + "空闲的快盆")
                .setBtnLeftText("不抢了")
                .setBtnRightText("去租赁")
                .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                    @Override
                    public void onClickRight() {
                        Intent intent = new Intent(mBaseContext, ActivityMyBox.class);
                        intent.putExtra("data", specs);
                        intent.putExtra("from_page", 555);
                        startActivity(intent);
                    }

                    @Override
                    public void onClickLeft() {
                    }
                })
                .show();
    }

    /**
     * The amount is converted with changeF2Y for the hint text only. The raw int is what
     * rechargeDeposit receives and what goes into the request.
     */
    public void showDialogLackDeposit(final int mDepositPrice) {
        new DialogUtils(this, 2)
                .setDialogParams(true, true)
                .setHint("本单需要快盆押金￥" + Utils.changeF2Y(mDepositPrice) + "，可退，您的押金不足,请确保押金充足")
                .setBtnLeftText("不抢了")
                .setBtnRightText("去充值")
                .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                    @Override
                    public void onClickRight() {
                        rechargeDeposit(mDepositPrice);
                    }

                    @Override
                    public void onClickLeft() {
                    }
                })
                .show();
    }

    // 充值押金
    private void rechargeDeposit(final int mDepositPrice) {
        // The template has one %d; an amount of 5000 yields "amount": 5000 with interface
        // recharge_deposit and type 1.
        String req = "{\n" +
                "\t\"interface\": \"recharge_deposit\",\n" +
                "\t\"amount\": %d,\n" +
                "\t\"type\": 1\n" +
                "}";
        String requestStr = String.format(req, mDepositPrice);

        // The payment dialog receives the request body and the same amount, plus false.
        PayDialogUtil payDialogUtil = new PayDialogUtil(AssignGrabBillActivity.this, requestStr, mDepositPrice, false) {
            @Override
            public void onSuccess(String responseStr) {
            }

            @Override
            public void onFailure(int errorCode) {
                // A failed payment only shows a toast, and the order screen stays as it was.
                Toast.makeText(mBaseContext, "支付失败", Toast.LENGTH_SHORT).show();
            }
        };
        payDialogUtil.setBtnConfirmText("确认支付");
        payDialogUtil.showPaymentDialog();
    }

    /**
     * 显示数据
     */
    private void showData(final int position, final HasGrabBillInfoBean packInfo) {
        rlContent.setVisibility(View.VISIBLE);
        ViewHolder viewHolder = initSelectedPagerView(mVPList.get(position));

        HasGrabBillInfoBean.SourceBillInfo billInfo = packInfo.sourceBillInfo;

        int packType = packInfo.packType;
        String time, timeLabel, boxInfo;
        // packType picks the time source and label. For example, 18 and 34 show the creation hour
        // labelled as the order time plus a one-box note. 33 shows the delivery deadline when one
        // exists, otherwise a pickup time. Any unknown type shows an empty time with the delivery
        // label.
        switch (packType) {
            case 10:
                time = Utils.getHourTime(billInfo.estimatedPickupTime);
                timeLabel = "";
                boxInfo = "";
                break;
            case 18:
                time = Utils.getHourTime(billInfo.creationTime);
                timeLabel = "下单";
                boxInfo = "1个快盆";
                break;
            case 33:
                // TextUtils.isEmpty treats both null and an empty string as no deadline, so either
                // case falls back to the pickup time.
                if (!TextUtils.isEmpty(billInfo.estimatedDeliveryTime)) {
                    time = Utils.getHourTime(billInfo.estimatedDeliveryTime);
                    timeLabel = "前送达";
                    boxInfo = "";
                } else {
                    time = Utils.transDateTime2CharDes(billInfo.estimatedPickupTime);
                    timeLabel = "取件";
                    boxInfo = "";
                }
                break;
            case 34:
                time = Utils.getHourTime(billInfo.creationTime);
                timeLabel = "下单";
                boxInfo = "1个快盆";
                break;
            default:
                time = "";
                timeLabel = "前送达";
                boxInfo = "";
                break;
        }
        tvBoxInfo.setText(boxInfo);
        tvTimeRequire.setText(time);
        tvTimeRequireLabel.setText(timeLabel);
        // mainPrice is converted with changeF2Y before display, the same helper used for the
        // deposit hint.
        tvBillPrice.setText(Utils.changeF2Y(mPackInfo.mainPrice));

        viewHolder.tvSrcName.setText(mPackInfo.sourceContactName);
        viewHolder.tvTarName.setText(mPackInfo.targetContactName);

        // 发件人地址
        viewHolder.tvSrcAddress.setText(mPackInfo.getSourceAddressDisplay());
        viewHolder.tvSrcAddressDetail.setText(mPackInfo.getSourceAddressDetailDisplay());
        // 收件人地址
        viewHolder.tvTarAddress.setText(mPackInfo.getTargetAddressDisplay());
        viewHolder.tvTarAddressDetail.setText(mPackInfo.getTargetAddressDetailDisplay());
        // 查看详细地址监听
        setLookAddressDetailListener(viewHolder.tvSrcAddress);
        setLookAddressDetailListener(viewHolder.tvSrcAddressDetail);
        setLookAddressDetailListener(viewHolder.tvTarAddress);
        setLookAddressDetailListener(viewHolder.tvTarAddressDetail);

        // 距离
        MapUtils mapUtils = new MapUtils(AssignGrabBillActivity.this);
        // The pickup distance is measured from the last position stored in GDLocationClient to the
        // source coordinates.
        mapUtils.setShowDistance(viewHolder.tvSrcDistance, true, GDLocationClient.mGdCurLatitude, GDLocationClient.mGdCurLongitude, mPackInfo.getSourceLatitude(), mPackInfo.getSourceLongitude());

        // A server distance of 0 means none was supplied, so it is measured from the source and
        // target coordinates instead; otherwise the server value is formatted.
        if (mPackInfo.distance == 0) {
            mapUtils.setShowDistance(viewHolder.tvTarDistance,
                    true,
                    mPackInfo.getSourceLatitude(),
                    mPackInfo.getSourceLongitude(),
                    mPackInfo.getTargetLatitude(),
                    mPackInfo.getTargetLongitude());
        } else {
            viewHolder.tvTarDistance.setText(Utils.getShowDistance(mPackInfo.distance));
        }

        // The server value is kept even when it is 0, so the route screen then receives 0 rather
        // than the distance measured above.
        mDistanceS2T = mPackInfo.distance;
        mStartAddress = new AddressInfo(mPackInfo.sourceAddress, mPackInfo.sourceAddressDetail, mPackInfo.sourceAddressUserInput, mPackInfo.getSourceLatitude(), mPackInfo.getSourceLongitude());
        // The target address has no user-input text, so an empty string is passed in that slot.
        mEndAddress = new AddressInfo(mPackInfo.targetAddress, mPackInfo.targetAddressDetail, "", mPackInfo.getTargetLatitude(), mPackInfo.getTargetLongitude());

        // 订单
        if (billInfo.billCode != null) {
            viewHolder.tvBillCode.setText(billInfo.billCode);
        }

        viewHolder.tvGoodsType.setText(Utils.getGoodsTypeStrByList(this, billInfo.goodsTypeIds, billInfo.goodsTypeOther));
        viewHolder.tvGoodsRemarks.setText(billInfo.goodsRemarks);
        // The weight is divided by 1000 before the kilogram unit is appended.
        viewHolder.tvGoodsWeight.setText(billInfo.goodsWeight / 1000 + "公斤");
    }

    /**
     * 查询订单详情
     */
    private void query_bill(final int packId, final boolean showProgress) {
        // This key name is put into the JSON by %s. For packId 123 the body becomes {"interface":
        // "query_bill_detail_courier", "courierBillId": 123}.
        String key = "courierBillId";
        String queryRequestStr = "{\n" +
                "\t\"interface\": \"query_bill_detail_courier\",\n" +
                "\t\"%s\": %d\n" +
                "}";
        String requestStr = String.format(queryRequestStr, key, packId);
        Log.i("assign_grab_bill", "query_bill request: " + requestStr);

        // mProgressView is handed to the task while the request runs; execute gets an empty
        // argument array because the body is already in requestStr.
        new TaskHttpPost(AssignGrabBillActivity.this, requestStr, null, mProgressView, new PostCallBack() {
            @Override
            public void onSuccess(String responseStr) {
                // A null reply is treated as a network failure, and the error dialog then closes
                // the screen.
                if (responseStr == null) {
                    showQueryErrorDlg("网络配置错误，请检查您的网络");
                    return;
                }
                Log.i("assign_grab_bill", "query_bill_response: " + responseStr);
                try {
                    JSONObject jsonObject = new JSONObject(responseStr);
                    int returnCode = jsonObject.getInt("returnCode");
                    if (returnCode == 0) {
                        // The whole reply object is mapped onto the bean, so its fields must sit
                        // at the top level of the response.
                        mPackInfo = mGson.fromJson(jsonObject.toString(), HasGrabBillInfoBean.class);
                        if (mPackInfo == null || mPackInfo.sourceBillInfo == null) {
                            showQueryErrorDlg("订单信息缺失");
                            return;
                        }
                        mBillInfo = mPackInfo.sourceBillInfo;
                        generateView(mPackInfo);
                    } else {
                        // 1027 gets the already-grabbed message; every other nonzero code gets the
                        // generic query failure. Both paths close the activity.
                        if (returnCode == 1027) {
                            showQueryErrorDlg("手慢咯，订单已被抢");
                            return;
                        }
                        showQueryErrorDlg("订单查询失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    finish();
                }
            }
        }).execute(new String[0]);
    }

    /**
     * Auto-dismisses after 3000 ms, and the dismiss listener finishes the activity, so every query
     * error ends this screen.
     */
    private void showQueryErrorDlg(String msg) {
        new DialogUtils(this, 0)
                .setHint(msg)
                .setImageType(R.drawable.icon_failure)
                .setDialogParams(true, false)
                .setAutoDismissMills(3000)
                .setDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finish();
                    }
                })
                .show();
    }

    /* 发送抢单请求 */
    public void send_grab_bill(final View view) {
        // A status that getCurrentState maps to 203 or more is treated as already taken, and 208
        // is posted locally without a request. mPackInfo is non-null here because onClick has
        // already checked mBillInfo.
        if (Utils.getCurrentState(mPackInfo.currentStatus) >= 203) {
            mHandler.sendEmptyMessage(208);
        } else {
            // GrabBillUtil receives mHandler, so the codes it posts are shown through the same
            // switch.
            new GrabBillUtil(this, mPackInfo, mHandler, mGson).sendReqGrabBill(view);
        }
    }

    /**
     * A new holder is built on every showData call and is not stored on the page view.
     */
    class ViewHolder {
        TextView tvLookRoute, tvSrcName, tvSrcAddress, tvSrcAddressDetail, tvSrcDistance, tvTarName, tvTarAddress, tvTarAddressDetail, tvTarDistance, tvBillCode, tvGoodsType, tvGoodsWeight, tvGoodsRemarks;
    }

    private ViewHolder initSelectedPagerView(View view) {
        ViewHolder  viewHolder = new ViewHolder();

        viewHolder.tvLookRoute = view.findViewById(R.id.tv_look_route);
        // The route link on each page reports to this activity's onClick.
        viewHolder.tvLookRoute.setOnClickListener(this);
        // 发件人
        viewHolder.tvSrcName = view.findViewById(R.id.tv_sender_name);
        viewHolder.tvSrcAddress = view.findViewById(R.id.tv_sender_address);
        viewHolder.tvSrcAddressDetail = view.findViewById(R.id.tv_sender_address_detail);
        viewHolder.tvSrcDistance = view.findViewById(R.id.tv_sender_distance);
        // 收件人
        viewHolder.tvTarName = view.findViewById(R.id.tv_receiver_name);
        viewHolder.tvTarAddress = view.findViewById(R.id.tv_receiver_address);
        viewHolder.tvTarAddressDetail = view.findViewById(R.id.tv_receiver_address_detail);
        viewHolder.tvTarDistance = view.findViewById(R.id.tv_receiver_distance);

        viewHolder.tvBillCode = view.findViewById(R.id.tv_billcode);
        viewHolder.tvGoodsType = view.findViewById(R.id.tv_goods_type);
        viewHolder.tvGoodsWeight = view.findViewById(R.id.tv_goods_weight);
        viewHolder.tvGoodsRemarks = view.findViewById(R.id.tv_goods_remarks);
        return viewHolder;
    }

    /**
     * VP适配器
     */
    class MyVPAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mVPList.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mVPList.get(position));
            return mVPList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is only detached from the container and stays in mVPList, so
            // instantiateItem can add it back later.
            container.removeView(mVPList.get(position));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // TaskQueryMessage.restore is called on every destroy.
        TaskQueryMessage.restore();
        if (mHandler != null) {
            // Pending messages are dropped, so no dialog is built for a destroyed activity; the
            // field is then cleared.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }
}
