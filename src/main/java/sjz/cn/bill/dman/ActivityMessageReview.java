/*
 * Lists review messages from the server in a pull-to-refresh list, ten per page. Pulling down, or
 * the base class's OnRefresh, reloads from position zero and replaces the list; pulling up
 * requests the next page starting at the current list size and appends it. mListData is shared
 * with AdapterMessageReview, so each change to it is followed by notifyDataSetChanged. Tapping an
 * item posts update_enterprise_msg for that message and, on success, marks it read locally.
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
import sjz.cn.bill.dman.adapter.AdapterMessageReview;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.OnItemClickListener;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.model.UserActivityMessage;

public class ActivityMessageReview extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<RecyclerView>, OnItemClickListener {

    TextView                                        mtvTitle;

    Gson                                            mGson;

    protected PullToRefreshRecyclerView             mPullRefreshRecyclerView;
    protected RecyclerView                          mRecyclerView;
    /**
     * Declared as the base adapter type, but set to an AdapterMessageReview built on mListData, so
     * the adapter and this activity read the same list.
     */
    protected RecyclerView.Adapter                  mMessageAdapter;
    protected RecyclerView.LayoutManager            mLayoutManager;
    /**
     * Owned here and cleared or appended only in queryMessage's callback, which then notifies the
     * adapter.
     */
    List<UserActivityMessage>                       mListData;

    View                                            mProgress;

    /**
     * Modes for queryMessage: REFRESE_LIST starts at 0 and replaces the list, while LOADING_LIST
     * starts at the end and appends.
     */
    private final int                               REFRESE_LIST = 0;
    private final int                               LOADING_LIST = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        mGson = new Gson();
        mtvTitle = (TextView) findViewById(R.id.tv_title);

        mPullRefreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.list_view_message);
        // BOTH enables pull-down and pull-up, which arrive at onPullDownToRefresh and
        // onPullUpToRefresh below.
        mPullRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullRefreshRecyclerView.setOnRefreshListener(this);

        mRecyclerView = mPullRefreshRecyclerView.getRefreshableView();
        mListData = new ArrayList<>();
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager((LinearLayoutManager)mLayoutManager);
        mMessageAdapter = new AdapterMessageReview(this, mListData, this);
        mRecyclerView.setAdapter((AdapterMessageReview)mMessageAdapter);
        mProgress = findViewById(R.id.progress_load);

        initData();
    }

    private void initData() {
        mtvTitle.setText("审核消息");
        queryMessage(REFRESE_LIST);

    }

    private void queryMessage(final int queryType) {
        // Offset paging: with 10 items loaded, a pull-up sends startPos 10 and maxCount 10 to
        // fetch the next ten.
        int startPos = queryType == REFRESE_LIST?0:mListData.size();
        String dataString = new RequestBody()
                .addParams("interface", "query_enterprise_msg")
                .addParams("maxCount", 10)
                .addParams("startPos", startPos).getDataString();
        TaskHttpPost taskHttpPost = new TaskHttpPost(this, dataString, null, null,
                new PostCallBack() {
                    @Override
                    public void onSuccess(String response) {
                        // The spinner is stopped before any check, so it ends even for a null or
                        // unsuccessful reply.
                        if (mPullRefreshRecyclerView != null) mPullRefreshRecyclerView.onRefreshComplete();
                        if (response == null) return;
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int returnCode = jsonObject.getInt("returnCode");
                            if (returnCode == 0) {
                                JSONArray jsonArray = jsonObject.getJSONArray("list");
                                // The list is cleared only after a successful reply, so a failed
                                // refresh keeps the old items on screen.
                                if (queryType == REFRESE_LIST) mListData.clear();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    // Each element is turned back into JSON text with toString and
                                    // parsed by Gson into a UserActivityMessage.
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
        // The position from the adapter indexes mListData directly. Every tap posts the read
        // update, even for a message that is already read.
        final UserActivityMessage userActivityMessage = mListData.get(position);
        updateReadStatusPost(userActivityMessage);
        int authStatus = userActivityMessage.authStatus;
    }

    /**
     * Posts update_enterprise_msg for the message's id. On returnCode 0 it sets the local checked
     * flag to 1 and redraws; an empty or null reply shows the network error toast.
     */
    private void updateReadStatus(final UserActivityMessage userActivityMessage) {
        String dataString = String.format("{\n" +
                "\t\"interface\": \"msg_checked\",\n" +
                "\t\"msgId\": %d\n" +
                "}\n", userActivityMessage.msgId);
        String dataString1 = new RequestBody().addParams("interface", "update_enterprise_msg").addParams("msgId", userActivityMessage.msgId).getDataString();
        TaskHttpPost taskHttpPost = new TaskHttpPost(this, dataString1, null, null,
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
                                userActivityMessage.checked = 1;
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
     * An empty or null reply shows the network error toast. Only returnCode 0 sets read to 1 on
     * the shared item and redraws the list; other codes leave the item unchanged.
     */
    private void updateReadStatusPost(final UserActivityMessage userActivityMessage) {
            String dataString = new RequestBody()
                    .addParams("interface", "update_enterprise_msg").addParams("msgId", userActivityMessage.msgId).getDataString();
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


    public void clickBack(View v) {
        finish();
    }

    @Override
    protected void OnRefresh() {
        super.OnRefresh();
        queryMessage(REFRESE_LIST);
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
