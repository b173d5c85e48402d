/*
 * Shows the share-money balance and a paged list of share-money records, and starts the withdrawal
 * flow. On start, only the balance is queried through WalletHttpLoader. The record list loads on
 * pull-down (first page), on pull-up (next page) or on a date-range selection, with startPos and
 * maxCount as the page window and lastDate as the filter. Withdrawal needs certification status 2
 * and a bound account, then opens the apply screen or the add-account screen for a result. A
 * RESULT_OK reply reloads the balance and is passed back to this screen's caller when it closes.
 */
package sjz.cn.bill.dman.mywallet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airsaid.pickerviewlibrary.TimePickerViewTimeTwoByDay;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.bill_new.model.DateFilter;
import sjz.cn.bill.dman.common.DialogUtils;
import sjz.cn.bill.dman.common.LocalConfig;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.model.DealDetailBean;
import sjz.cn.bill.dman.model.UserInfo;
import sjz.cn.bill.dman.mywallet.adapter.ShareMoneyAdapter;
import sjz.cn.bill.dman.mywallet.model.ShareMoneyBean;
import sjz.cn.bill.dman.mywallet.util.WalletHttpLoader;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.network.BaseListResponse;
import sjz.cn.bill.dman.personal_center.realname.ActivityRealNameIDCard;
import sjz.cn.bill.dman.shareaward.ActivityShareRecord;

public class ActivityShareMoney extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<RecyclerView>, TimePickerViewTimeTwoByDay.OnTimeSelectListener{

    public static final int SHARE_MONEY = 0x00000064;
    public static final String WALLET_FACE_TYPE = "mywallet_face_type";
    public static final int REQUESTCODE_WITHDRAW = 0x00000100;
    public static final String WALLET_WITHDRAW_MONEY = "mywallet_withdraw_money";

    TextView mtvDisenabledMoney, mtvEnabledMoney, mtvTotalMoney, mtvSelectTime;
    PullToRefreshRecyclerView mptr;
    RecyclerView mrcv;
    View mProgressBar, mvEmpty;

    ShareMoneyAdapter mAdapter;
    List<DealDetailBean> mListData = new ArrayList<>();
    TimePickerViewTimeTwoByDay mTimePicker;
    Dialog mDialog;

    /**
     * Amounts from the server, -1 until the balance query succeeds; the frozen part is computed as
     * total minus available.
     */
    int mShareTotalAmount = -1, mShareAvailableAmount = -1, mShareForzenAmount = -1;
    /**
     * startPos is the offset of the next page and equals the number of rows held after each
     * success; maxCount is the page size.
     */
    int startPos = 0, maxCount = 20;
    /**
     * Time of the last successful first-page load, used to throttle repeated pull-downs.
     */
    long lastRefreshtime = 0;
    /**
     * Result handed to the caller on close; it becomes RESULT_OK once a child screen returns
     * RESULT_OK.
     */
    int resultCodeReturn=0;

