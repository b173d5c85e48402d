/*
 * Base view model for list screens. It holds the item view models, observable flags for the empty,
 * refresh and dialog states, and LiveData for item clicks. It drives a BaseCommonModel that the
 * subclass creates in initModel: queryList and OnSearch pass requests to that model, and the model
 * calls back onLoadSuccess and onFinished as its listener. After each successful load, every item
 * gets click handlers that call an outside listener or post to LiveData.
 */
package sjz.cn.bill.dman.baseclass.baseviewmodel;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;

import com.l.base.model.BaseMvvmModel;
import com.l.base.model.IBaseModelListener;
import com.l.base.view.BaseItemViewModel;
import com.l.base.view.BaseMvvmViewModel;
import com.l.base.view.recyclerview.OnItemViewClick;
import com.l.base.view.recyclerview.OnItemViewLongClick;

import java.util.ArrayList;
import java.util.List;

import sjz.cn.bill.dman.baseclass.basemodel.BaseCommonModel;
import sjz.cn.bill.dman.common.MyToast;

public abstract class BaseCommonViewModel<ITEM extends BaseItemViewModel>extends BaseMvvmViewModel implements IBaseModelListener {

    public static final int PAGE_DETAIL = 1;
    public static final int PAGE_EDIT = 2;
    public static final int PAGE_NEW = 3;

    public List<ITEM> listItemViewModels = new ArrayList<>();
    public String[] path;//存放图片路径

    public ObservableField<String> titleStr = new ObservableField<>("");
    public ObservableField<String> rightStr = new ObservableField<>("");
    public ObservableBoolean isEmpty = new ObservableBoolean(true);
    public MutableLiveData<Boolean> isRefreshFinished = new MutableLiveData<>();//刷新结束控制消失
    public MutableLiveData<Boolean> isShow = new MutableLiveData<>();//如果显示加载中dialog

    public MutableLiveData<PageStates> mPageStates = new MutableLiveData<>();
    public MutableLiveData<Integer> itemClickPosition = new MutableLiveData<>();
    public MutableLiveData<View> itemLongClickPosition = new MutableLiveData<>();//item长按事件监听
    public ObservableInt pageType = new ObservableInt(101);

    protected BaseCommonModel mListModel;
    public String msg;
    OnItemViewClick mListener;
    OnItemViewLongClick mLongListener;

    /**
     * initModel runs inside this constructor, before subclass field initializers, so it must set
     * mListModel without relying on subclass fields.
     */
    public BaseCommonViewModel() {
        mPageStates.setValue(PageStates.NORMAL);
        initModel();

    }

    protected abstract void initModel();

    /**********************************列表相关*******************************************/
    public void OnSearch(String search){
        // Searching and querying do nothing until initModel has set a model.
        if (mListModel!=null){
            mListModel.mSearchKey = search;
           // A search always refreshes from the first page with the dialog shown, which also
           // bypasses the refresh throttle.
           mListModel. queryList(0,true);
        }
    }
    public void queryList(int dataType,boolean isShowPd){
        if (mListModel!=null){
            // Observers see the refresh as running from here until onFinished posts true.
            isRefreshFinished.setValue(false);
            isShow.setValue(isShowPd);
            mListModel.queryList(dataType,isShowPd);
        }
    }
    /**
     * model加载成功时
     */
    @Override
    public void onLoadSuccess(BaseMvvmModel e, Object[] paramsDatas) {
        //设置item点击监听回调
        initItemClickListener();
    }

    @Override
    public void onLoadFailed(BaseMvvmModel e, Object[] paramsDatas) {

    }

    @Override
    public void onFinished(BaseMvvmModel e) {
        // Runs after every outcome. The empty state is recomputed from the list, and a pending
        // message is shown once and then cleared.
        isEmpty.set(listItemViewModels == null || listItemViewModels.size() == 0);
        isShow.setValue(false);
        isRefreshFinished.postValue(true);
        if (!TextUtils.isEmpty(msg)) {
            MyToast.showToast(msg);
            msg = "";
        }
    }
    private void initItemClickListener(){
        // Handlers are set again on every item after each success, so items added by load more get
        // them as well.
        for (ITEM itemViewModel : listItemViewModels) {
            itemViewModel.setListener(new OnItemViewClick() {
                @Override
                public void onClick(int position) {
                    // An outside listener takes priority; otherwise the position is posted for
                    // observers.
                    if (mListener!=null){
                        mListener.onClick(position);
                    }else {
                        itemClickPosition.postValue(position);
                    }

                }
            });

            itemViewModel.setLongListener(new OnItemViewLongClick() {
                @Override
                public boolean OnLongClick(int position, View view) {
                    if (mLongListener!=null)
                        return mLongListener.OnLongClick(position, view);
                    else {
                        // The position goes into the view's tag so the observer of the posted view
                        // can read it, and the long click counts as handled.
                        view.setTag(position);
                        itemLongClickPosition.postValue(view);
                    }
                    return true;
                }

            });
        }
    }
    public void setItemListener(OnItemViewClick listener){ this.mListener = listener;}
    public void setLongListener(OnItemViewLongClick listener){ this.mLongListener = listener;}

    /**
     * Rewrites each item's position to its index; e.g. after the middle item of three is removed,
     * positions 0 and 2 become 0 and 1.
     */
    public void resetItemViewModelPosition() { //删除之后，postion的位置会更新
        if (listItemViewModels == null) {
            return;
        }
        for (int i = 0; i < listItemViewModels.size(); i++) {
            listItemViewModels.get(i).position.set(i);
        }
    }
    @Override
    protected void clearModel() {//最后执行的
        Log.d("Lifecycle","clear");
        // mListModel must have been set, because it is used here without a check.
        mListModel.cancelRequest();
    }
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private void onResume(){
        Log.d("Lifecycle","on resume");
    }
}
