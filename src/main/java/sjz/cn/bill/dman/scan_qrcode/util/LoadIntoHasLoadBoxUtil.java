/*
 * Accepts a scanned box code only if it matches an entry in the recommended list passed under the
 * intent extra "page_data". It reports the matching position as the result string and shows an
 * error otherwise.
 */
package sjz.cn.bill.dman.scan_qrcode.util;

import android.content.Intent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.scan_qrcode.tool.ToolsCaptureActivity;
import sjz.cn.bill.dman.zero_deliveryman.model.LoadInfoBoxBean;

public class LoadIntoHasLoadBoxUtil extends BaseUtil {
    List<LoadInfoBoxBean> mListLoadBoxRecommend = new ArrayList<>();

    public LoadIntoHasLoadBoxUtil(ToolsCaptureActivity activity, Intent intent, OnDealWithResult listener) {
        super(activity, intent, listener);
        Serializable serializable = intent.getSerializableExtra("page_data");
        // A missing or non-List extra leaves the empty list. With size 0 the range check below
        // then fails for every legal code.
        if (serializable != null && serializable instanceof List) {
            mListLoadBoxRecommend = (List<LoadInfoBoxBean>) serializable;
        }
    }

    @Override
    public void dealwithScanResult(String result) {
        if (Utils.isLegalBoxCode(result)) {
            int index = isIndexOf(result, mListLoadBoxRecommend);
            // The range check rejects negative indexes. A match at index 2 is reported as the
            // string "2".
            if (index >= 0 && index < mListLoadBoxRecommend.size()) {
                scanResult(String.valueOf(index), 1, -1);
            } else {
                showErrorAfterRescan("目的地不一致，不可添加");
            }
        } else {
            showErrorAfterRescan("您扫描不是快令上的二维码");
        }
    }
}
