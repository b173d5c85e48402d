/*
 * LinearLayout that inflates layout_loading_result_view into itself and exposes its tv_no_data
 * text view so callers can fill it. A result type from the four ResultType constants and a
 * CallBack can be stored on it; the shown code only keeps them in fields.
 */
package sjz.cn.bill.dman.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import sjz.cn.bill.dman.R;

public class LoadingResultView extends LinearLayout {
    public static final int LOADING_RESULT_TIME_OUT = 0;       //请求超时
    public static final int LOADING_RESULT_NO_DATA = 1;        //无数据
    public static final int LOADING_RESULT_NET_ERROR = 2;      //网络错误
    public static final int LOADING_RESULT_ERROR = 3;          //请求出错

    @IntDef({LOADING_RESULT_TIME_OUT,
            LOADING_RESULT_NO_DATA,
            LOADING_RESULT_NET_ERROR,
            LOADING_RESULT_ERROR
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface ResultType{};

    @ResultType
    int mType = LOADING_RESULT_NO_DATA;

    private LinearLayout mRootLayout;
    private TextView mtvNoData;

    public LoadingResultView(Context context) {
        super(context);
        initView(context);
    }

    public LoadingResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoadingResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private Context mContext;
    private void initView(Context context){
        mContext = context;
        // Inflating with this as the root attaches the layout's content as children of this view.
        LayoutInflater.from(context).inflate(R.layout.layout_loading_result_view,this);
        mRootLayout = (LinearLayout) findViewById(R.id.ll_root);
        mtvNoData = findViewById(R.id.tv_no_data);
    }

    public TextView getTvNoData() {
        return mtvNoData;
    }

    public interface CallBack{
        public void onCallBack();
    }
    CallBack callBack;
    public void setCallBack(CallBack callBack){
        this.callBack = callBack;
    }
    public void setResult(@ResultType int type){
        // Only records the type; it does not change what the view shows.
        this.mType = type;
    }

}
