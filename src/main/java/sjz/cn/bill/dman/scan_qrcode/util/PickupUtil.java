/*
 * Handles each code scanned during a pickup: it checks the code locally, asks the server what kind
 * of label it is, and builds the list of labels that is handed back when the pickup ends.
 * dealwithScanResult deals with three cases on the device: illegal codes, the label brought in
 * from the bill, and codes already in the list. Every other code goes to scanBoxCodeCourier, and
 * dealWithScanCourierPickupResult sorts the server reply by label type and free status. An
 * accepted label passes through scanPickupListResult and showPickupReplaceDlg into
 * scanPickupDecide, which edits mListPickup and then either resumes scanning through
 * executeCallback or ends through scanPickupFinish. mListPickup is the shared state: it starts
 * from the launching Intent and is returned under "page_data".
 */
package sjz.cn.bill.dman.scan_qrcode.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;

import sjz.cn.bill.dman.Api.ApiUtils;
import sjz.cn.bill.dman.Api.RequestBody;
import sjz.cn.bill.dman.common.CallBackUtil;
import sjz.cn.bill.dman.common.DialogUtils;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.model.Label;
import sjz.cn.bill.dman.pack_manage.model.PackItemBean;
import sjz.cn.bill.dman.pack_manage.model.ScanResultBean;
import sjz.cn.bill.dman.scan_qrcode.tool.ToolsCaptureActivity;

public class PickupUtil extends BaseUtil {

    /**
     * Label passed in under "tkFromBill". When the intent carries none it stays null, and
     * dealwithScanResult skips its bill-label branch.
     */
    Label mTkLabelFromBill = null;
    /**
     * Labels picked so far. A new label whose labelType is already present goes through the
     * replace path instead of being appended beside that entry.
     */
    List<Label> mListPickup = new ArrayList<>();
    boolean mtkIsNeedBox;// 是否除快令外还需要快盆
    boolean mIsDirectBill;// 来自自送上门还是等待取件

    public PickupUtil(ToolsCaptureActivity activity, Intent intent, OnDealWithResult onDealWithResult) {
        super(activity, intent, onDealWithResult);
        Serializable sTkLabel = intent.getSerializableExtra("tkFromBill");
        if (sTkLabel != null) {
            mTkLabelFromBill = (Label) sTkLabel;
        }

        // Extras that are missing default to no box needed and direct-bill mode.
        mtkIsNeedBox = intent.getBooleanExtra("page_data_2", false);
        mIsDirectBill = intent.getBooleanExtra("page_data_3", true);

        Serializable sLabels = intent.getSerializableExtra("page_data");
        // The instanceof check guards the unchecked cast. An extra that is not a List leaves the
        // empty list in place.
        if (sLabels != null && sLabels instanceof List) {
            mListPickup = (List<Label>) sLabels;
        }
    }

    public boolean getIsNeedBox() {
        return mtkIsNeedBox;
    }

    public Label getTkLabelFromBill() {
        return mTkLabelFromBill;
    }

    public List<Label> getPickupList() {
        // Gives callers an empty list instead of null.
        if (mListPickup == null) {
            mListPickup = new ArrayList<>();
        }
        return mListPickup;
    }

    @Override
    public void dealwithScanResult(String scanResult) {
        // The checks run in this order: the bill label first, then duplicates already in the list,
        // then the server lookup. A legal code that passes both local checks costs a request.
        if (Utils.isLegalBoxCode(scanResult)) {// 输入的是合法的二维码
            if (mTkLabelFromBill != null && TextUtils.equals(scanResult, mTkLabelFromBill.getCode())) {// 扫描的是订单带来的快令
                // This relies on Label's equals. If the bill label is already in the list,
                // scanning resumes at once with delay 0, instead of the 1500 ms used for other
                // duplicates.
                if (!mListPickup.contains(mTkLabelFromBill)) {// 列表中还没有该快令
                    Label replaceLabel = null;
                    // Finds the first entry with the same labelType as the bill label. If none is
                    // found, replaceLabel stays null and showPickupReplaceDlg adds the bill label
                    // without asking.
                    for (int i = 0; mListPickup != null && i < mListPickup.size(); i++) {
                        if (mListPickup.get(i).labelType == mTkLabelFromBill.labelType) {
                            replaceLabel = mListPickup.get(i);
                            break;
                        }
                    }
                    showPickupReplaceDlg(mTkLabelFromBill, replaceLabel);
                    return;
                }
                showToastRunOnUi(String.format("%s已添加", PackItemBean.getLabelType(mTkLabelFromBill.labelType)));
                executeCallback(0);
                return;
            }
            for (int i = 0; mListPickup != null && i < mListPickup.size(); i++) {
                if (scanResult.equals(mListPickup.get(i).getCode())) { // 扫描重复的二维码
                    showToastRunOnUi(String.format("%s已添加", PackItemBean.getLabelType(mListPickup.get(i).labelType)));
                    executeCallback(1500);
                    return;
                }
            }
            scanBoxCodeCourier(scanResult);
        } else {
            // The error message names the box as well only when mtkIsNeedBox is set.
            showErrorAfterRescan(String.format("扫描的不是%s二维码", mtkIsNeedBox ? "快令和快盆" : "快令"));
        }
    }

