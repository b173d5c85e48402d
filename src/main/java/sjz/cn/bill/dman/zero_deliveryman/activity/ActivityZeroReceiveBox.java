/*
 * Lets a courier receive a pack of boxes. The box list is built from the scanned pack info passed
 * in the intent, and each box must then be either scanned or marked as an exception before the
 * pack can be submitted. Each BoxInfoBean's exception status drives the flow: 0 means still
 * pending, 1 means scanned, and 2 means reported as an exception. Scan results and exception
 * results both come back through onActivityResult and update mListData. showButton then recomputes
 * the receive button and refreshes the adapter. Receiving posts the whole list to the server and
 * closes the screen after a success dialog.
 */
package sjz.cn.bill.dman.zero_deliveryman.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.example.scanzbar_library.zbar.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.model.BoxInfoBean;
import sjz.cn.bill.dman.model.HasGrabBillInfoBean;
import sjz.cn.bill.dman.model.Label;
import sjz.cn.bill.dman.mybox.model.ScanBoxInfoNew;
import sjz.cn.bill.dman.scan_qrcode.tool.ToolsCaptureActivity;
import sjz.cn.bill.dman.zero_deliveryman.adapter.ReceiveBoxListAdapter;
import sjz.cn.bill.dman.zero_deliveryman.model.ExceptionReason;

public class ActivityZeroReceiveBox extends BaseActivity {

    /**
     * Intent extra key shared with both exception screens, used both for sending boxes out and for
     * reading them back.
     */
    public static final String EXCEPTION_BOXINFO_KEY = "exception_boxinfo";

    /**
     * Request codes that onActivityResult uses to tell a scan result from an exception-report
     * result.
     */
    final int SCAN_QR_CODE_REQUEST_CODE = 223;
    final int REPORT_EXCEPTION_CODE = 100;

