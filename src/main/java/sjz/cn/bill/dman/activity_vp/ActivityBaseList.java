/*
 * Abstract pull-to-refresh list screen built on activity_base_list, which leaves data setup to
 * setData and loading to queryLoader in subclasses. Pull-down, pull-up and the retry button all go
 * through query_list. query_list resets startPos for type 0 and drops a type-0 refresh that comes
 * within one second of mLastRefreshTime. ButterKnife.bind fills the title-bar fields before
 * initView runs.
 */
package sjz.cn.bill.dman.activity_vp;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.ui.LoadingResultView;
import sjz.cn.bill.dman.ui.ShadowLayout;

public  abstract class ActivityBaseList extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {
    protected Gson mGson=new Gson();
    protected FrameLayout mFlReservePlace;
    protected LoadingResultView mvResult;
    protected PullToRefreshRecyclerView mptr;
    protected RecyclerView mrcv;
    /**
     * Offset of the next page. It is reset to 0 whenever a type-0 query goes ahead.
     */
    protected int startPos = 0;
    /**
     * Page size for subclasses. This class never reads it.
     */
    protected int maxCount = 20;
    protected View mvPg;

    protected TextView mtvTitle;
    protected TextView mtvRight;
    protected View mrlRight;
    protected RelativeLayout mvRoot;
    protected ShadowLayout mSLayout;
    /**
     * Time in milliseconds of the last refresh, compared in query_list. This class never writes
     * it, and while it stays 0 the one-second check always passes.
     */
    protected long mLastRefreshTime =0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_list);
        // Fills the annotated title-bar fields through ActivityBaseList_ViewBinding before
        // initView, so setData can already use them.
        ButterKnife.bind(this);
        initView();
        initData();
    }
    protected void initData(){
    }
    private void initView() {
        mvResult=(LoadingResultView)findViewById(R.id.lrv_result);
        mvResult.setResult(1);
        mvResult.setCallBack(new LoadingResultView.CallBack() {
            @Override
            public void onCallBack() {
                query_list(0,true);
            }
        });
        mptr = (PullToRefreshRecyclerView)findViewById(R.id.ptr_list);
        mptr.setMode(PullToRefreshBase.Mode.BOTH);
        mptr.setOnRefreshListener(this);
        //list
        mrcv = mptr.getRefreshableView();
        mrcv.setLayoutManager(new LinearLayoutManager(mBaseContext));
        setData();
    }

    protected abstract void setData();
    public void onBack(View view) {
        finish();
    }

    public void onClickImageRight(View view){

    }
    /**
     * 查询列表
     */
    protected void query_list(int type,boolean isLoading) {
        if(System.currentTimeMillis()- mLastRefreshTime>1000||type!=0){
            if (type == 0)
                startPos = 0;
            queryLoader(isLoading, type);
        }else {
            if(mptr!=null)mptr.onRefreshComplete();
        }
    }
    /**
     * A forceQuery of true skips the one-second throttle but still resets startPos for type 0.
     */
    protected void query_list(int type,boolean isLoading,boolean forceQuery) {
        if (forceQuery) {
            // 从第一条重新查询
            if (type == 0)
                startPos = 0;
            queryLoader(isLoading, type);
        } else {
            query_list(type,isLoading);
        }
    }
    /**
     * Performs the actual request. In this class isLoading is true only on the retry path, and a
     * type of 0 means startPos was just reset.
     */
    protected abstract void queryLoader(boolean isLoading, int type);

    /**
     * 下拉刷新
     *
     * @param refreshView
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        query_list(0,false);
    }

    /**
     * 上拉加载
     *
     * @param refreshView
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        query_list(1,false);
    }
    public void OnClickRight(View view) {
    }
}
