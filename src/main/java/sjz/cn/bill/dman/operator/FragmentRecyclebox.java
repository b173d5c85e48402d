/*
 * Shows a pull-to-refresh list of recycle boxes and lets the user scan a box with the camera.
 * queryData does not call the server: a fresh load clears mlist and builds five rows locally, a
 * later load appends five more, and finishTestData redraws the list and toggles the empty view.
 * Tapping a row's action asks for camera permission through RxPermissions, starts the scanner for
 * a result, and onActivityResult writes the scanned code into the first row. setModeAndAdapter
 * must run first, since queryData returns early until the loader and adapter exist.
 */
package sjz.cn.bill.dman.operator;

import android.Manifest;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.activity_vp.FragmentViewPager;
import sjz.cn.bill.dman.common.DialogUtils;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.operator.adapter.AdapterRecyclebox;
import sjz.cn.bill.dman.operator.exception.ActivityExceptionDetail;
import sjz.cn.bill.dman.operator.model.RecycleBoxBean;
import sjz.cn.bill.dman.postal_service.util.PostHttpLoader;
import sjz.cn.bill.dman.scan_qrcode.tool.ToolsCaptureActivity;
import sjz.cn.bill.dman.zero_deliveryman.model.BoxBean;

public class FragmentRecyclebox extends FragmentViewPager {
    private AdapterRecyclebox mAdapter;
    private PostHttpLoader mPostHttpLoader;
    private int mstartPos = 0;

    private int mtotalCount;
    private List<RecycleBoxBean> mlist = new ArrayList<>();
    private static final String TAG = "FragmentRecyclebox";
    /**
     * Request code linking the startActivityForResult call in scanBox to the check in
     * onActivityResult.
     */
    private final int SCAN_RECYCLE_BOX_REQEUST = 4096;

    public FragmentRecyclebox() {
    }


    @Override
    public void onClick(@IdRes int id) {
    }

    @Override
    public void queryData(int queryType, boolean isShowProgress) {
        if (queryType == 0) {
            mstartPos = 0;
        }
        // Until setModeAndAdapter has run, no rows are built or redrawn.
        if (mPostHttpLoader == null || mAdapter == null) {
            return;
        }
        // queryType 0 replaces all rows; any other value appends a page of five.
        if (queryType == 0) {
            mlist.clear();
            initTestData();
        } else {
            addTestData();
        }

        finishTestData();
    }

    private void initTestData() {
        for (int i = 0; i < 5; i++) {
            RecycleBoxBean bean = new RecycleBoxBean();
            bean.lastZipCode = "init_" + i;
            bean.address = "REFRESH ADDRESS _" + i;
            bean.userName = "init_name_" + i;
            bean.userPhoneNumber = "init_phone_" + i;
            mlist.add(bean);
        }
    }

    private void addTestData() {
        // Numbering continues from the current size, so with 5 rows the new ones are ADD_5 to
        // ADD_9.
        int start = mlist.size();
        for (int i = start; i < start + 5; i++) {
            RecycleBoxBean bean = new RecycleBoxBean();
            bean.lastZipCode = "ADD_" + i;
            bean.address = "LOADING ADDRESS _" + i;
            bean.userName = "loading_" + i;
            bean.userPhoneNumber = "loading_phonenumber_" + i;
            mlist.add(bean);
        }
    }

    private void finishTestData() {
        // Stops the refresh indicator and shows the empty view only when mlist has no rows.
        mPullRefreshRecyclerView.onRefreshComplete();
        mAdapter.notifyDataSetChanged();
        if (mlist.size() <= 0) {
            mRlEmpty.setVisibility(View.VISIBLE);
        } else {
            mRlEmpty.setVisibility(View.GONE);
        }
    }


    @Override
    public void initData() {
        queryData(0, true);
    }

    @Override
    public void setModeAndAdapter(PullToRefreshRecyclerView pullRefreshView, RecyclerView recyclerView) {
        mPostHttpLoader = new PostHttpLoader(mContext, mProgressView);
        pullRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
        mAdapter = new AdapterRecyclebox(mContext, mlist, new ItemListener() {

            @Override
            public void onClickItem(int position) {
                // Opens ActivityExceptionDetail without passing anything about the tapped row.
                Intent intent = new Intent(mContext, ActivityExceptionDetail.class);
                startActivity(intent);
            }

            @Override
            public void onClickOpt(int position) {
                // The tapped position is not passed on; scanning depends only on the camera
                // permission.
                requestCameraPermission();
            }
        });
        recyclerView.setAdapter(mAdapter);
    }

    private void requestCameraPermission() {
        Log.i(TAG, "requestCameraPermission: function");
        // Bound to this fragment; the outcome arrives asynchronously in accept.
        RxPermissions rxPermission = new RxPermissions(this);
        rxPermission
                .request(Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        Log.i(TAG, "RxPermissions accept: " + granted);
                        // A grant opens the scanner; a refusal shows the camera permission dialog
                        // instead.
                        if (granted) {
                            scanBox();
                        } else {
                            Utils.openCameraDialog(getActivity());
                        }
                    }
                });
    }
    private void scanBox() {
        Intent intent = new Intent(getContext(), ToolsCaptureActivity.class);
        startActivityForResult(intent, SCAN_RECYCLE_BOX_REQEUST);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        Log.i(TAG, "onActivityResult: \t requestCode = " + requestCode + "\t resultCode = " + resultCode);
        // Other request codes are ignored, and resultCode is only logged.
        if (requestCode == SCAN_RECYCLE_BOX_REQEUST) {
            final String code = Utils.getScanData(data);
            //模拟数据.
            if (mlist.size() > 0) {
                mlist.get(0).lastZipCode = code;
                mAdapter.notifyItemChanged(0);
            }

        }
    }
    DialogUtils mDialog;
    /**
     * Builds the prompt dialog once, with a title and an OK button in the theme orange.
     */
    private void showDlgWaitBoxError(BoxBean bean) {
        if (mDialog == null) {
            mDialog = new DialogUtils(getContext(), 1);
            mDialog.setDialogParams(true, false)
                    .setTitle("提示")
                    .setBtnOkText("确定")
                    .setBtnOkTextColor(ContextCompat.getColor(getContext(), R.color.color_theme_orange));
        }

        // While the dialog is visible, a new call leaves its hint unchanged, so the first box code
        // stays shown.
        if (!mDialog.isShowing()) {
            String hint = String.format("请扫描编号为【%s】的待回收快盆", bean.boxCode);
            mDialog.setHint(hint);
            mDialog.show();
        }
    }
}
