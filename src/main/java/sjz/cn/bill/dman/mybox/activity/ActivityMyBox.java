/*
 * Lists the boxes the user has rented and pages them in with pull-down refresh and pull-up
 * load-more, with a row of rent totals per box spec. queryData calls MyBoxHttpLoader.queryRentBox.
 * On success it rebuilds mTotalData and its row of views and adds to mListData; onFinished then
 * updates the adapter and switches the empty and scan views. The title's right button opens
 * PopupWindowMenu, which leads to the rent-point, custom-lock or sign-lock screen. from_page
 * decides whether a finished rent, or an OK result from rent point, closes this screen or
 * refreshes it.
 */
package sjz.cn.bill.dman.mybox.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.customs_lock.activity.ActivityLockMain;
import sjz.cn.bill.dman.mybox.MyBoxHttpLoader;
import sjz.cn.bill.dman.mybox.PopupWindowMenu;
import sjz.cn.bill.dman.mybox.activity.util.RentBox;
import sjz.cn.bill.dman.mybox.activity.util.RentBoxCallBack;
import sjz.cn.bill.dman.mybox.adapter.MyBoxAdapter;
import sjz.cn.bill.dman.mybox.model.BoxSpecsRentCountBean;
import sjz.cn.bill.dman.mybox.model.MyBoxListBean;
import sjz.cn.bill.dman.mybox.model.RentBoxList;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.signlock.activity.ActivitySignLock;
import sjz.cn.bill.dman.ui.MyBoxTotalView;
import sjz.cn.bill.dman.zero_deliveryman.model.BoxSpecsInfoBean;

public class ActivityMyBox extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {
    public static final String KEY_FROM = "from_page";
    public static final String KEY_DATA = "data";
    public static final int TYPE_LOOK_POINTS = 666;
    /**
     * When received as KEY_FROM, this screen was opened to obtain a box, so it closes once a rent
     * succeeds; it is also sent to ActivityRentPoint as that screen's origin.
     */
    public static final int TYPE_REQUIER_BOX = 555;
    public static final int SCAN_CODE_PICK_BOX = 223;

    /**
     * The adapter holds this same list, so it is cleared and added to in place and never replaced.
     */
    List<MyBoxListBean> mListData = new ArrayList<>();
    List<BoxSpecsInfoBean> mTotalData = new ArrayList<>();

    MyBoxHttpLoader mHttpLoader;

    MyBoxAdapter myBoxAdapter;

    PullToRefreshRecyclerView mPtrBoxList;
    View mProgressView;
    RecyclerView mRecyclerView;
    View mbtnTitleRight;

    RentBox mRentBox;

    RelativeLayout mRlEmpty;
    LinearLayout mLlScan;

    LinearLayout mParentView;
    /**
     * Inner width of the totals row, which is the measured width minus padding. It stays 0 until
     * the first layout pass has measured it, and is then reused.
     */
    private int mParentWidth;
    /**
     * Sum of the natural widths of the total views now in the row; it is reset on every rebuild.
     */
    private int mChildsWidth;

    public static final int QUERY_TYPE_REFRESH = 0;
    public static final int QUERY_TYPE_LOADMORE = 1;

    /**
     * Page size per request; mStartPos is the offset of the next page to fetch.
     */
    int MAX_COUNT = 8;
    int mStartPos = 0;

