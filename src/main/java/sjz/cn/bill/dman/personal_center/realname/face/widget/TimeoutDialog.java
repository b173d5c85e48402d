/*
 * Title-less dialog with two buttons that forwards each click to one listener. The listener is
 * read at click time, so setDialogListener may be called before or after show; with no listener,
 * clicks do nothing.
 */
package sjz.cn.bill.dman.personal_center.realname.face.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import sjz.cn.bill.dman.R;

/**
 * 人脸采集超时提示框：重新采集或返回
 */
public class TimeoutDialog extends Dialog implements View.OnClickListener {
    private OnTimeoutDialogClickListener mListener;

    public TimeoutDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView; Android throws if a window
        // feature is requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_face_timeout);
        findViewById(R.id.btn_dialog_recollect).setOnClickListener(this);
        findViewById(R.id.btn_dialog_return).setOnClickListener(this);
    }

    public void setDialogListener(OnTimeoutDialogClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mListener == null) {
            return;
        }
        // Neither button dismisses the dialog here; closing it is left to the listener.
        if (v.getId() == R.id.btn_dialog_recollect) {
            mListener.onRecollect();
        } else if (v.getId() == R.id.btn_dialog_return) {
            mListener.onReturn();
        }
    }

    public interface OnTimeoutDialogClickListener {
        // 重新采集
        void onRecollect();

        // 返回
        void onReturn();
    }
}
