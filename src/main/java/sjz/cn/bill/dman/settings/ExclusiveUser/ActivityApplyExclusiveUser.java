/*
 * Lets the user pick a chain of postal organisations level by level, request an authorization code
 * for the deepest one chosen, and submit that code to get an exclusive-user role. Levels load on
 * demand: querySpecialCompany fetches the children of a parent id, and dealWithResult stores them
 * as the option list for the next level. For the first two levels it also picks the first child
 * and recurses. mListItemCompany holds the options and mListCurrentCompany the chosen company,
 * both indexed by level, while clickIndex tells the shared picker dialog which level it edits. A
 * successful application stores and activates the new role, switches the main screen and closes.
 */
package sjz.cn.bill.dman.settings.ExclusiveUser;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.ActivityMain;
import sjz.cn.bill.dman.Api.RequestBody;
import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.ActivityManager;
import sjz.cn.bill.dman.common.CallBack;
import sjz.cn.bill.dman.common.LocalConfig;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.model.UserInfo;
import sjz.cn.bill.dman.settings.ActivitySettings;

/**
 * 邮政专属用户申请界面
 */

public class ActivityApplyExclusiveUser extends BaseActivity implements View.OnClickListener {
    RelativeLayout mrlChooseBusiness;
    RelativeLayout mrlChooseCompany;
    RelativeLayout mrlGrantCode;
    TextView mtvFillBusiness;
    TextView mtvFillCompany;
    Button mbtnGrantCode;
    Button mbtnSubmitInfo;
    EditText medtInputGrantCode;
    LinearLayout mllCompanyList;
    /**
     * Backing list of the picker dialog's adapter, refilled from mListItemCompany for the level
     * being edited each time the dialog opens.
     */
    List<Company> mListData;
    /**
     * Selected company per level, index 0 being the enterprise; its last entry is the parent id
     * used when requesting an authorization code.
     */
    List<Company> mListCurrentCompany;
    /**
     * Option lists per level: entry i holds the children returned for the company chosen at level
     * i-1, and entry 0 holds those for parent id 0.
     */
    List<ItemChildCompany> mListItemCompany;

    Gson mGson = new Gson();
    /**
     * Level the picker edits: 0 is the enterprise row, 1 the company row, and 2 and above are the
     * branch rows added at runtime.
     */
    int clickIndex = 0;
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

