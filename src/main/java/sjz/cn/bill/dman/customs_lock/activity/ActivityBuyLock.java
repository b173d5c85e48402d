/*
 * Collects an order for packs of customs locks, submits it to the server and then opens the
 * payment dialog for it. When the intent carries a "billInfo" extra, the page shows that existing
 * bill read-only and goes straight to payment mode; otherwise it loads the available pack specs
 * and preselects the first. Text watchers copy the count, receiver, phone and address fields into
 * member fields, recompute totalPrice, and show or hide the price row through checkIsCompelete.
 * OnConfirm validates and submits until isSubmited is set, then fetches the wallet balance and
 * opens the pay dialog. isStatusChanged decides whether the activity returns RESULT_OK when it
 * closes.
 */
package sjz.cn.bill.dman.customs_lock.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.Api.RequestBody;
import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.alipay.PayDialogUtil;
import sjz.cn.bill.dman.common.DialogUtils;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.customs_lock.PopupwindowAddressPick;
import sjz.cn.bill.dman.customs_lock.PopupwindowLockPackPick;
import sjz.cn.bill.dman.customs_lock.model.City;
import sjz.cn.bill.dman.customs_lock.model.LockBillInfo;
import sjz.cn.bill.dman.customs_lock.model.LockPackSpecs;
import sjz.cn.bill.dman.ui.MyTextView;

/**
 * 海关锁购买订单
 */
public class ActivityBuyLock extends BaseActivity {

    /**
     * View references bound once in initView; every listener and request callback below reads
     * them, so initView must run first.
     */
    EditText metInputAddress;
    EditText metInputReceiver;
    EditText metInputPhoneNumber;
    EditText metInputRemark;
    EditText metInputLockCount;
    Button mbtnConfirm;
    TextView mtvCity;
    TextView mtvTotalPrice;
    TextView mtvLockInfo;
    View progressView;
    View mrlPay;
    /**
     * lockCount mirrors the parsed count field and is 0 when the field is empty; totalPrice is
     * lockCount times selectedLockSpecs.price, in the same unit as price, and is what the pay
     * dialog charges.
     */
    private int lockCount = 0;
    private int totalPrice = 0;
    /**
     * Only forbidUIOperation sets this; it switches OnConfirm from submitting to paying and makes
     * both back paths show the exit dialog.
     */
    private boolean isSubmited = false;//本订单是否已经提交，提交后的订单不允许编辑
    /**
     * Set after a successful submit or payment; jumpBack then sets RESULT_OK so the caller knows
     * the bill list changed.
     */
    private boolean isStatusChanged = false;

    /**
     * Null until the spec list loads or a spec is picked; showData builds one from the passed
     * bill.
     */
    private LockPackSpecs selectedLockSpecs;//当前选中的规格
    /**
     * Filled only by query_lock_pack and handed to the spec picker, so it stays empty when a bill
     * was passed in.
     */
    private List<LockPackSpecs> mListPack;

    /**
     * After a new order is submitted it is created here just to carry billId, which query_pay
     * sends.
     */
    private LockBillInfo billInfo;//传递的billInfo，取消订单，重新支付会使用

    //收件人信息
    private String receiver;
    private String phoneNumber;
    private String addressDetail;
    /**
     * Replaced as a group by the address picker; initData gives them fresh City objects so
     * isIdEmpty can be called before any pick.
     */
    private City province, city, area;
    /**
     * Filled by query_wallet; if that query fails the last value (initially 0) is passed to the
     * pay dialog.
     */
    private int mBalance = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must precede initListener, which attaches to the views; initData runs last, so
        // the setText calls in showData already trigger the watchers.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_customs_lock);

