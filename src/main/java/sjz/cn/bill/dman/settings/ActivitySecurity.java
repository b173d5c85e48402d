/*
 * Runs account deregistration. OnClickLoginOff asks for confirmation, and only the right-hand
 * choice calls query_login_off, which posts through CommonHttpLoader. On success, a deliverer sees
 * a success dialog that dismisses itself after 2000 ms and goes to login, while any other user is
 * switched by Utils.changeRoleToPost. On failure, a dialog lists the returned reasons, with the
 * list capped at 60% of the window height when it has more than six rows. onDestroy removes the
 * pending success runnable so it cannot fire after the activity is gone.
 */
package sjz.cn.bill.dman.settings;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import java.util.List;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.DialogUtils;
import sjz.cn.bill.dman.common.LocalConfig;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.network.CommonHttpLoader;
import sjz.cn.bill.dman.settings.model.LogoFailReason;

public class ActivitySecurity extends BaseActivity {
    View mvPg;
    /**
     * viewDlg is kept so the delayed runnable posted on it can be removed again in onDestroy.
     */
    View viewDlg;
    Dialog dialog, dialogFail;

    CommonHttpLoader commonHttpLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        commonHttpLoader = new CommonHttpLoader(mBaseContext, mvPg);
    }

    public void onBack(View view) {
        finish();
    }

    public void OnClickLoginOff(View view) {
        new DialogUtils(mBaseContext, 2)
                .setDialogParams(true, false)
                .setCloseBtnVisible(true)
                .setTitle("注销账户提示")
                .setHint("注销后，平台将清除用户信息，确认注销？")
                .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                    @Override
                    public void onClickRight() {
                        query_login_off();
                    }

                    @Override
                    public void onClickLeft() {

                    }
                })
                .show();

    }

    private void query_login_off() {
        commonHttpLoader.loginOff(new BaseHttpLoader.CallBack<LogoFailReason>() {
            @Override
            public void onSuccess(LogoFailReason bean) {
                MyToast.showToast(mBaseContext, "注销成功");
                // The current user's deliverer flag picks the path: the success dialog followed by
                // login, or a role change through Utils.changeRoleToPost.
                if (LocalConfig.getUserInfo().isDeliver()) {
                    loginOffSuccess();
                } else {
                    Utils.changeRoleToPost(mBaseContext, -1, "正在切换至神传手...");
                }
            }

            @Override
            public void onFailed(LogoFailReason reason) {
                logOffFailed(reason);
            }
        });
    }

    private void loginOffSuccess() {
        dialog = new Dialog(this, R.style.NotitleDialogStyle);
        viewDlg = LayoutInflater.from(this).inflate(R.layout.dlg_logoff_success, null);
        setDialogParams(this, dialog, viewDlg, true, false);
        dialog.show();
        // The runnable is posted on viewDlg, so onDestroy can cancel it through that same view.
        viewDlg.postDelayed(successRunnable, 2000);
    }

    /**
     * Reads the dialog field that loginOffSuccess assigns before posting, dismisses it, then goes
     * to login.
     */
    Runnable successRunnable = new Runnable() {
        @Override
        public void run() {
            dialog.dismiss();
            Utils.goto_login(ActivitySecurity.this);
        }
    };

    private void logOffFailed(LogoFailReason bean) {
        // A new failure dialog is built on every failure; dialogFail points to the latest one,
        // which its confirm button dismisses.
        dialogFail = new Dialog(this, R.style.notitleDialogStyle);
        View vDlg = LayoutInflater.from(this).inflate(R.layout.dlg_logoff_fail, null);
        setDialogParams(this, dialogFail, vDlg, true, false);
        dialogFail.show();
        ListView listView = (ListView) vDlg.findViewById(R.id.lv_fail_reason);
        Button btnConfirm = (Button) vDlg.findViewById(R.id.btn_know);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogFail.dismiss();
            }
        });
        // The height reset must come after setAdapter, because resetListViewHeight measures rows
        // through listView.getAdapter().
        listView.setAdapter(new AdapterReason(this, bean.list));
        resetListViewHeight(listView);
    }

    // 重新设置listView的高度，超过6项时最多占窗口高度的60%
    private void resetListViewHeight(ListView listView) {
        // For example, a 1000 px window gives maxH 600. With 8 rows of 90 px, the sum reaches 630
        // at the seventh row, so the list is fixed at 600 px. If all rows together stay under 600,
        // the height is left to the layout.
        int maxH = (int) (Utils.getWindowHeight(this) * 0.6);
        int sumH = 0;// 总高度
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null || adapter.getCount() <= 6) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View itemView = adapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height.
            itemView.measure(0, 0);
            sumH += itemView.getMeasuredHeight();
            if (sumH >= maxH) {
                ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
                layoutParams.height = maxH;
                listView.setLayoutParams(layoutParams);
                break;
            }
        }
    }

    class AdapterReason extends BaseAdapter {
        Context context;
        List<LogoFailReason.Reason> reasons;

        public AdapterReason(Context context, List<LogoFailReason.Reason> reasons) {
            this.context = context;
            this.reasons = reasons;
        }

        @Override
        public int getCount() {
            // A null reasons list yields an empty list instead of an exception.
            return reasons == null ? 0 : reasons.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Recycled TextViews keep the colour and 13 sp size set at creation; only the text changes
         * per row.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = new TextView(context);
                TextView textView = (TextView) view;
                textView.setTextColor(ContextCompat.getColor(context, R.color.app_main_color));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            }
            TextView textView = (TextView) view;
            textView.setText(reasons.get(i).info);
            return textView;
        }
    }

    /**
     * Sets the content at wrap size, applies a 0.38 dim and sets whether an outside touch cancels.
     * With bMiddle false, the window also moves to x 0 and y equal to the window height and uses
     * the bottom animation. Both callers here pass true and false, so their dialogs stay centred
     * and ignore outside touches.
     */
    public void setDialogParams(Context context, Dialog dialog, View view,
                                   boolean bMiddle, boolean clickCancel) {
        dialog.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        if (!bMiddle) {
            params.x = 0;
            int windowH = Utils.getWindowHeight(context);
            params.y = windowH;
            window.setWindowAnimations(R.style.bottom_animstyle);
        }
        params.dimAmount = 0.38f;// 调节遮罩透明度，这一行一定要放在onWindowAttributesChanged之前 ！！！
        dialog.onWindowAttributesChanged(params);
        dialog.setCanceledOnTouchOutside(clickCancel);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // viewDlg is null unless a success dialog was shown, so the runnable is removed only when
        // it may be pending.
        if (viewDlg != null) {
            viewDlg.removeCallbacks(successRunnable);
        }
    }
}
