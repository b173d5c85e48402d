/*
 * Abstract data-binding list screen: the subclass creates the list view model and the adapter, and
 * this class wires them to a pull-to-refresh RecyclerView. The retry callback and both pull
 * directions call the view model's queryList, with 0 for a fresh query and 1 for the next page.
 * The list redraws when the view model's isRefreshFinished turns true. The adapter is given the
 * view model's listItemViewModels list, so the view model fills that list and the adapter only
 * needs a notify.
 */
package sjz.cn.bill.dman.activity_vp;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.l.base.view.recyclerview.BaseAdapter;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.baseclass.baseviewmodel.BaseCommonViewModel;
import sjz.cn.bill.dman.databinding.BaseListDatabindingBinding;
import sjz.cn.bill.dman.ui.LoadingResultView;

public abstract class ActivityBaseDataBindingList<LISTVM extends BaseCommonViewModel> extends BaseActivity<BaseListDatabindingBinding, LISTVM> implements PullToRefreshBase.OnRefreshListener2 {
    protected PullToRefreshRecyclerView mptr;
    protected RecyclerView mrcv;
    protected BaseAdapter mAdapter;
    /**
     * Must assign mActivityViewModel, because setViewModel binds it into the layout right after
     * this call.
     */
    protected abstract void initListViewModel();
    @Override
    protected int getLayoutId() {
        return R.layout.base_list_databinding;
    }
    @Override
    protected void setViewModel() {

        initListViewModel();
        //将列表的viewModel绑定到Databinding对象变量上，供xml调用
        mActivityDataBinding.setListModel(mActivityViewModel);
    }
    /**
     * Must assign mAdapter, because initView calls setList on it straight afterwards and would
     * throw on null.
     */
    protected abstract void initAdapter();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView reads both mActivityDataBinding and mActivityViewModel, so both must already be
        // set when super.onCreate returns.
        initView();
    }

    private void initView() {
        mActivityDataBinding.lrvResult.setCallBack(new LoadingResultView.CallBack() {
            @Override
            public void onCallBack() {
                // The retry path passes true for the loading flag, while pulls pass false.
                mActivityViewModel.queryList(0,true);
            }
        });
        mptr = mActivityDataBinding.ptrList;
        // BOTH mode enables pull-down refresh and pull-up load, which arrive at
        // onPullDownToRefresh and onPullUpToRefresh below.
        mptr.setMode(PullToRefreshBase.Mode.BOTH);
        mptr.setOnRefreshListener(this);
        mrcv = mptr.getRefreshableView();
        mrcv.setLayoutManager(new LinearLayoutManager(mBaseContext));
        initAdapter();
        mAdapter.setList(mActivityViewModel.listItemViewModels);
        mrcv.setAdapter(mAdapter);
        // Only a true value stops the pull animation and redraws the list. A false value leaves
        // the spinner running.
        mActivityViewModel.isRefreshFinished.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isFinished) {
                if(isFinished){
                    mptr.onRefreshComplete();
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    public void onBack(View view) {
        finish();
    }
    public void OnClickTitle(View view) {
    }
    public void OnClickRight(View view) {
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        mActivityViewModel.queryList(0,false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        mActivityViewModel.queryList(1,false);
    }
}
