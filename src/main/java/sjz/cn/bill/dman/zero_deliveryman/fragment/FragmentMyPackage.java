/*
 * Shows the user's packs in a pull-to-refresh list loaded five at a time, and lets the user scan a
 * box code to start packing from it. initData adds a bottom scan button and loads the first page.
 * The button checks camera permission and opens the capture screen. Its result comes back through
 * onActivityResult, which posts the code and, by returnCode, shows a hint, offers to collect the
 * item, or opens the pack screen. Screens started with REQUEST_CODE_OPERATE that finish with
 * RESULT_OK reload the list. mlistData is shared by the adapter and the query callback, and
 * mStartPos counts the rows loaded since the last refresh.
 */
package sjz.cn.bill.dman.zero_deliveryman.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.Api.RequestBody;
import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.activity_vp.FragmentViewPager;
import sjz.cn.bill.dman.common.DialogUtils;
import sjz.cn.bill.dman.common.LocalConfig;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.packorgather.activity.ActivityPack;
import sjz.cn.bill.dman.packorgather.activity.ActivityPackInfo;
import sjz.cn.bill.dman.packorgather.activity.ActivityUnpack;
import sjz.cn.bill.dman.packorgather.model.PackItemBean;
import sjz.cn.bill.dman.packorgather.model.PackListBean;
import sjz.cn.bill.dman.quality_inspector.adapter.MyPackageListAdapter;
import sjz.cn.bill.dman.scan_qrcode.tool.ToolsCaptureActivity;
import sjz.cn.bill.dman.zero_deliveryman.model.FreeScanResultBean;
import sjz.cn.bill.dman.zero_deliveryman.model.InPScanResultBean;

public class FragmentMyPackage extends FragmentViewPager {
    /**
     * Handed to the adapter by reference; the query callback clears and appends to this same list
     * and then notifies the adapter, so the adapter keeps showing whatever it holds.
     */
    protected List<PackListBean.PackBean> mlistData = new ArrayList<>();
    protected RecyclerView.Adapter myPackageListAdapter;
    /**
     * Set on every query callback, not only on success, and read by queryData to throttle
     * refreshes to one per 2000 ms.
     */
    private long mLastRefreshTime = 0l;
    /**
     * Offset sent with the next load-more request; after a refresh it equals the number of rows
     * received since then.
     */
    private int mStartPos = 0;
    /**
     * Request code for the unpack, pack and pack-info screens; a RESULT_OK under it triggers a
     * full reload in onActivityResult.
     */
    private int REQUEST_CODE_OPERATE = 555;
    /**
     * Used when opening the capture screen; onActivityResult does not test it and treats every
     * result other than an OK operate result as a scan result.
     */
    private int REQUEST_CODE_SCAN = 666;

    private View mViewBottomLayout;

    @Override
    public void setModeAndAdapter(PullToRefreshRecyclerView mPullRefreshRecyclerView, RecyclerView mRecyclerView) {
        // Enables pulling in both directions, so the list can be refreshed from the top and
        // extended from the bottom.
        mPullRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        myPackageListAdapter = new MyPackageListAdapter(getActivity(), 1, mlistData, new MyPackageListAdapter.OnClickItem() {

            @Override
            public void OnClickItem(PackListBean.PackBean packBean) {
                // Wraps the tapped pack for the unpack screen, passing type 1; a RESULT_OK back
                // from that screen reloads the list.
                PackItemBean data = new PackItemBean(packBean);
                Intent intent = new Intent(mContext, ActivityUnpack.class);
                intent.putExtra("data", data);
                intent.putExtra("type", 1);
                startActivityForResult(intent, REQUEST_CODE_OPERATE);

            }
        });
        mRecyclerView.setAdapter(myPackageListAdapter);
    }


    @Override
    public void initData() {
        // Attaches the scan button to mRootView, then loads the first page with the progress view
        // shown.
        addPickupBoxView();
        queryData(0, true);
    }

