/*
 * Runs the scan-to-rent flow for a host BaseActivity. rentBox checks camera permission and then
 * opens the QR capture screen for a result. The host must pass the result from its
 * onActivityResult to onScanResult, which validates the scanned code. A valid box code is posted
 * to the server, and the response's returnCode decides whether the box is handed on to BoxUtils or
 * a tip, toast or dialog explains why not. The host supplies its callback through the constructor
 * and the required specs through setNeedSpecs.
 */
package sjz.cn.bill.dman.mybox.activity.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.example.scanzbar_library.zbar.utils.DialogUtils;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.mybox.BoxUtils;
import sjz.cn.bill.dman.mybox.model.BoxCallBack;
import sjz.cn.bill.dman.mybox.model.ScanBoxInfoNew;
import sjz.cn.bill.dman.pack_manage.model.PackItemBean;
import sjz.cn.bill.dman.pack_manage.model.ScanResultBean;
import sjz.cn.bill.dman.scan_qrcode.tool.ToolsCaptureActivity;

public class RentBox {
    private int mDepositPrice = 200;

    /**
     * One Gson instance serves the response parsing in the 2000 and 2004 branches.
     */
    Gson mGson = new Gson();
    protected BaseActivity mActivity;
    private RentBoxCallBack mRentBoxCallBack;
    /**
     * Request code for the capture activity; onScanResult acts only on results that carry this
     * code.
     */
    private final int SCAN_CODE = 100;
    private String needSpecs;

    public RentBox(BaseActivity baseActivity, RentBoxCallBack rentBoxCallBack) {
        super();
        mActivity = baseActivity;
        mRentBoxCallBack = rentBoxCallBack;
    }

    public void setNeedSpecs(String needSpecs) {
        this.needSpecs = needSpecs;
    }

    public void rentBox() {
        // Scanning starts only after the camera permission is granted; a refusal calls
        // Utils.openCameraAndStroageDialog instead.
        mActivity.checkPermission(mActivity.mCameraPermission,
                new BaseActivity.CallbackPermissionCheck() {
                    @Override
                    public void onGrant() {
                        scanCode();
                    }

                    @Override
                    public void onRefuse() {
                        Utils.openCameraAndStroageDialog(mActivity);
                    }
                });
    }

