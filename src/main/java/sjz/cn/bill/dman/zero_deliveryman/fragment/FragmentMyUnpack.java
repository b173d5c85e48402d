/*
 * Shows a paged list of unpacked boxes from the server and adds a bottom button that scans a code
 * to start unpacking or collecting. queryData asks "query_box_unpack" for pages of up to five
 * entries and keeps mlistData, mStartPos and mLastRefreshTime across calls, editing the list in
 * place before notifying the adapter. onScanBox opens the capture screen once camera permission is
 * granted. onActivityResult then sends the scanned code to a scan interface and branches on the
 * returned code: it shows a hint dialog, offers to collect an item not under the user, or opens
 * ActivityUnpack. Any operation screen that returns RESULT_OK under REQUEST_CODE_OPERATE reloads
 * the list from position 0.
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
import android.view.ViewGroup;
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
import sjz.cn.bill.dman.packorgather.activity.ActivityPackInfo;
import sjz.cn.bill.dman.packorgather.activity.ActivityUnpack;
import sjz.cn.bill.dman.packorgather.model.PackItemBean;
import sjz.cn.bill.dman.packorgather.model.PackListBean;
import sjz.cn.bill.dman.quality_inspector.adapter.MyPackageListAdapter;
import sjz.cn.bill.dman.scan_qrcode.tool.ToolsCaptureActivity;
import sjz.cn.bill.dman.zero_deliveryman.model.FreeScanResultBean;
import sjz.cn.bill.dman.zero_deliveryman.model.InPScanResultBean;

public class FragmentMyUnpack extends FragmentViewPager implements PullToRefreshBase.OnRefreshListener2 {
    /**
     * Left empty because taps on list rows are handled by the OnClickItem callback given to the
     * adapter in setModeAndAdapter.
     */
    @Override
    public void onClick(int position) {

    }

    @Override
    public void initData() {
        // The scan button is added before the first query, and isFirstLoad is true so that
        // mProgressView is shown while the first page loads.
        addPickupBoxView();
        queryData(0, true);
    }

    @Override
    public void setModeAndAdapter(PullToRefreshRecyclerView rv, RecyclerView recyclerView) {
        // BOTH enables pulling down and pulling up, which match the two commands queryData
        // handles: 0 reloads from the start and 1 appends the next page.
        rv.setMode(PullToRefreshBase.Mode.BOTH);
        // The adapter is built over mlistData, which queryData clears or extends in place and then
        // announces with notifyDataSetChanged.
        myPackageListAdapter =new MyPackageListAdapter(mContext, 2,mlistData, new MyPackageListAdapter.OnClickItem() {
            @Override
            public void OnClickItem(PackListBean.PackBean pack) {
                // The tapped PackBean is wrapped in a PackItemBean, the form ActivityUnpack reads
                // under "data". Type 2 marks entry from this list, while the scan paths pass type
                // 1. It uses startActivity rather than startActivityForResult, so returning from
                // this screen does not trigger the REQUEST_CODE_OPERATE reload.
                PackItemBean data = new PackItemBean(pack);
                Intent intent = new Intent(mContext, ActivityUnpack.class);
                intent.putExtra("data", data);
                intent.putExtra("type", 2);
                startActivity(intent);
                //收取解包 去解包
            }
        });
        recyclerView.setAdapter(myPackageListAdapter);

    }


    //已解包数据
    protected List<PackListBean.PackBean> mlistData = new ArrayList<>();

    /**
     * Time in milliseconds of the last server answer. It throttles refreshes to at most one every
     * two seconds.
     */
    private long mLastRefreshTime = 0;

    /**
     * Reset to 0 by a refresh and advanced by the size of each page received. For example, a
     * refresh returning 5 entries leaves it at 5, so the next load-more asks from startPos 5.
     */
    private int mStartPos = 0; //数据开始索引，每次请求数据后需要进行更新，用于上拉分页

    /**
     * Declared as the base Adapter type because only notifyDataSetChanged is called on it here.
     */
    protected RecyclerView.Adapter myPackageListAdapter;
    /**
     * 请求服务器获取解包列表数据，0 为刷新，1 为加载更多
     */
    @Override
    public void queryData(final int command, boolean isFirstLoad) {
        // A refresh (command 0) within 2000 ms of the last answer skips the network and only ends
        // the pull animation in the else branch. For example, a refresh at t+1500 ms after an
        // answer at t does nothing. Load-more (command 1) is never throttled.
        if ((System.currentTimeMillis() - mLastRefreshTime > 2 * 1000) || command != 0) {

            // This reduces to "mStartPos for command 1, otherwise 0", so every command except
            // load-more starts from the first entry.
            int startPos = (command == 0 || command != 1) ? 0 : mStartPos;
            // Only the first load shows the progress view, because pull gestures already show the
            // list's own refresh header.
            View loadingView = isFirstLoad ? mProgressView : null;
            TaskHttpPost task = new TaskHttpPost(mContext, generateRequest(startPos), null, loadingView, new PostCallBack() {
                @Override
                public void onSuccess(String info) {
                    // The timestamp is stamped before the reply is checked, so a failed or empty
                    // reply also starts the two-second window.
                    mLastRefreshTime = System.currentTimeMillis();
                    if (mPullRefreshRecyclerView != null) {
                        mPullRefreshRecyclerView.onRefreshComplete();
                    }
                    if (mlistData == null) {
                        mlistData = new ArrayList<>();
                    }
                    // Without a context no toast or view update can be made, so the reply is
                    // dropped.
                    if (mContext == null)
                        return;
                    // The first call reflects the list as it was before this reply. The second
                    // call, after parsing, reflects the new list, but the null-reply path returns
                    // before reaching it.
                    checkViewShowType();
                    if (info != null) {
                        try {
                            JSONObject jo_result = new JSONObject(info);
                            // A missing or non-zero returnCode shows errorMsg in a toast. If
                            // errorMsg is absent, getString throws and the generic catch below
                            // only logs it.
                            if (jo_result.has("returnCode") && jo_result.getInt("returnCode") == 0) {
                                PackListBean packList = new Gson().fromJson(jo_result.toString(), PackListBean.class);
                                // Command 0 replaces the list and resets the offset, and command 1
                                // appends. Both then fall through to the shared offset update
                                // below.
                                switch (command) {

                                    case 0:
                                        //1 清空数据  2 添加数据 3 更新
                                        mlistData.clear();
                                        mStartPos = 0;
                                        mlistData.addAll(packList.list);
                                        myPackageListAdapter.notifyDataSetChanged();
                                        break;
                                    case 1:
                                        mlistData.addAll(packList.list);
                                        myPackageListAdapter.notifyDataSetChanged();
                                        break;
                                }
                                // After a refresh mStartPos was just reset, so it ends up equal to
                                // the size of the first page.
                                mStartPos += packList.list.size();
                            } else {
                                Toast.makeText(mContext, "查询失败" + jo_result.getString("errorMsg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        Toast.makeText(mContext, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    checkViewShowType();
                }
            });
            task.execute();
        } else {
            if (mPullRefreshRecyclerView != null) {
                mPullRefreshRecyclerView.onRefreshComplete();
            }
        }

    }


    /**
     * Builds the page request as plain JSON: the offset, a page size of 5 and the interface name.
     * On a JSONException the partly filled object is still returned.
     */
    private String generateRequest(int startPos) {
        JSONObject jo = new JSONObject();
        try {
            jo.put("startPos", startPos);
            jo.put("maxCount", 5);
            jo.put("interface", "query_box_unpack");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo.toString();
    }



    /**
     * Passes true when the list has at least one entry, and false when it is empty or null.
     */
    private void checkViewShowType() {
        if (mlistData != null && mlistData.size() > 0) {
            hideOrShowEmptyView(true);
        } else {
            hideOrShowEmptyView(false);
        }
    }

    /**
     * Single-button notice dialog. Tapping rl_know dismisses it. Scan results that need no further
     * action end here.
     */
    private void showOperatinDlg(String hintText) {
        final Dialog dialog = new Dialog(getActivity(), R.style.transparentFrameWindowStyle);
        String hint = hintText;
        View views = LayoutInflater.from(getActivity()).inflate(R.layout.dlg_hint_need_confrim, null);
        ((TextView) views.findViewById(R.id.tv_hint)).setText(hint);
        ((TextView) views.findViewById(R.id.tv_confirm)).setText("我知道了");
        views.findViewById(R.id.rl_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        Utils.setDialogParams(getActivity(), dialog, views, true, false);
        dialog.show();
    }


    /**
     * 收取快盒/小包
     */
    private void showDialogCollect(final PackItemBean data) {
        // Builds an HTML hint with the item's type description followed by lastZipCode in red.
        // Html.fromHtml turns it into styled text for the dialog.
        String hintText = "扫描的" + data.getTypeDes() + "<font color=\"#F14845\">" + data.lastZipCode + "</font>不在自己名下！";
        DialogUtils dialogUtils = new DialogUtils(getActivity(), 2);
        dialogUtils.setDialogParams(true, false)
                .setBtnRightText("收取解包")
                .setHint(Html.fromHtml(hintText))
                .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                    @Override
                    public void onClickRight() {
                        // The right button, labelled "收取解包", asks the server to transfer the item
                        // to the user before unpacking.
                        query_collect(data);
                    }

                    @Override
                    public void onClickLeft() {

                    }
                })
                .setmCallBackHint(new DialogUtils.CallbackHint() {
                    @Override
                    public void onCallback() {
                        // Only a pack (type 0) opens ActivityPackInfo with type 4. It is started
                        // for REQUEST_CODE_OPERATE, so a RESULT_OK return reloads the list.
                        if (data.type == 0) {
                            //快盒跳转到快盒包装页面
                            Intent intent = new Intent(getActivity(), ActivityPackInfo.class);
                            intent.putExtra("data", data);
                            intent.putExtra("type", 4);
                            startActivityForResult(intent, REQUEST_CODE_OPERATE);
                        }
                    }
                }).show();
    }

    private void query_collect(final PackItemBean data) {
        // packList is a one-element array holding the scanned item's id and its type (0 pack, 1
        // box, 2 lock, as set in onActivityResult).
        JSONArray jarray = new JSONArray();
        JSONObject jo = new JSONObject();
        try {
            jo.put("id", data.boxId)
                    .put("type", data.type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jarray.put(jo);
        // The interface depends on whether the logged-in user is a post user. The same switch
        // chooses the scan interface in onActivityResult.
        String interfaceStr = LocalConfig.getUserInfo().isPost() ? "receive_box_post" : "receive_box_nodepoint";
        String params = new RequestBody().addParams("interface", interfaceStr)
                .addParams("userName", LocalConfig.getUserInfo().trueName)
                .addParams("packList", jarray).getDataString();
        // mProgressView is shown while the collect request runs.
        new TaskHttpPost(getActivity(), params, null, mProgressView, new PostCallBack() {
            @Override
            public void onSuccess(String info) {
                if (TextUtils.isEmpty(info)) {
                    MyToast.showToast(getActivity(), getString(R.string.network_error));
                    return;
                }
                try {
                    JSONObject jo = new JSONObject(info);
                    int returnCode = jo.getInt("returnCode");
                    // Return code 0 opens ActivityUnpack with type 1 for a result, so finishing
                    // there with RESULT_OK reloads this list. Code 4555 reports "waiting for
                    // authorization", and any other code reports failure. A reply without
                    // returnCode throws and is only logged.
                    if (returnCode == 0) {
                        MyToast.showToast(getActivity(), "收取成功");
                        //收取成功 跳转到解包页面
                        Intent intent = new Intent(getActivity(), ActivityUnpack.class);
                        intent.putExtra("data", data);
                        intent.putExtra("type", 1);
                        startActivityForResult(intent, REQUEST_CODE_OPERATE);
                    } else if (returnCode == 4555) {
                        MyToast.showToast(getActivity(), "等待授权");
                    } else {
                        MyToast.showToast(getActivity(), "收取失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).execute();
    }

    //跳转页面
    private int REQUEST_CODE_OPERATE = 555;
    /**
     * Request code for the capture screen. The scan branch of onActivityResult does not test it;
     * it handles any result that carries data and is not an OK return from REQUEST_CODE_OPERATE.
     */
    private int REQUEST_CODE_SCAN = 666;

    /**
     * 解包操作返回后刷新，扫码返回后查询扫描结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_OPERATE && resultCode == Activity.RESULT_OK) {
            // A successful unpack, collect or pack screen reloads from position 0 with the
            // progress view.
            queryData(0, true);
        } else if (data != null && mContext != null) {
            Bundle bundle = data.getExtras();
            // Only result_type 1, a scanned string, is handled; other types fall out of the switch
            // silently.
            int type = bundle.getInt("result_type");
            switch (type) {
                case 1:
                    // The raw scan text is reduced with getSjzScanCode and must pass
                    // isLegalBoxCode. Otherwise a scan-error toast is shown and no request is
                    // sent.
                    String qrcode = Utils.getSjzScanCode(bundle.getString("result_string"));
                    if (Utils.isLegalBoxCode(qrcode)) {
                        String interfaceStr = LocalConfig.getUserInfo().isPost() ? "scan_qrcode_post" : "scan_qrcode_nodalpoint";
                        String params = new RequestBody().addParams("interface", interfaceStr)
                                .addParams("qrCode", qrcode).getDataString();
                        // No loading view is passed, so this request runs without a progress
                        // indicator.
                        new TaskHttpPost(mContext, params, null, null, new PostCallBack() {
                            @Override
                            public void onSuccess(String info) {
                                if (mContext == null) return;
                                if (info != null) {
                                    try {
                                        JSONObject jo = new JSONObject(info);
                                        int errorCode = jo.getInt("returnCode");
                                        // Codes 2000 and 4510 describe a pack, and 2004 and 4511
                                        // describe a single box or lock. For each, mine == 0
                                        // offers collection through showDialogCollect. The
                                        // remaining codes map to fixed hint dialogs, except 2013,
                                        // which uses a toast.
                                        switch (errorCode) {
                                            case 2000:
                                                // A pack is stored as type 0, with packId as its id,
                                                // an empty specs and the parent chain from
                                                // getParentList. It goes to ActivityUnpack only when
                                                // it is already under the user.
                                                InPScanResultBean ibean = mGson.fromJson(info, InPScanResultBean.class);
                                                PackItemBean idata = new PackItemBean();
                                                idata.lastZipCode = ibean.lastZipCode;
                                                idata.specs = "";
                                                idata.boxId = ibean.packId;
                                                idata.type = 0;
                                                idata.parent = ibean.getParentList();
                                                if (ibean.mine == 0) {
                                                    //不在自己名下 收取快盒/小包 快盒包装
                                                    showDialogCollect(idata);
                                                } else {
                                                    //包在自己名下 跳转解包页面
                                                    Intent intent = new Intent(getActivity(), ActivityUnpack.class);
                                                    intent.putExtra("data", idata);
                                                    intent.putExtra("type", 1);
                                                    startActivityForResult(intent, REQUEST_CODE_OPERATE);
                                                }
                                                break;
                                            case 2001://快盒在订单中
                                                // The hint strings in this switch are shown exactly
                                                // as written; other cases use string resources.
                                                showOperatinDlg("快盆在订单中");
                                                break;
                                            case 2003://未质检
                                                showOperatinDlg("快盆未质检");
                                                break;
                                            case 2004:
                                                // A loose box becomes type 1, taking its id from
                                                // boxId and its specs from specsType. When it is
                                                // already under the user, there is nothing to
                                                // unpack, so only a notice is shown.
                                                FreeScanResultBean bean = mGson.fromJson(info, FreeScanResultBean.class);
                                                PackItemBean data = new PackItemBean();
                                                data.lastZipCode = bean.lastZipCode;
                                                data.specs = bean.specsType;
                                                data.boxId = bean.boxId;
                                                data.type = 1;
                                                if (bean.mine == 0) {
                                                    //不在自己名下 收取快盒/小包 快盒包装
                                                    showDialogCollect(data);
                                                } else {
                                                    showOperatinDlg("当前快盆不在包中无需解包");
                                                }
                                                break;
                                            case 4501:
                                                showOperatinDlg("锁已被绑定");
                                                break;
                                            case 2007://快盒不存在
                                                showOperatinDlg(getResources().getString(R.string.scan_code_errortips_error_box));
                                                break;
                                            case 2013: {
                                                MyToast.showToast(getActivity(), getString(R.string.error_hint_box_has_assign_special_user));
                                            }
                                            break;
                                            case 1017:
                                                showOperatinDlg("无权查看快盆关联的订单");
                                                break;
                                            case 4510: {
                                                //包
                                                InPScanResultBean obj = mGson.fromJson(info, InPScanResultBean.class);
                                                PackItemBean packItem = new PackItemBean();
                                                packItem.lastZipCode = obj.lastZipCode;
                                                packItem.specs = "";
                                                packItem.boxId = obj.packId;
                                                packItem.type = 0;
                                                packItem.parent = obj.getParentList();
                                                if (obj.mine == 0) {
                                                    //不在自己名下 收取快盒/小包 快盒包装
                                                    showDialogCollect(packItem);
                                                } else {
                                                    //包在自己名下 跳转解包页面
                                                    Intent intent = new Intent(getActivity(), ActivityUnpack.class);
                                                    intent.putExtra("data", packItem);
                                                    intent.putExtra("type", 1);
                                                    startActivityForResult(intent, REQUEST_CODE_OPERATE);
                                                }
                                            }
                                            break;

                                            case 4511: {
                                                //小包
                                                FreeScanResultBean freeBean = mGson.fromJson(info, FreeScanResultBean.class);
                                                PackItemBean item = new PackItemBean();
                                                item.lastZipCode = freeBean.lastZipCode;
                                                item.specs = freeBean.remarks;
                                                item.boxId = freeBean.lockId;
                                                item.type = 2;
                                                if (freeBean.mine == 0) {
                                                    //不在自己名下 收取快盒/小包 快盒包装
                                                    showDialogCollect(item);
                                                } else {
                                                    showOperatinDlg("当前锁不在包中无需解包");
                                                }
                                            }
                                            break;
                                            default:
                                                // Any return code not listed above gets the generic
                                                // scan-error dialog.
                                                showOperatinDlg(getResources().getString(R.string.scan_error_qrcode));
                                                break;
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    Toast.makeText(mContext, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }).execute();

                    } else {
                        Toast.makeText(mContext, getResources().getString(R.string.scan_error_qrcode), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    }

    private View mViewBottomLayout;

    private void addPickupBoxView() {
        // The button is added to mRootView and anchored to its bottom, with 20dp side margins and
        // 18dp top and bottom margins, so it floats over the list.
        mViewBottomLayout = View.inflate(mContext, R.layout.zero_pickup_box_button, null);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tv = (TextView) mViewBottomLayout.findViewById(R.id.tv_pick_up_box);
        tv.setText("扫描解包");
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.leftMargin = Utils.dip2px(20);
        params.topMargin = Utils.dip2px(18);
        params.rightMargin = Utils.dip2px(20);
        params.bottomMargin = Utils.dip2px(18);
        mRootView.addView(mViewBottomLayout, params);

        // The whole inflated layout is clickable, not just the inner TextView.
        mViewBottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onScanBox();
            }
        });
    }
    public void onScanBox() {

        // Nothing happens unless the host is a BaseActivity, since the permission check lives
        // there.
        final Activity activity = getActivity();
        if (activity instanceof BaseActivity) {
            BaseActivity baseActivity = ((BaseActivity) activity);

            baseActivity.checkPermission(baseActivity.mCameraPermission, new BaseActivity.CallbackPermissionCheck() {

                @Override
                public void onGrant() {
                    // Once the camera is allowed, the capture screen opens with scan_from_page 1.
                    // Its result comes back through onActivityResult under REQUEST_CODE_SCAN.
                    Intent intent = new Intent(mContext, ToolsCaptureActivity.class);
                    intent.putExtra("scan_from_page", 1);
                    startActivityForResult(intent, REQUEST_CODE_SCAN);
                }

                @Override
                public void onRefuse() {
                    // If permission is refused, the dialog from Utils.openCameraAndStroageDialog
                    // is shown instead of the scanner.
                    Utils.openCameraAndStroageDialog(activity);

                }
            });
        }
    }
}
