/*
 * Lets the courier pick exception reasons for several boxes. It shows the copied box list passed
 * in, opens the reason picker for a tapped row, and writes the picker's result back into that row.
 * The tapped row index is kept in mPosition across the round trip and is saved with the list in
 * onSaveInstanceState, so a result that arrives after the activity was recreated still lands on
 * the right row. Confirming returns the whole edited list to the caller under the shared key.
 */
package sjz.cn.bill.dman.zero_deliveryman.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.model.BoxInfoBean;
import sjz.cn.bill.dman.zero_deliveryman.adapter.ReceiveBoxListAdapter;

public class ActivityZeroReceiveException extends BaseActivity {


    ListView mListView;
    View mViewProgress;
    ArrayList<BoxInfoBean> mListData;
    ReceiveBoxListAdapter myAdapter;
    Button mbtnConfrimException;

    /**
     * Row whose reason is being edited; -1 until a row is tapped.
     */
    private int mPosition = -1;

    private static final String STATE_POSITION_KEY = "state_position";
    private static final String STATE_LIST_KEY = "state_list";

    final int REPORT_EXCEPTION_CODE = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zero_receive_box_exception);
        // Restored state is read before initData so the saved list takes precedence over the
        // intent extra.
        if (savedInstanceState != null) {
            mPosition = savedInstanceState.getInt(STATE_POSITION_KEY, -1);
            mListData = (ArrayList<BoxInfoBean>) savedInstanceState.getSerializable(STATE_LIST_KEY);
        }
        initView();
        initData();
    }


    private void initView() {
        mListView = findViewById(R.id.lv_box_list);
        mViewProgress = findViewById(R.id.pg_list);
        mbtnConfrimException = findViewById(R.id.btn_confirm_exception);
        mbtnConfrimException.setEnabled(false);
    }

    private void initData() {
        ArrayList<BoxInfoBean> boxInfoBeanResultList = (ArrayList<BoxInfoBean>) getIntent().getSerializableExtra(ActivityZeroReceiveBox.EXCEPTION_BOXINFO_KEY);
        if (mListData == null)
            mListData = boxInfoBeanResultList;
        if (mListData == null) {
            Toast.makeText(this, "数据缺失", Toast.LENGTH_SHORT).show();
            return;
        }
        // 根据快盆选择状态确认该按钮状态
        for (BoxInfoBean boxInfo: mListData) {
            // Confirm starts enabled if any box already carries an exception (status 2).
            if (boxInfo.getExceptionStatus() == 2) {
                mbtnConfrimException.setEnabled(true);
                break;
            }
        }
        myAdapter = new ReceiveBoxListAdapter(this, 1, mListData);
        mListView.setAdapter(myAdapter);
        initListListener();
    }

    private void initListListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                reportException(position);
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_POSITION_KEY, mPosition);
        outState.putSerializable(STATE_LIST_KEY, mListData);
    }

    // ------------------------- 接下来是处理activity回调相关逻辑 ---------------------------------------------

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REPORT_EXCEPTION_CODE:
                // Cancelling the picker leaves the row unchanged.
                if (resultCode != RESULT_OK)
                    return;
                dealWithException(data);
                break;
        }
    }

    /**
     * 处理异常信息
     */
    private void dealWithException(Intent data) {
        // Copies the reason and status from the returned box onto row mPosition, which
        // reportException set before launching the picker.
        BoxInfoBean boxInfoBean = (BoxInfoBean) data.getSerializableExtra(ActivityZeroReceiveBox.EXCEPTION_BOXINFO_KEY);
        mListData.get(mPosition).setExceptionReason(boxInfoBean.getExceptionReason());
        mListData.get(mPosition).setExceptionStatus(boxInfoBean.getExceptionStatus());
        myAdapter.notifyDataSetChanged();
        // Once enabled, the button is not disabled again here; any returned reason with a nonzero
        // id turns it on, and every entry in the picker list has one.
        if (!mbtnConfrimException.isEnabled() && boxInfoBean.getExceptionReason().id != 0) {
            mbtnConfrimException.setEnabled(true);
        }
    }

    // ---------------------- 以下是点击监听的响应事件 -------------------------------------------

    /**
     * 异常填报
     */
    public void reportException(int position) {
        // Saved so that dealWithException knows which row the result belongs to.
        this.mPosition = position;
        BoxInfoBean boxInfoBean = mListData.get(position);
        Intent toZeroReceiveException = new Intent(this, ActivityZeroReceiveExceptionReason.class);
        toZeroReceiveException.putExtra(ActivityZeroReceiveBox.EXCEPTION_BOXINFO_KEY, boxInfoBean);
        startActivityForResult(toZeroReceiveException, REPORT_EXCEPTION_CODE);
    }

    public void onClickBack(View view) {
        // Leaving without a result discards every edit made here.
        finish();
    }

    /**
     * 异常快盆确认按钮 - 确认快盆
     */
    public void onClickConfirmException(View view) {
        // Returns the whole list; ActivityZeroReceiveBox merges it back by index in syncData.
        Intent intent = new Intent();
        intent.putExtra(ActivityZeroReceiveBox.EXCEPTION_BOXINFO_KEY, mListData);
        setResult(RESULT_OK, intent);
        finish();
    }
}
