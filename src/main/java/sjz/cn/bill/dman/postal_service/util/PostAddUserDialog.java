/*
 * Shows a dialog that collects an operator's name and phone number, then submits them in one of
 * three ways chosen by the type passed to the constructor. The constructor inflates the layout and
 * routes both buttons to onClick, which checks the input and then branches on mType. Add mode
 * posts a create request, edit mode posts a rename request, and the third mode sends nothing and
 * returns the values at once. On a zero returnCode, or right away in the third mode, the dialog
 * closes and OnCallBack receives the values. setCallBack is needed before any right-button
 * success, and edit mode also needs setUser, since the request reads user.staffId.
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

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.Api.RequestBody;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.postal_service.model.PostUserBean;

public class PostAddUserDialog implements View.OnClickListener {
    Dialog mDialog;
    View mViewDlg;
    Button mbtnLeft;
    Button mbtnRight;
    OnCallBack mCallBack;
    EditText metPhoneNumber;
    EditText metName;
    TextView mtvTitle;
    TextView mtvHint;
    Context mContext;

    /**
     * Starts as add mode, but the constructor always overwrites it with the type it is given.
     */
    int mType = POST_USER_ADD;

    /**
     * The annotation has no members and source retention, so nothing of it remains at runtime;
     * mType takes the int constants below.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DialogType {
    }

    public static final int POST_USER_ADD = 0;
    public static final int POST_USER_EDIT = 1;
    public static final int DEPOSITORY_USER_ADD = 2;

    PostUserBean user;

    /**
     * The fields exist by now because the constructor ran init. In edit mode the phone field is
     * disabled, so the number shown here stays fixed and only the name is sent.
     */
    public void setUser(PostUserBean user){
        this.user = user;
        metPhoneNumber.setText(user.phoneNumber);
        metName.setText(user.userName);
    }

    /**
     * Any type other than the three constants still passes validation in onClick but then matches
     * no branch, so the right button does nothing.
     */
    public PostAddUserDialog(Context context, int type) {
        this.mContext = context;
        mType = type;
        init();
    }

    private void init() {
        mDialog = new Dialog(mContext, R.style.NotitleDialogStyle);
        mViewDlg = LayoutInflater.from(mContext).inflate(R.layout.dlg_post_add_user, null);
        mbtnLeft = (Button) mViewDlg.findViewById(R.id.btn_operation_left);
        mbtnRight = (Button) mViewDlg.findViewById(R.id.btn_operation_right);
        mtvHint = (TextView) mViewDlg.findViewById(R.id.tv_hint);
        metPhoneNumber = (EditText) mViewDlg.findViewById(R.id.et_phonenumber);
        metName = (EditText) mViewDlg.findViewById(R.id.et_name);
        mtvTitle = (TextView) mViewDlg.findViewById(R.id.tv_title);

        mbtnLeft.setOnClickListener(this);
        mbtnRight.setOnClickListener(this);
        // Passing isLoading as true skips the bottom placement and slide animation, leaving the
        // dialog centred. Passing isOutSide as false means a tap outside does not cancel it.
        setDialogParams(mContext, mDialog, mViewDlg, true, false);
        // Only edit mode changes the title and button text; the other modes keep the layout's
        // defaults.
        if (mType == POST_USER_EDIT) {
            metPhoneNumber.setEnabled(false);
            mtvTitle.setText("编辑操作员");
            mbtnRight.setText("确定修改");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_operation_left: {
                mDialog.dismiss();
            }
            break;
            case R.id.btn_operation_right: {
                final String name = metName.getText().toString();
                final String phoneNumber = metPhoneNumber.getText().toString();
                // The phone check runs in every mode, including edit mode. There a stored number
                // that fails Utils.isLegalPhoneNumber blocks the rename.
                if (!Utils.isLegalPhoneNumber(phoneNumber)) {
                    MyToast.showToast(mContext, "请输入正确的手机号！");
                    return;
                }
                if (TextUtils.isEmpty(name)) {
                    MyToast.showToast(mContext, "请输入姓名！");
                    return;
                }
                if (mType == POST_USER_EDIT) {
                    query_edit_user(name);
                } else if (mType == POST_USER_ADD) {
                    query_add_user(name, phoneNumber);
                } else if (mType == DEPOSITORY_USER_ADD) {
                    // The dialog closes before the callback runs, and no request is sent in this
                    // mode.
                    mDialog.dismiss();
                    mCallBack.onClickRight(name, phoneNumber);
                }
            }
            break;
        }
    }

    /**
     * Sends the staffId of the user given to setUser with the new name. The callback gets an empty
     * phone string because the number cannot be changed.
     */
    private void query_edit_user(final String name) {
        String dataString = new RequestBody()
                .addParams("interface", "modify_enterprise_user")
                .addParams("staffId", user.staffId)
                .addParams("userName", name).getDataString();
        new TaskHttpPost(mContext, dataString, null, null, new PostCallBack() {
            @Override
            public void onSuccess(String response) {
                // An empty response counts as a network error, and the dialog stays open so the
                // user can retry.
                if (TextUtils.isEmpty(response)) {
                    MyToast.showToast(mContext, mContext.getString(R.string.network_error));
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int returnCode = jsonObject.getInt("returnCode");
                    if (returnCode == 0) {
                        mDialog.dismiss();
                        mCallBack.onClickRight(name, "");
                        MyToast.showToast(mContext, "修改成功");
                    } else {
                        MyToast.showToast(mContext, "请求失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).execute();
    }

    private void query_add_user(final String name, final String phoneNumber) {
        String dataString = new RequestBody()
                .addParams("interface", "add_enterprise_user")
                .addParams("phoneNumber", phoneNumber)
                .addParams("userName", name).getDataString();
        new TaskHttpPost(mContext, dataString, null, null, new PostCallBack() {
            @Override
            public void onSuccess(String response) {
                if (TextUtils.isEmpty(response)) {
                    MyToast.showToast(mContext, mContext.getString(R.string.network_error));
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int returnCode = jsonObject.getInt("returnCode");
                    if (returnCode == 0) {
                        mDialog.dismiss();
                        mCallBack.onClickRight(name, phoneNumber);
                        MyToast.showToast(mContext, "添加成功");
                    } else if(returnCode == 9109){
                        Utils.showTips(mContext,"添加失败，网点人员数量已达上限！");
                    } else if(returnCode == 9100){
                        Utils.showTips(mContext,"您添加的用户已经是该网点成员了，请不要重复添加。");
                    }else {
                        MyToast.showToast(mContext, "请求失败");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).execute();
    }

    /**
     * Returns this so the call can be chained onto the constructor.
     */
    public PostAddUserDialog setCallBack(OnCallBack callBack) {
        mCallBack = callBack;
        return this;
    }

    /**
     * When isLoading is false, y is set to the window height, which pushes the dialog to the
     * bottom and adds the slide animation. dimAmount 0.38 dims what lies behind it, and
     * onWindowAttributesChanged applies the changed lp.
     */
    public void setDialogParams(Context context, Dialog dialog, View view, boolean isLoading, boolean isOutSide) {
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        if (!isLoading) {
            lp.x = 0;
            lp.y = Utils.getWindowHeight(context);
            dialogWindow.setWindowAnimations(R.style.bottom_animstyle);
        }
        lp.dimAmount = 0.38f;
        dialog.onWindowAttributesChanged(lp);
        dialog.setCanceledOnTouchOutside(isOutSide);
    }

    public void show() {
        // The isShowing check means a repeated show call does nothing while the dialog is already
        // open.
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
    }

    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public boolean isShowing() {
        if (mDialog != null) {
            return mDialog.isShowing();
        }
        return false;
    }

    /**
     * Called after a successful right-button action; in edit mode phoneNumber is always the empty
     * string.
     */
    public interface OnCallBack {
        void onClickRight(String name, String phoneNumber);
    }
}
