/*
 * Lists nodal points fetched from the server in pages of MAXCOUNT. Depending on the face type
 * extra, the request finds points either around a bill's source or around a recommended nodal
 * point. The first page loads with a progress view. Later pages load when scrolling stops with the
 * last row visible, and not while mIsLoading or mIsEnd is set. Tapping a row posts a capability
 * change for the pack id from the launching intent. On success the chosen bean is placed in that
 * intent's extras and the activity finishes with RESULT_CANCELED. The back key and back button
 * finish with RESULT_OK and no data.
 */
package sjz.cn.bill.dman;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.adapter.NodalPointAdapter;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.model.AddressInfo;
import sjz.cn.bill.dman.model.NodalPointBean;

/**
 * 集散点列表
 */

public class NodalPointShowActivity extends BaseActivity{
    /**
     * Intent extra holding an int id. It is sent as billId for TYPE_DOOR and as targetNodePointId
     * otherwise.
     */
    public static final String NODAL_KEY_ID               = "nodal_key_bill_targetnodepoint_id";
    /**
     * modify_bill_capability reads this extra through the same literal string rather than through
     * the constant.
     */
    public static final String NODAL_KEY_PACKID           = "nodal_key_pack_id";
    public static final String NODAL_KEY_FACE             = "nodal_key_face_type";
    public static final int    TYPE_DOOR                  = 0 ;
    public static final int    TYPE_TRANSIT               = 1 ;
    public static final String NODAL_POINT_INFO           = "nodal_point_info";

