/*
 * Lists the roles a user can switch to, lets one be picked, and activates it on the server.
 * queryUserRole refreshes the stored UserInfo roles and hands them to showRoles. showRoles fills
 * mListRole, the same list the adapter draws, and preselects the current role. onClickOk passes
 * the picked entry to activeRole, which on success saves the new selection and calls goMain to
 * refresh or open the main screen. The type extra decides whether backing out closes only this
 * screen or every activity.
 */
package sjz.cn.bill.dman.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.ActivityMain;
import sjz.cn.bill.dman.Api.RequestBody;
import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.ActivityManager;
import sjz.cn.bill.dman.common.LocalConfig;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.model.UserInfo;
import sjz.cn.bill.dman.model.UserRoleListResult;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.network.CommonHttpLoader;
import sjz.cn.bill.dman.settings.adapter.AdapterRole;

/**
 * 选择角色
 * 列出用户的身份（邮政身份每家公司一项），选中后激活该身份，更新本地的角色并进入对应的主界面。
 * type：0-登录后进入，1-已登录时切换角色（默认）
 */
public class ActivityChooseRole extends BaseActivity {

    ListView mlvRole;
    TextView mtvNoRole;
    View mProgressView;
    AdapterRole mAdapter;
    /**
     * Shared with mAdapter, so it is changed in place and followed by notifyDataSetChanged rather
     * than replaced.
     */
    List<UserInfo.UserRole> mListRole = new ArrayList<>();
    /**
     * Defaults to 1 when the intent has no type extra; only 0 changes what goBack does.
     */
    int mType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_role);
        mType = getIntent().getIntExtra("type", 1);
        mlvRole = (ListView) findViewById(R.id.lv_role);
        mtvNoRole = (TextView) findViewById(R.id.tv_no_role);
        mProgressView = findViewById(R.id.pg_list);
        mAdapter = new AdapterRole(this, mListRole);
        mlvRole.setAdapter(mAdapter);
        mlvRole.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mAdapter.setSelectedIndex(position);
                mAdapter.notifyDataSetChanged();
            }
        });
        queryUserRole();
    }

    private void queryUserRole() {
        new CommonHttpLoader(this, mProgressView).queryUserRole(true, new BaseHttpLoader.CallBack2<UserRoleListResult>() {
            @Override
            public void onSuccess(UserRoleListResult data) {
                UserInfo userInfo = LocalConfig.getUserInfo();
                // A null role list is stored as empty, so the loop in showRoles never sees null.
                userInfo.roles = data.roles != null ? data.roles : new ArrayList<UserInfo.UserRole>();
                LocalConfig.setUserInfo(userInfo);
                showRoles(userInfo);
            }

            @Override
            public void onFailed(UserRoleListResult data) {
                Toast.makeText(mBaseContext, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinished() {
                // Decided from mListRole as it stands here, so the hint shows whenever no role has
                // been listed.
                mtvNoRole.setVisibility(mListRole.size() == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * 可用的身份加入列表，邮政身份按公司拆成多项；当前身份默认选中
     */
    private void showRoles(UserInfo userInfo) {
        mListRole.clear();
        // Stays -1 when no listed entry is the current role, which leaves nothing selected and
        // makes onClickOk ask for a choice.
        int selected = -1;
        for (UserInfo.UserRole role : userInfo.roles) {
            if (role.enabled != 1 || !userInfo.isLegalRole(role))
                continue;
            if (role.isPost()) {
                // Each company becomes its own entry, and the current company is matched by its
                // postId against the entry's tempPostId. Example: role A (not post) and role B
                // (post, selected, two companies, current company the second) give the list [A,
                // B1, B2] with selected 2.
                for (UserInfo.UserRole company : role.getCompanyList()) {
                    if (role.selected == 1 && role.getCurCompany() != null
                            && role.getCurCompany().postId == company.tempPostId)
                        selected = mListRole.size();
                    mListRole.add(company);
                }
            } else {
                // The index is read before add, so it equals the position the role is about to
                // take.
                if (role.selected == 1)
                    selected = mListRole.size();
                mListRole.add(role);
            }
        }
        mAdapter.setSelectedIndex(selected);
        mAdapter.notifyDataSetChanged();
    }

    public void onClickOk(View view) {
        int index = mAdapter.getSelectedIndex();
        // Rejects the -1 set when nothing is selected, as well as any index outside the current
        // list.
        if (index < 0 || index >= mListRole.size()) {
            Toast.makeText(this, "请选择身份", Toast.LENGTH_SHORT).show();
            return;
        }
        activeRole(mListRole.get(index));
    }

    /**
     * 激活身份，邮政身份同时带上所选公司的postId
     */
    private void activeRole(final UserInfo.UserRole role) {
        RequestBody body = new RequestBody().addParams("interface", "active_user_role")
                .addParams("newRoleId", role.roleId);
        // For a post role the chosen entry is a per-company item, and its tempPostId is sent as
        // postId.
        if (UserInfo.isPostRole(role.roleId)) {
            body.addParams("postId", role.tempPostId);
        }
        new TaskHttpPost(this, body.getDataString(), null, mProgressView, new PostCallBack() {
            @Override
            public void onSuccess(String result) {
                if (result == null) {
                    Toast.makeText(mBaseContext, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    JSONObject json = new JSONObject(result);
                    if (json.getInt("returnCode") == 0) {
                        UserInfo userInfo = LocalConfig.getUserInfo();
                        // The old selection is reset before the new role is marked, and the result
                        // is saved before goMain so the main screen reads the new role.
                        userInfo.resetSelectedRole();
                        userInfo.setRoleSelected(role);
                        LocalConfig.setUserInfo(userInfo);
                        goMain();
                    } else {
                        Toast.makeText(mBaseContext, "切换身份失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).execute();
    }

    /**
     * 已有主界面时按新身份刷新它，否则打开主界面
     */
    private void goMain() {
        Activity activity = ActivityManager.getInstance().getClsActivity(ActivityMain.class);
        // An ActivityMain that is already running is told to switch role, and every other
        // activity, this one included, is finished.
        if (activity instanceof ActivityMain) {
            ((ActivityMain) activity).changeRole();
            ActivityManager.getInstance().finishAllActivityExceptOne(ActivityMain.class);
        } else {
            Intent intent = new Intent(this, ActivityMain.class);
            // Forwards any notification bundle this screen was opened with, so the new main screen
            // still receives it.
            Bundle bundle = getIntent().getBundleExtra("key_notify_bundle_info");
            if (bundle != null)
                intent.putExtra("key_notify_bundle_info", bundle);
            startActivity(intent);
            finish();
        }
    }

    public void onBack(View view) {
        goBack();
    }

    /**
     * 登录后进入的（type 0）没有可返回的界面，退出程序
     */
    private void goBack() {
        // With type 0 all activities are finished first; for any other type only this screen
        // closes, returning to whatever opened it.
        if (mType == 0) {
            ActivityManager.getInstance().finishAllActivity();
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key takes the same path as the on-screen back button and is consumed
        // here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
