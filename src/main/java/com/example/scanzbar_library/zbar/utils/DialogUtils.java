/*
 * Builds a scan-result dialog from one of three layouts picked by the type given to the
 * constructor, and offers chained setters that change the inflated views. The constructor only
 * inflates the layout and looks up its views; the view becomes the dialog's content when
 * setDialogParams is called, so callers set that up before show. For the no-button type, show
 * starts a once-a-second countdown posted on the dialog view that rewrites the hint and, at zero,
 * dismisses and calls the no-choice callback. Button clicks go to the registered callbacks by view
 * id, then dismiss unless turned off.
 */
package com.example.scanzbar_library.zbar.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.scanzbar_library.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class DialogUtils implements View.OnClickListener{

    /**
     * Type values chosen by init: 0 inflates the no-button layout with auto-dismiss, 1 the
     * one-button layout, 2 the two-button layout, and any other value also gets the two-button
     * layout.
     */
    public static final int NO_NEED_OPERATION=0;
    public static final int ONE_OPERATION=1;
    public static final int TWO_OPERATION=2;

    /**
     * Kept only in source; it marks the int fields and parameters that carry one of the type
     * values above.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface  DlgType{};



    @DlgType int mType = NO_NEED_OPERATION;//默认无需操作的弹窗
    /**
     * Read as whole seconds by integer division, so a value under 1000 shows "(0s)" and dismisses
     * on the first tick.
     */
    long mAutoDismissMills = 3000;//默认3s后自动消失

    Context mContext;
    Dialog mDialog;
    /**
     * Checked only in onClick, after the callback has run, and applies to every button.
     */
    boolean mIsDismissAfterClick = true;//点击后是否自动消失(两种操作状态)
    View mViewDlg;

    //用于控件
    TextView mtvTitle, mtvHint;
    ImageView mivType;
    Button mbtnLeft, mbtnRight, mbtnKnow;

    private CallbackWithoutChoose mCallbackWithoutChoose;
    private CallbackNeedChoose mCallbackNeedChoose;
    /**
     * Ticks elapsed in the current countdown; show resets it to 0 before posting the first tick.
     */
    int count = 0;
    /**
     * Each countdown takes a new number, and a posted tick whose number no longer matches stops
     * itself, so a second show never leaves an older countdown ticking alongside.
     */
    private int mAutoDismissSeq = 0;//当前计时的序号
    /**
     * Base hint text; the countdown appends "(Ns)" to it on every tick, so it has to hold the text
     * without the suffix.
     */
    String hintInfo;//提示信息



    public DialogUtils(Context context, @DlgType int type){
        this.mContext = context;
        mType = type;//弹窗的类型

        init(type);
    }

    /**
     * The hint is stored before init so that initDlgView can put it into tv_hint.
     */
    public DialogUtils(Context context, @DlgType int type, String hintInfo){
        this.mContext = context;
        mType = type;//弹窗的类型
        this.hintInfo = hintInfo;

        init(type);
    }

    //设置标题
    public DialogUtils setTitle(String title){
        // Each setter checks for null because a view is only looked up when the chosen layout has
        // it, so setters for absent views do nothing.
        if(mtvTitle!=null){
            mtvTitle.setText(title);
        }

        return this;
    }

    //设置描述
    public DialogUtils setHint(String tips){
        // Stored even when tv_hint is missing, because the countdown builds its text from this
        // field.
        this.hintInfo = tips;
        if(mtvHint!=null){
            mtvHint.setText(tips);
        }

        return this;
    }

    //更换图标
    public DialogUtils setImageType(int resID){
        // mivType is only looked up for the no-button type, so this and setHideImageType do
        // nothing for the other types.
        if(mivType!=null){
            mivType.setImageResource(resID);
        }

        return this;
    }

    //隐藏图片显示
    public DialogUtils setHideImageType(boolean isHide){
        if(mivType!=null){
            if(isHide){
                mivType.setVisibility(View.GONE);
            }else{
                mivType.setVisibility(View.VISIBLE);
            }
        }

        return this;
    }

    //设置确定的文本
    public DialogUtils setBtnOkText(String text){
        // mbtnKnow exists only for the one-button type.
        if(mbtnKnow!=null){
            mbtnKnow.setText(text);
        }

        return this;
    }

    //设置左侧文本
    public DialogUtils setBtnLeftText(String text){
        // The left and right buttons exist only for the two-button type.
        if(mbtnLeft!=null){
            mbtnLeft.setText(text);
        }

        return this;
    }

    //设置右侧文本
    public DialogUtils setBtnRightText(String text){
        if(mbtnRight!=null){
            mbtnRight.setText(text);
        }

        return this;
    }

    //设置左侧文本颜色
    public DialogUtils setBtnLeftTextColor(int color){
        if(mbtnLeft!=null){
            mbtnLeft.setTextColor(color);
        }

        return this;
    }

    //设置右侧文本颜色
    public DialogUtils setBtnRightTextColor(int color){
        if(mbtnRight!=null){
            mbtnRight.setTextColor(color);
        }

        return this;
    }

    //设置点击按钮后是否关闭弹窗
    public DialogUtils setClickIsDismiss(boolean isDismiss){
        mIsDismissAfterClick = isDismiss;
        return this;
    }

    //设置自动关闭的时间
    public DialogUtils setAutoDismissMills(long mills){
        // Read at show time and again on every tick, so a change made mid-countdown shifts the
        // seconds still left.
        mAutoDismissMills = mills;
        return this;
    }

    /**
     * Also sets mViewDlg as the dialog's content; this overload anchors the window at the bottom
     * and lets an outside touch cancel it.
     */
    public DialogUtils setDialogParams(){
        Utils.setDialogParams(mContext, mDialog, mViewDlg);
        return this;
    }//底部显示，按空白会被取消

    public DialogUtils setDialogParams(boolean isCenter, boolean canceledOnTouchOutside){
        Utils.setDialogParams(mContext, mDialog, mViewDlg, isCenter, canceledOnTouchOutside);
        return this;
    }//设置是否居中显示和按空白是否被取消

    public Dialog getDialog(){
        return mDialog;
    }

    public void show(){
        // A dialog that is already showing is left alone, so its countdown is not restarted.
        if(mDialog!=null && !mDialog.isShowing()){
            mDialog.show();
            if(mType== NO_NEED_OPERATION){
                count = 0;
                if(mtvHint!=null){
                    // Example: hint "Scanned" with 3000 ms shows "Scanned(3s)".
                    mtvHint.setText(hintInfo+"("+mAutoDismissMills/1000+"s)");
                }
                taskAutoDismiss(mViewDlg);//show()之后没有手动关闭，则默认关闭
            }
        }
    }

    public void dismiss(){
        if(mDialog!=null && mDialog.isShowing()){
            mDialog.dismiss();
        }
    }

    public boolean isShowing(){
        if(mDialog!=null){
            return mDialog.isShowing();
        }else{
            return false;
        }
    }

    //计时自动关闭
    private void taskAutoDismiss(View v){
        if(v == null)
            return ;
        // Claims a new sequence number; the runnable below keeps it in seq.
        final int seq = ++mAutoDismissSeq;
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A newer countdown has started, so this one stops without rescheduling.
                if(seq != mAutoDismissSeq)
                    return;

                ++ count;

                // Seconds left. With 3000 ms: tick 1 gives 2 and shows "(2s)", tick 2 gives 1,
                // tick 3 gives 0 and dismisses, three seconds after show.
                int programId = (int)(mAutoDismissMills/1000) - count;
                if(programId<=0){
                    // Dismisses first, then calls the no-choice callback only if one is
                    // registered.
                    dismiss();
                    if(mCallbackWithoutChoose!=null){
                        mCallbackWithoutChoose.onCallback();
                        v.removeCallbacks(this);
                    }
                }else{
                    // Re-posts this same runnable so the next tick runs one second later.
                    v.postDelayed(this,1000);
                    if(mtvHint!=null){
                        mtvHint.setText(hintInfo+"("+programId+"s)");
                    }
                }
            }
        }, 1000);
    }

    private void init(int type){
        mDialog = new Dialog(mContext, R.style.transparentFrameWindowStyle);
        int resID;

        switch(type){
            case NO_NEED_OPERATION:
                resID = R.layout.dlg_scan_no_button;
                break;

            case ONE_OPERATION:
                resID = R.layout.dlg_scan_one_button;
                break;

            case TWO_OPERATION:
            default:
                resID = R.layout.dlg_scan_two_button;
                break;
        }

        // Inflated with no parent, so the root's XML layout params are not applied;
        // Utils.setDialogParams supplies match-width, wrap-height params when it sets the content
        // view.
        mViewDlg = LayoutInflater.from(mContext).inflate(resID, null);
        initDlgView(mViewDlg, type);
    }

    private void initDlgView(View dlgView, int type){
        mtvTitle = (TextView) dlgView.findViewById(R.id.tv_title);
        mtvHint = (TextView) dlgView.findViewById(R.id.tv_hint);

        switch(type){
            case ONE_OPERATION: {
                // Only the one-button layout's confirm button is looked up and wired to this
                // listener.
                mbtnKnow = (Button) dlgView.findViewById(R.id.btn_know);
                mbtnKnow.setOnClickListener(this);
            }
            break;

            case TWO_OPERATION:{
                mbtnLeft = (Button) dlgView.findViewById(R.id.btn_operation_left);
                mbtnRight = (Button) dlgView.findViewById(R.id.btn_operation_right);

                mbtnLeft.setOnClickListener(this);
                mbtnRight.setOnClickListener(this);
            }
            break;

            default:
            case NO_NEED_OPERATION: {
                // The no-button layout is only searched for its type icon; its buttons stay null.
                mivType = dlgView.findViewById(R.id.iv_type);
            }
            break;
        }

        // Applies a hint given to the second constructor; with the first constructor hintInfo is
        // still null here.
        if(hintInfo!=null){
            setHint(hintInfo);
        }
    }

    @Override
    public void onClick(View view) {
        // The same listener serves every button, so the view id decides which callback runs.
        int id = view.getId();
        if(id == R.id.btn_know){
            if(mCallbackWithoutChoose!=null){
                mCallbackWithoutChoose.onCallback();
            }
        }else if(id == R.id.btn_operation_left){
            if(mCallbackNeedChoose!=null){
                mCallbackNeedChoose.onClickLeft();
            }
        }else if(id == R.id.btn_operation_right){
            if(mCallbackNeedChoose!=null){
                mCallbackNeedChoose.onClickRight();
            }
        }

        // Dismissal comes after the callback, so the callback still sees the dialog showing.
        if(mIsDismissAfterClick){
            dismiss();
        }
    }

    //无需选择的
    public DialogUtils setCallbackWithoutChoose(CallbackWithoutChoose callback){
        mCallbackWithoutChoose = callback;
        return this;
    }
    /**
     * Called by the confirm button of the one-button type and when the countdown ends.
     */
    public interface CallbackWithoutChoose{
        public void onCallback();
    }

    //有两个操作的
    public DialogUtils setCallbackNeedChoose(CallbackNeedChoose callback){
        mCallbackNeedChoose = callback;
        return this;
    }
    /**
     * Called by the left and right buttons of the two-button type.
     */
    public interface CallbackNeedChoose{
        public void onClickLeft();
        public void onClickRight();
    }
}
