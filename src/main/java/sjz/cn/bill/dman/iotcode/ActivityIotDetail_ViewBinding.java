/*
 * Looks up the detail screen's views in a source and stores them in the target activity's fields.
 * Each edit in the name box is passed to the activity's OnTextChanged, and each edit in the
 * remarks box to OnTextChangedDes. The constructor does all the binding. unbind undoes it by
 * clearing the fields, detaching both text watchers and dropping the target, and it can run only
 * once.
 */
package sjz.cn.bill.dman.iotcode;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import sjz.cn.bill.dman.R;

/**
 * 详情页
 */

public class ActivityIotDetail_ViewBinding<T extends ActivityIotDetail> implements Unbinder {
    /**
     * The activity whose fields are filled. It is set to null at the end of unbind, and that null
     * is how a repeated unbind is detected.
     */
    protected T target;

    /**
     * The view and its watcher are kept in pairs so unbind can remove the exact watcher instance
     * from the exact view it was added to.
     */
    private View viewEtName;
    private TextWatcher textWatcherEtName;
    private View viewEtRemarks;
    private TextWatcher textWatcherEtRemarks;

    public ActivityIotDetail_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        target.mtvCode = finder.findRequiredViewAsType(source, R.id.tv_code, "field 'mtvCode'", TextView.class);
        target.mtvTitle = finder.findRequiredViewAsType(source, R.id.tv_page_title, "field 'mtvTitle'", TextView.class);
        target.mbtnEdit = finder.findRequiredView(source, R.id.rl_edit, "field 'mbtnEdit'");
        target.p1 = finder.findRequiredView(source, R.id.tv_point_1, "field 'p1'");
        target.p2 = finder.findRequiredView(source, R.id.tv_point_2, "field 'p2'");

        View view;
        // The description names both the field and the method, so a lookup failure says which
        // binding needed this id.
        view = finder.findRequiredView(source, R.id.et_name, "field 'metName' and method 'OnTextChanged'");
        target.metName = finder.castView(view, R.id.et_name, "field 'metName'", EditText.class);
        viewEtName = view;
        // Only afterTextChanged forwards anything, so the activity gets the full edited Editable
        // once per change; the other two callbacks do nothing.
        textWatcherEtName = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                target.OnTextChanged(s);
            }
        };
        ((TextView) view).addTextChangedListener(textWatcherEtName);

        // Same pattern as the name box, but edits are routed to OnTextChangedDes.
        view = finder.findRequiredView(source, R.id.et_remarks, "field 'metRemarks' and method 'OnTextChangedDes'");
        target.metRemarks = finder.castView(view, R.id.et_remarks, "field 'metRemarks'", EditText.class);
        viewEtRemarks = view;
        textWatcherEtRemarks = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                target.OnTextChangedDes(s);
            }
        };
        ((TextView) view).addTextChangedListener(textWatcherEtRemarks);

        target.mVline1 = finder.findRequiredView(source, R.id.v_1, "field 'mVline1'");
        target.mVline2 = finder.findRequiredView(source, R.id.v_2, "field 'mVline2'");

        target.mivPic = finder.findRequiredViewAsType(source, R.id.iv_pic, "field 'mivPic'", ImageView.class);
        target.mrlTakePhoto = finder.findRequiredView(source, R.id.rl_btn_photo, "field 'mrlTakePhoto'");

        target.mtvTips = finder.findRequiredViewAsType(source, R.id.tv_tips, "field 'mtvTips'", TextView.class);

        target.mbtnConfirm = finder.findRequiredViewAsType(source, R.id.btn_confirm, "field 'mbtnConfirm'", Button.class);
        target.mvPg = finder.findRequiredView(source, R.id.v_pg, "field 'mvPg'");
    }

    @Override
    public void unbind() {
        // Works from a local copy and checks it first, so a second unbind throws
        // IllegalStateException instead of touching fields again.
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.mtvCode = null;
        target.mtvTitle = null;
        target.mbtnEdit = null;
        target.p1 = null;
        target.p2 = null;
        target.metName = null;
        target.metRemarks = null;
        target.mVline1 = null;
        target.mVline2 = null;
        target.mivPic = null;
        target.mrlTakePhoto = null;
        target.mtvTips = null;
        target.mbtnConfirm = null;
        target.mvPg = null;

        ((TextView) viewEtName).removeTextChangedListener(textWatcherEtName);
        // Cleared only after removeTextChangedListener has detached this same watcher; nulling it
        // first would leave no handle to detach, and the EditText would keep calling into the
        // activity.
        textWatcherEtName = null;
        viewEtName = null;

        ((TextView) viewEtRemarks).removeTextChangedListener(textWatcherEtRemarks);
        textWatcherEtRemarks = null;
        viewEtRemarks = null;
        // Cleared last, which marks the binding as released for the check at the top of this
        // method.
        this.target = null;
    }
}
