/*
 * Abstract frame that shows a loading, error, empty or success child depending on the result of
 * one POST request. The constructor inflates the three fixed pages into this frame, and
 * showRightPage hides every child except the one matching mCurrentState. startLoading gets request
 * parameters from the subclass and sends them with TaskHttpPost. Its callback maps the reply's
 * returnCode to a state, refreshes visibility and passes the raw reply to onSuccessData. The error
 * page's retry view restarts loading, and back views on the error and empty pages finish the
 * hosting Activity.
 */
package sjz.cn.bill.dman.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;

public abstract class LoadingPage extends FrameLayout {

    public static final int STATE_LOAD_UNDO = 1; //未加载状态
    public static final int STATE_LOAD_LOADING = 2; //加载中状态
    public static final int STATE_LOAD_ERROR = 3; //错误页面状态
    public static final int STATE_LOAD_EMPTY = 4; //空页面状态
    public static final int STATE_LOAD_SUCCESS = 5; //成功页面状态
    /**
     * Starts at UNDO, which shows the loading page just as LOADING does; only startLoading and its
     * callback change it.
     */
    private int mCurrentState = STATE_LOAD_UNDO;

    private View mLoadingPage; //页面加载
    private View mErrorPage; //错误页面状态
    private View mEmptyPage; //空页面状态
    private View mSuccessPage; // 成功页面状态

    //页面状态类型
    @Retention(RetentionPolicy.SOURCE)
    @interface StatePageType { }


    public LoadingPage(Context context) {
        super(context);
        initLoadView(context);
    }

    public LoadingPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLoadView(context);
    }

    public LoadingPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLoadView(context);
    }

    /**
     * Called from every constructor, so subclass overrides of statePageLoading, statePageError and
     * statePageEmpty run before the subclass's own fields are initialized and must not rely on
     * them.
     */
    private void initLoadView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        //根据不同情况显示相应的view布局
        if (mLoadingPage == null) { //加载中
            // Inflated with no parent and then added with addView, so the root layout_ attributes
            // of the inflated layout are dropped and FrameLayout's default params apply.
            mLoadingPage = inflater.inflate(statePageLoading(), null);
            //加载中页面的事件监听
            statePageLoadingListener(mLoadingPage);
            addView(mLoadingPage);
        }
        if (mErrorPage == null) {   //错误页面
            mErrorPage = inflater.inflate(statePageError(), null);
            //错误页面的事件监听
            statePageErrorListener(context, mErrorPage);
            addView(mErrorPage);
        }
        if (mEmptyPage == null) {  //数据为空
            mEmptyPage = inflater.inflate(statePageEmpty(), null);
            //空页面的事件监听
            statePageEmptyListener(context, mEmptyPage);
            addView(mEmptyPage);
        }
        // The initial UNDO state leaves only the loading page visible.
        showRightPage();
    }

    /*
    * 根据状态判断显示不同页面
    * */
    private void showRightPage() {
        mLoadingPage.setVisibility((mCurrentState == STATE_LOAD_UNDO || mCurrentState == STATE_LOAD_LOADING) ? View.VISIBLE : View.GONE);
        mErrorPage.setVisibility(mCurrentState == STATE_LOAD_ERROR ? View.VISIBLE : View.GONE);
        mEmptyPage.setVisibility(mCurrentState == STATE_LOAD_EMPTY ? View.VISIBLE : View.GONE);

        // The success view is built once, on the first SUCCESS, and then reused. If
        // onCreateSuccessView returns null, nothing is added, and no child is visible in that
        // state.
        if (mSuccessPage == null && mCurrentState == STATE_LOAD_SUCCESS) {
            mSuccessPage = onCreateSuccessView();
            if (mSuccessPage != null) {
                addView(mSuccessPage);
            }
        }
        if (mSuccessPage != null) {
            mSuccessPage.setVisibility((mCurrentState == STATE_LOAD_SUCCESS) ? View.VISIBLE : View.GONE);
        }
    }

    //请求参数，由子类提供
    public abstract String onRequestParams();

    //创建成功页面的视图，由子类实现
    public abstract View onCreateSuccessView();

    //请求返回后的数据回调
    public abstract void onSuccessData(String result);

    //开始加载数据
    public void startLoading() {
        // Ignored while a request is in flight, so repeated retry taps send only one request.
        if (mCurrentState != STATE_LOAD_LOADING) {
            mCurrentState = STATE_LOAD_LOADING;
            String params = onRequestParams();
            TaskHttpPost task = new TaskHttpPost(getContext(),params,null, null,new PostCallBack(){
                @Override
                public void onSuccess(String result) {
                    // A null reply becomes ERROR, {"returnCode":0} becomes SUCCESS and
                    // {"returnCode":2} becomes EMPTY. Text that is not JSON, or that lacks
                    // returnCode, throws JSONException and also becomes EMPTY.
                    if (result == null) {
                        //获取数据为空
                        mCurrentState = STATE_LOAD_ERROR;
                    } else {
                        try {
                            JSONObject reader = new JSONObject(result);
                            int resultCode = reader.getInt("returnCode");
                            if (resultCode == 0) {//成功
                                mCurrentState = STATE_LOAD_SUCCESS;
                            }else {
                                mCurrentState = STATE_LOAD_EMPTY;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mCurrentState = STATE_LOAD_EMPTY;
                        }
                    }
                    // Visibility is updated before onSuccessData, which gets the raw reply in
                    // every case, including null, so a success view being filled already exists.
                    showRightPage();
                    onSuccessData(result);
                }
            });
            task.execute();
        }
    }

    //正在加载时的界面，有需要可以定制不同的界面
    public  int statePageLoading(){
        return R.layout.state_page_loading;
    }
    //错误时的界面，有需要可以定制不同的界面
    public  int  statePageError() {
        return R.layout.state_page_error;
    };

    //空内容时的界面，有需要可以定制不同的界面
    public  int statePageEmpty() {
        return R.layout.state_page_empty;
    };

    //数据加载中页面的监听事件
    private void statePageLoadingListener(View view) {

    }
    //错误页面的点击事件
    private void statePageErrorListener(final Context context, final View view) {
        //“重试”布局的点击监听
        View rl_view = view.findViewById(R.id.rl_retry);
        // Both views are optional; a layout without rl_retry or rl_left just gets no handler.
        if (rl_view != null) {
            rl_view.setOnClickListener(new OnClickListener(){
                @Override
                public void onClick(View view) {
                    // Retry reruns the whole request; the LOADING guard in startLoading drops taps
                    // while one is pending.
                    startLoading();
                }
            });
        }
        //找到“返回”按钮的
        View rl_left = view.findViewById(R.id.rl_left);
        if (rl_left != null) {
            rl_left.setOnClickListener(new OnClickListener(){
                @Override
                public void onClick(View view){
                    // Back works only when the view was created with an Activity context;
                    // otherwise the click does nothing.
                    if(context instanceof Activity){
                        ((Activity) context).finish();
                    }
                }
            });
        }
    }
    //空页面的点击事件
    private void  statePageEmptyListener(final Context context, final View view) {
        //找到的是“返回”按钮的布局点击监听事件
        View rl_left = view.findViewById(R.id.rl_left);
        if (rl_left != null) {
            rl_left.setOnClickListener(new OnClickListener(){
                @Override
                public void onClick(View view) {
                    if(context instanceof Activity){
                        ((Activity) context).finish();
                    }
                }
            });
        }
    }
}
