/*
 * Lets the user pick one of three authorization modes (0, 1 or 2) for the items passed in the
 * "page_data" intent extra and send that choice to the server. In mode 2 it also keeps an editable
 * list of authorized users. The `type` field holds the chosen mode. `setSelected` redraws the mode
 * icons and the list area from it, and `checkChanged` enables the confirm button from `type` and
 * the list. Users are added through a phone-number dialog that is checked on the server, and
 * `onConfirm` submits the mode with the users that are not marked for removal.
 */
package sjz.cn.bill.dman.authorization.view;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.authorization.model.AuthItemBean;
import sjz.cn.bill.dman.authorization.model.AuthUserBean;
import sjz.cn.bill.dman.authorization.model.AuthUserRequest;
import sjz.cn.bill.dman.authorization.util.AuthHttpLoader;
import sjz.cn.bill.dman.authorization.view.adapter.AuthOperationAdapter;
import sjz.cn.bill.dman.common.DialogUtils;
import sjz.cn.bill.dman.common.LocalConfig;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.network.BaseResponse;

public class ActivityAuthOperation extends BaseActivity {
    /**
     * Created in `initData` with the `mvPg` view. The user lookup and the save request both go
     * through it.
     */
    AuthHttpLoader mLoader;
    @BindView(R.id.iv_need)
    ImageView mivNeed;
    @BindView(R.id.iv_no_need)
    ImageView mivNoNeed;
    @BindView(R.id.iv_set_user)
    ImageView mivSetUser;
    @BindView(R.id.v_pg)
    View mvPg;
    /**
     * Not a ButterKnife binding: `initView` looks this up with `findViewById`.
     */
    PullToRefreshRecyclerView mptr;
    @BindView(R.id.btn_add)
    ImageView mBtnAdd;
    @BindView(R.id.btn_collect)
    Button mBtnConfirm;
    @BindView(R.id.v_line)
    View vLine;
    RecyclerView mrcv;
    AuthOperationAdapter mAdapter;
    /**
     * Backs the adapter. `itemStatus` 1 marks a user added here, 2 marks a user flagged for
     * removal, and 0 is the unflagged state that the delete toggle returns to.
     */
    List<AuthUserBean> mList = new ArrayList<>();
    /**
     * Starts as `data.authMode` and is changed only by the three mode click handlers. It decides
     * visibility, confirm enabling and what `onConfirm` sends.
     */
    int type = 0;
    AuthItemBean data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_operation);
        // Order matters: bind first, then `initView` creates `mAdapter`, because `initData` →
        // `showData` notifies the adapter and `setSelected` touches the bound views.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        mptr = findViewById(R.id.ptr_list);
        // Pull-to-refresh is switched off, so the empty listener never does anything.
        mptr.setMode(PullToRefreshBase.Mode.DISABLED);
        mptr.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            }
        });
        mrcv = mptr.getRefreshableView();
        mAdapter = new AuthOperationAdapter(mBaseContext, mList, new AuthOperationAdapter.OnClickItem() {
            @Override
            public void OnDel(int position) {
                // Status 0 becomes 2 (stays visible but is skipped on submit), and 2 goes back to
                // 0. Status 1 entries are dropped from the list entirely, because they only exist
                // locally.
                AuthUserBean bean = mList.get(position);
                switch (bean.itemStatus) {
                    case 0:
                        bean.itemStatus = 2;
                        break;
                    case 1:
                        mList.remove(bean);
                        break;
                    case 2:
                        bean.itemStatus = 0;
                        break;
                }
                mAdapter.notifyDataSetChanged();
                // A removal can leave no submittable user, so the confirm button state is
                // recomputed.
                checkChanged();
            }
        });
        mrcv.setLayoutManager(new LinearLayoutManager(mBaseContext));
        mrcv.setAdapter(mAdapter);
    }

    private void initData() {
        data = (AuthItemBean) getIntent().getSerializableExtra("page_data");
        // Without the extra there is nothing to edit, and the `return` keeps `showData` from
        // dereferencing null.
        if (data == null) {
            this.finish();
            return;
        }
        mLoader = new AuthHttpLoader(mBaseContext, mvPg);
        showData();
    }

    private void showData() {
        type = data.authMode;
        // Saved users are copied only when the stored mode is 2.
        if (data.authMode == 2 && data.authedUsers != null) {
            mList.addAll(data.authedUsers);
            mAdapter.notifyDataSetChanged();
        }
        setSelected();
    }

    public void onConfirm(View v) {
        JSONArray jsonArray = new JSONArray();
        // In modes 0 and 1 an empty array is sent, even if `mList` still holds users from
        // switching through mode 2.
        if (type == 2) {
            try {
                JSONObject jsonObject;
                for (AuthUserBean bean : mList) {
                    if (bean.itemStatus != 2) {
                        AuthUserRequest userRequest = new AuthUserRequest(bean);
                        // Gson serializes the request object and the result is re-parsed so it can
                        // go into the `JSONArray`.
                        jsonObject = new JSONObject(new Gson().toJson(userRequest));
                        jsonArray.put(jsonObject);
                    }
                }
                // For example, two users both flagged with status 2 give an empty array, so a
                // toast is shown and no request is made.
                if(jsonArray.length()<1){
                    MyToast.showToast(mBaseContext,"至少要有一名指定授权用户");
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The item ids from the intent data go along with the mode and the user array.
        mLoader.querySetAuth(type, jsonArray, data.ids.getJsonArr(), new BaseHttpLoader.CallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                MyToast.showToast(mBaseContext,"设置成功");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailed(BaseResponse data) {
                // Code 1017 closes the screen without setting `RESULT_OK`. Other failures keep it
                // open so the user can retry.
                if(data.returnCode== 1017){
                    MyToast.showToast(mBaseContext,"存在快盆产品不在自己名下，无权操作");
                    finish();
                }else {
                    MyToast.showToast(mBaseContext,"设置失败");
                }
            }
        });
    }

    private void setSelected() {
        // All three icons are cleared first so that only the current mode ends up highlighted.
        mivNeed.setImageResource(R.drawable.box_type_not_select);
        mivNoNeed.setImageResource(R.drawable.box_type_not_select);
        mivSetUser.setImageResource(R.drawable.box_type_not_select);
        switch (type) {
            case 1://需授权
                mivNeed.setImageResource(R.drawable.icon8_selected_orange);
                // The user list and the divider are shown only in mode 2. The gray add icon
                // matches `OnClickAdd` ignoring clicks.
                mptr.setVisibility(View.GONE);
                vLine.setVisibility(View.GONE);
                mBtnAdd.setImageResource(R.drawable.icon_add_gray);
                break;
            case 0://不需授权
                mivNoNeed.setImageResource(R.drawable.icon8_selected_orange);
                mptr.setVisibility(View.GONE);
                vLine.setVisibility(View.GONE);
                mBtnAdd.setImageResource(R.drawable.icon_add_gray);
                break;
            case 2://指定授权用户
                mivSetUser.setImageResource(R.drawable.icon8_selected_orange);
                mptr.setVisibility(View.VISIBLE);
                vLine.setVisibility(View.VISIBLE);
                mBtnAdd.setImageResource(R.drawable.icon_add_black);
                break;
        }
        // Each mode change re-evaluates whether confirm is allowed.
        checkChanged();
    }

    private void checkChanged(){
        // In mode 2 the button is enabled only if at least one user is not flagged 2. An empty
        // list leaves it disabled, and other modes always enable it.
        if(type==2){
            mBtnConfirm.setEnabled(false);
            for(AuthUserBean bean:mList){
                if(bean.itemStatus!=2){
                    mBtnConfirm.setEnabled(true);
                    break;
                }
            }
        }else{
            mBtnConfirm.setEnabled(true);
        }
    }

    public void onClickNoNeed(View v) {
        type = 0;
        setSelected();
    }

    public void onClickSet(View v) {
        type = 2;
        setSelected();
    }

    public void onClickNeed(View v) {
        type = 1;
        setSelected();
    }

    public void onBack(View v) {
        finish();
    }

    /**
     * Built lazily on the first add and then reused for later adds.
     */
    DialogUtils dialogUtils;

    public void OnClickAdd(View v) {
        // Adding users only has an effect in mode 2.
        if (type == 2) {
            if (dialogUtils == null) {
                dialogUtils = new DialogUtils(mBaseContext, 4).setDialogParams(true, false)
                        .setHint("添加指定授权人的手机号")
                        .setmCallbackEdit(new DialogUtils.CallbackEdit() {
                            @Override
                            public void onClickRight(String str) {
                                query_user_phone(str);
                            }

                            @Override
                            public void onClickLeft(String str) {
                            }
                        });

                EditText edit = dialogUtils.getEdit();
                if (edit != null) {
                    edit.setHint("请输入授权人的手机号");
                    // Input is limited to 11 numeric characters.
                    edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
                    edit.setInputType(InputType.TYPE_CLASS_NUMBER);
                    edit.addTextChangedListener(new TextWatcher() {

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count,
                                                      int after) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            String content = s.toString();
                            if (TextUtils.isEmpty(content)) {
                                dialogUtils.getIvClearEt().setVisibility(View.GONE);
                            } else {
                                dialogUtils.getIvClearEt().setVisibility(View.VISIBLE);
                            }
                            // The right button is enabled only for a number that
                            // `Utils.isLegalPhoneNumber` accepts, so `query_user_phone` only
                            // receives numbers that passed this check.
                            if (Utils.isLegalPhoneNumber(content)) {
                                dialogUtils.setBtnRightEnable(true);
                            } else {
                                dialogUtils.setBtnRightEnable(false);
                            }
                        }
                    });
                }
            }
            // Clearing the text on each open fires `afterTextChanged`, which hides the clear icon
            // and disables the right button again.
            dialogUtils.getEdit().setText("");
            dialogUtils.show();

        }
    }

    private void query_user_phone(final String phone) {
        // The duplicate check also matches users flagged 2, so a removed user cannot be re-added
        // until the flag is undone.
        for (AuthUserBean bean : mList) {
            if (bean.phoneNumber.equals(phone)) {
                MyToast.showToast(mBaseContext, "该号码已存在列表中");
                return;
            }
        }

        // The logged-in user's own number is rejected before any network call.
        if (LocalConfig.getUserInfo().phoneNumber.equals(phone)) {
            MyToast.showToast(mBaseContext, "不能添加自己的账号");
            return;
        }

        mLoader.queryUserPhone(phone, new BaseHttpLoader.CallBack<AuthUserBean>() {
            @Override
            public void onSuccess(AuthUserBean data) {
                // The typed phone is stored on the returned bean. Status 1 makes a later delete
                // remove it outright, and inserting at index 0 puts it at the top.
                data.phoneNumber = phone;
                data.itemStatus = 1;
                mList.add(0, data);
                mAdapter.notifyDataSetChanged();
                checkChanged();
            }

            @Override
            public void onFailed(AuthUserBean response) {
                // 2027 and 2028 get specific messages, and any other code shows a generic failure.
                if (response.returnCode == 2027) {
                    MyToast.showToast(mBaseContext, "用户不存在");
                } else if (response.returnCode == 2028) {
                    MyToast.showToast(mBaseContext, "用户不属于任何网点");
                } else {
                    MyToast.showToast(mBaseContext, "添加失败");
                }
            }
        });
    }
}
