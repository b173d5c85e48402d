/*
 * Builds the list of boxes and orders being loaded into a new box, starting from two lists passed
 * in through Intent extras. The constructor reads the recommended entries from
 * "loadBoxForRecommendTK" and the scanned labels from "page_data". Each legal scan is posted to
 * the server, and the JSON reply decides what happens. A labelType 1 result takes the head slot of
 * mListLoadBoxTk. A 2001 reply with a positive nodalpointBillId marks the matching recommended
 * entry as selected and appends its token label. clickLoadBoxFinish returns both lists, under the
 * same two keys, through mOnDealWithResult.onFinish with RESULT_OK.
 */
package sjz.cn.bill.dman.scan_qrcode.util;

import android.app.Activity;
import android.content.Intent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import sjz.cn.bill.dman.Api.ApiUtils;
import sjz.cn.bill.dman.Api.RequestBody;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.model.HasGrabBillInfoBean;
import sjz.cn.bill.dman.model.Label;
import sjz.cn.bill.dman.pack_manage.model.ScanResultBean;
import sjz.cn.bill.dman.scan_qrcode.tool.ToolsCaptureActivity;
import sjz.cn.bill.dman.zero_deliveryman.model.LoadInfoBoxBean;

/**
 * 装入新快盆处理
 */
public class LoadIntoNewBoxUtil extends BaseUtil {
    /**
     * Recommended entries. Their isSelected flags record which ones have already been added to
     * mListLoadBoxTk, and delete clears one of these flags again.
     */
    List<LoadInfoBoxBean> mListLoadBoxRecommend = new ArrayList<>();
    /**
     * Scanned labels. A labelType 1 label is only ever inserted at index 0, while recommended
     * token labels are appended at the end.
     */
    List<Label> mListLoadBoxTk = new ArrayList<>();

    public LoadIntoNewBoxUtil(ToolsCaptureActivity activity, Intent i, OnDealWithResult onDealWithResult) {
        super(activity, i, onDealWithResult);
        // A missing extra, or one that is not a List, leaves the empty list in place. The raw cast
        // does not check the element type.
        Object object = i.getSerializableExtra("loadBoxForRecommendTK");
        if (object != null && object instanceof List) {
            mListLoadBoxRecommend = (List) object;
        }

        Object object1 = i.getSerializableExtra("page_data");
        if (object1 != null && object1 instanceof List) {
            mListLoadBoxTk = (List) object1;
        }
    }

    /**
     * Returns the live list rather than a copy, so changes made by the caller also change what
     * scanLoadBoxFinish sends back.
     */
    public List<Label> getPickupList() {
        if (mListLoadBoxTk == null) {
            mListLoadBoxTk = new ArrayList<>();
        }
        return mListLoadBoxTk;
    }
    public List<LoadInfoBoxBean> getListRecommend() {
        return mListLoadBoxRecommend;
    }

    /**
     * Only clears the selection flag so the entry can be scanned again. The matching label is not
     * removed from mListLoadBoxTk. The bounds check also rejects a negative not-found index.
     */
    public void delete(String code) {
        int index = isIndexOf(code, mListLoadBoxRecommend);
        if (index >= 0 && index < mListLoadBoxRecommend.size()) {
            mListLoadBoxRecommend.get(index).isSelected = false;
        }
    }

    @Override
    public void dealwithScanResult(String result) {
        // Codes that fail Utils.isLegalBoxCode are rejected locally and never reach the server.
        if (Utils.isLegalBoxCode(result)) {
            scanBoxCodeCourier(result);
        } else {
            showErrorAfterRescan("扫描的不是快令和快盆二维码");
        }
    }

    public void scanBoxCodeCourier(final String qrCode) {
        RequestBody requestBody = new RequestBody();
        // The interface name comes from ApiUtils.getCurrentRoleScanInterface, so the request sent
        // depends on the current role.
        String msg = requestBody.addParams("interface", ApiUtils.getCurrentRoleScanInterface())
                .addParams("qrCode", qrCode).getDataString();
        final TaskHttpPost taskHttpPost = new TaskHttpPost(mActivity, msg, null, null, new PostCallBack() {
            @Override
            public void onSuccess(String result) {
                dealWithScanLoadIntoNewBoxTk(result, qrCode);
            }
        });
        taskHttpPost.execute();
    }

