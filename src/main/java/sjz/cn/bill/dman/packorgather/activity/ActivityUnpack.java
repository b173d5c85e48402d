/*
 * Shows a package either as a scan page or as a detail list of its contents, and lets a
 * first-level screen start packing or confirm unpacking. onCreate binds the views, intView wires
 * the pull-to-refresh list and its click handler, and initData reads the intent extras and picks
 * the layout. query_pack_info fills mList page by page from the server, moving startPos forward
 * after each load. Tapping a type-0 row opens another instance one level down. A RESULT_OK from a
 * child screen or from unpacking finishes this screen with RESULT_OK too, so the whole chain
 * closes.
 */
package sjz.cn.bill.dman.packorgather.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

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
import sjz.cn.bill.dman.packorgather.adapter.UnpackListAdapter;
import sjz.cn.bill.dman.packorgather.model.IdTypeRequest;
import sjz.cn.bill.dman.packorgather.model.PackDetailBean;
import sjz.cn.bill.dman.packorgather.model.PackItemBean;

public class ActivityUnpack extends BaseActivity implements PullToRefreshBase.OnRefreshListener {
    public static final int SCAN_PAGE = 0;   // 扫描页面
    public static final int LIST_PAGE_PACKLIST = 1;    // 明细列表(包明细)
    public static final int LIST_PAGE_UNPACKLIST = 2;    // 明细列表(解包明细)
    public static final int SCAN_PAGE_POST = 3;   // 扫描页面

    /**
     * Read from the "type" extra in initData; it decides the layout and which query interface
     * query_pack_info calls, and only LIST_PAGE_UNPACKLIST uses the unpack one.
     */
    int page_type = SCAN_PAGE; // 0/3:扫描页面，1/2:明细列表页面
    /**
     * False for screens opened from a row tap; those nested screens hide the operation buttons,
     * and on scan pages they load contents from the server instead of showing the package itself.
     */
    boolean isFirstLevel = true;
    PullToRefreshRecyclerView mptr;
    RecyclerView mrcv;
    //视图
    View mvBaseInfo;
    View mvlist;
    TextView mtvTitle;
    TextView mtvTime;
    TextView mtvTimeLabel;
    TextView mtvBox;
    TextView mtvPack;
    TextView mtvLock;
    TextView mtvPackager;
    View mvPackager;
    View mvPackCount;
    View mvBoxCount;
    View mvLockCount;
    Button mbtnPack;
    Button mbtnUnpack;
    View mllOperation;
    View mvProgress;

    private UnpackListAdapter mAdapter;
    private List<PackItemBean> mList = new ArrayList<>();

