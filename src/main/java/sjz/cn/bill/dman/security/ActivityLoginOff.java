/*
 * Screen for cancelling the signed-in account. It binds its views, fills the warning text for
 * deliver users with their masked phone number, and asks for confirmation in a two-button dialog
 * before sending the login-off request. On success it shows a toast and then either switches role
 * or returns to login, depending on isCapability. On failure it maps the return code to a reason
 * toast and then opens ActicityLoginOffDeal.
 */
package sjz.cn.bill.dman.security;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.DialogUtils;
import sjz.cn.bill.dman.common.LocalConfig;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.model.UserInfo;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.settings.model.LogoFailReason;
import sjz.cn.bill.dman.network.CommonHttpLoader;

/**
 * 注销账户
 */

public class ActivityLoginOff extends BaseActivity {

    /**
     * Bound by ActivityLoginOff_ViewBinding and passed to CommonHttpLoader in initView.
     */
    View mvPg;

    CommonHttpLoader commonHttpLoader;

    TextView mtvHint;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_off);
        // Binding must come before initView, because initView passes mvPg and writes to mtvHint,
        // and both stay null until bound.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        commonHttpLoader = new CommonHttpLoader(mBaseContext,mvPg);

        UserInfo userInfo=LocalConfig.getUserInfo();
        // Only deliver users get this formatted text; other users keep whatever text the layout
        // gives tv_hint.
        if(userInfo.isDeliver()){
            mtvHint.setText(String.format("注销成功后，您将无法使用神传手账户%s相关数据也将无法找回，请谨慎操作。",Utils.setPhoneSecret(LocalConfig.getUserInfo().phoneNumber)));

        }
    }

    public void onBack(View view) { finish();  }

    //注销协议
    public void OnClickProtocol(View view) {
        Utils.load_web_page(mBaseContext, "", "cancellation_agreement.html",null);

    }

    public void OnClickLoginOff(View view) {
        // onClickLeft is empty, so only the right button starts the request.
        new DialogUtils(mBaseContext,2).setDialogParams(true, false).setCloseBtnVisible(true).setHint("确定注销用户？")
                .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                    @Override
                    public void onClickLeft() {

                    }

                    @Override
                    public void onClickRight() {
                        query_login_off();
                    }
                }).show();
    }

    private void query_login_off() {
        commonHttpLoader.loginOff(new BaseHttpLoader.CallBack<LogoFailReason>() {
            @Override
            public void onSuccess(LogoFailReason bean) {
                MyToast.showToast(mBaseContext, "注销成功");
                // Reads the stored user again after success; isCapability picks between switching
                // role with -1 and going back to the login screen.
                if (LocalConfig.getUserInfo().isCapability()) {
                    Utils.changeRoleToPost(mBaseContext, -1, "正在切换至神传手...");
                } else {
                    Utils.goto_login(mBaseContext);
                }
            }

            @Override
            public void onFailed(LogoFailReason result) {
                // Codes 100 to 104 each show a specific reason; any other code falls to the
                // generic failure message.
                switch (result.returnCode) {
                    case 100:
                        MyToast.showToast(mBaseContext, "注销失败,名下还存在快盆产品");
                        break;
                    case 101:
                        MyToast.showToast(mBaseContext, "注销失败,有共享合作未结束");
                        break;
                    case 102:
                        MyToast.showToast(mBaseContext, "注销失败,有订单未处理");
                        break;
                    case 103:
                        MyToast.showToast(mBaseContext, "注销失败,有其他身份未注销");
                        break;
                    case 104:
                        MyToast.showToast(mBaseContext, "注销失败,有余额未提现");
                        break;
                    default:
                        MyToast.showToast(mBaseContext, "注销失败");
                }
                // Runs after every failure code, the default case included, so the user always
                // lands on ActicityLoginOffDeal after a failed request.
                Intent intent = new Intent(mBaseContext, ActicityLoginOffDeal.class);
                startActivity(intent);
                }

        });

    }
}
