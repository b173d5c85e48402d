/*
 * Screen that builds a list of labels and packs and submits them all for collection. It starts
 * from one item passed in the intent. A pack is fetched from the server and added as a root row,
 * and any other item is added directly. Rows can be replaced by a scan, swapped for a pack's
 * contents after opening it, or deleted. Each change calls updateAdapter and then checkChanged,
 * which refresh the count text, the user header and the button states. Collecting sends the ids of
 * all rows. Depending on the result code, it finishes, opens the pack screen, offers an
 * authorization request or shows a box-limit hint.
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
import sjz.cn.bill.dman.pack_manage.adapter.CollectOperationAdapter;
import sjz.cn.bill.dman.pack_manage.model.CollectResultBean;
import sjz.cn.bill.dman.pack_manage.model.IdListBean;
import sjz.cn.bill.dman.pack_manage.model.PackItemBean;
import sjz.cn.bill.dman.pack_manage.model.PackPathBean;
import sjz.cn.bill.dman.pack_manage.model.ScanAddListBean;
import sjz.cn.bill.dman.pack_manage.util.PackHttpLoader;
import sjz.cn.bill.dman.scan_qrcode.tool.ToolsCaptureActivity;

public class ActivityCollectOperation extends BaseActivity {


    PullToRefreshRecyclerView mptr;
    RecyclerView mrcv;
    @BindView(R.id.tv_boxstsinfo)
    TextView mtvBoxStsInfo;
    @BindView(R.id.btn_collect)
    Button mbtnCollect;
    @BindView(R.id.v_pg)
    View mvPg;
    /**
     * Backing list for the adapter, which is given this same instance. Any change to it must be
     * followed by updateAdapter so the count text and rows stay in step.
     */
    List<PackItemBean> mListAdd = new ArrayList<>();
    CollectOperationAdapter mAdapter;

    PackHttpLoader packHttpLoader;
    @BindView(R.id.rl_head)
    View mrlHeader;
    PackItemBean data;
    @BindView(R.id.tv_user)
    TextView mtvUser;
    @BindView(R.id.btn_collect_pack)
    Button mbtnCollectPack;
    @BindView(R.id.v_collect)
    View mvCollect;
    @BindView(R.id.tv_remarks)
    TextView mtvRemarks;
    @BindView(R.id.tv_title)
    TextView mtvTitle;
    @BindView(R.id.rl_add)
    View mrlAdd;
    /**
     * Request codes used to match results in onActivityResult.
     */
    private final int SCAN_COLLECT_ADD = 999, SCAN_COLLECT_PICK = 888, SELECT_PACK_ITEM = 777;


    /**
     * The pack row built from the server query in query_root_pack. Later code compares rows to it
     * by reference, not by content.
     */
    PackItemBean mQueryRootData;
    /**
     * Extra data passed on to the pack screen, but only for the root row. It is cleared once that
     * row is deleted or replaced.
     */
    PackItemBean mScanData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_operation);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initData() {

        try {
            // A missing extra gives null and a wrong type throws ClassCastException. Both paths
            // show a toast and close the screen.
            data = (PackItemBean) getIntent().getSerializableExtra("page_data");
            if (data == null) {
                MyToast.showToast(mBaseContext, "数据为空");
                finish();
                return;
            }
            packHttpLoader = new PackHttpLoader(mBaseContext, mvPg);
            // Marks the incoming item as checked before either branch, so a directly added item is
            // shown as selected.
            data.checked = 1;
            if (data.isPack()) {
                mScanData = (PackItemBean) getIntent().getSerializableExtra("page_data_2");
                // Adds nothing right away: the root row appears only when the query succeeds. On
                // failure the list stays empty and both collect buttons stay disabled.
                query_root_pack(data.packId);

            } else {
                mListAdd.add(data);
                updateAdapter();
                checkChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
            MyToast.showToast(mBaseContext, "数据为空");
            finish();
            return;
        }

    }

    private void initView() {
        mptr = (PullToRefreshRecyclerView) findViewById(R.id.ptr_list);
        // Pull-to-refresh is turned off, so the empty refresh listener below is never triggered by
        // a gesture.
        mptr.setMode(PullToRefreshBase.Mode.DISABLED);
        mptr.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {

            }
        });
        mrcv = mptr.getRefreshableView();
        mAdapter = new CollectOperationAdapter(mBaseContext, mListAdd);
        mAdapter.setListener(new CollectOperationAdapter.OnClickItem() {
            @Override
            public void OnCallBack(int pos) {
                PackItemBean data = mListAdd.get(pos);
                if (data.isPack()) {
                    ScanAddListBean scanData = new ScanAddListBean(new ArrayList<PackItemBean>());
                    // The pack screen looks up the pack by this row's labelId. For the root row,
                    // query_root_pack copied packId into labelId.
                    scanData.packId = data.labelId;
                    scanData.existCurrentUser = data.existCurrentUser;
                    scanData.currentUserInfo = data.currentUserInfo;
                    scanData.currentRoleId = data.currentRoleId;
                    Intent intent = new Intent(mBaseContext, ActivityCollectPack.class);
                    intent.putExtra("page_data_3", scanData);
                    intent.putExtra("page_type_data", true);
                    intent.putExtra("pageFromLabelsList", true);
                    // Only the root row from query_root_pack carries the scan extra, and only
                    // while mScanData has not been cleared by a delete or replacement.
                    if (isScanPackNeedRedFlag(data) && mScanData != null) {
                        intent.putExtra("page_data_2", mScanData);
                    }
                    intent.putExtra("page_data", data);
                    // The result comes back as SELECT_PACK_ITEM, and onActivityResult replaces
                    // this row with the pack's items.
                    startActivityForResult(intent, SELECT_PACK_ITEM);
                } else {

                    Intent intent = new Intent(mBaseContext, ActivityIotDetail.class);
                    intent.putExtra("page_data", data.labelId);
                    intent.putExtra("page_data_2", data.lastZipCode);
                    intent.putExtra("page_type_data", 3);
                    // Non-pack rows open a detail view with no result, so the list is not changed
                    // on return.
                    startActivity(intent);
                }
            }

            @Override
            public void OnDel(int pos) {
                PackItemBean data = mListAdd.get(pos);
                // Reference comparison: only the exact root object clears mScanData, not another
                // row with the same id.
                if (mQueryRootData == data) {
                    mScanData = null;//如果删除后，则把提示变为false
                }
                mListAdd.remove(data);
                updateAdapter();
                checkChanged();
            }
        });
        mrcv.setLayoutManager(new LinearLayoutManager(mBaseContext));
        mrcv.setAdapter(mAdapter);

    }

    /**
     * True only for the root row created by query_root_pack. It compares by reference, so an equal
     * copy returned from a scan does not match.
     */
    private boolean isScanPackNeedRedFlag(PackItemBean packItemBean) {
        return packItemBean == mQueryRootData;
    }


    /**
     * Current user state, filled by checkChanged from the rows and sent to the scanner in
     * onClickAdd.
     */
    int currentRoleId = -1;
    String currentUserInfo = "";
    int existCurrentUser = 0;

    // 根据列表中的标签更新当前用户和角色，并控制按钮和表头的显示
    private void checkChanged() {
        int currentRoleId = -1;
        String currentUserInfo = "";

        // Resets the fields first, so an empty list leaves role -1 and empty user text, and
        // getDesUser(-1) gives an empty remark.
        existCurrentUser = 0;
        this.currentRoleId = currentRoleId;
        this.currentUserInfo = currentUserInfo;


        for (PackItemBean bean : mListAdd) {
            // The last qualifying row wins. For example, rows with (existCurrentUser 0, role 0)
            // then (1, 2) give existCurrentUser 1 and role 2. The first row is skipped because its
            // role is 0 and its flag is 0.
            if (bean.existCurrentUser == 1 || bean.currentRoleId != 0) {
                existCurrentUser = 1;
                this.currentUserInfo = bean.currentUserInfo;
                this.currentRoleId = bean.currentRoleId;
            }
        }

        mtvUser.setText(this.currentUserInfo);
        mtvRemarks.setText(getDesUser(this.currentRoleId));

        // Both buttons are disabled first and re-enabled only when rows exist, so collect is never
        // offered for an empty list.
        mbtnCollect.setEnabled(false);
        mbtnCollectPack.setEnabled(false);

        if (mListAdd.size() > 0) {
            mbtnCollect.setEnabled(true);
            mbtnCollectPack.setEnabled(true);

            mrlHeader.setVisibility(View.VISIBLE);
        } else {
            mrlHeader.setVisibility(View.GONE);
        }
    }


    private void updateAdapter() {
        // The count text is computed from the list before the adapter redraws, so both show the
        // same rows.
        mtvBoxStsInfo.setText(PackUtils.getBoxStsCount(mListAdd));
        mAdapter.notifyDataSetChanged();
    }

    //包编号查询
    private void query_root_pack(int d) {
        packHttpLoader.queryPackListItem(d, true, new BaseHttpLoader.CallBack2<PackItemBean>() {
            @Override
            public void onSuccess(PackItemBean response) {
                // The queried pack is adapted into a list row: its pack id and zip code become the
                // label fields, and its path starts with just itself.
                response.labelId = response.packId;
                response.lastZipCode = response.packLastZipCode;
                response.path = new ArrayList<>();
                response.path.add(new PackPathBean(response.labelId, response.lastZipCode));
                // User and role fields are copied from the intent item because the pack query
                // result is not used for them.
                response.currentUserInfo = data.currentUserInfo;
                response.currentRoleId = data.currentRoleId;
                response.existCurrentUser = data.existCurrentUser;

                mQueryRootData = response;
                mQueryRootData.checked = 1;
                mListAdd.add(response);
                updateAdapter();
                checkChanged();

            }

            @Override
            public void onFailed(PackItemBean response) {
            }

            @Override
            public void onFinished() {

            }
        });
    }

    public void onBack(View v) {
        // Any non-empty list counts as unsaved, so leaving with rows always asks for confirmation.
        if (!isChanged()) {
            finish();
        } else {
            new DialogUtils(mBaseContext, 2).setDialogParams(true, false).setHint("当前操作未保存，确定退出?")
                    .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                        @Override
                        public void onClickRight() {
                            finish();
                        }

                        @Override
                        public void onClickLeft() {

                        }
                    }).show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isChanged()) {
                new DialogUtils(mBaseContext, 2).setDialogParams(true, false).setHint("当前操作未保存，确定退出?")
                        .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                            @Override
                            public void onClickRight() {
                                finish();
                            }

                            @Override
                            public void onClickLeft() {

                            }
                        }).show();
                // Returning true consumes the back key so the activity stays open until the
                // dialog's right button is pressed.
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. The scanner result replaces the whole list, not just the new
        // items.
        if (requestCode == SCAN_COLLECT_ADD && -1 == resultCode) {
            ScanAddListBean list = (ScanAddListBean) data.getSerializableExtra("page_data");
            if (list != null) {
                mListAdd.clear();
                mListAdd.addAll(list.list);
                // checkChanged below recomputes these three fields from the rows.
                this.existCurrentUser = list.existCurrentUser;
                this.currentRoleId = list.currentRoleId;
                this.currentUserInfo = list.currentUserInfo;
                updateAdapter();
                checkChanged();
            }
        }
        if (requestCode == SELECT_PACK_ITEM && resultCode == RESULT_OK) {
            ScanAddListBean list = (ScanAddListBean) data.getSerializableExtra("page_data");
            if (list != null) {
                // If no row's labelId matches list.packId, pos stays 0 and the returned items are
                // inserted at the front without removing anything.
                int pos = 0;
                for (PackItemBean bean : mListAdd) {
                    if (bean.labelId == list.packId) {
                        pos = mListAdd.indexOf(bean);
                        if (bean == mQueryRootData) {
                            mScanData = null;
                        }
                        // Removing inside the for-each is followed at once by break, so the
                        // iterator is never advanced after the change.
                        mListAdd.remove(bean);
                        break;
                    }
                }
                // Each returned item takes the user and role reported for the pack, which
                // checkChanged then reads back.
                for (PackItemBean bean : list.list) {
                    bean.existCurrentUser = list.existCurrentUser;
                    bean.currentRoleId = list.currentRoleId;
                    bean.currentUserInfo = list.currentUserInfo;
                }
                // Inserting at the old index keeps the pack's items where the pack row was. For
                // example, pack at index 2 of [a,b,P,c] with items x,y gives [a,b,x,y,c].
                mListAdd.addAll(pos, list.list);
                updateAdapter();
                checkChanged();
            }
        }
    }

    public void onClickAdd(View v) {
        checkPermission(mCameraPermission, new CallbackPermissionCheck() {
            @Override
            public void onGrant() {
                Intent intent11 = new Intent(mBaseContext, ToolsCaptureActivity.class);
                // The scanner receives the current rows and user state and returns the full list
                // to use.
                ScanAddListBean list = new ScanAddListBean(mListAdd);
                list.currentUserInfo = currentUserInfo;
                list.currentRoleId = currentRoleId;
                list.existCurrentUser = existCurrentUser;
                intent11.putExtra("page_data", list);
                // Marks the scanner's source page. The scanner's handling of this value is outside
                // this class.
                intent11.putExtra("scan_from_page", 15);
                startActivityForResult(intent11, SCAN_COLLECT_ADD);
            }

            @Override
            public void onRefuse() {
                Utils.openCameraAndStroageDialog(mBaseContext);
            }
        });

    }

    /**
     * Null-safe check for at least one row. It is used by both back paths.
     */
    private boolean isChanged() {
        if (mListAdd != null && mListAdd.size() > 0) return true;
        return false;
    }


    public void onCollect(View v) {
        new DialogUtils(mBaseContext, 2).setDialogParams(true, false)
                .setCancelable(true)
                .setHint(String.format("%s确定收取？", getCollectCount()))
                .setCloseBtnVisible(true)
                .setBtnRightText("收取")
                .setBtnLeftText("暂不收取")

                .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                    @Override
                    public void onClickRight() {
                        // false means collect only. onCollectPack passes true to also open the
                        // pack screen.
                        collect(false);
                    }

                    @Override
                    public void onClickLeft() {

                    }
                }).show();
    }

    public void onCollectPack(View v) {
        new DialogUtils(mBaseContext, 2).setDialogParams(true, false)
                .setCancelable(true)
                .setHint(String.format("%s确定收取？", getCollectCount()))
                .setCloseBtnVisible(true)
                .setBtnRightText("收取")
                .setBtnLeftText("暂不收取")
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

    private void collect(boolean isNeedPack) {
        // Builds one id entry per row in list order. The same ids object is reused if an
        // authorization request follows.
        IdListBean ids = new IdListBean();
        for (PackItemBean data : mListAdd) {
            ids.idList.add(new IdListBean.IdTypeBean(data));
        }

        packHttpLoader.collect(ids.getJsonArr(), new BaseHttpLoader.CallBack<CollectResultBean>() {
            @Override
            public void onSuccess(CollectResultBean object) {
                // The pack screen gets a new ScanAddListBean built from the collected rows.
                // RESULT_OK is set before finish so the caller sees success.
                if (isNeedPack) {//收取并打包
                    Intent intent = new Intent(mBaseContext, ActivityPackOperation.class);
                    intent.putExtra("page_data_3", new ScanAddListBean(mListAdd));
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
            public void onFailed(CollectResultBean object) {

                // Failure codes each lead to a different reaction. Unlisted codes fall through to
                // a generic failure toast.
                if (object.returnCode == 1015) {
                    MyToast.showToast(mBaseContext, "包已失效，无法收取");
                } else if (object.returnCode == 10005) {

                    new DialogUtils(mBaseContext, 2).setDialogParams(true, false)
                            .setHint(String.format("收取需要%s %s授权，是否申请授权？", object.authorizerName, Utils.setPhoneSecret(object.authorizerPhoneNumber)))
                            .setBtnLeftText("不申请").setBtnRightText("申请")
                            .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                                @Override
                                public void onClickRight() {
                                    // Sends the same ids as the failed collect so the request
                                    // covers the same rows.
                                    query_request(ids.getJsonArr());
                                }

                                @Override
                                public void onClickLeft() {

                                }
                            }).show();
                } else if (object.returnCode == 4520) {
                    MyToast.showToast(mBaseContext, "申请已发送，无需重复收取");
                } else if (object.returnCode == 2006) {

                    // This code is handled exactly like onSuccess: finish with RESULT_OK and
                    // optionally open the pack screen.
                    if (isNeedPack) {//收取并打包
                        Intent intent = new Intent(mBaseContext, ActivityPackOperation.class);
                        intent.putExtra("page_data_3", new ScanAddListBean(mListAdd));
                        startActivity(intent);
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        MyToast.showToast(mBaseContext, "收取成功");
                        setResult(RESULT_OK);
                        finish();
                    }

                } else if (object.returnCode == 2005) {
                    // At or over the limit, the dialog offers the rent screen. Under it, the hint
                    // shows the remaining room. For example, limit 10 with 7 held gives 3.
                    if (object.myBoxCount >= object.configReceiveBoxCount) {

                        new DialogUtils(mBaseContext, 2).setDialogParams(true, false).setCancelable(true)
                                .setHint("您收取的快盒数量已超过系统设定的最大个数，可到快盒管理页面去租赁。")
                                .setBtnRightText("去租赁")
                                .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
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

                        Utils.showTips(mBaseContext, String.format("收取的快盒数超过上限，您可以选择%d个快盒收取。", object.configReceiveBoxCount - object.myBoxCount));
                    }
                } else {
                    MyToast.showToast(mBaseContext, "收取失败");
                }
            }
        });
    }

    /**
     * Sends an authorization request for the given ids. It closes the screen with RESULT_OK only
     * on success and only shows toasts on failure.
     */
    private void query_request(JSONArray idList) {

        new AuthHttpLoader(mBaseContext, mvPg).queryRequest(idList, "收取", new BaseHttpLoader.CallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                MyToast.showToast(mBaseContext, "申请已发送");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailed(BaseResponse response) {
                if (response.returnCode == 1015) {
                    MyToast.showToast(mBaseContext, "该快盒产品发生变动，请重新进入");
                } else if (response.returnCode == 4520) {
                    MyToast.showToast(mBaseContext, "申请已发送，无需重复发起");
                } else if (response.returnCode == 1039) {
                    MyToast.showToast(mBaseContext, "列表中快盒产品归属发生变动");
                } else {
                    MyToast.showToast(mBaseContext, "发起授权申请失败");
                }
            }
        });


    }

    @Override
    protected void OnRefresh() {
        super.OnRefresh();
    }


    private String getCollectCount() {
        String descr = "";
        // One counter per handled labelType. Rows with any other type are left out of the text.
        int countMultibox = 0, countSinglebox = 0, countSinglebox1 = 0, countMultibox1 = 0, countMultiBox2 = 0, countMultiBox3 = 0, countKB = 0, countPack = 0;//计算信息生成
        if (mListAdd != null && mListAdd.size() > 0) {
            for (PackItemBean data : mListAdd) {
                switch (data.labelType) {
                    case 0:
                        countSinglebox++;
                        break;
                    case 1:
                        countSinglebox1++;
                        break;
                    case 2:
                        countMultibox++;
                        break;
                    case 4:
                        countMultibox1++;
                        break;
                    case 5:
                        countMultiBox2++;
                        break;
                    case 12:
                        countKB++;
                        break;
                    case 100:
                        countMultiBox3++;
                        break;
                    case 101:
                        countPack++;
                        break;
                }
            }
        }
        // Parts are appended in the order 0, 1, 4, 2, 5, 100, 101, 12, each as label + count +
        // "个,". Only the type-12 part has no trailing comma. For example, two type-0 rows and one
        // type-12 row give "选中了" + label(0) + "2个," + label(12) + "1个".
        if (countSinglebox > 0) {
            descr += (PackItemBean.getLabelType(0) + countSinglebox + "个,");
        }
        if (countSinglebox1 > 0) {
            descr += (PackItemBean.getLabelType(1) + countSinglebox1 + "个,");
        }
        if (countMultibox1 > 0) {
            descr += (PackItemBean.getLabelType(4) + countMultibox1 + "个,");
        }
        if (countMultibox > 0) {
            descr += (PackItemBean.getLabelType(2) + countMultibox + "个,");
        }
        if (countMultiBox2 > 0) {
            descr += (PackItemBean.getLabelType(5) + countMultiBox2 + "个,");
        }
        if (countMultiBox3 > 0) {
            descr += (PackItemBean.getLabelType(100) + countMultiBox3 + "个,");
        }
        if (countPack > 0) {
            descr += (PackItemBean.getLabelType(101) + countPack + "个,");
        }
        if (countKB > 0) {
            descr += (PackItemBean.getLabelType(12) + countKB + "个");
        }
        // An empty list gives an empty string, so the confirm hint shows only the question.
        if (!descr.equals("")) {
            descr = "选中了" + descr;
        }
        return descr;
    }


    /**
     * Maps a role id to a display label. Ids 12 and 13 share a label, and any unlisted id,
     * including the -1 from checkChanged, gives an empty string.
     */
    private String getDesUser(int currentRoleId) {
        String des = "";
        switch (currentRoleId) {
            case 0:
                des = "系统用户";
                break;
            case 1:
                des = "下单人";
                break;
            case 2:
                des = "神传手";
                break;
            case 11:
                des = "质检员";
                break;
            case 12:
            case 13:
                des = "网点用户";
                break;
        }
        return des;
    }
}