    /**
     * Time of the last successful query. Failures do not set it, so a failed request does not
     * block an immediate retry.
     */
    private long mLastRefreshTime = 0;
    /**
     * getStringExtra returns null when the extra is absent, so this may be null; it is passed on
     * unchanged to RentBox and ActivityRentPoint.
     */
    String dataString="";
    int from_page=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_box_list);

        // Views are looked up before the loader is built because the loader takes mProgressView,
        // and initData comes last because it starts a query.
        initView();
        mHttpLoader = new MyBoxHttpLoader(this, mProgressView);
        initData();
    }

    private void initView() {
        mProgressView = findViewById(R.id.pg_list);
        mPtrBoxList = (PullToRefreshRecyclerView) findViewById(R.id.ptr_list);
        mPtrBoxList.setMode(PullToRefreshBase.Mode.BOTH);
        mPtrBoxList.setOnRefreshListener(this);

        mRecyclerView = mPtrBoxList.getRefreshableView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mParentView = (LinearLayout) findViewById(R.id.in_title);
        mRlEmpty = (RelativeLayout) findViewById(R.id.rl_empty);
        mLlScan = (LinearLayout) findViewById(R.id.ll_scan);

        mbtnTitleRight = findViewById(R.id.rl_right_btn);
    }

    private void initData() {
        // Defaults to 0 when no origin was passed, which counts as not being opened to obtain a
        // box.
        from_page=getIntent().getIntExtra(KEY_FROM,0);
        dataString=getIntent().getStringExtra(KEY_DATA);
        myBoxAdapter = new MyBoxAdapter(this,mListData);
        mRecyclerView.setAdapter(myBoxAdapter);

        // Both lists are still empty here, so the empty panel shows and the totals row stays
        // hidden until the first response.
        checkViewShowType();

        queryData(QUERY_TYPE_REFRESH, mProgressView);
    }

    private void queryData(int queryType) {
        queryData(queryType, null);
    }

    private void queryData(final int queryType, View progressView) {
        // Throttles requests to one per 2 seconds after a success. For example, with a last
        // success at 10000 ms and a pull at 11500 ms, the gap is 1500 ms (2000 or less), so no
        // request is sent and only the pull spinner is stopped.
        boolean isCanQueryRentBox = mLastRefreshTime == 0 || System.currentTimeMillis() - mLastRefreshTime > 2000;
        if (!isCanQueryRentBox) {
            if (mPtrBoxList != null) {
                mPtrBoxList.onRefreshComplete();
            }
            return;
        }

        // A refresh starts again from offset 0, while load-more keeps the offset built up by
        // earlier pages.
        if (queryType==QUERY_TYPE_REFRESH){
            mStartPos=0;
        }

        mHttpLoader.queryRentBox(mStartPos, MAX_COUNT, new BaseHttpLoader.CallBack2<RentBoxList>() {
            @Override
            public void onSuccess(RentBoxList response) {
                mLastRefreshTime = System.currentTimeMillis();
                // A missing list counts as empty, so neither the rows nor the offset change.
                List<MyBoxListBean> listData = response.list != null ? response.list : new ArrayList<MyBoxListBean>();

                List<BoxSpecsInfoBean> rent_list = new ArrayList<>();
                for (int i = 0; response.rent_list != null && i < response.rent_list.size(); i++) {
                    BoxSpecsRentCountBean bean = response.rent_list.get(i);
                    BoxSpecsInfoBean specsRentCount = new BoxSpecsInfoBean(0, bean.getSpecsType(), bean.getBoxSpecsCount());
                    rent_list.add(specsRentCount);
                }

                // Totals are replaced on every success, load-more included, and initTotalData
                // rebuilds their views.
                mTotalData.clear();
                mTotalData.addAll(rent_list);
                initTotalData();

                // Old rows are cleared only after new data arrives, so they stay visible while the
                // request is running.
                if (queryType == QUERY_TYPE_REFRESH) {
                    mListData.clear();
                }

                mListData.addAll(listData);
                // The offset moves forward by the rows actually received. For example, after a
                // first page of 8 the offset is 8; if the next load-more returns 3, it becomes 11.
                mStartPos += listData.size();
            }

            @Override
            public void onFailed(RentBoxList response) {
                Toast.makeText(mBaseContext, "请求失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinished() {
                // Updates the adapter, stops the pull spinner and re-checks which views to show,
                // using the current state of both lists.
                myBoxAdapter.notifyDataSetChanged();
                if (mPtrBoxList != null) {
                    mPtrBoxList.onRefreshComplete();
                }

                checkViewShowType();
            }
        });
    }

    private void checkViewShowType() {
        // With no rows the empty panel shows and the scan bar hides; with at least one row it is
        // the reverse.
        if (mListData != null && mListData.size() > 0) {
            mRlEmpty.setVisibility(View.GONE);
            mLlScan.setVisibility(View.VISIBLE);
        } else {
            mRlEmpty.setVisibility(View.VISIBLE);
            mLlScan.setVisibility(View.GONE);
        }

        if (mTotalData != null && mTotalData.size() > 0) {
            mParentView.setVisibility(View.VISIBLE);
        } else {
            mParentView.setVisibility(View.GONE);
        }
    }

    private void initTotalData() {
        // The row is rebuilt from scratch, and the width sum is reset so that it counts only the
        // views added below.
        mParentView.removeAllViews();
        mChildsWidth = 0;

        for (int i = 0; i < mTotalData.size(); i++) {
            generateView(mParentView, mTotalData.get(i));
        }

        // The row's width is not known before its first layout. The listener waits for that
        // layout, removes itself so it runs once, and caches the width; later rebuilds use the
        // cached value at once.
        if (mParentWidth == 0) {
//        获取父布局宽度
            final ViewTreeObserver vto = mParentView.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (vto.isAlive()) {
                        vto.removeGlobalOnLayoutListener(this);
                    }

                    mParentWidth = mParentView.getMeasuredWidth() - mParentView.getPaddingLeft() - mParentView.getPaddingRight();
                    setLayout(mParentView, mParentWidth, mChildsWidth);
                }
            });
        } else {
            setLayout(mParentView, mParentWidth, mChildsWidth);
        }
    }

    private void generateView(LinearLayout mParentView, BoxSpecsInfoBean info) {
        View contentview;
        contentview = new MyBoxTotalView(this, info, false).getView();
        // measure(0, 0) uses UNSPECIFIED for both sizes, so each view reports its natural width
        // for the sum.
        contentview.measure(0, 0);
        mChildsWidth += contentview.getMeasuredWidth();
        mParentView.addView(contentview);
    }

    /**
     * Shares the leftover width out evenly as left margins on every item but the first. For
     * example, a width of 300 with items totalling 240 and 3 items gives 60 / 2 = 30 px before
     * items 2 and 3. Integer division drops any remainder, and with one item or none nothing
     * changes.
     */
    private void setLayout(LinearLayout in, int width, int allItemWidth) {
        int itemCount = in.getChildCount();
        if (itemCount > 1) {
            //        计算每个item边距
            int surplusWidth = width - allItemWidth;// 剩余可分配的宽度
            int margin = surplusWidth / (itemCount - 1);
            for (int i = 1; i < in.getChildCount(); i++) {
                View view = in.getChildAt(i);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view
                        .getLayoutParams();
                lp.leftMargin = margin;
                view.setLayoutParams(lp);
            }
        }
    }

    public void onBack(View view) {
        finish();
    }

    public void onClickRight(View view) {
        // A new popup is built on every click, so each one gets a fresh listener.
        PopupWindowMenu popupWindowMenu = new PopupWindowMenu(this);
        popupWindowMenu.setOnSelectedListener(new PopupWindowMenu.OnSelectedListener() {
            @Override
            public void OnSelected(int page) {
               go_page(page);
            }
        });
        // The negative x offset of 85 dp moves the menu left of the title button's left edge.
        popupWindowMenu.showAsDropDown(mbtnTitleRight, -Utils.dip2px(85), 0);
    }

    private void go_page(int page){
        switch (page){
            case PopupWindowMenu.PAGE_RENT_POINT:
                Intent intent=new Intent(this,ActivityRentPoint.class);
                intent.putExtra(KEY_DATA,dataString);
                intent.putExtra(KEY_FROM,TYPE_REQUIER_BOX);
                // Request code 2 is the one onActivityResult checks to handle the return from the
                // rent-point screen.
                startActivityForResult(intent,2);
                break;
            case PopupWindowMenu.PAGE_CUSTOM_LOCK:
                startActivity(new Intent(this,ActivityLockMain.class));
                break;
            case PopupWindowMenu.PAGE_SIGN_LOCK:
                startActivity(new Intent(this,ActivitySignLock.class));
                break;
            case PopupWindowMenu.PAGE_BIKE_SHELF:
                MyToast.showToast(mBaseContext,"敬请期待。。。");
                break;
        }
    }

    public void onRentBox(View view) {
        // RentBox is created once and reused, and its callback decides between closing this screen
        // and refreshing the list.
        if (mRentBox == null) {
            mRentBox = new RentBox(this, new RentBoxCallBack() {
                @Override
                public void OnRentBoxCallBack() {
                    if (from_page==TYPE_REQUIER_BOX){
                        finish();
                    }else{
                        queryData(QUERY_TYPE_REFRESH);
                    }
                }
            });
        }
        // The needed specs are set again before each rent, using the current dataString.
        mRentBox.setNeedSpecs(dataString);
        mRentBox.rentBox();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==2){
            // Opened to obtain a box and rent point returned OK: the screen closes. Any other
            // return, cancel included, refreshes the list, which is still subject to the 2-second
            // throttle.
            if (from_page==TYPE_REQUIER_BOX && resultCode==RESULT_OK){
                finish();
            }else{
                queryData(QUERY_TYPE_REFRESH,mProgressView);

            }
        }
       // Each result, request 2 included, is also passed to RentBox once it exists, so its own
       // scan request gets handled.
       if (mRentBox!=null){
           mRentBox.onScanResult(requestCode,resultCode,data);
       }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        queryData(QUERY_TYPE_REFRESH);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        queryData(QUERY_TYPE_LOADMORE);
    }


    /**
     * Opens rent point the same way as the menu's rent-point entry, so its result is handled under
     * request code 2 as well.
     */
    public void onRent(View view) {
        Intent intent=new Intent(this,ActivityRentPoint.class);
        intent.putExtra(KEY_DATA,dataString);
        intent.putExtra(KEY_FROM,TYPE_REQUIER_BOX);
        startActivityForResult(intent,2);
    }
}