    Intent                     mIntent;
    RelativeLayout             mrlViceTitle;
    ListView                   mListView;
    NodalPointAdapter          myAdapter;
    List<NodalPointBean>       mListData;
    View                       mViewProgress;
    TextView                   mtvTitle;
    /**
     * Set from the intent in onCreate. A missing extra defaults to 0, which is TYPE_DOOR.
     */
    public int                 mface_type        = TYPE_DOOR;
    Gson                       mGson             = new Gson();
    /**
     * Count of beans appended so far, sent as startPos so the next page follows the rows already
     * shown.
     */
    int                        mStartPosition    =0;
    final int                  MAXCOUNT          = 5;
    /**
     * Set when a request starts and cleared first in its callback. It stops the scroll listener
     * from firing a second page request while one is pending.
     */
    private boolean            mIsLoading         = false;
    /**
     * Set once a page comes back with fewer than MAXCOUNT entries, which stops further
     * scroll-triggered loads.
     */
    private boolean            mIsEnd             = false;
    /**
     * Updated on every scroll event so the idle check can tell whether the last visible row is the
     * final one.
     */
    private int                mTotalItemCount    = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nodal_point_show);
        mIntent = getIntent();
        // The extra is read before initData, because the first request chooses its interface from
        // mface_type.
        mface_type = mIntent.getIntExtra(NODAL_KEY_FACE,0);
        initView();
        initData();
        initListener();
    }

    private void initView(){
        mListView        = findViewById(R.id.lv_nodal_point_list);
        mViewProgress    = findViewById(R.id.progress_public_layout);
        mtvTitle         = findViewById(R.id.tv_title);
        mrlViceTitle     = findViewById(R.id.rl_vice_title);

    }

    private void initData(){
        mListData       = new ArrayList<>();
        myAdapter       = new NodalPointAdapter(NodalPointShowActivity.this, mListData);
        mListView.setAdapter(myAdapter);
        // The progress view is passed only for this first load. Paging requests pass null.
        query_transport_info(mViewProgress);   //请求数据
    }

    private void initListener()
    {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is marked selected before the request goes out.
                myAdapter.setSelectItem(position);
                modify_bill_capability(view,mListData.get(position));
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener(){

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                int lastVisibleItemPosition = mListView.getLastVisiblePosition();
                // Loads the next page only when scrolling has stopped and the last visible
                // position is the final item. With 5 rows loaded, totalItemCount is 5 and the load
                // fires once position 4 is visible.
                if (mIsLoading == false && mIsEnd == false && scrollState ==AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && lastVisibleItemPosition == mTotalItemCount - 1) {
                    query_transport_info(null);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                mTotalItemCount = totalItemCount;
            }

        });
    }


    private void setIsLoading(boolean isLoading){
        mIsLoading = isLoading;
    }


    /**
     * isfinish true returns the given intent with RESULT_CANCELED, and false returns RESULT_OK
     * with no data. Both finish the activity.
     */
    private void back(boolean isfinish, Intent intent){
        if (isfinish){
            setResult(Activity.RESULT_CANCELED,intent);
            finish();
        }else {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    public void click_back(View view)
    {
        back(false,null);
    }

    /**
     * The back key is consumed here so it always goes through back(false, null) rather than the
     * default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back(false,null);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    //拨打电话
    public void btn_call(int position) {
        System.out.println(myAdapter.getSelectItem());
        super.makeCall(this, mListData.get(position).phoneNumber);
    }


    /**
     * Builds the page request from the face type and then runs the HTTP task. It is synchronized
     * on the activity, but the network reply arrives later in onSuccess.
     */
    private synchronized void query_transport_info(View progress) {

        setIsLoading(true);
        int targetnodepointid = mIntent.getIntExtra(NODAL_KEY_ID,0);
        // TYPE_DOOR queries points around the bill's source, keyed by billId. Any other face type
        // queries around a recommended nodal point, keyed by targetNodePointId. The same intent id
        // fills either key.
        String interfaceString = mface_type == TYPE_DOOR?"query_nodalpoints_around_source":
                "query_nodalpoints_around_recommended_nodalpoint";
        String packIdString    = mface_type == TYPE_DOOR?"billId":"targetNodePointId";
        String query_lines_json = String.format("{\n" +
                "    \"interface\": \"%s\",\n" +
                "    \"startPos\": %d,\n" +
                "    \"maxCount\": %d,\n" +
                "    \"%s\": %d\n" +
                "}", interfaceString,mStartPosition,MAXCOUNT,packIdString,targetnodepointid);
        TaskHttpPost task_set_transport = new TaskHttpPost(this,query_lines_json , null, progress,
                new PostCallBack() {
                    @Override
                    public void onSuccess(String string) {

                        // The loading flag is cleared before parsing, so it is reset even when the
                        // reply is null, an error or malformed.
                        setIsLoading(false);
                        if (string == null){
                            Toast.makeText(NodalPointShowActivity.this,getString(R.string.network_error),Toast.LENGTH_SHORT).show();
                        }else {

                            try {
                                JSONObject jsonObject = new JSONObject(string);
                                int        errorCode        =  jsonObject.getInt("returnCode");

                                if (errorCode == 0){

                                    JSONArray jArray = jsonObject.getJSONArray("list");

                                    // An empty page shows one message when nothing was loaded yet
                                    // (startPos 0) and another when earlier pages exist.
                                    if (null ==jArray || jArray.length() == 0 ) {
                                        if (mStartPosition ==0){
                                            Toast.makeText(NodalPointShowActivity.this,"周围无集散点",Toast.LENGTH_SHORT).show();
                                        }else{
                                            Toast.makeText(NodalPointShowActivity.this,"没有更多了",Toast.LENGTH_SHORT).show();
                                        }

                                    }else{
                                        for (int i = 0 ; i < jArray.length();i++){
                                              JSONObject nodeObject = jArray.getJSONObject(i);
                                              NodalPointBean bean = mGson.fromJson(nodeObject.toString(),NodalPointBean.class);
                                              if (null !=bean){
                                                  AddressInfo addressInfo  = new AddressInfo();
                                                  // Copies the bean's source fields into an
                                                  // AddressInfo that the bean carries as usedAddress.
                                                  addressInfo.location       = bean.sourceAddress;
                                                  addressInfo.locationDetail = bean.sourceAddressDetail;
                                                  // sourceLocation is read as "longitude,latitude", so
                                                  // "114.5,38.0" gives longitude 114.5 and latitude
                                                  // 38.0. A value without a comma or number throws,
                                                  // and the catch below then skips the rest of the
                                                  // page and the adapter refresh.
                                                  addressInfo.latitude       = Double.parseDouble(bean.sourceLocation.split(",")[1]);
                                                  addressInfo.longitude      = Double.parseDouble(bean.sourceLocation.split(",")[0]);
                                                  addressInfo.userInputAddress = bean.sourceUserInputAddress;
                                                  bean.usedAddress           = addressInfo;
                                                  mListData.add(bean);
                                                  // Advances only for beans actually added, so
                                                  // startPos matches the rows in the list.
                                                  mStartPosition++;
                                              }
                                        }
                                        // A short page, such as 3 of 5, marks the end of the data.
                                        if (jArray.length() < MAXCOUNT){
                                            mIsEnd = true;
                                        }
                                        myAdapter.notifyDataSetChanged();

                                    }
                                }else {
                                    Toast.makeText(NodalPointShowActivity.this,"获取周围集散点失败",Toast.LENGTH_SHORT).show();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
        );
        task_set_transport.execute();
    }
    //修改运单能力
    private void modify_bill_capability(final View view,final NodalPointBean nodalPointBean) {
        view.setEnabled(false);
        String set_user_info_json = String.format("{\n" +
                "\t\"interface\":\"modify_bill_capability\",\n" +
                "\t\"%s\":%d,\n" +
                "\t\"capabilityId\":%d\n" +
                "}\n", "packId",mIntent.getIntExtra("nodal_key_pack_id",0), nodalPointBean.capabilityId);
        TaskHttpPost task_set_lines = new TaskHttpPost(this,set_user_info_json, null, mViewProgress, new PostCallBack() {
            @Override
            public void onSuccess(String string) {
                view.setEnabled(true);
                if (string == null) {
                    Toast.makeText(NodalPointShowActivity.this, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(string);
                    int errorCode = jsonObject.getInt("returnCode");
                    if (errorCode == 0) {
                        // The chosen bean goes into the same intent that launched this activity,
                        // which back then returns as the result data.
                        mIntent.putExtra(NODAL_POINT_INFO,nodalPointBean);
                        back(true,mIntent);

                    } else {
                        // Shows the server's errorMsg. A reply without that key throws
                        // JSONException, which is only logged.
                        Toast.makeText(NodalPointShowActivity.this, "修改失败：" + jsonObject.getString("errorMsg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        task_set_lines.execute();
    }


}
