/*
 * Shows the contents of a pack and lets the user stage changes to it, then submit them as a pack
 * or update, unpack it, or collect the selected items. onCreate binds the views. initView wires up
 * the path bar, the list adapter and pull-to-refresh, and initData reads the intent extras.
 * query_list then fills mListPackItem in one of two ways: by paging the pack detail from the
 * server, or by building a local list for a new root pack. Each row's itemStatus is shared state:
 * 0 means unchanged, 1 means added, and 2 means marked for removal. checkChanged, isChanged, the
 * count helpers, pack and the adapter all read it. setPath rebuilds the breadcrumb, and its size
 * decides whether the screen is in root mode.
 */
package sjz.cn.bill.dman.pack_manage.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.authorization.util.AuthHttpLoader;
import sjz.cn.bill.dman.common.DialogUtils;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.iotcode.ActivityIotDetail;
import sjz.cn.bill.dman.mybox.activity.ActivityRentPoint;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.network.BaseResponse;
import sjz.cn.bill.dman.pack_manage.PackUtils;
import sjz.cn.bill.dman.pack_manage.adapter.PackOperationAdapter;
import sjz.cn.bill.dman.pack_manage.model.CollectResultBean;
import sjz.cn.bill.dman.pack_manage.model.IdListBean;
import sjz.cn.bill.dman.pack_manage.model.PackItemBean;
import sjz.cn.bill.dman.pack_manage.model.PackOperationDetaiBean;
import sjz.cn.bill.dman.pack_manage.model.PackPathBean;
import sjz.cn.bill.dman.pack_manage.model.PackResultBean;
import sjz.cn.bill.dman.pack_manage.model.ScanAddListBean;
import sjz.cn.bill.dman.pack_manage.util.PackHttpLoader;
import sjz.cn.bill.dman.pack_manage.util.PackIndexLayout;
import sjz.cn.bill.dman.scan_qrcode.tool.ToolsCaptureActivity;

/**
 * The screen runs in one of two modes chosen by the page_type_data extra: pack mode, with pack,
 * update and unpack buttons, or collect mode, with collect buttons. Within either mode, root mode
 * (pathIndex 1) and nested mode change which buttons show and what pack sends.
 */
public class ActivityPackOperation extends BaseActivity {

    /**
     * Looked up by id in initView rather than bound. The RecyclerView it wraps replaces the bound
     * mrcv.
     */
    PullToRefreshRecyclerView mptr;
    /**
     * Breadcrumb bar built from mListPathName. Selecting an entry reloads that level after a
     * confirmation when there are unsaved changes.
     */
    PackIndexLayout mPil;
    @BindView(R.id.tv_code_sts_info)
    TextView mtvBoxStsInfo;
    @BindView(R.id.btn_pack)
    Button mbtnPack;
    @BindView(R.id.btn_pack_cancel)
    Button mbtnUnPack;
    @BindView(R.id.ll_operation)
    View vOperation;
    @BindView(R.id.view_pg)
    View mvPg;
    @BindView(R.id.rl_add)
    View mrlAdd;
    @BindView(R.id.tv_title)
    TextView mtvTitle;
    @BindView(R.id.btn_collect)
    Button mbtnCollect;
    @BindView(R.id.btn_collect_and_pack)
    Button mbtnCollectPack;
    @BindView(R.id.v_collect)
    View mvCollect;
    @BindView(R.id.rcv_list)
    RecyclerView mrcv;
    @BindView(R.id.rl_header)
    View mrlHeader;

    /**
     * Renders mListPackItem directly, so every change to that list must be followed by
     * updateAdapter for the screen to catch up.
     */
    PackOperationAdapter mAdapter;

    @BindView(R.id.ll_user)
    View mllUser;
    @BindView(R.id.tv_user)
    TextView mtvUser;
    @BindView(R.id.tv_time)
    TextView mtvTime;
    @BindView(R.id.ll_remarks)
    View mllRemarks;
    @BindView(R.id.tv_remarks)
    TextView mtvRemarks;

    /**
     * These three lists are rebuilt together. setPath fills the first two, with the root entry at
     * index 0, and setList fills mListPackItem.
     */
    List<String> mListPathName = new ArrayList<>();//全部路径名称
    List<PackPathBean> mListPath = new ArrayList<>();//全部路径
    List<PackItemBean> mListPackItem = new ArrayList<>();//包包含的项

    /**
     * Items added in this session. pack sends every entry here with type 10, and a fresh
     * query_list clears it in onFinished or in the local branch.
     */
    List<PackItemBean> mListAdd = new ArrayList<>();//新增的快盒

    /**
     * Taken from page_data_2, or an empty bean. Its labelId and labelType are sent with every
     * pack-detail query, and a non-zero labelId marks firstItem as checked.
     */
    PackItemBean data;
    /**
     * The item at the root of the current path. It is replaced by the first path entry after each
     * fresh server load, and in root mode it is shown as the single row and included in pack.
     */
    PackItemBean firstItem;
    /**
     * The pack whose contents are listed. A labelId of -1 with labelType 0 keeps query_list out of
     * the server branch.
     */
    PackItemBean currentPack;
    /**
     * Preset added items passed in page_data_3. When present, they become the initial rows with
     * status 1, and firstItem is left out of pack and of the add count.
     */
    ScanAddListBean listCollectAdd;

