/*
 * Helpers for DialogUtils windows and a box-code format check. setDialogParams makes the given
 * view the dialog's content, sizes the window to full width and content height, and for
 * non-centered dialogs sets the y offset to the display height from getWindowHeight and adds the
 * bottom animation.
 */
package com.example.scanzbar_library.zbar.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.example.scanzbar_library.R;

import java.util.regex.Pattern;

public class Utils {
    /**
     * Anchored patterns: a box code must be exactly 20 or exactly 24 ASCII digits.
     */
    private static Pattern patternNumber = Pattern.compile("^[0-9]{20}$");//20位纯数字箱
    private static Pattern patternNumber24 = Pattern.compile("^[0-9]{24}$");//24位纯数字箱

    //底部弹窗
    public static void setDialogParams(Context context,Dialog mDialog, View dispalyView) {
        // Bottom placement, and a touch outside the dialog cancels it.
        setDialogParams(context, mDialog, dispalyView, false, true);
    }

    public static void setDialogParams(Context context, Dialog mDialog, View dispalyView, boolean isCenter, boolean canceledOnTouchOutside) {

        // FILL_PARENT is the older name of MATCH_PARENT, so the content spans the window width.
        mDialog.setContentView(dispalyView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        Window dialogWindow = mDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        if(!isCenter){
            lp.x = 0;// 新位置X坐标
            // The y offset equals the display height in pixels from getWindowHeight.
            lp.y = getWindowHeight(context);// 新位置Y坐标
            dialogWindow.setWindowAnimations(R.style.bottom_animstyle);
        }

        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;// 宽度
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;// 高度
        // Applies the edited attributes to the window.
        mDialog.onWindowAttributesChanged(lp);
        mDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    public static int getWindowHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        d.getMetrics(dm);
        return dm.heightPixels;
    }

    //是否为合法的包裹码
    public static boolean isLegalBoxCode(String qrCode){
        // Null or empty is rejected first; e.g. 20 digits passes, 21 digits or any letter fails.
        if(TextUtils.isEmpty(qrCode)){
            return false;
        }else if(patternNumber.matcher(qrCode).matches()||patternNumber24.matcher(qrCode).matches()){
            return true;
        }else{
            return false;
        }
    }
}
