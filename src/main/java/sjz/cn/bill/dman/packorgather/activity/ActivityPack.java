/*
 * Builds a new pack from several items. It starts with the item passed in the "data" extra, adds
 * more by scanning codes through ToolsCaptureActivity and checking each with the server, keeps
 * every item in one list shared with PackListAdapter, and recounts the items by kind after every
 * change. After the user confirms, all items go together as id and type pairs in one pack_box
 * request; success, or an unpack inside the pack detail screen, ends this screen with RESULT_OK.
 */
package sjz.cn.bill.dman.packorgather.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.Api.RequestBody;
import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.DialogUtils;
import sjz.cn.bill.dman.common.LocalConfig;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.packorgather.adapter.PackListAdapter;
import sjz.cn.bill.dman.packorgather.model.PackItemBean;
import sjz.cn.bill.dman.scan_qrcode.tool.ToolsCaptureActivity;
import sjz.cn.bill.dman.ui.MyBoxTotalView;
import sjz.cn.bill.dman.zero_deliveryman.model.BoxSpecsInfoBean;
import sjz.cn.bill.dman.zero_deliveryman.model.FreeScanResultBean;
import sjz.cn.bill.dman.zero_deliveryman.model.InPScanResultBean;

/**
 * 打包：以扫描到的包/快盒/海关锁为首项，继续扫描自己名下的快盆产品加入，再打成一个新包。
 * 打包成功返回 RESULT_OK。
 */
public class ActivityPack extends BaseActivity {
    TextView mtvTitle;
    Button mbtnPack;
    View mllCount;
    LinearLayout mllCountContent;
    View mvProgress;

    RecyclerView mrcv;
    PackListAdapter mAdapter;
    /**
     * Shared with PackListAdapter, which draws from this same list, so every change here must be
     * followed by notifyDataSetChanged and setTitleCount.
     */
    List<PackItemBean> mList = new ArrayList<>();
    /**
     * Per-kind totals shown above the list; rebuilt from mList on each setTitleCount.
     */
    List<BoxSpecsInfoBean> mListCount = new ArrayList<>();
    PackItemBean datasource;
    Gson mGson = new Gson();
    /**
     * Stays 0 until the count row has been laid out once; after that the measured inner width is
     * kept and reused.
     */
    private int mParentWidth;//横向总宽度
    private int mChildsWidth;//横向子view们总宽度

