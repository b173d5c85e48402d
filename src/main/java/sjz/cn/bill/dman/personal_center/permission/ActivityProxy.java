/*
 * Shows the operation records of the user passed in the "page_data" extra, and lets that user's
 * box codes be scanned on their behalf. setData reads the ScanUserBean, wires the loader, the
 * adapter and two-way pull-to-refresh, then adds a bottom button. The button checks camera
 * permission and opens ToolsCaptureActivity with request code 555. onActivityResult forwards a
 * scanned code, together with the same user, to ProxyUtils only when the result type is 1 and the
 * code passes the box-code check. queryLoader pages through records and keeps startPos equal to
 * the number held, and each onResume forces a reload of the first page.
 */
package sjz.cn.bill.dman.personal_center.permission;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.activity_vp.ActivityBaseList;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.pack_manage.model.OperationRecordBean;
import sjz.cn.bill.dman.pack_manage.model.OperationRecordListBean;
import sjz.cn.bill.dman.personal_center.PcenterLoader;
import sjz.cn.bill.dman.personal_center.adapter.ProxyRecordAdapter;
import sjz.cn.bill.dman.personal_center.model.ScanUserBean;
import sjz.cn.bill.dman.personal_center.utils.ProxyUtils;
import sjz.cn.bill.dman.scan_qrcode.tool.ToolsCaptureActivity;

/**
 * 代理提货记录
 */
public class ActivityProxy extends ActivityBaseList {
    ProxyRecordAdapter mAdapter;
    PcenterLoader httpLoader;
    /**
     * Shared with the adapter by reference, so it is cleared and appended in place and the adapter
     * is told through notifyDataSetChanged.
     */
    List<OperationRecordBean> mList = new ArrayList<>();
    /**
     * queryLoader dereferences this for userId and the scan result passes it to ProxyUtils, so a
     * missing extra makes the first query throw.
     */
    ScanUserBean data;

    @Override
    protected void setData() {
        data = (ScanUserBean) getIntent().getSerializableExtra("page_data");
        mtvTitle.setText("\u4ee3\u6536\u8be6\u60c5");
        httpLoader = new PcenterLoader(mBaseContext, mvPg);
        mAdapter = new ProxyRecordAdapter(mBaseContext, mList);
        mrcv.setAdapter(mAdapter);
        // BOTH enables pull-down refresh and pull-up load-more, which reach queryLoader with
        // different refresh types.
        mptr.setMode(PullToRefreshBase.Mode.BOTH);
        initViewChild();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the scanner, so the list reloads from
        // offset 0 after each scan.
        queryLoader(true, 0);
    }

    private void initViewChild() {
        Button btn = new Button(mBaseContext);
        // RelativeLayout params are required because the cast below adds ALIGN_PARENT_BOTTOM,
        // giving a full-width button 42dp high.
        ViewGroup.MarginLayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(42));

        btn.setBackgroundResource(R.drawable.selector_orange_r21);
        btn.setText("\u53bb\u4ee3\u6536");
        btn.setTextColor(ContextCompat.getColor(mBaseContext, R.color.white));
        btn.setGravity(Gravity.CENTER);

        ((RelativeLayout.LayoutParams) params).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.leftMargin = Utils.dip2px(38);
        params.topMargin = Utils.dip2px(38);
        params.rightMargin = Utils.dip2px(38);
        params.bottomMargin = Utils.dip2px(38);

        // Added to mvRoot after the list views, so it sits pinned at the bottom, inset 38dp on
        // every side.
        mvRoot.addView(btn, params);

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkPermission(mCameraPermission, new BaseActivity.CallbackPermissionCheck() {
                    @Override
                    public void onGrant() {
                        Intent it = new Intent(mBaseContext, ToolsCaptureActivity.class);
                        it.putExtra("scan_from_page", 1);
                        startActivityForResult(it, 555);
                    }

                    @Override
                    public void onRefuse() {
                        // On refusal no scan starts, and the camera/storage dialog is shown
                        // instead.
                        Utils.openCameraAndStroageDialog(mBaseContext);
                    }
                });
            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so a scan closed without data ends at the null check that
        // follows.
        if (requestCode == 555) {
            if (data == null) {
                return;
            }
            Bundle extras = data.getExtras();
            if (extras != null) {
                if (extras.getInt("result_type") == 1) {
                    // An empty code, a code failing isLegalBoxCode, a result_type other than 1 and
                    // missing extras all show the same error tip.
                    String qrcode = Utils.getSjzScanCode(extras.getString("result_string"));
                    if (!TextUtils.isEmpty(qrcode) && Utils.isLegalBoxCode(qrcode)) {
                        ProxyUtils proxyUtils = new ProxyUtils(mBaseContext, mvPg);
                        // this.data is needed because the data parameter of this method shadows
                        // the field.
                        proxyUtils.scan_code(qrcode, this.data);
                    } else {
                        Utils.showTips(mBaseContext, getString(R.string.scan_error_qrcode));
                    }
                } else {
                    Utils.showTips(mBaseContext, getString(R.string.scan_error_qrcode));
                }

            } else {
                Utils.showTips(mBaseContext, getString(R.string.scan_error_qrcode));
            }
        }
    }

    @Override
    protected void queryLoader(boolean isForce, int queryDataTypeRefresh) {
        // A refresh (type 0) requests from offset 0 and any other type from startPos, e.g. with 20
        // records held a load-more asks for maxCount records starting at 20.
        httpLoader.queryRecordList(data.userId, queryDataTypeRefresh == 0 ? 0 : startPos, maxCount, isForce, new BaseHttpLoader.CallBack2<OperationRecordListBean>() {
            @Override
            public void onSuccess(OperationRecordListBean rt) {
                if (queryDataTypeRefresh == 0) {
                    mLastRefreshTime = System.currentTimeMillis();
                    mList.clear();
                }
                mList.addAll(rt.list);
                // The next page starts right after the last record received, whatever the server
                // returned.
                startPos = mList.size();
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(OperationRecordListBean rt) {
                // On code 1004 a refresh empties the list and resets startPos, while a load-more
                // keeps the shown rows and only shows a toast.
                if (rt.returnCode == 1004) {
                    if (queryDataTypeRefresh == 0) {
                        mList.clear();
                        startPos = 0;
                        mAdapter.notifyDataSetChanged();
                    } else {
                        MyToast.showToast(mBaseContext, "\u6ca1\u6709\u66f4\u591a\u4e86");
                    }
                } else {
                    MyToast.showToast(mBaseContext, "\u8bf7\u6c42\u5931\u8d25");
                }
            }

            @Override
            public void onFinished() {
                mptr.onRefreshComplete();
                // Runs after success or failure alike, so the empty view follows whatever mList
                // holds once the request ends.
                if (mList.size() == 0) {
                    mvResult.setVisibility(View.VISIBLE);
                } else {
                    mvResult.setVisibility(View.GONE);
                }
            }
        });
    }

}
