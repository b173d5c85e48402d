/*
 * Bank card entry screen. It binds its views in onCreate before initData runs. Back closes the
 * screen. Choosing a bank starts ActivityAddAccountBankChoose for a result tagged
 * REQUEST_CHOOSE_BANK, and onActivityResult passes that result only to the superclass.
 */
package sjz.cn.bill.dman.mywallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;

/**
 * 添加银行卡
 */
public class ActivityAddAccountBankCard extends BaseActivity {
    TextView mtvName;
    TextView mtvBankType;
    EditText metInputCardNo;
    Button mbtnFinish;
    TextView mtvDlgName , mtvDlgCardType , mtvDlgCardNo;

    /**
     * The request code that tags the bank chooser's result when it comes back through
     * onActivityResult.
     */
    public final static int REQUEST_CHOOSE_BANK = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_account_bankcard);

        initView();
        initData();
    }

    private void initView(){
        mtvName = (TextView)findViewById(R.id.tv_name);
        mtvBankType = (TextView)findViewById(R.id.tv_bank_type);
        metInputCardNo = (EditText)findViewById(R.id.et_input_card_number);
        mbtnFinish = (Button)findViewById(R.id.btn_finish);
        mtvDlgName = (TextView)findViewById(R.id.tv_account_name);
        mtvDlgCardType = (TextView)findViewById(R.id.tv_card_type);
        mtvDlgCardNo = (TextView)findViewById(R.id.tv_card_number);
    }

    public void click_back(View view){
        finish();
    }

    public void click_choose_bank(View view){
        Intent intent = new Intent(this , ActivityAddAccountBankChoose.class);
        // The chooser's result returns to onActivityResult under REQUEST_CHOOSE_BANK.
        startActivityForResult(intent , REQUEST_CHOOSE_BANK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initData(){

    }

    public void click_finish(View view){

    }

    public void click_modify(View view){

    }

    public void click_confirm(View view){

    }
}
