/*
 * Shows a shop's customer comments in a pull-to-refresh list that can be filtered to all, good or
 * bad comments with three count tabs. Tab clicks, pull-down and pull-up all go through
 * query_comments_list. It sends the filter code showType, the offset startPos and the page size
 * maxCount to ShopHttpLoader. On success it rewrites the three counts, replaces or appends rows in
 * mListBean and moves startPos to the row count. The finish callback ends the refresh animation,
 * stamps mLastRefreshTime and toggles the empty view.
 */
package sjz.cn.bill.dman.shop.activity.personal_center;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.shop.ShopHttpLoader;
import sjz.cn.bill.dman.shop.adapter.AdapterComments;
import sjz.cn.bill.dman.shop.model.CommentsListBean;

//商家评论
public class ActivityShopComments extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {

    TextView mtvCountAll;
    TextView mtvCountGood;
    TextView mtvCountBad;

    View mvEmpty;
    View mvProgress;


    PullToRefreshRecyclerView mptrView;
    RecyclerView mrcvView;

    AdapterComments mAdapter;
    List<CommentsListBean.CommentsBean> mListBean = new ArrayList<>();

    ShopHttpLoader shopHttpLoader;

    /**
     * Set only in OnClick: the all tab gives 0, the good tab 2 and the bad tab 1, and the value is
     * passed unchanged to queryCommentsList.
     */
    int showType = 0;//0-全部，1-差评，2-好评

    /**
     * Offset of the next page; after each success it equals the number of rows held, e.g. 40 after
     * two full pages of maxCount 20.
     */
    int startPos = 0;
    int maxCount = 20;
    /**
     * Time the last request finished, failed ones included; starts at 0, so the first pull-down is
     * never throttled.
     */
    long mLastRefreshTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_comments);
        ButterKnife.bind(this);
        // Built after ButterKnife.bind because the bind is what fills mvProgress, which the loader
        // receives.
        shopHttpLoader = new ShopHttpLoader(mBaseContext, mvProgress);
        initView();
    }

    private void initView() {
        mptrView = (PullToRefreshRecyclerView) findViewById(R.id.ptr_comments);
        // BOTH turns on pull-down and pull-up, which arrive at onPullDownToRefresh and
        // onPullUpToRefresh below.
        mptrView.setMode(PullToRefreshBase.Mode.BOTH);
        mptrView.setOnRefreshListener(this);

        mrcvView = mptrView.getRefreshableView();
        mrcvView.setLayoutManager(new LinearLayoutManager(this));

        // The adapter gets the same list object, so clearing and adding to mListBean in place plus
        // notifyDataSetChanged is what updates the screen.
        mAdapter = new AdapterComments(this, mListBean);
        mrcvView.setAdapter(mAdapter);

        query_comments_list(0, true);
    }

    /**
     * Wired to the three count tabs by the view binding. It greys all tabs, highlights the tapped
     * one, sets the filter and reloads from offset 0 with the progress view.
     */
    void OnClick(View v) {
        resetBackground();
        switch (v.getId()) {
            case R.id.tv_count_all:
                showType = 0;
                mtvCountAll.setBackgroundDrawable(ContextCompat.getDrawable(mBaseContext, R.drawable.shape_red_soild_3));
                break;
            case R.id.tv_count_good:
                showType = 2;
                mtvCountGood.setBackgroundDrawable(ContextCompat.getDrawable(mBaseContext, R.drawable.shape_red_soild_3));
                break;
            case R.id.tv_count_bad:
                showType = 1;
                mtvCountBad.setBackgroundDrawable(ContextCompat.getDrawable(mBaseContext, R.drawable.shape_red_soild_3));
                break;
        }
        query_comments_list(0, true);
    }

    private void resetBackground() {
        mtvCountAll.setBackgroundDrawable(ContextCompat.getDrawable(mBaseContext, R.drawable.shape_gray_bg_solid_radius_3));
        mtvCountGood.setBackgroundDrawable(ContextCompat.getDrawable(mBaseContext, R.drawable.shape_gray_bg_solid_radius_3));
        mtvCountBad.setBackgroundDrawable(ContextCompat.getDrawable(mBaseContext, R.drawable.shape_gray_bg_solid_radius_3));
    }


    /**
     * queryType 0 restarts from the top, replacing the rows; any other value loads the next page
     * after the rows already held.
     */
    private void query_comments_list(int queryType, boolean showProgress) {
        if (queryType == 0) {
            // Reset before the request so a refresh asks the server for rows from offset 0.
            startPos = 0;
        }
        shopHttpLoader.queryCommentsList(showType, startPos, maxCount, showProgress, new BaseHttpLoader.CallBack2<CommentsListBean>() {
            @Override
            public void onSuccess(CommentsListBean data) {
                mtvCountAll.setText("全部：" + data.countAll);
                mtvCountGood.setText("好评：" + data.countGood);
                mtvCountBad.setText("差评：" + data.countBad);

                // Only a refresh drops the old rows; a load-more appends to them.
                if (queryType == 0) {
                    mListBean.clear();
                }
                mListBean.addAll(data.list);

                // E.g. a refresh returning 20 rows sets startPos to 20, then a pull-up returning 7
                // sets it to 27.
                startPos = mListBean.size();

                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(CommentsListBean data) {
                // A 1004 return code on a refresh empties the list and resets the offset without a
                // toast; on a load-more the loaded rows stay. Any other failure keeps the current
                // rows.
                if (data.returnCode == 1004) {
                    if (queryType == 0) {
                        mListBean.clear();
                        startPos = 0;
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    MyToast.showToast(mBaseContext, "请求出错");
                }
            }

            @Override
            public void onFinished() {
                // Closes the pull indicator whichever direction started the request.
                mptrView.onRefreshComplete();
                mLastRefreshTime = System.currentTimeMillis();
                checkEmpty();
            }
        });
    }


    /**
     * The empty view shows when no rows are held, for example after a 1004 failure on refresh.
     */
    private void checkEmpty() {
        if (mListBean == null || mListBean.size() < 1) {
            mvEmpty.setVisibility(View.VISIBLE);
        } else {
            mvEmpty.setVisibility(View.GONE);
        }
    }

    public void onBack(View view) {
        finish();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {//下拉刷新
        long crtTime = System.currentTimeMillis();
        // Pull-downs within 2000 ms of the last finished request only close the indicator, e.g. a
        // pull 1500 ms later sends no request.
        if (crtTime - mLastRefreshTime > 2000) {
            query_comments_list(0, false);
        } else {
            refreshView.onRefreshComplete();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {//上拉加载更多
        // Load-more has no throttle and continues from the current startPos with the current
        // filter.
        query_comments_list(1, false);
    }

}