    /**
     * Request codes that let onActivityResult tell a scan result from a return of the pack detail
     * screen.
     */
    public final int REQUEST_CODE_SCAN = 666;
    public final int REQUEST_CODE_PACK_INFO = 111;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pack);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        mrcv = (RecyclerView) findViewById(R.id.rcv_list);
        mrcv.setLayoutManager(new LinearLayoutManager(mBaseContext));
        mAdapter = new PackListAdapter(mBaseContext, mList, new PackListAdapter.CallbackDelPackageBox() {
            @Override
            public void deleteCallback(PackItemBean bean) {
                // List.remove uses equals, which PackItemBean does not override, so exactly the
                // instance the adapter passed back is removed; the count row is then rebuilt.
                mList.remove(bean);
                mAdapter.notifyDataSetChanged();
                setTitleCount();
            }

            @Override
            public void onClickItem(PackItemBean bean) {
                // 只有包才有明细
                if (bean.type == 0) {
                    Intent intent = new Intent(mBaseContext, ActivityPackInfo.class);
                    intent.putExtra("data", bean);
                    intent.putExtra("type", ActivityPackInfo.SHOW_PACK);
                    // Started for a result so that an unpack there, reported as RESULT_OK, closes
                    // this screen as well.
                    startActivityForResult(intent, REQUEST_CODE_PACK_INFO);
                }
            }
        });
        mrcv.setAdapter(mAdapter);
    }

    private void initData() {
        // The passed item becomes the first row and is never marked isAdded, unlike scanned
        // additions; it is flagged isScanBox only when its parent path is not empty.
        datasource = (PackItemBean) getIntent().getSerializableExtra("data");
        if (datasource.parent != null && datasource.parent.size() > 0)
            datasource.isScanBox = true;
        mList.add(datasource);
        mAdapter.notifyDataSetChanged();
        mtvTitle.setText("打包");
        setTitleCount();
    }

    public void onBack(View view) {
        finish();
    }

    public void onClickScan(View view) {
        // Scanning opens only after camera permission is granted; a refusal shows the camera and
        // storage dialog instead.
        checkCameraPermission(new CallbackPermissionCheck() {
            @Override
            public void onGrant() {
                Intent intent = new Intent(mBaseContext, ToolsCaptureActivity.class);
                intent.putExtra("scan_from_page", 1);
                startActivityForResult(intent, REQUEST_CODE_SCAN);
            }

            @Override
            public void onRefuse() {
                Utils.openCameraAndStroageDialog(mBaseContext);
            }
        });
    }

    public void onClickPackage(View view) {
        // The confirmation counts every row, the first item included; only the right button sends
        // the pack request.
        new DialogUtils(mBaseContext, 2)
                .setDialogParams(true, false)
                .setHint("确定将这" + mList.size() + "项打包？")
                .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                    @Override
                    public void onClickRight() {
                        query_pack();
                    }

                    @Override
                    public void onClickLeft() {

                    }
                }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PACK_INFO && resultCode == RESULT_OK) {
            // 包明细中解包后，列表中的包已不存在
            setResult(RESULT_OK);
            finish();
        } else if (requestCode == REQUEST_CODE_SCAN && resultCode == RESULT_OK) {
            String scanCode = Utils.getScanData(data);
            // A code that fails the local box code check is rejected with a toast without asking
            // the server.
            if (Utils.isLegalBoxCode(scanCode)) {
                query_scan(scanCode);
            } else {
                MyToast.showToast(mBaseContext, getString(R.string.scan_error_qrcode));
            }
        }
    }

    private void query_scan(String scanCode) {
        // Post users and other users scan through different interfaces.
        String inteface = LocalConfig.getUserInfo().isPost() ? "scan_qrcode_post" : "scan_qrcode_nodalpoint";
        String data = new RequestBody().addParams("interface", inteface)
                .addParams("qrCode", scanCode).getDataString();
        new TaskHttpPost(mBaseContext, data, null, mvProgress, new PostCallBack() {
            @Override
            public void onSuccess(String result) {
                // An empty reply is treated as a network error and nothing is added.
                if (TextUtils.isEmpty(result)) {
                    MyToast.showToast(mBaseContext, getString(R.string.network_error));
                    return;
                }
                try {
                    // Only the return code is read first; the matching bean type is then parsed
                    // from the same reply.
                    int returnCode = new JSONObject(result).getInt("returnCode");
                    PackItemBean item = new PackItemBean();
                    int mine;
                    // 与扫描打包入口相同：2000/4510 包，2004 空闲快盒，4511 海关锁
                    switch (returnCode) {
                        case 2000:
                        case 4510:
                            // A pack keeps no spec and takes its parent path from the reply.
                            InPScanResultBean pack = mGson.fromJson(result, InPScanResultBean.class);
                            item.lastZipCode = pack.lastZipCode;
                            item.specs = "";
                            item.boxId = pack.packId;
                            item.type = 0;
                            item.parent = pack.getParentList();
                            mine = pack.mine;
                            break;
                        case 2004:
                            FreeScanResultBean box = mGson.fromJson(result, FreeScanResultBean.class);
                            item.lastZipCode = box.lastZipCode;
                            item.specs = box.specsType;
                            // A box's spec becomes the key it is counted under in setTitleCount.
                            item.boxId = box.boxId;
                            item.type = 1;
                            mine = box.mine;
                            break;
                        case 4511:
                            FreeScanResultBean lock = mGson.fromJson(result, FreeScanResultBean.class);
                            item.lastZipCode = lock.lastZipCode;
                            // A lock stores its remarks in specs, but it is counted under its type
                            // name, not under this text.
                            item.specs = lock.remarks;
                            item.boxId = lock.lockId;
                            item.type = 2;
                            mine = lock.mine;
                            break;
                        // Known refusals get their own message; any other code is treated as an
                        // unrecognized code. Every refusal returns before anything is added.
                        case 2001:
                            MyToast.showToast(mBaseContext, getString(R.string.scan_pack_errortips_inorder));
                            return;
                        case 2003:
                            MyToast.showToast(mBaseContext, getString(R.string.scan_pack_errortips_notqualify));
                            return;
                        default:
                            MyToast.showToast(mBaseContext, getString(R.string.scan_error_qrcode));
                            return;
                    }
                    // An item whose mine flag is 0 belongs to someone else and is refused with its
                    // kind and code in the message.
                    if (mine == 0) {
                        MyToast.showToast(mBaseContext, "扫描的" + item.getTypeDes() + item.lastZipCode + "不在自己名下！");
                        return;
                    }
                    addItem(item);
                } catch (JSONException e) {
                    // A reply that is not valid JSON is only logged; the user sees no message.
                    e.printStackTrace();
                }
            }
        }).execute();
    }

    private void addItem(PackItemBean item) {
        // Duplicates are matched on both id and type, so a box and a lock that share the number 12
        // are two different rows, while scanning the same box twice shows an already-added
        // message.
        for (PackItemBean bean : mList) {
            if (bean.boxId == item.boxId && bean.type == item.type) {
                MyToast.showToast(mBaseContext, "已添加" + item.getTypeDes() + item.lastZipCode);
                return;
            }
        }
        // Marks the row as added on this screen, unlike the starting item.
        item.isAdded = true;
        mList.add(item);
        mAdapter.notifyDataSetChanged();
        setTitleCount();
    }

    private void query_pack() {
        // Every row goes into the request, the starting item as well, each as an object with id
        // and type.
        JSONArray packList = new JSONArray();
        for (PackItemBean bean : mList) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("id", bean.boxId).put("type", bean.type);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            packList.put(obj);
        }
        // The packer is sent as the real name from the stored user info.
        String data = new RequestBody().addParams("interface", "pack_box")
                .addParams("userName", LocalConfig.getUserInfo().trueName)
                .addParams("packList", packList).getDataString();
        new TaskHttpPost(mBaseContext, data, null, mvProgress, new PostCallBack() {
            @Override
            public void onSuccess(String result) {
                if (TextUtils.isEmpty(result)) {
                    MyToast.showToast(mBaseContext, getString(R.string.network_error));
                    return;
                }
                try {
                    JSONObject obj = new JSONObject(result);
                    // Only return code 0 counts as success; it reports RESULT_OK and closes, while
                    // any other code keeps the list on screen.
                    if (obj.getInt("returnCode") == 0) {
                        MyToast.showToast(mBaseContext, "打包成功");
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        MyToast.showToast(mBaseContext, "打包失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).execute();
    }

    /**
     * 按类型统计：包、海关锁各一项，快盒按规格分项
     */
    private void setTitleCount() {
        // The counts are rebuilt from scratch each time, so they always match the list after a
        // delete or an add.
        mListCount.clear();
        for (PackItemBean bean : mList) {
            // Boxes are grouped by spec, packs and locks by their type name. For rows pack, box 大,
            // box 大, lock the result is 包 1, 大 2, 海关锁 1, in first-seen order.
            String des = bean.type == 1 ? bean.specs : bean.getTypeDes();
            BoxSpecsInfoBean count = null;
            for (BoxSpecsInfoBean c : mListCount) {
                if (TextUtils.equals(c.specsType, des)) {
                    count = c;
                    break;
                }
            }
            if (count == null) {
                mListCount.add(new BoxSpecsInfoBean(des, 1));
            } else {
                count.boxCount++;
            }
        }
        // Deleting the last row leaves no counts, and the row is hidden.
        if (mListCount.size() < 1) {
            mllCount.setVisibility(View.GONE);
            return;
        }
        mllCount.setVisibility(View.VISIBLE);
        // Old count views are removed and one view per count is built anew.
        mllCountContent.removeAllViews();
        mChildsWidth = 0;
        for (BoxSpecsInfoBean bean : mListCount) {
            View v = new MyBoxTotalView(mBaseContext, bean, false).getView();
            // measure(0, 0) passes UNSPECIFIED for both sides, so each view reports its natural
            // width; the widths are summed for spacing.
            v.measure(0, 0);
            mChildsWidth += v.getMeasuredWidth();
            mllCountContent.addView(v);
        }
        // Before the first layout the row's width is unknown, so spacing waits for a global layout
        // pass; the listener removes itself so it runs once, then stores the width minus padding
        // for later calls.
        if (mParentWidth == 0) {
            final ViewTreeObserver vto = mllCountContent.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (vto.isAlive()) {
                        vto.removeGlobalOnLayoutListener(this);
                    }
                    // The listener reads mChildsWidth when it runs, so if the counts changed again
                    // before layout, the newest total is used.
                    mParentWidth = mllCountContent.getMeasuredWidth() - mllCountContent.getPaddingLeft() - mllCountContent.getPaddingRight();
                    setLayout(mllCountContent, mParentWidth, mChildsWidth);
                }
            });
        } else {
            setLayout(mllCountContent, mParentWidth, mChildsWidth);
        }
    }

    //把剩余宽度平均分配为子视图间距
    private void setLayout(LinearLayout parent, int parentWidth, int childsWidth) {
        if (parent.getChildCount() > 1) {
            // Spacing is the leftover width divided among the gaps and set as the left margin of
            // every view but the first: width 900 with three views totalling 600 gives 150 per
            // gap, and integer division drops any remainder, so 901 also gives 150. With one view
            // nothing changes.
            int dmiss = (parentWidth - childsWidth) / (parent.getChildCount() - 1);
            for (int i = 1; i < parent.getChildCount(); i++) {
                View view = parent.getChildAt(i);
                LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) view.getLayoutParams();
                para.leftMargin = dmiss;
                view.setLayoutParams(para);
            }
        }
    }
}
