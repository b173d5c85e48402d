/*
 * Checks a scanned box code against the loadable boxes passed in through the "page_data" extra. A
 * matching box is reported as its index in that list, with RESULT_OK. Illegal codes and boxes that
 * are not in the list show an error and ask for a rescan.
 */
package sjz.cn.bill.dman.scan_qrcode.util;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.postal_service.model.LoadOverBox;
import sjz.cn.bill.dman.scan_qrcode.tool.ToolsCaptureActivity;

/**
 * 装入站点快盆处理
 */
public class LoadIntoPointBoxUtil extends BaseUtil {

    List<LoadOverBox> mListCanLoadBox = new ArrayList<>();

    public LoadIntoPointBoxUtil(ToolsCaptureActivity activity, Intent i, OnDealWithResult onDealWithResult) {
        super(activity, i, onDealWithResult);
        Object object = i.getSerializableExtra("page_data");
        if (object != null && object instanceof List) {
            this.mListCanLoadBox = (List) object;
        }
    }

    @Override
    public void dealwithScanResult(String result) {
        if (Utils.isLegalBoxCode(result)) {
            // With a null or empty list, a toast is shown and the raw code is still passed on,
            // with result code 0 rather than RESULT_OK.
            if (mListCanLoadBox == null || mListCanLoadBox.size() < 1) {
                showToastRunOnUi("没有可装入的快盆");
                scanResult(result, 1, 0);

            } else {
                // 判断此快盆是否在可装入列表中
                int index = isIndexOf(result, mListCanLoadBox);
                if (index >= 0 && index < mListCanLoadBox.size()) {
                    // The index, not the code, is sent back as a string, so the receiver must look
                    // it up in a list with the same order.
                    scanResult(String.valueOf(index), 1, Activity.RESULT_OK);
                } else {
                    showErrorAfterRescan("目的地不一致，不可装入");
                }
            }
        } else {
            showErrorAfterRescan("您扫描不是快盆上的二维码");
        }
    }
}
