/*
 * Runs the recyclable-box screen: two swipeable tabs (a box list and a point list) plus a scan
 * flow that collects a box. OnClickScan sends verified users to the scanner, and onActivityResult
 * checks the code and hands it to requestScan, which posts it to the server. The reply code picks
 * either a confirm dialog leading to requestPick or a toast. A pick that fails with code 38 leads
 * through DepositRecharge and query_legal_right(1) to GetMemberRightDialog, whose choices open
 * recharge or ZhimaUtil. The shared `fragment` and `rightBean` fields carry the live box list and
 * the latest quota between these callbacks.
 */
package sjz.cn.bill.dman.recover;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import magicindicator.MagicIndicator;
import magicindicator.ViewPagerHelper;
import magicindicator.buildins.commonnavigator.CommonNavigator;
import magicindicator.buildins.commonnavigator.abs.ConcreteCommonNaviatorAdapter;

import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.Api.RequestBody;
import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.alipay.ZhimaUtil;
import sjz.cn.bill.dman.common.DialogUtils;
import sjz.cn.bill.dman.common.LocalConfig;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.map.MapUtils;
import sjz.cn.bill.dman.mywallet.ActivityRecharge;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.network.BaseResponse;
import sjz.cn.bill.dman.personal_center.PcenterLoader;
import sjz.cn.bill.dman.personal_center.box_right.GetMemberRightDialog;
import sjz.cn.bill.dman.personal_center.box_right.model.LegalRightBean;
import sjz.cn.bill.dman.personal_center.realname.ActivityRealNameIDCard;
import sjz.cn.bill.dman.recover.fragment.FragmentRecoverBox;
import sjz.cn.bill.dman.recover.fragment.FragmentRecoverPoint;
import sjz.cn.bill.dman.scan_qrcode.tool.ToolsCaptureActivity;
import sjz.cn.bill.dman.ui.MyEventViewPager;

//可回收快盆
public class ActivityRecover extends BaseActivity {
    /**
     * Tags the scanner's result in onActivityResult; it must differ from REQUEST_CODE_GET_RIGHT
     * (533), which tags the recharge screen's result.
     */
    private final int REQUEST_CODE_SCAN = 554;

    /**
     * Used for both the pick request and the member-right query, and built with the same overlay
     * view that requestScan hands to TaskHttpPost.
     */
    PcenterLoader mHttpLoader;
    MapUtils mMapUtils;
    View mVWOverlay;
    MagicIndicator mMagicIndicator;
    MyEventViewPager mViewpager;
    List<Fragment> mListFragments;
    List<String> mListTitle;
    MyViewPagerAdapter myViewPageAdapter;

    /**
     * Refreshed through doQuery after every pick attempt; MyViewPagerAdapter.instantiateItem
     * reassigns it so it points at the instance actually attached to the pager.
     */
    FragmentRecoverBox fragment;//可回收的快盆
    FragmentRecoverPoint fragment2;//可回收的网点

