/*
 * Hosts three list tabs (unfinished, finished, bound) on the ActivityViewPager base, plus a bottom
 * bar for buying and binding customs locks. Buying opens ActivityBuyLock. Binding scans a code
 * with ToolsCaptureActivity, checks it with check_status_before_bind_lock, asks the user to
 * confirm, then posts bind_lock. Results come back through onActivityResult, told apart by request
 * code. On success, the fragment that would show the change is reloaded with queryData(0, true).
 * Non-zero server return codes are turned into dialogs or toasts by errorCode.
 */
package sjz.cn.bill.dman.customs_lock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.Api.RequestBody;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.activity_vp.ActivityViewPager;
import sjz.cn.bill.dman.activity_vp.FragmentViewPager;
import sjz.cn.bill.dman.common.DialogUtils;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.PrefUtils;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.customs_lock.fragment.FragmentLockBind;
import sjz.cn.bill.dman.customs_lock.fragment.FragmentLockFinish;
import sjz.cn.bill.dman.customs_lock.fragment.FragmentLockUnfinish;
import sjz.cn.bill.dman.scan_qrcode.tool.ToolsCaptureActivity;

/**
 * description 购锁/绑锁主页面
 */
public class ActivityLockMain extends ActivityViewPager
{
    /**
     * Request codes that onActivityResult uses to tell the returned results apart. RES_PAYMENT is
     * public and static, unlike the other two.
     */
    int RES_BUY_LOCK = 10;
    int RES_BIND_LOCK = 11;
    public static final int RES_PAYMENT = 12;


    @Override
    public void setTitle(TextView view)
    {
        view.setText("海关锁");
    }

