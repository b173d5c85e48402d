/*
 * Lists the enterprise's operators in a pull-to-refresh list and lets the administrator add, edit
 * or delete them, or hand the administrator role to one of them. Each action goes through a dialog
 * or popup and then a POST built with RequestBody. A successful add, edit or delete reloads the
 * whole list through query_user_list, while a successful transfer closes the screen. The shared
 * mList feeds the adapter, the delete and transfer confirmations and the transfer popup, so every
 * position those views hand back is an index into it. setResult(RESULT_OK) tells the caller that
 * the operator data may have changed.
 */
package sjz.cn.bill.dman.postal_service;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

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

import sjz.cn.bill.dman.Api.RequestBody;
import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.DialogUtils;
import sjz.cn.bill.dman.common.LocalConfig;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.postal_service.adapter.PostUserManageAdapter;
import sjz.cn.bill.dman.postal_service.model.CompanyInfoBean;
import sjz.cn.bill.dman.postal_service.model.PostUserBean;
import sjz.cn.bill.dman.postal_service.util.PopupWindowTransAdminUser;
import sjz.cn.bill.dman.postal_service.util.PostAddUserDialog;

/**
 * 操作员管理
 */
public class ActivityManagePostUser extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {
    /**
     * ButterKnife.bind in onCreate fills the header views and the progress overlay, so they are
     * null until that call.
     */
    @BindView(R.id.tv_name)
    TextView mtvName;
    @BindView(R.id.tv_phone)
    TextView mtvPhone;
    @BindView(R.id.tv_count)
    TextView mtvCount;
    @BindView(R.id.v_pg)
    View mvProgress;

    /**
     * ButterKnife does not bind this view; initView finds it by id and takes the inner
     * RecyclerView from it.
     */
    PullToRefreshRecyclerView mptr;
    RecyclerView mrcv;
    PostUserManageAdapter mAdapter;
    /**
     * Passed to the adapter and handed to the transfer popup, and query_user_list clears and
     * refills it in place, so all of them keep reading the same list instance.
     */
    List<PostUserBean> mList = new ArrayList<>();

