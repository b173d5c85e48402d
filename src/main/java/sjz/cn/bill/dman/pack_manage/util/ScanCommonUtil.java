/*
 * Sends a scanned QR code to the server and responds only in the failure callback. There, the
 * returnCode either picks a message shown as a tip or, for two codes, opens ActivityPackOperation
 * with the scan result wrapped in a PackItemBean. The constructor creates one PackHttpLoader bound
 * to the given context and view, and every postScan call reuses it.
 */
package sjz.cn.bill.dman.pack_manage.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.pack_manage.activity.ActivityPackOperation;
import sjz.cn.bill.dman.pack_manage.model.PackItemBean;
import sjz.cn.bill.dman.pack_manage.model.ScanResultBean;

public class ScanCommonUtil {
    Context mContext;

    public ScanCommonUtil(Context context, View mvPg) {
        this.mContext = context;
        this.mvPg = mvPg;
        mHttpLoader = new PackHttpLoader(context, mvPg);
    }

    View mvPg;
    PackHttpLoader mHttpLoader;

    public void postScan(String qrCode) {


        mHttpLoader.postScan(qrCode, true, new BaseHttpLoader.CallBack<ScanResultBean>() {
            @Override
            public void onSuccess(ScanResultBean data) {

            }

            @Override
            public void onFailed(ScanResultBean data) {
                String des = "";
                // des stays empty for the two codes that open a screen, so no tip is shown for
                // them.
                switch (data.returnCode) {

                    case 84:
                        des = "向量打标码，请在快盆APP中扫描查看";
                        break;
                    case 6110:
                        des = "此向量码不关联快盆";
                        break;


                    // 9010 has no statement and falls through to share the message of the four
                    // codes below it.
                    case 9010:

                    case 9100:
                    case 9101:
                    case 9108:
                    case 9109:
                        des = "该业务请前往主页扫描处理";
                        break;

                    case 2007:
                        des = "快盆异常";
                        break;
                    case 4509:
                        des = "物联码已被绑定";

                        break;
                    case 4513:
                        des = "海关锁未质检";
                        break;
                    case 4501:
                        des = "海关锁已被绑定";
                        break;
                    case    4511:
                        des = "签收锁已被绑定";
                        break;
                    case    4512:
                        des = "签收锁未出厂设置";
                        break;
                    case    1600:
                        des = "该快盆仅作为测试使用，暂时无法正常流通";
                        break;
                    case    1017:
                        des = "快盆在订单中";
                        break;
                    case    2001:
                        des = "快盆在订单中，请前往主页扫描处理";
                        break;
                    case    2003:
                        des = "快盆未质检";
                        break;


                    case 2000:
                        Intent intent = new Intent(mContext, ActivityPackOperation.class);
                        // The second PackItemBean argument is true here and false for 2004;
                        // otherwise the two branches are the same.
                        PackItemBean pageData = new PackItemBean(data, true);
                        intent.putExtra("page_data", pageData);
                        // The page_type_data extra is added only when mine is 0; otherwise it is
                        // left off.
                        if (data.mine == 0) {
                            intent.putExtra("page_type_data", true);
                        }
                        mContext.startActivity(intent);
                        break;

                    case 88:
                        des = "次品管理，质检员可查看";
                        break;
                    case 2004:
                        // Reuses the intent and pageData variables declared in the 2000 case,
                        // since every case shares the scope of the switch.
                        intent = new Intent(mContext, ActivityPackOperation.class);
                        pageData = new PackItemBean(data, false);
                        intent.putExtra("page_data", pageData);
                        if (data.mine == 0) {
                            intent.putExtra("page_type_data", true);
                        }
                        mContext.startActivity(intent);
                        break;

                    case 87:
                        des = "质检仓库，质检员可查看";
                        break;

                    default:
                        // Any code not listed here shows the generic scan error string from
                        // resources.
                        des = mContext.getString(R.string.scan_error_qrcode);
                        break;

                }
                // Skips the tip when des is empty, as the two cases that start
                // ActivityPackOperation leave it.
                if (!TextUtils.isEmpty(des))
                    Utils.showTips(mContext, des);
            }
        });

    }



}
