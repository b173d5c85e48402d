/*
 * Runs the production-line screen, showing one paged list of work records. Admin users get the
 * admin list and worker users get their own list. initData picks the role and adapter, loads the
 * process steps and box specs, then loads the first page. Every request goes through TaskHttpPost
 * with an action constant, and dealWithResult dispatches on that constant to update the list or
 * open the next dialog. Scanning a station QR code leads either to starting work or to admin
 * handling of an occupied station, and the stored workStationId carries the scan result into the
 * start-work request.
 */
package sjz.cn.bill.dman.producer.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sjz.cn.bill.dman.Api.RequestBody;
import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.BaseFragmentMain;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.DialogUtils;
import sjz.cn.bill.dman.common.LocalConfig;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.producer.Adapter.ProducerAdminListAdapter;
import sjz.cn.bill.dman.producer.Adapter.ProducerWorkListAdapter;
import sjz.cn.bill.dman.producer.activity.ActivityProducerDetail;
import sjz.cn.bill.dman.producer.model.AdminConfirmListBean;
import sjz.cn.bill.dman.producer.model.BoxSpecsBean;
import sjz.cn.bill.dman.producer.model.ProcessListBean;
import sjz.cn.bill.dman.producer.model.WorkListBean;
import sjz.cn.bill.dman.scan_qrcode.tool.ToolsCaptureActivity;

/**
 * Serves as its own pull-to-refresh listener (pull down reloads from position 0, pull up appends
 * the next page) and as the click listener for the three status filter buttons.
 */
public class FragmentMainProducer extends BaseFragmentMain implements PullToRefreshBase.OnRefreshListener2, View.OnClickListener {
    /**
     * Inflated in getFrameContent, which runs before onViewCreated, so initView can look up child
     * views in it.
     */
    private View mContentRootView;

    /*界面布局属性*/
    private PullToRefreshRecyclerView mPtrWorklist;
    /**
     * The RecyclerView wrapped by mPtrWorklist; initData attaches the adapter to it, so initView
     * must run first.
     */
    private RecyclerView mRcvWorklist;
    /**
     * Empty-state view that checkDataIsEmpty shows whenever the current role's list has no rows
     * after a load.
     */
    private View mRlEmpty;
    private View mRlTitle;
    /**
     * Progress view handed to TaskHttpPost for most requests; list loads pass it only when the
     * caller asks for a visible spinner.
     */
    private View mProgressView;

    /**
     * Filter buttons in fixed order: index 0 is open work, 1 is awaiting confirmation, 2 is
     * closed; getStatusIds and setStatusBackground rely on this order.
     */
    private TextView[] mRbStatus = new TextView[3];

    /*状态选择*/
    private boolean[] mIsChecked = new boolean[mRbStatus.length];

    /*列表数据*/
    private List<ProcessListBean> mListProcess;
    /**
     * Rows for the admin list; used only when isAdmin is true and shared with
     * ProducerAdminListAdapter, so changes must be followed by notifyDataSetChanged.
     */
    private List<AdminConfirmListBean> mListAdmin;
    /**
     * Rows for the worker list, shared with ProducerWorkListAdapter in the same way as mListAdmin.
     */
    private List<WorkListBean> mListProducer;
    /**
     * Static so that getBoxSpecs can read it without an instance; filled from the box-specs
     * response and used to label and resolve the spec radio buttons in the output dialog.
     */
    private static List<BoxSpecsBean> mListBoxSpecs;

    /**
     * Set once in initData to either the admin or the worker adapter, depending on isAdmin.
     */
    private RecyclerView.Adapter mAdapter;

    /*请求参数*/
    private boolean isAdmin = false;  //是否为管理员
    /**
     * Sent as workStepId in every list request; nothing in this class changes it from -1.
     */
    private int selectedProcess = -1; //默认全部
    /**
     * Holds the code taken from the last scan result; query_scan_station_code reads it, so it must
     * be assigned before that call.
     */
    private String scanCode = "";
    /**
     * Filled from a successful scan response and later sent by query_start_work, so starting work
     * always targets the most recently scanned station.
     */
    private int workStationId = 0;

    /*解析属性*/
    private Gson mGson = new Gson();
    /**
     * Status ids sent as workStatusList; rebuilt by getStatusIds on every filter toggle, and empty
     * when no filter button is on.
     */
    JSONArray mJsonStatusIds = new JSONArray();/*存放选择的工作状态*/

    /*请求相关*/
    private final int SCAN_CODE_PRODUCER = 255;
    private final int SCAN_CODE_PRODUCER_ADMIN = 256;
    /**
     * Action ids given to PostCallBackImpl; dealWithResult switches on the same values, so each
     * value must stay unique and match its case.
     */
    private final int QUERY_PROCESS_LIST = 355;
    private final int QUERY_WORK_LIST = 356;
    private final int QUERY_ADMIN_LIST = 357;
    private final int QUERY_START_WORK = 358;
    private final int QUERY_STOP_WORK = 359;
    private final int QUERY_MODIFY_OUTPUT = 360;
    private final int QUERY_SCAN_CODE = 361;
    private final int QUERY_CONFIRM_COUNT = 362;
    private final int QUERY_FORCE_STOP_WORK = 363;
    private final int QUERY_PROCESS_DETAIL = 364;
    private final int QUERY_BOX_SPECS = 365;

    /**
     * Minimum gap in milliseconds between two position-0 admin list loads; see the check in
     * query_admin_list.
     */
    final int refreshFrequencyTime = 1000;
    /**
     * Page size sent as maxCount in list requests; start_pos advances by however many rows have
     * accumulated.
     */
    private final int MAX_COUNT = 8;
    /**
     * Offset of the next page; generateRequest resets it to 0 for a fresh load, and each list
     * response sets it to the list size. For example, it is 8 after a first full page and 16 after
     * one pull-up.
     */
    private int start_pos = 0;
    /**
     * Time of the last list response, in epoch milliseconds; it is 0 until the first response and
     * is set back to 0 by filter toggles.
     */
    private long mLastRefreshTime = 0;

