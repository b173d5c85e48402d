/*
 * Base for the box-stake list fragments. It holds a Context supplied through init, a shared Gson
 * instance, the load-type codes 400 and 401 and a page size of 5, and leaves query_box_list to
 * subclasses. setDialog sizes a dialog to full width with wrap-content height and lets a touch
 * outside cancel it.
 */
package sjz.cn.bill.dman.boxstake;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.Utils;

public abstract class BaseFragmentBoxStake extends Fragment {
    protected Context mContext;
    protected Gson mGson = new Gson();
    public static final int REFRESHING_BOX_LIST = 400;   //刷新
    public static final int LOADING_BOX_LIST = 401;   //加载
    public static final int MAX_COUNT = 5;

    public void init(Context context) {
        mContext = context;
    }

    public void setDialog(Dialog dialog, View view, boolean isNeedHeight) {
        dialog.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        Window mWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        // When isNeedHeight is false the window is moved to x 0 and y
        // Utils.getWindowHeight(mContext) and given the bottom animation style, so mContext must
        // already have been set by init.
        if (!isNeedHeight) {
            lp.x = 0;
            lp.y = Utils.getWindowHeight(mContext);
            mWindow.setWindowAnimations(R.style.bottom_animstyle);
        }

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(true);
    }

    protected abstract void query_box_list(int type);
}
