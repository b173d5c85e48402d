/*
 * Lists the outlets held under the postal user role, which are pending cancellation. setData sets
 * the title, attaches the adapter over the shared list and triggers queryLoader. queryLoader posts
 * query_user_role, and dealWithQueryUserRole parses the reply. That method rewrites the stored
 * user's roles, saves them, then refills the list in place and notifies the adapter.
 */
package sjz.cn.bill.dman.security;

import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.activity_vp.ActivityBaseList;
import sjz.cn.bill.dman.common.LocalConfig;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.model.UserInfo;
import sjz.cn.bill.dman.postal_service.model.CompanyInfoBean;
import sjz.cn.bill.dman.security.adapter.AdapterPoint;

public class ActivityPointList extends ActivityBaseList {
    AdapterPoint mAdapter;
    /**
     * The same instance is handed to AdapterPoint, so it is cleared and refilled in place rather
     * than reassigned.
     */
    List<CompanyInfoBean> list=new ArrayList<>();
    @Override
    protected void setData() {
        mtvTitle.setText("待注销网点");
        mAdapter=new AdapterPoint(mBaseContext,list);
        mrcv.setAdapter(mAdapter);
        queryLoader(true,0);
    }

    @Override
    protected void queryLoader(boolean isShow, int queryDataTypeRefresh) {
        new TaskHttpPost(this, "{\"interface\": \"query_user_role\"}", null, mvPg, new PostCallBack() {
            @Override
            public void onSuccess(String json) {
                // A null reply counts as a network error; a reply that fails to parse is only
                // printed, and the list stays unchanged.
                if (json == null) {
                    Toast.makeText(mBaseContext, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                    return;
                }
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(json);
                    dealWithQueryUserRole(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).execute();
    }

    private void dealWithQueryUserRole(JSONObject jo) throws JSONException {
        int returnCode = jo.getInt("returnCode");
        if (returnCode == 0) {
            //解析用户权限
            Gson gson = new Gson();
            UserInfo userInfo = LocalConfig.getUserInfo();
            JSONArray roles = jo.getJSONArray("roles");
            // A stored user may have no roles list yet, so one is created before clearing.
            if (userInfo.roles == null) {
                userInfo.roles = new ArrayList<>();
            }
            // Clearing first makes the stored roles match the reply exactly, so roles dropped on
            // the server also disappear locally.
            userInfo.roles.clear();

            for (int i = 0; i < roles.length(); i++) {
                UserInfo.UserRole role = gson.fromJson(roles.getJSONObject(i).toString(), UserInfo.UserRole.class);
                userInfo.roles.add(role);
            }
            // Saved before the list is built, because the loop below reads the roles back through
            // LocalConfig.getUserInfo().
            LocalConfig.setUserInfo(userInfo);
            list.clear();
            //收集邮政用户身份下的网点
            for(UserInfo.UserRole role:LocalConfig.getUserInfo().roles){
                // TextUtils.equals tolerates a null token, so such roles are skipped; outlets from
                // several matching roles are appended in reply order.
                if(TextUtils.equals(role.roleToken,"$TK_ROLE_POSTAL_USER$")){
                    list.addAll(role.list);
                }
            }
            mAdapter.notifyDataSetChanged();

        } else {
            // Only code 40 is handled, by showing the blocked-user dialog with the service phone,
            // or an empty string if absent; other nonzero codes leave the list as it was.
            if (returnCode == 40) {
                String phoneNumber = "";
                if (jo.has("servicePhoneNumber")) {
                    phoneNumber = jo.getString("servicePhoneNumber");
                }
                Utils.dlg_user_forbidden(this, phoneNumber, true);
            }
        }
    }
}
