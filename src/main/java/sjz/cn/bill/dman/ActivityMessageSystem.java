/*
 * Shows the system messages screen, syncing messages from the server into the local database and
 * then paging them out of that database into a pull-up list. queryMessage asks the server for up
 * to MAX_COUNT messages newer than the last stored id, stores the returned list and deletes the
 * ids in disableList. It repeats while a full page comes back, and only then loads the first local
 * page. Each pull-up appends the next local page at mStartPosition until a short page disables
 * pulling. Tapping a message marks it read in memory and in the database and opens its page.
 */
package sjz.cn.bill.dman;

import android.os.Bundle;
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

import sjz.cn.bill.dman.adapter.AdapterMessage;
import sjz.cn.bill.dman.common.DBUtils;
import sjz.cn.bill.dman.common.OnItemClickListener;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.model.UserActivityMessage;

public class ActivityMessageSystem extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<RecyclerView>,OnItemClickListener{

    public   static final int    DES_ORDER     = 2;
    public   static final int    MAX_COUNT   = 10;          //每次查询返回的最大个数
    public   static final int    ALL_MASSAGE = 2;
    public   static final  int   MESSAGE_TYPE = 0;

    DBUtils                         dbUtils;
    Gson                            mGson;
    TextView                        mtvTitle;
    View                            mProgress;
    protected PullToRefreshRecyclerView mPullRefreshRecyclerView;
    protected RecyclerView mRecyclerView;
    protected RecyclerView.LayoutManager mLayoutManager;
    protected RecyclerView.Adapter mMessageAdapter;
    List<UserActivityMessage>       mListData;
    /**
     * Offset into the local message rows already appended to mListData; it grows by each page's
     * size and is passed to the database query as the start row.
     */
    public int                      mStartPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        dbUtils  = new DBUtils(this);
        mGson    = new Gson();
        mtvTitle = findViewById(R.id.tv_title);
        mPullRefreshRecyclerView = findViewById(R.id.list_view_message);
        mPullRefreshRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mPullRefreshRecyclerView.setOnRefreshListener(this);
        mRecyclerView = mPullRefreshRecyclerView.getRefreshableView();
        mListData    = new ArrayList<>();
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mMessageAdapter = new AdapterMessage(this, mListData, this,MESSAGE_TYPE);
        mRecyclerView.setAdapter(mMessageAdapter);
        mProgress = findViewById(R.id.progress_load);
        initData();
    }

    private void initData() {
        mtvTitle.setText("系统信息");
        queryMessage();
    }

    //查询服务器数据
    private void queryMessage() {
        // Re-read on every call, so after a sync round has stored new rows, the next request
        // starts after them.
        int lastNewsId = dbUtils.getLastNewsId();
        String jsonString = String.format("{\n" +
                "\t\"interface\": \"query_news\",\n" +
                "\t\"lastNewsId\": %d,\n" +
                "\t\"maxCount\": %d\n}", lastNewsId, MAX_COUNT);
        TaskHttpPost requestAddBill = new TaskHttpPost(this, jsonString, null, null, new PostCallBack() {
            @Override
            public void onSuccess(String string) {
                if (string == null){
                    return;
                }
                try {
                     JSONObject jsonObject    = new JSONObject(string);
                     int        returnCode    = jsonObject.getInt("returnCode");
                     if (returnCode == 0){
                         // The count is the number of entries the server returned, not the number
                         // of rows the database kept.
                         int systemNewsCount = addSystemNews(jsonObject);
                         deleteSystemNews(jsonObject);
                         // A full page (10 of 10) means more may be waiting, so another round is
                         // fetched. For example, 10 then 3 gives two requests and then the local
                         // load. A null reply, a nonzero returnCode or a JSON error ends the chain
                         // without loading any local page.
                         if (systemNewsCount >= MAX_COUNT) {
                             queryMessage();
                         } else {
                             query_message_from_local();
                         }
                     }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        requestAddBill.execute();
    }

    //新增系统信息
    private int addSystemNews(JSONObject jsonObject) throws JSONException {
        JSONArray               ay       = jsonObject.getJSONArray("list");
        List<UserActivityMessage> systemMessageList = new ArrayList<>();
        for (int i = 0; i < ay.length(); i++){
              JSONObject messageObject   = ay.getJSONObject(i);
              UserActivityMessage userActivityMessage = mGson.fromJson(messageObject.toString(), UserActivityMessage.class);
              systemMessageList.add(userActivityMessage);
        }
        if (systemMessageList.size() > 0){
            dbUtils.addUserActivityMessage(systemMessageList);
        }
        return ay.length();
    }

    //删除系统信息
    private void deleteSystemNews(JSONObject jsonObject)throws JSONException{
           JSONArray systemNewDeleteJsonArray = jsonObject.getJSONArray("disableList");
           String systemNewDeleteIds = "";
           for (int i = 0; i <systemNewDeleteJsonArray.length();i++){
               if (i == 0){
                   systemNewDeleteIds =systemNewDeleteIds + systemNewDeleteJsonArray.getInt(i);
               }else {
                   systemNewDeleteIds =systemNewDeleteIds+","+ systemNewDeleteJsonArray.getInt(i);
               }

           }
        if (!systemNewDeleteIds.equals("")) {
            dbUtils.deleteMessage(systemNewDeleteIds);
        }
    }

    //查询本地系统数据
    private void query_message_from_local() {
        List<UserActivityMessage> lists = dbUtils.getActivityMessage(MESSAGE_TYPE, ALL_MASSAGE, mStartPosition, MAX_COUNT, DES_ORDER);
        // Ends the pull indicator whether or not any rows came back.
        mPullRefreshRecyclerView.onRefreshComplete();
        if (lists.isEmpty() == false) {
            mListData.addAll(lists);
        }
        mMessageAdapter.notifyDataSetChanged();
        mStartPosition += lists.size();
        // A page shorter than MAX_COUNT means the local rows are exhausted. With 14 rows, the
        // pages are 10 and then 4, and the second one shows the adapter's end block and turns
        // pulling off.
        if (lists.size() < MAX_COUNT) {
            ((AdapterMessage) mMessageAdapter).show_invalid_coupon_block();
            mPullRefreshRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
        }
    }

    //返回
    public void clickBack(View view){
        finish();
    }

    /**
     * Kept empty. The list only pulls from the end, so only pull-up loads.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        query_message_from_local();
    }

    //点击查看详情
    @Override
    public void onClick(int position) {
        // The read flag is cleared in memory for the immediate redraw, and in the database by
        // msgId so it holds on the next load.
        UserActivityMessage userActivityMessage = mListData.get(position);
        userActivityMessage.isNew = 0;
        mMessageAdapter.notifyDataSetChanged();
        dbUtils.updateMessageStatus(userActivityMessage.msgId, 0);
        Utils.load_web_page(this,userActivityMessage.title,userActivityMessage.url,null);
    }
}
