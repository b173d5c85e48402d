/*
 * Search screen where a courier finds a receiver's nodal-point bills by typing part of a phone
 * number or by scanning the receiver's personal QR code. Typing at least four characters schedules
 * a search 800 ms after the last edit, and the results fill a list. A list item click and a
 * successful QR lookup both lead to goShopBill, which queries bills for one phone number, opens
 * either a multi-bill list screen or a single-bill detail screen, and then closes this screen. The
 * search callbacks clear and refill mListSearchResult and then notify the adapter built on it.
 */
package sjz.cn.bill.dman.postal_service.express_bill;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import sjz.cn.bill.dman.Api.RequestBody;
import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.SoftKeyBoardListener;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.model.HasGrabBillInfoBean;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.network.BaseListResponse;
import sjz.cn.bill.dman.postal_service.express_bill.adapter.PointSearchSbillAdapter;
import sjz.cn.bill.dman.postal_service.model.SearchSBillResult;
import sjz.cn.bill.dman.postal_service.util.PostHttpLoader;
import sjz.cn.bill.dman.postal_service.util.PostUtil;
import sjz.cn.bill.dman.scan_qrcode.tool.ToolsCaptureActivity;
import sjz.cn.bill.dman.zero_deliveryman.model.EBillListResult;

public class ActivityPointSBillSearch extends BaseActivity {

    EditText metInput;

    ListView mlvSearchResult;

    View mvEmpty;

    View mProgressView;

    PointSearchSbillAdapter mAdapterSearchResult;

    private List<SearchSBillResult> mListSearchResult;

    PostHttpLoader mPostHttpLoader;

    ImageView mivClear;

    SoftKeyBoardListener mSoftKeyBoardListener;

