/*
 * Shows one inspected item and the history of its checks, with the wording and visible rows chosen
 * by the page type in the intent. onCreate binds views, and initData sets the labels, reads the
 * BoxCheckResultBean, sets up the list and its click handler, shows the basic info and then posts
 * a query_checked_box request. On a successful reply the records are parsed with Gson into mList,
 * which the adapter shows as numbered rows. Tapping a row opens ActivityCheckBoxRecordDetail with
 * the page type, the item bean and that one record.
 */
package sjz.cn.bill.dman.quality_inspector.myinspect;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.quality_inspector.model.BoxCheckResultBean;

public class ActivityCheckBoxDetail extends BaseActivity {

    View mViewProgress;

    TextView mtvTitle;

    View mrlSpecs;

    View mrlBatch;

    TextView mtvBoxCode;

    TextView mtvBoxCodeLabel;


    TextView mtvBoxBatch;

    TextView mtvBoxType;

    TextView mtvCheckTimes;

    TextView mtvLastestCheckResult;

    ListView mListView;

    /**
     * One Gson instance is reused to parse every record in the reply.
     */
    Gson mGson = new Gson();

    /**
     * Filled only by dealWithSuccess and read by the adapter and the click handler; created in
     * initData before the request is sent.
     */
    List<BoxCheckRecord> mList;

    BoxCheckResultBean mBoxCheckResult;

    MyAdapter myAdapter;