    private Dialog dlgBusinessCompany;
    MyAdapter myAdapter;
    private View viewDusinessCompany;
    private View rlCancel;
    private TextView tvTitle;
    private ListView listView;
    /**
     * Captured on the countdown's first run so onDestroy can cancel a pending tick.
     */
    Runnable mRunable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_apply_exclusive_user);
        initView();
        // initData starts the first request, whose callback writes into the views looked up by
        // initView.
        initData();
        initListener();
    }

    private void initView() {
        mrlChooseBusiness = (RelativeLayout) findViewById(R.id.rl_choose_business);
        mrlChooseCompany = (RelativeLayout) findViewById(R.id.rl_choose_company);
        mrlGrantCode = (RelativeLayout) findViewById(R.id.rl_grant_code);
        mtvFillBusiness = (TextView) findViewById(R.id.tv_fill_business);
        mtvFillCompany = (TextView) findViewById(R.id.tv_fill_company);
        mbtnGrantCode = (Button) findViewById(R.id.btn_get_grant_code);
        mbtnSubmitInfo = (Button) findViewById(R.id.btn_submit_exclusive_user);
        medtInputGrantCode = (EditText) findViewById(R.id.edt_input_grant_code);
        mllCompanyList = (LinearLayout) findViewById(R.id.ll_necessary_info);
    }


    private void initData() {
        mListData = new ArrayList<>();
        mListItemCompany = new ArrayList<>();
        mListCurrentCompany = new ArrayList<>();
        // Parent id 0 loads the top-level enterprises as level 0.
        querySpecialCompany(0, 0);
    }

    private void initListener() {
        mrlChooseBusiness.setOnClickListener(this);
        mrlChooseCompany.setOnClickListener(this);
        mbtnGrantCode.setOnClickListener(this);
        mbtnSubmitInfo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_choose_business:
                clickIndex = 0;
                showList();
                break;
            case R.id.rl_choose_company:
                clickIndex = 1;
                showList();
                break;
            case R.id.btn_get_grant_code:
                // A size above 1 means at least the enterprise and company levels are chosen; the
                // code is requested for the deepest selected company.
                if (mListCurrentCompany.size() > 1)
                    getGrantCode(mListCurrentCompany.get(mListCurrentCompany.size() - 1).id);
                else
                    showToast("请选择公司");
                break;
            case R.id.btn_submit_exclusive_user:
                if (checkInfoIsComplete())
                    applyForSpecialUser(v, medtInputGrantCode.getText().toString());
                break;
        }

    }

    /**
     * 查询邮政公司信息
     *
     * @param id 查询id
     */
    private void querySpecialCompany(final int id, final int index) {
        // The parent id is inserted with %d, so the request always carries a numeric parentId.
        String requestJson = String.format("{\n" +
                "\t\"interface\": \"query_special_company\",\n" +
                "\t\"parentId\": %d\n" +
                "}", id);
        new TaskHttpPost(this, requestJson, null, null, new PostCallBack() {
            @Override
            public void onSuccess(String response) {
                // A null response counts as a network failure; a JSONException is only printed,
                // leaving the level lists unchanged.
                if (response == null) {
                    showToast(getString(R.string.network_error));
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    int returnCode = jsonObject.getInt("returnCode");
                    if (returnCode == 0) {
                        dealWithResult(id, jsonObject, index);
                    } else
                        showToast("暂无信息");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).execute();
    }

    private void dealWithResult(int id, JSONObject jsonObject, int index) throws JSONException {

        JSONArray mArray = jsonObject.getJSONArray("list");
        List<Company> mDateList = new ArrayList<>();
        for (int i = 0; i < mArray.length(); i++) {
            Object object = mGson.fromJson(mArray.get(i).toString(), Company.class);
            mDateList.add(((Company) object));
        }
        // Levels 0 and 1 have fixed rows, and their option list is stored even when empty. When
        // options exist, the first one is chosen automatically and its children are queried, so
        // the first load cascades: parent 0 gives level 0 and its first entry is queried at index
        // 1; that level's first entry is then queried at index 2.
        if (index <= 1) {
            // Parent id 0 is what initData passes for the top level, so this branch writes the
            // enterprise label; any other parent writes the company label.
            if (id == 0) {
                ItemChildCompany itemChildCompany = new ItemChildCompany();
                itemChildCompany.childComPany.addAll(mDateList);
                mListItemCompany.add(itemChildCompany);
                if (mListItemCompany.get(index).childComPany.size() > 0) {
                    Company currentCompany = mListItemCompany.get(index).childComPany.get(0);
                    mListCurrentCompany.add(currentCompany);
                    mtvFillBusiness.setText(currentCompany.companyName);
                    querySpecialCompany(currentCompany.id, index + 1);
                } else {
                    mtvFillBusiness.setText("");
                }
            } else {
                ItemChildCompany itemChildCompany = new ItemChildCompany();
                itemChildCompany.childComPany.addAll(mDateList);
                mListItemCompany.add(itemChildCompany);
                if (mListItemCompany.get(index).childComPany.size() > 0) {
                    Company currentCompany = mListItemCompany.get(index).childComPany.get(0);
                    mListCurrentCompany.add(currentCompany);
                    mtvFillCompany.setText(currentCompany.companyName);
                    querySpecialCompany(currentCompany.id, index + 1);
                } else {
                    mtvFillCompany.setText("");
                }
            }
        } else {
            // From level 2 on nothing is chosen automatically and no further query runs until the
            // user picks. A row is added only when children exist, so an empty result ends the
            // chain.
            if (mDateList.size() > 0) {
                ItemChildCompany itemChildCompany = new ItemChildCompany();
                itemChildCompany.childComPany.addAll(mDateList);
                mListItemCompany.add(itemChildCompany);
                View view = LayoutInflater.from(this).inflate(R.layout.layout_post_item_company, null);
                view.setLayoutParams(params);
                // The tag is the container's child count at insertion and later serves both as
                // clickIndex and as the getChildAt position, so a row's position in mllCompanyList
                // must equal its level.
                view.setTag(mllCompanyList.getChildCount());
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickIndex = (int) v.getTag();
                        showList();
                    }
                });
                mllCompanyList.addView(view);
            }
        }

    }

    /**
     * 获取授权码
     *
     * @param parentId 所属公司id
     */
    private void getGrantCode(int parentId) {
        String requestJson = String.format("{\n" +
                "\t\"interface\": \"get_special_user_auth_code\",\n" +
                "    \"parentId\": %d\n" +
                "}\n", parentId);

        new TaskHttpPost(this, requestJson, null, null, new PostCallBack() {
            @Override
            public void onSuccess(String response) {
                if (response == null) {
                    showToast(getString(R.string.network_error));
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    int returnCode = jsonObject.getInt("returnCode");
                    if (returnCode == 0) {
                        // The code itself is not returned here; the success dialog tells the user
                        // it went to their company.
                        getGrangCodeSuccess();
                    } else
                        showToast("获取失败");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).execute();
    }

    private void getGrangCodeSuccess() {
        Utils.operationAuto(this, R.drawable.icon_finish_dlg, "授权码已发送给您所在公司，请与您公司联系");
        mbtnGrantCode.setEnabled(false);
        // The first tick runs through post and takes the counter from 120 to 119, then reposts
        // itself every second. At 0 it resets the counter to 120 and re-enables the button.
        mbtnGrantCode.post(new Runnable() {
            @Override
            public void run() {
                mRunable = this;
                countdown--;
                if (countdown == 0) {
                    mbtnGrantCode.setText("重新获取授权码");
                    countdown = COUNDOWN_SECONDS;
                    mbtnGrantCode.removeCallbacks(this);
                    mbtnGrantCode.setEnabled(true);
                } else {
                    mbtnGrantCode.setText(countdown + "s后可重新获取");
                    mbtnGrantCode.postDelayed(this, 1000);

                }
            }
        });
    }

    /**
     * Shared by every countdown run and reset to COUNDOWN_SECONDS only when a countdown reaches 0.
     */
    int COUNDOWN_SECONDS = 120;
    int countdown = COUNDOWN_SECONDS;

    /**
     * 申请专属用户,验证权限代码
     *
     * @param authCode 授权码
     */
    private void applyForSpecialUser(final View view, String authCode) {
        // JSONObject.quote wraps and escapes the code, so quotes or backslashes typed by the user
        // cannot break the request JSON.
        String requestJson = String.format("{\n" +
                "\t\"interface\": \"apply_for_special_user\",\n" +
                "\t\"authCode\": %s\n" +
                "}", JSONObject.quote(authCode));
        // The submit button stays disabled while the request is in flight to block repeated
        // submissions. The callback re-enables it before any other check, including on a null
        // response.
        view.setEnabled(false);
        new TaskHttpPost(this, requestJson, null, null, new PostCallBack() {
            @Override
            public void onSuccess(String response) {
                view.setEnabled(true);
                if (response == null) {
                    showToast(getString(R.string.network_error));
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);

                    int returnCode = jsonObject.getInt("returnCode");
                    if (returnCode == 0) {
                        applyForSuccess(jsonObject);
                    } else if (returnCode == 53) {
                        showToast("授权码错误，请输入正确的授权码");
                    } else {
                        showToast("申请失败，请重试");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).execute();
    }

    /**
     * Adds the new role to the locally stored user, then asks the server to activate it.
     */
    private void applyForSuccess(JSONObject jsonObject) throws JSONException {
        UserInfo userInfo = LocalConfig.getUserInfo();
        // The current role is deselected so that the appended role, created with selected 1,
        // becomes the active one.
        userInfo.getCurRole().selected = 0;
        // These defaults apply only when the response lacks roleId, roleToken or roleName.
        int roleId = 13;
        String roleToken = "$TK_ROLE_POSTAL_USER$";
        String roleName = "中国邮政";
        if (jsonObject.has("roleId"))
            roleId = jsonObject.getInt("roleId");
        if (jsonObject.has("roleToken"))
            roleToken = jsonObject.getString("roleToken");
        if (jsonObject.has("roleName"))
            roleName = jsonObject.getString("roleName");
        UserInfo.UserRole userRole = userInfo.new UserRole(1, roleId, roleName, roleToken, 1, "");
        userInfo.isEnterprise = 0;
        userInfo.roles.add(userRole);
        // The role is saved before activation, so if activation fails it stays in the stored list
        // and the toast directs the user to switch roles in settings.
        LocalConfig.setUserInfo(userInfo);
        RequestBody requestBody = new RequestBody();
        requestBody.addParams("interface", "active_user_role").addParams("newRoleId", roleId);
        new TaskHttpPost(this, requestBody.getDataString(), null, null, new PostCallBack() {
            @Override
            public void onSuccess(String response) {
                // A null activation response is ignored silently and the screen stays open.
                if (response == null)
                    return;

                try {
                    JSONObject jsonObject = new JSONObject(response);

                    int returnCode = jsonObject.getInt("returnCode");
                    if (returnCode == 0) {
                        jumpToPost();
                    } else {
                        showToast("可在我的设置中进行角色切换");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).execute();

    }

    private void jumpToPost() {
        // The switch runs in the dialog's callback, after the success message.
        Utils.operationAuto(this,R.drawable.icon_finish_dlg,
                "恭喜您，申请成功，正在为您切换至专属用户...",
                new CallBack() {
                    @Override
                    public void onCallback() {
                        Activity clsActivity = ActivityManager.getInstance().getClsActivity(ActivityMain.class);
                        // The main screen's role is refreshed only if an ActivityMain is still
                        // registered with ActivityManager.
                        if (clsActivity instanceof ActivityMain) {
                            ActivityMain activityMain = (ActivityMain) clsActivity;
                            activityMain.changeRole();
                        }
                        ActivityManager.getInstance().finishActivity(ActivitySettings.class);
                        finish();
                    }
                });
    }

    private boolean checkInfoIsComplete() {
        // Checks run in order and only the first missing item is reported.
        if (TextUtils.isEmpty(mtvFillBusiness.getText())) {
            showToast("请选择企业名称");
        } else if (TextUtils.isEmpty(mtvFillCompany.getText())) {
            showToast("请选择所属公司");
        } else if (TextUtils.isEmpty(medtInputGrantCode.getText()) || medtInputGrantCode.length() != 6) {
            showToast("请输入6位授权码");
        } else
            return true;
        return false;
    }


    private void showList() {
        mListData.clear();
        // If the options for this level have not loaded yet, the dialog opens with an empty list.
        if (mListItemCompany.size() >= (clickIndex + 1))
            mListData.addAll(mListItemCompany.get(clickIndex).childComPany);
        String title = "";

        if (clickIndex == 0)
            title = "请选择企业名称";
        else if (clickIndex == 1)
            title = "请选择所属公司";
        else
            title = "请选择分公司";
        // The dialog and adapter are built once and reused. myAdapter exists only after
        // initDlgList has run in this block, which the notifyDataSetChanged call below relies on.
        if (dlgBusinessCompany == null) {
            dlgBusinessCompany = new Dialog(ActivityApplyExclusiveUser.this, R.style.transparentFrameWindowStyle);
            viewDusinessCompany = View.inflate(this, R.layout.dialog_post_select_business_company, null);
            rlCancel = viewDusinessCompany.findViewById(R.id.rl_cancel);
            tvTitle = viewDusinessCompany.findViewById(R.id.tv_title);
            listView = (ListView) viewDusinessCompany.findViewById(R.id.lv_business_type);
            rlCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dlgBusinessCompany.dismiss();
                }
            });
            initDlgList(listView);
            Utils.setDialogParams(this, dlgBusinessCompany, viewDusinessCompany);
        }
        tvTitle.setText(title);
        myAdapter.notifyDataSetChanged();
        dlgBusinessCompany.show();
    }

    private void initDlgList(ListView mList) {
        myAdapter = new MyAdapter();
        mList.setAdapter(myAdapter);
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Company company = mListData.get(position);
                if (clickIndex == 0) {
                    mtvFillBusiness.setText(company.companyName);
                } else if(clickIndex == 1){
                    mtvFillCompany.setText(company.companyName);
                }else {
                    // The row is found by position, which matches the level because of the tag set
                    // in dealWithResult.
                    TextView textView =  mllCompanyList.getChildAt(clickIndex).findViewById(R.id.tv_company_name) ;
                    textView.setText(company.companyName);
                }
                // The first pick at this level appends the selection and loads the next level.
                if (mListCurrentCompany.size() < (clickIndex+1)) {
                    mListCurrentCompany.add(company);
                    querySpecialCompany(company.id, clickIndex + 1);
                } else if(company.id != mListCurrentCompany.get(clickIndex).id){
                    removeDataFrom(mListCurrentCompany, clickIndex);
                    removeDataFrom(mListItemCompany , clickIndex + 1);
                    removeViewFrom(clickIndex + 1);
                    mListCurrentCompany.add(company);
                    querySpecialCompany(company.id, clickIndex + 1);
                }
                // Picking the company that is already selected only closes the dialog.
                dlgBusinessCompany.dismiss();
            }
        });
    }

    //删除index之后的元素
    private void removeDataFrom(List list, int index) {
        if (index == 0)
            list.clear();
        else {
            int size = list.size();
            for (int i = 1; i <= (size - index); i++) {
                list.remove(size - i);
            }
        }
    }

    /**
     * Removes child views from position index onward, clamped so the first two children always
     * remain. With 5 children and index 3, positions 4 and 3 are removed.
     */
    private void removeViewFrom(int index) {
        if(index < 2)
            index = 2;
        int count = mllCompanyList.getChildCount();
        int num = count - index;
        for (int i = 1; i <= num; i++) {
            mllCompanyList.removeViewAt(count - i);
        }
    }

    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mListData.size();
        }

        @Override
        public Object getItem(int position) {
            return mListData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tvBusiness;
            // The row's TextView is cached in the tag, so recycled rows skip the view lookup.
            if (convertView == null) {
                convertView = LayoutInflater.from(ActivityApplyExclusiveUser.this).inflate(R.layout.layout_post_item_business_company, null);
                tvBusiness = (TextView) convertView.findViewById(R.id.tv_business_company);
                convertView.setTag(tvBusiness);
            } else {
                tvBusiness = (TextView) convertView.getTag();
            }
            tvBusiness.setText(mListData.get(position).companyName);
            return convertView;
        }
    }

    /**
     * Gson fills these fields from the response keys companyName and id. ActivityExclusiveDetail
     * also uses this class.
     */
    class Company {
        String companyName;
        int id;
    }

    class ItemChildCompany {
        List<Company> childComPany = new ArrayList<>();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a pending countdown tick so it does not keep running after the screen is gone.
        mbtnGrantCode.removeCallbacks(mRunable);
    }

    private void showToast(String string) {
        MyToast.showToast(this, string);
    }

    public void onBack(View view) {
        finish();
    }
}
