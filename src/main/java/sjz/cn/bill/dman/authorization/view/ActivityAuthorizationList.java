/*
 * Shows a pageable list of labelled items (boxes, IoT codes, GPS devices and others) with filter
 * counts in a header, and lets the user pack selected items or set their authorisation. query_list
 * loads a page of items together with the filter options, and both the header and the
 * pull-to-refresh view call back into it. The fields mode and operationMode are shared state: the
 * item tap handler, checkEnable, the select-all button and the back handling all branch on mode.
 * Entering a management mode from the drop menu turns taps into selection toggles, and quitMode
 * resets that state and reloads the list. Filter changes are debounced through the timeCount
 * runnable before the list is queried again.
 */
package sjz.cn.bill.dman.authorization.view;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.authorization.model.AuthItemBean;
import sjz.cn.bill.dman.authorization.model.AuthListBean;
import sjz.cn.bill.dman.authorization.model.LabelTypeFilterBean;
import sjz.cn.bill.dman.authorization.util.AuthHttpLoader;
import sjz.cn.bill.dman.authorization.util.PopuoWindowFilterCode;
import sjz.cn.bill.dman.authorization.view.adapter.AuthListAdapter;
import sjz.cn.bill.dman.box_manage.view.ActivityBoxRecordDetail;
import sjz.cn.bill.dman.box_manage.view.ActivityBoxRecordList;
import sjz.cn.bill.dman.common.DialogUtils;
import sjz.cn.bill.dman.common.LocalConfig;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.gps.ActivityGps;
import sjz.cn.bill.dman.iotcode.ActivityIotDetail;
import sjz.cn.bill.dman.mybox.activity.ActivityRentPoint;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.pack_manage.activity.ActivityPackOperation;
import sjz.cn.bill.dman.pack_manage.model.IdListBean;
import sjz.cn.bill.dman.pack_manage.model.LabelTypeBean;
import sjz.cn.bill.dman.pack_manage.model.PackItemBean;
import sjz.cn.bill.dman.pack_manage.model.PackResultBean;
import sjz.cn.bill.dman.pack_manage.util.PackHttpLoader;
import sjz.cn.bill.dman.ui.LoadingResultView;
import sjz.cn.bill.dman.ui.PopuoWindowDropMenu;
import sjz.cn.bill.dman.ui.boxcountview.CodeCountBean;
import sjz.cn.bill.dman.ui.boxcountview.CodeCountView;
import sjz.cn.bill.dman.zero_deliveryman.model.BoxProductionBean;

public class ActivityAuthorizationList extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {
    /**
     * Holds the current filter selection and its counts. It is shared by the header view and the
     * filter popup, and query_list reads its filter string and JSON.
     */
    CodeCountBean codeCountBean;
    CodeCountView mbcvHeader;
    @BindView(R.id.rl_bar)
    View mrlBar;
    @BindView(R.id.iv_select)
    ImageView mivSelect;
    LoadingResultView mvResult;
    PullToRefreshRecyclerView mptr;
    RecyclerView mrcv;
    AuthListAdapter mAdapter;
    List<AuthItemBean> mList = new ArrayList<>();
    AuthHttpLoader mLoader;
    View mvPg;
    @BindView(R.id.iv_right)
    ImageView mivRight;
    PopuoWindowDropMenu popuoWindowDropMenu;//右上角弹窗
    PackHttpLoader packHttpLoader;//请求类
    @BindView(R.id.btn_ok)
    TextView mbtnOk;
    @BindView(R.id.tv_count)
    TextView mtvCount;
    @BindView(R.id.ll_operation)
    View mllOperation;
    @BindView(R.id.tv_title)
    TextView mtvTitle;
    /**
     * Debounce poller posted on the header view. It re-posts itself every 100 ms until
     * countDownRestSeconds goes negative, then reloads from the first page with the loading dialog
     * shown.
     */
    Runnable timeCount =new Runnable() {
        @Override
        public void run() {
            if(countDownRestSeconds() < 0){
                query_list(0,true);
            }else{
                mbcvHeader.postDelayed(this, 100);
            }
        }
    };
    PopuoWindowFilterCode popuoWindowFilterCode;//过滤弹窗
    /**
     * Time of the most recent filter change. Resetting it while the poller runs pushes the query
     * back, so rapid filter taps produce a later reload.
     */
    long mLastFilterTime=0;

