/*
 * Lets the courier choose one exception reason for a single box, or none. A fixed list of six
 * reasons is shown, the box's current reason is preselected, and tapping a row toggles the
 * adapter's single selection. The last reason needs a free-text remark, so its input field is
 * enabled only while that row is selected, and confirming then requires non-empty text. Confirming
 * returns the box with the chosen reason and status 2, or with an empty reason and status 0 when
 * nothing is selected.
 */
package sjz.cn.bill.dman.zero_deliveryman.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.SoftKeyBoardListener;
import sjz.cn.bill.dman.model.BoxInfoBean;
import sjz.cn.bill.dman.ui.RelativeLayoutRemark;
import sjz.cn.bill.dman.zero_deliveryman.adapter.ReceiveBoxListReasonAdapter;
import sjz.cn.bill.dman.zero_deliveryman.model.ExceptionReason;

public class ActivityZeroReceiveExceptionReason extends BaseActivity {


    ScrollView mScrollView;
    ListView mListView;
    View mViewProgress;

    Button mbtnConfrimException;
    EditText metInputReason;
    RelativeLayoutRemark mrlRemarks;
    TextView mtvInputNumberRestrict;

    List<ExceptionReason> mListData;
    ReceiveBoxListReasonAdapter myAdapter;
    BoxInfoBean mBoxInfoBean;

