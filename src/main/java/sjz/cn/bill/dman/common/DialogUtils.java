/*
 * Builds a Dialog from one of six layouts chosen by an int type, then lets callers configure it
 * through chained setters that return this. Each setter skips views that the chosen layout did not
 * bind, so it does nothing for other types. The constructor inflates the layout and binds that
 * type's views. show() displays the dialog and, for the no-button type, starts a once-a-second
 * Runnable posted on the dialog view that appends the seconds left to the hint and dismisses at
 * zero. The instance is the click listener for its bound views; onClick routes by view id to
 * whichever callbacks are set, then usually dismisses.
 */
package sjz.cn.bill.dman.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import sjz.cn.bill.dman.R;

public class DialogUtils implements View.OnClickListener {
    /**
     * 没有点击事件的弹出框
     */
    public final static int NO_NEED_OPERATION = 0;

    /**
     * 1个点击事件的弹出框
     */
    public final static int ONE_OPERATION = 1;

    /**
     * 2个点击事件的弹出框
     */
    public final static int TWO_OPERATION = 2;

    /**
     * 1个点击事件，并且带有选项的弹出框
     */
    public final static int ONE_OPERATION_WITH_OPTION = 3;

    /**
     * Two buttons plus an EditText; the CallbackEdit methods receive the input text as it is when
     * clicked.
     */
    public final static int EDIT_TWO_OPERATION = 4;

    /**
     * Two buttons plus a check row; the CallbackWithOptionNeedChoose methods receive the current
     * isChecked.
     */
    public final static int TWO_OPERATION_WITH_OPTION = 5;

    /**
     * Source-retained marker on the constructors' type parameters; as declared it has no members
     * and adds no checks of its own.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DlgType {
    }

    View mViewDlg;
    Dialog mDialog;
    /**
     * Which of these views are non-null depends on the type given to initDlgView, which is why the
     * setters null-check them.
     */
    Button mbtnLeft, mbtnRight, mbtnKnow;
    CheckBox mcheckbox;
    TextView mtvTitle, mtvHint;
    private TextView mtvHintOption;
    ImageView mivType, mivTitle, mivClearEt;
    View mbtnClose;
    RelativeLayout mrlCheck;
    LinearLayout mLlRect;
    Context mContext;
    /**
     * Read by show() to decide whether the countdown starts, and by onClick to pick the btn_know
     * callback.
     */
    int mType = NO_NEED_OPERATION;
    /**
     * Mirror of the checkbox that is passed to option callbacks; it starts true even when the
     * layout has no checkbox.
     */
    boolean isChecked = true;
    /**
     * Plain-text copy of the hint; the countdown rebuilds the hint from it, so spans set on the
     * TextView are replaced by plain text while counting.
     */
    String hintInfo;
    /**
     * Turned into whole seconds by integer division in taskAutoDismiss, e.g. 3000 gives 3 ticks
     * and 2500 gives 2.
     */
    long mAutoDismissMills = 3000;
    boolean mIsDismissAfterClick = true;
    boolean isShowCountDown = true;
    private CallbackNeedChoose mCallbackNeedChoose;//两个按钮需要索取的监听回调
    private CallbackWithoutChoose mCallbackWithoutChoose;//一个按钮需要索取的监听回调
    private CallbackWithOption mCallbackWithOption;//带选项的监听回调
    private CallbackWithOptionNeedChoose mCallbackWithOptionNeedChoose;//两个按钮带选项需要索取的回调
    private CallbackEdit mCallbackEdit;//带输入框的2键回调
    CallbackHint mCallBackHint; //hint回调

    public DialogUtils(Context context, @DlgType int type) {
        mContext = context;
        mType = type;
        init(type);
    }

    /**
     * msg is stored before init so that initDlgView can apply it as the hint once tv_hint is
     * bound.
     */
    public DialogUtils(Context context, @DlgType int type, String msg) {
        mContext = context;
        mType = type;
        hintInfo = msg;
        init(type);
    }

    public DialogUtils setTitle(String title) {
        if (mtvTitle != null) {
            mtvTitle.setText(title);
        }
        return this;
    }

    public DialogUtils setTitleVisibility(int visibility) {
        if (mtvTitle != null) {
            mtvTitle.setVisibility(visibility);
        }
        return this;
    }

