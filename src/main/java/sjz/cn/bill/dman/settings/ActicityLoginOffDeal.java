/*
 * Shows which pending items still block account cancellation, and gives a shortcut to the screen
 * that resolves each one. ButterKnife binds the row views and click handlers in onCreate, and the
 * HTTP loader is then built around the bound progress view. Every onResume queries the server
 * again and passes the result to showData. showData shows or hides each row from the counters in
 * the returned bean. Because the query runs on each resume, a row the user has resolved on another
 * screen disappears on returning here.
 */
package sjz.cn.bill.dman.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import sjz.cn.bill.dman.ActivityMain;
import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.authorization.view.ActivityAuthorizationList;
import sjz.cn.bill.dman.common.ActivityManager;
import sjz.cn.bill.dman.common.LocalConfig;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.mywallet.ActivityMyWallet;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.network.CommonHttpLoader;
import sjz.cn.bill.dman.settings.model.LoginOffDealBean;
import sjz.cn.bill.dman.signlock.activity.ActivitySignLock;

/**
 * 注销剩余待处理事物页面
 */
public class ActicityLoginOffDeal extends BaseActivity {

    /**
     * Built in initView from mvPg, so it exists only after ButterKnife.bind has run in onCreate.
     */
    CommonHttpLoader commonHttpLoader;
    View mvPg;
    View mrlBill;
    TextView mtvBill;
    View mrlBox;
    View mrlMoney;
    View mrlZero;
    View mrlPoint;
    View mrlSignLock;

    /**
     * Clears the stack down to ActivityMain, switches its pager to page index 1 and closes its
     * menu. If ActivityMain is not on the stack, only the finishing step takes effect.
     */
    public void OnClickBill(View view) {
        ActivityManager.getInstance().finishAllActivityExceptOne(ActivityMain.class);
        Activity cls = ActivityManager.getInstance().getClsActivity(ActivityMain.class);
        if (cls != null) {
            ActivityMain tmpAct = (ActivityMain)cls;
            tmpAct.setViewPageSelectedPager(1);
            tmpAct.closeMenu();
        }
    }

    public void OnClickSign(View view) {
        Intent intent = new Intent(mBaseContext, ActivitySignLock.class);
        startActivity(intent);
    }

    public void OnClickBox(View view) {
        LocalConfig.getUserInfo();
        Intent newIntent = new Intent(mBaseContext , ActivityAuthorizationList.class);
        startActivity(newIntent);
    }

    public void OnClickMoney(View view) {
        Intent newIntent = new Intent(mBaseContext , ActivityMyWallet.class);
        startActivity(newIntent);
    }

    public void OnClickZero(View view) {
        Intent newIntent = new Intent(mBaseContext , ActivityChooseRole.class);
        startActivity(newIntent);
    }

    public void OnClickPoint(View view) {
        Intent newIntent = new Intent(mBaseContext , ActivityPointListUnregister.class);
        startActivity(newIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bind, and bind must run before initView, or mvPg would
        // still be null when the loader is created.
        setContentView(R.layout.activity_login_off_deal);
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        commonHttpLoader = new CommonHttpLoader(mBaseContext, mvPg);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Querying on every resume, not only in onCreate, keeps the rows current after the user
        // returns from a sub-screen.
        queryDeal();
    }

    public void onBack(View view) {
        finish();
    }

    private void queryDeal() {
        commonHttpLoader.queryLoginOffDeal(new BaseHttpLoader.CallBack<LoginOffDealBean>() {
            @Override
            public void onSuccess(LoginOffDealBean bean) {
                showData(bean);
            }

            @Override
            public void onFailed(LoginOffDealBean bean) {
                // On failure the rows keep whatever visibility they had before, which is the
                // layout default on the first query.
                MyToast.showToast(mBaseContext, "查询失败");
            }
        });
    }

    /**
     * Each row is shown only while its counter is positive or its flag is set, and is hidden
     * otherwise. For example, processingBillCount = 3 shows the bill row with the text 订单未处理(3),
     * while 0 hides it.
     */
    private void showData( LoginOffDealBean dealBean) {
        if (dealBean.processingBillCount > 0) {
            mrlBill.setVisibility(View.VISIBLE);
            mtvBill.setText(String.format("订单未处理(%d)", dealBean.processingBillCount));
        } else {
            mrlBill.setVisibility(View.GONE);
        }

        if (dealBean.haveLabel > 0) {
            mrlBox.setVisibility(View.VISIBLE);
        } else {
            mrlBox.setVisibility(View.GONE);
        }

        if (dealBean.haveWallet > 0) {
            mrlMoney.setVisibility(View.VISIBLE);
        } else {
            mrlMoney.setVisibility(View.GONE);
        }

        // The zero and point rows also require the logged-in user to be a deliverer. A bean
        // reporting points for a non-deliverer still hides the row.
        if (dealBean.isZeroExist() && LocalConfig.getUserInfo().isDeliver() ) {
            mrlZero.setVisibility(View.VISIBLE);
        } else {
            mrlZero.setVisibility(View.GONE);
        }

        if (dealBean.isPointExist() && LocalConfig.getUserInfo().isDeliver() ) {
            mrlPoint.setVisibility(View.VISIBLE);
        } else {
            mrlPoint.setVisibility(View.GONE);
        }

        if (dealBean.haveSignLock > 0) {
            mrlSignLock.setVisibility(View.VISIBLE);
        } else {
            mrlSignLock.setVisibility(View.GONE);
        }
    }
}
