/*
 * Presents a fixed list of bank names and returns the tapped one to the caller with RESULT_OK
 * under KEY_BANK_NAME, then closes.
 */
package sjz.cn.bill.dman.mywallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;

/**
 * 选择银行：点击一项后以 RESULT_OK 返回，银行名称放在 "bank_name" 中
 */
public class ActivityAddAccountBankChoose extends BaseActivity {
    public static final String KEY_BANK_NAME = "bank_name";
    /**
     * The adapter shows this array in order, so the clicked position indexes it directly.
     */
    final String[] BANKS = {"中国工商银行", "中国农业银行", "中国银行", "中国建设银行", "交通银行",
            "中国邮政储蓄银行", "招商银行", "中信银行", "中国光大银行", "华夏银行", "中国民生银行",
            "广发银行", "平安银行", "兴业银行", "上海浦东发展银行"};
    ListView mlvBank;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_account_bank_choose);
        mlvBank = (ListView) findViewById(R.id.lv_bank);
        mlvBank.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, BANKS));
        mlvBank.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                data.putExtra(KEY_BANK_NAME, BANKS[position]);
                // setResult comes before finish so the caller receives the chosen name.
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    /**
     * 返回时不带结果
     */
    public void click_back(View view) {
        // setResult is never called here, so the caller gets RESULT_CANCELED with no data.
        finish();
    }
}
