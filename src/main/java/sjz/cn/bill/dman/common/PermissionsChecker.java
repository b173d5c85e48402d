/*
 * Answers permission questions from an application context, so a checker held by an activity does
 * not hold that activity. lacksPermissions reports true as soon as any one permission is denied,
 * and returns false for an empty argument list.
 */
package sjz.cn.bill.dman.common;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * 检查权限
 */
public class PermissionsChecker {
    private final Context mContext;

    public PermissionsChecker(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * 是否缺少其中任一权限
     */
    public boolean lacksPermissions(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(mContext, permission) == PackageManager.PERMISSION_DENIED) {
                return true;
            }
        }
        return false;
    }

    /**
     * 请求结果中的权限是否全部允许
     */
    public boolean hasAllPermissionsGranted(int[] grantResults) {
        // An empty result array has no denied entry, so it counts as all granted.
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }
}
