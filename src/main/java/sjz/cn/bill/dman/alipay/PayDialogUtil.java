/*
 * Shows a dialog for choosing how to pay an amount, then runs the chosen payment and reports the
 * outcome through the abstract onSuccess and onFailure. Callers construct it with the request JSON
 * string and optionally the price, set the deposit, grant-code and balance flags and the texts,
 * and only then call showPaymentDialog, because the option list and texts are read at that moment.
 * Confirming closes the dialog and dispatches on the selected pay-way id. Alipay and balance go
 * through PayUtil, a grant code opens a second dialog that reports the typed code, and any other
 * id succeeds at once.
 */
package sjz.cn.bill.dman.alipay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.adapter.PaymentWayAdapter;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.model.PaymentWayBean;

/**
 * 支付方式选择对话框
 */
public abstract class PayDialogUtil {

    /**
     * Hosts both dialogs and is handed on to the adapter and to PayUtil.
     */
    Activity mActivity;

    private TextView mtvPayTitle;
    private TextView mtvPayTitleSub;
    private ListView mListView;
    private Button mbtnConfirmPayment;
    private RelativeLayout mrlCancel;
    private TextView mtvDialogPrice;

    private Dialog mDialogPayment;

    /**
     * Raw list that initList fills with PaymentWayBean entries; it is rebuilt on every
     * showPaymentDialog.
     */
    private List mListDate;
    private PaymentWayAdapter myPaymentWayAdapter;

    //传入的支付接口参数
    String mInterfaceParams;
    //是否是服务器支付
    boolean mIsPayServer = true;

    //充值金额,单位分
    int mMoneyRecharge = 20000;

    //对话框是否居中
    boolean mIsLayoutCenter = false;

    //点击其他地方是否关闭对话框
    boolean mIsCancelableByTouchout = true;

    //是否允许授权码支付
    boolean mIsAllowGrantCodeForPay = false;

    //是否允许账户押金支付
    boolean mIsAllowDepositForPay = false;

    //账户押金金额
    private int mAccountDepositAmount = 0;

    //是否允许账户余额支付
    boolean mIsAllowBalanceForPay = false;

    //账户余额金额
    private int mAccountBalanceAmount = 0;

    /**
     * Defaults used when the matching setter is never called or is given empty text; initList may
     * still replace the button text in the deposit case.
     */
    String mBtnConfirmText = "确认付款";
    String mTitleText = "支付";
    String mTitleSubText = "支付费用";

    /**
     * Created by the first grant-code payment and reused afterwards, so the watcher on its input
     * field is attached only once.
     */
    Dialog mDialogPaySecret = null;
    private EditText mEdtInputGrant;
    /**
     * Counts four-character codes submitted since the grant-code dialog was last opened.
     */
    int mInputGrantCodeTimes = 0;

    public PayDialogUtil(Activity mActivity, String mInterfaceParams) {
        this.mActivity = mActivity;
        this.mInterfaceParams = mInterfaceParams;
    }

    /**
     * The price replaces the default charge and is compared with the deposit and balance amounts,
     * which must be in the same unit.
     */
    public PayDialogUtil(Activity mActivity, String mInterfaceParams, int price) {
        this.mActivity = mActivity;
        this.mInterfaceParams = mInterfaceParams;
        this.mMoneyRecharge = price;
    }

    public PayDialogUtil(Activity mActivity, String mInterfaceParams, int price, boolean isPayServer) {
        this.mActivity = mActivity;
        this.mInterfaceParams = mInterfaceParams;
        this.mMoneyRecharge = price;
        this.mIsPayServer = isPayServer;
    }

    public PayDialogUtil(Activity mActivity, String mInterfaceParams, boolean isPayServer) {
        this.mActivity = mActivity;
        this.mInterfaceParams = mInterfaceParams;
        this.mIsPayServer = isPayServer;
    }

    public void setAllowBalanceForPay(boolean isAllowBalanceForPay) {
        this.mIsAllowBalanceForPay = isAllowBalanceForPay;
    }

