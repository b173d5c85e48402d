/*
 * Handles each scanned code on a box-management scan screen, in one of three modes chosen by
 * pageStatus: building an add list (13), building a box-only add list (14) or building a
 * to-collect list (15). A scan is checked locally, sent to the server by queryBoxInfo, and the
 * JSON reply goes to the handler for the current mode. That handler adds an item, opens a
 * confirmation dialog, starts a further request (pack detail, collect or authorization), or
 * reports an error. State lives in two lists: mListAdd holds items added in this session, and
 * addedBean comes from the launching Intent. In collect mode addedBean is also the to-collect list
 * and records its single owner. Outcomes reach the screen through the inherited mOnDealWithResult
 * callback.
 */
package sjz.cn.bill.dman.scan_qrcode.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.Api.ApiUtils;
import sjz.cn.bill.dman.Api.RequestBody;
import sjz.cn.bill.dman.common.DialogUtils;
import sjz.cn.bill.dman.common.LocalConfig;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.network.BaseResponse;
import sjz.cn.bill.dman.pack_manage.activity.ActivityCollectPack;
import sjz.cn.bill.dman.pack_manage.model.IdListBean;
import sjz.cn.bill.dman.pack_manage.model.PackItemBean;
import sjz.cn.bill.dman.pack_manage.model.PackPathBean;
import sjz.cn.bill.dman.pack_manage.model.ScanAddListBean;
import sjz.cn.bill.dman.pack_manage.model.ScanResultBean;
import sjz.cn.bill.dman.scan_qrcode.tool.ToolsCaptureActivity;

/**
 * 快盆产品扫描结果处理工具
 *
 */

public class BoxManageUtil extends BaseUtil {
    /**
     * The Intent's "page_data" extra, when present, must be a ScanAddListBean. It becomes
     * addedBean, and the hint is refreshed at once so its counts include the items passed in. The
     * add and collect handlers read addedBean directly, so those modes need the extra.
     */
    public BoxManageUtil(ToolsCaptureActivity activity, Intent intent, int pageStatus, OnDealWithResult result) {
        super(activity, intent, result);
        this.pageStatus = pageStatus;
        Serializable sb = mIntent.getSerializableExtra("page_data");
        //获取传递的待添加快盆列表
        if (sb != null) {
            addedBean = (ScanAddListBean) sb;
            displayBoxStsInfo();
        }
    }

    @Override
    public void dealwithScanResult(final String data) {
        // Codes that fail Utils.isLegalBoxCode are rejected before any network call.
        if (Utils.isLegalBoxCode(data))
            queryBoxInfo(data);
        else {
            showErrorAfterRescan("该向量码不关联快盆产品");
        }
    }