    /**
     * Overwritten in initData with the page type, so it can also be 4 or 100. It is sent both in
     * the request and to the record detail screen.
     */
    int labelType = 1;  //  1为快盆，2为海关锁

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quality_inspector_box_check_detail);
        // Binds mtvTitle and mtvBoxCodeLabel, which initView does not look up; initData writes to
        // both.
        ButterKnife.bind(this);

        initView();
        initData();
    }


    private void initView()
    {
        mrlBatch = findViewById(R.id.rl_batch);
        mrlSpecs = findViewById(R.id.rl_specs);
        mViewProgress = findViewById(R.id.view_progress);

        // get views
        mtvBoxCode = (TextView) findViewById(R.id.tv_boxcode);
        mtvBoxBatch = (TextView) findViewById(R.id.tv_batch);
        mtvBoxType = (TextView) findViewById(R.id.tv_boxtype);
        mtvCheckTimes = (TextView) findViewById(R.id.tv_check_times);
        mtvLastestCheckResult = (TextView) findViewById(R.id.tv_lastest_result);
        mListView = (ListView) findViewById(R.id.lv_check_record);
    }

    private void initData()
    {
        int pageType = getIntent().getIntExtra("page_type_data", 1);
        labelType = pageType;

        // 选择显示项
        switch (pageType)
        {
            // Every type other than 2, 4 and 100, including the default 1, keeps both the batch
            // and specs rows visible and only sets the title.
            default:
                mtvTitle.setText("快盆检验详情");
                break;
            case 2:
                mtvTitle.setText("海关锁检验详情");
                mrlBatch.setVisibility(View.GONE);  //  海关锁没有批次号
                mtvBoxCodeLabel.setText("海关锁编号");
                break;
            case 4:
                mtvTitle.setText("签收锁检验详情");
                mrlSpecs.setVisibility(View.GONE);  //  签收锁没有规格类型
                mtvBoxCodeLabel.setText("签收锁编号");
                break;
            case 100:
                mtvTitle.setText("快令检验详情");
                mrlSpecs.setVisibility(View.GONE);  //  快令没有规格类型
                mtvBoxCodeLabel.setText("快令编号");
                break;
        }

        mBoxCheckResult = (BoxCheckResultBean) getIntent().getSerializableExtra("page_data");
        // With no bean the method returns before the adapter and click handler are attached and
        // before any request goes out, so the list stays empty.
        if (mBoxCheckResult == null)
        {
            Toast.makeText(this, "信息缺失", Toast.LENGTH_SHORT).show();
            return;
        }
        // The list and adapter must exist before queryBoxCheckRecord runs, because the reply
        // callback appends to mList and notifies myAdapter.
        mList = new ArrayList<>();
        myAdapter = new MyAdapter();
        mListView.setAdapter(myAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mList directly, since the adapter shows mList in order with one
                // row per entry.
                Intent intent = new Intent(ActivityCheckBoxDetail.this, ActivityCheckBoxRecordDetail.class);
                // 传入 箱子基本信息
                intent.putExtra("page_type_data", labelType);
                intent.putExtra("page_data", mBoxCheckResult);
                // 传入 箱子检查记录，某一次
                intent.putExtra("page_data_2", mList.get(position));
                startActivity(intent);
            }
        });
        showBoxInfo(mBoxCheckResult);
        queryBoxCheckRecord();
    }

    private void showBoxInfo(BoxCheckResultBean resultBean) {
        mtvBoxCode.setText(resultBean.zipCode);
        mtvBoxBatch.setText(resultBean.batchCode);
        mtvBoxType.setText(resultBean.specsType);
        mtvLastestCheckResult.setText(resultBean.flag);
    }


    private void queryBoxCheckRecord()
    {
        // The request body is JSON built by String.format: labelType fills %d and the item's code
        // fills the quoted %s.
        String req = String.format("{\n" +
                        "\t\"interface\": \"query_checked_box\",\n" +
                        "\t\"labelType\": %d,\n" +
                        "\t\"code\": \"%s\"\n" +
                        "}",
                labelType, mBoxCheckResult.code);

        TaskHttpPost task = new TaskHttpPost(this, req, null, mViewProgress, new PostCallBack() {
            @Override
            public void onSuccess(String result) {
                // A null result is treated as a network failure. A reply whose returnCode is not 0
                // is ignored with no message, and a malformed reply only prints a stack trace.
                if (result == null) {
                    Toast.makeText(ActivityCheckBoxDetail.this, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        JSONObject obj = new JSONObject(result);
                        int returnCode = obj.getInt("returnCode");
                        if (returnCode == 0) {
                            dealWithSuccess(obj);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        task.execute();
    }

    /**
     * Each element of the "list" array is turned back into a JSON string and parsed by Gson into a
     * BoxCheckRecord. The elements are appended to mList, not swapped in.
     */
    private void dealWithSuccess(JSONObject obj) throws JSONException {
        JSONArray array = obj.getJSONArray("list");
        for (int i = 0; i < array.length(); i++)
        {
            String str = array.get(i).toString();
            BoxCheckRecord item = mGson.fromJson(str, BoxCheckRecord.class);
            mList.add(item);
        }
        // The check count shown is the length of this reply's array, which matches mList only when
        // the list started out empty.
        mtvCheckTimes.setText(String.valueOf(array.length()));
        myAdapter.notifyDataSetChanged();
    }



    /**
     * Serializable so that one record can be put into the intent as "page_data_2"; Gson fills its
     * public fields by matching JSON keys.
     */
    public class BoxCheckRecord implements Serializable
    {
        public String updateTime;
        public String flag;
        public String latestFlag;
        public String userName;
        public int historyId;
    }


    class MyAdapter extends BaseAdapter
    {
        @Override
        public int getCount() {
            // The size of mList sets the number of rows, so an empty or not yet answered query
            // shows no rows.
            return mList.size();
        }

        @Override
        public Object getItem(int i) {
            return mList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            ViewHolder holder;
            // Recycled rows reuse the ViewHolder stored in their tag, so findViewById runs only
            // when a row is first inflated.
            if (view == null) {
                // 通过LayoutInflater实例化布局
                view = getLayoutInflater().inflate(
                        R.layout.inspector_item_box_check_record_list, null);
                // 定义一个ViewHolder用于保存控件
                holder = new ViewHolder();
                // 获取控件，接下来只要setTag就好了。
                holder.tvCheckId = (TextView) view
                        .findViewById(R.id.tv_checknumber);
                holder.tvCheckTime = (TextView) view
                        .findViewById(R.id.tv_checktime);
                holder.tvCheckResult = (TextView) view
                        .findViewById(R.id.tv_checkresult);
                holder.tvCheckName = (TextView) view.findViewById(R.id.tv_check_person);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // 取得每一条检查记录
            BoxCheckRecord targetRecord = mList.get(i);

            // Rows are numbered from the end: with 3 records, row 0 shows 3 and row 2 shows 1.
            int num=mList.size() - i;
            holder.tvCheckId.setText(num + "");
            // Joining each field with "" turns it into text; a null field is shown as the word
            // "null".
            holder.tvCheckTime.setText(targetRecord.updateTime + "");
            holder.tvCheckResult.setText(targetRecord.flag + "");
            holder.tvCheckName.setText(targetRecord.userName + "");
            return view;
        }

        // 定义一个ViewHolder对象用于存储控件，更快的实现视图列表的滑动。
        class ViewHolder {
            TextView tvCheckId;
            TextView tvCheckTime;
            TextView tvCheckResult;
            TextView tvCheckName;

        }
    }


    public void onBack(View view)
    {
        finish();
    }

}
