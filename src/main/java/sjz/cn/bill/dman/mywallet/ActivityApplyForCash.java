/*
 * Lets the user withdraw money to a bound account in one of three wallet modes, chosen by an int
 * intent extra: shared earnings (100), deposit refund (512) or balance (768). onCreate reads the
 * mode and the available amount in fen and binds views. initData then sets up the mode, a
 * ViewPager of account cards and a watcher on the amount field, and queries bound accounts. The
 * reply fills the card and account lists and sets the fee and the ceiling. Edits, the "all" button
 * and keyboard hide keep mRequestWithDrawMoney and mRealWithDrawMoney in step, and submitting
 * posts a JSON request chosen by mode.
 */
package sjz.cn.bill.dman.mywallet;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.DialogUtils;
import sjz.cn.bill.dman.common.LocalConfig;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.SoftKeyBoardListener;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.mywallet.model.AccountBean;
import sjz.cn.bill.dman.mywallet.model.WithdrawAmount;
import sjz.cn.bill.dman.mywallet.util.WalletHttpLoader;
import sjz.cn.bill.dman.network.BaseHttpLoader;

public class ActivityApplyForCash extends BaseActivity {

    /**
     * Created in initSoftKeyBoardListener; its hide callback rewrites the amount field in money
     * format.
     */
    SoftKeyBoardListener mSoftKeyBoardListener;

    TextView mtvTitle;
    TextView mtvLabel1;
    TextView mtvLabel2;
    TextView mtvLabel3;
    Button mbtn_get_all;
    EditText metRequestPrice;
    TextView mtvServiceCost;
    TextView mtvRealPrice;
    TextView mtvEstimateData;

    TextView mtvPtcFirst;
    TextView mtvPtcSecond;
    TextView mtvPtcThird;
    TextView mtvPtcFourth;

    RelativeLayout mViewPagerContainer;
    ViewPager mViewPager;
    private MyViewPagerAdapter myAdapter;

    View mProgressbar;

    Animation mAnimEnter;
    Animation mAnimOut;

    /**
     * Card views shown by the pager. Index i here matches index i in mListAccout because both
     * lists are filled together, and the adapter reads this same list object.
     */
    List<View> mViewList;
    List<AccountBean> mListAccout;
    /**
     * Account the next withdrawal goes to. It is set to the first list entry after loading and to
     * the page's account on each selection, and stays null when no account comes back, which
     * withdraw_money rejects for shared and balance modes.
     */
    AccountBean mCurAccout;

    WalletHttpLoader mHttpLoader;

    /**
     * Passed to queryBindingAccount as the account type; initData picks one from the face type.
     */
    public static final int WITHDRAW_BALANCE = 0;
    final int WITHDRAW_DEPOSIT = 4;       //提现保证金
    final int WITHDRAW_SHARE = 20;        //分享可提现账户
    private final int PADDING_BETWEEN_CARD = 13;  //vp中卡片之间的距离

    int mWithDrawType = WITHDRAW_BALANCE;
    int mwallet_face_type = 0;          //从哪个子页面过来的
    /**
     * Ceiling in fen for the entered amount. It starts from the intent extra, and show_data
     * replaces it with the server's availableAmount in every mode except deposit.
     */
    int menable_withdraw_money = 0;     //可提现金额

    int mRequestWithDrawMoney = 0;      //申请提现的金额(分)
    int mRealWithDrawMoney = 0;         //实际提现的金额(分)