    @Override
    public void addBottomReservePlace(RelativeLayout rl)
    {
        // 购锁/绑锁 界面
        View view = LayoutInflater.from(this).inflate(R.layout.layout_customs_lock_buy_binding, null);
        // The inflated buy/bind bar fills the width and wraps its height inside the layout the
        // base class reserves at the bottom.
        rl.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 跳转到购锁页面
     */
    public void onGoBuy(View view)
    {
        Intent intent = new Intent(this, ActivityBuyLock.class);
        startActivityForResult(intent, RES_BUY_LOCK);
    }

    /**
     * 跳转到扫码绑锁页面
     */
    public void onGoBind(View view)
    {
        // The flag defaults to false when it is absent. When it is true, a one-time hint dialog
        // shows first and the scan starts from its OK button.
        boolean isFirstBindCustomsLockPage = PrefUtils.getBoolean("isFirstBindCustomsLock", false);
        if (isFirstBindCustomsLockPage)
        {
            DialogUtils dialogUtils = new DialogUtils(this, 1);
            dialogUtils.setHint("扫描海关锁包装上的向量码来绑定您的海关锁！")
                    .setHintGravity(Gravity.CENTER)
                    .setBtnOkText("确定")
                    .setDialogParams(true, true)
                    .setCallbackWithoutChoose(new DialogUtils.CallbackWithoutChoose()
                    {
                        @Override
                        public void onCallback()
                        {
                            // After the key is removed, later reads fall back to false, so the
                            // hint is not shown again.
                            PrefUtils.remove("isFirstBindCustomsLock");
                            scanLockCode();
                        }
                    })
                    .show();
        }
        else
        {
            scanLockCode();
        }
    }

    private void scanLockCode()
    {
        // The scanner opens only after camera permission is granted. On refusal, Utils shows its
        // camera and storage dialog instead.
        checkPermission(mCameraPermission, new CallbackPermissionCheck()
        {
            @Override
            public void onGrant()
            {
                Intent intent = new Intent(ActivityLockMain.this, ToolsCaptureActivity.class);
                startActivityForResult(intent, RES_BIND_LOCK);
            }

            @Override
            public void onRefuse()
            {
                Utils.openCameraAndStroageDialog(ActivityLockMain.this);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful purchase counts, and only the unfinished tab (index 0) is reloaded,
        // and only while it is the current page.
        if (requestCode == RES_BUY_LOCK && resultCode == RESULT_OK)
        {
            // 购锁成功后 直接刷新“未完成”界面列表
            if (getCurrentFragment() == 0)
                mListFragments.get(0).queryData(0, true);
        }
        else if (requestCode == RES_BIND_LOCK)
        {
            // 查询结果
            bindLock(data);
        }
        else if (requestCode == RES_PAYMENT && resultCode == RESULT_OK)
        {
            // 已支付成功后刷新未完成界面
            mListFragments.get(0).queryData(0, true);
        }
    }

    /**
     * Handles the scanner's reply without checking resultCode. A null intent or missing extras
     * ends here quietly. result_type 1 carries the scanned string, 2 means recognition failed, and
     * any other value is ignored.
     */
    private void bindLock(Intent data)
    {
        if (data == null) return;
        Bundle bundle = data.getExtras();
        if (bundle == null) return;

        if (bundle.getInt("result_type") == 1)// 回调的成功的扫码结果
        {
            String code = bundle.getString("result_string");
            // The raw scan is reduced by Utils.getSjzScanCode. Only a 20-character result is sent
            // to the server. Anything else shows the not-found dialog without a request.
            String lockShortCode = Utils.getSjzScanCode(code);
            if (isLegalLockCode(lockShortCode))
                checkLock(lockShortCode);
            else
                showDlgNoFoundLock();

        }
        else if (bundle.getInt("result_type") == 2)// 回调的失败的扫码结果
        {
            MyToast.showToast(ActivityLockMain.this, "二维码识别失败");
        }
    }

    private boolean isLegalLockCode(String code)
    {
        // Exactly 20 characters are required: an empty, null or 19-character code returns false.
        return !TextUtils.isEmpty(code) && code.length() == 20;
    }

    /**
     * 请求查询此锁的状态
     */
    private void checkLock(final String result)
    {
        // Pre-check before binding. returnCode 0 opens the confirmation dialog, and any other code
        // goes to errorCode. An empty response shows a network-error toast, and bad JSON is only
        // logged.
        RequestBody requestBody = new RequestBody();
        requestBody.addParams("interface", "check_status_before_bind_lock").addParams("code", result);
        String jsonObject = requestBody.getDataString();
        new TaskHttpPost(this, jsonObject, null, null, new PostCallBack()
        {
            @Override
            public void onSuccess(String response)
            {
                if (TextUtils.isEmpty(response))
                {
                    MyToast.showToast(mBaseContext, getString(R.string.network_error));
                    return;
                }
                try
                {
                    JSONObject jsObj = new JSONObject(response);
                    int returnCode = jsObj.getInt("returnCode");
                    if (returnCode == 0)
                    {
                        showDlgBindLock(result);
                    }
                    else
                    {
                        errorCode(returnCode);
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        }).execute();
    }

    /**
     * 弹出绑锁框
     */
    private void showDlgBindLock(final String result)
    {
        // Two-button dialog. The left button has an empty handler, and only the right button goes
        // on to postReqBindLock with the same code.
        DialogUtils dialogUtils = new DialogUtils(this, 2);
        dialogUtils.setHint("识别出海关锁向量码，是否绑定海关锁？")
                .setHintGravity(Gravity.CENTER)
                .setBtnLeftText("暂不绑定")
                .setBtnRightText("绑定")
                .setDialogParams(true, false)
                .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose()
                {
                    @Override
                    public void onClickLeft()
                    {
                    }

                    @Override
                    public void onClickRight()
                    {
                        postReqBindLock(result);
                    }
                })
                .show();
    }

    /**
     * 显示未找到该锁的提示框
     */
    private void showDlgNoFoundLock()
    {
        // Declared final so the anonymous callback can dismiss this same dialog.
        final DialogUtils dialogUtils = new DialogUtils(this, 1);
        dialogUtils.setHint("未知或未启用的海关锁包装二维码")
                .setHintGravity(Gravity.CENTER)
                .setDialogParams(true, false)
                .setCallbackWithoutChoose(new DialogUtils.CallbackWithoutChoose()
                {
                    @Override
                    public void onCallback()
                    {
                        dialogUtils.dismiss();
                    }
                })
                .show();
    }

    /**
     * 请求绑定该锁
     */
    private void postReqBindLock(final String result)
    {
        RequestBody requestBody = new RequestBody();
        requestBody.addParams("interface", "bind_lock").addParams("code", result);
        String jsonObject = requestBody.getDataString();
        new TaskHttpPost(this, jsonObject, null, null, new PostCallBack()
        {
            @Override
            public void onSuccess(String response)
            {
                if (TextUtils.isEmpty(response))
                {
                    MyToast.showToast(mBaseContext, getString(R.string.network_error));
                    return;
                }
                try
                {
                    JSONObject jsObj = new JSONObject(response);
                    int returnCode = jsObj.getInt("returnCode");
                    if (returnCode == 0)
                    {
                        MyToast.showToast(mBaseContext, "绑定成功");

                        // The bound tab is the last fragment. If it is already showing, it is
                        // reloaded directly; otherwise the pager scrolls to it with animation.
                        int size = mListFragments.size();
                        int pos = size - 1;
                        if (mViewpager.getCurrentItem() == pos)
                        {
                            // 手动刷新UI界面
                            mListFragments.get(pos).queryData(0, true);
                        }
                        else
                        {
                            mViewpager.setCurrentItem(pos, true);
                        }
                    }
                    else
                    {
                        errorCode(returnCode);
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        }).execute();
    }

    private void errorCode(int returnCode)
    {
        // 1004 opens the same not-found dialog as a malformed scan. 4501 (already bound) and 4504
        // (disabled) get specific toasts. Every other code gets a generic failure toast.
        if (returnCode == 1004)// 未找到该锁
        {
            showDlgNoFoundLock();
        }
        else if (returnCode == 4501)// 您的海关锁已被绑定，无需再次绑定
        {
            MyToast.showToast(mBaseContext, "该批次海关锁已绑定，无需再次绑定");
        }
        else if (returnCode == 4504)// 海关锁禁用状态不能绑定
        {
            MyToast.showToast(mBaseContext, "海关锁禁用状态不能绑定");
        }
        else
        {
            MyToast.showToast(mBaseContext, "操作失败");
        }
    }

    @Override
    public void initTabData(List mTabData)
    {
        // Tab order must match the fragment order in initFragments, because index 0 is reloaded as
        // "unfinished" and the last index as "bound".
        mTabData.add("未完成");
        mTabData.add("已完成");
        mTabData.add("已绑定");
    }

    @Override
    public void initFragments(int mFragmentNum, List<FragmentViewPager> mListFragments)
    {
        // Any index past 2 falls to the default branch and creates another FragmentLockBind.
        // Fragments are added to the field this.mListFragments, which is the list that the reload
        // calls index into.
        for (int i = 0; i < mFragmentNum; i++)
        {
            FragmentViewPager fragment = null;
            switch (i)
            {
                case 0:
                    fragment = new FragmentLockUnfinish();
                    break;

                case 1:
                    fragment = new FragmentLockFinish();
                    break;

                case 2:
                default:
                    fragment = new FragmentLockBind();
                    break;
            }
            this.mListFragments.add(fragment);
        }
    }

}