    public void setAccountBalanceAmount(int AccountBalanceAmount) {
        this.mAccountBalanceAmount = AccountBalanceAmount;
    }

    /**
     * Like the other flags, this only affects the next showPaymentDialog, which reads it while
     * building the option list.
     */
    public void isAllowGrantCodeForPay(boolean isAllowGrantCodeForPay) {
        this.mIsAllowGrantCodeForPay = isAllowGrantCodeForPay;
    }

    /**
     * 设置是否允许账户押金支付
     *
     * @param isAllowDepositForPay    是否允许
     * @param AccountDepositForPayAmt 账户金额
     */
    public void isAllowDepositForPay(boolean isAllowDepositForPay, int AccountDepositForPayAmt) {
        this.mIsAllowDepositForPay = isAllowDepositForPay;
        this.mAccountDepositAmount = AccountDepositForPayAmt;
    }

    /**
     * 设置对话框是否允许外部点击取消
     *
     * @param direction 点击其他地方是否关闭对话框
     */
    public void setDlgCanceled(boolean direction) {
        this.mIsCancelableByTouchout = direction;
    }

    /**
     * 设置对话框的位置
     *
     * @param agent     是否居中显示
     * @param direction 点击其他地方是否关闭对话框
     */
    public void setDialogLayoutAndCanceled(boolean agent, boolean direction) {
        this.mIsLayoutCenter = agent;
        this.mIsCancelableByTouchout = direction;
    }

    /**
     * 设置对话框的主标题
     *
     * @param text 标题
     */
    public void setTitleText(String text) {
        // Null or empty text is ignored, so the default title stays.
        if (!TextUtils.isEmpty(text)) {
            this.mTitleText = text;
        }
    }

    /**
     * 设置对话框的辅标题
     *
     * @param text 辅标题
     */
    public void setSubTitleText(String text) {
        if (!TextUtils.isEmpty(text)) {
            this.mTitleSubText = text;
        }
    }

    /**
     * 设置确认按钮的标题
     *
     * @param text 标题
     */
    public void setBtnConfirmText(String text) {
        if (!TextUtils.isEmpty(text)) {
            this.mBtnConfirmText = text;
        }
    }

    /**
     * 获取当前选择的支付方式
     *
     * @return
     */
    public int getPayForWayId() {
        // The adapter only exists once showPaymentDialog has run; before that there is nothing to
        // read the selection from.
        return myPaymentWayAdapter.getSelectedPayWayId();
    }

