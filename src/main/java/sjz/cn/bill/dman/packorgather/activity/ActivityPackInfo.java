/*
 * Shows one box or pack: a header saying who moved it in or out and when, and, for packs, a paged
 * list of its contents with a row of per-spec counts. initData reads the launching Intent and
 * chooses which header rows to show. query_pack_info then appends pages from the server to mList,
 * and the adapter renders that list. Tapping a pack entry opens another instance of this screen
 * one level deeper. When a child screen returns RESULT_OK, this one passes it up and closes, so
 * the whole chain unwinds.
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
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.io.Serializable;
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
import sjz.cn.bill.dman.packorgather.model.PackDetailBean;
import sjz.cn.bill.dman.packorgather.model.PackItemBean;
import sjz.cn.bill.dman.ui.MyBoxTotalView;
import sjz.cn.bill.dman.zero_deliveryman.model.BoxProductionBean;
import sjz.cn.bill.dman.zero_deliveryman.model.BoxSpecsInfoBean;

/**
 * Acts as the pull-to-refresh listener, so pulling at the end of the list loads the next page.
 */
public class ActivityPackInfo extends BaseActivity implements PullToRefreshBase.OnRefreshListener {

    /**
     * Values of the "type" Intent extra, kept in page_type, which choose the header rows that
     * initData shows; SHOW_PACK skips the header and shows only the contents.
     */
    public static final int POST_IN = 1;
    public static final int ZERO_IN = 2;
    public static final int POST_OUT = 3;
    public static final int ZERO_OUT = 0;
    public static final int SHOW_PACK = 4;//只显示 Pack 信息
    /**
     * ZERO_OUT is also the fallback when the Intent carries no "type" extra.
     */
    int page_type = ZERO_OUT;
    /**
     * False when this screen was opened from a list entry of another instance; in that case "data"
     * holds a PackItemBean, not a BoxProductionBean.
     */
    boolean isFirstLevel = true;
    /**
     * ButterKnife.bind in onCreate fills the view fields below, except mptr and mrcv, which
     * intView looks up itself.
     */
    View mvBaseInfo;
    TextView mtvCodeLabel;
    TextView mtvCode;
    View mllSpecs;
    TextView mtvSpecsLabel;
    TextView mtvSpecs;
    View mllStatus;
    TextView mtvStatus;
    View mllIn;
    TextView mtvIn;
    View mllInTime;
    TextView mtvInTime;
    View mllInFrom;
    TextView mtvInFrom;
    View mllOut;
    TextView mtvOut;
    View mllOutFrom;
    TextView mtvOutFrom;
    View mllOutTime;
    TextView mtvOutTime;
    View mllCount;
    LinearLayout mllCountContent;
    Button mbtnUnpack;
    View mvlist;
    PullToRefreshRecyclerView mptr;
    RecyclerView mrcv;
    TextView mtvTitle;
    private UnpackListAdapter mAdapter;
    View mvProgress;
    /**
     * Measured once after the first layout pass and then reused; 0 means it has not been measured
     * yet.
     */
    private int mParentWidth;//横向总宽度
    /**
     * Rebuilt from zero on each setTitleCount as generateView adds children.
     */
    private int mChildsWidth;//横向子view们总宽度

