/*
 * Shows which outstanding items the user still has before logging off, and opens the screen that
 * deals with each one. On each resume, queryDeal asks the server through CommonHttpLoader, and
 * showData turns each row of the layout on or off from the returned LoginOffDealBean. The rows are
 * bound by ButterKnife, and their clicks go to the OnClick methods. The loader must be built in
 * onCreate before onResume uses it.
 */
package sjz.cn.bill.dman.security;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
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
import sjz.cn.bill.dman.settings.ActivityChooseRole;
import sjz.cn.bill.dman.signlock.activity.ActivitySignLock;

public class ActicityLoginOffDeal extends BaseActivity {
    @BindView(R.id.v_pg)
    View mvPg;
    @BindView(R.id.rl_bill)
    View mrlBill;
    @BindView(R.id.tv_bill)
    TextView mtvBill;
    @BindView(R.id.rl_box)
    View mrlBox;
    @BindView(R.id.rl_money)
    View mrlMoney;

    @BindView(R.id.rl_zero)
    View mrlZero;

    @BindView(R.id.rl_point)
    View mrlPoint;

    @BindView(R.id.rl_sign_lock)
    View mrlSignLock;

    /**
     * Calls ActivityManager to finish every activity except ActivityMain. If ActivityMain is still
     * tracked, it switches that activity's pager to page index 1 and closes its menu.
     */
    public void OnClickBill(View view){
        ActivityManager.getInstance().finishAllActivityExceptOne(ActivityMain.class);
        Activity activity = ActivityManager.getInstance().getClsActivity(ActivityMain.class);
        // ActivityManager may not hold an ActivityMain. In that case the other activities are
        // still finished, but no page is switched.
        if (activity != null) {
            ActivityMain activityMain = (ActivityMain) activity;
            activityMain.setViewPageSelectedPager(1);
            activityMain.closeMenu();
        }


    }

    public void OnClickSign(View view){
        startActivity(new Intent(mBaseContext, ActivitySignLock.class));
    }

    public void OnClickBox(View view){
        LocalConfig.getUserInfo();
        startActivity(new Intent(mBaseContext, ActivityAuthorizationList.class));
    }

    public void OnClickMoney(View view){
        startActivity(new Intent(mBaseContext, ActivityMyWallet.class));
    }

    //跳转到 0 元长入口
    public void OnClickZero(View view){
        startActivity(new Intent(mBaseContext, ActivityChooseRole.class));

    }

    //点长入口
    public void OnClickPoint(View view){
        startActivity(new Intent(mBaseContext, ActivityPointList.class));
    }

    /**
     * Built in initView with the progress view mvPg. It has to exist before onResume calls
     * queryDeal, or that call has nothing to run on.
     */
    CommonHttpLoader commonHttpLoader;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_off_deal);
        // Binding must come before initView, because initView passes the bound mvPg into the
        // loader.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        commonHttpLoader = new CommonHttpLoader(mBaseContext,mvPg);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The query runs on every resume, not only on create, so the rows are refreshed when the
        // user comes back from a screen that handled an item.
        queryDeal();
    }

    public void onBack(View view) {
        finish();
    }

    /**
     * 查询未处理请求和标签数量
     */
    private void queryDeal() {
        // On failure only a toast is shown. The rows keep their current visibility, which is the
        // layout's default on the first resume.
        commonHttpLoader.queryLoginOffDeal(new BaseHttpLoader.CallBack<LoginOffDealBean>() {
            @Override
            public void onSuccess(LoginOffDealBean bean) {
                showData(bean);
            }

            @Override
            public void onFailed(LoginOffDealBean bean) {
                MyToast.showToast(mBaseContext,"查询失败");
            }
        });
    }

    /**
     * 显示数据
     * @param bean
     */
    private void showData(LoginOffDealBean bean) {
        // A count above zero shows the row with the number filled in. For example,
        // processingBillCount 3 gives "订单未处理(3)", while 0 or a negative count hides the row.
        if (bean.processingBillCount > 0) {
            mrlBill.setVisibility(View.VISIBLE);
            mtvBill.setText(String.format("订单未处理(%d)",bean.processingBillCount));
        } else {
            mrlBill.setVisibility(View.GONE);
        }
        if (bean.haveLabel > 0) {
            mrlBox.setVisibility(View.VISIBLE);
        } else {
            mrlBox.setVisibility(View.GONE);
        }
        if (bean.haveWallet > 0) {
            mrlMoney.setVisibility(View.VISIBLE);
        } else {
            mrlMoney.setVisibility(View.GONE);
        }
        // The zero row and the point row each need both the bean's flag and a stored user whose
        // isDeliver returns true. If either is false, the row is hidden.
        if(bean.isZeroExist()&&LocalConfig.getUserInfo().isDeliver()){
            mrlZero.setVisibility(View.VISIBLE);
        } else {
            mrlZero.setVisibility(View.GONE);
        }

        if(bean.isPointExist()&&LocalConfig.getUserInfo().isDeliver()){
            mrlPoint.setVisibility(View.VISIBLE);
        } else {
            mrlPoint.setVisibility(View.GONE);
        }

        if(bean.haveSignLock > 0){
            mrlSignLock.setVisibility(View.VISIBLE);
        }else{
            mrlSignLock.setVisibility(View.GONE);
        }
    }
}