    /**
     * 显示支付对话框
     */
    public void showPaymentDialog() {
        // The Dialog object is kept across shows, but a new content view is inflated and the
        // widgets, list and listeners are rebuilt each time, so flag and text changes made between
        // shows take effect.
        if (mDialogPayment == null) {
            mDialogPayment = new Dialog(mActivity, R.style.transparentFrameWindowStyle);
        }
        View dialogView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_payment, null);
        // Order matters: initView finds the widgets that initData and initListener use, and
        // initList must fill the list before initData wraps it in the adapter.
        initView(dialogView);
        initList();
        initData();
        initListener();
        Utils.setDialogParams(mActivity, mDialogPayment, dialogView, mIsLayoutCenter, mIsCancelableByTouchout);
        mDialogPayment.show();
    }

    /**
     * 初始化控件
     */
    private void initView(View dialogView) {
        mtvPayTitle = dialogView.findViewById(R.id.tv_pay_title);
        mtvPayTitleSub = dialogView.findViewById(R.id.tv_pay_title_vice);
        mtvDialogPrice = dialogView.findViewById(R.id.tv_show_price);
        mListView = dialogView.findViewById(R.id.lt_dialog_payment);
        mbtnConfirmPayment = dialogView.findViewById(R.id.btn_confirm_payment);
        mrlCancel = dialogView.findViewById(R.id.rl_cancel);
    }

    /**
     * 初始化列表资源
     */
    private void initList() {
        //初始化资源
        mListDate = new ArrayList<PaymentWayBean>();

        //添加支付宝的支付方式
        if (!mIsAllowDepositForPay) {
            // Alipay is offered only when deposit payment is not; because the adapter selects the
            // first entry, the default is Alipay (id 1) without deposit and the deposit entry (id
            // 444) with it.
            mListDate.add(new PaymentWayBean(R.drawable.icon_pay_alipay, "支付宝支付", "推荐有支付宝账户的用户使用", true, 1));
        }

        if (mIsAllowDepositForPay) {
            // Example: with the default price 20000 and a deposit of 15000, the entry says the
            // deposit is short and the button reads recharge-and-rent; with a deposit of 25000 the
            // entry shows the amount instead.
            if (mAccountDepositAmount < mMoneyRecharge) {
                mListDate.add(new PaymentWayBean(R.drawable.icon_pay_deposit, "账户押金", "押金不足请充值", false, 444));
                mBtnConfirmText = "充值并租赁";
            } else {
                mListDate.add(new PaymentWayBean(R.drawable.icon_pay_deposit, "账户押金", "账户余额" + Utils.changeF2Y(mAccountDepositAmount) + "元", false, 444));
            }
        }

        //再添加授权码方式
        if (mIsAllowGrantCodeForPay) {
            mListDate.add(new PaymentWayBean(R.drawable.icon_pay_grantcode, "授权码", "仅供存在授权码用户使用", false, 38));
        }

        //余额支付
        if (mIsAllowBalanceForPay) {
            String payIntro = "账户余额" + Utils.changeF2Y(mAccountBalanceAmount);
            boolean select = true;
            // Example: a balance of 5000 against a price of 20000 appends the shortfall note and
            // passes false as the last flag; 20000 or more keeps it true, so an equal balance
            // counts as enough.
            if (mAccountBalanceAmount < mMoneyRecharge) {
                payIntro += "(余额不足)";
                select = false;
            }
            mListDate.add(new PaymentWayBean(R.drawable.icon_pay_balance, "账户支付", payIntro, false, 3, select));
        }
    }

    /**
     * 初始化数据资源
     */
    private void initData() {
        // The adapter selects the first entry's id on construction, so a check mark shows before
        // any tap.
        myPaymentWayAdapter = new PaymentWayAdapter(mActivity, mListDate);
        mListView.setAdapter(myPaymentWayAdapter);

        mbtnConfirmPayment.setText(mBtnConfirmText);
        mtvPayTitle.setText(mTitleText);
        mtvPayTitleSub.setText(mTitleSubText);
        //显示价格
        mtvDialogPrice.setText(Utils.formatMoney(mMoneyRecharge));
    }

    private void initListener() {
        //支付方式列表子项点击事件
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks arrive only for enabled rows; the adapter stores the clicked row's id,
                // and the refresh redraws the check marks.
                myPaymentWayAdapter.setSelectedPayWayId(position);
                myPaymentWayAdapter.notifyDataSetChanged();
                //押金使用，显示字段需要改变
                if (myPaymentWayAdapter.getSelectedPayWayId() == 444 && mIsAllowDepositForPay) {
                    if (mAccountDepositAmount < mMoneyRecharge) {
                        mbtnConfirmPayment.setText("充值并租赁");
                    }
                }else if(myPaymentWayAdapter.getSelectedPayWayId() == 38)
                {
                    mbtnConfirmPayment.setText("确认租赁");
                }
            }
        });
        //关闭Dialog
        mrlCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialogPayment.dismiss();
            }
        });
        //关闭Dialog，确认支付
        mbtnConfirmPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes before the payment starts, so any failure is seen only through
                // onFailure.
                mDialogPayment.dismiss();
                confirmPayment();
            }
        });
    }

    /**
     * Dispatches on the selected id: 1 and 3 post an order through PayUtil with that pay type, 38
     * opens the grant-code dialog, and anything else, such as the deposit id 444, reports success
     * with an empty key and sends no request. It can also be called directly, but it needs the
     * adapter that showPaymentDialog builds.
     */
    public void confirmPayment() {
        //确定支付方式
        //支付宝
        if (myPaymentWayAdapter.getSelectedPayWayId() == 1) {
            //调用支付宝的支付
            new PayUtil(mActivity, mInterfaceParams, mIsPayServer) {
                @Override
                public void server_check_pay_result(String info) {
                    // Both PayUtil paths map success to an empty key; only the grant-code path
                    // passes a non-empty one.
                    onSuccess("");
                }

                @Override
                public void payment_error(int server_check_error) {
                    onFailure(server_check_error);
                }
            }.startPayTask(1);
        }
        //授权码
        else if (myPaymentWayAdapter.getSelectedPayWayId() == 38) {
            //调用输入密码的对话框
            showPaySecretDialog();
        }
        //账户余额
        else if (myPaymentWayAdapter.getSelectedPayWayId() == 3) {
            //调用服务端支付
            new PayUtil(mActivity, mInterfaceParams, mIsPayServer) {
                @Override
                public void server_check_pay_result(String info) {
                    onSuccess("");
                }

                @Override
                public void payment_error(int server_check_error) {
                    onFailure(server_check_error);
                }
            }.startPayTask(3);
        } else {
            //其他方式直接返回成功
            onSuccess("");
        }
    }

    public Dialog getDialogPaySecret() {
        return mDialogPaySecret;
    }

    public int getInputGrantCodeTimes() {
        return mInputGrantCodeTimes;
    }

    /**
     * 显示支付密码的对话框
     */
    @SuppressLint("InflateParams")
    private void showPaySecretDialog() {
        // Reset on every opening, so the three-submission limit counts from zero each time.
        mInputGrantCodeTimes = 0;
        if (mDialogPaySecret == null) {
            mDialogPaySecret = new Dialog(mActivity, R.style.transparentFrameWindowStyle);
            View dialogView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_payment_secret, null);

            //实例化控件
            mEdtInputGrant = dialogView.findViewById(R.id.et_input_grant_code);
            setGrantInputListener();

            // Always centered and closable by touching outside, regardless of the payment dialog's
            // settings.
            Utils.setDialogParams(mActivity, mDialogPaySecret, dialogView, true, true);
        }
        mDialogPaySecret.show();
    }

    private void setGrantInputListener() {
        //给EditText设置监听器
        mEdtInputGrant.addTextChangedListener(new TextWatcher() {//输入数字和字母
            String mInputChar;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Saves the text as it was before the edit, so an invalid change can be rolled
                // back.
                mInputChar = mEdtInputGrant.getText().toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    // If Utils.isNumberOrChar rejects the new text, the earlier text is restored
                    // and the cursor moved to its end; restoring it runs this watcher again.
                    // Otherwise every accepted change goes to grant_code_pay.
                    if (!Utils.isNumberOrChar(s.toString())) {
                        Toast.makeText(mActivity, "只允许输入数字和字母", Toast.LENGTH_SHORT).show();
                        mEdtInputGrant.setText(mInputChar);
                        mEdtInputGrant.setSelection(mEdtInputGrant.length());
                    } else {
                        grant_code_pay();
                    }
                }
            }
        });
    }

    private void grant_code_pay() {
        String grant_code = mEdtInputGrant.getText().toString();
        // Acts only at exactly four characters: typing "ab1" does nothing, and the fourth
        // character submits "ab1c".
        if (grant_code.length() != 4) {
            return;
        }
        ++mInputGrantCodeTimes;
        // The third submission since opening closes the dialog but still reports its code; earlier
        // ones leave it open, so the caller can clear the field and let the user retry.
        if (mInputGrantCodeTimes >=3){
            mDialogPaySecret.dismiss();
        }
        onSuccess(grant_code);
    }

    /**
     * Empties the code field, e.g. after a rejected code; the empty text passes through the
     * watcher, where the length check stops it.
     */
    public void clear(){
        if (mEdtInputGrant != null){
            mEdtInputGrant.setText("");
        }
    }

    /**
     * Receives the typed code on the grant-code path and an empty string on every other path.
     */
    public abstract void onSuccess(String payKey);

    /**
     * Receives either a PayUtil error constant or the server's own return code.
     */
    public abstract void onFailure(int payKey);

}