    /**
     * Date filter sent with each record query; onTimeSelect shows a pair with a null date as all
     * time.
     */
    DateFilter lastDate = new DateFilter(null, null);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_share_money);

        initView();

        // The loader needs mProgressBar, so it is built after initView has found that view.
        mHttpLoader = new WalletHttpLoader(this, mProgressBar);

        initData();
    }

    private void initView() {
        mvEmpty = findViewById(R.id.rl_empty);
        mProgressBar = findViewById(R.id.progress_load_page);
        mtvDisenabledMoney = (TextView) findViewById(R.id.tv_frozen_money);
        mtvEnabledMoney = (TextView) findViewById(R.id.tv_withdraw_money);

        mptr = (PullToRefreshRecyclerView)findViewById(R.id.ptr_list);
        // BOTH mode sends pull-down and pull-up to the two OnRefreshListener2 callbacks below.
        mptr.setMode(PullToRefreshBase.Mode.BOTH);
        mptr.setOnRefreshListener(this);
        mrcv = mptr.getRefreshableView();

        mAdapter = new ShareMoneyAdapter(mBaseContext, mListData);
        mrcv.setLayoutManager(new LinearLayoutManager(this));
        mrcv.setAdapter(mAdapter);

        mtvSelectTime = (TextView)findViewById(R.id.tv_select_time);

    }

    private void initData() {

        query_invited_amount();

    }

    public void click_back(View v) {
        onBack();
    }

    /*
     * 查看分享金规则
     */
    public void click_share_money_rule(View v) {
        Utils.load_web_page(this, "", "sharing_gold.html",null);
    }

    public void click_withdraw_share_money(View v) {
        // This also blocks withdrawal while the balance has not loaded, because the amount is
        // still -1.
        if (mShareAvailableAmount <= 0) {
            MyToast.showToast(this, "没有可提现金额", 0);
            return;
        }

        UserInfo userInfo = LocalConfig.getUserInfo();
        // Any status other than 2 shows a dialog whose right button opens real-name certification;
        // no withdrawal screen is started.
        if (userInfo.certificationStatus != 2) {
            DialogUtils dialog = new DialogUtils(this,
                    2, "您还未实名，请先实名认证");

            dialog.setDialogParams(true, true)
                    .setBtnLeftText("取消").setBtnRightText("去认证")
                    .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {

                        @Override
                        public void onClickRight() {

                            Intent mIntent =
                                    new Intent(mBaseContext,
                                            ActivityRealNameIDCard.class);
                            startActivity(mIntent);

                        }

                        @Override
                        public void onClickLeft() {

                        }
                    }).show();
            return;
        } else if (userInfo.isBindingAlipay == 0) {
            MyToast.showToast(this, "请先设置提现账户");
            Intent intent = new Intent(this, ActivityAddRequestCashAccount.class);
            intent.putExtra(ActivityShareMoney.WALLET_FACE_TYPE, ActivityShareMoney.SHARE_MONEY);
            intent.putExtra(ActivityShareMoney.WALLET_WITHDRAW_MONEY, mShareAvailableAmount);
            startActivityForResult(intent, REQUESTCODE_WITHDRAW);
            return;
        }

        Intent intent = new Intent(this, ActivityApplyForCash.class);
        intent.putExtra(WALLET_FACE_TYPE, SHARE_MONEY);
        intent.putExtra(WALLET_WITHDRAW_MONEY, mShareAvailableAmount);
        startActivityForResult(intent, REQUESTCODE_WITHDRAW);
    }

    private void showDialog() {
        // The Dialog is created once and reused, but its content view is inflated again on each
        // show.
        if (mDialog == null) {
            mDialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        }

        View v = LayoutInflater.from(this).inflate(R.layout.dialog_hint_set_account, null);

        Utils.setDialogParams(this, mDialog, v);

        mDialog.show();

    }

    public void click_cancel(View v) {
        // Needs mDialog to exist, so showDialog must have run first.
        mDialog.dismiss();
    }

    public void click_set_account(View v) {
        mDialog.dismiss();
        Intent intent = new Intent(this, ActivityAddRequestCashAccount.class);
        intent.putExtra(ActivityShareMoney.WALLET_FACE_TYPE, ActivityShareMoney.SHARE_MONEY);
        intent.putExtra(ActivityShareMoney.WALLET_WITHDRAW_MONEY, mShareAvailableAmount);

        startActivityForResult(intent, REQUESTCODE_WITHDRAW);
    }

    // 网络请求------------
    WalletHttpLoader mHttpLoader;

    /*
     * 分享金额信息
     */
    private void query_invited_amount() {

        mHttpLoader.queryShareMoney(new BaseHttpLoader.CallBack2<ShareMoneyBean>() {
            @Override
            public void onSuccess(ShareMoneyBean response) {

                mShareTotalAmount = response.totalAmount;
                mShareAvailableAmount = response.availableAmount;

                // Both values must be non-negative before the labels are filled. For example, a
                // total of 1500 and 1000 available give a frozen amount of 500, and both labels
                // are formatted by Utils.formatMoney.
                if (mShareTotalAmount > -1 && mShareAvailableAmount > -1) {
                    mShareForzenAmount = mShareTotalAmount
                            - mShareAvailableAmount;

                    mtvEnabledMoney.setText(Utils
                            .formatMoney(mShareAvailableAmount));
                    mtvDisenabledMoney.setText(Utils
                            .formatMoney(mShareForzenAmount));
                }

            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onFailed(ShareMoneyBean response) {
                Toast.makeText(ActivityShareMoney.this,
                        getString(R.string.network_error), Toast.LENGTH_SHORT)
                        .show();
            }
        });

    }

    /*
     * 查询相关金额记录
     */
    private void query_invited_detail(final int type, boolean reset) {
        // Type 0 restarts from the first page; type 1 continues from startPos.
        if (type == 0) {
            // 非强制刷新时，2秒内不重复刷新
            if (!reset && System.currentTimeMillis() - lastRefreshtime < 2000) {
                mptr.onRefreshComplete();
                return;
            }
            startPos = 0;
        }

        mHttpLoader.queryPaymentRecord(2,
                startPos, maxCount, lastDate.getStartDateStr(), lastDate.getEndDateStr(), reset, new BaseHttpLoader.CallBack2<BaseListResponse<DealDetailBean>>() {

                    @Override
                    public void onSuccess(BaseListResponse<DealDetailBean> response) {
                        // A first-page load replaces the rows and a next-page load appends to
                        // them; holding 20 rows and receiving 20 more gives startPos 40.
                        if (type == 0) {
                            lastRefreshtime = System.currentTimeMillis();
                            mListData.clear();
                        }

                        mListData.addAll(response.list);
                        startPos = mListData.size();
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailed(BaseListResponse<DealDetailBean> response) {
                        // The old rows stay, so the next page starts after them.
                        startPos = mListData.size();
                    }

                    @Override
                    public void onFinished() {
                        // Runs after success or failure, so the spinner always stops and the empty
                        // view matches the rows currently held.
                        mptr.onRefreshComplete();
                        checkEmpty();
                    }
                });

    }

    private void checkEmpty() {
        mvEmpty.setVisibility(mListData.size() > 0 ? View.GONE : View.VISIBLE);
    }

    public void onBack() {
        setResult(resultCodeReturn);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK reloads the balance; other results leave it and resultCodeReturn
        // unchanged.
        if(resultCode == Activity.RESULT_OK) {
            query_invited_amount();
            resultCodeReturn=Activity.RESULT_OK;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sets the result and finishes here, before the default key handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        query_invited_detail(0, false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        query_invited_detail(1, false);
    }

    public void OnClickSelectTime(View view) {
        startActivity(new Intent(this, ActivityShareRecord.class));
    }

    @Override
    public void onTimeSelect(Date date, Date date1) {

        // A complete range is applied only when it differs from the current filter, so picking the
        // same range again makes no request.
        if (date != null && date1 != null) {

            DateFilter temp = new DateFilter(date, date1);
            if (!temp.equals(lastDate)) {
                lastDate = temp;
                mtvSelectTime.setText(lastDate.getStartDateStr() + " 至 " + lastDate.getEndDateStr());
                query_invited_detail(0, true);
            }


        } else {
            // A missing date clears the filter to all time and always forces a reload.
            lastDate = new DateFilter(date, date1);
            mtvSelectTime.setText("全部时间");
            query_invited_detail(0, true);
        }
    }

    public void click_cash_setting(View view) {
        startActivity(new Intent(this, ActivityAddRequestCashAccount.class));
    }
}
