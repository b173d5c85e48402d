/*
 * Hosts a two-tab list screen of sign locks and runs the server calls that the tab fragments
 * trigger. A scan sends the QR text to the server, and the returned code decides what comes next:
 * a bind confirmation, an already-bound notice, a prompt to set a factory password, or a toast.
 * Confirming the bind calls query_bind_lock, which on success makes the calling fragment reload.
 * query_lock_info fetches one lock's details and opens the detail screen from the fragment for a
 * result under GO_DETAIL.
 */
package sjz.cn.bill.dman.signlock.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.google.gson.Gson;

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
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.signlock.fragment.FragmentMySignLock;
import sjz.cn.bill.dman.signlock.fragment.FragmentShareSignLock;
import sjz.cn.bill.dman.signlock.model.SignLockInfoBean;
import sjz.cn.bill.dman.signlock.model.SignLockListBean;

public class ActivitySignLock extends ActivityViewPager {

    /**
     * Request code passed to startActivityForResult in query_lock_info, so the fragment that
     * started the detail screen can tell its result apart when it returns.
     */
    private final int GO_DETAIL = 535;

    @Override
    public void setTitle(TextView title) {
        title.setText("签收锁");
    }

    @Override
    public void initTabData(List title) {
        // Label order must line up with the fragment positions built in initFragments: index 0 is
        // the user's own locks, index 1 the shared ones.
        title.add("我的");
        title.add("共享的");
    }

    @Override
    public void initFragments(int tabCount, List<FragmentViewPager> listFragments) {
        for (int i = 0; i < tabCount; i++) {
            FragmentViewPager mContent = null;
            // Only positions 0 and 1 get a fragment; any other index leaves mContent null, and
            // that null is still appended.
            switch (i) {
                case 0:
                    mContent = new FragmentMySignLock();
                    break;
                case 1:
                    mContent = new FragmentShareSignLock();
                    break;
                default:
                    break;
            }
            // Fragments go into the inherited mListFragments field in tab order.
            mListFragments.add(mContent);
        }
    }