    @Override
    public View getFrameContent() {
        mContentRootView = LayoutInflater.from(mContext).inflate(R.layout.frame_main_producer, null);
        return mContentRootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(mContentRootView);
        initData();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).checkPermission(((BaseActivity) getActivity()).permissions, new BaseActivity.CallbackPermissionCheck() {
                @Override
                public void onRefuse() {
                    Utils.forceNecessaryDialog(getActivity());
                }

                @Override
                public void onGrant() {

                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Builds the lists, chooses the role-specific adapter, and fires the process-step, box-spec
     * and first-page list requests without waiting between them. The responses can therefore
     * arrive in any order.
     */
    private void initData() {
        mListProcess = new ArrayList<>();
        // Seeds the process list with a -1 entry for all processes, matching the default
        // selectedProcess; server process steps are appended after it.
        mListProcess.add(new ProcessListBean(-1, "全部"));
        mListProducer = new ArrayList<>();
        mListAdmin = new ArrayList<>();
        mListBoxSpecs = new ArrayList<>();

        // The role is read once here; the adapter, list request, scan request code and dialog
        // choices all branch on it afterwards.
        isAdmin = LocalConfig.getUserInfo().isProducerAdmin();

        if (isAdmin) {
            // Both adapters share one listener type: a row tap opens the detail page, and the row
            // button goes to the role's button handler. The admin handler casts the bean to
            // AdminConfirmListBean, which holds because this adapter is built on mListAdmin.
            mAdapter = new ProducerAdminListAdapter(mListAdmin, getActivity(), new ProducerWorkListAdapter.OnClickListener() {
                @Override
                public void onItemClicked(WorkListBean bean, boolean isActive) {
                    enterDetail(bean, isActive);
                }

                @Override
                public void onBtnClicked(WorkListBean bean) {
                    dealBtnOperationAdmin((AdminConfirmListBean) bean);
                }
            });
        } else {
            mAdapter = new ProducerWorkListAdapter(mListProducer, getActivity(), new ProducerWorkListAdapter.OnClickListener() {
                @Override
                public void onItemClicked(WorkListBean bean, boolean isActive) {
                    enterDetail(bean, isActive);
                }

                @Override
                public void onBtnClicked(WorkListBean bean) {
                    dealBtnOperation(bean);
                }
            });
        }
        mRcvWorklist.setAdapter(mAdapter);

        query_production_labor_work_step();
        query_box_specs();
        // Passes position 0 and a visible spinner for the initial load. For admins this also
        // passes the throttle, because mLastRefreshTime is still 0.
        if (isAdmin) {
            query_admin_list(0, true);
        } else {
            query_work_list(0, true);
        }
    }

    /**
     * Admin button on a row. For status 1, a row for which isCheckOrActive is true first fetches
     * counts (the response opens the force-stop dialog); otherwise the output dialog opens in
     * force-stop mode (type 0) with spec id 0, so no spec is pre-checked and the first spec is
     * used. Status 2 opens the confirm dialog. Other statuses do nothing.
     */
    private void dealBtnOperationAdmin(AdminConfirmListBean bean) {
        if (bean.workStatus == 1) { //激活
            if (bean.isCheckOrActive()) { //查询产量详情
                query_process_detail(bean, bean.workHistoryId);
            } else { //强制收工
                showSubmitOutputDialog(bean.workHistoryId, String.format("请上报%s的产量", bean.workStepInfo.workStepName), 0, 0);
            }
        } else if (bean.workStatus == 2) { //待确认产量
            showConfirmOutputDialog(bean, bean.specsId);

        }
    }

    /**
     * Worker button on a row. For status 1, a row for which isCheckOrActive is true fetches counts
     * and then shows the stop dialog; otherwise the output dialog opens in stop mode (type 1).
     * Status 5 reopens the output dialog in modify mode (type 2) with the row's current spec
     * pre-checked. Other statuses do nothing.
     */
    private void dealBtnOperation(WorkListBean bean) {
        if (bean.workStatus == 1) { //激活 :收工 / 检验
            if (bean.isCheckOrActive()) {
                query_process_detail(bean, bean.workHistoryId);
            } else {
                showSubmitOutputDialog(bean.workHistoryId, String.format("输入%s的产量", bean.workStepInfo.workStepName), 1, 0);
            }
        } else if (bean.workStatus == 5) { //待确认产量 : 修改产量
            showSubmitOutputDialog(bean.workHistoryId, String.format("输入%s的产量", bean.workStepInfo.workStepName), 2, bean.specsId);
        }
    }

    /**
     * Passes the bean itself as the "data" extra along with the isActive flag, so the bean type
     * must be Serializable or Parcelable for putExtra to accept it.
     */
    private void enterDetail(WorkListBean bean, boolean isActive) {
        Intent intent = new Intent(getActivity(), ActivityProducerDetail.class);
        intent.putExtra("data", bean);
        intent.putExtra("isActive", isActive);
        startActivity(intent);
    }

    /**
     * Adjusts the title bar views inherited from the base fragment: it hides the title image and
     * message flag, centres the status text without drawables, and pins the scan button to the
     * right edge with a 12dp margin.
     */
    private void initView(View rootView) {
        /*标题*/
        mivTitleName.setVisibility(View.GONE);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mrlTitleStatus.getLayoutParams();
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        mtvTitleStatus.setVisibility(View.VISIBLE);
        mtvTitleStatus.setText("快盆生产");
        mtvTitleStatus.setCompoundDrawables(null, null, null, null);
        mrlMsgFlag.setVisibility(View.GONE);

        RelativeLayout.LayoutParams lpScanCode = (RelativeLayout.LayoutParams) mrlScanCode.getLayoutParams();
        lpScanCode.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lpScanCode.rightMargin = Utils.dip2px(12);
        mrlScanCode.setLayoutParams(lpScanCode);

        mRlTitle = rootView.findViewById(R.id.rl_title);
        mRlEmpty = rootView.findViewById(R.id.rl_empty);
        mProgressView = rootView.findViewById(R.id.pg_list);

        /*工作列表*/
        mPtrWorklist = (PullToRefreshRecyclerView) rootView.findViewById(R.id.rcv_work_list);
        // BOTH mode enables pull-down and pull-up, which call onPullDownToRefresh and
        // onPullUpToRefresh on this fragment.
        mPtrWorklist.setMode(PullToRefreshBase.Mode.BOTH);
        mPtrWorklist.setOnRefreshListener(this);
        mRcvWorklist = mPtrWorklist.getRefreshableView();
        mRcvWorklist.setLayoutManager(new LinearLayoutManager(getActivity()));

        /*状态RB*/
        mRbStatus[0] = (TextView) rootView.findViewById(R.id.rb_open);
        mRbStatus[1] = (TextView) rootView.findViewById(R.id.rb_wait_confirm);
        mRbStatus[2] = (TextView) rootView.findViewById(R.id.rb_confirmed);

        /*添加Click事件*/
        for (TextView textView : mRbStatus) {
            // Every filter button routes to onClick, which maps the view id to the button's index.
            textView.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Calls the base class first so its own click handling, such as the title bar buttons,
        // still runs; only the three filter ids are handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rb_open:
                filterByStatus(0);
                break;
            case R.id.rb_wait_confirm:
                filterByStatus(1);
                break;
            case R.id.rb_confirmed:
                filterByStatus(2);
                break;
            default:
                break;
        }
    }

    /**
     * 调用接口并 置背景色
     *
     * @param index 索引值
     */
    private void filterByStatus(int index) {
        // Filters are independent toggles, so several can be on at once. The status ids are
        // rebuilt, the colours are updated, and mLastRefreshTime is cleared before reloading from
        // position 0.
        mIsChecked[index] = !mIsChecked[index];
        mJsonStatusIds = getStatusIds();
        setStatusBackground();
        mLastRefreshTime = 0;
        queryList(0, true);
    }

    /**
     * Maps each active toggle to server status ids: open sends 1, awaiting confirmation sends 2
     * and 5, closed sends 4 and 3. For example, with open and closed on, the array is [1, 4, 3];
     * with none on, it is empty.
     */
    private JSONArray getStatusIds() {
        JSONArray array = new JSONArray();
        if (mIsChecked[0]) { //开工
            array.put(1);
        }
        if (mIsChecked[1]) { //待确认
            array.put(2);
            array.put(5);
        }
        if (mIsChecked[2]) { //已结单
            array.put(4);
            array.put(3);
        }
        return array;
    }

    /**
     * Repaints all three buttons from mIsChecked, so the colours always match the current toggle
     * state, whichever button changed.
     */
    private void setStatusBackground() {
        for (int index = 0; index < mIsChecked.length; index++) {
            if (mIsChecked[index]) {
                mRbStatus[index].setBackgroundResource(R.drawable.selector_orange_r24);
                mRbStatus[index].setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            } else {
                mRbStatus[index].setBackgroundResource(R.drawable.shape_solid_white_r24);
                mRbStatus[index].setTextColor(ContextCompat.getColor(getContext(), R.color.middle_gray));
            }
        }
    }

    @Override
    protected void onScanCode(View v) {
        super.onScanCode(v);
    }

    /**
     * Launches the capture screen with a fixed "scan_from_page" of 17, and picks the request code
     * by role so the result can be told apart in onActivityResult.
     */
    @Override
    public void scanCode() {
        Intent intent = new Intent(getActivity(), ToolsCaptureActivity.class);
        intent.putExtra("scan_from_page", 17);
        int requestCode = isAdmin ? SCAN_CODE_PRODUCER_ADMIN : SCAN_CODE_PRODUCER;
        startActivityForResult(intent, requestCode);
    }

    /**
     * Acts only on RESULT_OK with a result_type of 1. The raw string goes through
     * Utils.getSjzScanCode into scanCode, and then the station lookup is sent. The admin and
     * worker codes take identical paths here; the role split happens when the response arrives.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SCAN_CODE_PRODUCER:
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        int resultType = bundle.getInt("result_type");
                        if (resultType == 1) {
                            String result = bundle.getString("result_string");
                            scanCode = Utils.getSjzScanCode(result);
                            query_scan_station_code();
                        }
                    }
                }
                break;
            case SCAN_CODE_PRODUCER_ADMIN:
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        int resultType = bundle.getInt("result_type");
                        if (resultType == 1) {
                            String result = bundle.getString("result_string");
                            scanCode = Utils.getSjzScanCode(result);
                            query_scan_station_code();
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Worker list load. Unlike the admin load it has no time throttle, so every pull or reload
     * sends a request.
     */
    private void query_work_list(int pos, boolean showProgressView) {
        // A null progress view lets paging loads run without covering the list with a spinner.
        View progressView = showProgressView ? mProgressView : null;
        TaskHttpPost task = new TaskHttpPost(getActivity(), generateRequest(pos), null, progressView,
                new PostCallBackImpl(QUERY_WORK_LIST, pos));
        task.execute();
    }

    private void query_admin_list(int pos, boolean showProgressView) {
        long currentTime = System.currentTimeMillis();
        // Only pos-0 loads are throttled: a reload that comes within refreshFrequencyTime ms of
        // the last list response is dropped. This covers pull-down and the reloads after a confirm
        // or force stop; filter toggles clear mLastRefreshTime first, so they always go through.
        // For example, with a response at t=5000, a reload at
        // t=5800 is skipped and one at t=6100 is sent. Paging loads (pos != 0) always go through.
        // mLastRefreshTime starts at 0, so the first load always passes.
        if (!((currentTime - mLastRefreshTime) > refreshFrequencyTime) && pos == 0) {
            if (mPtrWorklist != null) {
                mPtrWorklist.onRefreshComplete();
            }
            return;
        }

        View progressView = showProgressView ? mProgressView : null;
        TaskHttpPost task = new TaskHttpPost(getActivity(), generateRequest(pos), null, progressView,
                new PostCallBackImpl(QUERY_ADMIN_LIST, pos));
        task.execute();
    }

    /**
     * Builds the list request body for either role. A pos of 0 resets start_pos first, so a fresh
     * load always starts from row 0, while any non-zero pos reuses the offset stored by the last
     * response. Start and end times are sent empty, and only the interface name differs between
     * roles.
     */
    private String generateRequest(int pos) {
        if (pos == 0) {
            start_pos = 0;
        }
        RequestBody json = new RequestBody().addParams("maxCount", MAX_COUNT)
                .addParams("startPos", start_pos) //默认0，表示第0条
                .addParams("startTime", "")
                .addParams("endTime", "")
                .addParams("workStatusList", mJsonStatusIds) //为空表示查询全部状态
                .addParams("workStepId", selectedProcess); //默认-1，表查询全部工序

        if (isAdmin) {
            json.addParams("interface", "query_production_labor_work_history_admin");
        } else {
            json.addParams("interface", "query_production_labor_work_history");
        }
        return json.getDataString();
    }

    /**
     * Fetches box specs once at start with no progress view; the response appends to
     * mListBoxSpecs, so calling this again would duplicate entries.
     */
    private void query_box_specs() {
        String request = new RequestBody().addParams("interface", "query_box_specs").getDataString();
        TaskHttpPost task = new TaskHttpPost(getActivity(), request, null, null,
                new PostCallBackImpl(QUERY_BOX_SPECS));
        task.execute();
    }

    /**
     * Fetches process steps with no progress view; the response appends them after the "all" entry
     * in mListProcess.
     */
    private void query_production_labor_work_step() {
        String request = new RequestBody().addParams("interface", "query_production_labor_work_step").getDataString();
        TaskHttpPost task = new TaskHttpPost(getActivity(), request, null, null,
                new PostCallBackImpl(QUERY_PROCESS_LIST));
        task.execute();
    }

    /**
     * Starts work at the station id stored by the last successful scan; the response either
     * reloads the worker list or reports why the start was refused.
     */
    private void query_start_work() {
        String request = new RequestBody().addParams("interface", "set_production_labor_start_work")
                .addParams("workStationId", workStationId).getDataString();
        TaskHttpPost taskHttpPost = new TaskHttpPost(getActivity(), request, null, mProgressView,
                new PostCallBackImpl(QUERY_START_WORK));
        taskHttpPost.execute();
    }

    /**
     * Ends the worker's own record with the given spec and count. The stop dialog sends spec 0 and
     * count 0, and the output dialog sends the chosen values.
     */
    private void query_stop_work(int specsId, int workHistoryId, int boxCount) {
        String reqeust = new RequestBody().addParams("interface", "set_production_labor_end_work")
                .addParams("workHistoryId", workHistoryId)
                .addParams("specsId", specsId)
                .addParams("boxCount", boxCount).getDataString();
        TaskHttpPost task = new TaskHttpPost(getActivity(), reqeust, null, mProgressView,
                new PostCallBackImpl(QUERY_STOP_WORK));
        task.execute();
    }

    /**
     * Changes the count and spec of a record that is awaiting confirmation; success reloads the
     * worker list from position 0.
     */
    private void query_modify_ouput(int specsId, int workHistoryId, int boxCount) {
        String reqeust = new RequestBody().addParams("interface", "modify_production_labor_work_box_count")
                .addParams("workHistoryId", workHistoryId)
                .addParams("specsId", specsId)
                .addParams("boxCount", boxCount).getDataString();
        TaskHttpPost task = new TaskHttpPost(getActivity(), reqeust, null, mProgressView,
                new PostCallBackImpl(QUERY_MODIFY_OUTPUT));
        task.execute();
    }

    /**
     * Looks up the station for scanCode; the response decides between the start-work,
     * free-station, occupied and admin-handling dialogs.
     */
    private void query_scan_station_code() {
        String request = new RequestBody().addParams("interface", "scan_production_labor_work_station")
                .addParams("stationCode", scanCode).getDataString();
        TaskHttpPost task = new TaskHttpPost(getActivity(), request, null, mProgressView,
                new PostCallBackImpl(QUERY_SCAN_CODE));
        task.execute();
    }

    /**
     * isSuccess is 1 when the admin accepts the reported output and 0 when the admin rejects it;
     * either way, success reloads the admin list through the throttle.
     */
    private void query_confirm_box_count(int workHistoryId, int isSuccess) {
        String reqeust = new RequestBody().addParams("interface", "confirm_production_labor_work_status_admin")
                .addParams("workHistoryId", workHistoryId)
                .addParams("isSuccess", isSuccess).getDataString();
        TaskHttpPost task = new TaskHttpPost(getActivity(), reqeust, null, mProgressView,
                new PostCallBackImpl(QUERY_CONFIRM_COUNT));
        task.execute();
    }

    /**
     * Admin ends another user's record. The count dialog passes the entered spec and count, and
     * the counts dialog passes 0 and 0.
     */
    private void query_force_stop_work(int specsId, int workHistoryId, int boxCount) {
        String reqeust = new RequestBody().addParams("interface", "set_production_labor_end_work_admin")
                .addParams("workHistoryId", workHistoryId)
                .addParams("specsId", specsId)
                .addParams("boxCount", boxCount).getDataString();
        TaskHttpPost task = new TaskHttpPost(getActivity(), reqeust, null, mProgressView,
                new PostCallBackImpl(QUERY_FORCE_STOP_WORK));
        task.execute();
    }

    /**
     * Requests one detail row for the record with queryActive 0, and forwards the tapped bean as
     * objToPass so the response can open the matching dialog for that row.
     */
    private void query_process_detail(Object objToPass, int workHistoryId) {
        String reqeust = new RequestBody().addParams("interface", "query_production_labor_work_detail")
                .addParams("workHistoryId", workHistoryId)
                .addParams("queryActive", 0)
                .addParams("startPos", 0)
                .addParams("maxCount", 1).getDataString();
        TaskHttpPost task = new TaskHttpPost(getActivity(), reqeust, null, mProgressView,
                new PostCallBackImpl(QUERY_PROCESS_DETAIL, objToPass));
        task.execute();
    }

    /**
     * Single handler for every response. It returns early if the fragment is detached, ends any
     * pull-to-refresh animation, and shows a network-error toast for action -1 or an empty body.
     * Otherwise it parses returnCode and branches on the action id. Any parse or cast exception is
     * caught and printed, which leaves the lists and dialogs unchanged.
     */
    @Override
    protected void dealWithResult(int action, String resultJson, Object objToPass) {
        super.dealWithResult(action, resultJson, objToPass);
        if (getActivity() == null) {
            return;
        }

        // Runs for every action, not only list loads, so a pull gesture never stays spinning after
        // an unrelated response.
        if (mPtrWorklist != null)
            mPtrWorklist.onRefreshComplete();

        if (action == -1 || TextUtils.isEmpty(resultJson)) {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.network_error), Toast.LENGTH_LONG).show();
        } else {
            try {
                JSONObject jsonObject = new JSONObject(resultJson);
                int resultCode = jsonObject.getInt("returnCode");

                switch (action) {
                    case QUERY_PROCESS_LIST:
                        if (resultCode == 0) {
                            JSONArray jsonArray = jsonObject.getJSONArray("list");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                ProcessListBean bean = mGson.fromJson(jsonArray.get(i).toString(), ProcessListBean.class);
                                mListProcess.add(bean);
                            }
                        } else {
                            MyToast.showToast(getActivity(), "获取工序失败");
                        }
                        break;
                    case QUERY_WORK_LIST:
                        // Both list actions record the response time before checking returnCode,
                        // so a failed load still counts toward the admin throttle.
                        mLastRefreshTime = System.currentTimeMillis();
                        if (jsonObject.getInt("returnCode") == 0) {
                            JSONArray jsonArray = jsonObject.getJSONArray("list");
                            List<WorkListBean> list = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                WorkListBean listBean = mGson.fromJson(jsonArray.get(i).toString(), WorkListBean.class);
                                list.add(listBean);
                            }
                            // objToPass is the position the list request was made with: 0 replaces
                            // the rows, and any other value appends them as the next page.
                            if ((int) objToPass == 0) {
                                mListProducer.clear();
                            }

                            mListProducer.addAll(list);
                            // The next page starts after every row already held. For example, 8
                            // rows followed by a page of 5 gives start_pos 13.
                            start_pos = mListProducer.size();
                            mAdapter.notifyDataSetChanged();
                            checkDataIsEmpty();
                        } else {
                            MyToast.showToast(getActivity(), "获取工作列表失败");
                        }
                        break;
                    case QUERY_ADMIN_LIST:
                        mLastRefreshTime = System.currentTimeMillis();
                        if (jsonObject.getInt("returnCode") == 0) {
                            JSONArray jsonArray = jsonObject.getJSONArray("list");
                            List<AdminConfirmListBean> listAdmin = new ArrayList<>();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                AdminConfirmListBean listBean = mGson.fromJson(jsonArray.get(i).toString(), AdminConfirmListBean.class);
                                listAdmin.add(listBean);
                            }
                            if ((int) objToPass == 0) {
                                mListAdmin.clear();
                            }

                            mListAdmin.addAll(listAdmin);
                            start_pos = mListAdmin.size();
                            mAdapter.notifyDataSetChanged();
                            checkDataIsEmpty();
                        } else {
                            MyToast.showToast(getActivity(), "获取管理列表失败");
                        }
                        break;
                    case QUERY_START_WORK:
                        // On success the worker list is reloaded to show the new open record. Code
                        // 4008 has its own dialog, and the remaining codes map to toasts, except
                        // 4004, which reads the occupant from the same response body.
                        if (resultCode == 0) {
                            MyToast.showToast(getActivity(), "开工成功");
                            query_work_list(0, true);
                        } else if (resultCode == 4008) {
                            showDeviceMissingDialog();
                        } else {
                            switch (resultCode) {
                                case 4002:
                                    MyToast.showToast(getActivity(), "工位被禁用");
                                    break;
                                case 4001:
                                    MyToast.showToast(getActivity(), "工序被禁用");
                                    break;
                                case 4003:
                                    MyToast.showToast(getActivity(), "您正在使用本工位");
                                    break;
                                case 4000:
                                    String workStepName = jsonObject.getString("workStepName");
                                    MyToast.showToast(getActivity(), "您有未结束的工位 " + workStepName);
                                    break;
                                case 4004:
                                    // The whole response is parsed as an AdminConfirmListBean to
                                    // get the step name and the current user's name and phone for
                                    // the occupied dialog.
                                    AdminConfirmListBean adminBean = mGson.fromJson(resultJson, AdminConfirmListBean.class);
                                    showStationOccupiedDlg(adminBean.workStepInfo.workStepName, adminBean.userInfo.userName, adminBean.userInfo.phoneNumber);
                                    break;
                                default:
                                    MyToast.showToast(getActivity(), "开工失败");
                                    break;
                            }
                        }
                        break;
                    case QUERY_STOP_WORK:
                        if (resultCode == 0) {
                            MyToast.showToast(getActivity(), "收工成功");
                            query_work_list(0, true);
                        } else if (resultCode == 1004) {
                            MyToast.showToast(getActivity(), "未找到工作记录");
                        } else if (resultCode == 1017) {
                            MyToast.showToast(getActivity(), "非法操作，当前工作状态不允许该操作");
                        } else {
                            MyToast.showToast(getActivity(), "请求失败");
                        }
                        break;
                    case QUERY_MODIFY_OUTPUT:
                        if (resultCode == 0) {
                            MyToast.showToast(getActivity(), "修改成功");
                            query_work_list(0, true);
                        } else if (resultCode == 1004) {
                            MyToast.showToast(getActivity(), "未找到工作记录");
                        } else if (resultCode == 1017) {
                            MyToast.showToast(getActivity(), "非法操作，当前工作状态不允许该操作");
                        } else {
                            MyToast.showToast(getActivity(), "请求失败");
                        }
                        break;
                    case QUERY_SCAN_CODE:
                        if (resultCode == 0) {
                            // A successful scan stores workStationId for query_start_work. Admins
                            // only get a notice that the station is free, and workers get the
                            // confirm-to-start dialog.
                            String workStepName = jsonObject.getString("workStepName");
                            workStationId = jsonObject.getInt("workStationId");

                            if (isAdmin) {
                                showStationFreeDlg(workStepName);
                            } else {
                                showStartWorkDlg(workStepName);
                            }
                        } else if (resultCode == 4008) {
                            showDeviceMissingDialog();
                        } else {
                            switch (resultCode) {
                                case 4002:
                                    MyToast.showToast(getActivity(), "工位被禁用");
                                    break;
                                case 4001:
                                    MyToast.showToast(getActivity(), "工序被禁用");
                                    break;
                                case 4003:
                                    MyToast.showToast(getActivity(), "您正在使用本工位");
                                    break;
                                case 4000:
                                    String workStepName = jsonObject.getString("workStepName");
                                    MyToast.showToast(getActivity(), "您有未结束的工位 " + workStepName);
                                    break;
                                case 4004:
                                    AdminConfirmListBean adminBean = mGson.fromJson(resultJson, AdminConfirmListBean.class);
                                    // Code 4004 means the station is in use. Admins handle the
                                    // occupying record directly: status 1 or 5 goes to force stop
                                    // (with counts when isCheckOrActive is true, or the output
                                    // dialog with the record's spec pre-checked otherwise), and
                                    // any other status goes to output confirmation. Workers only
                                    // see who occupies the station.
                                    if (isAdmin) {
                                        if (adminBean.workStatus == 1 || adminBean.workStatus == 5) {
                                            if (adminBean.isCheckOrActive()) {
                                                showForceStopWithoutCountDlg(false, adminBean.activeCount, adminBean.checkCount, adminBean);
                                            } else {
                                                showSubmitOutputDialog(adminBean.workHistoryId, String.format("请上报%s的产量", adminBean.workStepInfo.workStepName), 0, adminBean.specsId);
                                            }
                                        } else {
                                            showConfirmOutputDialog(adminBean, adminBean.specsId);
                                        }
                                    } else {
                                        showStationOccupiedDlg(adminBean.workStepInfo.workStepName, adminBean.userInfo.userName, adminBean.userInfo.phoneNumber);
                                    }
                                    break;
                                default:
                                    // Uses the server's errInfo when present; otherwise it falls
                                    // back to a generic invalid-QR-code message.
                                    String errInfo = jsonObject.has("errInfo") ? jsonObject.getString("errInfo") : "错误的二维码";
                                    MyToast.showToast(getActivity(), errInfo);
                                    break;
                            }
                        }
                        break;
                    case QUERY_CONFIRM_COUNT:
                        if (resultCode == 0) {
                            MyToast.showToast(getActivity(), "确认成功");
                            query_admin_list(0, true);
                        } else if (resultCode == 1017) {
                            MyToast.showToast(getActivity(), "非法操作，当前工作状态不允许该操作");
                        } else if (resultCode == 20) {
                            MyToast.showToast(getActivity(), "无权限，用户不是管理员");
                        } else if (resultCode == 14) {
                            MyToast.showToast(getActivity(), "未找到用户，用户不属于该工厂");
                        } else if (resultCode == 1004) {
                            MyToast.showToast(getActivity(), "未找到工作记录");
                        } else {
                            MyToast.showToast(getActivity(), "请求失败");
                        }
                        break;
                    case QUERY_FORCE_STOP_WORK:
                        if (resultCode == 0) {
                            MyToast.showToast(getActivity(), "强制收工成功");
                            query_admin_list(0, true);
                        } else if (resultCode == 1017) {
                            MyToast.showToast(getActivity(), "非法操作，当前工作状态不允许该操作");
                        } else if (resultCode == 20) {
                            MyToast.showToast(getActivity(), "无权限，用户不是管理员");
                        } else if (resultCode == 14) {
                            MyToast.showToast(getActivity(), "未找到用户，用户不属于该工厂");
                        } else if (resultCode == 1004) {
                            MyToast.showToast(getActivity(), "未找到工作记录");
                        } else {
                            MyToast.showToast(getActivity(), "请求失败");
                        }
                        break;
                    // returnCode is not checked here. Missing activeCount or checkCount fields
                    // default to 0, and the bean forwarded from query_process_detail is cast by
                    // role to open the matching count dialog.
                    case QUERY_PROCESS_DETAIL: //最多结果应该是1
                        int activeCount = 0;
                        int checkCount = 0;
                        if (jsonObject.has("activeCount")) {
                            activeCount = jsonObject.getInt("activeCount");
                        }
                        if (jsonObject.has("checkCount")) {
                            checkCount = jsonObject.getInt("checkCount");
                        }
                        if (isAdmin) {
                            showForceStopWithoutCountDlg(true, activeCount, checkCount, (AdminConfirmListBean) objToPass);
                        } else {
                            showStopWorkDlg(activeCount, checkCount, (WorkListBean) objToPass);
                        }
                        break;
                    // Appends every returned spec; the output dialog shows at most the first
                    // three.
                    case QUERY_BOX_SPECS:
                        if (resultCode == 0) {
                            JSONArray jsonArray = jsonObject.getJSONArray("list");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                BoxSpecsBean bean = mGson.fromJson(jsonArray.get(i).toString(), BoxSpecsBean.class);
                                mListBoxSpecs.add(bean);
                            }
                        } else {
                            MyToast.showToast(getActivity(), "获取快盆类型失败");
                        }
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the specsType of the last spec whose id matches, or an empty string when none match
     * or the list is empty. It relies on initData having created the static list.
     */
    public static String getBoxSpecs(int specsId) {
        String specsType = "";
        for (BoxSpecsBean bean : mListBoxSpecs) {
            if (bean.specsId == specsId) {
                specsType = bean.specsType;
            }
        }
        return specsType;
    }

    /**
     * Checks only the active role's list, so the empty view reflects exactly what the adapter
     * shows.
     */
    private void checkDataIsEmpty() {
        boolean isEmpty;
        if (isAdmin) {
            isEmpty = mListAdmin == null || mListAdmin.size() == 0;
        } else {
            isEmpty = mListProducer == null || mListProducer.size() == 0;
        }
        if (isEmpty) {
            mRlEmpty.setVisibility(View.VISIBLE);
        } else {
            mRlEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        queryList(0, true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Passes 1 as a non-zero marker, so generateRequest keeps the stored start_pos and the
        // response appends rather than replaces. No spinner is shown.
        queryList(1, false);
    }

    private void queryList(int flag, boolean showDialog) {
        if (isAdmin) {
            query_admin_list(flag, showDialog);//f:0,下拉刷新true, f:1 上拉加载false
        } else {
            query_work_list(flag, showDialog);
        }
    }

    /***************************************************显示弹窗***************************************************/

    /**
     * 开工弹窗 --- 产线工人
     *
     * @param workStepName
     */
    private void showStartWorkDlg(String workStepName) {
        // The bold span starts after the three-character prefix and ends at the end of the step
        // name. For example, a four-character name gives a span from 3 to 7, leaving the following
        // question unbolded.
        int len = 3 + workStepName.length();
        SpannableStringBuilder style = new SpannableStringBuilder("工位：" + workStepName);
        style.append("\n\n");
        style.append("确定开工吗？");
        style.setSpan(new StyleSpan(Typeface.BOLD), 3, len, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        DialogUtils dialogUtils = new DialogUtils(getActivity(), 2);
        dialogUtils.setDialogParams(true, false).setHint(style).setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
            @Override
            public void onClickLeft() {

            }

            @Override
            public void onClickRight() {
                query_start_work();
            }
        }).show();
    }

    /**
     * 停工弹窗 --- 产线工人
     *
     * @param activeCount
     * @param checkCount
     * @param data
     */
    private void showStopWorkDlg(int activeCount, int checkCount, WorkListBean data) {
        // The counts come from the detail response and are shown only; confirming stops work with
        // spec 0 and count 0.
        String hint = String.format("激活：%d个" + "\n\n" + "成品检验：%d个", activeCount, checkCount);
        DialogUtils dialogUtils = new DialogUtils(getActivity(), 2);
        dialogUtils.setTitle("上报产量").setDialogParams(true, false).setHint(hint).setBtnRightText("收工").setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
            @Override
            public void onClickLeft() {
            }

            @Override
            public void onClickRight() {
                query_stop_work(0, data.workHistoryId, 0);
            }
        }).show();
    }