    /**
     * The adapter renders this list; query_pack_info appends each page to it and never clears it.
     */
    private List<PackItemBean> mList = new ArrayList<>();
    /**
     * Replaced only by a load that shows progress, so paging loads leave it as it is.
     */
    List<BoxSpecsInfoBean> mListCount = new ArrayList<>();
    /**
     * First-level callers pass the whole bean; on other paths initData fills only lastZipCode,
     * boxType and boxId.
     */
    BoxProductionBean datasource = new BoxProductionBean();
    /**
     * onActivityResult acts only on this request code, which is used for child screens opened from
     * the list.
     */
    public final int REQUEST_CODE_PACK_INFO = 111;//打开三级

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pack_info);
        // Binding has to happen first because initData writes to the bound views; intView must
        // also run before initData, since the query callback uses mptr and mAdapter.
        ButterKnife.bind(this);
        intView();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        // Missing extras default to ZERO_OUT and to first level.
        page_type = intent.getIntExtra("type", 0);
        isFirstLevel = intent.getBooleanExtra("isFirstLevel", true);
        Serializable seri = intent.getSerializableExtra("data");
        // SHOW_PACK and non-first-level screens both receive a PackItemBean; they build a minimal
        // datasource with boxType 0, hide the header and load the contents with progress shown.
        if (page_type == SHOW_PACK) {
            PackItemBean item = (PackItemBean) seri;
            datasource.lastZipCode = item.lastZipCode;
            datasource.boxType = 0;
            datasource.boxId = item.boxId;
            mvBaseInfo.setVisibility(View.GONE);
            query_pack_info(true);
        } else {
            if (isFirstLevel) {
                datasource = (BoxProductionBean) seri;
                mtvCode.setText(datasource.lastZipCode);
                mtvCodeLabel.setText(datasource.getSpecsTypeDes());
                // boxType 0 is treated as a pack whose contents get listed; any other value shows
                // the specs row and hides both the list and the count strip.
                if (datasource.boxType == 0) {
                    query_pack_info(true);
                } else {
                    mllSpecs.setVisibility(View.VISIBLE);
                    mvlist.setVisibility(View.GONE);
                    mtvSpecs.setText(datasource.specsType);
                    mllCount.setVisibility(View.GONE);//件统计隐藏
                }

                // Each type hides the rows for the opposite direction and fills the shown rows as
                // "name/phone". ZERO_OUT, ZERO_IN and POST_IN format updateTime with "yyyy-MM-dd",
                // while POST_OUT shows creationTime unchanged.
                switch (page_type) {
                    case ZERO_OUT:
                        mllIn.setVisibility(View.GONE);
                        mllInTime.setVisibility(View.GONE);
                        mtvOut.setText(datasource.currentUserName + "/" + datasource.currentUserPhoneNumber);
                        mtvOutTime.setText(Utils.transDate2PointFormat(datasource.updateTime, "yyyy-MM-dd"));
                        break;
                    case ZERO_IN:
                        // The unpack button becomes visible only here and in POST_IN, and only for
                        // boxType 0.
                        mllOut.setVisibility(View.GONE);
                        mllOutTime.setVisibility(View.GONE);
                        mtvIn.setText(datasource.currentUserName + "/" + datasource.currentUserPhoneNumber);
                        mtvInTime.setText(Utils.transDate2PointFormat(datasource.updateTime, "yyyy-MM-dd"));
                        {
                            if (datasource.boxType == 0)//件类型才有解包按钮
                                mbtnUnpack.setVisibility(View.VISIBLE);
                        }
                        break;
                    case POST_IN:
                        mllOut.setVisibility(View.GONE);
                        mllOutTime.setVisibility(View.GONE);
                        mtvIn.setText(datasource.currentUserName + "/" + datasource.currentUserPhoneNumber);
                        mtvInTime.setText(Utils.transDate2PointFormat(datasource.updateTime, "yyyy-MM-dd"));
                        if (datasource.boxType == 0)//件类型才有解包按钮
                            mbtnUnpack.setVisibility(View.VISIBLE);
                        break;
                    case POST_OUT:
                        // type 1 shows the inbound rows, with the sender in mtvInFrom; any other
                        // value shows the outbound rows, with the current user as sender and the
                        // recipient in mtvOut.
                        if (datasource.type == 1) {//出1  入0
                            mllOut.setVisibility(View.GONE);
                            mllOutTime.setVisibility(View.GONE);

                            mllInFrom.setVisibility(View.VISIBLE);
                            mtvInFrom.setText(datasource.fromUserName + "/" + datasource.fromUserPhoneNumber);
                            mtvIn.setText(datasource.currentUserName + "/" + datasource.currentUserPhoneNumber);
                            mtvInTime.setText(datasource.creationTime);

                        } else {
                            mllIn.setVisibility(View.GONE);
                            mllInTime.setVisibility(View.GONE);

                            mllOutFrom.setVisibility(View.VISIBLE);
                            mtvOutFrom.setText(datasource.currentUserName + "/" + datasource.currentUserPhoneNumber);
                            mtvOut.setText(datasource.toUserName + "/" + datasource.toUserPhoneNumber);
                            mtvOutTime.setText(datasource.creationTime);
                        }
                        break;
                }
            } else {//二级到三级界面可能只有包编号 点击的那个
                PackItemBean item = (PackItemBean) seri;
                datasource.lastZipCode = item.lastZipCode;
                datasource.boxType = 0;
                datasource.boxId = item.boxId;
                mvBaseInfo.setVisibility(View.GONE);
                query_pack_info(true);
            }
        }
        // Every branch reaches this line, so datasource already holds lastZipCode, whichever path
        // filled it.
        mtvTitle.setText(datasource.getTypeDes() + datasource.lastZipCode);
    }

    private void intView() {
        mptr = (PullToRefreshRecyclerView) findViewById(R.id.ptr_list);
        // Only pulling at the bottom calls onRefresh, which fetches the next page.
        mptr.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mptr.setOnRefreshListener(this);
        mrcv = mptr.getRefreshableView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mBaseContext);
        mrcv.setLayoutManager(linearLayoutManager);
        mAdapter = new UnpackListAdapter(mList, mBaseContext, new UnpackListAdapter.OnItemClickListener() {
            @Override
            public void onClickItem(int position) {
                PackItemBean packItemBean = mList.get(position);
                // Only entries of type 0 open a deeper level; a tap on any other entry is ignored.
                // The child keeps this page_type and is marked as not first level.
                if (packItemBean.type == 0) {//0 包  1 件
                    Intent intent = new Intent(mBaseContext, ActivityPackInfo.class);
                    intent.putExtra("data", mList.get(position));
                    intent.putExtra("isFirstLevel", false);
                    intent.putExtra("type", page_type);
                    startActivityForResult(intent, REQUEST_CODE_PACK_INFO);
                }
            }
        });
        mrcv.setAdapter(mAdapter);
    }

    /**
     * Takes a View so that it matches the android:onClick handler signature.
     */
    public void onBack(View v) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // A child that finishes with RESULT_OK makes this level return RESULT_OK too and
            // close; any other result leaves this screen open.
            case REQUEST_CODE_PACK_INFO:
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK);
                    finish();
                }
                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Loads the next page without the progress view; startPos already points past the items on
        // screen.
        query_pack_info(false);
    }

    /**
     * Paging cursor and page size. After each successful load startPos becomes mList.size(), for
     * example 0, then 10 after a full first page.
     */
    int startPos = 0;
    int maxCount = 10;

    private void query_pack_info(boolean isShowProgress) {
        String data = new RequestBody()
                .addParams("interface", "query_box_pack_by_packId")
                .addParams("packId", datasource.boxId)
                .addParams("startPos", startPos)
                .addParams("maxCount", maxCount)
                .getDataString();
        // Only the first load gives TaskHttpPost the progress view; paging loads pass null.
        View p = isShowProgress ? mvProgress : null;
        TaskHttpPost task = new TaskHttpPost(getApplicationContext(), data, null, p, new PostCallBack() {
            @Override
            public void onSuccess(String xml) {
                // Stops the pull indicator before any early return, so a failed page load does not
                // leave it running.
                if (mptr != null) {
                    mptr.onRefreshComplete();
                }
                if (xml == null) {
                    MyToast.showToast(mBaseContext, getString(R.string.network_error));
                    return;
                }
                try {
                    JSONObject ob = new JSONObject(xml);
                    // A missing or nonzero returnCode leads to the failure toast; if errInfo is
                    // also missing, getString throws and the catch below only prints the trace.
                    if (ob.has("returnCode") && ob.getInt("returnCode") == 0) {
                        PackDetailBean bean = new Gson().fromJson(ob.toString(), PackDetailBean.class);
                        if (bean.list != null && bean.list.size() > 0) {
                            for (PackDetailBean.PackItem item : bean.list) {
                                // Each server item is wrapped in a PackItemBean and appended after
                                // the items already loaded.
                                PackItemBean itemBean = new PackItemBean(item);
                                mList.add(itemBean);
                            }
                        }
                        if (bean.boxSpecsInfo != null && bean.boxSpecsInfo.size() > 0) {
                            // The count strip is rebuilt only on the progress-showing first load,
                            // so later pages keep the counts from that load.
                            if (isShowProgress) {
                                mListCount.clear();
                                mListCount.addAll(bean.boxSpecsInfo);
                                setTitleCount();
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                        // Moves the cursor past everything loaded so far; a page that returns no
                        // items leaves it unchanged.
                        startPos = mList.size();
                    } else {
                        MyToast.showToast(mBaseContext, "查询失败" + ob.getString("errInfo"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        task.execute();
    }

    private void setTitleCount() {
        // An empty count list hides the whole strip.
        if (mListCount.size() < 1) {
            mllCount.setVisibility(View.GONE);
            return;
        }
        mllCount.setVisibility(View.VISIBLE);
        mllCountContent.removeAllViews();
        // Reset before generateView adds up the new children; otherwise widths from the previous
        // build would be counted as well.
        mChildsWidth = 0;
        for (int i = 0; i < mListCount.size(); i++) {
            generateView(mllCountContent, mListCount.get(i));
        }
        // Widths are unknown before the first layout pass, so the first build waits for a global
        // layout callback, caches the inner width without padding in mParentWidth, and then spaces
        // the views; later builds use the cached width at once.
        if (mParentWidth == 0) {
            final ViewTreeObserver vto = mllCountContent.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (vto.isAlive()) {
                        // Removed on its first call so that the measurement runs only once.
                        vto.removeGlobalOnLayoutListener(this);
                    }
                    mParentWidth = mllCountContent.getMeasuredWidth() - mllCountContent.getPaddingLeft() - mllCountContent.getPaddingRight();
                    setLayout(mllCountContent, mParentWidth, mChildsWidth);
                }
            });
        } else {
            setLayout(mllCountContent, mParentWidth, mChildsWidth);
        }
    }

    private void generateView(LinearLayout parent, BoxSpecsInfoBean bean) {
        MyBoxTotalView vw = new MyBoxTotalView(mBaseContext, bean, false);
        View view = vw.getView();
        // measure(0, 0) passes UNSPECIFIED specs, which yields the view's natural width before it
        // is attached.
        view.measure(0, 0);
        mChildsWidth += view.getMeasuredWidth();
        parent.addView(view);
    }

    /**
     * Spreads the leftover width evenly into the left margins of every child except the first.
     * Example: parentWidth 1000, childrenWidth 700 and 4 children give (1000-700)/3 = 100 px per
     * gap, and integer division drops any remainder. With fewer than two children nothing changes,
     * and children wider than the parent produce a negative margin.
     */
    private void setLayout(LinearLayout ll, int parentWidth, int childrenWidth) {
        if (ll.getChildCount() > 1) {
            int width = (parentWidth - childrenWidth) / (ll.getChildCount() - 1);
            for (int i = 1; i < ll.getChildCount(); i++) {
                View v = ll.getChildAt(i);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v.getLayoutParams();
                params.leftMargin = width;
                v.setLayoutParams(params);
            }
        }
    }

    public void onClickUnpack(View v) {
        // The right button confirms and starts query_unpack; the left button's callback does
        // nothing.
        new DialogUtils(mBaseContext, 2)
                .setDialogParams(true, false)
                .setHint("确定解包包" + datasource.lastZipCode + "？")
                .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                    @Override
                    public void onClickRight() {
                        query_unpack();
                    }

                    @Override
                    public void onClickLeft() {

                    }
                })
                .show();
    }

    private void query_unpack() {
        // Sends the pack id together with the trueName of the user held in LocalConfig.
        String data = new RequestBody()
                .addParams("interface", "unpack_box")
                .addParams("userName", LocalConfig.getUserInfo().trueName)
                .addParams("packId", datasource.boxId)
                .getDataString();
        TaskHttpPost task = new TaskHttpPost(mBaseContext, data, null, mvProgress, new PostCallBack() {
            @Override
            public void onSuccess(String xml) {
                // Unlike in query_pack_info, an empty reply also counts as a network error here.
                if (TextUtils.isEmpty(xml)) {
                    MyToast.showToast(mBaseContext, getString(R.string.network_error));
                    return;
                }

                try {
                    JSONObject ob = new JSONObject(xml);
                    // On success the screen returns RESULT_OK and closes, and each parent level
                    // passes that on through onActivityResult. A missing returnCode throws
                    // JSONException, which is only printed.
                    if (ob.getInt("returnCode") == 0) {
                        MyToast.showToast(mBaseContext, "解包成功");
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