    TextView mtvTodaybillTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recover);
        mViewpager = (MyEventViewPager) findViewById(R.id.view_pager);
        mMagicIndicator = (MagicIndicator) findViewById(R.id.mi_indicator);
        mVWOverlay = findViewById(R.id.pg_list);
        mtvTodaybillTitle = (TextView) findViewById(R.id.tv_todaybill_title);

        mMapUtils = new MapUtils(this);

        mHttpLoader = new PcenterLoader(this, mVWOverlay);

        // initPagers must run first, because initIndicator reads mListTitle and the adapter reads
        // mListFragments.
        initPagers();
        initIndicator();
        myViewPageAdapter = new MyViewPagerAdapter(getSupportFragmentManager());
        mViewpager.setAdapter(myViewPageAdapter);
        myViewPageAdapter.notifyDataSetChanged();

        mViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Opens on index 0, the recyclable box tab.
        mViewpager.setCurrentItem(0);

    }

    public void click_back(View view) {
        finish();
    }

    /**
     * Titles and fragments are paired by index, so tab 0 shows FragmentRecoverBox and tab 1 shows
     * FragmentRecoverPoint; adding a tab means adding to both lists in the same order.
     */
    private void initPagers() {
        mListTitle = new ArrayList<>();
        mListTitle.add("可回收快盆");
        mListTitle.add("网点");

        mListFragments = new ArrayList<>();
        fragment = new FragmentRecoverBox();
        fragment2 = new FragmentRecoverPoint();
        mListFragments.add(fragment);
        mListFragments.add(fragment2);
    }

    private void initIndicator() {
        mMagicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new ConcreteCommonNaviatorAdapter(this, mListTitle) {
            @Override
            public void clickTitleItem(int position) {
                // A tab tap moves the pager; ViewPagerHelper.bind below covers the other
                // direction, moving the indicator when the user swipes.
                mViewpager.setCurrentItem(position);
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mMagicIndicator, mViewpager);
    }

    public void OnBack(View view) {
        finish();
    }

    //去扫一扫，收取快盆
    public void OnClickScan(View view) {
        // Only certificationStatus 2 opens the scanner; any other value shows a prompt whose right
        // button opens ID-card real-name verification and whose left button does nothing extra.
        if (LocalConfig.getUserInfo().certificationStatus == 2) {
            Intent intent = new Intent(this, ToolsCaptureActivity.class);
            // Extra read by ToolsCaptureActivity; the result comes back to onActivityResult under
            // REQUEST_CODE_SCAN.
            intent.putExtra("scan_from_page", 1);
            startActivityForResult(intent, REQUEST_CODE_SCAN);
        } else {
            new DialogUtils(mBaseContext, 2)
                    .setDialogParams(true, false)
                    .setHint("您尚未实名认证，是否去认证")
                    .setBtnLeftText("取消")
                    .setBtnRightText("去认证")
                    .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                        @Override
                        public void onClickLeft() {
                        }

                        @Override
                        public void onClickRight() {
                            Intent intent = new Intent(mBaseContext, ActivityRealNameIDCard.class);
                            startActivity(intent);
                        }
                    }).show();

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SCAN) {
            // For the scanner, resultCode is not checked: a return with no data or no extras is
            // ignored silently.
            if (data != null && data.getExtras() != null) {
                Bundle bundle = data.getExtras();
                int resultType = bundle.getInt("result_type");
                // Only result_type 1 is processed. Its result_string is first normalized by
                // Utils.getSjzScanCode and then checked with isLegalBoxCode, so no request is sent
                // for a code that fails the check.
                if (resultType == 1) {
                    String scanCode = Utils.getSjzScanCode(bundle.getString("result_string"));
                    if (Utils.isLegalBoxCode(scanCode)) {
                        requestScan(scanCode);
                    } else {
                        MyToast.showToast(mBaseContext, getString(R.string.scan_error_qrcode));
                    }
                } else {
                    Toast.makeText(this, getString(R.string.scan_error_qrcode), Toast.LENGTH_SHORT).show();
                }
            }
        } else if (requestCode == REQUEST_CODE_GET_RIGHT) {
            // Only a completed recharge (RESULT_OK) triggers query type 3, which shows the
            // remaining box count.
            if (resultCode == RESULT_OK) {
                query_legal_right(3);//充值完成后查询
            }

        }
    }

    //发送扫码快盆信息到服务器
    private void requestScan(String boxCode) {
        // The interface name and box code travel as parameters in one request body, posted by
        // TaskHttpPost.
        final String dataString = new RequestBody()
                .addParams("interface", "scan_recyclable_box")
                .addParams("boxCode", boxCode)
                .getDataString();

        TaskHttpPost task = new TaskHttpPost(mBaseContext, dataString, null, mVWOverlay, new PostCallBack() {
            @Override
            public void onSuccess(String result) {
                // An empty body is treated as a network failure and is not parsed.
                if (TextUtils.isEmpty(result)) {
                    MyToast.showToast(mBaseContext, getString(R.string.network_error));
                    return;
                }

                try {
                    JSONObject obj = new JSONObject(result);
                    int returnCode = obj.getInt("returnCode");
                    // On code 0, labelId, lastZipCode and rentBoxStatus must all be present, or
                    // the JSONException below ends the handler. Only status 6 offers collection;
                    // any other status means the box is already the user's.
                    if (returnCode == 0) {
                        final int boxId = obj.getInt("labelId");
                        final String zipCode = obj.getString("lastZipCode");
                        final int rentBoxStatus = obj.getInt("rentBoxStatus");//快盆状态

                        if (rentBoxStatus == 6) {
                            new DialogUtils(mBaseContext, 2)
                                    .setCloseBtnVisible(true)
                                    .setDialogParams(true, false)
                                    .setHint(String.format("快盆%s可收取，是否收取？", zipCode))
                                    .setBtnRightText("收取")
                                    .setBtnLeftText("暂不收取")
                                    .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                                        @Override
                                        public void onClickLeft() {
                                        }

                                        @Override
                                        public void onClickRight() {
                                            // boxId is the labelId from the scan reply, captured
                                            // as final for this callback.
                                            requestPick(boxId);
                                        }
                                    }).show();

                        } else {
                            MyToast.showToast(mBaseContext, "快盆已在您的名下");
                        }

                    } else if (returnCode == 888) {
                        MyToast.showToast(mBaseContext, "该快盆不符合条件");
                    } else if (returnCode == 2003) {//未经质检
                        MyToast.showToast(mBaseContext, "该快盆未经质检，无法使用");
                    } else if (returnCode == 1007) {//有订单
                        MyToast.showToast(mBaseContext, "该快盆存在订单无法回收");
                    } else if (returnCode == 1022) {//不符合条件。
                        MyToast.showToast(mBaseContext, "该快盆不符合条件");
                    } else if (returnCode == 1017) {//被其他的神传手预约回收
                        MyToast.showToast(mBaseContext, "该快盆已被其他神传手预约回收");
                    } else if (returnCode == 5002) {
                        MyToast.showToast(mBaseContext, "暂未获取到位置信息，请稍后重试");
                    } else if (returnCode == 6015) {
                        int labelId = obj.getInt("labelId");
                        final String zipCode2 = obj.getString("lastZipCode");
                        final String phoneNumber = obj.getString("targetContactPhoneNumber");


                        new DialogUtils(mBaseContext, 2)
                                .setCloseBtnVisible(true)
                                .setDialogParams(true, false)
                                .setHint(String.format("请确认快盆内的物品已被取走，如未取走，请联系收件人收取。", zipCode2))
                                .setBtnLeftText("已取走,收取")
                                .setBtnLeftTextColor(ContextCompat.getColor(mBaseContext, R.color.app_main_color))
                                .setBtnRightTextColor(ContextCompat.getColor(mBaseContext, R.color.bg_color_black))
                                .setBtnRightText("未取走,去联系")
                                .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                                    @Override
                                    public void onClickLeft() {
                                        requestPick(labelId);
                                    }

                                    @Override
                                    public void onClickRight() {
                                        doCall(phoneNumber);
                                    }
                                }).show();
                    } else {
                        // Any code not listed above, including unexpected ones, asks the user to
                        // scan the box's own QR code.
                        MyToast.showToast(mBaseContext, "请扫描快盆上的二维码");
                    }

                } catch (JSONException e) {
                    // A missing field or malformed JSON only prints the trace; the user sees no
                    // message.
                    e.printStackTrace();
                }
            }
        });
        task.execute();
    }

    //收取快盆
    private void requestPick(int boxId) {

        mHttpLoader.pickupGrabbedBox(boxId, new BaseHttpLoader.CallBack2<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse response) {

                // A successful pick re-queries the member right with type 2, so the user sees how
                // many boxes they can still collect.
                query_legal_right(2);

            }

            @Override
            public void onFailed(BaseResponse response) {
                // Code 38 means the free quota is used up and opens the quota-raising dialog; a
                // null response or any other code shows a generic failure.
                if (response != null && response.returnCode == 38) {
                    //免费额度已用完，提示提升额度
                    DepositRecharge();
                } else {
                    MyToast.showToast(mBaseContext, "收取失败");
                }
            }

            @Override
            public void onFinished() {
                // onFinished runs after both success and failure, so the box list reloads either
                // way.
                fragment.doQuery();
            }
        });

    }


    //去充值
    public void DepositRecharge() {
        // The right button leads to query_right, which is query type 1 and ends in
        // GetMemberRightDialog; the left button does nothing extra.
        new DialogUtils(mBaseContext, 2)
                .setCloseBtnVisible(true)
                .setDialogParams(true, false)
                .setHint("您的免费额度已用完,无法免费收取快盆,是否提升快盆额度？")
                .setBtnRightText("去提升")
                .setBtnLeftText("我再想想")
                .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                    @Override
                    public void onClickRight() {
                        query_right();
                    }

                    @Override
                    public void onClickLeft() {

                    }
                }).show();

    }

    private void query_right() {
        query_legal_right(1);
    }

    /**
     * Choice 1 opens recharge and choice 2 starts ZhimaUtil; any other choice value does nothing.
     */
    private void showDialogGetRight(LegalRightBean bean) {
        GetMemberRightDialog mGetRightDialog = new GetMemberRightDialog(this, bean);
        mGetRightDialog.setCallBakcListener(new GetMemberRightDialog.OnGetRightCallBack() {
            @Override
            public void OnCallBack(int choose) {
                if (choose == 1) {
                    pay_deposit();
                } else if (choose == 2) {
                    zhima_credit();
                }
            }
        });
        mGetRightDialog.show();
    }

    private int REQUEST_CODE_GET_RIGHT = 533;
    /**
     * Written by query_legal_right and read in its onFinished; it is replaced on every query.
     */
    LegalRightBean rightBean;

    //type 1 查询权益，2 收取之后查询权益，3 充值完成后查询
    private void query_legal_right(final int type) {
        // The field is reset before the request, so a failed query formats its dialog from a fresh
        // LegalRightBean rather than the previous query's result.
        rightBean = new LegalRightBean();
        mHttpLoader.queryMemberRight(new BaseHttpLoader.CallBack2<LegalRightBean>() {
            @Override
            public void onSuccess(LegalRightBean ret) {
                rightBean = ret;
            }

            @Override
            public void onFailed(LegalRightBean ret) {
            }

            @Override
            public void onFinished() {
                // The dialog is chosen in onFinished so it appears whether the query succeeded or
                // failed. Type 1 opens the right dialog, type 2 adds the collected-successfully
                // prefix, and type 3 or any other value shows only the remaining count.
                switch (type) {
                    case 1:
                        showDialogGetRight(rightBean);
                        break;
                    case 2:
                        new DialogUtils(mBaseContext, 1)
                                .setDialogParams(true, false)
                                .setHint(String.format("收取成功，你还可以收取%s个快盆", rightBean.availableRentBoxCount))
                                .show();
                        break;
                    default:

                        new DialogUtils(mBaseContext, 1)
                                .setDialogParams(true, false)
                                .setHint(String.format("你还可以收取%s个快盆", rightBean.availableRentBoxCount))
                                .show();

                        break;
                }
            }
        });
    }

    //缴纳押金
    public void pay_deposit() {

        // Started for a result, so returning with RESULT_OK makes onActivityResult re-query with
        // type 3.
        Intent i = new Intent(this, ActivityRecharge.class);
        startActivityForResult(i, REQUEST_CODE_GET_RIGHT);

    }

    //芝麻信用
    public void zhima_credit() {

        // Success shows a fixed five-box message without re-querying the member right; failure
        // shows a cancelled-authorization toast.
        ZhimaUtil mZhimaUtil = new ZhimaUtil(this, new ZhimaUtil.ZhimaCallBack() {
            @Override
            public void onSuccess(String msg) {
                new DialogUtils(mBaseContext, 1)
                        .setDialogParams(true, false)
                        .setHint("恭喜您，获取5个快盆使用额度！")
                        .show();
            }

            @Override
            public void onFailed(String msg) {
                MyToast.showToast(mBaseContext, "授权取消，操作失败");
            }
        });
        mZhimaUtil.getZhima();

    }

    public void doCall(String phoneNumber) {
        // Delegates to BaseActivity.makeCall; the code-6015 dialog uses it to reach the recipient.
        super.makeCall(mBaseContext, phoneNumber);
    }

    public class MyViewPagerAdapter extends FragmentPagerAdapter {
        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instances from mListFragments, so each page keeps a single
            // fragment object.
            return mListFragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentPagerAdapter can hand back a fragment the FragmentManager already holds
            // instead of calling getItem, so capturing it here keeps `fragment` pointing at the
            // attached instance that doQuery must refresh.
            Object item = super.instantiateItem(container, position);
            if (item instanceof FragmentRecoverBox) {
                fragment = (FragmentRecoverBox) item;
            }
            return item;
        }

        @Override
        public int getCount() {
            // Guards against a call before initPagers has built the list; the count is 0 until
            // then.
            return mListFragments != null ? mListFragments.size() : 0;
        }
    }
}