    /**
     * Set to true the first time the keyboard is shown. initSoftKeyBoardListener checks it, but
     * that method runs only from onCreate, while this flag is still false.
     */
    boolean isSetMargin = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_search_billshop);
        // initData must run before any text edit, because the watcher set up in initView uses the
        // list and adapter that initData creates.
        initView();
        initData();
        initSoftKeyBoardListener();
    }

    private void initView() {
        mProgressView = findViewById(R.id.pg_list);
        metInput = (EditText) findViewById(R.id.et_input);
        mivClear = (ImageView) findViewById(R.id.iv_clear);
        mlvSearchResult = (ListView) findViewById(R.id.lv_search_result);
        mvEmpty = findViewById (R.id.rl_empty);
        metInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Four characters is the threshold. For example, "1381" schedules a search, while
                // deleting back to "138" cancels any pending search and empties the results.
                if (s.length() >= 4) {
                    mivClear.setVisibility(View.VISIBLE);
                    searchCompany();
                } else {
                    mivClear.setVisibility(View.GONE);
                    // Cancels a search still waiting on its delay, so shortening the text below
                    // four characters does not fire a stale query.
                    metInput.removeCallbacks(searchRun);
                    if (mListSearchResult.size() > 0) {
                        mListSearchResult.clear();
                        mAdapterSearchResult.notifyDataSetChanged();
                    }
                }
                // Any text hides the empty-state view. It only reappears when a search finishes
                // with no results.
                if (s.length() > 0) {
                    mvEmpty.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initData() {
        mPostHttpLoader = new PostHttpLoader(this, mProgressView);
        mListSearchResult = new ArrayList<>();
        mAdapterSearchResult = new PointSearchSbillAdapter (this, mListSearchResult);
        mlvSearchResult.setAdapter(mAdapterSearchResult);
        mlvSearchResult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SearchSBillResult mSearchResult = mListSearchResult.get(position);
                String strPhoneNumber = mSearchResult.getReceiverPhoneNumber();
                goShopBill(strPhoneNumber);
            }
        });
    }

    /**
     * Each call cancels the pending run and reposts it. Typing "13812" quickly therefore sends a
     * single search, 800 ms after the last key.
     */
    private void searchCompany() {
        metInput.removeCallbacks(searchRun);
        metInput.postDelayed(searchRun, 800);
    }

    Runnable searchRun = new Runnable() {
        @Override
        public void run() {
            // Reads the text when the delay expires, not when it was scheduled, so the query
            // always matches what is currently in the field.
            String keyStr = metInput.getText().toString().trim();
            searchReceiverNP(keyStr);
        }
    };

    private void searchReceiverNP(String keyStr) {
        // Old results are cleared before the request, so they are not shown next to the new ones.
        // onFinished then refreshes the list and toggles the empty view based on what onSuccess
        // added.
        mListSearchResult.clear();
        mAdapterSearchResult.notifyDataSetChanged();
        mPostHttpLoader.searchReceiverNP(keyStr, new BaseHttpLoader.CallBack2<BaseListResponse<SearchSBillResult>>() {
            @Override
            public void onSuccess(BaseListResponse<SearchSBillResult> result) {
                if(result.list != null) {
                    mListSearchResult.addAll(result.list);
                }
            }

            @Override
            public void onFailed(BaseListResponse<SearchSBillResult> result) {
                MyToast.showToast(result.getErrInfo());
            }

            @Override
            public void onFinished() {
                mAdapterSearchResult.notifyDataSetChanged();
                if (mListSearchResult.size() > 0) {
                    mvEmpty.setVisibility(View.GONE);
                } else {
                    mvEmpty.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Requires a non-empty number. Without one it shows a toast and no query is made.
     */
    private void goShopBill(final String strPhoneNumber) {
        if (TextUtils.isEmpty (strPhoneNumber)) {
            MyToast.showToast("收件人号码为空");
            return;
        }
        mPostHttpLoader.queryBillsNodalpoint(0, 2, 0, strPhoneNumber, true, new BaseHttpLoader.CallBack2<EBillListResult>() {
            @Override
            public void onSuccess(EBillListResult result) {
                if(result.list != null && result.list.size() > 0) {
                    Intent intent;
                    // Several bills open the search list screen with the phone number passed
                    // along. Exactly one bill opens the detail screen that PostUtil picks from its
                    // business type and current status, passing that bill's id.
                    if (result.list.size() > 1) {
                        intent = new Intent (mBaseContext, ActivityPointSBillSearchList.class);
                        intent.putExtra("np_search_receiver_phonenumber", strPhoneNumber);
                    } else {
                        HasGrabBillInfoBean mUserEBillInfo = result.list.get(0);
                        Class<?> clickClass = PostUtil.getEnterToPointDetail(mUserEBillInfo.businessType, mUserEBillInfo.currentStatus);
                        intent = new Intent (mBaseContext, clickClass);
                        intent.putExtra("nodalpointbillid", mUserEBillInfo.nodalpointBillId);
                    }
                    startActivity(intent);
                    // Closes the search screen, so going back from the opened screen skips it.
                    finish();
                } else {
                    MyToast.showToast ("未查询到订单信息");
                }
            }

            @Override
            public void onFailed(EBillListResult result) {
                MyToast.showToast ("未查询到订单信息");
            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void initSoftKeyBoardListener() {
        if (isSetMargin) {
            mSoftKeyBoardListener = null;
            return;
        }
        mSoftKeyBoardListener = new SoftKeyBoardListener (this);
        mSoftKeyBoardListener.setOnSoftKeyBoardChangeListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)mvEmpty.getLayoutParams();
                // The empty view is lifted by 20 dp converted through Utils.dip2px plus the
                // keyboard height. For example, if that conversion gives 40 and the keyboard is
                // 600 px tall, the bottom margin becomes 640.
                layoutParams.bottomMargin = Utils.dip2px(20) + height;
                mvEmpty.setLayoutParams(layoutParams);
                isSetMargin = true;
            }

            @Override
            public void keyBoardHide(int height) {

            }
        });
    }

    public void onBack(View view) {
        finish();
    }

    /**
     * Setting empty text runs the watcher, which hides the clear icon, cancels any pending search
     * and empties the results.
     */
    public void OnClear(View view) {
        metInput.setText("");
    }

    /**
     * The scanner opens only once camera permission is granted. A refusal shows the camera and
     * storage dialog instead.
     */
    public void onScanReceiveUserCode(View v) {
        checkCameraPermission(new CallbackPermissionCheck() {
            @Override
            public void onGrant() {
                Intent i = new Intent(mBaseContext, ToolsCaptureActivity.class);
                i.putExtra("scan_from_page", 600);
                startActivityForResult(i, SCAN_REC_USER_CODE);
            }

            @Override
            public void onRefuse() {
                Utils.openCameraAndStroageDialog(mBaseContext);
            }
        });
    }

    /**
     * Request code that ties the scanner's result back to onActivityResult.
     */
    final int SCAN_REC_USER_CODE = 100;
    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode, data);
        if (requestCode == SCAN_REC_USER_CODE && resultCode == RESULT_OK) {
            String qrStr = Utils.getScanData(data);
            // Only scans that pass Utils.isLegalBoxCode are sent to the server. Any other scan
            // only shows a toast.
            if (Utils.isLegalBoxCode(qrStr)) {
                scanBoxPost(qrStr);
            } else {
                MyToast.showToast("请扫描收件人个人二维码");
            }
        }
    }

    /**
     * Posts the scanned code to the scan_qrcode_post interface. Any exception while reading the
     * reply, such as malformed JSON, is caught and shown as a toast.
     */
    public void scanBoxPost(String billCode) {
        RequestBody params = new RequestBody();
        params.addParams("interface", "scan_qrcode_post");
        params.addParams("qrCode", billCode);

        PostCallBack callBack = new PostCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    dealResult(result);
                } catch (Exception e) {
                    e.printStackTrace();
                    MyToast.showToast("未查询到收件人信息");
                }
            }
        };
        TaskHttpPost mTask = new TaskHttpPost(this, params.getDataString(), null, mProgressView, callBack);
        mTask.execute();
    }

    private void dealResult(String result) throws Exception {
        JSONObject mResult = new JSONObject(result);
        int returnCode = mResult.getInt ("returnCode");
        // Only returnCode 15 is treated as a receiver code whose phoneNumber is passed to
        // goShopBill. Every other code shows the same toast as an illegal scan.
        if (returnCode == 15) {
            String receiverPhone = mResult.getString ("phoneNumber");
            goShopBill(receiverPhone);
        } else {
            MyToast.showToast("请扫描收件人个人二维码");
        }
    }

    @Override
    protected void onDestroy() {
        // Drops a search still waiting on its delay, so it cannot run against this screen after it
        // is destroyed.
        metInput.removeCallbacks(searchRun);
        super.onDestroy();
    }
}
