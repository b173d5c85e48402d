/*
 * Shows the price of a finished delivery, taken from the "bill_bundle" extra, and closes when
 * confirm is tapped.
 */
package sjz.cn.bill.dman.bill;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.Utils;

/**
 * 派送完成页面，显示订单金额
 */
public class ActivityDeliveryFinishNoBox extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_finish_nobox);

        Bundle bundle = getIntent().getBundleExtra("bill_bundle");
        // If the extra is absent, the price stays 0; getInt also returns 0 when the "price" key is
        // missing.
        int price = 0;
        if (bundle != null) {
            price = bundle.getInt("price");
        }

        mtvPrice = (TextView) findViewById(R.id.tv_price);
        mtvPrice.setText("" + Utils.changeF2Y(price));
    }

    public void click_confirm(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    TextView mtvPrice;
}
