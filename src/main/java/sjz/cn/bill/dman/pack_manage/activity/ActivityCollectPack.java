/*
 * Shows the contents of one pack so the user can step into sub-packs, mark items, and send the
 * marked items back to the calling screen inside the ScanAddListBean it passed in. initData reads
 * the intent extras and starts a full load. query_list fetches one page through PackHttpLoader,
 * setPath rebuilds the breadcrumb and the root state, and setList adds the items to the shared
 * list and moves the paging offset. After the first successful load, the screen jumps once to the
 * root view unless it was opened from the labels list. onCollect asks for confirmation, then
 * either replaces or merges the caller's list and finishes with RESULT_OK.
 */
package sjz.cn.bill.dman.pack_manage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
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
import sjz.cn.bill.dman.common.DialogUtils;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.iotcode.ActivityIotDetail;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.pack_manage.PackUtils;
import sjz.cn.bill.dman.pack_manage.adapter.PackOperationAdapter;
import sjz.cn.bill.dman.pack_manage.model.PackItemBean;
import sjz.cn.bill.dman.pack_manage.model.PackOperationDetaiBean;
import sjz.cn.bill.dman.pack_manage.model.PackPathBean;
import sjz.cn.bill.dman.pack_manage.model.ScanAddListBean;
import sjz.cn.bill.dman.pack_manage.util.PackHttpLoader;
import sjz.cn.bill.dman.pack_manage.util.PackIndexLayout;

/**
 * 收层
 */
public class ActivityCollectPack extends BaseActivity{

    @BindView(R.id.ptr_list)
    PullToRefreshRecyclerView mptr;
    @BindView(R.id.rcv_list)
    RecyclerView mrcv;
    /**
     * Pack whose labelId and labelType are the first arguments of every detail query; a blank
     * PackItemBean is used when the intent carries none.
     */
    PackItemBean data;
    PackOperationAdapter mAdapter;
    @BindView(R.id.tv_title)
    TextView mtvTitle;
    @BindView(R.id.btn_collect)
    Button mbtnCollect;
    @BindView(R.id.rl_add)
    View mrlAdd;
    @BindView(R.id.btn_collect_pack)
    Button mbtnCollectPack;
    /**
     * Display names of mListPath, kept in the same order so a breadcrumb index is also an index
     * into mListPath.
     */
    List<String> mListPathName = new ArrayList<>();
    /**
     * After setPath this always starts with the synthetic root entry (packId -1), followed by the
     * server path.
     */
    List<PackPathBean> mListPath = new ArrayList<>();
    /**
     * Items the adapter shows; selection state and itemStatus are read from these objects by
     * checkChanged, isChanged and the collect logic.
     */
    List<PackItemBean> mListPackItem = new ArrayList<>();
    @BindView(R.id.v_collect)
    View mvCollect;
    @BindView(R.id.v_operation)
    View vOperation;
    @BindView(R.id.v_pg)
    View mvPg;//进度条
    PackHttpLoader packHttpLoader;
    @BindView(R.id.ll_user)
    View mllUser;

    @BindView(R.id.tv_user)
    TextView mtvUser;
    // 时间
    @BindView(R.id.tv_time)
    TextView mtvTime;
    // 备注
    @BindView(R.id.ll_remarks)
    View mllRemarks;
    @BindView(R.id.tv_remarks)
    TextView mtvRemarks;
    @BindView(R.id.tv_boxStsInfo)
    TextView mtvBoxStsInfo;
    @BindView(R.id.btn_unpack)
    Button mbtnUnPack;
    @BindView(R.id.btn_pack)
    Button mbtnPack;
    /**
     * Set to mListPath.size() by setPath; a value of 1 means only the root entry is present, which
     * isRoot tests.
     */
    int pathIndex = 0;
    /**
     * Lets the automatic jump to the root view in query_list's onSuccess happen only on the first
     * load.
     */
    boolean isFirstIn = true;
    /**
     * Pack whose children are listed; query_list dereferences it, so the "page_data" extra must be
     * present, and labelId -1 selects the local root view that lists only firstItem.
     */
    PackItemBean currentPack;
    @BindView(R.id.rl_header)
    View mrlHeader;