        initView();
        initListener();
        initData();
    }

    private void initData() {
        billInfo = (LockBillInfo) getIntent().getSerializableExtra("billInfo");
        province = new City();
        city = new City();
        area = new City();

        // Gives the count field focus but immediately hides the keyboard so it does not pop up on
        // entry.
        metInputLockCount.requestFocus();
        hideInputSoftKeyBoard();

        mListPack = new ArrayList<>();


        //判断是否传递了billInfo,有的话表示取消订单和重新支付，需要将已有的数据显示至页面
        if (billInfo != null) {
            // Existing bill: fields are filled and locked, and no spec list is requested.
            showData();
        } else {
            query_lock_pack();
        }

    }

    private void showData() {
        // The total is taken from the bill rather than recomputed, because selectedLockSpecs is
        // still null when the count text is set two lines below and the count watcher skips the
        // price step.
        totalPrice = billInfo.totalPrice;
        mtvLockInfo.setText(billInfo.perBagNumber + "");
        metInputLockCount.setText(billInfo.buyCount + "");
        metInputAddress.setText(billInfo.targetAddressDetail);
        mtvCity.setText(billInfo.targetAddress);
        metInputReceiver.setText(billInfo.receiverName);
        metInputPhoneNumber.setText(billInfo.receiverPhoneNumber);
        mtvTotalPrice.setText(Utils.formatMoney(totalPrice));
        selectedLockSpecs = new LockPackSpecs(billInfo.price, 0, billInfo.perBagNumber);
        metInputRemark.setText(billInfo.remarks);
        // The watchers fired by the setText calls above run setConfirmBtnStatus and can hide this
        // row; making it visible afterwards keeps the pay total shown for the existing bill.
        mrlPay.setVisibility(View.VISIBLE);
        // Also sets isSubmited, so the confirm button pays the bill instead of resubmitting it.
        forbidUIOperation();//不可编辑
    }

    private void initView() {
        metInputLockCount = (EditText) findViewById(R.id.et_count);
        metInputReceiver = (EditText) findViewById(R.id.et_name);
        metInputPhoneNumber = (EditText) findViewById(R.id.et_phone);
        mbtnConfirm = (Button) findViewById(R.id.btn_confirm);
        mtvCity = (TextView) findViewById(R.id.tv_city);
        // The price label is a MyTextView wrapper; its inner TextView receives the formatted
        // total.
        mtvTotalPrice = ((MyTextView) findViewById(R.id.tv_price)).getTextView();
        mtvLockInfo = (TextView) findViewById(R.id.tv_lock_info);
        metInputRemark = (EditText) findViewById(R.id.et_remarks);
        metInputAddress = (EditText) findViewById(R.id.et_address_detail);
        progressView = findViewById(R.id.pg_list);
        mrlPay = findViewById(R.id.rl_total_price);

    }

    private void initListener() {
        metInputLockCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    lockCount = Integer.parseInt(s.toString());
                    // Counts above 10000 lose their last typed digit, e.g. 10001 becomes 1000;
                    // that setText fires this watcher again with 1000, which then recomputes the
                    // total.
                    if (lockCount > 10000) {
                        metInputLockCount.setText(s.toString().substring(0, s.toString().length() - 1));
                        metInputLockCount.setSelection(metInputLockCount.getText().length());
                        MyToast.showToast(mBaseContext, "最多购买10000袋");
                    } else {
                        if (selectedLockSpecs != null) {
                            // Example: spec price 250 and count 4 give totalPrice 1000, formatted
                            // by Utils.formatMoney.
                            totalPrice = lockCount * selectedLockSpecs.price;
                            mtvTotalPrice.setText(Utils.formatMoney(totalPrice));
                        }
                    }
                } else {
                    // An empty field zeroes the count and shows 0.00; totalPrice itself keeps its
                    // last value.
                    lockCount = 0;
                    mtvTotalPrice.setText("0.00");
                }
                // Runs on every branch so the price row always follows the current completeness of
                // the form.
                setConfirmBtnStatus();
            }
        });

        metInputReceiver.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Cached for checkIsCompelete and the submit request.
                receiver = s.toString();
                setConfirmBtnStatus();
            }
        });

        metInputPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                phoneNumber = s.toString();
                // Only a full 11-character number not starting with 1 gets an immediate warning;
                // the real check is Utils.isLegalPhoneNumber in checkIsCompelete and OnConfirm.
                if (phoneNumber.length() == 11) {
                    if (!phoneNumber.startsWith("1")) {
                        MyToast.showToast(mBaseContext, "请输入正确的手机号码");
                    }
                }
                setConfirmBtnStatus();
            }
        });

        metInputAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                addressDetail = s.toString();
                setConfirmBtnStatus();
            }
        });
    }

    /**
     * The price and pay row is shown only while every required field is valid.
     */
    private void setConfirmBtnStatus(){
        if (checkIsCompelete()){
            mrlPay.setVisibility(View.VISIBLE);
        }else {
            mrlPay.setVisibility(View.GONE);
        }

    }

    /**
     * 判断选项是否填充完整
     *
     * @return
     */
    private boolean checkIsCompelete() {
        // Same conditions that OnConfirm enforces, but without toasts, so the watchers can call it
        // on every keystroke.
        if (TextUtils.isEmpty(receiver)) {
            return false;
        }
        if (!Utils.isLegalPhoneNumber(phoneNumber)) {
            return false;
        }
        if (TextUtils.isEmpty(addressDetail)) {
            return false;
        }
        if (province.isIdEmpty() || city.isIdEmpty() || area.isIdEmpty()) {
            return false;
        }
        if (selectedLockSpecs == null || selectedLockSpecs.specId <= 0) {
            return false;
        }
        if (lockCount <= 0) {
            return false;
        }
        return true;
    }


    /**
     * 点击选择城市
     *
     * @param view
     */
    public void OnChooseCity(View view) {
        hideInputSoftKeyBoard();
        PopupwindowAddressPick pop = new PopupwindowAddressPick(this);
        pop.setOnSelectedListener(new PopupwindowAddressPick.OnSelectedListener() {
            @Override
            public void OnSelected(Bundle result) {
                // The picker returns all three levels under these bundle keys, replacing the
                // default empty City objects.
                province = (City) result.getSerializable("province");
                city = (City) result.getSerializable("city");
                area = (City) result.getSerializable("area");
                // The label joins the names with spaces, while the submit request joins them
                // without separators.
                mtvCity.setText(String.format("%s %s %s", province.getName(), city.getName(), area.getName()));
                setConfirmBtnStatus();
            }
        });
        // The lock info view only serves as the anchor for the window; gravity 0 with a y offset
        // of 10.
        pop.showAtLocation(mtvLockInfo, 0, 0, 10);
    }


    /**
     * 点击选择规格
     *
     * @param view
     */
    public void onChooseType(View view) {
        hideInputSoftKeyBoard();
        PopupwindowLockPackPick pop = new PopupwindowLockPackPick(this, mListPack);
        if (selectedLockSpecs != null){
            // Marks the current spec as selected in the picker list.
            pop.setSelectIndex(selectedLockSpecs);
        }
        pop.setOnBoxSelecedListener(new PopupwindowLockPackPick.OnLockPackSelectedListener() {
            @Override
            public void OnLockPackSelected(LockPackSpecs selectInfo) {
                // A null selection is ignored and the previous spec is kept.
                if (selectInfo != null) {
                    selectedLockSpecs = selectInfo;
                    setSelectLockPack();
                }
            }
        });
        pop.showAtLocation(mtvLockInfo, 0, 0, 10);
    }

    private void setSelectLockPack() {
        mtvLockInfo.setText(selectedLockSpecs.count + "");
        // Recomputes with the current count, e.g. price 300 and count 5 give 1500.
        totalPrice = selectedLockSpecs.price * lockCount;
        mtvTotalPrice.setText("￥" + Utils.formatMoney(totalPrice));
    }


    /**
     * 点击空白处隐藏键盘
     *
     * @param view 空白区域
     */
    public void OnClickBlank(View view) {
        hideInputSoftKeyBoard();
    }

    /**
     * 隐藏软键盘
     */
    private void hideInputSoftKeyBoard() {
        // Any of the five fields might hold focus, so the keyboard is hidden for each one.
        Utils.hideInputMethod(this, metInputAddress);
        Utils.hideInputMethod(this, metInputLockCount);
        Utils.hideInputMethod(this, metInputPhoneNumber);
        Utils.hideInputMethod(this, metInputReceiver);
        Utils.hideInputMethod(this, metInputRemark);
    }


    /**
     * 点击确认按钮
     */
    public void OnConfirm(View view) {
        // After submission the button reads 去支付; the balance is fetched first so the pay dialog
        // can offer it.
        if (isSubmited) {
            //已提交订单，进行支付
            query_wallet();
        } else {
            //未提交，先判断是否全部填充完毕
            if (selectedLockSpecs == null || selectedLockSpecs.specId <= 0) {
                MyToast.showToast(mBaseContext, "请选择购买规格！");
                return;
            }
            if (lockCount < 1) {
                MyToast.showToast(mBaseContext, "请输入购买数量(不能为0)！");
                return;
            }
            if (TextUtils.isEmpty(receiver)) {
                MyToast.showToast(mBaseContext, "请输入收件人姓名！");
                return;
            }
            if (!Utils.isLegalPhoneNumber(phoneNumber)) {
                MyToast.showToast(mBaseContext, "请输入正确的手机号！");
                return;
            }
            if (province.isIdEmpty() || city.isIdEmpty() || area.isIdEmpty()) {
                MyToast.showToast(mBaseContext, "请选择所在城市！");
                return;
            }
            if (TextUtils.isEmpty(addressDetail)) {
                MyToast.showToast(mBaseContext, "请输入收件详细地址！");
                return;
            }
            // Reached only when every check above passes.
            query_submit_bill();
        }
    }


    //提交后禁止UI操作
    private void forbidUIOperation() {
        // Called after a successful submit and from showData; the page stays locked for the rest
        // of its life.
        isSubmited = true;
        mbtnConfirm.setText("去支付");
        //禁止编辑,需要设置不可编辑状态，以及解除点击事件
        metInputAddress.setEnabled(false);
        metInputReceiver.setEnabled(false);
        metInputPhoneNumber.setEnabled(false);
        metInputRemark.setEnabled(false);
        metInputRemark.setHint("");
        metInputLockCount.setEnabled(false);
        // The city and spec rows open pickers when clicked, so clicks are turned off as well as
        // the edit fields.
        mtvCity.setClickable(false);
        mtvLockInfo.setClickable(false);
        //隐藏右箭头
        mtvCity.setCompoundDrawables(null, null, null, null);
        mtvLockInfo.setCompoundDrawables(null, null, null, null);
        //确保支付按钮可以点击
        mbtnConfirm.setEnabled(true);
    }

    /**
     * 获取可购买的锁规格
     */
    private void query_lock_pack() {
        String params = new RequestBody()
                .addParams("interface", "query_lock_spec_info")
                .getDataString();
        new TaskHttpPost(this, params, null, progressView, new PostCallBack() {
            @Override
            public void onSuccess(String res) {
                // An empty response is treated as a network error and leaves the spec list empty.
                if (TextUtils.isEmpty(res)) {
                    MyToast.showToast(mBaseContext, getString(R.string.network_error));
                    return;
                }
                try {
                    JSONObject json = new JSONObject(res);
                    int code = json.getInt("returnCode");
                    if (code == 0) {
                        JSONArray jsonArray = json.getJSONArray("list");
                        List<LockPackSpecs> list = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each array element is parsed into a LockPackSpecs separately with
                            // Gson.
                            list.add(new Gson().fromJson(jsonArray.get(i).toString(), LockPackSpecs.class));
                        }
                        // Appends to the list; this query only runs once from initData.
                        mListPack.addAll(list);
                        if (mListPack.size() > 0) {
                            // The first returned spec becomes the default, and the price label is
                            // updated for it.
                            selectedLockSpecs = mListPack.get(0);
                            setSelectLockPack();
                        } else {
                            MyToast.showToast(mBaseContext, "当前无可购买的海关锁");
                        }
                    } else {
                        MyToast.showToast(mBaseContext, "获取数据失败,当前无可购买的海关锁");
                    }

                } catch (JSONException e) {
                    // A malformed response is only logged, without any toast to the user.
                    e.printStackTrace();
                }
            }
        }).execute();
    }

    private void query_submit_bill() {
        // Remarks are read straight from the field, while the other values come from fields cached
        // by the watchers and pickers.
        String params = new RequestBody()
                .addParams("interface", "submit_buy_lock_bill")
                .addParams("remarks", metInputRemark.getText().toString())
                .addParams("targetContactPhoneNumber", phoneNumber)
                .addParams("targetContactName", receiver)
                .addParams("targetProvinceRegion", province.getRegionId())
                .addParams("targetCityRegion", city.getRegionId())
                .addParams("targetAreaRegion", area.getRegionId())
                .addParams("targetAddress", province.getName() + city.getName() + area.getName())
                .addParams("targetAddressDetail", addressDetail)
                .addParams("specId", selectedLockSpecs.specId)
                .addParams("buyCount", lockCount)
                .getDataString();

        new TaskHttpPost(this, params, null, progressView, new PostCallBack() {
            @Override
            public void onSuccess(String res) {
                if (TextUtils.isEmpty(res)) {
                    MyToast.showToast(mBaseContext, getString(R.string.network_error));
                    return;
                }
                try {
                    JSONObject json = new JSONObject(res);
                    int code = json.getInt("returnCode");
                    if (code == 0) {
                        // Marked as changed right away so leaving before payment still returns
                        // RESULT_OK.
                        isStatusChanged = true;
                        if (billInfo == null) {
                            // A new order has no bill yet; only billId is filled, and the pay
                            // amount comes from totalPrice.
                            billInfo = new LockBillInfo();
                        }
                        billInfo.billId = json.getInt("billId");
                        // Locks the form and turns the confirm button into the pay button.
                        forbidUIOperation();
                        MyToast.showToast(mBaseContext, "下单成功");
                    } else {
                        MyToast.showToast(mBaseContext, "提交失败");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).execute();
    }

    private void query_wallet() {
        String params = new RequestBody()
                .addParams("interface", "query_wallet")
                .getDataString();

        new TaskHttpPost(this, params, null, progressView, new PostCallBack() {
            @Override
            public void onSuccess(String res) {
                // An empty response returns here, so the pay dialog does not open.
                if (TextUtils.isEmpty(res)) {
                    MyToast.showToast(mBaseContext, getString(R.string.network_error));
                    return;
                }
                try {
                    JSONObject json = new JSONObject(res);
                    int code = json.getInt("returnCode");
                    if (code == 0) {
                        // The balance key is optional; when absent mBalance keeps its previous
                        // value.
                        if(json.has("balance")){
                            mBalance = json.getInt("balance");
                        }
                    } else {
                        MyToast.showToast(mBaseContext, "获取余额失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The pay dialog opens after a failed return code or a parse error too, using
                // whatever balance is stored.
                query_pay();
            }
        }).execute();
    }

    private void query_pay() {
        // Payment is requested for the bill id returned by submit or passed in with billInfo.
        String params = new RequestBody()
                .addParams("interface", "pay_for_buy_lock_bill")
                .addParams("billId", billInfo.billId)
                .getDataString();


        PayDialogUtil dialog = new PayDialogUtil(this, params, totalPrice, false) {
            @Override
            public void onSuccess(String res) {
                MyToast.showToast(mBaseContext, "支付成功");
                isStatusChanged = true;
                // jumpBack sets RESULT_OK, since isStatusChanged was just set.
                jumpBack();
            }

            @Override
            public void onFailure(int code) {
                // Return code 1017 is treated as already paid: the activity closes with RESULT_OK
                // directly instead of going through jumpBack.
                if (code == 1017) {
                    MyToast.showToast(mBaseContext, "您已支付此订单，无需再次支付");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    MyToast.showToast(mBaseContext, "支付失败");
                }
            }
        };
        // The pay dialog is given the fetched balance and allowed to pay from it.
        dialog.setAccountBalanceAmount(mBalance);
        dialog.setAllowBalanceForPay(true);
        dialog.showPaymentDialog();
    }


    /**
     * 返回或者点击后退按钮
     *
     * @param view
     */
    public void onBack(View view) {
        // A submitted but unpaid bill gets a confirmation dialog before leaving; before submission
        // the page just closes.
        if (isSubmited) {
            showExitDlg();
        } else {
            finish();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key follows the same rule; returning true consumes the event so the
        // activity stays open behind the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK && isSubmited) {
            showExitDlg();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 显示退出对话框
     */
    private void showExitDlg() {
        // The hint says unpaid bills can be found later in lock management and are cancelled after
        // 24 hours; the left button leaves through jumpBack, while the right button's callback
        // does nothing, so the activity stays open.
        new DialogUtils(this, 2)
                .setHint("确认取消后，未付款订单可以在海关锁管理中查询，24小时内未付款，系统自动取消订单。")
                .setDialogParams(true, true)
                .setBtnLeftText("我已知晓")
                .setBtnRightText("继续支付")
                .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                    @Override
                    public void onClickLeft() {
                        jumpBack();
                    }

                    @Override
                    public void onClickRight() {

                    }
                }).show();

    }

    /**
     * RESULT_OK only after a submit or payment succeeded in this session; otherwise the caller
     * gets the default result.
     */
    private void jumpBack(){
        if (isStatusChanged) {
            setResult(RESULT_OK);
        }
        finish();
    }

    /**
     * 点击价格查看明细
     *
     * @param view
     */
    public void OnClickPrice(View view) {
        // The spec is checked before the count, so only one message shows at a time.
        if (selectedLockSpecs == null) {
            MyToast.showToast(mBaseContext, "请选择购买规格！");
        } else if (lockCount <= 0) {
            MyToast.showToast(mBaseContext, "请输入购买数量！");
        } else {
            showDialogPriceDetail();
        }

    }

    private void showDialogPriceDetail() {
        // Custom dialog built from its own layout with a transparent frame style.
        final Dialog dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_buy_lock_price_detail, null);
        TextView tvPrice = (TextView) view.findViewById(R.id.tv_price);
        TextView tvCount = (TextView) view.findViewById(R.id.tv_count);
        TextView tvTotal = (TextView) view.findViewById(R.id.tv_total_price);

        // Shows the unit price, the count and the stored totalPrice, not a value recomputed here.
        tvPrice.setText("￥" + Utils.formatMoney(selectedLockSpecs.price));
        tvCount.setText(String.valueOf(lockCount));
        tvTotal.setText("￥" + Utils.formatMoney(totalPrice));


        // Tapping the outer area closes the dialog.
        view.findViewById(R.id.rl_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // This empty listener consumes taps on the content, so they do not reach the outer area
        // and close the dialog.
        view.findViewById(R.id.ll_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //空事件，避免穿透
            }
        });

        Utils.setDialogParams(this, dialog, view, true, true);
        dialog.show();

    }
}