    public DialogUtils setHint(String hint) {
        hintInfo = hint;
        if (mtvHint != null) {
            mtvHint.setText(hintInfo);
        }
        return this;
    }

    /**
     * A null builder is ignored entirely; otherwise hintInfo keeps its plain text for the
     * countdown while the TextView shows the spans.
     */
    public DialogUtils setHint(SpannableStringBuilder builder) {
        if (builder != null) {
            hintInfo = builder.toString();
            if (mtvHint != null) {
                mtvHint.setText(builder);
            }
        }
        return this;
    }

    /**
     * The size is taken in sp units.
     */
    public DialogUtils setHintTextSize(float size) {
        if (mtvHint != null) {
             mtvHint.setTextSize(TypedValue.COMPLEX_UNIT_SP,size);
        }
        return this;
    }

    public void setBtnRightEnable(boolean enable){
        if (mbtnRight != null) {
            mbtnRight.setEnabled(enable);
        }
    }

    public ImageView getIvClearEt() {
        return mivClearEt;
    }

    /**
     * Bound only for EDIT_TWO_OPERATION; onClick reads it for the CallbackEdit calls.
     */
    EditText metInput;

    public EditText getEdit() {
        return metInput;
    }

    public DialogUtils setEditHint(String hint) {
        if (metInput != null) {
            if (hint != null) {
                metInput.setHint(hint);
            }
        }
        return this;
    }

    /**
     * Unlike the builder overload, a null hint still reaches setText, while hintInfo keeps its
     * previous value.
     */
    public DialogUtils setHint(Spanned hint) {
        if (hint != null) {
            hintInfo = hint.toString();
        }
        if (mtvHint != null) {
            mtvHint.setText(hint);
        }
        return this;
    }

    public TextView getTvHint() {
        return mtvHint;
    }

    public DialogUtils setHintGravity(int gravity) {
        if (mtvHint != null) {
            mtvHint.setGravity(gravity);
        }
        return this;
    }

    public DialogUtils setHintOption(String content) {
        if (mtvHintOption != null) {
            mtvHintOption.setText(content);
        }
        return this;
    }

    public DialogUtils setShowCountDown(boolean showCountDown) {
        isShowCountDown = showCountDown;
        return this;
    }

    /**
     * Without a bound checkbox, the isChecked field is left unchanged as well.
     */
    public DialogUtils setIsChecked(boolean isCheck) {
        if (mcheckbox != null) {
            mcheckbox.setChecked(isCheck);
            isChecked = isCheck;
        }
        return this;
    }

    public TextView getHint() {
        return mtvHint;
    }

    /**
     * TextView.setLineSpacing takes the extra spacing first and the multiplier second, so unit is
     * the added spacing and size is the multiplier.
     */
    public DialogUtils setHintLineSpace(int unit, float size) {
        if (mtvHint != null) {
            mtvHint.setLineSpacing(unit, size);
        }
        return this;
    }

    public DialogUtils setImageTitle(int id) {
        if (mivTitle != null) {
            mivTitle.setImageResource(id);
        }
        return this;
    }

    public DialogUtils setImageTitleVisibility(int visibility) {
        if (mivTitle != null) {
            mivTitle.setVisibility(visibility);
        }
        return this;
    }

    public DialogUtils setImageType(int id) {
        if (mivType != null) {
            mivType.setImageResource(id);
        }
        return this;
    }

