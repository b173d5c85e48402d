/*
 * Base for the contract-list fragments. It keeps the host context captured on attach, a shared
 * Gson and a page size of 10, and offers an empty-state panel that subclasses wire from their
 * inflated layout with initEmptyView and then toggle with hideOrShowEmptyView. Subclasses supply
 * the query type and the actual record query, which takes either the refresh or the load-more
 * constant.
 */
package sjz.cn.bill.dman.mybox_cooperation.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import sjz.cn.bill.dman.R;

/**
 * 合同基类
 */

public abstract class BaseFragmentCooperate extends Fragment {

    public static final int REFRESHING_BOX_LIST = 400;
    public static final int LOADING_BOX_LIST = 401;

    /**
     * Source-retention annotation, so it only lets lint check that callers pass one of the two
     * loading constants; it is gone at run time.
     */
    @IntDef({REFRESHING_BOX_LIST, LOADING_BOX_LIST})
    @Retention(RetentionPolicy.SOURCE)
    @interface LoadingType {
    }
    protected final int MAX_COUNT = 10;

    TextView mtv_no_data;
    RelativeLayout mrl_empty;

    Context mContext;
    Gson mGson = new Gson();

    /**
     * Both overloads store the context, so mContext is set whichever one the platform calls.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();

    }

    /**
     * Must run before hideOrShowEmptyView; until it does, mrl_empty is null and the toggle does
     * nothing. The null check keeps layouts without tv_no_data working.
     */
    protected void initEmptyView(View view, boolean isModifyTextHint) {
        mrl_empty = view.findViewById(R.id.rl_empty);
        mtv_no_data = view.findViewById(R.id.tv_no_data);
        if (true == isModifyTextHint && null != mtv_no_data) {
            mtv_no_data.setText("您暂无申请记录\n点击右上角按钮申请快盆");
        }
    }


    /**
     * true hides the panel and false shows it.
     */
    protected void hideOrShowEmptyView(boolean isHide) {

        if (mrl_empty != null) {
            if (isHide) {
                mrl_empty.setVisibility(View.GONE);
            } else {
                mrl_empty.setVisibility(View.VISIBLE);
            }
        }
    }

    /****
     * 合同列表查询类型
     ****/
    public static final int CONTRACT_QUERY_TYPE_ALL = 0;
    public static final int CONTRACT_QUERY_TYPE_PROFIT = 1;
    public static final int CONTRACT_QUERY_TYPE_PREPARE_BOX = 2;
    public static final int CONTRACT_QUERY_TYPE_INVAILD = 3;

    /**
     * 顶层父类，做好提供相关方法
     *
     * @param contractQueryType
     */
    public abstract void setQueryType(Context context, int contractQueryType);
    /**
     * loadingType picks between reloading from the first record and appending the next page.
     */
    public abstract void queryCooperationRecord(@LoadingType int loadingType);
}