    View mViewProgress;
    ListView mListView;
    /**
     * Boxes shown in the list; the adapter holds this same list, so changes appear after
     * notifyDataSetChanged.
     */
    ArrayList<BoxInfoBean> mListData;
    ReceiveBoxListAdapter myAdapter;
    HasGrabBillInfoBean mPackInfo;
    View mrlScanBox;
    Button mbtnReceiveBox;
    /**
     * Pack info from the scan made before this screen opened; receiveBox reads the pack id from
     * it, so it must be set before receiving.
     */
    ScanBoxInfoNew mScanBoxInfoNew;
    /**
     * Code of the box already scanned before this screen opened; showData marks the matching box
     * as scanned.
     */
    String mScanBoxCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zero_receive_box);
        initView();
        initData();
    }


    private void initView() {
        mrlScanBox = findViewById(R.id.rl_scan_box);
        mListView = findViewById(R.id.lv_box_list);
        mViewProgress = findViewById(R.id.pg_list);

        mbtnReceiveBox = findViewById(R.id.btn_receive_box);
        // Stays disabled until showButton finds no box left with status 0.
        mbtnReceiveBox.setEnabled(false);
    }

    public void onClickBack(View view) {
        finish();
    }

    public void onClickReportException(View view) {
        reportException();
    }


    /**
     * 扫描单个箱子标签
     */
    public void onClickScanBox(View view) {
        click_scan();
    }

    /**
     * 收件
     */
    public void onClickReceiveBox(View view) {
        // The clicked view is passed on so it can be disabled while the request is running.
        receiveBox(view);
    }


    // ---------------------------- 接下里是获取数据填充界面 -----------------------------------------

    /**
     * 初始化数据
     */
    private void initData() {
        mListData = new ArrayList<>();
        myAdapter = new ReceiveBoxListAdapter(this, 0, mListData);
        mListView.setAdapter(myAdapter);

        // 箱子信息从intent中获取，同时传入扫描的箱子编码，以供扫描判断
        Intent intent = getIntent();
        // Both extras are needed; if the code or any level of the pack info is missing, the list
        // stays empty.
        mScanBoxInfoNew = (ScanBoxInfoNew) intent.getSerializableExtra("key_scan_box_info");
        mScanBoxCode = intent.getStringExtra("key_scan_box_code");
        if (mScanBoxInfoNew != null && mScanBoxInfoNew.packInfo != null &&
                mScanBoxInfoNew.packInfo.sourceBillInfo != null && !TextUtils.isEmpty(mScanBoxCode)) {
            mPackInfo = mScanBoxInfoNew.packInfo;
            showData(mPackInfo, mScanBoxCode);
        }

    }

    /**
     * Enables receiving only when no box is still pending (status 0), e.g. statuses [1, 2] enable
     * it and [1, 0] do not. With exactly one box the scan row is hidden.
     */
    private void showButton() {
        if (mListData == null)
            return;
        boolean enable = true;
        for (BoxInfoBean item : mListData) {
            if (item.getExceptionStatus() == 0) {
                enable = false;
                break;
            }
        }
        mbtnReceiveBox.setEnabled(enable);
        if (mListData.size() == 1) {
            mrlScanBox.setVisibility(View.GONE);
        }

        // Called after every change to mListData, so the adapter is refreshed here rather than at
        // each caller.
        myAdapter.notifyDataSetChanged();
    }

    // ------------------------- 接下来是处理activity回调相关逻辑 ---------------------------------------------

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SCAN_QR_CODE_REQUEST_CODE:
                if (data == null) {
                    return;
                }
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                // Only result type 1 is handled; any other scan result falls through to showButton
                // with nothing changed.
                if (bundle.getInt("result_type") == 1) {
                    String bcode = Utils.getSjzScanCode(bundle.getString("result_string"));
                    // Keeps the text after the last slash, e.g. "a/b/X123" gives "X123"; with no
                    // slash, lastIndexOf returns -1 and the whole string is kept.
                    String code = bcode.substring(bcode.lastIndexOf("/") + 1);
                    // A pending match becomes scanned (1), and a match already scanned or reported
                    // only shows a message. Reaching the last box without any match reports a
                    // wrong box number.
                    for (int p = 0; p < mListData.size(); p++) {
                        BoxInfoBean item = mListData.get(p);
                        if (code.equals(item.getBoxCode())) {
                            if (item.getExceptionStatus() == 1) {
                                Toast.makeText(this, "已扫描该快盆!", Toast.LENGTH_LONG).show();
                                // These returns skip showButton; no box was changed.
                                return;
                            } else if (item.getExceptionStatus() == 2){
                                Toast.makeText(this, "已选为异常快盆！", Toast.LENGTH_LONG).show();
                                return;
                            } else {
                                item.setExceptionStatus(1);
                                break;
                            }
                        } else if (p == mListData.size() - 1) {
                            Toast.makeText(this, "请核对快盆编号是否正确！", Toast.LENGTH_LONG).show();
                        }
                    }
                }
                break;
            case REPORT_EXCEPTION_CODE:
                // A cancelled report leaves the list as it was.
                if (resultCode != RESULT_OK)
                    break;
                if (data == null)
                    return;
                Object objIntentData = data.getSerializableExtra(EXCEPTION_BOXINFO_KEY);
                // The single-box reason screen returns one BoxInfoBean and the multi-box screen
                // returns the whole list, so the type of the extra tells which screen answered.
                if (objIntentData instanceof BoxInfoBean) {
                    BoxInfoBean boxInfoBeanResult = (BoxInfoBean) objIntentData;
                    syncDataOne(boxInfoBeanResult);
                } else if (objIntentData instanceof ArrayList) {
                    ArrayList<BoxInfoBean> boxInfoBeanResultList = (ArrayList<BoxInfoBean>) objIntentData;
                    syncData(boxInfoBeanResultList);
                }
                break;
        }

        // Recomputes the button after a scan or report result.
        showButton();
    }

    /**
     * 异常填报
     */
    public void reportException() {
        if (mListData == null || mListData.isEmpty()) {
            Toast.makeText(this, "数据缺失", Toast.LENGTH_SHORT).show();
            return;
        }
        // The exception screens edit copies, so backing out of them leaves mListData untouched;
        // only a confirmed result is merged back.
        ArrayList<BoxInfoBean> data = cloneData(mListData);
        Intent toZeroReceiveException;
        // One box goes straight to the reason picker; several boxes go to the list screen first,
        // where a reason is chosen for each box.
        if (mListData.size() == 1) {
            toZeroReceiveException = new Intent(this, ActivityZeroReceiveExceptionReason.class);
            toZeroReceiveException.putExtra(EXCEPTION_BOXINFO_KEY, data.get(0));
        } else {
            toZeroReceiveException = new Intent(this, ActivityZeroReceiveException.class);
            toZeroReceiveException.putExtra(EXCEPTION_BOXINFO_KEY, data);
        }
        startActivityForResult(toZeroReceiveException, REPORT_EXCEPTION_CODE);
    }

    /**
     * 数据备份拷贝，用于回退操作
     */
    private ArrayList<BoxInfoBean> cloneData(List<BoxInfoBean> boxList) {
        // Clones the boxes one by one; a box whose clone throws is left out of the copy.
        ArrayList<BoxInfoBean> retData = new ArrayList<>();
        for (BoxInfoBean box : boxList) {
            try {
                retData.add(box.clone());
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
        return retData;
    }

    /**
     * 若快盆只有一个的时候用于数据同步
     */
    private void syncDataOne(BoxInfoBean boxInfoBeanResult) {
        // The reason picker returns status 2 when a reason was chosen and 0 when none was.
        int exceptionStatus = boxInfoBeanResult.getExceptionStatus();
        if (exceptionStatus == 2) {
            // Replaces the only box with the returned one so that its reason comes along.
            mListData.clear();
            mListData.add(boxInfoBeanResult);
        } else if (exceptionStatus == 0){
            // With no reason chosen, the box is set back to scanned with an empty reason, which
            // lets showButton enable receiving.
            mListData.get(0).setExceptionStatus(1);
            mListData.get(0).setExceptionReason(new ExceptionReason());
        }
    }

    /**
     * 更新数据
     */
    private void syncData(List<BoxInfoBean> boxInfoBeanResultList) {
        // Matches returned boxes to mListData by index, so both lists must be in the same order. A
        // returned box replaces the current one when it is now an exception, or when it came back
        // as 0 while the current one is 2. For example, current [1, 2] and returned [1, 0] turns
        // the second box back to pending, which disables receiving.
        for (int i = 0; i < boxInfoBeanResultList.size(); i++) {
            BoxInfoBean curInfo = boxInfoBeanResultList.get(i);
            BoxInfoBean clonedInfo = mListData.get(i);
            if (curInfo.getExceptionStatus() == 2 ||
                    (curInfo.getExceptionStatus() == 0) && clonedInfo.getExceptionStatus() == 2) {
                // remove(Object) followed by add(i, …) puts the returned box in the same slot.
                mListData.remove(clonedInfo);
                mListData.add(i, curInfo);
            }
        }
    }

    // --------------------------------------------扫码部分-----------------------------------------------------

    /**
     * 点击扫码逻辑
     **/
    public void click_scan() {
        // The scanner opens only once camera permission is granted; otherwise a dialog about
        // camera and storage permission is shown.
        checkPermission(mCameraPermission, new CallbackPermissionCheck() {
            @Override
            public void onGrant() {
                scanCode();
            }

            @Override
            public void onRefuse() {
                Utils.openCameraAndStroageDialog(ActivityZeroReceiveBox.this);
            }
        });
    }

    /**
     * 扫码方法
     */
    private void scanCode() {
        startActivityForResult(new Intent(ActivityZeroReceiveBox.this, ToolsCaptureActivity.class), SCAN_QR_CODE_REQUEST_CODE);
    }

    // ------------------------------- 接下来是接口部分 ---------------------------------------------------------

    /**
     * 收件接口
     */
    private void receiveBox(View view) {
        // Joins each box's toString text with commas; that text goes into the JSON array verbatim,
        // so it must itself be a valid JSON element.
        String list = "";
        for (int i = 0; i < mListData.size(); i++) {
            if (!TextUtils.isEmpty(list)) {
                list += ",";
            }
            BoxInfoBean box = mListData.get(i);
            list += box.toString();
        }
        final View bilView = view;
        // Disabled so the pack can't be submitted twice while the request runs; onSuccess turns it
        // back on.
        bilView.setEnabled(false);
        // packId is filled in with %d from the pack's courierBillId.
        String data = String.format("{\n" +
                "\t\"interface\":\"receive_bill_pack\",\n" +
                "\t\"packId\":%d,\n" +
                "\t\"list\":[\n" +
                "\t%s\n" +
                "]\n" +
                "}\n", mScanBoxInfoNew.packInfo.courierBillId, list);
        TaskHttpPost post = new TaskHttpPost(ActivityZeroReceiveBox.this,
                data, null, null, new PostCallBack() {
            @Override
            public void onSuccess(String strResponse) {
                bilView.setEnabled(true);
                // A null response is treated as a network error.
                if (strResponse == null) {
                    Toast.makeText(ActivityZeroReceiveBox.this,
                            getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    final JSONObject json = new JSONObject(strResponse);
                    int returnCode = json.getInt("returnCode");
                    if (returnCode == 0 || returnCode == 1015) { // 1015 表示已收件
                        showSuccessDlg(returnCode);
                    } else {
                        MyToast.showToast(ActivityZeroReceiveBox.this, "收件失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
        post.execute();
    }

    private void showSuccessDlg(int code) {
        // Code 0 shows a success message; the only other code that reaches here is 1015, which
        // says the item was already received.
        String msg = code == 0 ? "收件成功" : "您已收取此件";
        DialogUtils dialog = new DialogUtils(this, 0, msg);
        dialog.setDialogParams(true, false);
        // Closing the dialog finishes this screen.
        dialog.setCallbackWithoutChoose(new DialogUtils.CallbackWithoutChoose() {
            @Override
            public void onCallback() {
                finish();
            }
        });
        dialog.show();
    }

    /**
     * 扫码后装载数据
     *
     * @param packInfo 包裹信息
     * @param curBcode 扫描的箱子编码
     */
    private void showData(HasGrabBillInfoBean packInfo, String curBcode) {
        // Builds one box from the source bill's box label; with no label, nothing is added. The
        // box starts as scanned (1) if its code equals the code scanned before this screen opened,
        // otherwise as pending (0).
        HasGrabBillInfoBean.SourceBillInfo sBillInfo = packInfo.sourceBillInfo;
        BoxInfoBean boxInfo = new BoxInfoBean();
        Label mBoxInfo = packInfo.sourceBillInfo.getBoxLabel();
        if (mBoxInfo != null) {
            boxInfo.setBoxCode(mBoxInfo.code);
            boxInfo.setLastZipCode(mBoxInfo.lastZipCode);
            boxInfo.setSpecsType(mBoxInfo.specsType);
            boxInfo.setBillId(sBillInfo.userBillId);
            boxInfo.setBoxNumber(1);
            boxInfo.setExceptionStatus(boxInfo.getBoxCode().equals(curBcode)? 1 : 0);
            mListData.add(boxInfo);
        }
        showButton();
    }

}