    /**
     * Offset sent with the next page request. It is reset to 0 on a refresh and set to the loaded
     * item count after each success.
     */
    int startPos = 0;
    /**
     * Page size requested from the server on every list query.
     */
    int maxCount = 100;
    long mLastRefreshTime = 0;//上次刷新时间
    int mode = 0;//0：列表模式，1：管理模式（选中）,2,选中全部
    int operationMode = 0;//0：打包，1：设权限
    /**
     * Per-type totals from the last refreshed response. They are replaced only on a refresh, not
     * on load-more, and feed the header counts.
     */
    List<LabelTypeBean> mTotalData = new ArrayList<>();
    /**
     * Filter options from queryFilter. They are cleared and refilled on each success and then
     * copied into codeCountBean.
     */
    List<LabelTypeBean> mListFilter = new ArrayList<LabelTypeBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife must bind before initView, because initView and later code use the bound
        // views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authorization_list);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    /**
     * Counts down in 100 ms units from the last filter change, using integer division. For
     * example, 500 ms after a change gives 5 - 5 = 0, which is not negative yet, and 600 ms gives
     * 5 - 6 = -1, which lets the poller fire the query.
     */
    private long countDownRestSeconds(){
        return 5 - (System.currentTimeMillis() - mLastFilterTime)/100;
    }

    private void initView() {
        mbcvHeader = findViewById(R.id.bcv_header);
        // Filter taps in the header start or extend the debounce. The separate "set filter" action
        // opens the full filter popup.
        mbcvHeader.setOnFilter(new CodeCountView.onFilterBack() {
            @Override
            public void OnFilter() {
                mLastFilterTime = System.currentTimeMillis();
                mbcvHeader.post(timeCount);
            }

            @Override
            public void OnSetFilter() {
                ActivityAuthorizationList.this.showPopupFilter();
            }
        });
        mvResult = findViewById(R.id.lrv_result);
        // The result view is set up once here and shown only when a query finishes with an empty
        // list. Its callback retries a full refresh.
        mvResult.setResult(1);
        mvResult.setCallBack(new LoadingResultView.CallBack() {
            @Override
            public void onCallBack() {
                query_list(0,true);
            }
        });
        mptr = findViewById(R.id.ptr_list);
        // BOTH enables pull-down (refresh from offset 0) and pull-up (load the next page). They
        // route through the OnRefreshListener2 overrides below.
        mptr.setMode(PullToRefreshBase.Mode.BOTH);
        mptr.setOnRefreshListener(this);

        mAdapter = new AuthListAdapter(mBaseContext, mList);
        mAdapter.setListener(new AuthListAdapter.OnClickItem() {
            @Override
            public void OnCallBack(int position) {
                // In list mode a tap opens a detail screen chosen by labelType: 0 opens the pack
                // screen, 5 the IoT detail, 12 the GPS screen, and any other type the box record
                // detail. Each uses its own request code, and any RESULT_OK result from them
                // triggers quitMode, which reloads.
                if(mode == 0) {
                    AuthItemBean bean= mList.get(position);
                    if(bean.labelType == 0 ){
                        PackItemBean packItemBean =new PackItemBean(bean);
                        Intent intent = new Intent(mBaseContext, ActivityPackOperation.class);
                        intent.putExtra("page_data", packItemBean);
                        intent.putExtra("pageFromLabelsList", true);
                        startActivityForResult(intent,555);
                    }else if(bean.labelType == 5){
                        Intent intent = new Intent(mBaseContext, ActivityIotDetail.class);
                        intent.putExtra("page_data",bean.labelId);
                        intent.putExtra("page_data_2",bean.lastZipCode);
                        intent.putExtra("page_type_data",0);
                        startActivityForResult(intent, 888);
                    }
                    else if(bean.labelType==12){
                        Intent intent = new Intent(mBaseContext, ActivityGps.class);
                        intent.putExtra("key_gps_enter_way", 3);
                        intent.putExtra("key_gps_deviceid", bean.labelId);
                        intent.putExtra("key_gps_devicetype", "DEVICE.GPS");
                        startActivityForResult(intent, 999);
                    }else{
                        BoxProductionBean boxProductionBean = new BoxProductionBean(mList.get(position));
                        Intent intent = new Intent(mBaseContext, ActivityBoxRecordDetail.class);
                        // The box record page type depends on the user role: 44 for post users and
                        // 22 otherwise.
                        intent.putExtra("page_type_data",LocalConfig.getUserInfo().isPost()?44:22);
                        intent.putExtra("page_data", boxProductionBean);
                        startActivityForResult(intent, 777);
                    }
                }else{
                    // In a management mode a tap only flips the item's selection. checkEnable then
                    // recomputes the select-all icon, the OK button and the count text.
                    mList.get(position).isSelect = !mList.get(position).isSelect;
                    mAdapter.notifyDataSetChanged();
                    checkEnable();
                }
            }
        });
        mrcv = mptr.getRefreshableView();
        mrcv.setLayoutManager(new LinearLayoutManager(mBaseContext));
        mrcv.setAdapter(mAdapter);


    }

