/*
 * Shows a static layout with no data or listeners of its own; onBack, which takes a View as click
 * handlers do, just finishes the screen.
 */
package sjz.cn.bill.dman.shop.activity;

import android.os.Bundle;
import android.view.View;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;

/**
 * 商家活动（侧边菜单“活动”）：服务器没有活动的接口，只显示暂无活动
 */
public class ActivityShopActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_activity);
    }

    public void onBack(View view) {
        finish();
    }
}