    /**
     * Sends the scanned code with the current role's scan interface. The raw code string is passed
     * on only to the mode-14 handler, which stores it on the bean for duplicate checks by code.
     */
    private void queryBoxInfo(final String code) {
        RequestBody body = new RequestBody()
                .addParams("interface", ApiUtils.getCurrentRoleScanInterface())
                .addParams("qrCode", code);
        String params = body.getDataString();
        new TaskHttpPost(mActivity, params, null, null, new PostCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Only pageStatus 13, 15 and 14 are dispatched, to the add, collect and
                    // box-only add handlers respectively.
                    if (pageStatus == 13)
                        dealWithResultAdd(result);
                    else if (pageStatus == 15)
                        dealwithResultCollet(result);
                    else if (pageStatus == 14)
                        dealwithResultPostAdd(result, code);

                } catch (Exception e) {
                    // Any exception while handling the reply, such as JSONObject.getInt throwing
                    // on a missing returnCode, is logged and scanning is resumed so the scanner
                    // does not stay paused.
                    e.printStackTrace();
                    continueScanDelayed(500);
                }
            }
        }).execute();
    }

    /**
     * 查询包明细
     */
    private void queryPackDetail(ScanResultBean mBean) {
        // Looks up the pack that holds the scanned item, using the packId of the first entry in
        // its path. The bean's path must be non-empty, or get(0) throws before any request is
        // sent.
        RequestBody body = new RequestBody()
                .addParams("interface", "query_pack_detail")
                .addParams("interface", "query_packs")
                .addParams("startPos", 0)
                .addParams("packId", mBean.path.get(0).packId)
                .addParams("maxCount", 0);
        String params = body.getDataString();

        new TaskHttpPost(mActivity, params, null, null, new PostCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    // On success queryPackDetailResult turns the reply into a pack entry in
                    // mListAdd.
                    queryPackDetailResult(result);

                } catch (Exception e) {
                    e.printStackTrace();
                    continueScanDelayed(500);
                }
            }
        }).execute();
    }


    /**
     * 收取数据加入列表
     */
    public void submitGatherBox(final ScanResultBean mNeedGatherBean) {
        // Builds a one-element packList for the collect request, carrying the current user's
        // trueName from LocalConfig.
        try {
            JSONArray gatherJsonArr = new JSONArray();
            JSONObject gatherObj = new JSONObject();
            // returnCode 2000 marks an item that sits inside a pack, so the pack at path[0] is
            // collected with type 0. Otherwise the single item is collected by its labelId and
            // labelType. Type 0 therefore stands for a pack in packList entries.
            if (mNeedGatherBean.returnCode == 2000)
                gatherObj.put("id", mNeedGatherBean.path.get(0).packId).put("type", 0);
            else gatherObj.put("id", mNeedGatherBean.labelId).put("type", mNeedGatherBean.labelType);
            gatherJsonArr.put(gatherObj);
            RequestBody body = new RequestBody()
                    .addParams("interface", ApiUtils.getCurrentRoleCollectInterface())
                    .addParams("userName", LocalConfig.getUserInfo().trueName)
                    .addParams("packList", gatherJsonArr);
            String params = body.getDataString();

            new TaskHttpPost(mActivity, params, null, null,
                    new PostCallBack() {
                        @Override
                        public void onSuccess(String result) {
                            try {
                                // The reply is judged against the gatherBean field, not this
                                // argument. gatherBean must therefore hold the same bean, which
                                // dealWithResultAdd ensures by setting it before showing the
                                // gather dialog.
                                gatherBoxResult(result);

                            } catch (Exception e) {
                                e.printStackTrace();
                                continueScanDelayed(500);
                            }
                        }
                    }).execute();

        } catch (Exception e) {
            // Failures while building the JSON body are treated like request failures: logged,
            // then scanning resumes.
            e.printStackTrace();
            continueScanDelayed(500);
        }
    }

    /**
     * 申请授权通知
     */
    public void requestPickAuth(final ScanResultBean bean) {
        IdListBean idListBean = new IdListBean();
        // The id and type are chosen as in submitGatherBox: packId with type 0 when returnCode is
        // 2000, otherwise labelId with labelType.
        idListBean.idList.add(new IdListBean.IdTypeBean(bean.returnCode == 2000 ? bean.packId : bean.labelId, bean.returnCode == 2000 ? 0 : bean.labelType));

        RequestBody body = new RequestBody()
                .addParams("interface", "request_label_auth")
                .addParams("actionName", "收取")
                .addParams("packList", idListBean.getJsonArr());

        String params = body.getDataString();
        new TaskHttpPost(mActivity, params, null, null,
                new PostCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            requestPickAuthResult(result);

                        } catch (Exception e) {
                            e.printStackTrace();
                            continueScanDelayed(500);
                        }
                    }
                }).execute();
    }

    private void queryPackDetailResult(final String result) {
        // A returnCode of 0 means the pack detail arrived. The pack is wrapped as a ScanResultBean
        // and added with isPack true.
        PackItemBean packItemBean = mGson.fromJson(result, PackItemBean.class);
        if (packItemBean.returnCode == 0)
            addItemToList(new ScanResultBean(packItemBean), true);
        else {
            addItemToListFailed("包信息获取失败", packItemBean.returnCode);
        }
    }

    private void gatherBoxResult(final String result) {
        BaseResponse res = mGson.fromJson(result, BaseResponse.class);
        // A successful collect with a known gatherBean continues the add: an item inside a pack
        // (2000) first needs its pack detail fetched, while a single item is added directly. If
        // gatherBean is null, even a 0 reply falls through every branch to the generic "收取添加失败"
        // message.
        if (res.returnCode == 0 && gatherBean != null) {
            if (gatherBean.returnCode == 2000) queryPackDetail(gatherBean);       //请求包包含的快盆信息
            else addItemToList(gatherBean, false);         //把快盆单个添加到列表
        } else if (res.returnCode == 10005) {
            showAuthDlg(gatherBean);
        } else if (res.returnCode == 2005) {
            // 2005 means the collect limit was reached; the message is fixed, so the code passed
            // has no effect on the text.
            addItemToListFailed("超出了可收取的最大限制个数", res.returnCode);
        } else {
            addItemToListFailed("收取添加失败", res.returnCode);
        }
    }

    private void requestPickAuthResult(final String result) {
        // Maps the authorization reply to a message, falling back to a generic failure text for
        // unlisted codes.
        BaseResponse res = mGson.fromJson(result, BaseResponse.class);
        String msg = "";
        if (res.returnCode == 0) {
            msg = "请求授权成功，请等待对方处理";
        } else if (res.returnCode == 1015) {
            msg = "该快盆产品发生变动,请重新扫描";
        } else if (res.returnCode == 4520) {
            msg = "申请已发送，无需重复发起";
        } else if (res.returnCode == 1039) {
            msg = "列表中快盆产品归属发生变动";
        } else {
            msg = "请求授权失败";
        }
        // Every outcome, success included, is shown through addItemToListFailed and therefore
        // through the inherited error-and-rescan path.
        addItemToListFailed(msg, res.returnCode);
    }

    /**
     * Returns null when nothing was added in this session, so callers can treat null as "no
     * additions".
     */
    public ScanAddListBean getmListAdd() {
        if (mListAdd == null || mListAdd.size() == 0) {
            return null;
        }
        // Wraps the current mListAdd in a new ScanAddListBean.
        return new ScanAddListBean(mListAdd);
    }

    public ScanAddListBean getAddedBean() {
        return addedBean;
    }

    /**
     * Items handed in by the launching screen. In collect mode this is also the to-collect list
     * that addToCollect grows and returns. Its currentUserInfo and currentRoleId record the owner
     * that all entries must share.
     */
    ScanAddListBean addedBean;

    /**
     * Items added during this scan session. Each add inserts at index 0, so the newest item comes
     * first.
     */
    List<PackItemBean> mListAdd = new ArrayList<>();

    /**
     * When true, a successful add shows only a centered toast and resumes scanning, with no
     * confirmation dialog. The "再次添加不弹框" option of that dialog sets it.
     */
    boolean isContinual = false;

    /**
     * Selects the reply handler in queryBoxInfo: 13, 14 or 15.
     */
    int pageStatus;

    private final long SCAN_INTERVAL = 500;


    /**
     * Add-mode handler. A reply accepted by isCanPackOrPick becomes a ScanResultBean. The bean is
     * refused if it matches addedBean.firstItem (isExist) or anything already listed (isAdded).
     * Items owned by the user (mine 1) are added at once; others go through the gather dialog.
     */
    private void dealWithResultAdd(final String result) throws Exception {
        JSONObject obj = new JSONObject(result);
        int returnCode = obj.getInt("returnCode");
        if (isCanPackOrPick(result)) {
            ScanResultBean bean;
            if (returnCode == 0) {
                // For returnCode 0 the label is read from labels[0]. Its returnCode is forced to 0
                // and mine is taken from the top-level object, because those values live outside
                // the label JSON.
                String scanResult = obj.getJSONArray("labels").getString(0);
                bean = mGson.fromJson(scanResult, ScanResultBean.class);
                // A label that is not a free GPS module is refused with a toast, and the method
                // returns without adding anything.
                if (!bean.isGpsFree()) {
                    MyToast.showToast("请扫描空闲监控模块");
                    return;
                }
                bean.returnCode = 0;
                bean.mine = obj.getInt("mine");
            } else {
                // For the other accepted codes, the whole reply is parsed as the bean, including
                // its returnCode.
                bean = mGson.fromJson(result, ScanResultBean.class);
            }
            // mListAdd is recreated if null because isAdded iterates it below.
            if (mListAdd == null) mListAdd = new ArrayList<>();
            if (isExist(bean)) {
                // isExist is tested before isAdded, so an item matching firstItem gets the
                // "already in the pack" message even if it is also listed.
                addItemToListFailed(String.format("%s%s已在包中，不能添加。", bean.getLabelType(), bean.lastZipCode), bean.returnCode);
            } else if (isAdded(bean)) {
                addItemToListFailed(String.format("%s%s已添加。", bean.getLabelType(), bean.lastZipCode), bean.returnCode);
            } else {
                if (bean.mine == 1) { //本人名下，直接添加
                    // For an item inside a pack (2000), the pack detail is fetched and the pack is
                    // added instead of the scanned item.
                    if (bean.returnCode == 2000) {
                        queryPackDetail(bean);      //请求包
                    } else {
                        addItemToList(bean, false);        //添加快盆至列表
                    }
                } else {
                    // Stored so gatherBoxResult can act on this bean after the asynchronous
                    // collect request returns.
                    gatherBean = bean;
                    showGatherDlg(bean); //弹框 提示收取
                }
            }
        } else {
            // An empty message lets addItemToListFailed choose the text from returnCode.
            addItemToListFailed("", returnCode);
        }
    }

    /**
     * The bean waiting to be collected from the gather dialog. Only dealWithResultAdd sets it.
     */
    ScanResultBean gatherBean;

    /**
     * Decides whether a reply describes something that may be packed or picked up: one of the
     * listed codes, or returnCode 0 with currentObjectType 12. For example,
     * {"returnCode":0,"currentObjectType":12} gives true. {"returnCode":0} without that key gives
     * false and ends in the default "not linked" message. The reply is parsed again here,
     * separately from the caller's object.
     */
    private boolean isCanPackOrPick(String result) throws JSONException {
        JSONObject obj = new JSONObject(result);
        int returnCode = obj.getInt("returnCode");
        return returnCode == 2000 ||
                returnCode == 2004 ||
                returnCode == 4510 ||
                returnCode == 4506 ||
                returnCode == 4516 ||
                returnCode == 2029 ||
                returnCode == 53 ||
                (returnCode == 0 &&
                        obj.has("currentObjectType") &&
                        obj.getInt("currentObjectType") == 12);
    }

    /**
     * Collect-mode handler. The bean is built as in dealWithResultAdd. Items already owned by the
     * user are refused. Once the to-collect list has entries, a new item must share the list's
     * recorded owner.
     */
    private void dealwithResultCollet(final String result) throws Exception {
        JSONObject obj = new JSONObject(result);
        int returnCode = obj.getInt("returnCode");
        if (isCanPackOrPick(result)) {
            ScanResultBean bean;
            if (returnCode == 0) {
                String scanResult = obj.getJSONArray("labels").getString(0);
                bean = mGson.fromJson(scanResult, ScanResultBean.class);
                if (!bean.isGpsFree()) {
                    MyToast.showToast("请扫描空闲监控模块");
                    return;
                }
                bean.returnCode = 0;
                bean.mine = obj.getInt("mine");
            } else {
                bean = mGson.fromJson(result, ScanResultBean.class);
            }
            // mine 1 means the item is already the user's, so there is nothing to collect.
            if (bean.mine == 1) {
                addItemToListFailed(String.format("%s%s已在自己名下，无需收取。",
                        bean.getLabelType(),
                        bean.lastZipCode), bean.returnCode);
            } else if (addedBean.list.size() > 0) {
                // The item is accepted when no owner has been recorded yet (empty currentUserInfo
                // and currentRoleId <= 0), or when both role id and user info match. For example,
                // a list owned by role 3 with info "A" accepts role 3 with "A" but refuses role 3
                // with "B".
                if ((TextUtils.isEmpty(addedBean.currentUserInfo) && addedBean.currentRoleId <= 0)
                        || (addedBean.currentRoleId == bean.currentRoleId
                        && addedBean.currentUserInfo.equals(bean.currentUserInfo))) {
                    // An item inside a pack asks whether to collect the item or its whole pack;
                    // other items go straight to collectListAddlabel.
                    if (bean.returnCode == 2000) {
                        showCollectType(bean);
                    } else {
                        collectListAddlabel(bean);
                    }
                } else {
                    addItemToListFailed(String.format("%s%s与待收取列表中快盆产品归属不一致，无法添加。",
                            bean.getLabelType(),
                            bean.lastZipCode), bean.returnCode);
                }
            } else {
                // An empty list accepts any owner; addToCollect then records the first item's
                // owner.
                if (bean.returnCode == 2000) {
                    showCollectType(bean);
                } else {
                    collectListAddlabel(bean);
                }
            }
        } else {
            addItemToListFailed("", returnCode);
        }
    }


    /**
     * Box-only add handler (mode 14). Only replies 2000, 2004 or 2029 can be added, and only when
     * labelType is 1. Duplicates are found by the scanned code string, not by id.
     */
    private void dealwithResultPostAdd(final String result, final String code) {
        ScanResultBean bean = mGson.fromJson(result, ScanResultBean.class);
        // The code is set before isAddedPost, which compares it with the codes of listed entries.
        bean.code = code;
        if (bean.returnCode == 2000 ||
                bean.returnCode == 2004 ||
                bean.returnCode == 2029) {
            if (mListAdd == null) {
                mListAdd = new ArrayList<>();
            }
            if (bean.labelType != 1) {
                addItemToListFailed("非快盆二维码", 0);
            } else if (isAddedPost(bean)) {
                addItemToListFailed(String.format("快盆%s已添加。", bean.lastZipCode), bean.returnCode);
            } else {
                bean.labelType = 1;
                addItemToList(bean, false);
            }
        } else if ((bean.returnCode == 2003 && bean.labelType != 1)
                || bean.returnCode == 4512
                || bean.returnCode == 4511
                || bean.returnCode == 4505
                || bean.returnCode == 4501
                || bean.returnCode == 4509
                || bean.returnCode == 53
                || bean.returnCode == 4513) {
            // The message is non-empty, so the 0 passed as code does not affect the text.
            addItemToListFailed("非快盆二维码", 0);
        } else {
            // Any other reply falls back to the text chosen from its own returnCode.
            addItemToListFailed("", bean.returnCode);
        }
    }

    /**
     * Shows an error and rescans. An empty msg is replaced by the text for code, so callers pass
     * "" to use the server's returnCode; a non-empty msg is shown as is, and code is ignored. For
     * example, ("", 2001), ("", 1023) and ("", 1017) all show "快盆产品在订单中", while an unlisted code
     * such as 0 shows the default text.
     */
    private void addItemToListFailed(String msg, int code) {
        if (TextUtils.isEmpty(msg)) {
            switch (code) {
                case 87:
                    msg = "质检仓库，质检员可查看";
                    break;
                case 88:
                    msg = "次品管理，质检员可查看";
                    break;
                case 84:
                    msg = "向量打标码，请在快盆APP中扫描查看";
                    break;
                case 1998:
                    msg = "该包已被解包或失效";
                    break;
                case 2003:
                    msg = "快盆产品未质检或检验不合格。";
                    break;
                case 2001:
                case 1023:
                case 1017:
                    msg = "快盆产品在订单中";
                    break;
                case 2007:
                    msg = "快盆异常";
                    break;
                case 1600:
                    msg = "该快盆仅作为测试使用，暂时无法正常流通";
                    break;
                case 4509:
                    msg = "物联码已被绑定";
                    break;
                case 4501:
                    msg = "海关锁已被绑定";
                    break;
                case 4505:
                    msg = "快令已被绑定";
                    break;
                case 4511:
                    msg = "签收锁已被绑定";
                    break;
                case 4512:
                    msg = "签收锁未出厂设置";
                    break;
                case 4513:
                    msg = "海关锁未质检或检验不合格。";
                    break;
                default:
                    msg = "此向量码不关联快盆产品";
                    break;
            }
        }
        showErrorAfterRescan(String.format("%s", msg));
    }


    /**
     * Refuses the scan when the pack at path[0] is already a pack entry in the to-collect list.
     * Otherwise it lets the user choose between collecting the single item and collecting its
     * pack.
     */
    private void showCollectType(ScanResultBean bean) {
        for (PackItemBean pack : addedBean.list) {
            if (pack.isPack()) {
                int packageId = pack.labelId;
                if (bean.path.get(0).packId == packageId) {
                    addItemToListFailed("该包已在待收取列表中，无需添加！", 1);
                    return;
                }
            }
        }
        // The dialog is built inside runOnUiThread, so it is created on the UI thread whichever
        // thread calls this method.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String code = String.format("该%s%s在包中，收取单个快盆还是包？", bean.getLabelType(), bean.lastZipCode);
                // A one-element array lets the anonymous listeners change a flag captured from
                // this scope. A button choice clears it, so the dismiss listener resumes scanning
                // only when the dialog closes without a choice, for example through the close
                // button.
                final boolean[] isNeedContinueScan = {true};
                new DialogUtils(mActivity, 2)
                        .setDialogParams(true, false)
                        .setHint(code)
                        .setBtnRightText("收取包")
                        .setBtnLeftText("收取快盆")
                        .setCloseBtnVisible(true)
                        .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                            @Override
                            public void onClickRight() {
                                isNeedContinueScan[0] = false;
                                // Collecting the pack hands over to a separate screen through
                                // collectListAddPack.
                                collectListAddPack(bean);   //收取包
                            }

                            @Override
                            public void onClickLeft() {
                                isNeedContinueScan[0] = false;
                                collectListAddlabel(bean);  //收取快盆
                            }
                        }).setDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (isNeedContinueScan[0])
                            continueScanDelayed(500);
                    }
                })
                        .show();
            }
        });

    }

    /**
     * 判断待收列表中是否存在快盆或包
     */
    private boolean isExistCollect(ScanResultBean mBean) {
        // Duplicate check for the to-collect list. When a match is found it shows its own message
        // and returns true, so callers simply stop.
        if (mBean.returnCode == 2000) {
            if (addedBean.list.size() < 1) {
                return false;
            }
            // For an item inside a pack, a pack entry matches if its labelId equals the packId at
            // any level of the scanned item's path. For example, a path with packIds 12 then 30
            // matches a listed pack 30, and the message names pack 30's packLastZipCode.
            for (PackItemBean packItemBean : addedBean.list) {
                if (packItemBean.isPack()) {
                    int packageId = packItemBean.labelId;
                    for (PackPathBean packPathBean : mBean.path) {
                        if (packageId == packPathBean.packId) {
                            addItemToListFailed(String.format("%s%s已在包%s中",
                                    mBean.getLabelType(),
                                    mBean.lastZipCode,
                                    packPathBean.packLastZipCode), 0);
                            return true;
                        }
                    }

                } else {
                    // A non-pack entry matches only on both labelId and labelType, since ids of
                    // different types may coincide.
                    if (packItemBean.labelId == mBean.labelId && packItemBean.labelType == mBean.labelType) {
                        addItemToListFailed(String.format("%s%s已在待收取列表中",
                                mBean.getLabelType(),
                                mBean.lastZipCode), 0);
                        return true;
                    }
                }
            }
            return false;
        } else {
            if (addedBean.list.size() < 1) {
                return false;
            }
            // Items outside any pack are compared with every entry by labelId and labelType only.
            for (PackItemBean packItemBean : addedBean.list) {
                if (packItemBean.labelId == mBean.labelId && packItemBean.labelType == mBean.labelType) {
                    addItemToListFailed(String.format("%s%s已添加，无需重复添加",
                            mBean.getLabelType(),
                            mBean.lastZipCode), 0);
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * 添加至待收取列表
     */
    private void addToCollect(final ScanResultBean mBean, final boolean isPack) {
        // The scanned item becomes a non-pack or pack entry according to isPack and is inserted at
        // the front.
        final PackItemBean bean = new PackItemBean(mBean, isPack);
        addedBean.list.add(0, bean);
        // The owner is updated only when the bean carries owner info; a null currentUserInfo is
        // stored as "". A bean without owner info leaves the recorded owner unchanged.
        if (!TextUtils.isEmpty(mBean.currentUserInfo) || mBean.currentRoleId > 0) {
            addedBean.currentUserInfo = mBean.currentUserInfo == null ? "" : mBean.currentUserInfo;
            addedBean.currentRoleId = mBean.currentRoleId;
        }
        String msg = String.format("%s%s添加成功", bean.getLabelType(), bean.lastZipCode);
        // The hint counts are refreshed before the confirmation so they already include the new
        // entry.
        displayBoxStsInfo();
        if (isContinual) {
            showToastCenter(msg);
            continueScanDelayed(500);
        } else {
            // The confirmation dialog is created once and shared with addItemToList. Each call
            // replaces its hint, its choice callback and its dismiss listener, so only the latest
            // flag array is in use.
            if (dialogUtilsAdded == null)
                dialogUtilsAdded = new DialogUtils(mActivity, 5).setDialogParams(true, false)
                        .setHintOption("再次添加不弹框")
                        .setBtnLeftText("添加完成")
                        .setBtnRightText("继续添加");
            final boolean[] isNeedContinueScan = {true};
            dialogUtilsAdded.setHint(msg).
                    setmCallbackWithOptionNeedChoose(new DialogUtils.CallbackWithOptionNeedChoose() {
                        @Override
                        public void onClickLeft(boolean isReminderContinuous) {
                            isNeedContinueScan[0] = false;
                            isContinual = isReminderContinuous;
                            Intent intent = new Intent();
                            // In collect mode the result is the whole addedBean, including the
                            // entries that came in with the Intent, under "page_data".
                            intent.putExtra("page_data", addedBean);
                            finishScan(Activity.RESULT_OK, intent);
                        }

                        @Override
                        public void onClickRight(boolean isReminderContinuous) {
                            // "继续添加" leaves the flag set, so dismissing resumes scanning. If the
                            // option was checked, later adds switch to toast mode.
                            isContinual = isReminderContinuous;
                        }
                    }).setDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Resumes scanning unless "添加完成" already finished the scan.
                    if (isNeedContinueScan[0])
                        continueScanDelayed(500);
                }
            });

            dialogUtilsAdded.show();
        }
    }

    /**
     * Shared confirmation dialog, created lazily on the first successful add in either list.
     */
    DialogUtils dialogUtilsAdded;

    /**
     * Asks whether to collect an item the user does not own. "收取并添加" runs submitGatherBox; "暂不添加"
     * does nothing itself and leaves resuming to the dismiss listener.
     */
    private void showGatherDlg(final ScanResultBean bean) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // For an item inside a pack (2000), the text names the pack and its
                // packLastZipCode from path[0], because the pack is what submitGatherBox collects.
                String code = String.format("该%s%s不在您名下，是否收取并添加？",
                        bean.returnCode == 2000 ? "包" : bean.getLabelType(),
                        bean.returnCode == 2000 ? bean.path.get(0).packLastZipCode : bean.lastZipCode);
                final boolean[] isNeedContinueScan = {true};
                new DialogUtils(mActivity, 2).setDialogParams(true, false).setHint(code)
                        .setBtnRightText("收取并添加")
                        .setBtnLeftText("暂不添加")
                        .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                            @Override
                            public void onClickRight() {
                                isNeedContinueScan[0] = false;
                                submitGatherBox(bean);
                            }

                            @Override
                            public void onClickLeft() {
                            }
                        }).setDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (isNeedContinueScan[0]) {
                            continueScanDelayed(500);
                        }
                    }
                })
                        .show();
            }
        });
    }

    /**
     * Centered short toast posted to the UI thread. It is used in continuous mode in place of the
     * confirmation dialog.
     */
    private void showToastCenter(final String msg) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }

    /**
     * Offered after a 10005 collect reply. "是" sends requestPickAuth for the same bean; "否" or
     * closing the dialog resumes scanning.
     */
    private void showAuthDlg(final ScanResultBean bean) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final boolean[] isNeedContinueScan = {true};
                new DialogUtils(mActivity, 2)
                        .setDialogParams(true, false)
                        .setHint("收取该产品需要用户授权同意，是否发起授权？")
                        .setBtnRightText("是")
                        .setBtnLeftText("否")
                        .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                            @Override
                            public void onClickRight() {
                                isNeedContinueScan[0] = false;
                                requestPickAuth(bean);
                            }

                            @Override
                            public void onClickLeft() {
                            }
                        }).setDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (isNeedContinueScan[0]) {
                            continueScanDelayed(500);
                        }
                    }
                })
                        .show();
            }
        });
    }

    /**
     * 添加至列表
     */
    private void addItemToList(ScanResultBean mBean, boolean isPack) {
        // Same flow as addToCollect, but for mListAdd and without owner tracking. Finishing
        // returns a new ScanAddListBean over mListAdd rather than addedBean.
        PackItemBean bean = new PackItemBean(mBean, isPack);
        // Inserting at index 0 keeps the newest entry first, and the hint is refreshed before the
        // message is shown.
        mListAdd.add(0, bean);
        displayBoxStsInfo();
        String msg = String.format("%s%s添加成功", bean.getLabelType(), bean.lastZipCode);
        if (isContinual) {
            showToastCenter(msg);
            continueScanDelayed(500);
        } else {
            if (dialogUtilsAdded == null)
                dialogUtilsAdded = new DialogUtils(mActivity, 5).setDialogParams(true, false)
                        .setHintOption("再次添加不弹框")
                        .setBtnLeftText("添加完成")
                        .setBtnRightText("继续添加");
            final boolean[] isNeedContinueScan = {true};
            dialogUtilsAdded.setHint(msg).
                    setmCallbackWithOptionNeedChoose(new DialogUtils.CallbackWithOptionNeedChoose() {
                        @Override
                        public void onClickLeft(boolean isReminderContinuous) {
                            isNeedContinueScan[0] = false;
                            isContinual = isReminderContinuous;
                            Intent intent = new Intent();
                            // The launching screen receives this session's additions under the
                            // same "page_data" key it used to pass addedBean in.
                            intent.putExtra("page_data", new ScanAddListBean(mListAdd));
                            finishScan(Activity.RESULT_OK, intent);
                        }

                        @Override
                        public void onClickRight(boolean isReminderContinuous) {
                            isContinual = isReminderContinuous;
                        }
                    }).setDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (isNeedContinueScan[0])
                        continueScanDelayed(500);
                }
            });

            dialogUtilsAdded.show();
        }
    }

    /**
     * Adds a single item to the to-collect list unless isExistCollect finds it already covered;
     * that check has shown its own message.
     */
    private void collectListAddlabel(ScanResultBean mBean) {
        if (isExistCollect(mBean)) {
            return;
        }
        addToCollect(mBean, false);
    }


    private void collectListAddPack(ScanResultBean mBean) {
        // Gathers the to-collect entries whose getParentRoot equals the scanned item's root pack
        // into a new bean carrying the scanned item's owner.
        ScanAddListBean bean = new ScanAddListBean(new ArrayList<PackItemBean>());
        bean.packId = mBean.getParentRoot();
        bean.currentRoleId = mBean.currentRoleId;
        bean.currentUserInfo = mBean.currentUserInfo;
        for (PackItemBean it : addedBean.list) {
            if (it.getParentRoot() == bean.packId) {
                bean.list.add(it);
            }
        }
        // Opens ActivityCollectPack with request code 588. The scanned item is passed twice, as a
        // single item (page_data_2) and as a pack item (page_data), with the related entries as
        // page_data_3. Scanning is not resumed here.
        Intent intent = new Intent();
        intent.setClass(mActivity, ActivityCollectPack.class);
        intent.putExtra("page_data_3", bean);
        intent.putExtra("page_data_2", new PackItemBean(mBean, false));
        intent.putExtra("page_data", new PackItemBean(mBean, true));
        mActivity.startActivityForResult(intent, 588);
    }

    /**
     * Builds the "已添加" hint by counting entries per labelType across mListAdd and addedBean.list.
     * Only types 0, 1, 2, 4, 5, 12, 100 and 101 are counted. Each non-zero count is appended as
     * the type name plus a red number, in the order 0, 1, 4, 2, 5, 100, 101, 12.
     */
    public void displayBoxStsInfo() {
        int typos0 = 0;
        int typos1 = 0;
        int typos100 = 0;
        int typos101 = 0;
        int typos4 = 0;
        int typos2 = 0;
        int typos5 = 0;
        int typos12 = 0;
        String info = "";
        // When mListAdd is null, the plain scan prompt is shown and addedBean is not counted.
        if (mListAdd == null) {
            setHint(Editable.Factory.getInstance().newEditable("请扫描快盆产品二维码"));
            return;
        }
        for (PackItemBean lastZipCode : mListAdd) {
            switch (lastZipCode.labelType) {
                case 0:
                    ++typos0;
                    break;
                case 1:
                    ++typos1;
                    break;
                case 100:
                    ++typos100;
                    break;
                case 101:
                    ++typos101;
                    break;
                case 4:
                    ++typos4;
                    break;
                case 2:
                    ++typos2;
                    break;
                case 5:
                    ++typos5;
                    break;
                case 12:
                    ++typos12;
                    break;

            }
        }
        // Example: mListAdd with two type-1 items and addedBean with one type-0 item gives "已添加"
        // followed by name(0) with 1个, then name(1) with 2个.
        if (addedBean != null && addedBean.list != null && addedBean.list.size() > 0) {
            for (int i = 0; i < addedBean.list.size(); i++) {
                PackItemBean bean = addedBean.list.get(i);
                switch (bean.labelType) {
                    case 0:
                        ++typos0;
                        break;
                    case 1:
                        ++typos1;
                        break;
                    case 100:
                        ++typos100;
                        break;
                    case 101:
                        ++typos101;
                        break;
                    case 4:
                        ++typos4;
                        break;
                    case 2:
                        ++typos2;
                        break;
                    case 5:
                        ++typos5;
                        break;
                    case 12:
                        ++typos12;
                        break;
                }
            }
        }
        if (typos0 > 0) {
            info += String.format("%s<font color=\"#F14845\">%d</font>个", PackItemBean.getLabelType(0), typos0);
        }
        if (typos1 > 0) {
            info += String.format("%s<font color=\"#F14845\">%d</font>个", PackItemBean.getLabelType(1), typos1);
        }
        if (typos4 > 0) {
            info += String.format("%s<font color=\"#F14845\">%d</font>个", PackItemBean.getLabelType(4), typos4);
        }
        if (typos2 > 0) {
            info += String.format("%s<font color=\"#F14845\">%d</font>个", PackItemBean.getLabelType(2), typos2);
        }
        if (typos5 > 0) {
            info += String.format("%s<font color=\"#F14845\">%d</font>个", PackItemBean.getLabelType(5), typos5);
        }
        if (typos100 > 0) {
            info += String.format("%s<font color=\"#F14845\">%d</font>个", PackItemBean.getLabelType(100), typos100);
        }
        if (typos101 > 0) {
            info += String.format("%s<font color=\"#F14845\">%d</font>个", PackItemBean.getLabelType(101), typos101);
        }
        if (typos12 > 0) {
            info += String.format("%s<font color=\"#F14845\">%d</font>个", PackItemBean.getLabelType(12), typos12);
        }
        String str = "已添加";
        // info still refers to the initial empty literal when nothing was appended, which selects
        // the "0项" text.
        info = str + (info == "" ? String.format("<font color=\"#F14845\">0</font>项") : info);

        // Html.fromHtml turns the font tags into colored spans for the hint.
        setHint(Html.fromHtml(info));
    }

    /**
     * Mode-14 duplicate test: matches the scanned code string against the code of every entry in
     * addedBean.list and in mListAdd.
     */
    private boolean isAddedPost(ScanResultBean mCodeBear) {
        if (addedBean != null && addedBean.list != null && addedBean.list.size() > 0) {
            for (PackItemBean addCodeBean : addedBean.list) {
                if (addCodeBean.code.equals(mCodeBear.code)) return true;
            }
        }
        if (mListAdd.size() > 0) {
            for (PackItemBean addCodeBean : mListAdd) {
                if (addCodeBean.code.equals(mCodeBear.code)) return true;
            }
        }
        return false;
    }


    /**
     * Compares the scan only with addedBean.firstItem, so addedBean and its firstItem must be
     * non-null here. An item inside a pack (2000) matches when its first path packId equals
     * firstItem.labelId. Any item matches on equal labelType and labelId.
     */
    private boolean isExist(ScanResultBean mCodeBear) {
        if (mCodeBear.returnCode == 2000 &&
                mCodeBear.path != null &&
                mCodeBear.path.size() > 0 &&
                addedBean.firstItem.labelId == mCodeBear.path.get(0).packId) {
            return true;
        } else if (mCodeBear.labelType == addedBean.firstItem.labelType &&
                mCodeBear.labelId == addedBean.firstItem.labelId) {
            return true;
        }
        return false;
    }

    /**
     * Id-based duplicate test across both lists. For an item inside a pack (2000), only pack
     * entries (labelType 0) are considered, matched on path[0].packId. Otherwise only non-pack
     * entries are considered, matched on labelId and labelType. For example, a 2000 reply with
     * path[0].packId 57 and a listed type-0 entry with labelId 57 gives true.
     */
    private boolean isAdded(ScanResultBean mCodeBear) {
        if (mCodeBear.returnCode == 2000) {
            if (addedBean != null && addedBean.list != null && addedBean.list.size() > 0) {
                for (PackItemBean addCodeBean : addedBean.list) {
                    if (addCodeBean.labelType == 0 &&
                            mCodeBear.path != null &&
                            mCodeBear.path.size() > 0 &&
                            addCodeBean.labelId == mCodeBear.path.get(0).packId) {
                        return true;
                    }
                }
            }
            if (mListAdd.size() > 0) {
                for (PackItemBean addCodeBean : mListAdd) {
                    if (addCodeBean.labelType == 0 &&
                            mCodeBear.path != null &&
                            mCodeBear.path.size() > 0 &&
                            addCodeBean.labelId == mCodeBear.path.get(0).packId) {
                        return true;
                    }
                }
            }
        } else {
            if (addedBean != null && addedBean.list != null && addedBean.list.size() > 0) {
                for (PackItemBean addCodeBean : addedBean.list) {
                    if (addCodeBean.labelType != 0) {
                        if (addCodeBean.labelId == mCodeBear.labelId && addCodeBean.labelType == mCodeBear.labelType) {
                            return true;
                        }
                    }
                }
            }
            if (mListAdd.size() > 0) {
                for (PackItemBean addCodeBean : mListAdd) {
                    if (addCodeBean.labelType != 0) {
                        if (addCodeBean.labelId == mCodeBear.labelId && addCodeBean.labelType == mCodeBear.labelType) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * Forwards the hint to the callback; with no callback set, the update is dropped silently.
     */
    private void setHint(Spanned text) {
        if (mOnDealWithResult != null)
            mOnDealWithResult.onSetHint(text);
    }

    /**
     * Asks the callback to resume scanning; nothing happens when no callback is set.
     */
    private void continueScanDelayed(long mils) {
        if (mOnDealWithResult != null)
            mOnDealWithResult.onContinueScan();
    }

    /**
     * Passes the result code and Intent to the callback, which is expected to close the scan
     * screen.
     */
    private void finishScan(int code, Intent intent) {
        if (mOnDealWithResult != null)
            mOnDealWithResult.onFinish(code, intent);
    }

}