    /**过滤弹窗*/
    private void showPopupFilter() {
        // The popup is created once and reused. Its data is bound to the same codeCountBean the
        // header uses, so both views reflect one filter state.
        if(popuoWindowFilterCode ==null){
            popuoWindowFilterCode = new PopuoWindowFilterCode(this, R.style.right_animstyle);
            popuoWindowFilterCode.setOnCallBack(new CodeCountView.onFilterBack() {
                @Override
                public void OnFilter() {
                    // The header is redrawn first so it shows the popup's new selection, and then
                    // the same debounce as a header filter tap schedules the reload.
                    mbcvHeader.notifyData();
                    mLastFilterTime = System.currentTimeMillis();
                    mbcvHeader.post(timeCount);
                }

                @Override
                public void OnSetFilter() {

                }
            });
            popuoWindowFilterCode.setData(codeCountBean);
        }
        // notifyData runs on every show, not only on creation, so a reused popup reflects filter
        // data that arrived since it was built.
        popuoWindowFilterCode.notifyData();
        popuoWindowFilterCode.showAtLocation(mtvCount, Gravity.NO_GRAVITY, 0, 10);
    }

    /**
     * Recomputes the UI that depends on the current selection. The flag "enable" ends true only
     * when the list is non-empty and every unselected item is one the selection rules exclude.
     * Types 1, 12, 4, 100 and 101 are excludable only when their matching free check fails, while
     * any other type always counts as selectable. For example, with three selectable items all
     * selected, enable stays true and mode becomes 2. Deselecting one drops enable to false and
     * mode to 1.
     */
    private void checkEnable(){
        boolean enable = mList.size() != 0;
        int selectCount = 0 ;
        int count0=0;
        int count1=0;
        int count2=0;
        int count4=0;
        int count5=0;
        int count12=0;
        int count100=0;
        int count101=0;
        for (AuthItemBean bean : mList){
            if(bean.isSelect){
                selectCount ++;
                // Label types not listed in the switch still raise selectCount but get no entry in
                // the count text.
                switch (bean.labelType){
                    case 0:
                        count0 ++;
                        break;
                    case 1:
                        count1 ++;
                        break;
                    case 2:
                        ++count2;
                        break;
                    case 5:
                        count5 ++;
                        break;
                    case 12:
                        count12 ++;
                        break;
                    case 4:
                        ++count4;
                        break;
                    case 100:
                        ++count100;
                        break;
                    case 101:
                        ++count101;
                        break;
                }
            } else if(!((bean.labelType == 1 && !bean.isBoxFree()) || (bean.labelType == 12 && !bean.isGpsFree())
                    || (bean.labelType == 4 && !bean.isSignLockFree()) || (bean.labelType == 100 && !bean.isSignLockFree())
                    || (bean.labelType == 101 && !bean.isSignLockFree()))){
                // an unselected item that could still be selected means not everything is selected
                enable = false;
            }
        }
        // List mode (0) is left unchanged. In a management mode, 2 marks "all selected" and 1
        // marks "partial", which OnClickAll uses to toggle.
        if(mode !=0){
            mode = enable ?2:1;
        }

        mivSelect.setImageResource(enable?R.drawable.icon_receivebox_exception_selected:R.drawable.icon_receivebox_exception_no_selected);

        // Packing needs at least two selected items and setting authorisation needs one. pack()
        // enforces the same minimum again when OK is pressed.
        if(operationMode==0) {
            mbtnOk.setEnabled(selectCount >= 2);
        }else{
            mbtnOk.setEnabled(selectCount >= 1);
        }

        // Builds text such as "<type 0 label>:2  <type 5 label>:1  " in the fixed order 0, 1, 4,
        // 2, 5, 100, 101, 12. Types with a zero count are left out, and nothing selected gives an
        // empty string.
        String count = "";
        if(count0 >0){
            count += PackItemBean.getLabelType(0) + ":" + count0 + "  ";
        }
        if(count1 >0){
            count += PackItemBean.getLabelType(1) + ":" + count1 + "  ";
        }
        if(count4 >0){
            count += PackItemBean.getLabelType(4) + ":" + count4 + "  ";
        }
        if(count2 >0){
            count += PackItemBean.getLabelType(2)+":"+count2+"  ";
        }
        if(count5 >0){
            count += PackItemBean.getLabelType(5) + ":" + count5 + "  ";
        }
        if(count100 >0){
            count += PackItemBean.getLabelType(100)+":"+count100+"  ";
        }
        if(count101 >0){
            count += PackItemBean.getLabelType(101)+":"+count101+"  ";
        }
        if(count12 >0){
            count += PackItemBean.getLabelType(12) + ":" + count12 + "  ";
        }
        mtvCount.setText(count);


    }