    /**
     * Fee in fen taken from the server's poundage and subtracted from the request to get the real
     * amount.
     */
    int mServerMoney = 0;               //服务费
    /**
     * Shown as working days and passed on to the success screen; nothing here changes it.
     */
    int mDataToAccount = 7;             //预计到账日期

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applyfor_cash);

        Intent intent = getIntent();
        mwallet_face_type = intent.getIntExtra("mywallet_face_type", mwallet_face_type);
        menable_withdraw_money = intent.getIntExtra("mywallet_withdraw_money", menable_withdraw_money);

        // Views must be bound before the loader is built from mProgressbar, and the loader must
        // exist before initData, whose last step queries accounts through it.
        initView();
        mHttpLoader = new WalletHttpLoader(this, mProgressbar);
        initData();
        initSoftKeyBoardListener();
    }

    private void initView() {
        mtvLabel1 = findViewById(R.id.tv_request_price_label);
        mtvLabel3 = findViewById(R.id.tv_real_price_label);
        mProgressbar = findViewById(R.id.progress_public_layout);

        mtvTitle = findViewById(R.id.tv_title);

        mbtn_get_all = findViewById(R.id.btn_get_all_money);
        // Focus starts on the button so the amount field does not take it; only balance mode later
        // moves focus to the field.
        mbtn_get_all.requestFocus();
        metRequestPrice = findViewById(R.id.et_request_price);
        mtvServiceCost = findViewById(R.id.tv_service_cost);
        mtvRealPrice = findViewById(R.id.tv_real_price);
        mtvEstimateData = findViewById(R.id.tv_estimate_price);

        mtvPtcFirst = findViewById(R.id.tv_protocol_first);
        mtvPtcSecond = findViewById(R.id.tv_protocol_second);
        mtvPtcThird = findViewById(R.id.tv_protocol_third);
        mtvPtcFourth = findViewById(R.id.tv_protocol_fourth);

        mViewPagerContainer = findViewById(R.id.rl_request_cash_way);
        mViewPager = findViewById(R.id.vp_myviewpager);
    }

    private void initData() {
        //viewPager相关
        mAnimEnter = AnimationUtils.loadAnimation(this, R.anim.zoom_enter);
        mAnimOut = AnimationUtils.loadAnimation(this, R.anim.zoom_exit);
        // Fill-after keeps each card at its final scale when a zoom ends instead of snapping back.
        mAnimEnter.setFillAfter(true);
        mAnimOut.setFillAfter(true);

        // The three face types follow their existing comments; any other value leaves
        // mWithDrawType at WITHDRAW_BALANCE and the default texts.
        if (mwallet_face_type == 100) {
            //分享可提现
            mWithDrawType = WITHDRAW_SHARE;
            mtvPtcFirst.setText(getString(R.string.share_withdraw_protocol_first));
            mtvPtcSecond.setText(getString(R.string.share_withdraw_protocol_second));
            mtvPtcThird.setText(getString(R.string.share_withdraw_protocol_third));
            mtvPtcFourth.setVisibility(View.GONE);
        } else if (mwallet_face_type == 512) {
            //退保证金
            mWithDrawType = WITHDRAW_DEPOSIT;
            // A deposit refund sends no account, so the card pager is hidden.
            mViewPagerContainer.setVisibility(View.GONE);

            mtvTitle.setText("退押金");
            mtvLabel1.setText("可退押金(元)");
            mtvLabel1.setText("申请金额(元)");

            mtvPtcFirst.setText(getString(R.string.deposit_withdraw_protocol));
            mtvPtcSecond.setText("");
            mtvPtcThird.setText("");
            mtvPtcFourth.setText("");
        } else if (mwallet_face_type == 768) {
            //余额
            mWithDrawType = WITHDRAW_BALANCE;
            // Only balance mode makes the field accept decimal input and take focus; show_data
            // fills and disables it in the other two modes.
            metRequestPrice.setFocusableInTouchMode(true);
            metRequestPrice.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            metRequestPrice.requestFocus();
        }

        mViewList = new ArrayList<>();
        mListAccout = new ArrayList<>();

        myAdapter = new MyViewPagerAdapter(this, mViewList);
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(myAdapter);

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // The selected card loses its side padding and zooms in; every other card gets
                // PADDING_BETWEEN_CARD dp on each side and zooms out.
                for (int pos = 0; pos < mViewList.size(); pos++) {
                    View view = mViewList.get(pos);
                    if (pos == i) {
                        view.setPadding(0, 0, 0, 0);
                        view.clearAnimation();
                        view.startAnimation(mAnimEnter);
                    } else {
                        view.setPadding(Utils.dip2px(PADDING_BETWEEN_CARD), 0, Utils.dip2px(PADDING_BETWEEN_CARD), 0);
                        view.clearAnimation();
                        view.startAnimation(mAnimOut);
                    }
                }
                // Safe to index by page because mListAccout and mViewList share positions.
                mCurAccout = mListAccout.get(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        metRequestPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //对输入的数据进行实时显示
                if (s.length() > 0) {
                    try {
                        String value = s.toString();
                        // Rejects more than two digits after the last dot. For "1.234", lastIndex
                        // is 1 and 1+2 < 4, so the field is cleared. For "1.23", 3 < 3 is false
                        // and it passes.
                        int lastIndex = value.lastIndexOf(".");
                        if (lastIndex >= 0) {
                            if (lastIndex + 2 < value.length() - 1) {
                                //小数点后最多两位
                                metRequestPrice.setText("");
                                MyToast.showToast(ActivityApplyForCash.this, "小数点后最多两位");
                                return;
                            }
                        }

                        // Input that does not parse, such as a lone ".", lands in the catch below
                        // and leaves the previous amounts unchanged.
                        double dRequestWithDrawMoney = Double.parseDouble(s.toString());
                        // Rounding to integer fen absorbs float error: "12.34" becomes about
                        // 1234.0 and rounds to 1234; with a fee of 200 the real amount is 1034.
                        mRequestWithDrawMoney = (int) Math.round(dRequestWithDrawMoney * 100);  //转成整数分
                        mRealWithDrawMoney = mRequestWithDrawMoney - mServerMoney;
                        // An amount equal to the ceiling is accepted; anything above it resets
                        // both amounts.
                        if (mRequestWithDrawMoney <= menable_withdraw_money) {
                            mtvRealPrice.setText(Utils.formatMoney(mRealWithDrawMoney));
                        } else {
                            //超过可提现总额
                            mRequestWithDrawMoney = 0;
                            mRealWithDrawMoney = 0;
                            mtvRealPrice.setText(Utils.formatMoney(mRequestWithDrawMoney));
                            // Setting empty text runs this watcher again through the empty branch,
                            // which zeroes the amounts and shows 0.00.
                            metRequestPrice.setText("");

                            MyToast.showToast(ActivityApplyForCash.this, "超过可提现总额");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // An empty field, including the one left by the clears above, means nothing is
                    // requested.
                    mRequestWithDrawMoney = 0;
                    mRealWithDrawMoney = 0;
                    mtvRealPrice.setText("0.00");
                }
            }
        });

        query_alipay_account();
    }

    private void initSoftKeyBoardListener() {
        mSoftKeyBoardListener = new SoftKeyBoardListener(this);
        mSoftKeyBoardListener.setOnSoftKeyBoardChangeListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

            }

            // Writing the stored amount back re-triggers the text watcher, which parses the
            // formatted text and recomputes the request and real amounts from it.
            @Override
            public void keyBoardHide(int height) {
                //即使没有位数限制，也自动显示两位小数
                metRequestPrice.setText(Utils.formatMoney(mRequestWithDrawMoney));
                //将光标定位到最后
                metRequestPrice.setSelection(metRequestPrice.getText().length());
            }
        });
    }

    /**
     * Inflates one card and masks the account. A phone number shows its first 3 and last 4 digits.
     * An email shows its first 2 characters and the part from "@" on. Any other account shows in
     * full in both slots.
     */
    private View generate_childView(AccountBean accountBean) {
        View childView = LayoutInflater.from(this).inflate(R.layout.vp_item_card_alipay_account_horizontal, null);
        TextView tvAccount1 = childView.findViewById(R.id.tv_alipay_account_1);
        TextView tvAccount3 = childView.findViewById(R.id.tv_alipay_account_3);

        String account1 = accountBean.alipayAccount;
        String account3 = accountBean.alipayAccount;

        //判断是不是手机号
        if (Pattern.matches(Utils.regPhoneNumber, accountBean.alipayAccount)) {
            account1 = accountBean.alipayAccount.substring(0, 3);
            account3 = accountBean.alipayAccount.substring(accountBean.alipayAccount.length() - 4, accountBean.alipayAccount.length());
        } else if (Pattern.matches(Utils.regEmail, accountBean.alipayAccount)) {
            if (accountBean.alipayAccount.length() >= 2) {
                account1 = accountBean.alipayAccount.substring(0, 2);
                account3 = accountBean.alipayAccount.substring(accountBean.alipayAccount.indexOf("@"));
            }
        }

        tvAccount1.setText(account1);
        tvAccount3.setText(account3);

        return childView;
    }

    public void click_back(View view) {
        finish();
    }

    /**
     * Passes the tapped view along so it can be disabled while the request runs.
     */
    public void click_finish(View view) {
        withdraw_money(view);
    }

    /**
     * Opens the add-account screen; the card list here is loaded only once, from initData.
     */
    public void click_change_way(View view) {
        Intent intent = new Intent(this, ActivityAddRequestCashAccount.class);
        startActivity(intent);
    }

    public void click_blank(View view) {
        Utils.hideInputMethod(this, metRequestPrice);
    }

    /**
     * Fills the field with the whole ceiling. The explicit assignments then set the fen values
     * directly instead of relying on the watcher's parse of the formatted text.
     */
    public void click_withdraw_cash_all(View view) {
        metRequestPrice.setText(Utils.formatMoney(menable_withdraw_money));
        mRequestWithDrawMoney = menable_withdraw_money;
        mRealWithDrawMoney = menable_withdraw_money - mServerMoney;
        mtvRealPrice.setText(Utils.formatMoney(mRealWithDrawMoney));
    }

    /**
     * Loads bound accounts for mWithDrawType, builds one card per account, then hands the reply to
     * show_data.
     */
    private void query_alipay_account() {
        mHttpLoader.queryBindingAccount(mWithDrawType, new BaseHttpLoader.CallBack2<WithdrawAmount>() {
            @Override
            public void onSuccess(WithdrawAmount withdrawAmount) {

                for (int pos = 0; pos < withdrawAmount.list.size(); pos++) {
                    AccountBean accountBean = withdrawAmount.list.get(pos);
                    View childView = generate_childView(accountBean);

                    // Cards after the first in the reply start padded like unselected pages.
                    if (pos != 0) {
                        childView.setPadding(Utils.dip2px(PADDING_BETWEEN_CARD), 0, Utils.dip2px(PADDING_BETWEEN_CARD), 0);
                    }

                    // A default account goes to the front of both lists, so it becomes page 0 and
                    // the initial mCurAccout. With several defaults, the last one in the reply
                    // ends up first.
                    if (accountBean.isDefaultAccount()) {
                        mListAccout.add(0, accountBean);
                        mViewList.add(0, childView);
                    } else {
                        mListAccout.add(accountBean);
                        mViewList.add(childView);
                    }
                }

                if (mListAccout.size() > 0) {
                    mCurAccout = mListAccout.get(0);
                }

                //给第二张卡片设置初始动画
                if (mViewList.size() >= 2) {
                    // The second card gets a starting zoom so it looks unselected before any swipe
                    // fires onPageSelected.
                    View firstChildView = mViewList.get(1);
                    Animation animZoomBig = AnimationUtils.loadAnimation(ActivityApplyForCash.this, R.anim.zoom_first);
                    animZoomBig.setFillAfter(true);
                    firstChildView.startAnimation(animZoomBig);
                }

                show_data(withdrawAmount, mWithDrawType);
            }

            @Override
            public void onFailed(WithdrawAmount withdrawAmount) {

            }

            // The adapter holds mViewList itself, so this refresh shows the cards added in
            // onSuccess.
            @Override
            public void onFinished() {
                //通知刷新
                myAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Applies the server's ceiling and fee, then fills the labels. Shared and deposit modes lock
     * the field to the whole ceiling and hide the all button.
     */
    private void show_data(WithdrawAmount withdrawAmount, int type) {
        try {
            if (type != WITHDRAW_DEPOSIT) {
                menable_withdraw_money = withdrawAmount.availableAmount;
            }
            // The fee is stored before the field is filled, so the watcher fired by that fill
            // subtracts the current fee.
            mServerMoney = withdrawAmount.poundage;

            if (mwallet_face_type == 100) {
                //分享可提现不能编辑金额
                metRequestPrice.setText(Utils.formatMoney(menable_withdraw_money));
                // Set after the field, so this overwrites the real amount the watcher just wrote;
                // in these modes the display shows the full amount.
                mtvRealPrice.setText(Utils.formatMoney(menable_withdraw_money));
                metRequestPrice.setEnabled(false);
                mbtn_get_all.setVisibility(View.GONE);
            } else if (mwallet_face_type == 512) {
                //提押金，申请退款和实际到达是一样的
                metRequestPrice.setText(Utils.formatMoney(menable_withdraw_money));
                mtvRealPrice.setText(Utils.formatMoney(menable_withdraw_money));
                metRequestPrice.setEnabled(false);
                mbtn_get_all.setVisibility(View.GONE);
            }

            mtvServiceCost.setText(Utils.formatMoney(mServerMoney));
            mtvEstimateData.setText(mDataToAccount + "个工作日");

            mbtn_get_all.setText("全部 " + Utils.formatMoney(menable_withdraw_money));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Disables the tapped view to block repeat submissions; each early return and the response
     * callback enable it again.
     */
    private void withdraw_money(final View view) {
        view.setEnabled(false);

        String postString = "";
        // Passed to TaskHttpPost; only the deposit request raises it to 60.
        int connectTimeout = 10;

        // The user's stored real name goes into the shared and balance requests.
        final String trueName = LocalConfig.getUserInfo().trueName;
        if (mwallet_face_type == 100) {
            //分享提现
            if (mCurAccout == null) {
                MyToast.showToast(this, "账户信息错误");
                view.setEnabled(true);
                return;
            }
            // Shared mode sends the selected account and name but no amount.
            postString = String.format("{\n" +
                    "\t\"interface\": \"withdraw_shared_account\",\n" +
                    "\t\"withDrawAccountId\": %d,\n" +
                    "\t\"trueName\": \"%s\"\n" +
                    "}", mCurAccout.withDrawAccountId, trueName);
            connectTimeout = 10;
        } else if (mwallet_face_type == 512) {
            //退押金
            postString = "{\"interface\": \"withdraw_deposit\"}";
            connectTimeout = 60;
        } else if (mwallet_face_type == 768) {
            //退余额
            if (mCurAccout == null) {
                MyToast.showToast(this, "账户信息错误");
                view.setEnabled(true);
                return;
            }

            // Zero covers an empty field, an over-limit reset or unparsed input.
            if (mRequestWithDrawMoney <= 0) {
                MyToast.showToast(this, "请输入提现金额");
                view.setEnabled(true);
                return;
            }

            // The amount is sent as integer fen, e.g. 1234 for 12.34.
            postString = String.format("{\n" +
                    "\t\"interface\": \"withdraw_user_account\",\n" +
                    "\t\"withDrawAccountId\": %d,\n" +
                    "\t\"amount\": %d,\n" +
                    "\t\"trueName\": \"%s\"\n" +
                    "}", mCurAccout.withDrawAccountId, mRequestWithDrawMoney, trueName);
            connectTimeout = 10;
        }

        TaskHttpPost taskHttpPost = new TaskHttpPost(ActivityApplyForCash.this, postString, null,
                mProgressbar, new PostCallBack() {
            @Override
            public void onSuccess(String result) {
                view.setEnabled(true);

                // A null result is reported as a network error.
                if (result == null) {
                    Toast.makeText(ActivityApplyForCash.this, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    JSONObject json = new JSONObject(result);
                    // returnCode 0 means accepted. Listed codes get specific toasts, any other
                    // code shows a generic failure, and 1030 shows a toast only in shared or
                    // balance mode.
                    int errorCode = json.getInt("returnCode");
                    if (errorCode == 0) {
                        //显示对话框
                        showDlgSuccess();
                    } else {
                        if (errorCode == 1030) {
                            if (mwallet_face_type == 100) {
                                Toast.makeText(ActivityApplyForCash.this, "您今天提现次数已达上限（每天上限1次）！", Toast.LENGTH_SHORT).show();
                            } else if (mwallet_face_type == 768) {
                                Toast.makeText(ActivityApplyForCash.this, "您今天提现次数已达上限（每天上限3次）！", Toast.LENGTH_SHORT).show();
                            }
                        } else if (errorCode == 1031) {
                            Toast.makeText(ActivityApplyForCash.this, "您今天提现金额达到上限（每天上限1000元）！", Toast.LENGTH_SHORT).show();
                        } else if (errorCode == 55) {
                            //有未完成的订单，不能提现押金
                            Toast.makeText(ActivityApplyForCash.this, "对不起，您有未完成订单，暂时无法退出保证金", Toast.LENGTH_SHORT).show();
                        } else if (errorCode == 1530) {
                            // When present, the minimum is formatted with Utils.changeF2Y for the
                            // message; otherwise a fixed text is shown.
                            if (json.has("withdrawMinAmount")) {
                                int withdrawMinAmount = json.getInt("withdrawMinAmount");
                                Toast.makeText(ActivityApplyForCash.this, String.format("提现金额最低不得少于%s元", Utils.changeF2Y(withdrawMinAmount)), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(ActivityApplyForCash.this, "提现金额少于最小提现金额", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(ActivityApplyForCash.this, "提现失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (JSONException e) {
                    // A reply without returnCode, or one that is not JSON, only logs and shows
                    // nothing.
                    e.printStackTrace();
                }
            }
        }, false, connectTimeout);
        taskHttpPost.execute();
    }

    /**
     * The dialog closes itself after 3000 ms, and its dismiss listener runs deal_withdraw_success.
     */
    private void showDlgSuccess() {
        new DialogUtils(this, 0)
                .setHint("提现申请提交成功")
                .setImageType(R.drawable.icon_finish)
                .setDialogParams(true, false)
                .setAutoDismissMills(3000)
                .setDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        deal_withdraw_success();
                    }
                })
                .show();
    }

    /**
     * Opens the result screen with the arrival days and the mode, then returns RESULT_OK to the
     * caller and closes.
     */
    private void deal_withdraw_success() {
        Intent intent = new Intent(this, ActivityOperationSuccess.class);
        intent.putExtra("dateToAccount", mDataToAccount);
        intent.putExtra("mywallet_face_type", mwallet_face_type);
        startActivity(intent);
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Serves pages straight from the activity's view list; since it holds the same list object,
     * changes appear after notifyDataSetChanged.
     */
    class MyViewPagerAdapter extends PagerAdapter {
        Context mContext;
        private List<View> mListViewData;


        public MyViewPagerAdapter(Context context, List<View> listViewData) {
            this.mContext = context;
            this.mListViewData = listViewData;
        }

        @Override
        public int getCount() {
            // A null or empty list yields zero pages.
            if (mListViewData != null && mListViewData.size() > 0) {
                return mListViewData.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page's key object is the stored view itself, which isViewFromObject matches by
            // identity.
            container.addView(mListViewData.get(position));
            return mListViewData.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaches the view only; it stays in the list and is added again when the page
            // returns.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }


}
