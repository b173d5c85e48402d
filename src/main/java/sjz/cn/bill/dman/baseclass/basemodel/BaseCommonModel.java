/*
 * Base model for paged list screens. A view model calls queryList, which throttles rapid
 * refreshes, resets the offset on a refresh and then calls the subclass's loadList. The loader
 * that the subclass uses reports back through the inner BaseModelCallBack. That callback fills or
 * clears the view model's item list, sets its message and notifies the listener. The loader is
 * created by reflection from the generic arguments, and cancelRequest stops it.
 */
package sjz.cn.bill.dman.baseclass.basemodel;

import com.l.base.model.BaseMvvmModel;
import com.l.base.model.IBaseModelListener;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import sjz.cn.bill.dman.baseclass.baseviewmodel.BaseCommonViewModel;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.network.BaseResponse;

public abstract class BaseCommonModel<VM extends BaseCommonViewModel,LOADER> extends BaseMvvmModel<VM> {
    /**
     * Offset of the next page, kept equal to the number of items loaded so far; e.g. a 20-item
     * refresh gives 20, and a following 15-item load more gives 35.
     */
    protected int startPos = 0;
    protected int maxCount = 20;
    protected long mLastRefreshTime = 0;
    protected int mQueryDataTypeRefresh = 0;
    protected LOADER mLoader;
    protected VM mViewModel;
    public String mSearchKey = "";
    public BaseCommonModel(IBaseModelListener listener, VM viewModel) {
        super(listener);
        mViewModel = viewModel;
        // instantiate the loader from the second generic type argument of the subclass
        Type type = getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Type[] types = ((ParameterizedType) type).getActualTypeArguments();
            if (types != null && types.length > 1) {
                // Index 1 is LOADER, so this only works when the runtime class directly extends
                // this class with a concrete loader class that has an accessible no-argument
                // constructor; if creating it fails, the trace is printed and mLoader stays null.
                Class<LOADER> cls = (Class<LOADER>)types[1];
                try {
                    mLoader = cls.newInstance();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * @param queryDataTypeRefresh 查询方式 0--刷新，1--加载更多
     * @param isShowPd 是否显示dialog
     */
    public void queryList(int queryDataTypeRefresh,boolean isShowPd) {
        mQueryDataTypeRefresh = queryDataTypeRefresh;
        // A refresh without the dialog within 1000 ms of the last finish is rejected: a finish at
        // 10,000 ms and a request at 10,800 ms give 800 ≤ 1000, so only the message is set and
        // onFinished runs.
        if (System.currentTimeMillis() - mLastRefreshTime <= 1000 && queryDataTypeRefresh == 0 && !isShowPd) {
            mViewModel.msg = "请勿频繁刷新";
            notifyLoadFinished();
            return;
        }
        if (mQueryDataTypeRefresh == 0) {
            startPos = 0;
        }
        loadList();
    }

    protected abstract void loadList();


    @Override
    protected void notifyLoadSuccess() {
        // Each notify method reports its result and then calls onFinished, so the view model
        // refreshes its empty state and shows the message after every outcome; if get() returns
        // null, nothing is reported.
        if (mListener != null) {
            IBaseModelListener listener = mListener.get();
            if (listener != null) {
                listener.onLoadSuccess(this);
                listener.onFinished(this);
            }
        }
    }

    @Override
    protected void notifyLoadFailed() {
        if (mListener != null) {
            IBaseModelListener listener = mListener.get();
            if (listener != null) {
                listener.onLoadFailed(this);
                listener.onFinished(this);
            }
        }
    }

    protected void notifyLoadFinished() {
        if (mListener != null) {
            IBaseModelListener listener = mListener.get();
            if (listener != null) {
                listener.onFinished(this);
            }
        }
    }

    @Override
    public void cancelRequest() {
        if (mLoader instanceof BaseMvvmLoader)
        ((BaseMvvmLoader)mLoader).cancel();
        else if (mLoader instanceof BaseHttpLoader)
            ((BaseHttpLoader)mLoader).cancel();
    }

    public class BaseModelCallBack<T extends BaseResponse> implements BaseMvvmLoader.CallBack<T> {
        /**
         * A subclass is expected to fill this with the item view models for the response;
         * onSuccessDefault appends them.
         */
        protected List viewModels = null;

        @Override
        public void onSuccessDefault(T response) {
            // A refresh replaces the list, while a load more that brings no items reports failure
            // with the no-more message instead of appending.
            if (mQueryDataTypeRefresh == 0) {
                mViewModel.listItemViewModels.clear();
            }
            if (mQueryDataTypeRefresh == 1) {
                if (viewModels == null || viewModels.size() == 0) {
                    mViewModel.msg = "没有更多了";
                    notifyLoadFailed();
                    return;
                }
            }
            mViewModel.listItemViewModels.addAll(viewModels);
            startPos = mViewModel.listItemViewModels.size();
            notifyLoadSuccess();
        }

        @Override
        public void onSuccessUnexpect(T response) {
            // Code 1004 gives the no-more message on load more, and on a refresh it clears the
            // list and gives the no-data message; any other code gives the load-failed message.
            if (response.returnCode == 1004) {
                mViewModel.msg = "没有更多了";
                if (mQueryDataTypeRefresh == 0) {
                    mViewModel.listItemViewModels.clear();
                    mViewModel.msg = "暂无数据";
                }
            }
            else  mViewModel.msg = "加载失败";
            notifyLoadFailed();
        }

        @Override
        public void onFinished() {
            // Records the finish time for the throttle and sets the mode back to refresh.
            mLastRefreshTime = System.currentTimeMillis();
            mQueryDataTypeRefresh = 0;
            notifyLoadFinished();
        }

    }
}