    SoftKeyBoardListener mSoftKeyBoardListener;
    String mInputExceptionReason;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zero_receive_box_exception_reason);
        initView();
        initData();
    }


    private void initView() {
        mScrollView = findViewById(R.id.sc_view);
        mListView = findViewById(R.id.lv_box_list);
        mViewProgress = findViewById(R.id.pg_list);
        mbtnConfrimException = findViewById(R.id.btn_confirm_exception);
        // Stays off until initSelectedItem or a tap selects a reason.
        mbtnConfrimException.setEnabled(false);

        mrlRemarks = findViewById(R.id.rl_other_remark);
        metInputReason = mrlRemarks.getEditText();
        // Enabled only while the last, free-text reason is selected.
        metInputReason.setEnabled(false);
        mtvInputNumberRestrict = mrlRemarks.getTextView();
    }

    private void initData() {
        mBoxInfoBean = (BoxInfoBean)getIntent().getSerializableExtra(ActivityZeroReceiveBox.EXCEPTION_BOXINFO_KEY);
        // Without a box in the intent, nothing is set up: no adapter, list data, listeners or
        // keyboard handling.
        if (mBoxInfoBean == null){
            return;
        }
        mListData = new ArrayList<>();
        generateData(mListData);
        myAdapter = new ReceiveBoxListReasonAdapter(this,0, mListData);
        mListView.setAdapter(myAdapter);
        // 根据之前的数据确认列表选中行
        initSelectedItem();
        initListViewListener();
        initEditTextListener();
        setSoftKeyBoradListener();
    }

    private void initListViewListener() {
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Tapping the selected row clears the selection (-1), and tapping another row
                // selects it. For example, with row 2 selected, tapping 2 gives -1 and tapping 4
                // gives 4.
                int selectedItem = myAdapter.getSelectedItem() == position ? -1 : position;
                myAdapter.setSelectItem(selectedItem);
                myAdapter.notifyDataSetChanged();

                setConfirmExceptionEnable();
            }
        });
    }

    private void initEditTextListener() {

        mrlRemarks.setOnEditTextListener(new RelativeLayoutRemark.OnEditTextListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setConfirmExceptionEnable();
            }
        });
    }

    // 根据Edittext内容是否为空确认按钮是否禁用
    private void setConfirmExceptionEnable() {
        // Compares against the last index because generateData adds the free-text reason last. Any
        // other selection, including none (-1), enables confirm, so the user can confirm with
        // nothing chosen and return status 0.
        if (myAdapter.getSelectedItem() == mListData.size() - 1) {
            metInputReason.setEnabled(true);
            if (metInputReason.getText().length() == 0){
                mbtnConfrimException.setEnabled(false);
            } else {
                mbtnConfrimException.setEnabled(true);
            }
        } else {
            metInputReason.setEnabled(false);
            mbtnConfrimException.setEnabled(true);
        }
    }

    //----------------------------- 以下是生成listview数据 ---------------------------------------------------------

    private void generateData(List<ExceptionReason> mListData) {
        // Order matters: the free-text reason must stay last, because the other methods find it
        // with size() - 1.
        mListData.add(new ExceptionReason(16,
                getString(R.string.exception_reason_not_found)));
        mListData.add(new ExceptionReason(1,
                getString(R.string.exception_reason_box_destroyed)));
        mListData.add(new ExceptionReason(2,
                getString(R.string.exception_reason_goods_lost)));
        mListData.add(new ExceptionReason(4,
                getString(R.string.exception_reason_goods_damaged)));
        mListData.add(new ExceptionReason(8,
                getString(R.string.exception_reason_lock_destroyed)));
        mListData.add(new ExceptionReason(32,
                getString(R.string.exception_reason_other_reason)));
    }

    private void initSelectedItem() {
        for (int i = 0; i < mListData.size(); i++) {
            ExceptionReason item = mListData.get(i);
            ExceptionReason exceptionReason = mBoxInfoBean.getExceptionReason();
            // Relies on ExceptionReason.equals to match the stored reason to a list entry; with no
            // match, nothing is preselected.
            if (item.equals(exceptionReason)) {
                // 最后一项单独处理，回填输入的原因
                if (i == mListData.size() - 1) {
                    // Puts the saved remark back into the field when the free-text reason is the
                    // stored one.
                    mInputExceptionReason = exceptionReason.remarks;
                    metInputReason.setText(exceptionReason.remarks);
                    metInputReason.setEnabled(true);
                }
                mbtnConfrimException.setEnabled(true);
                myAdapter.setSelectItem(i);
                myAdapter.notifyDataSetChanged();
                break;
            }
        }
    }
    // ---------------------------- 软键盘高度处理 ------------------------------------------------------

    private void setSoftKeyBoradListener() {
        mSoftKeyBoardListener = new SoftKeyBoardListener(this);
        // While the keyboard is up, the view scrolls to the bottom so the remark field stays in
        // view; it scrolls back to the top when the keyboard hides.
        mSoftKeyBoardListener.setOnSoftKeyBoardChangeListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }

            @Override
            public void keyBoardHide(int height) {
                mScrollView.scrollTo(0, 0);
            }
        });
    }

    // ---------------- 以下是点击监听部分 ----------------------------------------------------------------------
    public void onClickBack(View view) {
        finish();
    }

    /**
     * 异常原因确认按钮
     */
    public void onClickConfirmException(View view) {
        int selectedItem = myAdapter.getSelectedItem();
        ExceptionReason exceptionReason = new ExceptionReason();
        int exceptionStatus = 0;
        // selectedItem is -1 when nothing is chosen, which leaves the blank reason and status 0.
        if (selectedItem >= 0 && selectedItem < mListData.size()) {
            exceptionReason = mListData.get(selectedItem);
            if (selectedItem == mListData.size() - 1) {
                // The remark is written onto the list entry itself before that entry is attached
                // to the box.
                exceptionReason.remarks = metInputReason.getText().toString();
            }
            exceptionStatus = 2;
        }
        Intent intent = new Intent();
        mBoxInfoBean.setExceptionReason(exceptionReason);
        mBoxInfoBean.setExceptionStatus(exceptionStatus);
        intent.putExtra(ActivityZeroReceiveBox.EXCEPTION_BOXINFO_KEY, mBoxInfoBean);
        // Both callers read this box back under the shared key, and only when the result is
        // RESULT_OK.
        setResult(RESULT_OK, intent);

        finish();
    }

    @Override
    protected void onDestroy() {
        // Releases the keyboard listener before the activity is destroyed; it is null if initData
        // returned early.
        if (mSoftKeyBoardListener != null) {
            mSoftKeyBoardListener.onDestory();
        }
        super.onDestroy();
    }
}