    /**
     * Caller's list of items to collect; onCollect writes the result into it and returns it, so it
     * must not be null when the user confirms.
     */
    ScanAddListBean beanSelected;
    boolean isListPage = false;
    PackIndexLayout mPil;
    /**
     * Item shown alone in the root view; it starts from the "page_data" extra and is replaced by
     * the first path entry on full reloads when not in list-page mode.
     */
    PackItemBean firstItem;
    boolean mIsFromLabelsList = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must run before initView, which uses the bound views. initData must run
        // last, because its load reaches mAdapter through setPath.
        setContentView(R.layout.activity_pack_manage);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    /**
     * Paging offset for the next request; setList sets it to the list size, so after 20 items a
     * pull-up asks for items starting at 20.
     */
    int startPos = 0;
    int maxCount = 20;
    private void initData() {
        Intent intent = getIntent();
        isListPage = intent.getBooleanExtra("page_type_data", false);
        beanSelected = (ScanAddListBean) intent.getSerializableExtra("page_data_3");
        data = (PackItemBean) intent.getSerializableExtra("page_data_2");
        if(data == null){
            data = new PackItemBean();
        }else {
            // A labelType of 0 forces labelId to 0; onSuccess only sets firstItem.checked when
            // data.labelId is nonzero.
            if(data.labelType == 0){
                data.labelId = 0;
            }
        }
        mIsFromLabelsList = intent.getBooleanExtra("pageFromLabelsList", false);
        currentPack = (PackItemBean) intent.getSerializableExtra("page_data");
        firstItem = (PackItemBean) intent.getSerializableExtra("page_data");
        // The loader is given the progress view so requests that pass showLoading can use it.
        packHttpLoader = new PackHttpLoader(mBaseContext, mvPg);
        mPil = findViewById(R.id.pil_path);
        mPil.setOnSelectListener(new PackIndexLayout.onSelectListener() {
            @Override
            public void onSelect(int selectIndex) {
                // When any item has a nonzero itemStatus, the switch waits for the user to confirm
                // it in a dialog.
                if(isChanged()){
                    new DialogUtils(mBaseContext, 2)
                            .setDialogParams(true, true)
                            .setHint("未更新包切换包后数据将刷新，确定切换包？")
                            .setBtnLeftText("暂不切换")
                            .setBtnRightText("切换")
                            .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                                @Override
                                public void onClickRight() {
                                    clickPathItemConfirm(selectIndex);
                                }

                                @Override
                                public void onClickLeft() {}
                            }).show();
                }else{
                    clickPathItemConfirm(selectIndex);
                }
            }
        });

        query_list(0, true);
    }

    private void clickPathItemConfirm(int selectIndex) {
        // Index 0 is always the root entry added by setPath.
        if(selectIndex == 0 && mIsFromLabelsList){//如果是全部包 && 是从标签列表来的，则finish
            finish();
            return;
        }
        // A new PackItemBean is built from the chosen path entry, and a full reload (type 0)
        // resets startPos.
        currentPack = new PackItemBean(mListPath.get(selectIndex));
        query_list(0, true);
    }

    private void initView() {
        mrlAdd.setVisibility(View.GONE);
        mbtnCollectPack.setVisibility(View.GONE);
        mbtnCollect.setText("确定");
        mtvTitle.setText("收取包");
        mptr = (PullToRefreshRecyclerView) findViewById(R.id.ptr_list);
        // Only pulling from the end is enabled, so a refresh gesture loads the next page (type 1,
        // appended) instead of reloading.
        mptr.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mptr.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                query_list(1, false);
            }
        });
        mrcv = mptr.getRefreshableView();

        vOperation.setVisibility(View.GONE);
        mvCollect.setVisibility(View.VISIBLE);
        // The adapter receives the same list object that setList fills.
        mAdapter = new PackOperationAdapter(mBaseContext, mListPackItem, 3);
        mAdapter.setListener(new PackOperationAdapter.OnClickItem() {

            @Override
            public void OnCallBack(int position) {
                final PackItemBean bean = mListPackItem.get(position);
                // Items of labelType 5 open a detail screen with their labelId and lastZipCode and
                // are never entered as packs.
                if(bean.labelType == 5){//不收IOT
                    Intent intent = new Intent(mBaseContext, ActivityIotDetail.class);
                    intent.putExtra("page_data", bean.labelId);
                    intent.putExtra("page_data_2", bean.lastZipCode);
                    intent.putExtra("page_type_data", 3);
                    startActivity(intent);
                    return;
                }
                // Entering a sub-pack replaces the list, so pending changes are confirmed first;
                // confirming sets currentPack and does a full reload.
                if(isChanged()){
                    new DialogUtils(mBaseContext, 2)
                            .setDialogParams(true, true)
                            .setHint("未更新包切换包后数据将刷新，确定进入子包？")
                            .setBtnLeftText("暂不进入")
                            .setBtnRightText("进入")
                            .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                                @Override
                                public void onClickRight() {
                                    currentPack = bean;
                                    query_list(0, true);
                                }
                                @Override
                                public void onClickLeft() {
                                }
                            }).show();
                }else{
                    currentPack = bean;
                    query_list(0, true);
                }
            }

            @Override
            public void OnDel(int position) {
                // Toggles the item's selection, then refreshes the summary and the collect button
                // state.
                PackItemBean bean = mListPackItem.get(position);
                bean.isSelected = !bean.isSelected;
                updateAdapter();
                checkChanged();
            }

        });
        mrcv.setLayoutManager(new LinearLayoutManager(mBaseContext));
        mrcv.setAdapter(mAdapter);

    }

    /**
     * Both collect buttons are disabled first and re-enabled only if at least one item is
     * selected; an empty list leaves them disabled. Enabling is posted, so it runs after the
     * current message completes.
     */
    private void checkChanged() {
        mbtnCollect.setEnabled(false);
        mbtnCollectPack.setEnabled(false);
        for (PackItemBean bean : mListPackItem){
            if (bean.isSelected) {
                mbtnCollect.post(new Runnable() {
                    @Override
                    public void run() {
                        mbtnCollect.setEnabled(true);
                        mbtnCollectPack.setEnabled(true);
                    }
                });
                return;
            }
        }
    }

    /**
     * A queryDataTypeRefresh of 0 means a full reload from offset 0 that also refreshes the path
     * and header; any other value appends the next page at startPos.
     */
    private void query_list(final int queryDataTypeRefresh, final boolean showLoading){
        if(queryDataTypeRefresh == 0){
            startPos = 0;
        }
        // The root view needs no request. setPath(null) leaves only the root entry, so isRoot is
        // true, and the list holds just firstItem with paging turned off.
        if(currentPack.labelId == -1){
            mptr.setMode(PullToRefreshBase.Mode.DISABLED);
            setPath(null);
            List<PackItemBean> list = new ArrayList<>();
            list.add(firstItem);
            setList(list, 0);
            checkChanged();
            return;
        }
        mptr.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        // Requests maxCount items from startPos for the currentPack's labelId, using the labelId
        // and labelType of the outer data item.
        packHttpLoader.queryPackDetail(data.labelId, data.labelType,0,
                startPos, maxCount, currentPack.labelId, showLoading,
                  new BaseHttpLoader.CallBack2<PackOperationDetaiBean>() {
                      @Override
                      public void onSuccess(PackOperationDetaiBean result) {
                          // The path, title and header (packer, time, remarks) are refreshed only
                          // on full reloads; appended pages only add items.
                          if(queryDataTypeRefresh == 0){
                              setPath(result.path);
                              // Outside list-page mode, the first server path entry becomes the
                              // root item whose lastZipCode forms the title.
                              if(result.path != null && result.path.size() > 0 && !isListPage){
                                  firstItem = new PackItemBean(result.path.get(0));
                              }
                              mtvTitle.setText(firstItem.lastZipCode + "包");
                              if(data.labelId != 0){
                                  firstItem.checked = 1;
                              }
                              mrlHeader.setVisibility(View.VISIBLE);
                              mtvUser.setText(result.packerUserName + " " + result.packerPhoneNumber);
                              mtvTime.setText(result.updateTime);
                              mtvRemarks.setText(result.remarks);
                          }
                          // Each item gets its own new list holding the current path;
                          // setResultData later scans these paths for packs that are also in the
                          // merge list.
                          for(PackItemBean bean : result.list){
                              bean.path = new ArrayList<>();
                              if(result.path != null){
                                  bean.path.addAll(result.path);
                              }
                          }
                          setList(result.list, queryDataTypeRefresh);
                          //第一次进入界面&&不是从标签列表来的，则默认进入根包
                          if(isFirstIn && !mIsFromLabelsList){
                              if(isListPage){
                                  currentPack = new PackItemBean(new PackPathBean(-1, "根目录"));
                                  query_list(0, true);
                              }else {
                                  currentPack = new PackItemBean(mListPath.get(0));
                                  query_list(0, true);
                              }
                              isFirstIn = false;
                          }
                      }

                      @Override
                      public void onFailed(PackOperationDetaiBean error) {
                          // Return code 1004 is treated as an empty result. A full reload clears
                          // the list, and no toast is shown.
                          if(error.returnCode == 1004){
                              setList(null, queryDataTypeRefresh);
                          }else{
                              MyToast.showToast(mBaseContext, "请求失败");
                          }
                      }

                      @Override
                      public void onFinished() {
                          // Runs after both success and failure. It ends the pull gesture and
                          // resets the buttons, so collecting stays disabled until the user
                          // toggles a selection again.
                          mptr.onRefreshComplete();
                          mbtnCollect.setEnabled(false);
                          mbtnCollectPack.setEnabled(false);
                          mbtnUnPack.setEnabled(true);
                          mbtnPack.setEnabled(false);
                      }
                  });
    }

    /**
     * A full reload clears the list before adding, and a null list adds nothing. startPos then
     * follows the total size, for example 20 loaded plus 5 appended gives 25.
     */
    private void setList(List<PackItemBean> list, int queryDataTypeRefresh) {
        if(queryDataTypeRefresh == 0){
            mListPackItem.clear();
        }
        if(list != null){
            mListPackItem.addAll(list);
        }
        startPos = mListPackItem.size();
        updateAdapter();
    }

    /**
     * Marks each listed item selected when beanSelected.list holds an item with the same labelId
     * and labelType, and copies the root path entry's packId into every item.
     */
    private void setSelected(){
        for(PackItemBean bean : mListPackItem){
            bean.packId = mListPath.get(0).packId;
            for(PackItemBean beanSelectedItem : beanSelected.list){
                if(bean.labelId == beanSelectedItem.labelId && bean.labelType == beanSelectedItem.labelType){
                    bean.isSelected = true;
                }
            }
        }
    }

    /**
     * Rebuilds the breadcrumb from the server path, always behind the root entry, then sets the
     * root state, the unpack button and the breadcrumb visibility.
     */
    private void setPath(List<PackPathBean> path) {
        mListPathName.clear();
        mListPath.clear();
        mListPath.add(new PackPathBean(-1, "根目录"));
        if(path != null){
            // In list-page mode, entries before the one whose packId equals firstItem.labelId are
            // dropped. Path [A,B,C] with firstItem matching B gives [root,B,C]; with no match,
            // only the root entry remains.
            if(isListPage){
                boolean ifAdd = false;
                for(PackPathBean bean : path){
                    if(bean.packId == firstItem.labelId){
                        ifAdd = true;
                    }
                    if(ifAdd){
                        mListPath.add(bean);
                    }
                }
            }else{
                mListPath.addAll(path);
            }
        }
        pathIndex = mListPath.size();
        mAdapter.setRoot(isRoot(), false);
        if(isRoot()){
            mbtnUnPack.setVisibility(View.GONE);
            mPil.setVisibility(View.GONE);
            // At the root, a firstItem of labelType 0 outside list-page mode has its data fetched
            // separately by query_root_pack.
            if(firstItem.labelType == 0 && !isListPage){
                query_root_pack();
            }
        }else{
            mPil.setVisibility(View.VISIBLE);
            mbtnUnPack.setVisibility(View.VISIBLE);
        }
        for(PackPathBean bean : mListPath){
            mListPathName.add(bean.packLastZipCode);
        }
        mPil.setData(mListPathName);
        mPil.initView();
    }

    /**
     * Loads the root item's data into firstItem and gives it an empty path, so setResultData finds
     * no ancestors for it; failures are ignored and the item keeps its old data.
     */
    private void query_root_pack() {
        packHttpLoader.queryPackListItem(firstItem.labelId, true, new BaseHttpLoader.CallBack2<PackItemBean>() {
            @Override
            public void onSuccess(PackItemBean result) {
                firstItem.setRootData(result);
                firstItem.path = new ArrayList<>();
                updateAdapter();
            }

            @Override
            public void onFailed(PackItemBean error) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private boolean isRoot(){
        return pathIndex == 1;
    }


    /**
     * Asks before leaving when any item has a nonzero itemStatus; otherwise finishes at once.
     */
    public void onBack(View view){
        if(isChanged()){
            new DialogUtils(mBaseContext, 2)
                    .setDialogParams(true, false)
                    .setHint("当前操作未保存，确定退出?")
                    .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                        @Override
                        public void onClickRight() {
                            finish();
                        }
                        @Override
                        public void onClickLeft() {
                        }
                    }).show();

        }else{
            finish();
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed (returns true) only when the unsaved-changes dialog is shown;
        // otherwise the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && isChanged()) {
            new DialogUtils(mBaseContext, 2)
                    .setDialogParams(true, false)
                    .setHint("当前操作未保存，确定退出?")
                    .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                        @Override
                        public void onClickRight() {
                            finish();
                        }
                        @Override
                        public void onClickLeft() {}
                    }).show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * True when any listed item has a nonzero itemStatus; an empty list gives false. Selection
     * toggles do not change itemStatus.
     */
    private boolean isChanged() {
        for(PackItemBean bean : mListPackItem){
            if(bean.itemStatus != 0){
                return true;
            }
        }
        return false;
    }


    /**
     * The hint starts with the per-type summary from getCollectCount, which is empty when nothing
     * is selected. On confirm, each returned item gets beanSelected's currentRoleId and
     * currentUserInfo, and the bean is returned as "page_data".
     */
    public void onCollect(View view) {
        new DialogUtils(mBaseContext, 2)
                .setDialogParams(true, false)
                .setCancelable(true)
                .setHint(String.format("%s确定选择？", getCollectCount()))
                .setCloseBtnVisible(true)
                .setBtnRightText("确定")
                .setBtnLeftText("再看看")
                .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                    @Override
                    public void onClickRight() {
                        if(isListPage){
                            if(setResultDataList()){
                                for(PackItemBean bean : beanSelected.list){
                                    bean.currentRoleId = beanSelected.currentRoleId;
                                    bean.currentUserInfo = beanSelected.currentUserInfo;
                                }
                                Intent intent3 = new Intent();
                                intent3.putExtra("page_data", beanSelected);
                                setResult(RESULT_OK, intent3);
                                finish();
                            }
                        }else{
                            if(setResultData()){
                                for(PackItemBean bean : beanSelected.list){
                                    bean.currentRoleId = beanSelected.currentRoleId;
                                    bean.currentUserInfo = beanSelected.currentUserInfo;
                                }
                                Intent intent2 = new Intent();
                                intent2.putExtra("page_data", beanSelected);
                                setResult(RESULT_OK, intent2);
                                finish();
                            }
                        }
                    }

                    // List-page mode replaces the caller's list with exactly the selected items
                    // and always succeeds.
                    private boolean setResultDataList() {
                        List<PackItemBean> listSelected = new ArrayList<>();
                        for(PackItemBean bean : mListPackItem){
                            if(bean.isSelected){
                                listSelected.add(bean);
                            }
                        }
                        beanSelected.list.clear();
                        beanSelected.list.addAll(listSelected);
                        return true;
                    }

                    @Override
                    public void onClickLeft() {
                    }
                }).show();

    }

    /**
     * Merges the selected items into beanSelected.list. It returns false without changing that
     * list when the first new item lies inside a pack already in it. With no new items, the list
     * stays as it was and the method still returns true.
     */
    private boolean setResultData() {
        //合并
        List<PackItemBean> listMerge = new ArrayList<>();
        listMerge.addAll(beanSelected.list);

        // New items are those selected items with no entry of equal labelId and labelType in the
        // existing list.
        List<PackItemBean> listNeedAdd = new ArrayList<>();
        for(PackItemBean bean : mListPackItem){
            if(!bean.isSelected){
                continue;
            }
            boolean ifNeedAdd = true;
            for(PackItemBean beanListMerge : listMerge){
                if(beanListMerge.labelId == bean.labelId && beanListMerge.labelType == bean.labelType){
                    ifNeedAdd = false;
                    break;
                }
            }
            if(ifNeedAdd){//尚未在收取包列表中的选中项
                listNeedAdd.add(bean);
            }
        }
        if(listNeedAdd.size() > 0){
            // Only the first new item's path is compared against the packs already in the list.
            PackItemBean itemParent = listNeedAdd.get(0);
            for(PackItemBean item : listMerge){
                if(!item.isPack()){
                    continue;
                }
                int currentItemId = item.labelId;
                for(PackPathBean parentItem : itemParent.path){
                    int parentItemId = parentItem.packId;
                    if(currentItemId == parentItemId && itemParent != item){
                        MyToast.showToast(mBaseContext, "当前层级已包含在待收取列表的包中，无需继续添加");
                        return false;
                    }
                }
            }
            // Each new item is inserted at the front, so new items [x,y] followed by existing [e]
            // give [y,x,e].
            for(PackItemBean item : listNeedAdd){
                listMerge.add(0, item);
            }

            beanSelected.list.clear();
            //剔除
            if(listMerge.size() < 2){
                beanSelected.list.addAll(listMerge);
                return true;
            }
            // Items whose path contains the labelId of another pack in the list are marked
            // isChildInList and dropped below. For example, pack P with labelId 7 plus an item
            // whose path holds packId 7 leaves only P.
            for(PackItemBean item : listMerge){
                for(PackItemBean itemTemp : listMerge){
                    if(!itemTemp.isPack()){
                        continue;
                    }
                    int pItemId = itemTemp.labelId;
                    for(PackPathBean pItem : item.path){
                        int cItemId = pItem.packId;
                        if(pItemId == cItemId && item != itemTemp){
                            item.isChildInList = true;
                            break;
                        }
                    }
                    if(item.isChildInList){
                        break;
                    }
                }
            }
            for(PackItemBean item : listMerge){
                if(!item.isChildInList){
                    beanSelected.list.add(item);
                }
            }
        }
        return true;
    }

    /**
     * Recomputes the status summary text from the whole list before telling the adapter to redraw.
     */
    private void updateAdapter() {

        mtvBoxStsInfo.setText(PackUtils.getBoxStsCount(mListPackItem));
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The base class's refresh hook reloads the current pack from the start.
     */
    @Override
    protected void OnRefresh() {
        super.OnRefresh();
        query_list(0, true);
    }

    /**
     * Counts selected items of labelTypes 0, 1, 2, 4, 5, 12, 100 and 101; other types are not
     * counted.
     */
    private String getCollectCount() {
        String txtCollect = "";
        int collectCount1 = 0;
        int collectCount2 = 0;
        int collectCount4 = 0;
        int collectCount5 = 0;
        int collectCount12 = 0;
        int collectCount100 = 0;
        int collectCount101 = 0;
        int collectCount0 = 0;
        if(mListPackItem != null && mListPackItem.size() > 0){
            for(PackItemBean bean : mListPackItem){
                if(!bean.isSelected){
                    continue;
                }
                switch (bean.labelType){
                    case 1:
                        collectCount1 ++;
                        break;
                    case 2:
                        collectCount2 ++;
                        break;
                    case 4:
                        collectCount4 ++;
                        break;
                    case 5:
                        collectCount5 ++;
                        break;
                    case 12:
                        collectCount12 ++;
                        break;
                    case 100:
                        collectCount100 ++;
                        break;
                    case 101:
                        collectCount101 ++;
                        break;
                    case 0:
                        collectCount0 ++;
                        break;
                }
            }
        }
        // Parts are joined in the order 0, 1, 4, 2, 5, 100, 101, 12, each as the type name, its
        // count and a trailing comma, except 12, which has no comma. The prefix is added only when
        // at least one part exists.
        if (collectCount0 > 0) {
            txtCollect = txtCollect.concat(PackItemBean.getLabelType(0) + collectCount0 + "个,");
        }
        if (collectCount1 > 0) {
            txtCollect = txtCollect.concat(PackItemBean.getLabelType(1) + collectCount1 + "个,");
        }
        if (collectCount4 > 0) {
            txtCollect = txtCollect.concat(PackItemBean.getLabelType(4) + collectCount4 + "个,");
        }
        if (collectCount2 > 0) {
            txtCollect = txtCollect.concat(PackItemBean.getLabelType(2) + collectCount2 + "个,");
        }
        if (collectCount5 > 0) {
            txtCollect = txtCollect.concat(PackItemBean.getLabelType(5) + collectCount5 + "个,");
        }
        if (collectCount100 > 0) {
            txtCollect = txtCollect.concat(PackItemBean.getLabelType(100) + collectCount100 + "个,");
        }
        if (collectCount101 > 0) {
            txtCollect = txtCollect.concat(PackItemBean.getLabelType(101) + collectCount101 + "个,");
        }
        if (collectCount12 > 0) {
            txtCollect = txtCollect.concat(PackItemBean.getLabelType(12) + collectCount12 + "个");
        }
        if(!txtCollect.equals("")){
            txtCollect = "选中了".concat(txtCollect);
        }
        return txtCollect;
    }
}