    private void initData() {
        // A fresh filter bean is handed to the header before the first query, because query_list
        // reads its filter string and JSON.
        codeCountBean = new CodeCountBean();
        mbcvHeader.setData(codeCountBean);
        mLoader = new AuthHttpLoader(mBaseContext,mvPg);
        query_list(0, true);
    }

    public void onBack(View view) {
        // In a management mode the back button only leaves that mode. The activity closes only
        // from list mode.
        if(mode!=0){
            quitMode();
        }else {
            finish();
        }
    }

    /**
     * @param queryDataTypeRefresh 0下拉刷新 1.上拉加载更多
     * @param showloding true显示等待框
     * */
    private void query_list(final int queryDataTypeRefresh, boolean showloding) {
        // Throttles pull-down refreshes without a loading dialog to at most one per second after
        // the previous query finished. Load-more (type 1) and calls with the dialog always go
        // through. A skipped call still completes the pull gesture so the spinner stops.
        if(((System.currentTimeMillis()-mLastRefreshTime)  > 1000)|| queryDataTypeRefresh!=0 || showloding) {
            if(queryDataTypeRefresh == 0) {
                startPos = 0;
            }
            Log.d("testTimeCount ","query");
            // The list query and the filter query below start together with the same loading flag
            // and complete independently.
            mLoader.queryList(codeCountBean.getFilterStr(), codeCountBean.getJson(), startPos, maxCount, showloding, new BaseHttpLoader.CallBack2<AuthListBean>() {
                @Override
                public void onSuccess(AuthListBean bean) {
                    // A refresh replaces both the list and the header totals. A null items field
                    // leaves the totals empty rather than failing.
                    if (queryDataTypeRefresh == 0) {
                        mList.clear();
                        mTotalData.clear();
                        if(bean.items != null) {
                            mTotalData.addAll(bean.items);
                        }
                        mbcvHeader.setHeadData(mTotalData);
                    }
                    mList.addAll(bean.list);
                    // The next page starts after everything loaded so far. For example, two pages
                    // of 100 set startPos to 200.
                    startPos = mList.size();//下次开始位置
                    mAdapter.notifyDataSetChanged();
                    // After a refresh in a management mode the new items arrive unselected, so
                    // selections are cleared and the adapter stays in selection layout. Load-more
                    // keeps the existing selections and only recomputes the counts.
                    if(mode!=0){
                        if (queryDataTypeRefresh == 0) {
                            setAdapterData(1,false);
                        }
                        checkEnable();
                    }
                }

                @Override
                public void onFailed(AuthListBean bean) {
                    // Return code 1004 is treated as "no data". On a refresh it empties the list,
                    // while on load-more it only tells the user there is nothing more. Any other
                    // failure just shows a failure toast and keeps the current list.
                    if(bean.returnCode == 1004){
                        if (queryDataTypeRefresh == 0) {
                            mList.clear();
                            startPos = 0;
                            mAdapter.notifyDataSetChanged();
                        } else {
                            MyToast.showToast(mBaseContext, "没有更多了");
                        }
                    }else{
                        MyToast.showToast(mBaseContext, "请求失败");
                    }
                }

                @Override
                public void onFinished() {
                    // Runs after both success and failure, so the throttle window starts from
                    // here. The empty view is shown whenever the list ended up empty.
                    mLastRefreshTime = System.currentTimeMillis();
                    mptr.onRefreshComplete();
                    if (mList.size() == 0) {
                        mvResult.setVisibility(View.VISIBLE);
                    } else {
                        mvResult.setVisibility(View.GONE);
                    }
                }
            });
            mLoader.queryFilter(showloding, new BaseHttpLoader.CallBack<LabelTypeFilterBean>() {
                @Override
                public void onSuccess(LabelTypeFilterBean bean) {
                    // The header is redrawn whether the filter query succeeds or fails. On
                    // success, mListFilter is refilled and copied into codeCountBean first.
                    mListFilter.clear();
                    if(bean.list != null) {
                        mListFilter.addAll(bean.list);
                    }
                    codeCountBean.setData(mListFilter);
                    mbcvHeader.notifyData();
                }

                @Override
                public void onFailed(LabelTypeFilterBean bean) {
                    mbcvHeader.notifyData();
                }
            });
        }else{
            if (mptr != null) {
                mptr.onRefreshComplete();
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull-down always restarts from the first page without a loading dialog, so it is subject
        // to the one-second throttle.
        query_list(0, false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        query_list(1, false);
    }

    @Override
    protected void OnRefresh() {
        super.OnRefresh();
        // The base class refresh hook forces a full reload with the dialog, which bypasses the
        // throttle.
        query_list(0, true);
    }

    public void onRight(View view) {
        showDropMenu();
    }

    private void showDropMenu() {
        // The menu is built once. The rent entry is included only for users who are deliverers at
        // that moment.
        if(popuoWindowDropMenu == null) {
            popuoWindowDropMenu = new PopuoWindowDropMenu(mBaseContext, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            List<String> mListName = new ArrayList<>();
            mListName.add("打包");
            mListName.add("设置权限");
            if(LocalConfig.getUserInfo().isDeliver()){
                mListName.add("租赁快盆");
            }
            mListName.add("出入记录");


            popuoWindowDropMenu.setmList(mListName, new PopuoWindowDropMenu.OnClickMenu() {
                @Override
                public void OnClick(int position) {
                    // Without the rent entry the visible positions shift, so indices from 2 up are
                    // bumped by one to keep the switch cases aligned. For example, a non-deliverer
                    // tapping the third entry (index 2) gets position 3 and opens the record list.
                    if(!LocalConfig.getUserInfo().isDeliver()){
                        if(position >= 2){
                            ++position;
                        }
                    }
                    switch (position) {
                        case 0://快盆产品打包
                            // Both management modes start with nothing selected (mode 1). They
                            // differ only in operationMode, the button text and the title.
                            mode = 1;
                            operationMode = 0 ;
                            mbtnOk.setText("确定打包");
                            mtvTitle.setText("快盆产品打包");
                            mllOperation.setVisibility(View.VISIBLE);
                            mrlBar.setVisibility(View.VISIBLE);
                            setAdapterData(1,false);
                            break;
                        case 1://设置权限
                            mode = 1;
                            operationMode = 1 ;
                            mbtnOk.setText("设置权限");
                            mtvTitle.setText("快盆产品授权");
                            mllOperation.setVisibility(View.VISIBLE);
                            mrlBar.setVisibility(View.VISIBLE);
                            setAdapterData(1,false);
                            break;

                        case 2://租赁快盆
                            Intent intent = new Intent(mBaseContext, ActivityRentPoint.class);
                            startActivity(intent);
                            break;
                        case 3://出入记录
                            Intent intentOfprintRecord = new Intent(mBaseContext, ActivityBoxRecordList.class);
                            startActivity(intentOfprintRecord);
                            break;
                    }
                }
            });
        }
        popuoWindowDropMenu.showAsDropDown(mivRight, Utils.dip2px(15),
                Utils.dip2px(0));
    }

    /**
     * Sets the adapter layout type (0 for list, 1 for selection) and sets the selection of every
     * item passing any of the three free checks. Items failing all three keep their old selection
     * state. It then refreshes the view and the dependent counts.
     */
    private void setAdapterData(int type,boolean isSelect) {
        mAdapter.setType(type);
        for(AuthItemBean bean:mList){
            if(bean.isBoxFree()||bean.isSignLockFree()||bean.isGpsFree()){
                bean.isSelect = isSelect;
            }
        }
        mAdapter.notifyDataSetChanged();
        checkEnable();
    }

    public void OnQuit(View view) {
        new DialogUtils(mBaseContext, 2)
                .setDialogParams(true,true).setHint(String.format("确定退出%s模式？",operationMode==0?"打包":"设置权限"))
                .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                    @Override
                    public void onClickRight() {
                        quitMode();
                    }

                    @Override
                    public void onClickLeft() {

                    }
                }).show();
    }
    /**
     * Returns to list mode, clears all selections and reloads from the first page with the dialog.
     * It is also the success path after packing and after any child screen returns RESULT_OK.
     */
    private void quitMode() {
        mode = 0;
        mivSelect.setImageResource(R.drawable.icon_receivebox_exception_no_selected);
        mtvTitle.setText("快盆产品");
        mllOperation.setVisibility(View.GONE);
        mrlBar.setVisibility(View.GONE);
        setAdapterData(0,false);
        query_list(0,true);
    }

    public void OnOk(View view) {
        // OK dispatches on operationMode, which is set only when a management mode is entered from
        // the drop menu.
        if(operationMode ==0){
            pack();
        }else{
            setAuth();
        }
    }

    private void setAuth() {
        // The flag "enable" here means "nothing is selected". It turns false at the first selected
        // item, and in that case the dialog is skipped and a tip is shown.
        boolean enable = true;
        for(AuthItemBean bean:mList){
            if(bean.isSelect){
                enable = false;
            }
        }
        if(enable) {
            Utils.showTips(mBaseContext,"您未选择任何快盆产品");
            return;
        }
        new DialogUtils(mBaseContext, 2)
                .setDialogParams(true,true)
                .setHint(String.format( "%s确定去设置权限?",getCount()))
                .setBtnLeftText("暂不设置")
                .setBtnRightText("去设置")
                .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                    @Override
                    public void onClickRight() {
                        // Collects the ids of all selected items. The auth mode and authorised
                        // users are taken from the first selected item in list order only, and
                        // they prefill the authorisation screen started with request code 666.
                        AuthItemBean authItemBean = new AuthItemBean();
                        IdListBean idListBean  = new IdListBean();
                        boolean isSet = false;
                        for(AuthItemBean bean:mList){
                            if(bean.isSelect) {
                                idListBean.idList.add(new IdListBean.IdTypeBean(bean));
                                if(!isSet){
                                    authItemBean.authMode = bean.authMode;
                                    authItemBean.authedUsers = bean.authedUsers;
                                    isSet = true;
                                }
                            }
                        }
                        authItemBean.ids = idListBean;
                        Intent intent = new Intent(mBaseContext, ActivityAuthOperation.class);
                        intent.putExtra("page_data", authItemBean);
                        startActivityForResult(intent, 666);
                    }

                    @Override
                    public void onClickLeft() {

                    }
                }).show();
    }

