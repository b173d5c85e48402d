/*
 * Shows a fee-editing popup: setData displays an estimated fee, and the confirm button parses the
 * entered amount in yuan, converts it to an integer fee in fen and hands it to the CallBackUtil2
 * given at construction before dismissing. setData writes to a view that initView looks up, so
 * that lookup must have happened before setData is called. Cancel, or a tap on the content root,
 * dismisses without calling back.
 */
package sjz.cn.bill.dman.bill_new;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.CallBackUtil2;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.customs_lock.BasePopupWindow;

public class PopupWindowModifyFee extends BasePopupWindow {

    View mrlCancel;
    Button mbtnConfirm;
    TextView mtvEstimateFee;
    EditText metRealFee;
    int mEstimatedFee = 0;
    /**
     * Last confirmed amount in fen; this is the value passed to the callback.
     */
    int mModifFee = 0;
    CallBackUtil2 mCallback;

    public PopupWindowModifyFee(Context context, CallBackUtil2 callBackUtil2) {
        super(context);
        mCallback = callBackUtil2;
    }

    public void setData(int estimatedFee) {
        mEstimatedFee = estimatedFee;
        mtvEstimateFee.setText(Utils.formatMoney(estimatedFee));
    }

    @Override
    protected void initView() {
        mContentView = mInflater.inflate(R.layout.popupwindow_modify_fee, null);
        mrlCancel = mContentView.findViewById(R.id.tv_cancel);
        mbtnConfirm = mContentView.findViewById(R.id.btn_confirm);
        mtvEstimateFee = mContentView.findViewById(R.id.tv_estimate_price);
        metRealFee = mContentView.findViewById(R.id.et_real_fee);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        // A tap that reaches the root view closes the popup the same way cancel does.
        mContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupwindow.dismiss();
            }
        });
        mrlCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupwindow.dismiss();
            }
        });
        metRealFee.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mbtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Editable et = metRealFee.getText();
                // Missing or empty input gets a prompt instead of a callback.
                if (et != null && et.length() > 0) {
                    try {
                        // Text that is not a number makes valueOf throw NumberFormatException,
                        // which the catch below turns into a prompt to enter a number.
                        Double d = Double.valueOf(et.toString());
                        // 单位元,转为分
                        if (d <= 0 || d > Integer.MAX_VALUE) {
                            MyToast.showToast("请输入大于0，小于2147483647的数字");
                            return;
                        }
                        // Rounding with rint instead of a plain cast absorbs binary error. For
                        // example, 0.29 times 100 is 28.999999999999996, which rint makes 29 fen
                        // where a cast alone would give 28. Amounts above Integer.MAX_VALUE/100
                        // yuan pass the check above, but their product exceeds int range, and
                        // Java's narrowing cast then clamps the result to Integer.MAX_VALUE.
                        mModifFee = (int) Math.rint(d * 100);
                        mCallback.onCallback(mModifFee);
                        dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                        MyToast.showToast("请输入数字");
                        return;
                    }
                } else {
                    MyToast.showToast("请输入修改后的费用");
                }
            }
        });

    }
}
