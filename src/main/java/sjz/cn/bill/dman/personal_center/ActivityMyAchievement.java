/*
 * Shows the courier's achievement figures for today or for this year. onCreate binds the tab
 * labels and the four figure views, then selects the day tab. selectType recolours the tabs,
 * blanks the figures and calls query_achievement. Its success callback fills the views through
 * showData, but only while the requested tab is still selected. mType is the shared state that
 * both skips repeat queries and drops late answers.
 */
package sjz.cn.bill.dman.personal_center;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.personal_center.model.AchievementBean;

/**
 * 我的业绩
 * query_achievement 按今日（type 0）或今年（type 1）查询，显示揽件、签收、收入和距离
 */
public class ActivityMyAchievement extends BaseActivity {
    public static final int TYPE_DAY = 0;
    public static final int TYPE_YEAR = 1;

    TextView mtvDay, mtvYear;
    TextView mtvGrabCount, mtvSignCount, mtvIncome, mtvDistance;
    PcenterLoader mHttpLoader;
    /**
     * -1 matches neither TYPE_DAY nor TYPE_YEAR, so the first selectType(TYPE_DAY) from onCreate
     * is not cut short by the same-type check.
     */
    int mType = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_achievement);
        mtvDay = (TextView) findViewById(R.id.tv_day);
        mtvYear = (TextView) findViewById(R.id.tv_year);
        mtvGrabCount = (TextView) findViewById(R.id.tv_grab_count);
        mtvSignCount = (TextView) findViewById(R.id.tv_sign_count);
        mtvIncome = (TextView) findViewById(R.id.tv_income);
        mtvDistance = (TextView) findViewById(R.id.tv_distance);
        // The loader must exist before selectType runs on the next line, because that call queries
        // through it straight away.
        mHttpLoader = new PcenterLoader(this, findViewById(R.id.pg_list));
        selectType(TYPE_DAY);
    }

    public void onBack(View view) {
        finish();
    }

    public void onClickDay(View view) {
        selectType(TYPE_DAY);
    }

    public void onClickYear(View view) {
        selectType(TYPE_YEAR);
    }

    /**
     * 已选中的时间段不重复查询；切换后先清零再查询
     */
    private void selectType(int type) {
        if (mType == type)
            return;
        mType = type;
        mtvDay.setTextColor(ContextCompat.getColor(this, type == TYPE_DAY ? R.color.app_main_color : R.color.text_hint_color));
        mtvYear.setTextColor(ContextCompat.getColor(this, type == TYPE_YEAR ? R.color.app_main_color : R.color.text_hint_color));
        // Showing a freshly built bean replaces the previous period's numbers while the new query
        // is in flight, so stale figures never sit under the newly coloured tab.
        showData(new AchievementBean());
        query_achievement(type);
    }

    private void query_achievement(final int type) {
        mHttpLoader.queryAchievement(type, new BaseHttpLoader.CallBack2<AchievementBean>() {
            @Override
            public void onSuccess(AchievementBean bean) {
                // 返回时已切换到另一个时间段的结果不再显示
                if (type == mType)
                    showData(bean);
            }

            @Override
            public void onFailed(AchievementBean bean) {
                // A failure only shows a toast; the figures stay as blanked by selectType, and
                // unlike onSuccess no mType check is made.
                Toast.makeText(ActivityMyAchievement.this, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void showData(AchievementBean bean) {
        mtvGrabCount.setText(bean.grabedCount + "");
        mtvSignCount.setText(bean.signCount + "");
        // Counts are shown as plain integers via string concatenation, while income and distance
        // are formatted by Utils.changeF2Y and Utils.getShowDistance.
        mtvIncome.setText(Utils.changeF2Y(bean.income));
        mtvDistance.setText(Utils.getShowDistance(bean.distance));
    }
}