    private void pack() {
        int selectSize=0;
        for(AuthItemBean bean:mList){
            if(bean.isSelect) {
                selectSize++;
            }
        }
        // Repeats the two-item minimum that checkEnable uses to enable the button, so a direct
        // call still cannot pack fewer items.
        if(selectSize < 2){
            Utils.showTips(mBaseContext,"请选择2个及以上快盆产品打包");
            return;
        }

        // Dialog type 4 uses the edit callback, so the right button hands back the pack name the
        // user entered.
        new DialogUtils(mBaseContext,4)
                .setDialogParams(true,true).setHint(String.format("%s确定打包?",getCount()))
                .setBtnLeftText("暂不打包")
                .setBtnRightText("确认打包")
                .setmCallbackEdit(new DialogUtils.CallbackEdit() {
                    @Override
                    public void onClickRight(String packName) {
                        // The pack loader is created lazily on first use and then reused for later
                        // packs.
                        if (packHttpLoader == null) {
                            packHttpLoader = new PackHttpLoader(mBaseContext, mvPg);
                        }
                        int packMode = 0 ;
                        IdListBean idListBean  =new IdListBean();
                        for (AuthItemBean bean : mList) {
                            if (bean.isSelect) {
                                idListBean.idList.add(new IdListBean.IdTypeBean(bean));
                            }
                        }
                        // The selected ids go to the server as a JSON array with packMode 0. On
                        // success the mode is left and the list reloaded. On failure the user
                        // stays in pack mode with the selection kept.
                        packHttpLoader.pack(idListBean.getJsonArr(), packMode, packName, new BaseHttpLoader.CallBack<PackResultBean>() {
                            @Override
                            public void onSuccess(PackResultBean bean) {
                                MyToast.showToast(mBaseContext, "打包成功!");
                                quitMode();
                            }

                            @Override
                            public void onFailed(PackResultBean bean) {
                                MyToast.showToast(mBaseContext, "打包失败!");
                            }
                        });
                    }

                    @Override
                    public void onClickLeft(String s) {

                    }
                }).show();
    }

