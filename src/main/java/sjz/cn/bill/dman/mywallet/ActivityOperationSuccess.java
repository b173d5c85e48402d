/*
 * Shows a result screen after a wallet operation and fills its title and two text lines from the
 * intent. The operate type chooses between withdrawal text and cooperation text. For withdrawals,
 * the wallet face type can switch the text to its 512 variant. Both buttons only close the screen.
 */
package sjz.cn.bill.dman.mywallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;

public class ActivityOperationSuccess extends BaseActivity {

    public static final String OPERATE_TYPE = "operate_type";
    public static final int OPERATE_TYPE_CASH = 0;
    public static final int OPERATE_TYPE_COOPERATION = 1;

    TextView mtvTitle, mtvContent, mtvContentVice;
    Button mbtnConfirm;
    Intent mIntent;
    /**
     * Default face type, kept when the intent carries no WALLET_FACE_TYPE extra; only the value
     * 512 changes the text shown.
     */
    int mCashType = 768;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_apply_success);

        initView();

        mIntent = getIntent();
        // A missing extra defaults to 0, so the cash text is shown.
        int type = mIntent.getIntExtra(OPERATE_TYPE, 0);
        mCashType = mIntent.getIntExtra(ActivityShareMoney.WALLET_FACE_TYPE, mCashType);

        dealWithShow(type);

    }

    private void initView() {
        mtvTitle = (TextView) findViewById(R.id.tv_title);
        mtvContent = (TextView) findViewById(R.id.tv_content);
        mtvContentVice = (TextView) findViewById(R.id.tv_content_vice);
        mbtnConfirm = (Button) findViewById(R.id.btn_confirm);
    }

    private void dealWithShow(int type) {
        // A type other than the two constants sets no text and leaves the layout's own defaults in
        // place.
        switch (type) {
            case OPERATE_TYPE_CASH:
                String title = "申请提现成功";
                String message = title;
                // 512: 退押金
                if (mCashType == 512) {
                    title = "退押金成功";
                    message = "申请退押金成功";
                }
                mtvTitle.setText(title);
                mtvContent.setText(message);
                // Working-day count for the payout line; it is 7 when the caller passes no
                // "dateToAccount" extra.
                int days = mIntent.getIntExtra("dateToAccount", 7);
                mtvContentVice.setText("在" + days + "个工作日内到您的账户！");
                break;

            case OPERATE_TYPE_COOPERATION:
                mtvTitle.setText(getString(R.string.special_cooperation_result_title));
                mtvContent.setText(getString(R.string.special_cooperation_result_des));
                mtvContentVice.setText(getString(R.string.special_cooperation_result_thank));
                break;
        }
    }

    public void click_back(View v) {
        finish();
    }

    public void click_confirm(View v) {
        finish();
    }
}