    /**
     * 强制收工弹窗 --- 管理员
     *
     * @param activeCount
     * @param checkCount
     * @param data
     */
    private void showForceStopWithoutCountDlg(boolean isOpen, int activeCount, int checkCount, AdminConfirmListBean data) {
        // The hint names the record's user and phone with the fetched counts; the right button
        // force-stops with spec 0 and count 0, and the isOpen flag does not change the dialog.
        String hint = String.format("%s/%s激活快盆%d个，成品检验%d个？", data.userInfo.userName, data.userInfo.phoneNumber, activeCount, checkCount);

        DialogUtils dialogUtils = new DialogUtils(getActivity(), 2);
        dialogUtils.setTitle("确认产量").setBtnRightText("强制收工").setDialogParams(true, false).setHint(hint).setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
            @Override
            public void onClickLeft() {
            }

            @Override
            public void onClickRight() {
                query_force_stop_work(0, data.workHistoryId, 0);
            }
        }).show();
    }

    /**
     * 调用弹窗 :收工 / 强制收工 / 上报产量--- 公用
     *
     * @param workHistoryId 开工id
     * @param hint          提示文字
     * @param type          0:强制收工 1:收工 2:修改产量
     */
    private void showSubmitOutputDialog(int workHistoryId, String hint, int type, int specsId) {
        // Builds a custom dialog in which the user picks a box spec and types a count; type
        // chooses the title, the button label and which of the three requests the right button
        // sends.
        final Dialog dialog = new Dialog(getActivity(), R.style.transparentFrameWindowStyle);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dlg_produce_submit_output, null);

        final EditText tvBoxCount = (EditText) view.findViewById(R.id.et_box_count);
        Button btnLeft = (Button) view.findViewById(R.id.btn_operation_left);
        final Button btnRight = (Button) view.findViewById(R.id.btn_operation_right);
        RadioGroup rgSpecs = (RadioGroup) view.findViewById(R.id.rg_specs);
        RadioButton[] rbSpecs = new RadioButton[3];
        rbSpecs[0] = (RadioButton) view.findViewById(R.id.rb_1);
        rbSpecs[1] = (RadioButton) view.findViewById(R.id.rb_2);
        rbSpecs[2] = (RadioButton) view.findViewById(R.id.rb_3);

        // Labels up to three radio buttons from mListBoxSpecs in list order and hides any without
        // a spec; the button whose spec id equals specsId is pre-checked.
        boolean isExist = false;
        for (int i = 0; i < 3; i++) {
            if (mListBoxSpecs.size() > i) {
                rbSpecs[i].setText(mListBoxSpecs.get(i).specsType);
                if (mListBoxSpecs.get(i).specsId == specsId) {
                    rbSpecs[i].setChecked(true);
                    isExist = true;
                }
            } else {
                rbSpecs[i].setVisibility(View.GONE);
            }
        }

        // A one-element array so the anonymous listener can update the choice. When specsId
        // matches no spec, the first spec's id is used. For example, with specs [3, 7] and specsId
        // 0, no button is checked and 3 is sent unless the user taps another.
        final int[] selectedBoxSpecsId = new int[]{specsId};
        if ((!isExist) && mListBoxSpecs.size() > 0) {
            selectedBoxSpecsId[0] = mListBoxSpecs.get(0).specsId;
        }
        rgSpecs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each radio id maps to the list index shown on it; only visible buttons can be
                // tapped, so the index is always within the list.
                switch (checkedId) {
                    case R.id.rb_1:
                        selectedBoxSpecsId[0] = mListBoxSpecs.get(0).specsId;
                        break;
                    case R.id.rb_2:
                        selectedBoxSpecsId[0] = mListBoxSpecs.get(1).specsId;
                        break;
                    case R.id.rb_3:
                        selectedBoxSpecsId[0] = mListBoxSpecs.get(2).specsId;
                        break;
                    default:
                        break;
                }
            }
        });
        // The confirm button stays disabled until the count field has text, and the watcher below
        // toggles it on every edit along with its colour.
        btnRight.setEnabled(false);
        TextView tvHint = (TextView) view.findViewById(R.id.tv_hint);
        tvHint.setText(hint);

        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        if (type == 0) {
            tvTitle.setText("强制收工");
            btnRight.setText("强制收工");
        } else if (type == 1) {
            tvTitle.setText("上报产量");
            btnRight.setText("确定收工");
        } else {
            tvTitle.setText("上报产量");
            btnRight.setText("确定产量");
        }
        tvBoxCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().isEmpty()) {
                    btnRight.setEnabled(false);
                    btnRight.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_hint_color));
                } else {
                    btnRight.setEnabled(true);
                    btnRight.setTextColor(ContextCompat.getColor(getActivity(), R.color.app_main_color));
                }
            }
        });

        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is parsed from the field text at click time; the request is sent first
                // and then the dialog is dismissed, whatever the request's outcome.
                switch (type) {
                    case 1: //收工
                        query_stop_work(selectedBoxSpecsId[0], workHistoryId, Integer.parseInt(tvBoxCount.getText().toString()));
                        break;
                    case 2: //修改上报产量
                        query_modify_ouput(selectedBoxSpecsId[0], workHistoryId, Integer.parseInt(tvBoxCount.getText().toString()));
                        break;
                    case 0: //强制收工
                        query_force_stop_work(selectedBoxSpecsId[0], workHistoryId, Integer.parseInt(tvBoxCount.getText().toString()));
                        break;
                    default:
                        break;
                }
                dialog.dismiss();
            }
        });

        Utils.setDialogParams(getActivity(), dialog, view, true, false);
        dialog.show();
    }

    /**
     * Information-only dialog with a single close button and no callback.
     */
    private void showStationOccupiedDlg(String workStepName, String userName, String phoneNumber) {
        String hint = String.format("本工位为%s,当前使用人：%s/%s", workStepName, userName, phoneNumber);
        DialogUtils dialogUtils = new DialogUtils(getActivity(), 2);
        dialogUtils.setDialogParams(true, false).setHint(hint).setBtnLeftText("关闭").show();
    }

    private void showStationFreeDlg(String workStepName) {
        String hint = String.format("本工位为%s,暂无人员使用", workStepName);
        DialogUtils dialogUtils = new DialogUtils(getActivity(), 2);
        dialogUtils.setDialogParams(true, false).setHint(hint).setBtnLeftText("关闭").show();
    }

    /**
     * Left and right both send a confirmation for the record: left reports the output as wrong
     * (0), and right accepts it (1). The dialog also shows a close button that sends nothing.
     */
    private void showConfirmOutputDialog(AdminConfirmListBean result, int specsId) {
        String hint = String.format("%s/%s%s产量%d/%s？", result.userInfo.userName, result.userInfo.phoneNumber, result.workStepInfo.workStepName, result.boxCount, result.specsType);
        DialogUtils dialogUtils = new DialogUtils(getActivity(), 2);
        dialogUtils.setDialogParams(true, true).setTitle("确认产量").setHint(hint).setBtnRightText("确认无误").setBtnLeftText("确认有误").setCloseBtnVisible(true)
                .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                    @Override
                    public void onClickLeft() {
                        query_confirm_box_count(result.workHistoryId, 0);
                    }

                    @Override
                    public void onClickRight() {
                        query_confirm_box_count(result.workHistoryId, 1);
                    }
                }).show();
    }

    /**
     * Used for code 4008 from both the scan and the start-work responses; it only informs and
     * sends no request.
     */
    private void showDeviceMissingDialog() {
        DialogUtils dialogUtils = new DialogUtils(getActivity(), 1);
        dialogUtils.setDialogParams(true, true).setHint("工位中缺少设备，无法操作！").show();
    }
}