    @Override
    public void queryData(final int loadingType, boolean showProgress) {
        // Example: a refresh 1500 ms after the last callback is dropped and only closes the pull
        // indicator, while one after 2500 ms is sent; load-more requests are never throttled.
        long t = System.currentTimeMillis() - mLastRefreshTime;
        boolean canFresh = t > 2000;
        // loadingType: 0 = refresh, 1 = load more
        if (!canFresh && loadingType == 0) {
            if (mPullRefreshRecyclerView != null) {
                // Closes the pull indicator even though nothing is sent, so the refresh spinner
                // does not stay visible.
                mPullRefreshRecyclerView.onRefreshComplete();
            }
            return;
        }
        // A refresh always starts at offset 0, and a load-more continues from mStartPos.
        int pageId = 0;
        if (loadingType == 1) {
            pageId = mStartPos;
        }
        String postString = generateRequest(pageId);
        View progressView = null;
        if (showProgress) {
            progressView = mProgressView;
        }
        // The progress view is passed only when showProgress is true; with null, no progress view
        // is given to the request.
        TaskHttpPost taskHttpPost = new TaskHttpPost(mContext, postString, null, progressView, new PostCallBack() {
            @Override
            public void onSuccess(String result) {
                // Stamped before the result is checked, so a failed or empty response also starts
                // the 2000 ms refresh window.
                mLastRefreshTime = System.currentTimeMillis();
                if (mPullRefreshRecyclerView != null) {
                    mPullRefreshRecyclerView.onRefreshComplete();
                }
                if (mlistData == null) {
                    mlistData = new ArrayList<>();
                }
                // Stops if the fragment has no context any more, because the toasts and getString
                // calls below need one.
                if (mContext == null) {
                    return;
                }

                // Called here and again after parsing, so the empty view is updated even when a
                // null result returns early.
                checkViewShowType();
                if (result == null) {
                    Toast.makeText(mContext, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.has("returnCode") && jsonObject.getInt("returnCode") == 0) {
                        // Gson reads the full response into PackListBean; its list field supplies
                        // the rows for this page.
                        PackListBean packList = new Gson().fromJson(jsonObject.toString(), PackListBean.class);

                        switch (loadingType) {
                            case 0:
                                // Example: a refresh that returns 5 rows leaves mStartPos at 5
                                // after the addition below; a load-more from 5 that returns 3 rows
                                // moves it to 8.
                                mStartPos = 0;
                                mlistData.clear();
                                mlistData.addAll(packList.list);
                                myPackageListAdapter.notifyDataSetChanged();
                                break;
                            case 1:
                                mlistData.addAll(packList.list);
                                myPackageListAdapter.notifyDataSetChanged();
                                break;
                        }
                        // Adds the size of this page, so an empty page leaves the offset as it was
                        // and the next load-more asks for the same position again.
                        mStartPos += packList.list.size();
                    } else {
                        // A non-zero or missing returnCode shows a fixed prefix followed by
                        // errInfo; if errInfo is absent, getString throws and the catch below
                        // swallows it without a toast.
                        Toast.makeText(mContext, "\u67e5\u8be2\u5931\u8d25" + jsonObject.getString("errInfo"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Checked again after the list may have changed, so the empty view matches the new
                // row count.
                checkViewShowType();
            }
        });

        taskHttpPost.execute();
    }

    /**
     * Builds the query_box_pack request with a page size of five rows, starting at the given
     * offset.
     */
    private String generateRequest(int startPos) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("startPos", startPos);
            jsonObject.put("maxCount", 5);
            jsonObject.put("interface", "query_box_pack");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }


    /**
     * Passes true when the list has at least one row and false when it is null or empty.
     */
    private void checkViewShowType() {
        if (mlistData != null && mlistData.size() > 0) {
            hideOrShowEmptyView(true);
        } else {
            hideOrShowEmptyView(false);
        }
    }

    @Override
    public void onClick(int position) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An operate screen that finishes with RESULT_OK causes a fresh reload with the progress
        // view shown.
        if (requestCode == REQUEST_CODE_OPERATE && resultCode == Activity.RESULT_OK) {
            queryData(0, true);
        } else {    //扫描二维码
            // A cancelled operate screen usually returns no data and stops here; any other result
            // carrying extras is read as a scan.
            if (data == null || mContext == null) {
                return;
            }
            Bundle bundle = data.getExtras();

            // Only result_type 1 is handled; other scan results are ignored without feedback.
            if (bundle.getInt("result_type") == 1) {
                // The raw scan string is first normalised by Utils and then checked as a box code;
                // codes that fail the check get the toast in the else branch.
                String scanCode = Utils.getSjzScanCode(bundle.getString("result_string"));
                if (Utils.isLegalBoxCode(scanCode)) {
                    // The interface name depends on whether the logged-in user's info reports
                    // isPost, and the same choice appears in query_collect.
                    String inteface = LocalConfig.getUserInfo().isPost() ? "scan_qrcode_post" : "scan_qrcode_nodalpoint";
                    RequestBody requestBody = new RequestBody()
                            .addParams("interface", inteface)
                            .addParams("qrCode", scanCode);

                    // No progress view is passed, so this scan request runs without the progress
                    // overlay.
                    TaskHttpPost taskHttpPost = new TaskHttpPost(mContext, requestBody.getDataString(), null, null, new PostCallBack() {
                        @Override
                        public void onSuccess(String result) {
                            if (mContext == null) {
                                return;
                            }
                            if (result == null) {
                                Toast.makeText(mContext, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            try {
                                // A response without returnCode throws JSONException, which is
                                // caught below with no message to the user.
                                int returnCode = new JSONObject(result).getInt("returnCode");
                                switch (returnCode) {
                                    // Builds a type 0 item from InPScanResultBean, using packId as
                                    // boxId, empty specs and the parent list; mine == 0 offers to
                                    // collect it first, and otherwise ActivityPack opens directly.
                                    case 2000:
                                        InPScanResultBean inPScanResultBean = mGson.fromJson(result, InPScanResultBean.class);
                                        PackItemBean data = new PackItemBean();
                                        data.lastZipCode = inPScanResultBean.lastZipCode;
                                        data.specs = "";
                                        data.boxId = inPScanResultBean.packId;
                                        data.type = 0;
                                        data.parent = inPScanResultBean.getParentList();

                                        if (inPScanResultBean.mine == 0) {
                                            showDialogCollect(data);
                                        } else {
                                            Intent intent = new Intent(getActivity(), ActivityPack.class);
                                            intent.putExtra("data", data);
                                            startActivityForResult(intent, REQUEST_CODE_OPERATE);
                                        }
                                        break;
                                    // Handled exactly like 2000, so a change to one of these two
                                    // branches needs to be made in the other as well.
                                    case 4510:
                                        InPScanResultBean inPScanResultBean1 = mGson.fromJson(result, InPScanResultBean.class);
                                        PackItemBean data1 = new PackItemBean();
                                        data1.lastZipCode = inPScanResultBean1.lastZipCode;
                                        data1.specs = "";
                                        data1.boxId = inPScanResultBean1.packId;
                                        data1.type = 0;
                                        data1.parent = inPScanResultBean1.getParentList();

                                        if (inPScanResultBean1.mine == 0) {
                                            showDialogCollect(data1);
                                        } else {
                                            Intent intent = new Intent(getActivity(), ActivityPack.class);
                                            intent.putExtra("data", data1);
                                            startActivityForResult(intent, REQUEST_CODE_OPERATE);
                                        }
                                        break;
                                    case 2001:
                                        // Each of these codes shows a one-button hint dialog
                                        // holding a string resource or a fixed message, and
                                        // nothing else happens.
                                        showOperatinDlg(getResources().getString(R.string.scan_pack_errortips_inorder));
                                        break;
                                    case 2003:
                                        showOperatinDlg(getResources().getString(R.string.scan_pack_errortips_notqualify));
                                        break;
                                    case 2007:
                                        showOperatinDlg(getResources().getString(R.string.scan_code_errortips_error_box));
                                        break;
                                    case 1017:
                                        showOperatinDlg("\u65e0\u6743\u67e5\u770b\u5feb\u76c6\u5173\u8054\u7684\u8ba2\u5355");
                                        break;
                                    case 2013:
                                        // This code gets a toast instead of a dialog.
                                        MyToast.showToast(getActivity(), getString(R.string.error_hint_box_has_assign_special_user));
                                        break;
                                    case 4501:
                                        showOperatinDlg("\u9501\u5df2\u88ab\u7ed1\u5b9a\u65e0\u6cd5\u6253\u5305");
                                        break;
                                    case 2004:
                                        // Builds a type 1 item from FreeScanResultBean, with
                                        // specsType as specs and boxId as the id, and no parent
                                        // list.
                                        FreeScanResultBean freeScanResultBean = mGson.fromJson(result, FreeScanResultBean.class);
                                        PackItemBean packItemBean = new PackItemBean();
                                        packItemBean.lastZipCode = freeScanResultBean.lastZipCode;
                                        packItemBean.specs = freeScanResultBean.specsType;
                                        packItemBean.boxId = freeScanResultBean.boxId;
                                        packItemBean.type = 1;

                                        if (freeScanResultBean.mine == 0) {
                                            showDialogCollect(packItemBean);
                                        } else {
                                            Intent intent = new Intent(getActivity(), ActivityPack.class);
                                            intent.putExtra("data", packItemBean);
                                            startActivityForResult(intent, REQUEST_CODE_OPERATE);
                                        }
                                        break;
                                    case 4511:
                                        // Builds a type 2 item whose id is lockId and whose specs
                                        // are the remarks; the collect or open choice again
                                        // depends on mine.
                                        FreeScanResultBean freeScanResultBean1 = mGson.fromJson(result, FreeScanResultBean.class);
                                        PackItemBean packItemBean1 = new PackItemBean();
                                        packItemBean1.lastZipCode = freeScanResultBean1.lastZipCode;
                                        packItemBean1.specs = freeScanResultBean1.remarks;
                                        packItemBean1.boxId = freeScanResultBean1.lockId;
                                        packItemBean1.type = 2;

                                        if (freeScanResultBean1.mine == 0) {
                                            showDialogCollect(packItemBean1);
                                        } else {
                                            Intent intent = new Intent(getActivity(), ActivityPack.class);
                                            intent.putExtra("data", packItemBean1);
                                            startActivityForResult(intent, REQUEST_CODE_OPERATE);
                                        }
                                        break;
                                    default:
                                        // Any returnCode not listed above shows the generic
                                        // scan_error_qrcode hint.
                                        showOperatinDlg(getResources().getString(R.string.scan_error_qrcode));
                                        break;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    taskHttpPost.execute();
                } else {
                    Toast.makeText(mContext, getResources().getString(R.string.scan_error_qrcode), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }


    /**
     * Single-button hint dialog; tapping rl_know only dismisses it.
     */
    private void showOperatinDlg(String errTips) {
        final Dialog dialog = new Dialog(getActivity(), R.style.transparentFrameWindowStyle);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dlg_hint_need_confrim, null);
        ((TextView) view.findViewById(R.id.tv_hint)).setText(errTips);
        ((TextView) view.findViewById(R.id.tv_confirm)).setText("\u6211\u77e5\u9053\u4e86");
        view.findViewById(R.id.rl_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Utils.setDialogParams(getActivity(), dialog, view, true, false);
        dialog.show();
    }

    private void showDialogCollect(PackItemBean bean) {
        // The item's lastZipCode sits inside a colored font tag between fixed text, and
        // Html.fromHtml turns the markup into styled text.
        String hint = "\u626b\u63cf\u7684" + bean.getTypeDes() + "<font color=\"#F14845\">" + bean.lastZipCode + "</font>\u4e0d\u5728\u81ea\u5df1\u540d\u4e0b\uff01";
        DialogUtils dialogUtils = new DialogUtils(getActivity(), 2);
        dialogUtils.setDialogParams(true, false).setBtnRightText("\u6536\u53d6\u6253\u5305")
                .setHint(Html.fromHtml(hint))
                .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                    @Override
                    public void onClickRight() {
                        // The right button sends the collect request for this item; the left
                        // button does nothing.
                        query_collect(bean);
                    }

                    @Override
                    public void onClickLeft() {

                    }
                }).setmCallBackHint(new DialogUtils.CallbackHint() {
            @Override
            public void onCallback() {
                // The hint callback opens ActivityPackInfo with type 4 only for type 0 items; it
                // does nothing for other types.
                if (bean.type == 0) {
                    Intent intent = new Intent(getActivity(), ActivityPackInfo.class);
                    intent.putExtra("data", bean);
                    intent.putExtra("type", 4);
                    startActivityForResult(intent, REQUEST_CODE_OPERATE);
                }
            }
        }).show();
    }

    /**
     * Posts a one-element packList of the form [{id: boxId, type: type}] along with the user's
     * trueName; if building the object fails, an empty object is still sent.
     */
    private void query_collect(PackItemBean bean) {
        JSONArray packList = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", bean.boxId).put("type", bean.type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        packList.put(jsonObject);

        String inteface = LocalConfig.getUserInfo().isPost() ? "receive_box_post" : "receive_box_nodepoint";
        RequestBody requestBody = new RequestBody()
                .addParams("interface", inteface)
                .addParams("userName", LocalConfig.getUserInfo().trueName)
                .addParams("packList", packList);

        TaskHttpPost taskHttpPost = new TaskHttpPost(getActivity(), requestBody.getDataString(), null, mProgressView, new PostCallBack() {
            @Override
            public void onSuccess(String result) {
                // A null or empty response is treated as a network error.
                if (TextUtils.isEmpty(result)) {
                    MyToast.showToast(getActivity(), getString(R.string.network_error));
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int returnCode = jsonObject.getInt("returnCode");
                    // On returnCode 0 the same bean goes on to ActivityPack, so packing continues
                    // after collection; 4555 and every other code only show a toast and leave the
                    // list as it is.
                    if (returnCode == 0) {
                        MyToast.showToast(getActivity(), "\u6536\u53d6\u6210\u529f");
                        Intent intent = new Intent(getActivity(), ActivityPack.class);
                        intent.putExtra("data", bean);
                        startActivityForResult(intent, REQUEST_CODE_OPERATE);
                    } else if (returnCode == 4555) {
                        MyToast.showToast(getActivity(), "\u7b49\u5f85\u6388\u6743");
                    } else {
                        MyToast.showToast(getActivity(), "\u6536\u53d6\u5931\u8d25");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        taskHttpPost.execute();
    }

    private void addPickupBoxView() {
        // The button spans the root's width, is pinned to its bottom, and gets margins of 20 dp at
        // the sides and 18 dp above and below, converted to pixels by Utils.dip2px.
        mViewBottomLayout = View.inflate(mContext, R.layout.zero_pickup_box_button, null);
        RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        ((TextView)mViewBottomLayout.findViewById(R.id.tv_pick_up_box)).setText("\u626b\u63cf\u6253\u5305");
        bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomParams.leftMargin = Utils.dip2px(20);
        bottomParams.topMargin = Utils.dip2px(18);
        bottomParams.rightMargin = Utils.dip2px(20);
        bottomParams.bottomMargin = Utils.dip2px(18);
        mRootView.addView(mViewBottomLayout, bottomParams);

        mViewBottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onScanBox();
            }
        });
    }

    public void onScanBox() {
        final Activity activity = getActivity();
        // Runs only when the host is a BaseActivity; under any other activity the scan button does
        // nothing.
        if(activity instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) activity;
            baseActivity.checkPermission(baseActivity.mCameraPermission, new BaseActivity.CallbackPermissionCheck() {
                @Override
                public void onGrant() {
                    // On permission grant, opens the capture screen with scan_from_page 1; its
                    // result comes back through onActivityResult under REQUEST_CODE_SCAN.
                    Intent intent = new Intent(mContext, ToolsCaptureActivity.class);
                    intent.putExtra("scan_from_page", 1);
                    startActivityForResult(intent, REQUEST_CODE_SCAN);
                }

                @Override
                public void onRefuse() {
                    // On refusal, Utils shows its camera and storage permission dialog instead of
                    // opening the scanner.
                    Utils.openCameraAndStroageDialog(activity);
                }
            });
        }
    }
}
