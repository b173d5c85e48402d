/*
 * Shows a pack or box for collection and lets the user choose which items to collect. onCreate
 * reads the show mode and then builds the list and adapter in initView. initData fills the list
 * from the passed item, from paged queries of the pack's contents, or from a list handed over by
 * the calling screen. Each selection change rebuilds mListId, and query_collect sends mListId
 * after the user confirms a dialog. Nested screens are opened for a result, so a successful
 * collect in any of them finishes every ActivityCollect above it with RESULT_OK.
 */
package sjz.cn.bill.dman.packorgather.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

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
import sjz.cn.bill.dman.packorgather.adapter.CollectListAdapter;
import sjz.cn.bill.dman.packorgather.model.CollectSelectData;
import sjz.cn.bill.dman.packorgather.model.IdTypeRequest;
import sjz.cn.bill.dman.packorgather.model.PackDetailBean;
import sjz.cn.bill.dman.packorgather.model.PackItemBean;
import sjz.cn.bill.dman.ui.MyBoxTotalView;
import sjz.cn.bill.dman.zero_deliveryman.model.BoxSpecsInfoBean;

/**
 * Implements OnRefreshListener so that pulling from the list end loads the next page of the pack
 * through query_pack_info.
 */
public class ActivityCollect extends BaseActivity implements PullToRefreshBase.OnRefreshListener {
    /**
     * Mode values read from KEY_SHOW. TYPE_OPERATE allows selecting and collecting, while
     * TYPE_SHOW_ALL and TYPE_SHOW_PART only display rows and hide the collect and select-all
     * controls.
     */
    public static final int TYPE_OPERATE = 0;
    public static final String KEY_LEVEL = "isFirstLevel";
    public static final String KEY_SHOW = "show_type";
    public static final int TYPE_SHOW_ALL = 1;
    public static final int TYPE_SHOW_PART = 2;
    PullToRefreshRecyclerView mptr;
    @BindView(R.id.btn_collect)
    Button mbtnCollect;
    @BindView(R.id.rl_select_all)
    View mbtnSelectAll;
    @BindView(R.id.ll_count)
    View mllCount;
    @BindView(R.id.ll_count_content)
    LinearLayout mllCountContent;
    @BindView(R.id.tv_title)
    TextView mtvTitle;
    @BindView(R.id.pg_list)
    View mvProgress;