    /**
     * Created on the first pack click and reused, with its buttons and hint reset on each click.
     */
    DialogUtils dialogUtilsEdit;

    /**
     * Request codes that let onActivityResult tell an add scan from a collect scan.
     */
    private final int SCAN_ADD = 989;
    private final int SCAN_COLLECT_ADD = 999;

    /**
     * Set in initView from the page_type_data extra before initData reads it.
     */
    boolean isCollectPage = false;
    /**
     * Size of mListPath including the inserted root entry, so 1 means only the root is on the
     * path.
     */
    int pathIndex = 0;
    /**
     * Makes the first successful server load re-query once at the first path entry when the screen
     * was not opened from the labels list.
     */
    boolean isFirstIn = true;
    boolean mIsFromLabelsList = false;

    PackHttpLoader packHttpLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pack_manage);
        ButterKnife.bind(this);
        // initView has to run first: it sets isCollectPage and creates mAdapter and mPil, and
        // initData and query_list rely on all three.
        initView();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        data = (PackItemBean) intent.getSerializableExtra("page_data_2");
        if (data == null) {
            data = new PackItemBean();
        }else if (data.labelType == 0){
            // Clearing labelId here means the checks on data.labelId != 0 below and in query_list
            // mark firstItem as checked only for data whose labelType is not 0.
            data.labelId = 0;
        }
        mIsFromLabelsList = intent.getBooleanExtra("pageFromLabelsList", false);
        listCollectAdd = (ScanAddListBean) intent.getSerializableExtra("page_data_3");
        currentPack = (PackItemBean) intent.getSerializableExtra("page_data");
        firstItem = (PackItemBean) intent.getSerializableExtra("page_data");
        // Without a page_data extra both beans start empty, and currentPack's labelId of -1 sends
        // query_list down the local branch.
        if (firstItem == null) {
            firstItem = new PackItemBean();
            currentPack = new PackItemBean();
            currentPack.labelId = -1;
        }
        if (data.labelId != 0)
            firstItem.checked = 1;
        if (isCollectPage) {
            firstItem.isSelected = true;
            mtvTitle.setText("收取");
        }

        // Created before the first query_list call, because the server branch uses it straight
        // away.
        packHttpLoader = new PackHttpLoader(mBaseContext, mvPg);
        query_list(0, true);
    }

    private void initView() {
        mptr = (PullToRefreshRecyclerView) findViewById(R.id.ptr_list);
        // Pulling from the bottom loads the next page. query_list switches this to DISABLED for
        // local lists and back on for server lists.
        mptr.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mptr.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Type 1 appends from startPos without a loading indicator and keeps the path and
                // header as they are.
                query_list(1, false);
            }
        });
        mrcv = mptr.getRefreshableView();
        isCollectPage = getIntent().getBooleanExtra("page_type_data", false);
        if (isCollectPage) {
            vOperation.setVisibility(View.GONE);
            mvCollect.setVisibility(View.VISIBLE);
        }

        mPil = (PackIndexLayout) findViewById(R.id.pil_path);
        mPil.setOnSelectListener(new PackIndexLayout.onSelectListener() {
            @Override
            public void onSelect(final int selectIndex) {
                // isChanged is true when any row has a non-zero status. Choosing the left button
                // leaves everything as it was.
                if (isChanged()) {
                    new DialogUtils(mBaseContext, 2).setDialogParams(true, true).setHint("未更新包切换包后数据将刷新，确定切换包？").setBtnLeftText("暂不切换").setBtnRightText("切换")
                            .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                                @Override
                                public void onClickRight() {
                                    clickPathItemConfirm(selectIndex);
                                }

                                @Override
                                public void onClickLeft() {

                                }
                            }).show();
                } else {
                    clickPathItemConfirm(selectIndex);
                }
            }
        });
        // The adapter is given mode 3 on the collect page and 1 otherwise.
        mAdapter = new PackOperationAdapter(mBaseContext, mListPackItem, isCollectPage ? 3 : 1);
        mAdapter.setListener(new PackOperationAdapter.OnClickItem() {
            @Override
            public void OnCallBack(final int position) {
                final PackItemBean bean = mListPackItem.get(position);
                // A row of labelType 5 with a specsType opens the detail screen with its labelId
                // and lastZipCode. Every other row becomes currentPack and is reloaded from offset
                // 0.
                if (bean.labelType != 5 || TextUtils.isEmpty(bean.specsType)) {
                    if (isChanged()) {
                        new DialogUtils(mBaseContext, 2).setDialogParams(true, true).setHint("未更新包切换包后数据将刷新，确定进入子包？").setBtnLeftText("暂不进入").setBtnRightText("进入")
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
                    } else {
                        currentPack = bean;
                        query_list(0, true);
                    }
                } else {
                    Intent intent = new Intent(mBaseContext, ActivityIotDetail.class);
                    intent.putExtra("page_data", bean.labelId);
                    intent.putExtra("page_data_2", bean.lastZipCode);
                    intent.putExtra("page_type_data", 3);
                    startActivity(intent);
                }
            }

            @Override
            public void OnDel(int position) {
                // On the collect page a tap only toggles selection. Otherwise the status cycles:
                // an existing row (0) is marked for removal (2), and a marked row returns to 0. A
                // row added this session (1) is dropped from both lists, so it is neither sent nor
                // counted.
                PackItemBean bean = mListPackItem.get(position);
                if (isCollectPage) {
                    bean.isSelected = !bean.isSelected;
                } else {
                    switch (bean.itemStatus) {
                        case 0:
                            bean.itemStatus = 2;
                            break;
                        case 1:
                            mListAdd.remove(bean);
                            mListPackItem.remove(bean);
                            break;
                        case 2:
                            bean.itemStatus = 0;
                            break;
                    }
                }
                updateAdapter();
                checkChanged();
            }
        });
        mrcv.setLayoutManager(new LinearLayoutManager(mBaseContext));
        mrcv.setAdapter(mAdapter);
    }

    /**
     * 确认点击路径切换，如果选中0为第一个并且是包列表中的第一个进入的则返回上一页面，否则更新
     */
    private void clickPathItemConfirm(int selectIndex) {
        if (selectIndex == 0 && mIsFromLabelsList) {
            finish();
            return;
        }
        currentPack = new PackItemBean(mListPath.get(selectIndex));
        query_list(0, true);
    }

    //有改动时打包按钮可点击；收取新增进入时需改动多于一项
    private void checkChanged() {
        if (!isCollectPage) {
            int count = 0;
            mbtnUnPack.setEnabled(true);
            mbtnPack.setEnabled(false);
            for (PackItemBean bean : mListPackItem) {
                if (bean.itemStatus != 0) {
                    count++;
                    if (listCollectAdd == null) {
                        mbtnUnPack.setEnabled(false);
                        mbtnPack.setEnabled(true);
                        break;
                    }
                    if (count > 1) {
                        mbtnUnPack.setEnabled(false);
                        mbtnPack.setEnabled(true);
                        break;
                    }
                }
            }
        } else {
            mbtnCollect.setEnabled(false);
            mbtnCollectPack.setEnabled(false);
            for (PackItemBean bean : mListPackItem) {
                if (bean.isSelected) {
                    // Posted, so the enabling runs on a later pass of the UI thread, after any
                    // disabling done in the current one.
                    mbtnCollect.post(new Runnable() {
                        @Override
                        public void run() {
                            mbtnCollect.setEnabled(true);
                            mbtnCollectPack.setEnabled(true);
                        }
                    });
                    break;
                }
            }
        }
    }

    /**
     * 1、进入页面
     * 2、切换包
     * 3、刷新包
     */
    int startPos = 0;
    int maxCount = 20;

    /**
     * Type 0 starts at offset 0, replaces the list and rebuilds the path and header. Type 1
     * appends the next page. The server branch runs only for a real pack: labelType 0 and a
     * labelId other than -1. Otherwise a local list is built synchronously.
     */
    private void query_list(final int queryDataTypeRefresh, boolean needLoading) {
        if (queryDataTypeRefresh == 0) {
            startPos = 0;
        }
        if (currentPack.labelType == 0 && currentPack.labelId != -1) {
            mptr.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            mtvTitle.setText(currentPack.lastZipCode + "包");
            mbtnPack.setText("更新包");
            mbtnPack.setBackgroundResource(R.drawable.selector_white_r21);
            mbtnPack.setTextColor(ContextCompat.getColor(mBaseContext, R.color.text_address_color_deep_gray));
            // Sends the entry data's id and type, a fixed 0, the paging window and the id of the
            // pack being viewed.
            packHttpLoader.queryPackDetail(data.labelId, data.labelType, 0, startPos, maxCount, currentPack.labelId, needLoading, new BaseHttpLoader.CallBack2<PackOperationDetaiBean>() {
                @Override
                public void onSuccess(PackOperationDetaiBean bean) {
                    if (queryDataTypeRefresh == 0) {
                        // Only a fresh load rebuilds the breadcrumb, the root item and the packer
                        // header. Appended pages leave them untouched.
                        setPath(bean.path);
                        if (bean.path != null && bean.path.size() > 0) {
                            // firstItem follows the first element of the server path, so root-mode
                            // actions target the top of the current chain.
                            firstItem = new PackItemBean(bean.path.get(0));
                        }
                        if (data.labelId != 0)
                            firstItem.checked = 1;
                        setHeaderVisi(View.VISIBLE);
                        mtvUser.setText(bean.packerUserName + " " + bean.packerPhoneNumber);
                        mtvTime.setText(bean.updateTime);
                        mtvRemarks.setText(bean.remarks);
                    }
                    setList(bean.list, queryDataTypeRefresh);
                    if (isFirstIn && !mIsFromLabelsList) {
                        // The first path entry is the root entry setPath inserted. isFirstIn is
                        // cleared only after the call, so this re-query happens once per screen.
                        currentPack = new PackItemBean(mListPath.get(0));
                        query_list(0, true);
                        isFirstIn = false;
                    }
                }

                @Override
                public void onFailed(PackOperationDetaiBean bean) {
                    // 1004 is treated as an empty result; a fresh load clears the list. Other
                    // failures keep the old list and only show a toast.
                    if (bean.returnCode == 1004) {
                        setList(null, queryDataTypeRefresh);
                    } else
                        MyToast.showToast(mBaseContext, "请求失败");
                }

                @Override
                public void onFinished() {
                    // Clearing mListAdd only on a fresh load keeps additions staged before a page
                    // append. The buttons then go back to the no-change state.
                    if (queryDataTypeRefresh == 0) {
                        mListAdd.clear();
                    }
                    mptr.onRefreshComplete();
                    mbtnCollect.setEnabled(false);
                    mbtnCollectPack.setEnabled(false);
                    mbtnUnPack.setEnabled(true);
                    mbtnPack.setEnabled(false);
                }
            });
        } else {
            // Local branch: no header and no paging. setPath(null) leaves only the root entry,
            // which puts the screen into root mode.
            if (isCollectPage) {
                mtvTitle.setText("收取");
            } else {
                mtvTitle.setText("打包");
            }
            mbtnPack.setText("打包");
            mbtnPack.setBackgroundResource(R.drawable.selector_orange_r21);
            mbtnPack.setTextColor(ContextCompat.getColor(mBaseContext, R.color.white));
            setHeaderVisi(View.GONE);
            mptr.setMode(PullToRefreshBase.Mode.DISABLED);
            setPath(null);
            if (listCollectAdd != null) {
                // Preset items are marked as added and tracked in mListAdd so that pack sends them
                // and the add count includes them.
                for (PackItemBean item : listCollectAdd.list) {
                    item.itemStatus = 1;
                }
                mListAdd.clear();
                mListAdd.addAll(listCollectAdd.list);
                setList(listCollectAdd.list, 0);
                checkChanged();
            } else {
                mListAdd.clear();
                // With no preset items the only row is firstItem, the item being packed.
                List<PackItemBean> list = new ArrayList<>();
                list.add(firstItem);
                setList(list, 0);
                checkChanged();
            }
        }
    }

    private void setList(List<PackItemBean> list, int queryDataTypeRefresh) {
        if (queryDataTypeRefresh == 0) {
            mListPackItem.clear();
        }
        if (list != null)
            mListPackItem.addAll(list);

        // In collect mode, a root list with exactly one row gets that row selected so it can be
        // collected without a tap.
        if (isCollectPage && isRoot() && mListPackItem.size() == 1) {
            mListPackItem.get(0).isSelected = true;
        }

        // The next page starts after the rows received so far. For example, 20 rows give startPos 20.
        startPos = (queryDataTypeRefresh == 0 ? 0 : startPos) + (list == null ? 0 : list.size());

        updateAdapter();
    }

    /**
     * Rebuilds the breadcrumb with the root entry first, so pathIndex equals 1 plus the server
     * path size. For example, a two-entry path gives 3, which is not root. Root mode hides the
     * path bar and unpack and shows collect-and-pack. It also fetches the details of a labelType 0
     * firstItem. Nested mode shows the path bar and unpack instead.
     */
    private void setPath(List<PackPathBean> list) {
        mListPathName.clear();
        mListPath.clear();
        mListPath.add(new PackPathBean(-1, "根目录"));
        if (list != null) {
            mListPath.addAll(list);
        }
        pathIndex = mListPath.size();

        // The adapter is told whether this is the root and whether preset items were supplied.
        mAdapter.setRoot(isRoot(), listCollectAdd != null);
        if (isRoot()) {
            // Both branches hide the add row on the collect page.
            if (isCollectPage)
                mrlAdd.setVisibility(View.GONE);
            mbtnCollectPack.setVisibility(View.VISIBLE);
            mbtnUnPack.setVisibility(View.GONE);
            mPil.setVisibility(View.GONE);
            if (firstItem.labelType == 0) {
                query_root_pack();
            }
        } else {
            if (isCollectPage)
                mrlAdd.setVisibility(View.GONE);
            mPil.setVisibility(View.VISIBLE);
            mbtnCollectPack.setVisibility(View.GONE);
            mbtnUnPack.setVisibility(View.VISIBLE);
        }
        for (PackPathBean bean : mListPath) {
            mListPathName.add(bean.packLastZipCode);
        }
        mPil.setData(mListPathName);
        mPil.initView();
    }

    private void query_root_pack() {
        // Merges the fetched details into firstItem through setRootData and redraws. A failure
        // leaves firstItem as it was.
        packHttpLoader.queryPackListItem(firstItem.labelId, true, new BaseHttpLoader.CallBack2<PackItemBean>() {
            @Override
            public void onSuccess(PackItemBean bean) {
                firstItem.setRootData(bean);
                updateAdapter();
            }

            @Override
            public void onFailed(PackItemBean bean) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * True only when the path holds just the root entry.
     */
    private boolean isRoot() {
        return pathIndex == 1;
    }

    @OnClick({R.id.fl_back})
    public void onBack(View v) {
        if (isChanged()) {
            new DialogUtils(mBaseContext, 2).setDialogParams(true, false).setHint("当前操作未保存，确定退出?").setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                @Override
                public void onClickRight() {
                    finish();
                }

                @Override
                public void onClickLeft() {

                }
            }).show();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returning true consumes the back key while the confirmation is shown. Every other key,
        // and back with no changes, goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isChanged()) {
                new DialogUtils(mBaseContext, 2).setDialogParams(true, false).setHint("当前操作未保存，确定退出?").setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                    @Override
                    public void onClickRight() {
                        finish();
                    }

                    @Override
                    public void onClickLeft() {

                    }
                }).show();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SCAN_ADD && RESULT_OK == resultCode) {
            ScanAddListBean bean = (ScanAddListBean) data.getSerializableExtra("page_data");
            if (bean != null && bean.list.size() > 0) {
                for (PackItemBean item : bean.list) {
                    item.itemStatus = 1;
                }
                mListPackItem.addAll(0, bean.list);
                mListAdd.addAll(bean.list);
                checkChanged();
                updateAdapter();
            }
        } else if (requestCode == SCAN_COLLECT_ADD && RESULT_OK == resultCode) {
            ScanAddListBean bean = (ScanAddListBean) data.getSerializableExtra("page_data");
            if (bean != null && bean.list.size() > 0) {
                for (PackItemBean item : bean.list) {
                    item.isSelected = true;
                }
                mListPackItem.addAll(0, bean.list);
                mListAdd.addAll(bean.list);
                checkChanged();
                updateAdapter();
            }
        }
    }

    private void setHeaderVisi(int visibility) {
        mllUser.setVisibility(visibility);
        mllRemarks.setVisibility(visibility);
    }

    private void updateAdapter() {
        // The status summary is recomputed from the whole list before the adapter redraws.
        mtvBoxStsInfo.setText(PackUtils.getBoxStsCount(mListPackItem));
        mAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.rl_add, R.id.rl_collect_add, R.id.tv_add})
    public void onClickAdd(View v) {
        checkPermission(mCameraPermission, new CallbackPermissionCheck() {
            @Override
            public void onGrant() {
                Intent intent = new Intent(mBaseContext, ToolsCaptureActivity.class);
                int scanFromPage = 13;//新增
                if (isCollectPage) {
                    scanFromPage = 15;//收取
                }
                intent.putExtra("scan_from_page", scanFromPage);
                ScanAddListBean list = new ScanAddListBean(mListAdd);
                if (isRoot() && listCollectAdd == null) {
                    list.list.add(firstItem);
                }
                list.firstItem = firstItem;
                intent.putExtra("page_data", list);
                // The request code follows the mode, so the result lands in the matching branch of
                // onActivityResult.
                startActivityForResult(intent, isCollectPage ? SCAN_COLLECT_ADD : SCAN_ADD);
            }

            @Override
            public void onRefuse() {
                Utils.openCameraAndStroageDialog(mBaseContext);
            }
        });
    }

    @OnClick({R.id.btn_pack})
    public void onClickPack(View v) {
        // Refuses with a tip when no row has a non-zero status.
        if (!isChanged()) {
            Utils.showTips(mBaseContext, "暂无改动");
            return;
        }

        if (dialogUtilsEdit == null) {
            dialogUtilsEdit = new DialogUtils(mBaseContext, 4).setDialogParams(true, false).setCancelable(true).setCloseBtnVisible(true)
                    .setmCallbackEdit(new DialogUtils.CallbackEdit() {
                        @Override
                        public void onClickRight(String content) {
                            pack(content);
                        }

                        @Override
                        public void onClickLeft(String content) {

                        }
                    });
        }
        // Nested mode asks to confirm an update that lists additions and removals. Root mode asks
        // to confirm packing and lists only the contents, which include firstItem.
        if (!isRoot()) {
            dialogUtilsEdit.setBtnLeftText("暂不更新").setBtnRightText("确认更新")
                    .setHint(String.format("%s%s确认更新吗", getAddCount(), getDelCount()));
        } else {
            dialogUtilsEdit.setBtnLeftText("暂不打包").setBtnRightText("确认打包")
                    .setHint(String.format("%s确认打包吗", getAddCount()));
        }
        dialogUtilsEdit.show();
    }

    /**
     * False for an empty list. Selection on the collect page does not count, because only
     * itemStatus is checked.
     */
    private boolean isChanged() {
        for (PackItemBean item : mListPackItem) {
            if (item.itemStatus != 0)
                return true;
        }
        return false;
    }

    /**
     * Counts rows with status 1 for the eight labelTypes handled here; other types are skipped. In
     * root mode without preset items, firstItem is counted as well. Parts are appended in a fixed
     * order: 0, 1, 4, 2, 5, 100, 101, 12. For example, two type 0 rows and one type 1 row in
     * nested mode give the add prefix, then the type 0 label with 2 and the type 1 label with 1,
     * each followed by the unit and a comma. The result is empty when nothing is counted.
     */
    private String getAddCount() {
        if (mListAdd == null)
            return "";
        int box = 0;
        int packag = 0;
        int iotCargo = 0;
        int vulnerable = 0;
        int capacitor = 0;
        int resistance = 0;
        int blueTag5G = 0;
        int blueTag2G = 0;
        if (mListPackItem != null && mListPackItem.size() > 0) {
            for (PackItemBean item : mListPackItem) {
                if (item.itemStatus == 1) {
                    switch (item.labelType) {
                        case 0:
                            box++;
                            break;
                        case 1:
                            packag++;
                            break;
                        case 4:
                            iotCargo++;
                            break;
                        case 2:
                            vulnerable++;
                            break;
                        case 5:
                            capacitor++;
                            break;
                        case 101:
                            resistance++;
                            break;
                        case 12:
                            blueTag5G++;
                            break;
                        case 100:
                            blueTag2G++;
                            break;
                    }
                }
            }
        }
        if (isRoot() && listCollectAdd == null) {
            switch (firstItem.labelType) {
                case 0:
                    box++;
                    break;
                case 1:
                    packag++;
                    break;
                case 4:
                    iotCargo++;
                    break;
                case 2:
                    vulnerable++;
                    break;
                case 5:
                    capacitor++;
                    break;
                case 101:
                    resistance++;
                    break;
                case 12:
                    blueTag5G++;
                    break;
                case 100:
                    blueTag2G++;
                    break;
            }
        }
        String str = "";
        if (box > 0) {
            str += PackItemBean.getLabelType(0) + box + "个,";
        }
        if (packag > 0) {
            str += PackItemBean.getLabelType(1) + packag + "个,";
        }
        if (iotCargo > 0) {
            str += PackItemBean.getLabelType(4) + iotCargo + "个,";
        }
        if (vulnerable > 0) {
            str += PackItemBean.getLabelType(2) + vulnerable + "个,";
        }
        if (capacitor > 0) {
            str += PackItemBean.getLabelType(5) + capacitor + "个,";
        }
        if (blueTag2G > 0) {
            str += PackItemBean.getLabelType(100) + blueTag2G + "个,";
        }
        if (resistance > 0) {
            str += PackItemBean.getLabelType(101) + resistance + "个,";
        }
        if (blueTag5G > 0) {
            str += PackItemBean.getLabelType(12) + blueTag5G + "个,";
        }
        // Root mode describes the whole pack contents and nested mode describes additions, which
        // matches the two prompts in onClickPack.
        if (!str.equals("")) {
            if (isRoot())
                str = "当前包包含" + str;
            else
                str = "新增" + str;
        }
        return str;
    }

    /**
     * Builds the same summary as getAddCount from rows with status 2, with the delete prefix and
     * no firstItem term. It is empty when none are marked.
     */
    private String getDelCount() {
        int box = 0;
        int packag = 0;
        int iotCargo = 0;
        int vulnerable = 0;
        int capacitor = 0;
        int resistance = 0;
        int blueTag5G = 0;
        int blueTag2G = 0;
        if (mListPackItem != null && mListPackItem.size() > 0) {
            for (PackItemBean item : mListPackItem) {
                if (item.itemStatus == 2) {
                    switch (item.labelType) {
                        case 0:
                            box++;
                            break;
                        case 1:
                            packag++;
                            break;
                        case 4:
                            iotCargo++;
                            break;
                        case 2:
                            vulnerable++;
                            break;
                        case 5:
                            capacitor++;
                            break;
                        case 101:
                            resistance++;
                            break;
                        case 12:
                            blueTag5G++;
                            break;
                        case 100:
                            blueTag2G++;
                            break;
                    }
                }
            }
        }
        String str = "";
        if (box > 0) {
            str += PackItemBean.getLabelType(0) + box + "个,";
        }
        if (packag > 0) {
            str += PackItemBean.getLabelType(1) + packag + "个,";
        }
        if (iotCargo > 0) {
            str += PackItemBean.getLabelType(4) + iotCargo + "个,";
        }
        if (vulnerable > 0) {
            str += PackItemBean.getLabelType(2) + vulnerable + "个,";
        }
        if (capacitor > 0) {
            str += PackItemBean.getLabelType(5) + capacitor + "个,";
        }
        if (blueTag2G > 0) {
            str += PackItemBean.getLabelType(100) + blueTag2G + "个,";
        }
        if (resistance > 0) {
            str += PackItemBean.getLabelType(101) + resistance + "个,";
        }
        if (blueTag5G > 0) {
            str += PackItemBean.getLabelType(12) + blueTag5G + "个,";
        }
        if (!str.equals("")) {
            str = "删除" + str;
        }
        return str;
    }

    /**
     * Builds the id list for the server: additions with type 10 and removals with type 11. In root
     * mode without preset items, firstItem is added first and parentId becomes 0. Otherwise the
     * viewed pack's labelId is the parent.
     */
    private void pack(String content) {
        IdListBean ids = new IdListBean();
        int parentId = currentPack.labelId;
        if (isRoot() && listCollectAdd == null) {
            ids.idList.add(new IdListBean.IdTypeBean(firstItem, 10));
            parentId = 0;
        }
        for (PackItemBean item : mListAdd) {
            ids.idList.add(new IdListBean.IdTypeBean(item, 10));
        }
        for (PackItemBean item : mListPackItem) {
            if (item.itemStatus == 2) {
                ids.idList.add(new IdListBean.IdTypeBean(item, 11));
            }
        }
        packHttpLoader.pack(ids.getJsonArr(), parentId, content, new BaseHttpLoader.CallBack<PackResultBean>() {
            @Override
            public void onSuccess(PackResultBean bean) {
                // A successful submit returns RESULT_OK and closes the screen. A failure keeps the
                // screen and its staged changes.
                MyToast.showToast(mBaseContext, "操作成功");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailed(PackResultBean bean) {
                String strError;
                // Known return codes put the description from bean.getDes() in front of a specific
                // reason. Any other code shows a generic failure.
                switch (bean.returnCode) {
                    case 1999:
                        strError = bean.getDes() + "已在包中";
                        break;
                    case 2007:
                        strError = bean.getDes() + "异常";
                        break;
                    case 2009:
                        strError = bean.getDes() + "在使用中";
                        break;
                    case 1017:
                        strError = bean.getDes() + "不在你名下，未被收取";
                        break;
                    case 2011:
                        strError = bean.getDes() + "超出使用限制";
                        break;
                    default:
                        strError = "操作失败";
                        break;
                }
                MyToast.showToast(mBaseContext, strError);
            }
        });
    }

    @OnClick({R.id.btn_pack_cancel})
    public void onClickUnpack(View v) {
        new DialogUtils(mBaseContext, 2).setDialogParams(true, false).setHint("确认解包？").setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
            @Override
            public void onClickRight() {
                packHttpLoader.unpack(currentPack.labelId, new BaseHttpLoader.CallBack<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse bean) {
                        MyToast.showToast(mBaseContext, "解包成功");
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFailed(BaseResponse bean) {
                        if (bean.returnCode == 1017) {
                            MyToast.showToast(mBaseContext, "快盆产品不在自己名下，无法操作");
                        } else if (bean.returnCode == 1015) {
                            MyToast.showToast(mBaseContext, "已解包，无法操作");
                        } else MyToast.showToast(mBaseContext, "解包失败");
                    }
                });
            }

            @Override
            public void onClickLeft() {

            }
        }).show();
    }

    @OnClick(R.id.btn_collect)
    public void onCollect(View v) {
        new DialogUtils(mBaseContext, 2).setDialogParams(true, false).setCancelable(true).setHint(String.format("%s确定收取？", getCollectCount())).setCloseBtnVisible(true).setBtnRightText("收取").setBtnLeftText("暂不收取")
                .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                    @Override
                    public void onClickRight() {
                        collect(false);
                    }

                    @Override
                    public void onClickLeft() {

                    }
                }).show();
    }

    @OnClick(R.id.btn_collect_and_pack)
    public void onCollectPack(View v) {
        new DialogUtils(mBaseContext, 2).setDialogParams(true, false).setCancelable(true).setHint(String.format("%s确定收取？", getCollectCount())).setCloseBtnVisible(true).setBtnRightText("收取").setBtnLeftText("暂不收取")
                .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                    @Override
                    public void onClickRight() {
                        collect(true);
                    }

                    @Override
                    public void onClickLeft() {

                    }
                }).show();
    }

    /**
     * Sends every selected row. On success with isNeedPack, a new pack-mode screen opens with the
     * same data and firstItem; without page_type_data it is not a collect page. Return code 2006
     * is handled exactly like success. Code 10005 offers to request authorization for the same
     * ids.
     */
    private void collect(final boolean isNeedPack) {
        final IdListBean ids = new IdListBean();
        for (PackItemBean item : mListPackItem) {
            if (item.isSelected) {
                ids.idList.add(new IdListBean.IdTypeBean(item));
            }
        }
        packHttpLoader.collect(ids.getJsonArr(), new BaseHttpLoader.CallBack<CollectResultBean>() {
            @Override
            public void onSuccess(CollectResultBean bean) {
                if (isNeedPack) {
                    Intent intent = new Intent(mBaseContext, ActivityPackOperation.class);
                    intent.putExtra("page_data_2", data);
                    intent.putExtra("page_data", firstItem);
                    startActivity(intent);
                    setResult(RESULT_OK);
                    finish();
                } else {
                    MyToast.showToast(mBaseContext, "收取成功");
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onFailed(CollectResultBean bean) {
                if (bean.returnCode == 1015) {
                    MyToast.showToast(mBaseContext, "包已失效，无法收取");
                } else if (bean.returnCode == 10005) {
                    new DialogUtils(mBaseContext, 2).setDialogParams(true, false).setHint(String.format("收取需要%s %s授权，是否申请授权？", bean.authorizerName, Utils.setPhoneSecret(bean.authorizerPhoneNumber))).setBtnLeftText("不申请").setBtnRightText("申请")
                            .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                                @Override
                                public void onClickRight() {
                                    query_request(ids.getJsonArr());
                                }

                                @Override
                                public void onClickLeft() {

                                }
                            }).show();
                } else if (bean.returnCode == 2006) {
                    if (isNeedPack) {
                        Intent intent = new Intent(mBaseContext, ActivityPackOperation.class);
                        intent.putExtra("page_data_2", data);
                        intent.putExtra("page_data", firstItem);
                        startActivity(intent);
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        MyToast.showToast(mBaseContext, "收取成功");
                        setResult(RESULT_OK);
                        finish();
                    }
                } else if (bean.returnCode == 2005) {
                    // For example, a limit of 10 with 7 already collected shows that 3 more can be
                    // collected. With 10 or more, the user is offered the rent screen instead.
                    if (bean.myBoxCount >= bean.configReceiveBoxCount) {//myBox满了
                        new DialogUtils(mBaseContext, 2).setDialogParams(true, false).setCancelable(true).setHint(" 您收取的快盆数量已超过系统设定的最大个数，可到快盆管理页面去租赁。").setBtnRightText("去租赁").setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                            @Override
                            public void onClickRight() {
                                Intent intent = new Intent(mBaseContext, ActivityRentPoint.class);
                                startActivity(intent);
                                setResult(RESULT_OK);
                                finish();
                            }

                            @Override
                            public void onClickLeft() {

                            }
                        }).show();
                    } else {
                        Utils.showTips(mBaseContext, String.format("您现在还可以收取%d个快盆，可进入包中选择收取。", bean.configReceiveBoxCount - bean.myBoxCount));
                    }
                } else {
                    MyToast.showToast(mBaseContext, "收取失败");
                }
            }
        });
    }

    /**
     * A new AuthHttpLoader is made for each request. Success closes the screen with RESULT_OK, and
     * known failure codes get their own messages.
     */
    private void query_request(JSONArray ids) {
        new AuthHttpLoader(mBaseContext, mvPg).queryRequest(ids, "收取", new BaseHttpLoader.CallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse bean) {
                MyToast.showToast(mBaseContext, "申请已发送");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailed(BaseResponse bean) {
                if (bean.returnCode == 1015) {
                    MyToast.showToast(mBaseContext, "该快盆产品发生变动，请重新进入");
                } else if (bean.returnCode == 4520) {
                    MyToast.showToast(mBaseContext, "申请已发送，无需重复发起");
                } else MyToast.showToast(mBaseContext, "发起授权申请失败");
            }
        });
    }

    @Override
    protected void OnRefresh() {
        super.OnRefresh();
        if (currentPack.labelType == 0 && currentPack.labelId != -1) {
            query_list(0, true);
        }
    }

    /**
     * Counts selected rows by labelType in the same fixed order as getAddCount, with the selected
     * prefix. It is empty when nothing is selected, so the collect prompt then shows only the
     * question.
     */
    private String getCollectCount() {
        int box = 0;
        int packag = 0;
        int iotCargo = 0;
        int vulnerable = 0;
        int capacitor = 0;
        int resistance = 0;
        int blueTag5G = 0;
        int blueTag2G = 0;
        if (mListPackItem != null && mListPackItem.size() > 0) {
            for (PackItemBean item : mListPackItem) {
                if (item.isSelected) {
                    switch (item.labelType) {
                        case 0:
                            box++;
                            break;
                        case 1:
                            packag++;
                            break;
                        case 4:
                            iotCargo++;
                            break;
                        case 2:
                            vulnerable++;
                            break;
                        case 5:
                            capacitor++;
                            break;
                        case 101:
                            resistance++;
                            break;
                        case 12:
                            blueTag5G++;
                            break;
                        case 100:
                            blueTag2G++;
                            break;
                    }
                }
            }
        }
        String str = "";
        if (box > 0) {
            str += PackItemBean.getLabelType(0) + box + "个,";
        }
        if (packag > 0) {
            str += PackItemBean.getLabelType(1) + packag + "个,";
        }
        if (iotCargo > 0) {
            str += PackItemBean.getLabelType(4) + iotCargo + "个,";
        }
        if (vulnerable > 0) {
            str += PackItemBean.getLabelType(2) + vulnerable + "个,";
        }
        if (capacitor > 0) {
            str += PackItemBean.getLabelType(5) + capacitor + "个,";
        }
        if (blueTag2G > 0) {
            str += PackItemBean.getLabelType(100) + blueTag2G + "个,";
        }
        if (resistance > 0) {
            str += PackItemBean.getLabelType(101) + resistance + "个,";
        }
        if (blueTag5G > 0) {
            str += PackItemBean.getLabelType(12) + blueTag5G + "个,";
        }
        if (!str.equals("")) {
            str = "选中了" + str;
        }
        return str;
    }
}
