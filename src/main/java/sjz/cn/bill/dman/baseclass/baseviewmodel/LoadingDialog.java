/*
 * Shows and hides one loading dialog attached to the most recently created activity that is still
 * alive. Activity lifecycle callbacks keep that activity known: each created activity is pushed
 * onto a static stack and removed again when it is destroyed. Callers get the shared instance and
 * switch the dialog with setPg.
 */
package sjz.cn.bill.dman.baseclass.baseviewmodel;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Stack;

import sjz.cn.bill.dman.MApplication;
import sjz.cn.bill.dman.R;

public class LoadingDialog implements Application.ActivityLifecycleCallbacks {
    private static LoadingDialog INSTANCE;
    private View mViewDlg;
    private static LayoutInflater mInflater;
    private Dialog mDialog;
    private static Stack<Activity> activityStack = new Stack<>();

    public static LoadingDialog getInstance() {
        if (INSTANCE==null){
            synchronized (LoadingDialog.class){
                INSTANCE = new LoadingDialog();
            }
        }
        return INSTANCE;
    }
    public void setPg(boolean isShow){
        if (isShow) showPg();
        else hidePg();
    }
    private void hidePg() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    private void showPg() {
        if (mInflater == null) {
            mInflater = (LayoutInflater) MApplication.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }
        // A new content view is inflated on every show, but it is only attached when a new dialog
        // is built.
        mViewDlg = mInflater.inflate(R.layout.loading_dialog, null,
                false);
        // The dialog is reused only while its owner is still the top activity; otherwise a new one
        // is built for the top activity. The stack must hold at least one activity, because peek
        // on an empty Stack throws.
        if (mDialog==null||mDialog.getOwnerActivity() != activityStack.peek()) {
            mDialog = new Dialog(activityStack.peek(),
                    R.style.LoadingDialgStyle);
            mDialog.setOwnerActivity(activityStack.peek());
            mDialog.setContentView(mViewDlg, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // Touches outside the dialog don't close it, but the back key can.
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setCancelable(true);
        }
        mDialog.show();

    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activityStack.push(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Removes the activity from wherever it sits in the stack, not only from the top.
        activityStack.remove(activity);
    }
}