    RecyclerView mrcv;
    CollectListAdapter mAdapter;
    /**
     * Rows shown by the adapter. The list is passed to the adapter at construction, so it is only
     * changed in place and never reassigned.
     */
    List<PackItemBean> mList = new ArrayList<>();
    /**
     * Box counts per spec, drawn in the count bar by setTitleCount.
     */
    List<BoxSpecsInfoBean> mListCount = new ArrayList<>();
    boolean isFirstLevel = true;
    public int REQUEST_CODE = 0;
    /**
     * The item this screen is about; initData replaces it with the intent's "data" extra.
     */
    PackItemBean dataSource = new PackItemBean();
    /**
     * Sum of the measured widths of the count views, set in generateView and compared with
     * mParentWidth in setLayout.
     */
    private int mChildsWidth;
    /**
     * Inner width of the count bar, cached after its first layout pass so later calls can space
     * the views at once.
     */
    private int mParentWidth;
    private String KEY_DATA_LIST = "data_select_list";
    int showType = TYPE_OPERATE;
    /**
     * Id and type of each selected row. setIdlist rebuilds it, and query_collect sends it as
     * packList.
     */
    List<IdTypeRequest> mListId = new ArrayList<>();
    /**
     * Paging window. startPos is set to the list size after each successful query, so with
     * maxCount 10 the second pull asks for items from 10 onward.
     */
    int startPos = 0;
    int maxCount = 10;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        ButterKnife.bind(this);
        // showType must be read before initView because the adapter is built with it. initView
        // must run before initData, which uses mAdapter and mptr.
        showType = getIntent().getIntExtra(KEY_SHOW, TYPE_OPERATE);
        initView();
        initData();

    }

    private void initData() {
        dataSource = (PackItemBean) getIntent().getSerializableExtra("data");
        isFirstLevel = getIntent().getBooleanExtra(KEY_LEVEL, true);
        // The passed item starts selected. Selection toggles between 1 and -1, and only 1 counts
        // as chosen.
        dataSource.isSelected = 1;
        switch (showType) {
            case TYPE_OPERATE:
                // At first level the list holds only the scanned item. A pack (type 0) still
                // queries its contents, but only to fill the spec counts, because query_pack_info
                // appends rows only below first level.
                if (isFirstLevel) {
                    dataSource.isScanBox = true;
                    mList.add(dataSource);
                    mAdapter.notifyDataSetChanged();
                    //非分页
                    mptr.setMode(PullToRefreshBase.Mode.DISABLED);
                    setIdlist();
                    if (dataSource.type == 0) {
                        query_pack_info(true);
                    } else {
                        // A single box counts as one box of its own spec.
                        mListCount.add(new BoxSpecsInfoBean(dataSource.specs, 1));
                        setTitleCount();
                    }
                } else {
                    // Below first level the rows are the pack's contents, loaded one page at a
                    // time.
                    mtvTitle.setText("包" + dataSource.lastZipCode);
                    //分页
                    mptr.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    query_pack_info(true);
                }
                break;
            case TYPE_SHOW_ALL:
                mtvTitle.setText("包" + dataSource.lastZipCode);
                //分页
                mptr.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                query_pack_info(true);
                mbtnCollect.setVisibility(View.GONE);
                mbtnSelectAll.setVisibility(View.INVISIBLE);
                break;
            case TYPE_SHOW_PART:
                mtvTitle.setText("包" + dataSource.lastZipCode);
                // Shows the rows the calling screen passed in, without any query.
                CollectSelectData data = (CollectSelectData) getIntent().getSerializableExtra(KEY_DATA_LIST);
                mList.addAll(data.list);
                mAdapter.notifyDataSetChanged();
                //非分页
                mptr.setMode(PullToRefreshBase.Mode.DISABLED);
                mbtnCollect.setVisibility(View.GONE);
                mbtnSelectAll.setVisibility(View.INVISIBLE);
                mllCount.setVisibility(View.GONE);
                break;
        }
    }

    private void initView() {
        mptr = (PullToRefreshRecyclerView) findViewById(R.id.ptr_list);
        mptr.setMode(PullToRefreshBase.Mode.DISABLED);
        mptr.setOnRefreshListener(this);
        mrcv = mptr.getRefreshableView();
        mrcv.setLayoutManager(new LinearLayoutManager(mBaseContext));
        mAdapter = new CollectListAdapter(mList, mBaseContext, showType, new CollectListAdapter.OnItemClickListener() {
            @Override
            public void onClickItem(int postion) {
                // Only packs (type 0) in operate mode open a nested screen for their contents. It
                // is started for a result, so a collect made there also closes this screen.
                if (mList.get(postion).type == 0 && showType == TYPE_OPERATE) {
                    Intent intent = new Intent(mBaseContext, ActivityCollect.class);
                    intent.putExtra("data", mList.get(postion));
                    intent.putExtra(KEY_LEVEL, false);
                    CollectSelectData data = new CollectSelectData(mList);
                    intent.putExtra(KEY_DATA_LIST, data);
                    startActivityForResult(intent, REQUEST_CODE);
                }
            }

            @Override
            public void onClickSelectItem(int postion) {
                if (showType == TYPE_OPERATE) {
                    // Multiplying by -1 flips between selected (1) and unselected (-1).
                    mList.get(postion).isSelected = mList.get(postion).isSelected * -1;
                    mAdapter.notifyDataSetChanged();
                    // mListId must be rebuilt after every selection change, because query_collect
                    // reads only mListId.
                    setIdlist();
                }
            }
        });
        mrcv.setAdapter(mAdapter);
    }

    /**
     * Puts every row with isSelected 1 into mListId, and enables the collect button only when at
     * least one row is chosen.
     */
    private void setIdlist() {
        mListId.clear();
        for (PackItemBean bean : mList) {
            if (bean.isSelected == 1) {
                IdTypeRequest id = new IdTypeRequest();
                id.id = bean.boxId;
                id.type = bean.type;
                mListId.add(id);
            }
        }
        if (mListId.size() < 1) {
            mbtnCollect.setEnabled(false);
        } else {
            mbtnCollect.setEnabled(true);
        }
    }

    /**
     * Rebuilds the count bar from mListCount and hides the bar when the list is empty. On the
     * first call the bar's width is not yet known, so spacing waits for a global layout pass. The
     * listener removes itself so it runs once, and the width is cached in mParentWidth.
     */
    private void setTitleCount() {
        if (mListCount.size() < 1) {
            mllCount.setVisibility(View.GONE);
            return;
        }
        mllCount.setVisibility(View.VISIBLE);
        mllCountContent.removeAllViews();
        // Reset here because generateView adds each child's width again.
        mChildsWidth = 0;
        for (int i = 0; i < mListCount.size(); i++) {
            generateView(mllCountContent, mListCount.get(i));
        }
        if (mParentWidth == 0) {
            final ViewTreeObserver vto = mllCountContent.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (vto.isAlive()) {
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
        MyBoxTotalView view = new MyBoxTotalView(mBaseContext, bean, false);
        View v = view.getView();
        // measure(0, 0) passes UNSPECIFIED specs, so the view reports its natural width before it
        // is attached.
        v.measure(0, 0);
        mChildsWidth += v.getMeasuredWidth();
        parent.addView(v);
    }

    //把剩余宽度平均分配为子视图间距
    private void setLayout(LinearLayout parent, int mParentWidth, int mChildsWidth) {
        if (parent.getChildCount() > 1) {
            int dmiss = (mParentWidth - mChildsWidth) / (parent.getChildCount() - 1);
            for (int i = 1; i < parent.getChildCount(); i++) {
                View view = parent.getChildAt(i);
                android.widget.LinearLayout.LayoutParams para = (android.widget.LinearLayout.LayoutParams) view.getLayoutParams();
                para.leftMargin = dmiss;
                view.setLayoutParams(para);
            }
        }
    }

    /**
     * Asks for confirmation before collecting. The hint shows the item's type description and its
     * last zip code in red, with a different ending below first level. The right button calls
     * query_collect. Tapping the hint on a pack opens a view-only screen: it lists all contents
     * when called from first level, and this screen's current rows otherwise.
     */
    public void onClickCollect(View v) {
        String text1 = "";
        String lastZip = "<font color=\"#F14845\">" + dataSource.lastZipCode + "</font>";
        if (isFirstLevel) {
            text1 = "？";
        } else {
            text1 = "内部分快盆产品？";
        }
        text1 = "确认收取" + dataSource.getTypeDes() + lastZip + text1;
        new DialogUtils(mBaseContext, 2)
                .setDialogParams(true, false)
                .setHint(Html.fromHtml(text1))
                .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                    @Override
                    public void onClickLeft() {
                    }

                    @Override
                    public void onClickRight() {
                        query_collect();
                    }
                }).setmCallBackHint(new DialogUtils.CallbackHint() {
            @Override
            public void onCallback() {
                if (dataSource.type == 0) {
                    Intent intent = new Intent(mBaseContext, ActivityCollect.class);
                    intent.putExtra("data", dataSource);
                    intent.putExtra(KEY_LEVEL, false);
                    CollectSelectData data = new CollectSelectData(mList);
                    intent.putExtra(KEY_DATA_LIST, data);
                    intent.putExtra(KEY_SHOW, isFirstLevel ? TYPE_SHOW_ALL : TYPE_SHOW_PART);
                    startActivityForResult(intent, REQUEST_CODE);
                }
            }
        })
                .show();
    }

    /**
     * Sends the ids in mListId with their types, using an interface name that depends on whether
     * the user is a post user. Return code 0 finishes with RESULT_OK, so every parent screen
     * closes as well. Other codes only show a message and leave the screen open.
     */
    private void query_collect() {
        JSONArray packList = new JSONArray();
        for (IdTypeRequest id : mListId) {
            JSONObject obj = new JSONObject();
            try {
                obj.put("id", id.id).put("type", id.type);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            packList.put(obj);
        }
        String postType = LocalConfig.getUserInfo().isPost() ? "receive_box_post" : "receive_box_nodepoint";
        String data = new RequestBody().addParams("interface", postType)
                .addParams("userName", LocalConfig.getUserInfo().trueName)
                .addParams("packList", packList).getDataString();
        TaskHttpPost task = new TaskHttpPost(this, data, null, mvProgress, new PostCallBack() {
            @Override
            public void onSuccess(String s) {
                // A null or empty reply is treated as a network error.
                if (TextUtils.isEmpty(s)) {
                    MyToast.showToast(mBaseContext, getString(R.string.network_error));
                } else {
                    try {
                        JSONObject obj = new JSONObject(s);
                        int returnCode = obj.getInt("returnCode");
                        if (returnCode == 0) {
                            MyToast.showToast(mBaseContext, "收取成功");
                            setResult(RESULT_OK);
                            finish();
                        } else if (returnCode == 4555) {//待授权
                            MyToast.showToast(mBaseContext, "等待授权");
                        } else if (returnCode == 2006) {//已被收取
                            Toast.makeText(mBaseContext, "快盆已被收取。", Toast.LENGTH_SHORT).show();
                        } else {
                            MyToast.showToast(mBaseContext, "收取失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        task.execute();
    }

    public void onBack(View view) {
        finish();
    }


    /**
     * Marks every loaded row selected. Rows on pages that have not been loaded yet are not
     * included.
     */
    public void onClickSelectAll(View view) {
        for (PackItemBean item : mList) {
            item.isSelected = 1;
        }
        mAdapter.notifyDataSetChanged();
        setIdlist();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK from a child means a collect succeeded, so the result is passed up and this
        // screen closes too.
        if (requestCode == REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            }
        }
    }

    /**
     * Loads one page of the pack's contents, starting at startPos. Below first level each returned
     * item becomes a row; at first level only the spec counts are used. Counts are replaced only
     * when showProgress is true, which is the initial load and not a pull-to-refresh.
     */
    private void query_pack_info(boolean showProgress) {
        String postData = new RequestBody().addParams("interface", "query_box_pack_by_packId")
                .addParams("packId", dataSource.boxId)
                .addParams("startPos", startPos).addParams("maxCount", maxCount)
                .getDataString();
        View mProgress = showProgress ? mvProgress : null;
        TaskHttpPost task = new TaskHttpPost(getApplicationContext(), postData, null, mProgress,
                new PostCallBack() {
                    @Override
                    public void onSuccess(String s) {
                        // Ends the pull animation whatever the reply is.
                        if (mptr != null) {
                            mptr.onRefreshComplete();
                        }
                        if (s == null) {
                            MyToast.showToast(mBaseContext, getString(R.string.network_error));
                        } else {
                            try {
                                JSONObject obj = new JSONObject(s);
                                if (obj.has("returnCode") && obj.getInt("returnCode") == 0) {
                                    Gson gson = new Gson();
                                    PackDetailBean bean = gson.fromJson(obj.toString(), PackDetailBean.class);
                                    if (!isFirstLevel && bean.list != null && bean.list.size() > 0) {
                                        for (PackDetailBean.PackItem item : bean.list) {
                                            PackItemBean temp = new PackItemBean(item);
                                            //判断是否为扫描过的快盆
                                            if (dataSource.parent != null && dataSource.parent.size() > 0) {
                                                for (IdTypeRequest typeRequest:dataSource.parent) {
                                                    if (temp.boxId == typeRequest.id && temp.type == typeRequest.type) {
                                                        temp.isScanBox = true;
                                                        temp.parent.addAll(dataSource.parent);
                                                    }
                                                }
                                            }
                                            mList.add(temp);
                                        }
                                    }
                                    if (bean.boxSpecsInfo != null && bean.boxSpecsInfo.size() > 0 && showProgress) {
                                        mListCount.clear();
                                        mListCount.addAll(bean.boxSpecsInfo);
                                        setTitleCount();
                                    }
                                    mAdapter.notifyDataSetChanged();
                                    // The next page starts after the rows now held. At first level
                                    // this count includes the single passed item.
                                    startPos = mList.size();
                                } else {
                                    MyToast.showToast(mBaseContext, "查询失败" + obj.getString("errInfo"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
        task.execute();
    }


    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        query_pack_info(false);
    }


}