    public void onScanResult(int requestCode, int resultCode, Intent data) {
        // Needs non-null data, and any request code other than SCAN_CODE is ignored without a
        // message.
        if (data != null) {
            switch (requestCode) {
                case SCAN_CODE:
                    Bundle extras = data.getExtras();
                    // The capture result must carry result_type 1. Any other result, or a code
                    // that fails Utils.isLegalBoxCode, shows the scan-error toast without
                    // contacting the server.
                    if (extras != null && extras.getInt("result_type") == 1) {
                        String content = extras.getString("result_string");
                        // Utils.getSjzScanCode turns the raw scan text into the box code that is
                        // then validated.
                        String boxCode = Utils.getSjzScanCode(content);
                        if (Utils.isLegalBoxCode(boxCode)) {
                            query_box_info(mActivity, boxCode);
                        } else {
                            Toast.makeText(mActivity, mActivity.getString(R.string.scan_error_qrcode), Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(mActivity, mActivity.getString(R.string.scan_error_qrcode), Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void scanCode() {
        Intent intent = new Intent(mActivity, ToolsCaptureActivity.class);
        // Started on the host activity, so the result goes to the host's onActivityResult and
        // reaches this class only through onScanResult.
        mActivity.startActivityForResult(intent, SCAN_CODE);
    }

    private void query_box_info(final Context context, final String boxCode) {
        // The qrCode placeholder has no quotes in the template because JSONObject.quote adds them
        // and escapes the text; for example, code ABC123 becomes "qrCode": "ABC123".
        String format = "{\n" +
                "\t\"interface\": \"%s\",\n" +
                "\t\"qrCode\": %s\n" +
                "}";
        String param_json = String.format(format, "scan_qrcode_courier", JSONObject.quote(boxCode));
        TaskHttpPost taskHttpPost = new TaskHttpPost(context, param_json, null, null, new PostCallBack() {
            @Override
            public void onSuccess(String resultString) {
                // A null body is reported as a network problem, and nothing else is parsed.
                if (resultString == null) {
                    Toast.makeText(context, "网络配置错误，请检查您的网络", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    JSONObject object = new JSONObject(resultString);
                    // getInt throws JSONException if returnCode is missing or not numeric; the
                    // catch below only prints the stack trace, so the user sees no message.
                    int returnCode = object.getInt("returnCode");
                    // Codes 0 and 2001 need no further handling here.
                    if (returnCode == 0 || returnCode
                            == 2001) {//正常，继续执行
                    } else if (returnCode == 2003) {// 未过质检
                        // Names the label type when the server sends it, and otherwise shows a
                        // fixed message.
                        if (object.has("labelType")) {
                            Utils.showTips(context, PackItemBean.getLabelType(object.getInt("labelType")) + "未质检或检验不合格。");
                        } else
                            Utils.showTips(context, "快盆产品未质检或检验不合格。");
                        return;
                    } else if (returnCode == 2000) {
                        // Only labelType 1 goes on; other label types show just their label name
                        // and zipCode. If mine is 1, the box is already the user's and only a tip
                        // is shown. Otherwise the same JSON is read again as a BoxInfo, its
                        // currentStatus is set to 0, and BoxUtils.scan_box_result continues with
                        // the scanned code.
                        ScanResultBean mScanResultBean = mGson.fromJson(resultString, ScanResultBean.class);
                        if (mScanResultBean.labelType != 1) {
                            Utils.showTips(context, String.format("%s:%s", PackItemBean.getLabelType(mScanResultBean.labelType), mScanResultBean.zipCode));
                            return;
                        }
                        if (mScanResultBean.mine == 1) {
                            Utils.showTips(mActivity, String.format("快盆%s已在自己名下", mScanResultBean.lastZipCode));
                        } else {
                            ScanBoxInfoNew.BoxInfo boxInfo = mGson.fromJson(resultString, ScanBoxInfoNew.BoxInfo.class);
                            boxInfo.currentStatus = 0;
                            // The BoxCallBack given to BoxUtils has an empty body, so
                            // scan_box_result reports nothing back to this class.
                            BoxUtils boxUtils = new BoxUtils(mActivity, new BoxCallBack() {
                                @Override
                                public void onBoxCallBack() {
                                }
                            });
                            ScanBoxInfoNew scanBoxInfoNew = new ScanBoxInfoNew();
                            scanBoxInfoNew.boxInfo = boxInfo;
                            boxUtils.scan_box_result(scanBoxInfoNew, boxCode);
                        }

                    } else if (returnCode == 2004) {
                        // Handled the same way as the 2000 case above.
                        ScanResultBean mScanResultBean = mGson.fromJson(resultString, ScanResultBean.class);
                        if (mScanResultBean.labelType != 1) {
                            Utils.showTips(context, String.format("%s:%s", PackItemBean.getLabelType(mScanResultBean.labelType), mScanResultBean.zipCode));
                            return;
                        }
                        if (mScanResultBean.mine == 1) {
                            Utils.showTips(mActivity, String.format("快盆%s已在自己名下", mScanResultBean.lastZipCode));
                        } else {
                            ScanBoxInfoNew.BoxInfo boxInfo = mGson.fromJson(resultString, ScanBoxInfoNew.BoxInfo.class);
                            boxInfo.currentStatus = 0;
                            BoxUtils boxUtils = new BoxUtils(mActivity, new BoxCallBack() {
                                @Override
                                public void onBoxCallBack() {
                                }
                            });
                            ScanBoxInfoNew scanBoxInfoNew = new ScanBoxInfoNew();
                            scanBoxInfoNew.boxInfo = boxInfo;
                            boxUtils.scan_box_result(scanBoxInfoNew, boxCode);
                        }

                    } else if (returnCode == 2007) {//异常快盆
                        String zipCode = "";
                        if (object.has("zipCode")) {
                            if (object.getString("zipCode") != null)
                                zipCode = object.getString("zipCode");
                        }
                        // lastZipCode defaults to an empty string when the key is absent or null,
                        // and the dialog text uses it.
                        String lastZipCode = "";
                        if (object.has("lastZipCode")) {
                            if (object.has("lastZipCode")) {
                                if (object.getString("lastZipCode") != null)
                                    lastZipCode = object.getString("lastZipCode");
                            }
                        }
                        new DialogUtils(context, 1)
                                .setDialogParams(true, false)
                                .setHint(String.format("异常快盆%s！", lastZipCode))
                                .show();
                    } else if (returnCode == 4510
                            || returnCode == 4512
                            || returnCode == 4622 || returnCode == 4623
                            || returnCode == 4624 || returnCode == 4625
                            || returnCode == 4626
                            || returnCode == 4525 || returnCode == 4514) {//签收锁

                        // All of these codes get one shared toast, which says the scan hit a
                        // sign-off lock and asks for the box code instead.
                        MyToast.showToast(context, "该二维码为签收锁，请扫描快盆二维码");
                        return;
                    } else if (returnCode == 1017) {//已关联订单
                        // From here down, every branch only informs the user; only the 2000 and
                        // 2004 branches above go on to BoxUtils.
                        MyToast.showToast(context, "该快盆已关联订单，无权查看");
                        return;
                    } else if (returnCode == 2013) {//已指定专属用户
                        MyToast.showToast(context, context.getString(R.string.error_hint_box_has_assign_special_user));
                        return;
                    } else if (returnCode == 4509) {
                        Utils.showTips(context, "物联码已被绑定");
                        return;
                    } else if (returnCode == 4505) {//快令已被绑定
                        Utils.showTips(context, "快令已被绑定");
                        return;
                    } else if (returnCode == 4506) {//快令二维码
                        Utils.showTips(context, "该二维码为快令二维码，请扫描快盆二维码");
                        return;
                    } else if (returnCode == 4516) { // 快递气囊二维码
                        Utils.showTips(context, "该二维码为快递气囊二维码，请扫描快盆二维码");
                        return;
                    } else if (returnCode == 53) {// 物联码
                        // For code 53 the body is read into a ScanResultBean only to show its
                        // zipCode.
                        ScanResultBean scanResultBean = new Gson().fromJson(resultString, ScanResultBean.class);
                        Utils.showTips(context, String.format("物联码：%s", scanResultBean.zipCode));
                        return;
                    } else if (returnCode == 84) { // 向量打标码
                        Utils.showTips(context, "向量打标码，请在快盆APP中扫描查看");
                        return;
                    } else if (returnCode == 6110) { // 此向量码不关联快盆
                        Utils.showTips(context, "此向量码不关联快盆");
                        return;
                    } else if (returnCode == 87) { // 质检仓库，质检员可查看
                        Utils.showTips(context, "质检仓库，质检员可查看");
                        return;
                    } else if (returnCode == 88) { // 次品管理，质检员可查看
                        Utils.showTips(context, "次品管理，质检员可查看");
                        return;
                    } else if (returnCode == 1600) { // 仅作为测试使用
                        Utils.showTips(context, "该快盆仅作为测试使用，暂时无法正常流通");
                        return;
                    } else if (returnCode == 888) {
                        // Code 888 shows the scan-error string through MyToast, and any unlisted
                        // code shows the same string through a plain Toast.
                        MyToast.showToast(context, context.getString(R.string.scan_error_qrcode));
                    } else {
                        Toast.makeText(context, context.getString(R.string.scan_error_qrcode), Toast.LENGTH_SHORT).show();
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        taskHttpPost.execute();
    }
}