    int startPos = 0;
    int maxCount = 20;//请求条数
    long mLastRefreshTime = 0;//上次刷新list时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // bind must run before initView and initData, because both use bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_post_user);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initData() {
        // Loads the list with the progress overlay shown, then fills the header with the current
        // company's userName and the logged-in user's phone number.
        query_user_list(0,true);
        CompanyInfoBean curCompany = LocalConfig.getUserInfo().getCurRole().getCurCompany();
        mtvName.setText(curCompany.userName);
        mtvPhone.setText(LocalConfig.getUserInfo().phoneNumber);
    }

    private void initView() {
        mptr = findViewById(R.id.ptr_list);
        mrcv = mptr.getRefreshableView();
        // Only pulling from the top is enabled, which reaches onPullDownToRefresh.
        mptr.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mptr.setOnRefreshListener(this);

        mAdapter = new PostUserManageAdapter(mBaseContext, mList, new PostUserManageAdapter.OnClickOperation() {
            @Override
            public void OnClickEdit(int position) {
                // A fresh edit dialog is built for each click and preloaded with the tapped
                // operator; its confirm reloads the list and flags the result.
                PostAddUserDialog dialog = new PostAddUserDialog(mBaseContext,1);
                dialog.setUser(mList.get(position));
                dialog.setCallBack(new PostAddUserDialog.OnCallBack() {
                    @Override
                    public void onClickRight(String code,String type) {
                        query_user_list(0,true);
                        setResult(RESULT_OK);
                    }
                });
                dialog.show();
            }

            @Override
            public void OnClickDel(final int position) {
                // The confirmation dialog is created once and reused; the hint and callback are
                // replaced on every click, so the captured position is always the latest tap.
                if (dialogUtilsDel == null) {
                    dialogUtilsDel = new DialogUtils(mBaseContext, 2).setDialogParams(true,false).setCancelable(true);
                }
                dialogUtilsDel.setHint(String.format("确定删除操作员%s账号%s?", mList.get(position).userName,mList.get(position).phoneNumber));
                dialogUtilsDel.setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                    @Override
                    public void onClickRight() {
                        // Sends the delete for the entry at the tapped position; the list is
                        // reloaded only after the server reports success.
                        query_del_user(mList.get(position));
                        setResult(RESULT_OK);
                    }

                    @Override
                    public void onClickLeft() {
                    }
                });
                dialogUtilsDel.show();
            }
        });

        mrcv.setLayoutManager(new LinearLayoutManager(mBaseContext));
        mrcv.setAdapter(mAdapter);
    }

    /**
     * Posts delete_enterprise_user with the operator's staffId, showing mvProgress while the
     * request runs; the reply's returnCode selects the message shown.
     */
    private void query_del_user(PostUserBean bean) {
        String param = new RequestBody()
                .addParams("interface","delete_enterprise_user")
                .addParams("staffId",bean.staffId)
                .getDataString();

       new TaskHttpPost(mBaseContext, param, null, mvProgress, new PostCallBack() {
            @Override
            public void onSuccess(String result) {
                // An empty reply is reported as a network error and nothing else happens.
                if (TextUtils.isEmpty(result)){
                    MyToast.showToast(mBaseContext, getString(R.string.network_error));
                } else {
                    try {
                        JSONObject object = new JSONObject(result);
                        int code = object.getInt("returnCode");

                        // On returnCode 0 the list is reloaded with the overlay, so the deleted
                        // row disappears only once the fresh reply arrives; the listed codes show
                        // a tip dialog, any other code a generic failure, and unparseable JSON is
                        // only logged.
                        if (code == 0) {
                            MyToast.showToast(mBaseContext,"删除成功");
                            setResult(RESULT_OK);
                            query_user_list(0,true);
                        } else if (code == 9100){
                            Utils.showTips(mBaseContext,"您添加的用户已经是该网点成员了，请不要重复添加。");
                        } else if (code == 2500) {
                            Utils.showTips(mBaseContext,"删除的用户不是网点操作员，请刷新重试");
                        } else if (code == 1023) {
                            Utils.showTips(mBaseContext,"您不是管理员，无法操作");
                        } else if (code == 1004) {
                            Utils.showTips(mBaseContext,"删除的用户不存在，请刷新重试");
                        } else {
                            Utils.showTips(mBaseContext,"请求失败");
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        }).execute();
    }

    public void onBack(View view) {
        finish();
    }

    /**
     * Created lazily by OnClickDel and reused for every later delete.
     */
    DialogUtils dialogUtilsDel;
    /**
     * First asks for general confirmation of the transfer, and only its right button opens the
     * picker for the new administrator.
     */
    public void OnClickTrans(View view) {
        new DialogUtils(mBaseContext,2).setDialogParams(true,true).setCancelable(true).setCloseBtnVisible(true)
                .setHint("转让管理员后，原管理员会降为普通操作员，确定转让？")
                .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                    @Override
                    public void onClickRight() {
                        showDialogChooseAdmin();
                    }

                    @Override
                    public void onClickLeft() {
                    }
                }).show();
    }

    /**
     * Built on first use and then kept; its listener reads mList by position, so the list passed
     * through setmList must be the one those positions refer to.
     */
    PopupWindowTransAdminUser popupWindowTransAdminUser;
    private void showDialogChooseAdmin() {
        if (popupWindowTransAdminUser == null) {
            popupWindowTransAdminUser = new PopupWindowTransAdminUser(mBaseContext);
            popupWindowTransAdminUser.setListener(new PopupWindowTransAdminUser.OnTransCallBack() {
                @Override
                public void onCallBack(final int position) {
                    // A second confirmation names the picked operator and phone number before any
                    // request is sent.
                    new DialogUtils(mBaseContext,2).setDialogParams(true,false).setCancelable(true).setCloseBtnVisible(true)
                            .setHint(String.format("确认将管理员转让给操作员%s %s？",mList.get(position).userName,mList.get(position).phoneNumber))
                            .setBtnRightText("确认转让")
                            .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                                @Override
                                public void onClickRight() {
                                    query_trans_admin(mList.get(position));
                                }

                                @Override
                                public void onClickLeft() {
                                }
                            }).show();
                }
            });
        }

        // The current list is passed on every show so the popup matches the last reload; it is
        // positioned relative to the list view at offset (0, 10).
        popupWindowTransAdminUser.setmList(mList);
        popupWindowTransAdminUser.showAtLocation(mptr, Gravity.NO_GRAVITY, 0, 10);
    }

    /**
     * Posts transfer_enterprise_admin with the chosen operator's staffId.
     */
    private void query_trans_admin(PostUserBean bean) {
        String param = new RequestBody()
                .addParams("interface", "transfer_enterprise_admin")
                .addParams("staffId", bean.staffId)
                .getDataString();

        new TaskHttpPost(mBaseContext, param, null, mvProgress, new PostCallBack() {
            @Override
            public void onSuccess(String result) {
                if (TextUtils.isEmpty(result)) {
                    MyToast.showToast(mBaseContext, getString(R.string.network_error));
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int code = jsonObject.getInt("returnCode");
                        if (code == 0) {
                            MyToast.showToast(mBaseContext, "转让成功");
                            setResult(RESULT_OK);
                            // Closes the screen after a successful transfer because, as the
                            // confirmation text says, the current user is now an ordinary
                            // operator.
                            finish();
                        } else if (code == 2500) {
                            MyToast.showToast(mBaseContext, "转让的用户不是网点操作员，请刷新重试");
                        } else {
                            MyToast.showToast(mBaseContext, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).execute();
    }

    /**
     * Builds a new add dialog each time; its confirm reloads the list and flags the result, and
     * the code and type it passes back are not used here.
     */
    public void onClickAdd(View view) {
        PostAddUserDialog dialog = new PostAddUserDialog(mBaseContext,0);
        dialog.setCallBack(new PostAddUserDialog.OnCallBack() {
            @Override
            public void onClickRight(String code,String type) {
                query_user_list(0,true);
                setResult(RESULT_OK);
            }
        });
        dialog.show();
    }


    /**
     * Requests the full operator list in one call; showProgress decides whether mvProgress is
     * shown, and pull refreshes pass false because the pull header already shows loading.
     */
    private void query_user_list(int type,boolean showProgress) {
        String param = new RequestBody()
                .addParams("interface", "query_enterprise_users")
                .getDataString();

        new TaskHttpPost(this, param, null, showProgress ? mvProgress : null, new PostCallBack() {
            @Override
            public void onSuccess(String result) {
                // Runs before any check, so the pull header stops spinning even on an empty or
                // failed reply.
                mLastRefreshTime = System.currentTimeMillis();
                mptr.onRefreshComplete();
                if (TextUtils.isEmpty(result)) {
                    MyToast.showToast(mBaseContext, getString(R.string.network_error));
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int code = jsonObject.getInt("returnCode");
                        if (code == 0) {
                            // Old entries are dropped only after returnCode 0 arrives, so a failed
                            // refresh keeps the previous list on screen.
                            mList.clear();
                            JSONArray arr = jsonObject.getJSONArray("list");
                            Gson gson = new Gson();
                            for (int i = 0; i < arr.length(); i++){
                                // Each array element is turned back into a JSON string and mapped
                                // onto PostUserBean by Gson through its field names.
                                PostUserBean bean = gson.fromJson(arr.get(i).toString(),PostUserBean.class);
                                mList.add(bean);
                            }
                            // Adds one for the current administrator, so a list of 3 operators
                            // shows a count of 4.
                            mtvCount.setText(String.format("操作员人数：%d",mList.size() + 1));//指包括当前管理员
                            mAdapter.notifyDataSetChanged();
                        } else {
                            MyToast.showToast(mBaseContext, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).execute();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        query_user_list(0,false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        query_user_list(1,false);
    }
}