    /**
     * 控制ImageType的显示
     *
     * @param isVisible true：可见；false：隐藏
     */
    public DialogUtils setImageVisibility(boolean isVisible) {
        // Only the NO_NEED_OPERATION layout binds iv_type. The cast assumes tv_hint's parent in
        // that layout is a RelativeLayout.
        if (mivType != null) {
            if (isVisible) {
                mivType.setVisibility(View.VISIBLE);
                // 增加ImageView显示时Hint距离顶部的间距
                if (mtvHint != null) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mtvHint.getLayoutParams();
                    params.topMargin = Utils.dip2px(16.0F);
                    mtvHint.setLayoutParams(params);
                }
            } else {
                mivType.setVisibility(View.GONE);
                // 恢复ImageView隐藏时Hint距离顶部的间距
                if (mtvHint != null) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mtvHint.getLayoutParams();
                    params.topMargin = Utils.dip2px(0.0F);
                    mtvHint.setLayoutParams(params);
                }
            }
        }
        return this;
    }

    /**
     * 无操作的对话框改成宽度wrap_content
     */
    public DialogUtils setNoOpDialogWrapContent() {
        // ll_rect is bound only for NO_NEED_OPERATION, so for other types this does nothing.
        if (mLlRect != null) {
            ViewGroup.LayoutParams layoutParams = mLlRect.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            mLlRect.setLayoutParams(layoutParams);
        }
        return this;
    }

    /**
     * btn_know is the single button of the one-button types.
     */
    public DialogUtils setBtnOkText(String text) {
        if (mbtnKnow != null) {
            mbtnKnow.setText(text);
        }
        return this;
    }

    public DialogUtils setBtnOkTextColor(int color) {
        if (mbtnKnow != null) {
            mbtnKnow.setTextColor(color);
        }
        return this;
    }

    public DialogUtils setBtnLeftText(String text) {
        if (mbtnLeft != null) {
            mbtnLeft.setText(text);
        }
        return this;
    }

    public DialogUtils setBtnRightText(String text) {
        if (mbtnRight != null) {
            mbtnRight.setText(text);
        }
        return this;
    }

    public DialogUtils setBtnLeftTextColor(int color) {
        if (mbtnLeft != null) {
            mbtnLeft.setTextColor(color);
        }
        return this;
    }

    public DialogUtils setBtnRightTextColor(int color) {
        if (mbtnRight != null) {
            mbtnRight.setTextColor(color);
        }
        return this;
    }

    /**
     * 是否点击按钮后隐藏对话框
     */
    public DialogUtils setClickIsDismiss(boolean clickIsDismiss) {
        // Even when this is true, clicks on rl_check and tv_hint never dismiss; see the end of
        // onClick.
        mIsDismissAfterClick = clickIsDismiss;
        return this;
    }

    /**
     * Read only when show() starts the countdown, so it must be set before show() to take effect.
     */
    public DialogUtils setAutoDismissMills(long mills) {
        mAutoDismissMills = mills;
        return this;
    }

    /**
     * mDialog is always created in init, so it is never null here.
     */
    public DialogUtils setCancelable(boolean cancelable) {
        mDialog.setCancelable(cancelable);
        return this;
    }

    /**
     * Nothing else in this class calls setContentView, so callers need this method or one of its
     * overloads before show() for the inflated layout to appear.
     */
    public DialogUtils setDialogParams() {
        setDialogParams(mContext, mDialog, mViewDlg);
        return this;
    }

    public DialogUtils setCloseBtnVisible(boolean b) {
        if (mbtnClose == null) {
            return this;
        }
        if (b) {
            mbtnClose.setVisibility(View.VISIBLE);
        } else {
            mbtnClose.setVisibility(View.GONE);
        }
        return this;
    }

    public DialogUtils setDialogParams(boolean isCenterDlg, boolean isCanceledOnTouchOutside) {
        setDialogParams(mContext, mDialog, mViewDlg, isCenterDlg, isCanceledOnTouchOutside);
        return this;
    }

    /**
     * Defaults to a centered dialog that cancels on an outside touch.
     */
    public void setDialogParams(Context context, Dialog dlg, View dlgView) {
        setDialogParams(context, dlg, dlgView, true, true);
    }

    /**
     * A non-centered dialog gets x 0, y set to the window height reported by Utils, and the bottom
     * animation style. The dim amount of 0.38 applies in both cases. The edited attributes are
     * handed back through onWindowAttributesChanged.
     */
    public void setDialogParams(Context context, Dialog dlg, View dlgView, boolean isCenterDlg, boolean isCanceledOnTouchOutside) {
        dlg.setContentView(dlgView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dlg.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        if (!isCenterDlg) {
            lp.x = 0;
            lp.y = Utils.getWindowHeight(context);
            window.setWindowAnimations(R.style.bottom_animstyle);
        }
        lp.dimAmount = 0.38F;
        dlg.onWindowAttributesChanged(lp);
        dlg.setCanceledOnTouchOutside(isCanceledOnTouchOutside);
    }

    public Dialog getDialog() {
        return mDialog;
    }

    /**
     * Skipped if already showing, if the context is null, or if its Activity is finishing; the
     * cast requires the context to be an Activity. Only the no-button type auto-dismisses.
     */
    public void show() {
        if (mDialog != null && !mDialog.isShowing() && mContext != null && !((Activity) mContext).isFinishing()) {
            mDialog.show();
            if (mType == NO_NEED_OPERATION) {
                taskAutoDismiss(mViewDlg);
            }
        }
    }

    /**
     * The pending countdown tick is removed first so it cannot fire again after this dismiss.
     */
    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            if (mViewDlg != null) {
                mViewDlg.removeCallbacks(mTaskRunable);
            }
            mDialog.dismiss();
        }
    }

    public boolean isShowing() {
        return mDialog != null ? mDialog.isShowing() : false;
    }

    /**
     * Seconds left in the countdown, shared by taskAutoDismiss, which sets it, and mTaskRunable,
     * which lowers it by one on each run.
     */
    int count = 0;

    /**
     * Any pending tick is removed before posting, so a repeated show() restarts a single chain
     * instead of running two. With 3000 ms, count is 3; the runs at 0 s, 1 s and 2 s show (3s),
     * (2s) and (1s), and the run at 3 s sees 0 and dismisses.
     */
    private void taskAutoDismiss(View view) {
        count = (int) (mAutoDismissMills / 1000);
        if (mViewDlg != null) {
            mViewDlg.removeCallbacks(mTaskRunable);
            mViewDlg.post(mTaskRunable);
        }
    }

    /**
     * Each run either ends the countdown, dismissing and firing mCallbackWithoutChoose, or reposts
     * itself one second later and rewrites the hint from hintInfo. Rebuilding from hintInfo keeps
     * the previous suffix from piling up.
     */
    Runnable mTaskRunable = new Runnable() {
        @Override
        public void run() {
            if (count <= 0) {
                dismiss();
                if (mCallbackWithoutChoose != null) {
                    mCallbackWithoutChoose.onCallback();
                    mViewDlg.removeCallbacks(this);
                }
            } else {
                mViewDlg.postDelayed(this, 1000);
                if (mtvHint != null && isShowCountDown) {
                    mtvHint.setText(hintInfo + "(" + count + "s)");
                }
            }
            // Runs in both branches, after the hint shows the current value.
            count--;
        }
    };

    /**
     * Cancels the pending tick, then dismisses if the dialog is showing.
     */
    public void removeTimeout() {
        if (mViewDlg != null) {
            mViewDlg.removeCallbacks(mTaskRunable);
        }
        dismiss();
    }

    /**
     * Any unknown type falls back to the two-button layout. Inflating with a null parent leaves
     * the root's size to setDialogParams, which sets it to WRAP_CONTENT in setContentView.
     */
    private void init(int type) {
        mDialog = new Dialog(mContext, R.style.NotitleDialogStyle);
        int layout;
        switch (type) {
            case NO_NEED_OPERATION: // 无需操作的弹框
                layout = R.layout.dlg_common_no_button;
                break;
            case ONE_OPERATION:
            case ONE_OPERATION_WITH_OPTION:
                layout = R.layout.dlg_common_one_button;
                break;
            case TWO_OPERATION:
                layout = R.layout.dlg_common_two_button;
                break;
            case EDIT_TWO_OPERATION:
                layout = R.layout.dlg_common_edit;
                break;
            case TWO_OPERATION_WITH_OPTION:
                layout = R.layout.dlg_common_two_button_with_option;
                break;
            default:
                layout = R.layout.dlg_common_two_button;
        }
        mViewDlg = LayoutInflater.from(mContext).inflate(layout, null);
        initDlgView(mViewDlg, type);
    }

    /**
     * tv_hint gets its listener unconditionally, so every layout used here must contain it. An
     * unknown type binds only the title and hint, so its button setters do nothing.
     */
    private void initDlgView(View viewDlg, int type) {
        mtvTitle = (TextView) viewDlg.findViewById(R.id.tv_title);
        mtvHint = (TextView) viewDlg.findViewById(R.id.tv_hint);
        mtvHint.setOnClickListener(this);
        switch (type) {
            case NO_NEED_OPERATION:
                mivType = (ImageView) viewDlg.findViewById(R.id.iv_type);
                mLlRect = (LinearLayout) viewDlg.findViewById(R.id.ll_rect);
                break;
            case ONE_OPERATION:
                //初始化
                mbtnKnow = (Button) viewDlg.findViewById(R.id.btn_know);
                mbtnKnow.setOnClickListener(this);
                // In ONE_OPERATION the shared one-button layout's check row is hidden.
                // ONE_OPERATION_WITH_OPTION keeps it and makes the whole row clickable, so the
                // row, not the checkbox, handles toggling.
                mrlCheck = (RelativeLayout) viewDlg.findViewById(R.id.rl_check);
                mrlCheck.setVisibility(View.GONE);
                break;
            case ONE_OPERATION_WITH_OPTION:
                //初始化
                mbtnKnow = (Button) viewDlg.findViewById(R.id.btn_know);
                mbtnKnow.setOnClickListener(this);
                mrlCheck = (RelativeLayout) viewDlg.findViewById(R.id.rl_check);
                mrlCheck.setGravity(Gravity.NO_GRAVITY);
                mrlCheck.setOnClickListener(this);
                mcheckbox = (CheckBox) viewDlg.findViewById(R.id.cb_isShowTips);
                break;
            case TWO_OPERATION:
                //初始化
                mbtnLeft = (Button) viewDlg.findViewById(R.id.btn_operation_left);
                mbtnRight = (Button) viewDlg.findViewById(R.id.btn_operation_right);
                mivTitle = (ImageView) viewDlg.findViewById(R.id.iv_title);
                mbtnClose = viewDlg.findViewById(R.id.rl_close);
                mbtnClose.setOnClickListener(this);
                mbtnLeft.setOnClickListener(this);
                mbtnRight.setOnClickListener(this);
                break;
            case EDIT_TWO_OPERATION:
                mbtnLeft = (Button) viewDlg.findViewById(R.id.btn_operation_left);
                mbtnRight = (Button) viewDlg.findViewById(R.id.btn_operation_right);
                mivClearEt = (ImageView) viewDlg.findViewById(R.id.iv_et_clear);
                mivClearEt.setOnClickListener(this);
                mbtnClose = viewDlg.findViewById(R.id.rl_close);
                metInput = (EditText) viewDlg.findViewById(R.id.et_remarks);
                mbtnClose.setOnClickListener(this);
                mbtnLeft.setOnClickListener(this);
                mbtnRight.setOnClickListener(this);
                break;
            case TWO_OPERATION_WITH_OPTION:
                //初始化
                mrlCheck = (RelativeLayout) viewDlg.findViewById(R.id.rl_check);
                mrlCheck.setOnClickListener(this);
                mcheckbox = (CheckBox) viewDlg.findViewById(R.id.cb_isShowTips);
                mbtnLeft = (Button) viewDlg.findViewById(R.id.btn_operation_left);
                mbtnRight = (Button) viewDlg.findViewById(R.id.btn_operation_right);
                mbtnClose = viewDlg.findViewById(R.id.rl_close);
                mtvHintOption = (TextView) viewDlg.findViewById(R.id.tv_option_hint);
                mbtnClose.setOnClickListener(this);
                mbtnLeft.setOnClickListener(this);
                mbtnRight.setOnClickListener(this);
                break;
        }
        // Applies the message from the three-argument constructor now that tv_hint is bound.
        if (hintInfo != null) {
            setHint(hintInfo);
        }
    }

    /**
     * For the left and right buttons, every callback that is set fires, in the order option,
     * plain, edit. The edit callback reads metInput, which only the edit layout binds.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_operation_left:
                if (mCallbackWithOptionNeedChoose != null) {
                    mCallbackWithOptionNeedChoose.onClickLeft(isChecked);
                }
                if (mCallbackNeedChoose != null) {
                    mCallbackNeedChoose.onClickLeft();
                }
                if (mCallbackEdit != null) {
                    mCallbackEdit.onClickLeft(metInput.getText().toString());
                }
                break;
            case R.id.btn_operation_right:
                if (mCallbackWithOptionNeedChoose != null) {
                    mCallbackWithOptionNeedChoose.onClickRight(isChecked);
                }
                if (mCallbackNeedChoose != null) {
                    mCallbackNeedChoose.onClickRight();
                }
                if (mCallbackEdit != null) {
                    mCallbackEdit.onClickRight(metInput.getText().toString());
                }
                break;
            case R.id.iv_et_clear:
                if (metInput != null) {
                    metInput.setText("");
                    mivClearEt.setVisibility(View.GONE);
                }
                break;
            case R.id.rl_close:
                dismiss();
                break;
            case R.id.rl_check:
                // Toggles the checkbox and its isChecked mirror together so both stay in step.
                if (mcheckbox.isChecked()) {//isChecked -> unChecked
                    mcheckbox.setChecked(false);
                    isChecked = false;
                } else {//unChecked ->isChecked
                    mcheckbox.setChecked(true);
                    isChecked = true;
                }
                break;
            case R.id.btn_know:
                // btn_know dispatches by dialog type: a plain callback for ONE_OPERATION, or the
                // check state for ONE_OPERATION_WITH_OPTION.
                switch (mType) {
                    case ONE_OPERATION:
                        if (mCallbackWithoutChoose != null) {
                            mCallbackWithoutChoose.onCallback();
                        }
                        break;
                    case ONE_OPERATION_WITH_OPTION:
                        if (mCallbackWithOption != null) {
                            mCallbackWithOption.onCallback(isChecked);
                        }
                        break;
                }
                break;
            case R.id.tv_hint:
                if (mCallBackHint != null) {
                    mCallBackHint.onCallback();
                }
                break;
            default:
                break;
        }
        // rl_close has already dismissed, but dismiss checks isShowing, so the second call does
        // nothing.
        if (mIsDismissAfterClick && view.getId() != R.id.rl_check && view.getId() != R.id.tv_hint) {
            //点击超链之外的CheckBox、内容时不进行对话框消失
            dismiss();
        }
    }

    //点击能够包含输入框的两个监听回调接口
    public DialogUtils setmCallbackEdit(CallbackEdit callbackEdit) {
        mCallbackEdit = callbackEdit;
        return this;
    }

    /**
     * Both methods receive the EditText content at the moment of the click.
     */
    public interface CallbackEdit {
        void onClickLeft(String content);

        void onClickRight(String content);
    }

    /**
     * Fired by btn_know in ONE_OPERATION and also when a no-button dialog's countdown reaches
     * zero.
     */
    public DialogUtils setCallbackWithoutChoose(CallbackWithoutChoose callbackWithoutChoose) {
        mCallbackWithoutChoose = callbackWithoutChoose;
        return this;
    }

    /**
     * Used by the left and right buttons of the two-button types.
     */
    public DialogUtils setCallbackNeedChoose(CallbackNeedChoose CallbackNeedChoose) {
        mCallbackNeedChoose = CallbackNeedChoose;
        return this;
    }

    /**
     * Fired by btn_know in ONE_OPERATION_WITH_OPTION with the current check state.
     */
    public DialogUtils setmCallbackWithOption(CallbackWithOption callbackWithOption) {
        mCallbackWithOption = callbackWithOption;
        return this;
    }

    /**
     * Fired when tv_hint is clicked; that click never dismisses the dialog.
     */
    public DialogUtils setmCallBackHint(CallbackHint callbackHint) {
        mCallBackHint = callbackHint;
        return this;
    }

    /**
     * Used by the left and right buttons, together with the isChecked mirror.
     */
    public DialogUtils setmCallbackWithOptionNeedChoose(CallbackWithOptionNeedChoose callbackWithOptionNeedChoose) {
        mCallbackWithOptionNeedChoose = callbackWithOptionNeedChoose;
        return this;
    }

    //点击事件对话框消失回调接口
    public interface CallbackWithoutChoose {
        void onCallback();
    }

    //点击"知道了"事件对话框onDismiss回调接口
    public interface CallbackWithOption {
        void onCallback(boolean isChecked);
    }

    //点击两个按键后的回调
    public interface CallbackNeedChoose {
        void onClickLeft();

        void onClickRight();
    }

    public interface CallbackWithOptionNeedChoose {

        void onClickLeft(boolean isChecked);

        void onClickRight(boolean isChecked);
    }

    public interface CallbackHint {
        void onCallback();
    }

    /**
     * Dlalog取消监听
     */
    public DialogUtils setDismissListener(DialogInterface.OnDismissListener listener) {
        // A null listener is ignored, so this cannot clear a listener that is already set.
        if (mDialog != null && listener != null) {
            mDialog.setOnDismissListener(listener);
        }
        return this;
    }
}
