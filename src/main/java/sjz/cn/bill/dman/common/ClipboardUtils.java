/*
 * Copies plain text to the system clipboard and shows a toast saying whether the copy worked.
 */
package sjz.cn.bill.dman.common;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardUtils {

    public static void copyText(Context context, String content) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // If the clipboard service is unavailable, nothing is copied and only the failure toast is
        // shown.
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("label", content));
            MyToast.showToast("复制成功");
        } else {
            MyToast.showToast("复制失败");
        }
    }

}