    /**
     * Replaced by the "data" extra in initData; its boxId is the packId sent in both requests, and
     * its parent list marks which fetched rows count as scanned.
     */
    PackItemBean datasource = new PackItemBean();
    /**
     * Both request codes are handled the same way in onActivityResult.
     */
    public final int REQUEST_CODE_PACK = 110;         //明细页面跳转包页面，返回申请请求码
    public final int REQUEST_CODE_UNPACK = 111;       //解包二级页面跳转，返回申请请求码

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unpack);
        // Views must be bound before intView and initData, which read mvlist, mllOperation and the
        // other bound fields; initData also needs the adapter that intView creates.
        ButterKnife.bind(this);
        intView();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        page_type = intent.getIntExtra("type", 0);
        isFirstLevel = intent.getBooleanExtra("isFirstLevel", true);
        datasource = (PackItemBean) intent.getSerializableExtra("data");

        // Scan pages hide the header block, so the list is pushed down 60dp and shows only rows.
        if (page_type == SCAN_PAGE || page_type == SCAN_PAGE_POST) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mvlist.getLayoutParams();
            params.topMargin = Utils.dip2px(60);
            mvlist.setLayoutParams(params);

            mvBaseInfo.setVisibility(View.GONE);
            datasource.specs = "";
            // A first-level scan page shows just the scanned package as a single row, with no
            // paging; isScanBox is set when the package has any parent entries.
            if (isFirstLevel) {
                mllOperation.setVisibility(View.VISIBLE);
                mptr.setMode(PullToRefreshBase.Mode.DISABLED);
                if (datasource.parent != null && datasource.parent.size() > 0)
                    datasource.isScanBox = true;
                mList.add(datasource);
                mAdapter.notifyDataSetChanged();
            } else {
                mllOperation.setVisibility(View.GONE);
                mptr.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                query_pack_info(true);
            }
        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mvlist.getLayoutParams();
            params.topMargin = Utils.dip2px(0);
            mvlist.setLayoutParams(params);
            mvBaseInfo.setVisibility(View.VISIBLE);
            mbtnPack.setVisibility(View.GONE);
            mptr.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            if (page_type == LIST_PAGE_PACKLIST) {
                mvPackager.setVisibility(View.GONE);
                if (isFirstLevel) {
                    mllOperation.setVisibility(View.VISIBLE);
                } else {
                    mllOperation.setVisibility(View.GONE);
                }
            } else {
                mllOperation.setVisibility(View.GONE);
            }
            query_pack_info(true);
        }
        mtvTitle.setText("包" + datasource.lastZipCode);
    }

    private void intView() {
        mptr = (PullToRefreshRecyclerView) findViewById(R.id.ptr_list);
        mptr.setMode(PullToRefreshBase.Mode.DISABLED);
        mptr.setOnRefreshListener(this);
        mrcv = mptr.getRefreshableView();
        mrcv.setLayoutManager(new LinearLayoutManager(mBaseContext));
        // Only rows of type 0 open; the child keeps this page_type, is marked as not first level,
        // and is started for a result so that its success can close this screen.
        mAdapter = new UnpackListAdapter(mList, mBaseContext, new UnpackListAdapter.OnItemClickListener() {
            @Override
            public void onClickItem(int position) {
                PackItemBean item = mList.get(position);
                if (item.type == 0) {
                    Intent intent = new Intent(mBaseContext, ActivityUnpack.class);
                    intent.putExtra("data", mList.get(position));
                    intent.putExtra("isFirstLevel", false);
                    intent.putExtra("type", page_type);
                    startActivityForResult(intent, REQUEST_CODE_UNPACK);
                }
            }
        });
        mrcv.setAdapter(mAdapter);
    }

    public void onBack(View view) {
        finish();
    }

    public void onClickPack(View view) {
        Intent intent = new Intent(this, ActivityPack.class);
        intent.putExtra("data", datasource);
        startActivityForResult(intent, REQUEST_CODE_PACK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_PACK && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        } else if (requestCode == REQUEST_CODE_UNPACK && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    public void onClickUnpack(View view) {
        DialogUtils dialogUtils = new DialogUtils(mBaseContext, 2);
        // Only the right-hand dialog button sends the unpack request; the left one has no action
        // here.
        dialogUtils.setDialogParams(true, false).setHint("确定解包包" + datasource.lastZipCode + "？")
                .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                    @Override
                    public void onClickRight() {
                        query_unpack();
                    }

                    @Override
                    public void onClickLeft() {

                    }
                }).show();
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        query_pack_info(false);
    }

    /**
     * Paging window: startPos is set to the list size after each successful load, so after a first
     * page of 10 rows the next request asks from 10 for up to 10 more.
     */
    int startPos = 0;
    int maxCount = 10;

    /**
     * isShowProgress is true only for the first load; it doubles as the flag that fills the header
     * (packager, date, counts), so refreshes only append rows.
     */
    private void query_pack_info(final boolean isShowProgress) {
        String interface_method = "query_box_pack";
        if (page_type == LIST_PAGE_UNPACKLIST) {
            interface_method = "query_box_unpack";
        }
        String content = new RequestBody().addParams("interface", interface_method).addParams("packId", datasource.boxId)
                .addParams("startPos", startPos).addParams("maxCount", maxCount).getDataString();
        View pro_view = null;
        if (isShowProgress) {
            pro_view = mvProgress;
        }
        TaskHttpPost task = new TaskHttpPost(getApplicationContext(), content, null, pro_view, new PostCallBack() {
            @Override
            public void onSuccess(String responseBodyString) {
                // Stops the pull indicator before any early return, so a failed refresh does not
                // leave it spinning.
                if (mptr != null) {
                    mptr.onRefreshComplete();
                }
                if (responseBodyString == null) {
                    MyToast.showToast(mBaseContext, getString(R.string.network_error));
                    return;
                }
                try {
                    JSONObject json = new JSONObject(responseBodyString);
                    if (json.has("returnCode") && json.getInt("returnCode") == 0) {
                        Gson gson = new Gson();
                        // The whole response object is mapped, so the list, counts, dates and
                        // packerUserName all come from its top level.
                        PackDetailBean data = gson.fromJson(json.toString(), PackDetailBean.class);
                        if (data.list != null && data.list.size() > 0) {
                            for (PackDetailBean.PackItem item : data.list) {
                                PackItemBean bean = new PackItemBean(item);
                                // A row counts as scanned when its boxId and type match any parent
                                // entry of the current package; it then takes that full parent
                                // list, so a deeper screen opened from it can keep marking rows.
                                if (datasource.parent != null && datasource.parent.size() > 0) {
                                    for (IdTypeRequest parent : datasource.parent) {
                                        if (bean.boxId == parent.id && bean.type == parent.type) {
                                            bean.isScanBox = true;
                                            bean.parent.addAll(datasource.parent);
                                        }
                                    }
                                }
                                mList.add(bean);
                            }
                        }
                        // Only the unpack list shows who packed it.
                        if (page_type == LIST_PAGE_UNPACKLIST && isShowProgress) {
                            mtvPackager.setText(data.packerUserName);
                        }

                        // The pack list shows createTime labelled as pack time; the other page
                        // types show updateTime as unpack time.
                        if (isShowProgress) {
                            if (page_type == LIST_PAGE_PACKLIST) {
                                mtvTime.setText(Utils.transDate2PointFormat(data.createTime, "yyyy-MM-dd"));
                                mtvTimeLabel.setText("打包时间");
                            } else {
                                mtvTime.setText(Utils.transDate2PointFormat(data.updateTime, "yyyy-MM-dd"));
                                mtvTimeLabel.setText("解包时间");
                            }
                        }
                        // A zero count hides its row instead of showing 0.
                        if (data.boxCount == 0 && isShowProgress) {
                            mvBoxCount.setVisibility(View.GONE);
                        } else if (isShowProgress) {
                            mtvBox.setText(String.valueOf(data.boxCount));
                        }
                        if (data.lockCount == 0 && isShowProgress) {
                            mvLockCount.setVisibility(View.GONE);
                        } else if (isShowProgress) {
                            mtvLock.setText(String.valueOf(data.lockCount));
                        }
                        if (data.packCount == 0 && isShowProgress) {
                            mvPackCount.setVisibility(View.GONE);
                        } else if (isShowProgress) {
                            mtvPack.setText(String.valueOf(data.packCount));
                        }

                        mAdapter.notifyDataSetChanged();
                        // The next page starts after the rows already held; on a first-level scan
                        // page this would include the package row itself, but paging is disabled
                        // there.
                        startPos = mList.size();
                    } else {
                        MyToast.showToast(mBaseContext, "查询失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        task.execute();
    }

    private void query_unpack() {
        // Sends the current user's trueName with the package's boxId as packId.
        String content = new RequestBody().addParams("interface", "unpack_box").addParams("userName", LocalConfig.getUserInfo().trueName)
                .addParams("packId", datasource.boxId).getDataString();
        TaskHttpPost task = new TaskHttpPost(mBaseContext, content, null, mvProgress, new PostCallBack() {
            @Override
            public void onSuccess(String responseBodyString) {
                if (TextUtils.isEmpty(responseBodyString)) {
                    MyToast.showToast(mBaseContext, getString(R.string.network_error));
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(responseBodyString);
                    if (jsonObject.getInt("returnCode") == 0) {
                        MyToast.showToast(mBaseContext, "解包成功");
                        // RESULT_OK lets a parent ActivityUnpack's onActivityResult close that
                        // screen as well.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        MyToast.showToast(mBaseContext, "解包失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        task.execute();
    }
}
