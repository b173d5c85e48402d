/*
 * Lets an operator add a free-text trace note to one box bill, or close tracing for it, through
 * OperatorHttpLoader. The bill id comes from the "box_bill_id" intent extra, and the screen
 * finishes at once if it is missing or not positive. A grid of preset phrases is loaded from the
 * server, and tapping one copies it into the remark field. Adding sends trace type 0 and finishes
 * without setting a result. Closing, after a confirmation dialog, sends type 1 and finishes with
 * RESULT_OK, which the detail screen uses to hide its add-trace row.
 */
package sjz.cn.bill.dman.operator;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.DialogUtils;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.network.BaseResponse;
import sjz.cn.bill.dman.operator.adapter.AdapterBbillTraceDescription;
import sjz.cn.bill.dman.operator.model.BoxbillHotkeyList;
import sjz.cn.bill.dman.operator.util.OperatorHttpLoader;
import sjz.cn.bill.dman.ui.RelativeLayoutRemark;

public class ActivityOperatorBoxbillAddTrace extends BaseActivity {
    int mBillId;

    @BindView(R.id.gv_events)
    GridView mgvEvents;
    AdapterBbillTraceDescription mAdapterEvent;
    List<String> mListEvents;

    @BindView(R.id.rl_rk)
    RelativeLayoutRemark mrlrk;
    EditText metInputFaceback;
    TextView mtvInputNumber;
    @BindView(R.id.v_pg)
    View mProgress;

    OperatorHttpLoader mHttpLoader;
    DialogUtils mDlgClose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operator_boxbill_add_trace);
        ButterKnife.bind(this);

        // A default of 0 means the extra was absent; any id of 0 or below ends the activity before
        // any view setup or network call.
        mBillId = getIntent().getIntExtra("box_bill_id", 0);
        if (mBillId <= 0) {
            MyToast.showToast("数据缺失");
            finish();
            return;
        }

        // The remark layout owns both the text field and the counter view; this screen only keeps
        // references to them, and setSpecialCharFilterEmoji is applied to that layout.
        metInputFaceback = mrlrk.getEditText();
        mtvInputNumber = mrlrk.getTextView();
        mrlrk.setSpecialCharFilterEmoji(this);

        mHttpLoader = new OperatorHttpLoader(this, mProgress);

        initEvents();

    }

    private void initEvents() {
        mListEvents = new ArrayList<>();
        mAdapterEvent = new AdapterBbillTraceDescription(this, mListEvents);
        // The adapter holds mListEvents itself, so the query callback refills that same list in
        // place and calls notifyDataSetChanged instead of swapping the adapter.
        mgvEvents.setAdapter(mAdapterEvent);
        mgvEvents.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onClickItem(position);
            }
        });
        queryEvents();
    }

    private void queryEvents() {
        mHttpLoader.queryBbillHotKeys(true, new BaseHttpLoader.CallBack2<BoxbillHotkeyList>() {
            @Override
            public void onSuccess(BoxbillHotkeyList boxbillHotkeyList) {
                // A null response or null list leaves whatever phrases are already shown, and a
                // failed query changes nothing on screen.
                if (boxbillHotkeyList != null && boxbillHotkeyList.list != null) {
                    mListEvents.clear();
                    mListEvents.addAll(boxbillHotkeyList.list);
                    mAdapterEvent.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(BoxbillHotkeyList baseResponse) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void onClickItem(int position) {
        // Replaces, not appends to, the current text, then puts the cursor at the end so the
        // operator can keep typing.
        metInputFaceback.setText(mListEvents.get(position));
        metInputFaceback.setSelection(metInputFaceback.getText().length());
    }

    //添加跟踪
    public void onClickAddTrace(View v) {
        // Adding requires some text, while closing accepts an empty note.
        if (TextUtils.isEmpty(metInputFaceback.getText())) {
            MyToast.showToast("请先输入跟踪信息");
            return;
        }

        // Type 0 adds a note. On success the activity finishes without setResult, so the caller
        // sees RESULT_CANCELED and does not hide its add-trace row.
        mHttpLoader.addBbillTrace(mBillId, 0, metInputFaceback.getText().toString(), true, new BaseHttpLoader.CallBack2<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                MyToast.showToast("添加成功");
                finish();
            }

            @Override
            public void onFailed(BaseResponse baseResponse) {
                MyToast.showToast(baseResponse.getErrInfo());
            }

            @Override
            public void onFinished() {

            }
        });
    }

    //关闭跟踪
    public void onClickCloseTrace(View v) {
        // The dialog is built once on the first tap and reused, so its callbacks are wired only
        // once.
        if (mDlgClose == null) {
            mDlgClose = new DialogUtils(this, 2);
            mDlgClose.setTitle("操作确认").setHint("确定关闭跟踪？").setDialogParams(true, true).setBtnLeftText("取消")
                    .setBtnRightText("确定").setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                @Override
                public void onClickLeft() {
                    mDlgClose.dismiss();
                }

                @Override
                public void onClickRight() {
                    closeTrace();
                }
            });
        }
        mDlgClose.show();
    }

    private void closeTrace() {
        // An empty field is sent as "" rather than skipped, so a trace can be closed with no note.
        String comment = TextUtils.isEmpty(metInputFaceback.getText()) ? "" : metInputFaceback.getText().toString();
        // Type 1 closes tracing, sending the same bill id as for adding.
        mHttpLoader.addBbillTrace(mBillId, 1, comment, true, new BaseHttpLoader.CallBack2<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                MyToast.showToast("关闭跟踪成功");
                // RESULT_OK is what tells the detail screen that tracing was closed.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailed(BaseResponse baseResponse) {
                MyToast.showToast(baseResponse.getErrInfo());
            }

            @Override
            public void onFinished() {

            }
        });
    }

    public void onClickBack(View v) {
        finish();
    }
}
