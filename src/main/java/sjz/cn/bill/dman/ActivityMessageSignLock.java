/*
 * Lists sign-lock sharing messages in a pull-to-refresh list and lets the user answer share
 * requests. Loading and paging work like the review list: pull-down replaces the list from
 * position zero, and pull-up appends ten more from the current size. A tap first marks the message
 * read on the server, then picks a dialog. If the current user is the message's authedUserId, or
 * the request is no longer at authStatus 0, an information dialog describes its state. Otherwise a
 * two-button dialog sends an agree or refuse decision through confirm_sign_lock_auth and stores
 * the new status on the item.
 */
package sjz.cn.bill.dman;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.Api.RequestBody;
import sjz.cn.bill.dman.adapter.AdapterMessage;
import sjz.cn.bill.dman.common.DialogUtils;
import sjz.cn.bill.dman.common.LocalConfig;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.OnItemClickListener;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.model.UserActivityMessage;

public class ActivityMessageSignLock extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<RecyclerView>, OnItemClickListener {

    TextView                                        mtvTitle;

    Gson                                            mGson;

    protected PullToRefreshRecyclerView             mPullRefreshRecyclerView;
    protected RecyclerView                          mRecyclerView;
    protected RecyclerView.Adapter                  mMessageAdapter;
    protected RecyclerView.LayoutManager            mLayoutManager;
    List<UserActivityMessage>                       mListData;

    View                                            mProgress;

    private final int                               REFRESE_LIST = 0;
    private final int                               LOADING_LIST = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        mGson = new Gson();
        mtvTitle = (TextView) findViewById(R.id.tv_title);

        mPullRefreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.list_view_message);
        mPullRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullRefreshRecyclerView.setOnRefreshListener(this);

        mRecyclerView = mPullRefreshRecyclerView.getRefreshableView();
        mListData = new ArrayList<>();
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager((LinearLayoutManager)mLayoutManager);
        // The adapter reads the same mListData list that queryMessage fills, so each change here
        // needs notifyDataSetChanged.
        mMessageAdapter = new AdapterMessage(this, mListData, this, 1);
        mRecyclerView.setAdapter((AdapterMessage)mMessageAdapter);
        mProgress = findViewById(R.id.progress_load);

        initData();
    }

    private void initData() {
        mtvTitle.setText("签收锁分享消息");
        queryMessage(REFRESE_LIST);

    }

    private void queryMessage(final int queryType) {
        // Paging example: pull-down sends startPos 0; after 20 items are loaded, pull-up sends
        // startPos 20 with maxCount 10.
        String dataString = String.format("{\n" +
                "  \"interface\" : \"query_sign_lock_msg\",\n" +
                "  \"startPos\" : %d,\n" +
                "  \"maxCount\" : %d\n" +
                "}\n", (queryType == REFRESE_LIST?0:mListData.size()), 10);
        TaskHttpPost taskHttpPost = new TaskHttpPost(this, dataString, null, null,
                new PostCallBack() {
                    @Override
                    public void onSuccess(String response) {
                        // The spinner ends before the null check, so a failed request does not
                        // leave the list stuck refreshing.
                        if (mPullRefreshRecyclerView != null) mPullRefreshRecyclerView.onRefreshComplete();
                        if (response == null) return;
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int returnCode = jsonObject.getInt("returnCode");
                            if (returnCode == 0) {
                                JSONArray jsonArray = jsonObject.getJSONArray("list");
                                // The list is cleared only once a successful reply has arrived, so
                                // a failed refresh keeps the items already shown.
                                if (queryType == REFRESE_LIST) mListData.clear();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    Object object = jsonArray.get(i);
                                    UserActivityMessage messageItem = mGson.fromJson(object.toString(), UserActivityMessage.class);
                                    mListData.add(messageItem);
                                }
                                mMessageAdapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
        taskHttpPost.execute();
    }

    @Override
    public void onClick(int position) {
        final UserActivityMessage userActivityMessage = mListData.get(position);
        // The read update is requested on every tap, whichever dialog follows.
        updateReadStatus(userActivityMessage);
        // If the current user is the message's authedUserId, only the information dialog is shown,
        // whatever the status. LocalConfig.getUserInfo() is used without a check here, so it must
        // return a user info object.
        if (userActivityMessage.authedUserId == LocalConfig.getUserInfo().userId) {
            showDialogAuthInfoMsg(userActivityMessage);
        } else {
            int authStatus = userActivityMessage.authStatus;
            // authStatus 0 is the only value that offers a decision; 1, 2, 3 and any other value
            // open the information dialog.
            switch (authStatus) {
                case 0:
                    showDialogDealAuthMsg(userActivityMessage);
                    break;
                default:
                    showDialogAuthInfoMsg(userActivityMessage);
                    break;
            }
        }
    }

    /**
     * Builds the status text from the user name, the phone from getSecretPhone and the zipCode,
     * using four authStatus cases seen from two sides. When the current user is authedUserId, the
     * text reports the other user's answer or cancellation; otherwise it describes how this user
     * handled the request. A status outside 0 to 3 leaves content empty, so the dialog gets an
     * empty hint.
     */
    private void showDialogAuthInfoMsg(final UserActivityMessage msg) {

        String content = "";
        if (msg.authedUserId == LocalConfig.getUserInfo().userId) {
            switch (msg.authStatus) {
                case 0:
                    content = String.format("向快盆用户%s %s申请签收锁 %s的共享,暂未处理", msg.userName,msg.getSecretPhone(), msg.zipCode);
                    break;
                case 1:
                    content = String.format("快盆用户%s %s已同意签收锁 %s共享申请", msg.userName,msg.getSecretPhone(), msg.zipCode);
                    break;
                case 2:
                    content = String.format("快盆用户%s %s不同意 签收锁 %s共享申请", msg.userName,msg.getSecretPhone(), msg.zipCode);
                    break;
                case 3:
                    content = String.format("快盆用户%s %s取消了您的 签收锁 %s的共享权限", msg.userName,msg.getSecretPhone(), msg.zipCode);
                    break;
            }
        } else {
            switch (msg.authStatus) {
                case 0:
                    content = String.format("不同意快盆用户%s %s申请签收锁 %s的共享", msg.userName,msg.getSecretPhone(), msg.zipCode);
                    break;
                case 1:
                    content = String.format("同意快盆用户%s %s申请签收锁 %s的共享", msg.userName,msg.getSecretPhone(), msg.zipCode);
                    break;
                case 2:
                    content = String.format("不同意快盆用户%s %s申请签收锁 %s的共享", msg.userName,msg.getSecretPhone(), msg.zipCode);
                    break;
                case 3:
                    content = String.format("您取消了快盆用户%s %s 签收锁 %s的共享权限", msg.userName,msg.getSecretPhone(), msg.zipCode);
                    break;
            }
        }
        DialogUtils dialogUtils = new DialogUtils(ActivityMessageSignLock.this, 1);
        dialogUtils.setDialogParams(true, true).setHint(content);
        dialogUtils.show();
    }

    /**
     * Two-button dialog for a pending request. The left button, "不同意", sends authStatus 2, and the
     * right button, "同意", sends 1; these are among the values the information dialog reads back.
     */
    private void showDialogDealAuthMsg(final UserActivityMessage msg) {

        String content = String.format("快盆用户%s %s申请签收锁 %s的共享,是否同意？", msg.userName,msg.getSecretPhone(), msg.zipCode);
        DialogUtils dialogUtils = new DialogUtils(ActivityMessageSignLock.this, 2);
        dialogUtils.setDialogParams(true, true).setHint(content).setBtnRightText("同意").setBtnLeftText("不同意").setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
            @Override
            public void onClickLeft() {
                query_deal_auth(msg, 2);
            }

            @Override
            public void onClickRight() {
                query_deal_auth(msg, 1);
            }
        });
        dialogUtils.show();
    }

    /**
     * Sends update_sign_lock_msg with read 1 for this message id. On returnCode 0 the local read
     * flag is set, so the adapter redraws the item without a reload. An empty or null reply shows
     * the network error toast.
     */
    private void updateReadStatus(final UserActivityMessage userActivityMessage) {
        String dataString = String.format("{\n" +
                "\t\"interface\": \"update_sign_lock_msg\",\n" +
                "\t\"msgId\": %d,\n" +
                "\t\"read\": 1\n" +
                "}\n", userActivityMessage.msgId);
        TaskHttpPost taskHttpPost = new TaskHttpPost(this, dataString, null, null,
                new PostCallBack() {
                    @Override
                    public void onSuccess(String response) {
                        if (TextUtils.isEmpty(response)) {
                            MyToast.showToast(mBaseContext, getString(R.string.network_error));
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int returnCode = jsonObject.getInt("returnCode");
                            if (returnCode == 0) {
                                userActivityMessage.read = 1;
                                mMessageAdapter.notifyDataSetChanged();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
        taskHttpPost.execute();
    }

    /**
     * Sends the decision with the message's code and authedUserId. msg.authStatus changes only
     * after returnCode 0, so a failure shows "处理失败", leaves the item at status 0, and a later tap
     * offers the choice again.
     */
    private void query_deal_auth(final UserActivityMessage msg, final int status) {
            String dataString = new RequestBody().addParams("interface", "confirm_sign_lock_auth")
                    .addParams("code", msg.code)
                    .addParams("authStatus", status)
                    .addParams("authedUserId", msg.authedUserId).getDataString();
        TaskHttpPost taskHttpPost = new TaskHttpPost(this, dataString, null, null,
                new PostCallBack() {
                    @Override
                    public void onSuccess(String response) {
                        if (TextUtils.isEmpty(response)) {
                            MyToast.showToast(mBaseContext, getString(R.string.network_error));
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int returnCode = jsonObject.getInt("returnCode");
                            if (returnCode == 0) {
                                // msg is the same object held in mListData, so setting its status
                                // here updates the list the adapter shows.
                                msg.authStatus = status;
                                mMessageAdapter.notifyDataSetChanged();
                            } else {
                                MyToast.showToast(mBaseContext, "处理失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
        taskHttpPost.execute();
    }

    public void clickBack(View v) {
        finish();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        queryMessage(REFRESE_LIST);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        queryMessage(LOADING_LIST);
    }
}
