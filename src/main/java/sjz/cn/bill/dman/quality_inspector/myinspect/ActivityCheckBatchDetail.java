/*
 * Shows the details of one inspected batch that the previous screen passes in the intent. It reads
 * a serialized BatchCheckResultBean under "page_data" and a page type int, switches the title,
 * count label and specs row by that type, then writes the bean's fields into text views. Three
 * views (mrlSpecs, mtvCountLabel, mtvTitle) are set by ButterKnife.bind, and the rest by
 * findViewById in initView, so both must run before initData.
 */
package sjz.cn.bill.dman.quality_inspector.myinspect;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.quality_inspector.model.BatchCheckResultBean;

public class ActivityCheckBatchDetail extends BaseActivity {

    TextView mtvBoxBatch;
    TextView mtvBoxType;
    TextView mtvBoxCount;
    TextView mtvCreationTime;
    TextView mtvCheckedCount;
    TextView mtvQualifiedCount;
    View mrlSpecs;
    TextView mtvCountLabel;
    TextView mtvTitle;
    BatchCheckResultBean mBatchCheckResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_quality_inspector_batch_check_detail);
        // Assigns mrlSpecs, mtvCountLabel and mtvTitle, which initView does not look up; initData
        // uses them right away, so this call must stay ahead of it.
        ButterKnife.bind(this);

        initView();
        initData();
    }

    private void initView()
    {
        mtvBoxBatch = (TextView) findViewById(R.id.tv_batch);
        mtvBoxType = (TextView) findViewById(R.id.tv_boxtype);
        mtvBoxCount = (TextView) findViewById(R.id.tv_boxcount);
        mtvCreationTime = (TextView) findViewById(R.id.tv_creationtime);
        mtvCheckedCount = (TextView) findViewById(R.id.tv_checked_count);
        mtvQualifiedCount = (TextView) findViewById(R.id.tv_qualified_count);
    }


    private void initData()
    {
        mBatchCheckResult = (BatchCheckResultBean) getIntent().getSerializableExtra("page_data");
        // A missing extra defaults to 1; any value other than 1, 4 or 100 matches no branch and
        // leaves the layout's own title, label and specs visibility.
        int pageType = getIntent().getIntExtra("page_type_data", 1);

        // 选择显示项
        if (pageType == 1)
        {
            mtvCountLabel.setText("快盆数量");
            mrlSpecs.setVisibility(View.VISIBLE);
            mtvTitle.setText("快盆批次详情");
        }
        else if (pageType == 4)
        {
            mtvCountLabel.setText("签收锁数量");
            mrlSpecs.setVisibility(View.GONE);
            mtvTitle.setText("签收锁批次详情");
        }
        else if (pageType == 100)
        {
            mtvCountLabel.setText("快令数量");
            mrlSpecs.setVisibility(View.GONE);
            mtvTitle.setText("快令批次详情");
        }

        // Labels are chosen before this check, so the title still fits the page type when the bean
        // is missing; returning here leaves every value field as the layout left it.
        if (mBatchCheckResult == null)
        {
            Toast.makeText(this, "信息错误", Toast.LENGTH_SHORT).show();
            return;
        }

        mtvBoxBatch.setText(mBatchCheckResult.batchCode);
        mtvBoxType.setText(mBatchCheckResult.specsType);
        // The ints go through String.valueOf because TextView.setText(int) would read the number
        // as a string resource id and fail to find it.
        mtvBoxCount.setText(String.valueOf(mBatchCheckResult.count));
        mtvCheckedCount.setText(String.valueOf(mBatchCheckResult.checkedCount));
        mtvQualifiedCount.setText(String.valueOf(mBatchCheckResult.qualifiedCount));

        // String.valueOf shows creationTime in its plain string form, whatever its declared type,
        // with no date formatting here.
        mtvCreationTime.setText(String.valueOf(mBatchCheckResult.creationTime));
    }


    /**
     * Takes a View so it fits the signature of a click handler, and closes the screen.
     */
    public void onBack(View view)
    {
        finish();
    }
}