    private void scanBoxCodeCourier(final String scanResult) {
        // Only onSuccess is handled here. If parsing or processing the reply throws, scanning
        // resumes after 1500 ms so the scanner does not stay stalled.
        String bodyJson = new RequestBody()
                .addParams("interface", ApiUtils.getCurrentRoleScanInterface())
                .addParams("qrCode", scanResult)
                .getDataString();
        new TaskHttpPost(mActivity, bodyJson, null, null, new PostCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    dealWithScanCourierPickupResult(result, scanResult);
                } catch (Exception e) {
                    e.printStackTrace();
                    executeCallback(1500);
                }
            }
        }).execute();
    }

    private void dealWithScanCourierPickupResult(String result, String scanResult) {
        ScanResultBean scanBean = mGson.fromJson(result, ScanResultBean.class);
        // Decision table. In direct-bill mode, a free box (type 1) is accepted only when
        // mtkIsNeedBox is set, a free airbag (type 101) is always accepted, and anything else is
        // an error. In waiting-pickup mode only a free airbag is accepted. For example, scanning a
        // free box in waiting-pickup mode calls showErrorAboutNeedTkOrAb(101, 1, false), which
        // shows the "此码为快盆二维码" message.
        boolean isNeedTk = mtkIsNeedBox;// true扫快盆和气囊；false只扫气囊
        if (mIsDirectBill) {// 来自自送上门
            if (scanBean.labelType == 1 && scanBean.isFreeBox()) {// 空闲快盆
                if (isNeedTk) {
                    // 需要快盆
                    scanPickupListResult(scanBean, scanResult);
                } else {
                    // 不需要快盆
                    showErrorAboutNeedTkOrAb(101, scanBean.labelType, isNeedTk);
                }
            } else {
                if (scanBean.labelType == 101 && scanBean.isFreeAirbag()) {// 空闲气囊
                    scanPickupListResult(scanBean, scanResult);
                } else {
                    showErrorAboutNeedTkOrAb(101, scanBean.labelType, isNeedTk);
                }
            }
        } else {// 来自等待取件，只接受空闲气囊
            if (scanBean.labelType == 101 && scanBean.isFreeAirbag()) {
                scanPickupListResult(scanBean, scanResult);
            } else {
                showErrorAboutNeedTkOrAb(101, scanBean.labelType, false);
            }
        }
    }

    /**
     * 扫描类型错误
     */
    private void showErrorAboutNeedTkOrAb(int action, int labelType, boolean isNeedBox) {
        // Every call in this class passes action 101. When isNeedBox is true, one combined message
        // is shown whatever the labelType.
        if (action == 101) {
            if (isNeedBox) {
                showErrorAfterRescan("请扫描空闲快盆或快递气囊二维码");
            } else {
                if (labelType == 1) {
                    showErrorAfterRescan("此码为快盆二维码，请扫描空闲快递气囊");
                } else if (labelType == 100) {
                    showErrorAfterRescan("此码为快令二维码，请扫描空闲快递气囊");
                } else {
                    showErrorAfterRescan("请扫描空闲快递气囊");
                }
            }
        } else if (action == 100) {
            if (isNeedBox) {
                showErrorAfterRescan("请扫描空闲快盆或快递气囊二维码");
            } else {
                if (labelType == 1) {
                    showErrorAfterRescan("此码为快盆二维码，请扫描空闲快令");
                } else if (labelType == 101) {
                    showErrorAfterRescan("此码为快递气囊二维码，请扫描空闲快令");
                } else {
                    showErrorAfterRescan("请扫描空闲快令");
                }
            }
        } else {
            showErrorAfterRescan("请重新扫描");
        }
    }

    /**
     * 处理扫描到的标签：重复则提示，同类型则询问替换，否则直接添加
     */
    private void scanPickupListResult(ScanResultBean scanBean, String scanResult) {
        // The loop stops at the first entry with the same labelType. If the code matches too, a
        // toast is shown and scanning resumes after 1000 ms. If the code differs, that entry
        // becomes replaceLabel. When no entry matches, replaceLabel stays null and the label is
        // added directly.
        boolean needCallBack = true;
        Label labelNew = new Label(scanResult, scanBean.labelId, scanBean.labelType,
                scanBean.lastZipCode, scanBean.specsType, scanBean.zipCode);
        String labelType = scanBean.getLabelType();
        Label replaceLabel = null;
        for (int i = 0; i < mListPickup.size(); i++) {
            Label labelTmp = mListPickup.get(i);
            if (labelTmp.labelType == labelNew.labelType && TextUtils.equals(labelTmp.getCode(), labelNew.getCode())) {
                MyToast.showToast(String.format("%s已添加", labelType));
                needCallBack = false;
                break;
            } else if (labelTmp.labelType == labelNew.labelType) {
                needCallBack = true;
                replaceLabel = labelTmp;
                break;
            }
        }
        if (needCallBack) {
            showPickupReplaceDlg(labelNew, replaceLabel);
        } else {
            executeCallback(1000);
        }
    }

    /**
     * 扫描二维码后，检测是否需要替换
     *
     * @param newLabel 添加的二维码
     * @param replaceLabel 列表中同类型的标签，没有则为null
     */
    private void showPickupReplaceDlg(final Label newLabel, final Label replaceLabel) {
        // With no same-type entry, the label is added at once without a dialog.
        if (replaceLabel == null) {
            scanPickupDecide(newLabel, replaceLabel);
        } else {
            String hintText = String.format("确定使用%s%s\r\n替换%s%s？", newLabel.getLabelTypeText(newLabel.labelType), newLabel.getLastZipCode()
                    , replaceLabel.getLabelTypeText(replaceLabel.labelType), replaceLabel.getLastZipCode());
            // This is a one-element array because the anonymous listeners need an effectively
            // final holder they can still write to.
            final boolean[] isNeedReplace = {false};
            new DialogUtils(mActivity, 2)
                    .setDialogParams(true, false)
                    .setHint(hintText)
                    .setBtnLeftText("不替换").setBtnRightText("替换")
                    .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                        @Override
                        public void onClickRight() {// 替换
                            isNeedReplace[0] = true;
                            scanPickupDecide(newLabel, replaceLabel);
                        }

                        @Override
                        public void onClickLeft() {// 不替换
                        }
                    }).setDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Dismissing resumes scanning only when replace was not chosen. The replace
                    // path drives its next step itself through scanPickupDecide.
                    if (!isNeedReplace[0]) {
                        executeCallback(0);
                    }
                }
            }).show();
        }
    }

    /**
     * 根据是否替换、是否完成及类型决定是否添加到列表中
     */
    private void scanPickupDecide(Label newLabel, Label replaceLabel) {
        boolean isReplace = replaceLabel != null;
        if (isReplace) {// 从列表中移除被替换的标签
            // Removing before adding keeps one label per type in the list.
            mListPickup.remove(replaceLabel);
        }
        mListPickup.add(newLabel);
        boolean needSwipeTK = mtkIsNeedBox;
        // Example: a box is needed, the list holds an airbag, and a box is added, so the size is
        // 2. A plain add shows the success dialog and then finishes; a replacement finishes
        // without the dialog.
        if (needSwipeTK && mListPickup.size() == 2) {// 气囊和快盆都已添加
            if (isReplace) {
                scanPickupFinish();
            } else {
                showPickupScanSuccessDlg();
            }
        } else if (mIsDirectBill && (needSwipeTK || mListPickup.size() != 1)) {// 继续扫描
            updateListAdapter();
            executeCallback(0);
        } else {
            scanPickupFinish();
        }
    }

    private void showPickupScanSuccessDlg() {
        // The pickup finishes only after the tip dialog is dismissed and its callback runs.
        Utils.showTipsOnListerDismiss(mActivity, "快递气囊和快盆添加完成", false, new CallBackUtil() {
            @Override
            public void onCallback(int resultCode) {
                scanPickupFinish();
            }
        });
    }

    private void scanPickupFinish() {
        Intent intent = new Intent();
        // Returns the whole list with RESULT_OK. Nothing happens if no listener was given.
        intent.putExtra("page_data", (Serializable) mListPickup);
        if (mOnDealWithResult != null) {
            mOnDealWithResult.onFinish(Activity.RESULT_OK, intent);
        }
    }

    private void queueT() {
        new LinkedBlockingDeque<>().add("blockingDeque");
    }
}
