/*
 * Shows the user's list of invited users and their reward balance on a single pull-to-refresh page
 * inside a ViewPager, with a MagicIndicator tab bar above it. query_invited_user posts a paged
 * JSON request, and a successful response goes to showData. showData either replaces or extends
 * mListDataInvited, depending on queryType, and sets mInvitedStartPosition to the new list size,
 * which the next pull-up uses as its offset. onCreate must call initPager before initListData,
 * because initPager creates mRecyclerView1 and initListData attaches the adapter to it. initView
 * must run first because showOrHideHint uses the views it looks up.
 */
package sjz.cn.bill.dman.shareaward;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import magicindicator.MagicIndicator;
import magicindicator.ViewPagerHelper;
import magicindicator.buildins.commonnavigator.CommonNavigator;
import magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.adapter.AdapterInvitedUser;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.model.InvitedUserBean;

/**
 * 推广奖励记录
 */
public class ActivityRecommendedAward extends BaseActivity {

    ViewPager mViewpager;
    MagicIndicator mMagicIndicator;
    MyViewPagerAdapter mVPAdapter;
    View mProgressBar;
    protected RecyclerView mRecyclerView1;
    protected RecyclerView.LayoutManager mlayoutManager1;
    List<PullToRefreshRecyclerView> mList;
    PullToRefreshRecyclerView mListView1;
    AdapterInvitedUser mLVAdapterInvited;
    /**
     * Offset of the next record to request; showData sets it to the number of items loaded, and
     * pull-down resets it to 0.
     */
    public int mInvitedStartPosition = 0;
    /**
     * Flag passed through query_invited_user to showData to pick which list a response fills; it
     * is the only case showData handles.
     */
    public static final int IS_INVITED = 0;//已邀请用户
    public int mCompletedStartPosition = 0;
    private int mListItemPosition = 0;
    List<InvitedUserBean> mListDataInvited;
    private List<String> mListTitle;
    TextView mtvCouponCount;
    TextView mtvPoints;
    RelativeLayout mrlNoneTips;//显示无分享记录信息
    /**
     * Page size sent as maxCount in every request.
     */
    public static final int MAX_COUNT = 10;
    Gson mGson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommended_awards);
        mViewpager = (ViewPager) findViewById(R.id.view_pager);
        mMagicIndicator = (MagicIndicator) findViewById(R.id.mi_indicator);
        initView();
        initPager();
        initIndicator();
        initListData();
        mVPAdapter = new MyViewPagerAdapter();
        mViewpager.setAdapter(mVPAdapter);
        mViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Re-evaluates the empty-state tip from the current list contents; the position
                // itself is ignored by showOrHideHint.
                showOrHideHint(position);
                if (position == 0) {
                    // queryType 0 makes showData clear the list before adding the response items.
                    query_invited_user(IS_INVITED, mInvitedStartPosition, 0);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Refreshes the tab bar so it picks up the title list that initPager filled after the
        // navigator adapter was created.
        mCommonAdapter.notifyDataSetChanged();
        query_invited_user(IS_INVITED, mInvitedStartPosition, 0);
    }

    private void initView() {
        mProgressBar = findViewById(R.id.progress_load_page);
        mtvCouponCount = (TextView) findViewById(R.id.tv_coupon_count);
        mtvPoints = (TextView) findViewById(R.id.tv_points);
        mrlNoneTips = (RelativeLayout) findViewById(R.id.rl_none_tips);
        // Runs before initListData has created the list, so the null branch of showOrHideHint
        // shows the tip and sets the points text to 0.00 until data arrives.
        showOrHideHint(0);
    }

    private void initListData() {
        mListDataInvited = new ArrayList<>();
        mLVAdapterInvited = new AdapterInvitedUser(this, mListDataInvited, 1);
        mRecyclerView1.setAdapter(mLVAdapterInvited);
    }

    public void onBack(View view) {
        finish();
    }

    private void initPager() {
        mList = new ArrayList<>();
        mListTitle = new ArrayList<>();
        mListTitle.add("已邀请");
        mListView1 = new PullToRefreshRecyclerView(this);
        // BOTH enables pull-down to reload and pull-up to load the next page.
        mListView1.setMode(PullToRefreshBase.Mode.BOTH);
        mRecyclerView1 = mListView1.getRefreshableView();
        mlayoutManager1 = new LinearLayoutManager(this);
        mRecyclerView1.setLayoutManager(mlayoutManager1);

        mListView1.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Resetting the offset and using queryType 0 makes the reload start from the first
                // record and replace the old items.
                mInvitedStartPosition = 0;
                query_invited_user(IS_INVITED, mInvitedStartPosition, 0);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // queryType 1 appends, and the offset already equals the number of loaded items,
                // so the request continues where the last page ended.
                query_invited_user(IS_INVITED, mInvitedStartPosition, 1);
            }
        });
        mList.add(mListView1);
    }

    private void initIndicator() {
        mMagicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(mCommonAdapter);
        mMagicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mMagicIndicator, mViewpager);
    }

    class MyViewPagerAdapter extends PagerAdapter {

        /**
         * 相当于BaseAdapter的getCount方法，即要显示多少个条目
         */
        @Override
        public int getCount() {
            // One page per view in mList; initPager adds exactly one.
            return mList.size();
        }

        /**
         * ListView中getView方法，作用是将指定的控件显示在屏幕上
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            //container  父控件（ViewPager）
            //position 即将要显示条目的位置
            container.addView(mList.get(position));
            // The view itself is returned as the page key, which is why isViewFromObject can
            // compare by identity.
            return mList.get(position);
        }

        /**
         * 销毁条目
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
            container.removeView((View) object);//删除页面
        }

        /**
         * 判断instantiateItem方法创建的Object与当前View是否为同一个对象的标识
         * 如果是同一个，则显示该条目
         */
        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }


    CommonNavigatorAdapter mCommonAdapter = new CommonNavigatorAdapter() {
        @Override
        public int getCount() {
            // The null check is needed because this field initializer runs before initPager
            // creates mListTitle.
            return mListTitle != null ? mListTitle.size() : 0;
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(ActivityRecommendedAward.this);
            simplePagerTitleView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            simplePagerTitleView.setPadding(Utils.dip2px(24), 0, 0, 0);
            simplePagerTitleView.setText(mListTitle.get(index));
            simplePagerTitleView.setTextSize(15);
            simplePagerTitleView.setNormalColor(getResources().getColor(R.color.light_gray));
            // Normal and selected colours are the same, so only the line indicator marks the
            // current tab.
            simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.light_gray));
            simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewpager.setCurrentItem(index);
                }
            });
            return simplePagerTitleView;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            LinePagerIndicator indicator = new LinePagerIndicator(ActivityRecommendedAward.this);
            indicator.setStartInterpolator(new AccelerateInterpolator());
            indicator.setEndInterpolator(new DecelerateInterpolator());
            indicator.setLineHeight(getResources().getDimensionPixelSize(R.dimen.divider_line_width_px));
            indicator.setColors(ContextCompat.getColor(ActivityRecommendedAward.this, R.color.divider_gray_color));
            return indicator;
        }

    };

    //查询返现
    private void query_invited_user(final int flag, int startPos, final int queryType) {
        // Builds the request body by hand, e.g. startPos 20 asks for at most 10 records after the
        // first 20 already shown.
        String jsonBody = String.format("{\n" +
                "    \"interface\": \"query_invited_result\",\n" +
                "    \"startPos\": %d,\n" +
                "    \"maxCount\": %d\n" +
                "}", startPos, MAX_COUNT);

        TaskHttpPost mHttpPostTask = new TaskHttpPost(this, jsonBody, null, null, new PostCallBack() {
            @Override
            public void onSuccess(String result) {
                // Stops the refresh spinner before any checks, so it also stops on a null (network
                // failure) result.
                mListView1.onRefreshComplete();
                if (result == null) {
                    Toast.makeText(ActivityRecommendedAward.this, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                    return;
                }
                JSONObject jsonObj;
                try {
                    jsonObj = new JSONObject(result);
                    int result_code = jsonObj.getInt("returnCode");
                    // Only return code 0 updates the screen; other codes and unparsable bodies
                    // leave the list unchanged without a message.
                    if (result_code == 0) {
                        showData(flag, jsonObj, queryType);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, true);
        mHttpPostTask.execute();
    }

    //解析
    private synchronized void showData(int flag, JSONObject jsonObj, int queryType) {
        try {
            if (jsonObj.has("balance")) {
                int balance = jsonObj.getInt("balance");
                // balance is optional in the response; when absent, the previous text stays.
                mtvPoints.setText(Utils.formatMoney(balance));
            }
            // If "list" is missing, the JSONException skips the whole update, including the hint
            // refresh.
            JSONArray listJson = jsonObj.getJSONArray("list");
            JSONObject jsonItem;
            switch (flag) {
                case IS_INVITED://显示已邀请用户
                    List<InvitedUserBean> listData = new ArrayList<>();
                    for (int i = 0; i < listJson.length(); i++) {
                        jsonItem = (JSONObject) listJson.get(i);
                        InvitedUserBean bean = mGson.fromJson(jsonItem.toString(), InvitedUserBean.class);
                        // Removes duplicates only within this response, using InvitedUserBean
                        // equality; items matching ones from earlier pages are still added.
                        if (!listData.contains(bean)) {
                            listData.add(bean);
                        }
                    }
                    if (queryType == 0) {
                        mListDataInvited.clear();
                    }
                    mListDataInvited.addAll(listData);
                    // Example: 10 items loaded, then a pull-up returns 7, so the offset becomes 17
                    // for the next pull-up.
                    mInvitedStartPosition = mListDataInvited.size();
                    mLVAdapterInvited.notifyDataSetChanged();
                    break;
            }
            showOrHideHint(flag);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showOrHideHint(int flag) {
        // An empty or uninitialised list shows the no-records tip and forces the points text to
        // 0.00, overriding any balance just set by showData.
        if (mListDataInvited == null || mListDataInvited.size() == 0) {
            mrlNoneTips.setVisibility(View.VISIBLE);
            mtvPoints.setText("0.00");
        } else {
            mrlNoneTips.setVisibility(View.GONE);
        }
    }
}
