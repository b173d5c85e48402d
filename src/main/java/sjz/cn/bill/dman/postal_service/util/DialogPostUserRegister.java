/*
 * Builds a centred, title-less dialog that asks the logged-in user to register with a postal
 * outlet, either as its first administrator (POST_USER_ADMIN) or as an operator under an existing
 * administrator (POST_USER_USER). The constructor stores the type, context and company bean, then
 * init inflates the layout, fills in the user's phone number and a hint naming the outlet, and
 * applies the window parameters. The right button needs a non-empty name; it then dismisses the
 * dialog and passes the name to the callback. The left button only dismisses. setCallBack must run
 * before the user can press the right button, because onClick calls mCallBack directly.
 */
package sjz.cn.bill.dman.postal_service.util;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.LocalConfig;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.postal_service.model.ScanCompanyBean;

public class DialogPostUserRegister implements View.OnClickListener{
    public final static int POST_USER_ADMIN = 0;            //0 没有管理员 =》 注册 并 设置成管理员
    public final static int POST_USER_USER = 1;             //1 已有管理员 =》 注册(仅操作员)

    /**
     * Only int values marked with this annotation are limited to the two constants, and only at
     * source level. With SOURCE retention nothing checks them at run time, so init's default
     * branch leaves the hint and button texts as the layout defines them.
     */
    @IntDef(value = {POST_USER_ADMIN, POST_USER_USER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface UserType{}
    @UserType
    int mType = POST_USER_USER; //1已有管理员 =》 注册操作员 0没有管理员 =》 注册(设置)管理员

    View mViewDlg;
    Dialog mDialog;
    Button mbtnLeft;
    Button mbtnRight;

    TextView mtvHint;
    TextView mtvPhoneNumber;
    EditText metName;
    Context mContext;
    ScanCompanyBean companyBean;

    public interface OnCallBack{
        void onClickRight(String name);
    }
    OnCallBack mCallBack;

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_operation_left:
                mDialog.dismiss();
                break;
            case R.id.btn_operation_right:
                // On an empty field the toast shows and the early return keeps the dialog open for
                // input. TextUtils.isEmpty checks only length, so a name made only of spaces
                // passes.
                if (TextUtils.isEmpty(metName.getText().toString())) {
                    MyToast.showToast(mContext, "请输入姓名！");
                    return;
                }
                // The dialog is dismissed before the callback runs, and the name is read again
                // from the field.
                mDialog.dismiss();
                mCallBack.onClickRight(metName.getText().toString());
                break;
            default:
                break;
        }
    }

    /**
     * All views are built here, so bean must be non-null when passed in, because init reads its
     * name and area at once.
     */
    public DialogPostUserRegister(Context context, @UserType int type, ScanCompanyBean bean) {
        mType = type;
        mContext = context;
        companyBean = bean;
        init(type);
    }


    public DialogPostUserRegister setCallBack(OnCallBack callBack) {
        this.mCallBack = callBack;
        return this;
    }

    /**
     * 初始化对话框
     * @param type
     */
    private void init(int type){
        mDialog = new Dialog(mContext, R.style.NotitleDialogStyle);
        mViewDlg = LayoutInflater.from(mContext).inflate(R.layout.dlg_post_register,null);

        mbtnLeft = (Button)mViewDlg.findViewById(R.id.btn_operation_left);
        mbtnRight = (Button)mViewDlg.findViewById(R.id.btn_operation_right);

        mtvHint = (TextView)mViewDlg.findViewById(R.id.tv_hint);
        mtvPhoneNumber = (TextView)mViewDlg.findViewById(R.id.tv_phonenumber);
        metName = (EditText)mViewDlg.findViewById(R.id.et_name);

        // The phone number comes from the locally stored user info, not from the bean.
        mtvPhoneNumber.setText(LocalConfig.getUserInfo().phoneNumber);



        mbtnLeft.setOnClickListener(this);
        mbtnRight.setOnClickListener(this);

        //设置注册界面显示信息
        String companyName = companyBean.name;
        // When the outlet has no name, its area stands in; for example, an empty name makes the
        // hint start with getArea().
        if(TextUtils.isEmpty(companyBean.name)){
            companyName = companyBean.getArea();
        }
        // The admin case keeps the layout's own button labels; only the operator case relabels
        // both buttons.
        switch (type){
            case POST_USER_ADMIN:
                mtvHint.setText(String.format("%s暂未设置管理员，现在设置吗？", companyName));
                break;
            case POST_USER_USER:
                mtvHint.setText(String.format("%s已设置了管理员，现在申请成为该网点操作员吗？", companyName));
                //设置按钮
                mbtnRight.setText("申请");
                mbtnLeft.setText("暂不申请");
                break;
            default:
                break;
        }

        // Centred, and touches outside the dialog do not close it.
        setDialogParams(mContext,mDialog,mViewDlg, true,false);
    }
    /**
     * 设置dialog参数, 设置dialog 底部展示或中间展示
     * @param dialog
     * @param view
     * @param bCenter true：中间展示
     */
    public void setDialogParams(Context context,Dialog dialog, View view, boolean bCenter, boolean bCancelOutSide){
        // The content wraps its size. When bCenter is false, the window's y offset is set to the
        // height from Utils.getWindowHeight and the bottom animation style is used. Either way,
        // the background dims to 0.38.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(view,params);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        if (!bCenter) {
            lp.x = 0;
            lp.y = Utils.getWindowHeight(context);
            dialogWindow.setWindowAnimations(R.style.bottom_animstyle);
        }
        lp.dimAmount=0.38f;
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(bCancelOutSide);
    }

    /**
     * Calling show while the dialog is already visible does nothing; dismiss likewise does nothing
     * when it is hidden.
     */
    public void show(){
        if (mDialog != null && !mDialog.isShowing()){
            mDialog.show();
        }
    }

    public void dismiss(){
        if (mDialog != null && mDialog.isShowing()){
            mDialog.dismiss();
        }
    }

    public boolean isShowing(){
        if(mDialog != null) return mDialog.isShowing();
        else return false;
    }
}