    private void dealWithScanLoadIntoNewBoxTk(String result, String qrCode) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            int returnCode = jsonObject.getInt("returnCode");
            // Return codes 2000, 2004 and 2029 all take the same path, with the reply parsed into
            // a ScanResultBean.
            if (returnCode == 2000 || returnCode == 2004 || returnCode == 2029) {
                // 扫描成功
                ScanResultBean scanResultBean = mGson.fromJson(result, ScanResultBean.class);
                if (scanResultBean.labelType == 1) {
                    boolean isScan = true;
                    Label label = null;
                    // 是否已经扫过此快盆
                    if (mListLoadBoxTk.size() > 0 && mListLoadBoxTk.get(0).labelType == 1) {
                        if (mListLoadBoxTk.get(0).code.equals(qrCode)) {
                            isScan = false;
                            showToastRunOnUi("您已扫描此快盆");
                        } else {
                            mListLoadBoxTk.remove(0);
                        }
                    }
                    if (isScan) {
                        label = new Label(qrCode,
                                scanResultBean.labelId, scanResultBean.labelType, scanResultBean.lastZipCode,
                                scanResultBean.specsType, scanResultBean.zipCode);
                        mListLoadBoxTk.add(0, label);
                        updateListAdapter();
                    }
                    // Runs both for a duplicate scan and for a new insert.
                    executeCallback(1000);
                } else {
                    showErrorAfterRescan("请扫描空闲快盆或推荐快令订单", 1000);
                }
            } else if (returnCode == 2001) {
                // A 2001 reply is accepted only when it carries a positive nodalpointBillId. The
                // label comes from the sourceBillInfo token label.
                if (jsonObject.has("nodalpointBillId") && jsonObject.getInt("nodalpointBillId") > 0) {
                    HasGrabBillInfoBean bean = mGson.fromJson(result, HasGrabBillInfoBean.class);
                    Label label = bean.sourceBillInfo.getTokenLabel();
                    List<LoadInfoBoxBean> listBoxTrunkRecommend = mListLoadBoxRecommend;
                    if (label != null && listBoxTrunkRecommend != null) {
                        // A code that is not in the recommended list is rejected with the message
                        // that the destination does not match.
                        int index = isIndexOf(qrCode, listBoxTrunkRecommend);
                        if (index >= 0 && index < listBoxTrunkRecommend.size()) {
                            LoadInfoBoxBean boxBean = listBoxTrunkRecommend.get(index);
                            // The isSelected flag stops the same token from being appended twice;
                            // delete resets it.
                            if (boxBean.isSelected) {
                                showErrorAfterRescan("已添加此" + label.getLabelTypeText(), 1000);
                            } else {
                                boxBean.isSelected = true;
                                mListLoadBoxTk.add(label);
                                updateListAdapter();
                                executeCallback(1000);
                            }
                        } else {
                            showErrorAfterRescan("目的地不一致，不可装入", 1000);
                        }
                    } else {
                        showErrorAfterRescan("请扫描空闲快盆或推荐快令订单", 1000);
                    }
                } else {
                    showErrorAfterRescan("请扫描空闲快盆或推荐快令订单", 1000);
                }
            } else {
                showErrorAfterRescan("请扫描空闲快盆或推荐快令订单", 1000);
            }
        } catch (Exception e) {
            executeCallback(1000);
        }
    }

    public void clickLoadBoxFinish() {
        // Finishing is refused while nothing has been scanned.
        if (mListLoadBoxTk == null || mListLoadBoxTk.size() == 0) {
            showErrorAfterRescan("您没有扫描快盆/快件");
        } else {
            scanLoadBoxFinish();
        }
    }

    public void scanLoadBoxFinish() {
        Intent i = new Intent();
        // Both lists go back under the same keys the constructor reads.
        i.putExtra("page_data", (Serializable) mListLoadBoxTk);
        i.putExtra("loadBoxForRecommendTK", (Serializable) mListLoadBoxRecommend);
        // Without a listener, finishing has no effect.
        if (mOnDealWithResult != null) {
            mOnDealWithResult.onFinish(Activity.RESULT_OK, i);
        }
    }
}
