/*
 * Lists points awaiting deregistration by reloading the user's roles. queryLoader asks
 * CommonHttpLoader for the role list, and both the success and failure callbacks go to
 * dealWithQueryUserRole. On returnCode 0, that method replaces the roles stored in LocalConfig. It
 * then rebuilds list from the entries of every role whose token is "$TK_ROLE_POSTAL_USER$" and
 * notifies the AdapterPointUnregister that shares list.
 */
package sjz.cn.bill.dman.settings;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.activity_vp.ActivityBaseList;
import sjz.cn.bill.dman.common.LocalConfig;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.model.UserInfo;
import sjz.cn.bill.dman.model.UserRoleListResult;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.network.CommonHttpLoader;
import sjz.cn.bill.dman.postal_service.model.CompanyInfoBean;
import sjz.cn.bill.dman.settings.adapter.AdapterPointUnregister;

public class ActivityPointListUnregister extends ActivityBaseList {
    List<CompanyInfoBean> list = new ArrayList<>();
    AdapterPointUnregister mAdapter;

    CommonHttpLoader mCommonHttpLoader;

    @Override
    protected void setData() {
        mtvTitle.setText("待注销网点");
        mCommonHttpLoader = new CommonHttpLoader(this, mvPg);
        mAdapter = new AdapterPointUnregister(mBaseContext, list);
        mrcv.setAdapter(mAdapter);
        // bShowDialog is forwarded to queryUserRole, while pg is not used by queryLoader.
        queryLoader(true, 0);
    }

    @Override
    protected void queryLoader(boolean bShowDialog, int pg) {
        mCommonHttpLoader.queryUserRole(bShowDialog, new BaseHttpLoader.CallBack2<UserRoleListResult>() {
            @Override
            public void onSuccess(UserRoleListResult bean) {
                dealWithQueryUserRole(bean);
            }

            @Override
            public void onFailed(UserRoleListResult bean) {
                dealWithQueryUserRole(bean);
            }

            @Override
            public void onFinished() {
                // Pull-to-refresh is completed in onFinished rather than in the two result
                // callbacks.
                mptr.onRefreshComplete();
            }
        });
    }

    private void dealWithQueryUserRole(UserRoleListResult bean) {
        // A null bean is reported as a network error, and the displayed list is left as it was.
        if (bean == null) {
            MyToast.showToast(getString(R.string.network_error));
            return;
        }
        if (bean.returnCode == 0) {
            UserInfo userInfo = LocalConfig.getUserInfo();
            // roles can be null, so it is created before being cleared and refilled with the
            // returned roles.
            if (userInfo.roles == null) {
                userInfo.roles = new ArrayList<UserInfo.UserRole>();
            }
            userInfo.roles.clear();
            for (int i = 0; i < bean.roles.size(); i++) {
                UserInfo.UserRole r = bean.roles.get(i);
                userInfo.roles.add(r);
            }
            // The roles are stored first; the loop below then reads them back through
            // LocalConfig.getUserInfo().
            LocalConfig.setUserInfo(userInfo);

            list.clear();
            // Entries of every matching role are appended, so several postal roles merge into one
            // displayed list.
            for (UserInfo.UserRole aRole : LocalConfig.getUserInfo().roles) {
                if (TextUtils.equals(aRole.roleToken, "$TK_ROLE_POSTAL_USER$")) {
                    list.addAll(aRole.list);
                }
            }
            mAdapter.notifyDataSetChanged();
        } else if (bean.returnCode == 40) {
            Utils.dlg_user_forbidden(this, bean.getServicePhoneNumber(), true);
        }
    }
}
