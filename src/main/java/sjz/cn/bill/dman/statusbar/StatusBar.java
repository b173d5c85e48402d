/*
 * Colours an activity's status bar. The short form uses the colour as given with dark icons. The
 * long form can first darken the colour toward black by an overlay alpha and can choose light or
 * dark icons. Below API 21 nothing is changed at all.
 */
package sjz.cn.bill.dman.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏颜色
 */
public class StatusBar {

    /**
     * 状态栏颜色，深色文字
     */
    public static void setStatusBar(Activity activity, int color) {
        setStatusBar(activity, color, 0, true);
    }

    /**
     * @param color    状态栏颜色
     * @param alpha    叠加在颜色上的黑色透明度 0~255，0 为原色
     * @param darkText 状态栏文字和图标是否为深色（浅色背景时用）
     */
    public static void setStatusBar(Activity activity, int color, int alpha, boolean darkText) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // Clearing the translucent flag and letting the window draw system bar backgrounds make
        // the window paint the bar in the colour set next.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(calculateStatusColor(color, alpha));
        // The light-status-bar flag only exists from API 23, so on 21 and 22 the icons keep their
        // default colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = window.getDecorView();
            // The current flags are read first, so only the light-status-bar bit changes and the
            // other UI visibility bits are kept.
            int flags = decorView.getSystemUiVisibility();
            if (darkText) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(flags);
        }
    }

    private static int calculateStatusColor(int color, int alpha) {
        if (alpha <= 0) {
            return color;
        }
        // Each channel is scaled toward black. Alpha 51 gives a = 0.8, so a red channel of 200
        // becomes (int)(160 + 0.5) = 160. The result is always fully opaque, and the colour's own
        // alpha is dropped.
        float a = 1 - alpha / 255f;
        int red = (int) (Color.red(color) * a + 0.5);
        int green = (int) (Color.green(color) * a + 0.5);
        int blue = (int) (Color.blue(color) * a + 0.5);
        return Color.argb(255, red, green, blue);
    }
}
