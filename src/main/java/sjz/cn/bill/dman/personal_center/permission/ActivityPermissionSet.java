/*
 * Screen where the signed-in user grants one permission to another user. With page_type_data 0 the
 * target is typed as a phone number and looked up on confirm; otherwise the ScanUserBean passed in
 * page_data is shown and used directly. The list selection and the phone input both feed
 * checkComplete, which gates the OK button. OK opens a confirm dialog whose right button runs
 * query_user then query_add, or query_add alone.
 */
package sjz.cn.bill.dman.personal_center.permission;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.DialogUtils;
import sjz.cn.bill.dman.common.LocalConfig;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.network.BaseResponse;
import sjz.cn.bill.dman.personal_center.PcenterLoader;
import sjz.cn.bill.dman.personal_center.adapter.PermissionSetAdapter;
import sjz.cn.bill.dman.personal_center.model.AllPermissionBean;
import sjz.cn.bill.dman.personal_center.model.PermissionBean;
import sjz.cn.bill.dman.personal_center.model.ScanUserBean;

public class ActivityPermissionSet extends BaseActivity {

    // views are bound by ActivityPermissionSet_ViewBinding
    EditText metPhone;
    Button mbtnOk;
    ImageView mivHeader;
    TextView mtvPhone;
    TextView mtvName;
    View mrlUser;
    RecyclerView mrcv;
    View mvPg;


    /**
     * Takes mvPg, so it must be created after ButterKnife.bind fills that field.
     */
    PcenterLoader mLoader;
    /**
     * Target user: read from the intent when the page type is not 0, replaced by the lookup result
     * in query_user, and read by query_add for userId.
     */
    ScanUserBean data;

    boolean isSelected = false;

    DialogUtils dialogUtils;
    PermissionSetAdapter mAdapter;

    List<PermissionBean> mList = new ArrayList<>();

    /**
     * -1 means nothing is chosen, which keeps OK disabled; OnClickOK and query_add index mList
     * with this value.
     */
    int selected = -1;  //选中列表项的位置

    /**
     * Updated from the input on each edit, checked for validity only when pageType is 0, and shown
     * in the confirm hint.
     */
    String phoneNumber = "";
    int userId = 0;
    /**
     * 0 means the phone number is typed in; any other value means a user came in the intent.
     */
    int pageType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_set);
        // Binding must run before the loader and initData, because both use the bound views.
        ButterKnife.bind(this);
        mLoader = new PcenterLoader(mBaseContext, mvPg);
        initData();
    }

    private void initData(){
        Intent intent = getIntent();
        pageType = intent.getIntExtra("page_type_data", 0);

        // When pageType is not 0 this must be non-null, since its name and phone are read right
        // away.
        data = (ScanUserBean) intent.getSerializableExtra("page_data");

        if(pageType == 0){
            metPhone.setVisibility(View.VISIBLE);
            mrlUser.setVisibility(View.GONE);
        }else {
            mtvName.setText(data.userName);
            if(data.headerImageURL != null){
                Utils.showImage(mivHeader, data.headerImageURL, R.drawable.header_delivery_default);
            }
            mtvPhone.setText(Utils.setPhoneSecret(data.phoneNumber));
        }

        // On a row pick, record the position, redraw the list with the new highlight and recheck
        // the OK button.
        mAdapter = new PermissionSetAdapter(mBaseContext, mList, selected1 -> {
            selected = selected1;
            mAdapter.setSelected(selected1);
            mAdapter.notifyDataSetChanged();
            checkComplete();
        });
        mrcv.setLayoutManager(new LinearLayoutManager(mBaseContext));
        mrcv.setAdapter(mAdapter);
        // Permissions load asynchronously; until they arrive mList is empty and selected stays -1.
        query_list();
    }

    /**
     * Disables first, then enables only when a row is selected and, on the phone-entry page, the
     * phone is valid. For example, selected 0 with pageType 1 enables, while selected 0 with
     * pageType 0 and an invalid number stays disabled.
     */
    private void checkComplete() {
        mbtnOk.setEnabled(false);
        if(selected != -1){
            if (pageType == 0 && !Utils.isLegalPhoneNumber(phoneNumber)) {
                mbtnOk.setEnabled(false);
            }else {
                mbtnOk.setEnabled(true);
            }
        }
    }

    void AfterTextChangedName(Editable editable) {
        String s = editable.toString();
        phoneNumber = s;
        // Hides the keyboard once 11 characters are typed; validity is still left to
        // checkComplete.
        if (s != null && s.length() == 11) {
            Utils.hideInputMethod(mBaseContext, metPhone);
        }
        checkComplete();
    }

    public void onBack(View view) {
        finish();
    }

    public void OnClickOK(View view) {
        // The dialog and its callback are built once and reused. The callback reads pageType at
        // click time, and only the hint is refreshed on each click.
        if (dialogUtils == null) {
            dialogUtils = new DialogUtils(mBaseContext, 2)
                    .setDialogParams(true, true)
                    .setCloseBtnVisible(true)
                    .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                        @Override
                        public void onClickRight() {
                            if(pageType == 0){
                                query_user();
                            }else {
                                query_add();
                            }
                        }

                        @Override
                        public void onClickLeft() {

                        }
                    });
        }
        dialogUtils.setHint(String.format("确定添加%s的 %s 权限？", phoneNumber, mList.get(selected).actionName));
        dialogUtils.show();
    }

    /**
     * Looks up the typed number. On success it stores the user in data and goes straight on to
     * query_add; return code 2027 is shown as user not found.
     */
    private void query_user() {
        mLoader.queryUser(phoneNumber, new BaseHttpLoader.CallBack<ScanUserBean>() {
            @Override
            public void onSuccess(ScanUserBean data) {
                ActivityPermissionSet.this.data = data;
                query_add();
            }

            @Override
            public void onFailed(ScanUserBean data) {
                if(data.returnCode == 2027){
                    MyToast.showToast(mBaseContext, "用户不存在");
                }else {
                    MyToast.showToast(mBaseContext, "查找用户失败");
                }
            }
        });
    }

    private void query_add(){
        // Refuses to grant to the signed-in user by comparing with the userId stored in
        // LocalConfig.
        if(data.userId == LocalConfig.getUserInfo().userId){
            MyToast.showToast(mBaseContext, "无法添加自己");
            return;
        }
        // Sends the target userId with the selected actionId. RESULT_OK is set and the screen
        // finishes only from the tip's callback, and return code 1026 means the user already has
        // this grant.
        mLoader.addUser(data.userId, mList.get(selected).actionId, new BaseHttpLoader.CallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                Utils.showTips(mBaseContext, "授权成功，您可以随时收回您的权限，以保证您的账号安全。", dialog -> {
                    setResult(RESULT_OK);
                    finish();
                });
            }

            @Override
            public void onFailed(BaseResponse data) {
                if(data.returnCode == 1026){
                    MyToast.showToast(mBaseContext, "该用户已被授权，无需重复添加");
                }else {
                    MyToast.showToast(mBaseContext, "添加失败");
                }
            }
        });
    }

    private void query_list(){
        mLoader.queryPermissionAll(new BaseHttpLoader.CallBack<AllPermissionBean>() {
            @Override
            public void onSuccess(AllPermissionBean data) {
                // Appends to the list instance the adapter holds, so that list must not be
                // replaced. The first entry is preselected when there is any.
                mList.addAll(data.list);
                if(mList.size() > 0){
                    selected = 0;
                    mAdapter.setSelected(selected);
                    isSelected = true;
                }
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(AllPermissionBean data) {
                MyToast.showToast(mBaseContext, "权限列表请求失败");
            }
        });
    }

}
