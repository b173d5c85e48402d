/*
 * Shows the message hub with three unread markers: one for system news, one for sign-lock sharing
 * messages and one for review messages. System news is cached through DBUtils. If the database
 * already reports a new message, the marker shows at once. Otherwise querySystemNews fetches pages
 * after the last stored news id, stores the items, deletes disabled ones and asks again while
 * pages come back full. The other two markers send a one-item query to the server and show only
 * when newMsgCount is above zero. Opening a category starts its list screen for a result, and
 * returning re-runs only that category's check.
 */
package sjz.cn.bill.dman;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.Api.RequestBody;
import sjz.cn.bill.dman.common.DBUtils;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.model.UserActivityMessage;

/**
 * 消息入口
 */
public class ActivityMessage extends BaseActivity {

    /**
     * Page size for each query_news request. A reply with at least this many items means more news
     * may remain, so querySystemNews asks again.
     */
    public static final  int    MAX_COUNT = 20;

    View                        mProgress;

    /**
     * Unread markers. Each one is shown or hidden only by its own dealWith method.
     */
    View                        mivSysNews, mivSignLockMessages, mivReviewMessage;
    DBUtils                     dbUtils;
    Gson                        mGson;

    /**
     * Request codes passed to startActivityForResult, so onActivityResult can tell which category
     * screen just closed.
     */
    final int                   OPEN_SYSTEM_MESSAGE = 16;
    final int                   OPEN_SIGNLOCK_MESSAGE = 17;
    final int                   OPEN_REVIEW_MESSAGE = 18;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_new);
        dbUtils = new DBUtils(this);
        mGson = new Gson();
        mProgress = findViewById(R.id.progress_load);
        mivSysNews = findViewById(R.id.iv_sys_new);
        mivSignLockMessages = findViewById(R.id.iv_sign_lock_message);
        mivReviewMessage = findViewById(R.id.iv_review_message);
        initData();
    }


    /**
     * The three checks are independent, and each response touches only its own marker.
     */
    private void initData() {
        dealWithSystemNews();
        dealWithSignLockMessages();
        dealWithReviewMessages();
    }

    private void dealWithSystemNews() {
        // Hide the marker first, so one left visible from an earlier check is cleared when the
        // database no longer reports new news; the sync below shows it again only if new items
        // arrive.
        mivSysNews.setVisibility(View.GONE);
        if (dbUtils.exist_new_activity_message()) {
            mivSysNews.setVisibility(View.VISIBLE);
        } else {
            // The server is queried only when the local cache has nothing new, because a new
            // cached message already decides the marker.
            querySystemNews();
        }
    }

    private void dealWithSignLockMessages() {
        // maxCount 1 keeps the reply small, since only newMsgCount is read and the returned list
        // is ignored.
        String dataString = String.format("{\n" +
                "  \"interface\" : \"query_sign_lock_msg\",\n" +
                "  \"startPos\" : 0,\n" +
                "  \"maxCount\" : 1\n" +
                "}\n");
        TaskHttpPost taskHttpPost = new TaskHttpPost(this, dataString, null, null,
                new PostCallBack() {
                    @Override
                    public void onSuccess(String response) {
                        if (response == null) return;
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int returnCode = jsonObject.getInt("returnCode");
                            // A non-zero returnCode leaves the marker unchanged. A missing
                            // newMsgCount throws JSONException, which is only printed.
                            if (returnCode == 0) {
                                int newMsgCount = jsonObject.getInt("newMsgCount");
                                mivSignLockMessages.setVisibility(newMsgCount > 0 ? View.VISIBLE : View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
        taskHttpPost.execute();
    }

    private void dealWithReviewMessages() {
            // Same one-item probe as the sign-lock check, built with RequestBody; the marker
            // follows newMsgCount alone.
            String dataString = new RequestBody()
                    .addParams("interface", "query_enterprise_msg")
                    .addParams("maxCount", 1)
                    .addParams("startPos", 0).getDataString();
        TaskHttpPost taskHttpPost = new TaskHttpPost(this, dataString, null, null,
                new PostCallBack() {
                    @Override
                    public void onSuccess(String response) {
                        if (response == null) return;
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int returnCode = jsonObject.getInt("returnCode");
                            if (returnCode == 0) {
                                int newMsgCount = jsonObject.getInt("newMsgCount");
                                mivReviewMessage.setVisibility(newMsgCount>0?View.VISIBLE:View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
        taskHttpPost.execute();
    }

    private void querySystemNews() {
        // Sends the last news id stored locally, so the server can return only news beyond what
        // the database already holds, at most MAX_COUNT items per call.
        String dataString = String.format("{\n" +
                "\t\"interface\": \"query_news\",\n" +
                "\t\"lastNewsId\": %d,\n" +
                "\t\"maxCount\": %d\n" +
                "}", dbUtils.getLastNewsId(), MAX_COUNT);
        TaskHttpPost taskHttpPost = new TaskHttpPost(this, dataString, null, null,
                new PostCallBack() {
                    @Override
                    public void onSuccess(String response) {
                        if (response == null) return;
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int returnCode = jsonObject.getInt("returnCode");
                            if (returnCode == 0) {
                                // Items are inserted before the disabled ids are deleted, so the
                                // delete runs after this page's items are in the database. If
                                // disableList is missing, the items stay stored but the marker is
                                // not updated.
                                int length = addSystemNews(jsonObject);
                                deleteSystemNews(jsonObject);
                                // Example with MAX_COUNT 20: a 20-item reply and no new cached
                                // message triggers another request; a 19-item reply ends the
                                // chain. The catch takes any Exception, so a Gson parse failure
                                // also stops the chain quietly.
                                if (dbUtils.exist_new_activity_message()) {
                                    mivSysNews.setVisibility(View.VISIBLE);
                                } else if (length >= MAX_COUNT) {
                                    //如果没有新信息，则判断是否超出个数
                                    querySystemNews();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
        taskHttpPost.execute();
    }

    /**
     * Converts each entry of the reply's list array to a UserActivityMessage with Gson and saves
     * them in one batch. It returns the raw array length, which the caller compares with
     * MAX_COUNT. An empty list skips the database call and returns 0, and a missing list key
     * throws JSONException.
     */
    private int addSystemNews(JSONObject jsonObject) throws JSONException {
        JSONArray jArray = jsonObject.getJSONArray("list");
        List<UserActivityMessage> mListData = new ArrayList<>();
        for (int i = 0; i < jArray.length(); i++) {
            JSONObject object = jArray.getJSONObject(i);
            UserActivityMessage newsItem = mGson.fromJson(object.toString(), UserActivityMessage.class);
            mListData.add(newsItem);
        }
        if (mListData.size() > 0) {
            dbUtils.addUserActivityMessage(mListData);
        }
        return jArray.length();
    }

    /**
     * Joins the disableList ids with commas, for example [4, 9, 12] becomes "4,9,12", and hands
     * the string to deleteMessage. An empty array makes no database call, and an entry that cannot
     * be read as an int throws JSONException.
     */
    private void deleteSystemNews(JSONObject jsonObject) throws JSONException {
        JSONArray jArray = jsonObject.getJSONArray("disableList");
        String strMsgIds = "";
        for (int i = 0; i < jArray.length(); i++) {
            if (i == 0) strMsgIds += jArray.getInt(i);
            else strMsgIds += "," + jArray.getInt(i);
        }
        if (!strMsgIds.equals("")) {
            dbUtils.deleteMessage(strMsgIds);
        }
    }

    public void clickBack(View v) {
        finish();
    }

    /**
     * Each of the three click handlers opens its list screen for a result, so returning from it
     * refreshes that category's marker.
     */
    public void onClickSystemMessage(View v) {
        Intent intent = new Intent(this, ActivityMessageSystem.class);
        startActivityForResult(intent, OPEN_SYSTEM_MESSAGE);
    }

    public void onClickSignLockMessage(View v) {
        Intent intent = new Intent(this, ActivityMessageSignLock.class);
        startActivityForResult(intent, OPEN_SIGNLOCK_MESSAGE);
    }

    public void onClickReviewkMessage(View v) {
        Intent intent = new Intent(this, ActivityMessageReview.class);
        startActivityForResult(intent, OPEN_REVIEW_MESSAGE);
    }

    /**
     * Only requestCode is examined; resultCode and data are ignored, so leaving the list screen in
     * any way, including back, re-runs the matching check.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == OPEN_SYSTEM_MESSAGE) {
            dealWithSystemNews();
        } else if (requestCode == OPEN_SIGNLOCK_MESSAGE) {
            dealWithSignLockMessages();
        } else if (requestCode == OPEN_REVIEW_MESSAGE) {
            dealWithReviewMessages();
        }
    }
}
