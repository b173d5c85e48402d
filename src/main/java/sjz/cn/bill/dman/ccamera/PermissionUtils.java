/*
 * Wraps AndPermission's runtime request so the caller gets a single callback: onSuccess when the
 * listed permissions are granted, onFailed when they are denied. Both receive the same context.
 */
package sjz.cn.bill.dman.ccamera;

import android.content.Context;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

/**
 * 申请运行时权限，结果通过 PermissionListener 回调
 */
public class PermissionUtils {

    /**
     * 已有全部权限时直接回调 onSuccess，否则先向用户申请
     */
    public static void applicationPermissions(final Context context, final PermissionListener listener, String... permissions) {
        // start() returns at once. The listener is called later, after the user answers, or
        // straight away when the permissions are already held.
        AndPermission.with(context)
                .runtime()
                .permission(permissions)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        listener.onSuccess(context);
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        listener.onFailed(context);
                    }
                })
                .start();
    }

    public interface PermissionListener {
        void onSuccess(Context context);

        void onFailed(Context context);
    }
}