    /**
     * 扫码查询签收锁，并根据状态提示绑定或设置密码
     *
     * @param scanResult
     */
    public void query_scan_code(final FragmentViewPager fragmentViewPager, final String scanResult) {
        // JSONObject.quote wraps the scanned text in double quotes and escapes it, so quotes or
        // backslashes in a QR payload cannot break the hand-built JSON body.
        String postStr = String.format("{\n" +
                "\t\"interface\": \"%s\",\n" +
                "\t\"qrcode\": %s\n" +
                "}", "scan_qrcode_user", JSONObject.quote(scanResult));
        // No progress view is passed here, unlike the bind and detail requests, which show the
        // fragment's progress view.
        TaskHttpPost task = new TaskHttpPost(ActivitySignLock.this, postStr, null,
                null, new PostCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        // An empty response is treated as a network failure and nothing is parsed.
                        if (TextUtils.isEmpty(result)) {
                            MyToast.showToast(mBaseContext, getString(R.string.network_error));
                            return;
                        }
                        try {
                            JSONObject jo = new JSONObject(result);
                            // getInt throws JSONException if returnCode is absent; the catch below
                            // only logs it, so the user then sees no message.
                            int code = jo.getInt("returnCode");
                            // 4510 means the lock can be bound: the user confirms, and the same
                            // scanned text is sent on to query_bind_lock as its code.
                            if (code == 4510) {
                                String str = String.format("确定绑定签收锁 %s？", jo.getString("zipCode"));
                                DialogUtils dialog = new DialogUtils(mBaseContext, 2);
                                dialog.setDialogParams(true, true).setHint(str).setBtnLeftText("不绑定").setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                                    @Override
                                    public void onClickLeft() {
                                    }

                                    @Override
                                    public void onClickRight() {
                                        query_bind_lock(fragmentViewPager, scanResult);
                                    }
                                });
                                dialog.show();
                            } else if (code >= 4622 && code <= 4626) {
                                String str = String.format("签收锁 %s已被绑定", jo.getString("zipCode"));
                                DialogUtils dialog = new DialogUtils(mBaseContext, 1);
                                dialog.setDialogParams(true, true).setHint(str).show();
                            } else if (code == 4512) {
                                final SignLockInfoBean bean = new Gson().fromJson(jo.toString(), SignLockInfoBean.class);
                                bean.code = scanResult;
                                String str = String.format("签收锁 %s未设置出厂密码，无法绑定，请设置密码后再绑定。", bean.zipCode);
                                DialogUtils dialog = new DialogUtils(mBaseContext, 2);
                                // The right button opens ActivitySetLockPwd with the bean; the
                                // left button and the close button only dismiss the dialog.
                                dialog.setDialogParams(true, false).setHint(str).setCloseBtnVisible(true)
                                        .setBtnLeftText("暂不设置").setBtnRightText("设置")
                                        .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                                            @Override
                                            public void onClickLeft() {
                                            }

                                            @Override
                                            public void onClickRight() {
                                                Intent intent = new Intent(mBaseContext, ActivitySetLockPwd.class);
                                                intent.putExtra("lock_info", bean);
                                                mBaseContext.startActivity(intent);
                                            }
                                        });
                                dialog.show();
                            } else {
                                // Every other return code, including 0, ends here with the
                                // not-linked toast.
                                MyToast.showToast(mBaseContext, "向量码不关联签收锁");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
        task.execute();
    }

    /**
     * 绑定签收锁
     */
    public void query_bind_lock(final FragmentViewPager fragmentViewPager, String md5Code) {
        // The md5Code argument is the raw scan text that query_scan_code passes through when the
        // user confirms binding.
        String postStr = new RequestBody().addParams("interface", "bind_sign_lock").
                addParams("code", md5Code).getDataString();
        TaskHttpPost task = new TaskHttpPost(mBaseContext, postStr, null, fragmentViewPager.getProgressView(),
                new PostCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        if (TextUtils.isEmpty(result)) {
                            MyToast.showToast(mBaseContext, getString(R.string.network_error));
                            return;
                        }
                        try {
                            JSONObject jo = new JSONObject(result);
                            int code = jo.getInt("returnCode");
                            if (code == 0) {
                                MyToast.showToast(mBaseContext, "绑定成功");
                                // After a successful bind the fragment that started the scan
                                // reloads its list, so the new lock appears without a manual
                                // refresh.
                                fragmentViewPager.queryData(0, true);
                            } else if (code == 4501){
                                MyToast.showToast(mBaseContext, "签收锁已被绑定");
                            }else {
                                MyToast.showToast(mBaseContext, "绑定失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
        task.execute();
    }

    /**
     * 查询签收锁详细信息
     */
    public void query_lock_info(final FragmentViewPager fragmentViewPager, final SignLockListBean item) {
        // The detail request needs only the code from the list row; the row's other fields are
        // merged back in after the response.
        String postStr = new RequestBody().addParams("interface", "query_sign_lock_detail").
                addParams("code", item.code).getDataString();
        TaskHttpPost task = new TaskHttpPost(mBaseContext, postStr, null, fragmentViewPager.getProgressView(),
                new PostCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        if (TextUtils.isEmpty(result)) {
                            MyToast.showToast(mBaseContext, getString(R.string.network_error));
                            return;
                        }
                        try {
                            JSONObject jo = new JSONObject(result);
                            int code = jo.getInt("returnCode");
                            if (code == 0) {
                                // Host name and phone come from the list item rather than the
                                // detail response, and the code is set from the item as well.
                                SignLockInfoBean ibean = new Gson().fromJson(jo.toString(), SignLockInfoBean.class);
                                Intent intent = new Intent(mBaseContext, ActivitySignLockDetail.class);
                                ibean.code = item.code;
                                ibean.hostName = item.hostName;
                                ibean.hostPhoneNumber = item.hostPhoneNumber;
                                // isMine is true only when the request came from the 我的 tab's
                                // FragmentMySignLock, which lets the detail screen tell the user's
                                // own locks from shared ones.
                                ibean.isMine = fragmentViewPager instanceof FragmentMySignLock;
                                intent.putExtra("lock_info", ibean);
                                // Starting from the fragment rather than the activity sends the
                                // result back to that fragment under GO_DETAIL.
                                fragmentViewPager.startActivityForResult(intent, GO_DETAIL);
                            } else {
                                MyToast.showToast(mBaseContext, "请求失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
        task.execute();
    }
}