    /**
     * Builds the selection summary for the confirm dialogs, in the same type order as checkEnable
     * but as "<label><n>个," entries with a "选中了" prefix. For example, two type-0 items give
     * "选中了<type 0 label>2个,". With nothing selected it returns "", so the dialog shows only the
     * question.
     */
    private String getCount() {
        String count = "";

        int count0=0;
        int count1=0;
        int count2=0;
        int count4=0;
        int count5=0;
        int count12=0;
        int count100=0;
        int count101=0;
        for(AuthItemBean bean:mList){
            if(bean.isSelect){
                switch (bean.labelType){
                    case 0:
                        ++count0;
                        break;
                    case 1:
                        ++count1;
                        break;
                    case 2:
                        ++count2;
                        break;
                    case 5:
                        ++count5;
                        break;
                    case 4:
                        ++count4;
                        break;
                    case 100:
                        ++count100;
                        break;
                    case 101:
                        ++count101;
                        break;
                    case 12:
                        ++count12;
                        break;
                }

            }
        }
        if(count0 >0){
            count += PackItemBean.getLabelType(0) + count0 + "个" + ",";
        }
        if(count1 >0){
            count += PackItemBean.getLabelType(1) + count1 + "个" + ",";
        }
        if(count4 >0){
            count += PackItemBean.getLabelType(4) + count4 + "个" + ",";
        }
        if(count2 >0){
            count += PackItemBean.getLabelType(2) + count2 + "个" + ",";
        }
        if(count5 >0){
            count += PackItemBean.getLabelType(5) + count5 + "个" + ",";
        }
        if(count100 >0){
            count += PackItemBean.getLabelType(100) + count100 + "个" + ",";
        }
        if(count101 >0){
            count += PackItemBean.getLabelType(101) + count101 + "个" + ",";
        }
        if(count12 >0){
            count += PackItemBean.getLabelType(12) + count12 + "个" + ",";
        }

        if(!count.equals("")){
            count = "选中了"+count;
        }
        return count;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The request code is not checked, so any child screen returning RESULT_OK leaves the
        // management mode and reloads the list.
        if(resultCode == RESULT_OK) {
            quitMode();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key matches onBack: in a management mode it is consumed to leave the
        // mode instead of closing the activity.
        if(keyCode == KeyEvent.KEYCODE_BACK&&mode!=0){
            quitMode();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void OnClickAll(View view) {
        // Toggles select-all based on the state checkEnable last computed. Mode 1 (partial)
        // selects every eligible item, and mode 2 (all) clears them. In list mode (0) it does
        // nothing.
        switch (mode){
            case 1:
                setAdapterData(1,true);
                break;
            case 2:
                setAdapterData(1,false);
                break;
        }
    }
}
